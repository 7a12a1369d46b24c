/*
 * Starts a ListRequestThread for each request and returns null at once; results reach the
 * FirstNodeCallback later through a ListResponseHandler.
 */
package com.galvavio.entity;

import java.util.List;

public final class ListRequester {
	
	public final List request(List queryParms, String url, 
			List originList, FirstNodeCallback listener) {
		
		ListResponseHandler listResponseHandler = new ListResponseHandler(this, listener, originList);
		
		// start thread
		ListRequestThread thread = new ListRequestThread(this, url, 
				queryParms, listResponseHandler);
		
		thread.start();
		return null;
	}

}
