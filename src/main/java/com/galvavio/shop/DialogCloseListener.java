/*
 * Dialog button listener that finishes the branch detail screen, whichever button was pressed.
 */
package com.galvavio.shop;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener
{ 
	private ShopDetailInfo_BranchFromGoodsID detail;
	
	DialogCloseListener(ShopDetailInfo_BranchFromGoodsID detail)
	{
		this.detail = detail; 
	}
 

	public final void onClick(DialogInterface dialog, int which)
	{ 
		detail.finish();
	}
}
