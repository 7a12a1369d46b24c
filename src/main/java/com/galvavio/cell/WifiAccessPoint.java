/*
 * Holds one Wi-Fi access point's BSSID, signal level and SSID, built from a ScanResult or from
 * given values, and serializes it to JSON. Ordering puts higher levels first, while equality and
 * hashing both depend on BSSID and level together.
 */
package com.galvavio.cell;

import android.net.wifi.ScanResult;

import org.json.JSONObject;

public final class WifiAccessPoint implements Comparable {
	private WifiScanCollector collector;
	private String bssid;
	private int level;
	private String ssid;

	public WifiAccessPoint(WifiScanCollector collector, ScanResult entry) {
		this.collector = collector;
		this.bssid = entry.BSSID;
		this.level = entry.level;
		this.ssid = entry.SSID;
	}

	public WifiAccessPoint(WifiScanCollector collector, String bssid,
			int wifiSignalLevel, String wifiName) {
		this.collector = collector;
		this.bssid = bssid;
		this.level = wifiSignalLevel;
		this.ssid = wifiName;
	}

	/**
	 * Every point reports age 0; if a put throws, the fields added so far are still returned.
	 */
	public final JSONObject toJson() {
		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("mac_address", this.bssid);
			localJSONObject.put("signal_strength", this.level);
			localJSONObject.put("ssid", this.ssid);
			localJSONObject.put("age", 0);
		} catch (Exception localException) {
			return localJSONObject;
		}
		return localJSONObject;
	}

	/**
	 * 比较信号强度 比较结果,1大往后排,-1小往前排
	 */
	@Override
	public final int compareTo(Object obj) {
		WifiAccessPoint entry = (WifiAccessPoint) obj;
		// Higher level sorts first: this at -40 against another at -70 gives -70 - (-40) = -30.
		return entry.level - this.level;
	}

	@Override
	public final boolean equals(Object i) {
		if (i == this) {
			return true;
		}
		if (i instanceof WifiAccessPoint) {
			WifiAccessPoint o = (WifiAccessPoint) i;
			// Two points are equal only when both BSSID and level match; the same BSSID at a new
			// level counts as distinct. A connection that is not associated has no BSSID.
			if (o.level == this.level && o.bssid != null && o.bssid.equals(this.bssid)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {

		// Combines the same two fields that equals compares, so equal points hash alike.
		return this.level ^ this.bssid.hashCode();
	}
}
