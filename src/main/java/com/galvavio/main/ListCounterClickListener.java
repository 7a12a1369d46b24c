package com.galvavio.main;

import android.view.View;

final class ListCounterClickListener implements View.OnClickListener {
	private pingLun_list owner;
	ListCounterClickListener(pingLun_list owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(View v) {
		owner.clickCount++;
    	owner.refresh();
    
    	// Copied after refresh, so refresh still sees the previous lastValue.
    	owner.lastValue=owner.currentValue;
		
	}
}
