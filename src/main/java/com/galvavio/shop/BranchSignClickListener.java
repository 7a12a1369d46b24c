package com.galvavio.shop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvavio.entity.Global;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sign button: signs the user in at the branch now (user_sign, with the stored position) on a
 * worker thread, then toasts the result. ShopDetailSignClickListener does the same for ShopDetailInfo.
 */
class BranchSignClickListener implements View.OnClickListener, Runnable, Handler.Callback
{
	private final Activity activity;
	private ShopDetailInfo_BranchFromGoodsID detail;

	BranchSignClickListener(ShopDetailInfo_BranchFromGoodsID detail)
	{
		this((Activity) detail);
		this.detail = detail;
	}

	BranchSignClickListener(Activity activity)
	{
		this.activity = activity;
	}

	/** The merchant (tbuserid) of the branch signed at. */
	String merchantId()
	{
		return detail.branchInfo.name;
	}

	String branchId()
	{
		return detail.branch.branchId;
	}

	@Override
	public final void onClick(View v)
	{
		new Thread(this).start();
	}

	@Override
	public final void run()
	{
		SharedPreferences preferences = activity.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
		Global global = (Global) activity.getApplicationContext();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		boolean signed = ServerApi.signUser(global.getSubWeb(), merchantId(), branchId(),
				global.getPhoneId(), global.getPhoneUserId(), preferences.getString("user_tel", ""),
				preferences.getString("lat", "0"), preferences.getString("long", "0"), now, now);
		new Handler(Looper.getMainLooper(), this).sendEmptyMessage(signed ? 1 : 0);
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		ToastUtil.showToast(activity, msg.what == 1 ? "签到成功" : "签到失败，请稍后再试", Toast.LENGTH_SHORT);
		return true;
	}
}
