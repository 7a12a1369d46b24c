/*
 * AsyncTask that receives the current coupon: it shows dialog 1 before starting, runs
 * QPonDetailInfo.receiveCoupon off the UI thread, then dismisses the dialog and checks the saved
 * use list to report success or failure.
 */
package com.galvavio.qpdetail;

import android.os.AsyncTask;
import android.widget.Toast;

import com.galvavio.utility.ToastUtil;

final class UseCouponTask extends AsyncTask {
	private QPonDetailInfo detailActivity;

	UseCouponTask(QPonDetailInfo activity) {
		detailActivity = activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		QPonDetailInfo.receiveCoupon(detailActivity);
		// The returned value is not read; onPostExecute decides from the saved list instead.
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// Dialog 1 shown here is dismissed by onPostExecute using the same id.
		detailActivity.showDialog(1);
		super.onPreExecute();
	}
	@Override
	protected final void onPostExecute(Object result) {
		detailActivity.dismissDialog(1);
		// Success is told, and the button changes to "use now", only if the coupon is actually found
		// saved.
		if (QPonDetailInfo.isInCouponUseList(detailActivity, detailActivity.coupon.code)) {
			ToastUtil.showToast(detailActivity, "下载成功,请到IQ口袋查收", Toast.LENGTH_SHORT);
			detailActivity.useButton.setText("马上使用");
		} else {
			ToastUtil.showToast(detailActivity, "下载失败", Toast.LENGTH_SHORT);
		}
	}
}
