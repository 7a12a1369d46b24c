/*
 * Starts a SearchRequestThread for the query and returns at once; the result reaches the caller's
 * BranchUserCallback through a SearchHandler.
 */
package com.galvavio.entity;

import java.util.List;

public final class BranchUserLoader {
	private String loaderTag = "loaderBranchUserlist";

	public final List loadBranchUsers(List qparams, final String urlString,
			BranchUserCallback callback) {

		SearchHandler cb = new SearchHandler(this, callback);
		SearchRequestThread searchThread = new SearchRequestThread(this,
				urlString, qparams, cb);
		searchThread.start();

		// The return value is always null; results arrive only through the callback.
		return null;
	}

}
