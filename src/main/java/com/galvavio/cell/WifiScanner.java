/*
 * Runs a blocking Wi-Fi scan and returns one to three of the strongest access points as WifiSignal
 * copies. scan fetches the WifiManager and calls scanAndFilter. That method waits two seconds,
 * keeps distinct BSSIDs whose absolute level is under rssiThreshold, and sorts them strongest
 * first. It stops adding once the strongest point alone, or the best two together, are strong
 * enough.
 */
package com.galvavio.cell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WiFi定位
 */
public final class WifiScanner {

	private List scanResults;
	private WifiManager wifiManager;
	private WifiInfo connectionInfo;
	private String searchTag = "wmsearch";
	/**
	 * All thresholds compare absolute levels: 80 admits a point, 70 lets the strongest stand
	 * alone, and 150 lets the best two stand as a pair.
	 */
	private int rssiThreshold = 80;
	private int singleApThreshold = 70;
	private int pairThreshold = 150;
	private Context context;

	public WifiScanner(Context context) {
		this.context = context;
	}

	/**
	 * Linear search by BSSID, so only the first scan entry for each BSSID is kept.
	 */
	private static boolean containsBssid(String targetBssid, List list) {
		if (list.size() == 0)
			return false;
		for (int i = 0; i < list.size(); i++) {
			WifiSignal data = (WifiSignal) list.get(i);
			if (data.getBssid().equals(targetBssid))
				return true;
		}
		return false;
	}

	private static WifiSignal[] toSignalArray(List list) {
		WifiSignal[] result = new WifiSignal[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = new WifiSignal(((WifiSignal) list.get(i)).getBssid(),
					((WifiSignal) list.get(i)).getSsid(),
					((WifiSignal) list.get(i)).getLevel());
		}
		return result;
	}

	/**
	 * WiFi信号筛选算法
	 */
	private WifiSignal[] scanAndFilter() {
		try {
			WifiSignal[] coms = null;
			wifiManager.startScan();
			// Blocks the calling thread for two seconds between starting the scan and reading its
			// results.
			Thread.sleep(2000);
			scanResults = wifiManager.getScanResults();
			List possibleChoices = new ArrayList();
			for (int i = 0; i < scanResults.size(); i++) {
				ScanResult result = (ScanResult) scanResults.get(i);
				if (result.BSSID != null && (result.BSSID).length() > 0) {
					int rssi = Math.abs(result.level);

					if (rssi < rssiThreshold) {
						WifiSignal sigData = new WifiSignal(result.BSSID,
								result.SSID, result.level);
						if (!containsBssid(result.BSSID, possibleChoices)) {
							possibleChoices.add(sigData);
						}

					}
				}
			}
			WifiSignal[] possibleArray = new WifiSignal[possibleChoices
					.size()];
			for (int i = 0; i < possibleChoices.size(); i++) {
				possibleArray[i] = new WifiSignal(
						((WifiSignal) possibleChoices.get(i)).getBssid(),
						((WifiSignal) possibleChoices.get(i)).getSsid(),
						((WifiSignal) possibleChoices.get(i)).getLevel());
			}

			// WifiSignal orders by absolute level, so the strongest signal comes first.
			Arrays.sort(possibleArray);

			List winners = new ArrayList();
			// With no candidates this indexing throws, and the method returns null, as it does for
			// any other exception.
			winners.add(possibleArray[0]);

			if (possibleArray.length > 1) {
				// Sorted -65,-72,-78 returns one point; -72,-75,-79 returns two, since 72 + 75 =
				// 147 <= 150; -76,-78,-79 returns all three. With exactly two candidates, both are
				// returned unless the first is within 70.
				if (Math.abs(possibleArray[0].getLevel()) <= Math
						.abs(singleApThreshold)) {
					return toSignalArray(winners);
				}
				winners.add(possibleArray[1]);
				if (possibleArray.length > 2) {
					if (Math.abs(possibleArray[0].getLevel())
							+ Math.abs(possibleArray[1].getLevel()) <= Math
							.abs(pairThreshold)) {
						return toSignalArray(winners);
					}
					winners.add(possibleArray[2]);
					coms = toSignalArray(winners);
				} else {
					coms = toSignalArray(winners);
				}
			} else {
				coms = toSignalArray(winners);
			}
			return coms;
		} catch (Exception ex) {
		}
		return null;
	}

	public final WifiSignal[] scan() {
		rssiThreshold = 80;
		wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		connectionInfo = wifiManager.getConnectionInfo();
		return scanAndFilter();
	}
}
