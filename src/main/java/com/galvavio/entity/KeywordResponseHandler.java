/*
 * Converts a keyword-list response into an Android Message for a Handler. An exception, or a body
 * of two characters or fewer, sets arg1 to a string resource id. Otherwise Keyword.parseKeywords
 * builds the list, arg2 is set to 200, and the list goes into obj and, when not empty, into the
 * data Bundle under "List".
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

final class KeywordResponseHandler extends ProgressCallback {

	private KeywordListThread loader;
	private final Handler handler;

	KeywordResponseHandler(KeywordListThread loader, Handler handler) {
		this.loader = loader;
		this.handler = handler;
	}

	@Override
	public final void onError(final Exception e) {
		Message msg = new Message();
		// Only an exception whose class is exactly HttpServerException maps to the bad-response
		// string.
		if (e.getClass().equals(HttpServerException.class)) {
			msg.arg1 = R.string.bad_server_resposne;
		} else {
			msg.arg1 = R.string.search_result_processing_exception;
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onComplete(final String response) {
		String msgbody = "response:" + response;

		Message msg = new Message();
		if (response.length() <= 2) {
			msg.arg1 = R.string.bad_server_resposne;
			handler.sendMessage(msg);
		} else {
			// Parsing happens only after the length check has passed.
			ArrayList results = Keyword.parseKeywords(response);
			msg.arg2 = 200;
			msg.obj = results;
			if (results.size() > 0) {
				PageInfo p;
				// The page info parsed from the full body is attached to the first keyword only.
				p = PageInfo.parse(response);
				((Keyword) results.get(0)).pageInfo = p;
				final Bundle b = new Bundle();
				b.putParcelableArrayList("List", results);
				msg.setData(b);
			}
			handler.sendMessage(msg);
		}

	}

}
