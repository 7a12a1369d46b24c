package com.galvavio.shop;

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
 * worker thread, then toasts the result.
 */
final class BranchSignClickListener implements View.OnClickListener, Runnable, Handler.Callback
{
	private ShopDetailInfo_BranchFromGoodsID detail;

	BranchSignClickListener(ShopDetailInfo_BranchFromGoodsID detail)
	{
		this.detail = detail;
	}

	@Override
	public final void onClick(View v)
	{
		new Thread(this).start();
	}

	@Override
	public final void run()
	{
		SharedPreferences preferences = detail.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
		Global global = (Global) detail.getApplicationContext();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		boolean signed = ServerApi.signUser(global.getSubWeb(), detail.branchInfo.name, detail.branch.branchId,
				global.getPhoneId(), global.getPhoneUserId(), preferences.getString("user_tel", ""),
				preferences.getString("lat", "0"), preferences.getString("long", "0"), now, now);
		new Handler(Looper.getMainLooper(), this).sendEmptyMessage(signed ? 1 : 0);
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		ToastUtil.showToast(detail, msg.what == 1 ? "签到成功" : "签到失败，请稍后再试", Toast.LENGTH_SHORT);
		return true;
	}
}
