/*
 * Handler for messages from the shop list worker. It acts only on state -1, showing an error toast
 * and clearing the list's loading flag.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理消息“商户列表”
 *
 */
final class ShopListMessageHandler extends Handler
{
	private ShopList list;

	ShopListMessageHandler(ShopList activity, Looper loop)
	{
		super(loop);
		this.list = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{

		Bundle b = msg.getData();
		int result = b.getInt("state");

		// State 1, posted by ShopListLoadThread, matches no case and leaves loading unchanged.
		switch (result)
		{
		case -1:
			Toast.makeText(list.getApplicationContext(), "处理过程发生错误!",
					Toast.LENGTH_LONG).show();
			list.loading = false;
			break;
		}
	}
}
