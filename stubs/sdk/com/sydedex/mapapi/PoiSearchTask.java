// Stand-in for the map SDK's PoiSearchTask (its POI search server is outside and cannot be reached here): the
// base of a POI search: parameters, XML text and query formatting.
package com.sydedex.mapapi;

import org.w3c.dom.Node;

import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;

abstract class PoiSearchTask {
    protected Object params;

    PoiSearchTask(Object params, Proxy proxy, String serverUrl, String apiKey) {
        this.params = params;
    }

    protected abstract void parseList(ArrayList list);

    protected abstract void parseNode(Node node, ArrayList list);

    protected abstract String[] buildParams();

    protected abstract int getPageSize();

    protected static String getNodeText(Node node) {
        return node.getTextContent();
    }

    protected static String formatParam(String name, String value) {
        try {
            return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name + "=";
        }
    }
}
