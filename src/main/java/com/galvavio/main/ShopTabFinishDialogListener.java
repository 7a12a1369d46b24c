/*
 * Dialog button handler that finishes the shopInfoTab it was built with, whichever button of the
 * dialog is pressed.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class ShopTabFinishDialogListener implements DialogInterface.OnClickListener{
	private shopInfoTab tab;
	
	ShopTabFinishDialogListener(shopInfoTab currentTab)
	{
		tab=currentTab;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		tab.finish();
		
	}

}
