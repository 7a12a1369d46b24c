package com.galvavio.main;

import android.view.View;

final class ListMoreClickListener implements View.OnClickListener {
	private pingLun_list owner;
	ListMoreClickListener(pingLun_list owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(View v) {
		owner.pageNumber++;
    	owner.loadDiscussions();
    
    	// Pointed at the loaded rows after the request, as onScrollStateChanged does.
    	owner.items=owner.discussions;
		
	}
}
