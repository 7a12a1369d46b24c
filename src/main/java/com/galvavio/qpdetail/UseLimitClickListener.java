/*
 * Click handler for using a coupon: a coupon with a usage limit asks for confirmation first, and
 * any other coupon is used at once through useCoupon.
 */
package com.galvavio.qpdetail;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.R;

final class UseLimitClickListener implements OnClickListener {
	final QPonDetailInfo_inUse activity;
	
	UseLimitClickListener(QPonDetailInfo_inUse activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A nonzero sales above stock means uses remain; the dialog shows sales as the limit and
		// sales minus stock as the uses left, e.g. 5 and 2 give 3.
		if(activity.coupon.sales!=0&&activity.coupon.sales>activity.coupon.stock){
			new AlertDialog.Builder(activity).setTitle(R.string.downTitle).setIcon(
				R.drawable.icon_notice).setMessage("亲～此优惠券限制使用"+
					activity.coupon.sales+"次，您还有"+(activity.coupon.sales-activity.coupon.stock)+
					"次使用机会，确定要用吗？").setPositiveButton(R.string.downYes, new ConfirmUseDialogListener(this)).
					setNegativeButton(R.string.downNo, new NoOpDialogListener(this)).show();
		}
		else{
			QPonDetailInfo_inUse.useCoupon(activity);
		}
	}
}
