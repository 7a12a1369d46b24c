package com.galvavio.entity;

import java.util.List;

public final class ProvincesService
{
	/**
	 * Starts the search in the background and always returns null; results arrive through the
	 * callback.
	 */
	public final List search(List params, String url, List items, ProvincesCallback provincesCallback)
	{
		ProvincesHandler provincesHandler = new ProvincesHandler(this, provincesCallback, items);
		(new ProvincesRequestThread(this, url, params, provincesHandler)).start();
		return null;
	}
}
