/*
 * Handles load results for the branch detail screen on the looper it was given, using the Bundle's
 * "state" int. State -1 clears loading and shows an error toast. State 1 clears loading, shows the
 * branch, then starts loading reviews. Any other value, including a missing key read as 0, is
 * ignored.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 
 * 消息处理
 */
final class DetailMessageHandler extends Handler
{ 
	private ShopDetailInfo_BranchFromGoodsID detail;
	
	DetailMessageHandler(ShopDetailInfo_BranchFromGoodsID detail, Looper l)
	{
		super(l);
		this.detail = detail; 
	} 

	
	public final void handleMessage(final Message msg)
	{
		final Bundle b = msg.getData();// 获取额外的数据  
		final int color = b.getInt("state"); 
		switch (color)
		{ 
		case -1: 
			detail.loading = false;
			Toast.makeText(detail.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
			break;
		case 1: 
			detail.loading = false;  
			detail.showBranch();
			detail.loadReviews();
			break; 
		}  
	}
}
