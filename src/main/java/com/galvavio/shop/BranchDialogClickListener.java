/*
 * Opens an ImageDialog for the branch shown on the detail screen. It uses the branch image and the
 * sub-site host from the Global application object, and it builds the dialog at click time, so
 * detail.branch must already be set.
 */
package com.galvavio.shop;

import android.view.View;

import com.galvavio.dialog.ImageDialog;
import com.galvavio.entity.Global;

final class BranchDialogClickListener implements View.OnClickListener
{
	 
	private ShopDetailInfo_BranchFromGoodsID detail;
	private final Global globalContext;
	
	BranchDialogClickListener(ShopDetailInfo_BranchFromGoodsID detail, Global global)
	{	  
		this.detail = detail; 
		globalContext= global;
	} 
	
	
	public final void onClick(View view)
	{
		final ImageDialog dialog = new ImageDialog(detail, detail.branch.image, globalContext.getSubWeb());
		dialog.show();
	}
}
