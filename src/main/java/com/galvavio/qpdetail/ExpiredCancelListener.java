/*
 * Cancel listener for the expired-coupon dialog; its onCancel is empty, so cancelling only closes
 * the dialog.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;

final class ExpiredCancelListener implements DialogInterface.OnCancelListener{
		 private QPonDetailInfo activity;
		 
		 ExpiredCancelListener(QPonDetailInfo activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onCancel(DialogInterface dialog) {
		 }
}
