/*
 * Positive-button handler for the not-yet-started dialog in QPonDetailInfo.useCoupon; it dismisses
 * the dialog and leaves the detail screen as it was.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;

final class NotStartedDismissListener implements DialogInterface.OnClickListener{
		 private QPonDetailInfo activity;
		 
		 NotStartedDismissListener(QPonDetailInfo activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
		 }
}
