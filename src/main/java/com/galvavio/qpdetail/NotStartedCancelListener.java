/*
 * Cancel listener for the not-yet-started coupon dialog; its onCancel is empty, so cancelling only
 * closes the dialog.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;

final class NotStartedCancelListener implements DialogInterface.OnCancelListener{
		 private QPonDetailInfo activity;
		 
		 NotStartedCancelListener(QPonDetailInfo activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onCancel(DialogInterface dialog) {
		 }
		    
}
