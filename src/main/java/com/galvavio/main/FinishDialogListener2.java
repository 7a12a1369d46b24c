/*
 * Dialog button handler that finishes the shopInfoTab it was built with, whichever button of the
 * dialog is pressed.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class FinishDialogListener2 implements DialogInterface.OnClickListener{
	private shopInfoTab tab;
	
	FinishDialogListener2(shopInfoTab currentTab)
	{
		tab=currentTab;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		tab.finish();
		
	}

}
