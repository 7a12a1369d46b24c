/*
 * Tapping the coupon image on QPon_using opens an ImageDialog for the activity's mainImage with
 * the application's sub-web host, the same dialog the detail screen uses.
 */
package com.galvavio.qpdetail;

import android.view.View;

import com.galvavio.dialog.ImageDialog;
import com.galvavio.entity.Global;

final class ShareImageClickListener implements View.OnClickListener{
		 private QPon_using activity;
		 
		 ShareImageClickListener(QPon_using activity){
			 this.activity=activity;
		 }
		 
		 @Override
		 public final void onClick(View v) {
			    Global appState=(Global)activity.getApplicationContext();
			ImageDialog qponImage=new ImageDialog(activity,activity.mainImage,appState.getSubWeb());
			qponImage.show();   
		 }
}
