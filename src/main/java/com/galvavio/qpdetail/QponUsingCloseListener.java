/*
 * Close-button listener for QPon_using; a click finishes the activity, closing the coupon screen.
 */
package com.galvavio.qpdetail;

import android.view.View;

final class QponUsingCloseListener implements View.OnClickListener{
		 private QPon_using activity;
		 
		 QponUsingCloseListener(QPon_using activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onClick(View v) {
			 activity.finish();
		 }
}
