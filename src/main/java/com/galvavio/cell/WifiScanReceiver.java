/*
 * Receives Wi-Fi broadcasts for a CellScanner and acts only while its state is 2. A finished scan
 * reschedules handler message 5, and Wi-Fi switching on while the scanner waits starts a scan.
 */
package com.galvavio.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiScanReceiver extends BroadcastReceiver {

	private CellScanner locator;

	WifiScanReceiver(CellScanner owner) {
		this.locator = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (locator.state == 2) {
			if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent
					.getAction())) {
				locator.log("WIFI SCAN COMPLETE");
				// Clears queued copies of message 5 before one new copy is sent.
				locator.handler.removeMessages(5);
				// A scan reported more than 4000 ms after it started delays the message by another
				// 4000 ms; a quicker scan sends it at once.
				if (System.currentTimeMillis() - locator.wifiScanStartTime > 4000L)
					locator.handler.sendEmptyMessageDelayed(5, 4000L);
				else
					locator.handler.sendEmptyMessage(5);
			} else if ((locator.waitingForWifi)
					&& (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent
							.getAction()))
					&& intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLING) {
				locator.wifiCollector.getWifiManager().startScan();
				locator.wifiScanStarted = true;
				locator.handleWifiEnabled();
				locator.log("WIFI ENABLED");
			}
		}
	}
}
