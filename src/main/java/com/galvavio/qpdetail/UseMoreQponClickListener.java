/*
 * Click handler that logs a more_qpon analytics event and opens qponList for the current coupon,
 * keeping the Intent on the activity.
 */
package com.galvavio.qpdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.common.CommonUtil;
import com.mobclick.android.MobclickAgent;

final class UseMoreQponClickListener implements OnClickListener {
	private QPonDetailInfo_inUse activity;
	
	UseMoreQponClickListener(QPonDetailInfo_inUse activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "more_qpon");
		activity.moreQponIntent = new Intent(activity, qponList.class);
    	Bundle bundle=new Bundle();   
    	// qponList.onCreate casts this extra to RecordInfo and reads its name and description.
    	bundle.putSerializable(CommonUtil.goodsKey, activity.coupon);   
    	activity.moreQponIntent.putExtras(bundle);
    	activity.moreQponIntent.putExtra("isTop", true);
    	// Request code 1122 identifies this launch when the result comes back.
    	activity.startActivityForResult(activity.moreQponIntent,1122);
	}
}
