/*
 * Click handler that opens an ImageDialog for the current coupon's address, passing the sub-web
 * host read from the Global application object.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.dialog.ImageDialog;
import com.galvavio.entity.Global;

final class ShopDialogListener implements OnClickListener {
	private QPonDetailInfo_inUse activity;
	
	ShopDialogListener(QPonDetailInfo_inUse activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Global global = (Global)activity.getApplicationContext();
		ImageDialog shopDialog = new ImageDialog(activity, activity.coupon.address,global.getSubWeb());
        shopDialog.show();
	}
}
