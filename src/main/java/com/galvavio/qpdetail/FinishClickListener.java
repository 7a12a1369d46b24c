package com.galvavio.qpdetail;

import android.view.View;

/**
 * Closes the coupon screen.
 */
final class FinishClickListener implements View.OnClickListener{
		 private QPon_using activity;
		 
		 FinishClickListener(QPon_using activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onClick(View v) {
			 activity.finish();
		 }
}
