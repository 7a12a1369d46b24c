/*
 * Lets a module build a request from connection settings and receive its result.
 */
package com.sydedex.mapapi;

import java.net.Proxy;

interface Requester {
	TileResult createRequest(Object obj, Proxy proxy, String serverUrl, String apiKey, String clientInfo);

	void onResult(Object obj);
}
