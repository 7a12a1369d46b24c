/*
 * Handles the response of a paged goods request and caches it. Errors and bodies that are too
 * short post a message whose arg1 is a string resource id. A parsed body posts a message with arg2
 * set to 200 and the Goods list in obj and in the data Bundle under "List". Before posting a
 * non-empty list, it saves the page counters for saveType through GoodsLoader.savePageInfo and,
 * when saveAll is 1, replaces the cached goods for that saveType.
 */
package com.galvavio.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

final class GoodsCacheHandler extends ProgressCallback {

	private GoodsLoaderThread loader;
	private final Handler handler;

	private final int saveType;

	private final Context context;

	private final int saveAll;

	GoodsCacheHandler(GoodsLoaderThread loader, Handler handler, int saveType,
			Context context, int saveAll) {
		this.loader = loader;
		this.handler = handler;
		this.saveType = saveType;
		this.context = context;
		this.saveAll = saveAll;
	}

	@Override
	public final void onError(final Exception e) {
		Message msg = new Message();
		// Only an exact HttpServerException maps to the bad-response string; every other exception
		// maps to the processing-error string.
		if (e.getClass().equals(HttpServerException.class)) {
			msg.arg1 = R.string.bad_server_resposne;
		} else {
			msg.arg1 = R.string.search_result_processing_exception;
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onComplete(final String response) {
		Message msg = new Message();
		// A body of two characters or fewer is reported as a bad server response and nothing is
		// cached.
		if (response.length() <= 2) {
			msg.arg1 = R.string.bad_server_resposne;
			handler.sendMessage(msg);
		} else {
			Goods good = new Goods();
			// The Goods instance is used only to call the parser.
			ArrayList results = good.parseSearchResults(response);
			msg.arg2 = 200;
			msg.obj = results;
			if (results.size() > 0) {
				PageInfo p;
				p = PageInfo.parse(response);
				((Goods) results.get(0)).pageInfo = p;
				// Caching runs before the message is sent, so a receiver that reads the cache
				// afterwards sees this page. An empty result list skips caching entirely.
				GoodsLoader.savePageInfo(saveType, p, context);
				// Any other value updates only the page counters; for example, saveAll 0 leaves
				// the stored goods untouched.
				if (saveAll == 1) {
					GoodsLoader.saveGoods(saveType, results, context);
				}
				final Bundle b = new Bundle();

				b.putParcelableArrayList("List", results);
				msg.setData(b);
			}
			handler.sendMessage(msg);
		}

	}
}
