/*
 * Gathers the connected access point and the latest scan results from the system WifiManager into
 * WifiAccessPoint objects, and serializes them as a JSON array. When Wi-Fi is off, nothing is read
 * and the list is empty.
 */
package com.galvavio.cell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class WifiScanCollector {
	private WifiManager wifiManager;

	public WifiScanCollector(Context context) {
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	private List collectScanResults() {
		List results = null;
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		WifiAccessPoint current = null;
		if (wifiEnabled) {
			WifiInfo connection = wifiManager.getConnectionInfo();
			if (connection != null) {
				current = new WifiAccessPoint(this, connection.getBSSID(),
						connection.getRssi(), connection.getSSID());
			}
		}
		// The connected point, if there is one, is always first in the list.
		results = new ArrayList();
		if (current != null) {
			results.add(current);
		}
		List scanned;
		if (wifiEnabled) {
			scanned = wifiManager.getScanResults();
		} else
			scanned = new ArrayList();
		for (Iterator i = scanned.iterator(); i.hasNext();) {
			ScanResult entry = (ScanResult) i.next();
			WifiAccessPoint ap = new WifiAccessPoint(this, entry);
			// Scan entries equal to the connected point are skipped; an entry for its BSSID at a
			// different level is still added.
			if (!ap.equals(current)) {
				results.add(ap);
			}
		}

		return results;
	}

	public final WifiManager getWifiManager() {
		return wifiManager;
	}

	public final JSONArray toJsonArray() {
		JSONArray wifiArray = new JSONArray();
		try {
			List scanResults = collectScanResults();
			WifiAccessPoint ap;
			// Each item's JSON is put in the loop's update step, after the body assigns ap.
			for (Iterator iter = scanResults.iterator(); iter.hasNext(); wifiArray
					.put(ap.toJson())) {
				ap = (WifiAccessPoint) iter.next();

			}
		} catch (Exception e) {
			e.getMessage();
		}
		// If anything throws, the array is returned with whatever was added before that point.
		return wifiArray;
	}
}
