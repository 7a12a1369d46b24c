// Stand-in for the map SDK's TileRequest (outside map renderer): a request to the map servers for a Requester;
// the servers cannot be reached here, so it is never sent.
package com.sydedex.mapapi;

import java.net.Proxy;

final class TileRequest {
    private final Requester requester;

    TileRequest(Requester requester, Proxy proxy, String serverUrl, String apiKey, String clientInfo) {
        this.requester = requester;
    }
}
