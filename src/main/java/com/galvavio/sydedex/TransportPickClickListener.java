/*
 * Route button handler: it stores the destination on the activity, reads the current position, and
 * opens a single-choice travel dialog whose picks go to TravelModeDialogListener.
 */
package com.galvavio.sydedex;

import com.galvavio.R;

import android.app.AlertDialog;
import android.view.View;

import com.galvavio.utility.ToastUtil;
import com.sydedex.mapapi.GeoPoint;

final class TransportPickClickListener implements View.OnClickListener {
	final sydedexMapview owner;
	TransportPickClickListener(sydedexMapview sydedexMapview){
		owner=sydedexMapview;
	}
	@Override
	public final void onClick(View v) {

		// 目标位置
		owner.targetLocation = new GeoPoint((int) (owner.lat * 1e6), (int) (owner.lon * 1e6));

		// 获取当前用户位置
		owner.myLocation = owner.locationOverlay.getMyLocation();
		if (owner.myLocation == null) {
			ToastUtil.showToastMessage(owner, "非常抱歉，没有办法获取您手机的位置");
			return;
		}

		// Kept on the activity so the choice listener can dismiss it; item 0 starts checked.
		owner.transportDialog = new AlertDialog.Builder(owner).setTitle("请选择交通工具").setIcon(
				android.R.drawable.ic_dialog_info).setSingleChoiceItems(
				new String[] { "自驾车", "公交", "步行" },
				0, new TravelModeDialogListener(TransportPickClickListener.this)).setNegativeButton(
				"取消", null).show();
	        }
}
