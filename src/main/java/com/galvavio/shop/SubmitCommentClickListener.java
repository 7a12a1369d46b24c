/*
 * Opens the comment submission screen for the branch on the detail screen, passing its name and id
 * as "BranchName" and "BranchID". detail.branch must be set before the click.
 */
package com.galvavio.shop;

import android.content.Intent;
import android.view.View;

import com.galvavio.main.pinglun_submit;

final class SubmitCommentClickListener implements  View.OnClickListener
{
	
	private ShopDetailInfo_BranchFromGoodsID detail;
	
	SubmitCommentClickListener(ShopDetailInfo_BranchFromGoodsID detail)
	{
		this.detail = detail; 
	}
	   
	
	public final void onClick(View view)
	{
		Intent intent =new Intent(detail,pinglun_submit.class);
		intent.putExtra("BranchName", detail.branch.branchName);
		intent.putExtra("BranchID", detail.branch.branchId);
		 
		detail.startActivity(intent); 
	}
}
