/*
 * Click handler that opens the pinglun_submit screen, passing the detail screen's current
 * branchName and branchId as the extras BranchName and BranchID.
 */
package com.galvavio.fav;

import android.content.Intent;
import android.view.View;

import com.galvavio.main.pinglun_submit;

final class FavDetailCommentListener implements View.OnClickListener {
	private myFavShopDetailInfo info;

	FavDetailCommentListener(myFavShopDetailInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		Intent i= new Intent(this.info, pinglun_submit.class);  
		i.putExtra("BranchName", this.info.branchName); 
		i.putExtra("BranchID", this.info.branchId); 
		// FLAG_ACTIVITY_NEW_TASK asks the platform to launch the comment screen as the root of a
		// task rather than on top of the detail screen.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		this.info.startActivity(i);   
	}
}
