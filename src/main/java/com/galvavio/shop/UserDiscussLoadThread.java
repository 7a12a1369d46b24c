/*
 * Worker thread that requests the first page of up to two user comments for the shop detail
 * activity's branch and passes the reply to a DiscussLoadCallback. The URL is built from the
 * sub-web host stored in the Global application object. If building or sending the request throws,
 * the thread posts state -1 to the handler, which clears the activity's loading flag and shows an
 * error.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.entity.DiscussLoader;
import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.UsersDiscuss;

import java.util.ArrayList;
import java.util.List;

final class UserDiscussLoadThread extends Thread {
	private Handler handler;
	/**
	 * Package-visible so that DiscussLoadCallback can update this activity's views.
	 */
	final ShopDetailInfo info;

	UserDiscussLoadThread(final ShopDetailInfo activity, final Handler handler) {
		this.info = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			ArrayList<UsersDiscuss> list = new ArrayList<UsersDiscuss>();
			final Global global = (Global) info.getApplicationContext();
			final String subweb = global.getSubWeb();

			final String httpUrl = "http://" + subweb
					+ "/phoneserver/list_UsersDiscuss";

			final List<NameValuePair> paramsOfDiscuss = new ArrayList<NameValuePair>();
			paramsOfDiscuss.add(new NameValuePair("branchid",
					info.branchId));
			// Page 1 with a page size of 2 matches the two preview rows the callback fills.
			paramsOfDiscuss.add(new NameValuePair("pagenumber",
					"1"));
			paramsOfDiscuss.add(new NameValuePair("pagesize",
					"2"));

			final DiscussLoader loader = new DiscussLoader();
			loader.loadDiscussList(paramsOfDiscuss, httpUrl, list,
					new DiscussLoadCallback(this));
		} catch (Exception ex) {
			final Message message = handler.obtainMessage();
			final Bundle b = new Bundle();
			b.putInt("state", -1);
			message.setData(b);
			handler.sendMessage(message);
		}
	}
}
