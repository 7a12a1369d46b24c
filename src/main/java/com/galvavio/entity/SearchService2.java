package com.galvavio.entity;

import java.util.List;

public final class SearchService2
{
	/**
	 * Starts the search in the background and always returns null; results arrive through the
	 * callback.
	 */
	public final List search(List params, String url, List items, KeywordCallback2 keywordcallback2)
	{
		CityListHandler citylisthandler = new CityListHandler(this, keywordcallback2, items);
		(new SearchThread(this, url, params, citylisthandler)).start();
		return null;
	}
}
