/*
 * Posts the given items to a URL on a separate thread, and hands the response to a
 * UsersDiscussCallback built from this thread and the given Handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

import com.galvavio.utility.HttpHelper;

final class DiscussLoadThread extends Thread {
	private DiscussLoader loader;
	private final String url;
	private final List items;
	private final Handler handler;

	DiscussLoadThread(DiscussLoader loader,
			final String url, final List items,
			final Handler handler) {
		this.loader = loader;
		this.url = url;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Each run builds its own HttpHelper for the stored URL.
		HttpHelper hh = new HttpHelper(url);
		hh.submitPost(this.items, new UsersDiscussCallback(this,
				this.handler));
	}
}
