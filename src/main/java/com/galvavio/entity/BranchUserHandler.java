/*
 * Converts the outcome of an HTTP request into an Android Message and posts it to a Handler.
 * Errors and bodies that are too short set arg1 to a string resource id. A parsed body sets arg2
 * to 200 and obj to the list of BranchUser items built by BranchUserXmlHandler. When that list is
 * not empty, page info parsed from the same body is attached to the first item, and the list is
 * also placed in the message's data Bundle under the key "List".
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;
import com.galvavio.utility.XmlParser;

final class BranchUserHandler extends ProgressCallback {

	private SearchRequestThread loader;
	private final Handler handler;

	BranchUserHandler(SearchRequestThread loader, Handler handler) {
		this.loader = loader;
		this.handler = handler;
	}

	@Override
	public final void onError(final Exception e) {
		Message message = new Message();
		// The class must match exactly, so a subclass of HttpServerException gets the generic
		// processing-error string instead.
		if (e.getClass().equals(HttpServerException.class)) {
			message.arg1 = R.string.bad_server_resposne;
		} else {
			message.arg1 = R.string.search_result_processing_exception;
		}
		handler.sendMessage(message);
	}

	@Override
	public final void onComplete(final String response) {
		Message message = new Message();
		// A body of two characters or fewer counts as a bad server response and is not parsed.
		if (response.length() <= 2) {
			message.arg1 = R.string.bad_server_resposne;
			handler.sendMessage(message);
		} else {
			BranchUser user = new BranchUser();
			ArrayList results = new ArrayList();
			BranchUserXmlHandler userxml = new BranchUserXmlHandler(results);
			XmlParser.parseXml(response, userxml);
			// arg2 of 200 marks success for the receiver; arg1 stays 0 on this path.
			message.arg2 = 200;
			message.obj = results;
			if (results.size() > 0) {
				PageInfo p;
				// Only the first item carries the page info, so receivers must read it from index
				// 0.
				p = PageInfo.parse(response);
				((BranchUser) results.get(0)).pageInfo = p;
				final Bundle b = new Bundle();

				b.putParcelableArrayList("List", results);
				message.setData(b);
			}
			handler.sendMessage(message);
		}

	}
}
