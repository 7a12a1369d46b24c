/*
 * Opens an ImageDialog for the detail screen's coupon image when the shop picture is tapped. The
 * dialog gets the coupon's address field and the application's sub-web host.
 */
package com.galvavio.qpdetail;

import android.view.View;

import com.galvavio.dialog.ImageDialog;
import com.galvavio.entity.Global;

final class DetailImageClickListener implements View.OnClickListener{
	 private QPonDetailInfo activity;
	 
	 DetailImageClickListener(QPonDetailInfo activity){
		 this.activity=activity;
	 }
	 
	 @Override
	 public final void onClick(View v) {
		 Global appState=(Global)activity.getApplicationContext();
		 ImageDialog qponImage=new ImageDialog(activity,activity.coupon.address,appState.getSubWeb());
		 qponImage.show();
	 }
}
