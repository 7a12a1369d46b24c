/*
 * Back button handler that closes the map activity with finish().
 */
package com.galvavio.sydedex;

import android.view.View;

final class MapFinishClickListener implements View.OnClickListener {
	private sydedexMapview owner;
	MapFinishClickListener(sydedexMapview owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(View v) {
        owner.finish(); 
	}
}
