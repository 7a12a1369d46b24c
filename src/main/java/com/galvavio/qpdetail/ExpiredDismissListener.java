/*
 * Positive-button handler for the expired-coupon dialog in QPonDetailInfo.useCoupon; it only
 * dismisses the dialog and leaves the detail screen open.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;

final class ExpiredDismissListener implements DialogInterface.OnClickListener{
		 private QPonDetailInfo activity;
		 
		 ExpiredDismissListener(QPonDetailInfo activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
		 }
}
