/*
 * Click handler for the "more coupons" view: it logs a MobclickAgent event, then opens qponList
 * for a result, passing the current coupon serialized under CommonUtil.goodsKey and isTop set to
 * true.
 */
package com.galvavio.qpdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.common.CommonUtil;
import com.mobclick.android.MobclickAgent;

final class DetailMoreQponClickListener implements OnClickListener {
	private QPonDetailInfo detailActivity;

	DetailMoreQponClickListener(QPonDetailInfo activity) {
		detailActivity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		MobclickAgent.onEvent(detailActivity, "more_qpon");
		detailActivity.moreQponIntent = new Intent(detailActivity, qponList.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(CommonUtil.goodsKey, detailActivity.coupon);
		detailActivity.moreQponIntent.putExtras(bundle);
		detailActivity.moreQponIntent.putExtra("isTop", true);
		// Request code 1122 identifies this launch when its result returns to the detail activity.
		detailActivity.startActivityForResult(detailActivity.moreQponIntent,
				1122);
	}
}
