/*
 * Handler for the shop remind list that reads the state int from each message bundle. It acts only
 * on -1, showing an error toast and clearing the list's loading flag.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理消息“商户提醒列表”
 *
 */
final class ShopRemindMessageHandler extends Handler
{
	private ShopRemindList list;

	ShopRemindMessageHandler(final ShopRemindList activity, final Looper loop)
	{
		super(loop);
		this.list = activity;
	}

	@Override
	public final void handleMessage(final Message msg)
	{

		final Bundle b = msg.getData();
		final int result = b.getInt("state");

		// State 1, posted by ShopRemindLoadThread, matches no case and is ignored.
		switch (result)
		{
			case -1 :
				Toast.makeText(list.getApplicationContext(), "处理过程发生错误!",
						Toast.LENGTH_LONG).show();
				list.loading = false;
				break;
		}
	}
}
