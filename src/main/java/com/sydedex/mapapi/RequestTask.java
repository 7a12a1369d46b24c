/*
 * Base for map modules that issue tile requests. The default createRequest and onResult do nothing
 * and refresh only increments counter. createFetcher builds a TileRequest with this object as the
 * requester and the proxy, server URL, API key and client info taken from the mediator's services.
 */
package com.sydedex.mapapi;

import android.content.Context;

import java.net.Proxy;

class RequestTask extends MapModule implements Requester {
	protected int counter;

	public RequestTask(Mediator mediator, Context context) {
		super(mediator, context);
		counter = 0;
	}

	@Override
	public TileResult createRequest(Object obj, Proxy proxy, String serverUrl, String apiKey, String clientInfo) {
		return null;
	}

	@Override
	public void onResult(Object obj) {
	}

	@Override
	public void refresh() {
		counter++;
	}

	protected final TileRequest createFetcher() {
		return new TileRequest(this, mediator.services.getProxy(), mediator.services.getServerUrl(),
				mediator.services.getApiKey(), mediator.services.getClientInfo());
	}
}
