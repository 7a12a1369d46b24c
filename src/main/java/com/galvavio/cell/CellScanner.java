package com.galvavio.cell;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

/**
 * Locates the phone from its cells and the access points in range: state 2 reads the cells
 * (CellHandler codes 1/2) while a Wi-Fi scan runs, code 5 posts both (state 3, CellPostTask), and
 * state 1 then checks every checkInterval whether the cells changed (code 10).
 */
public abstract class CellScanner {
	static long checkInterval = 60000L;

	Handler handler;
	/** 1 located or idle, 2 reading, 3 posting; 0 stopped. */
	int state = 0;
	boolean paused = false;
	CellStateMonitor cellReader;
	WifiScanCollector wifiCollector;
	CellPostTask postTask;
	boolean wifiTurnedOn = false;
	boolean waitingForWifi = false;
	boolean wifiScanStarted = false;
	long wifiScanStartTime = 0L;
	int cellId = -1;
	int[] cellIds;
	double latitude = 0.0D;
	double longitude = 0.0D;
	String address = "";
	private Context context;
	private WifiScanReceiver receiver;

	public CellScanner(Context context, CellStateMonitor cellReader,
			WifiScanCollector wifiCollector) {
		this.context = context;
		this.cellReader = cellReader;
		this.wifiCollector = wifiCollector;
		this.receiver = new WifiScanReceiver(this);
	}

	/** Called on the main thread once a post gave a position. */
	public abstract void onCellLocated();

	public final void start() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
		rescan();
	}

	public final void stop() {
		state = 0;
		handler = null;
		if (postTask != null) {
			postTask.cancel(true);
		}
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.getMessage();
		}
	}

	/** A cell change reported by the phone: scans again unless a post is under way. */
	public final void refresh() {
		if (state != 0 && state != 3) {
			rescan();
		}
	}

	/** Starts a new reading round; a round that gets no Wi-Fi scan result posts after 8 s. */
	final void rescan() {
		handler = new CellHandler(this);
		state = 2;
		wifiScanStarted = false;
		WifiManager wifiManager = wifiCollector.getWifiManager();
		if (wifiManager.isWifiEnabled()) {
			wifiScanStarted = wifiManager.startScan();
			wifiScanStartTime = System.currentTimeMillis();
		} else {
			waitingForWifi = true;
			wifiTurnedOn = wifiManager.setWifiEnabled(true);
		}
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessageDelayed(5, 8000L);
	}

	final void handleWifiEnabled() {
		waitingForWifi = false;
		wifiScanStartTime = System.currentTimeMillis();
	}

	/** Result of a post, on the main thread: a position, or none (address null). */
	final void onPostResult(double lat, double lon, String addr, int[] ids, int id) {
		if (state != 3) {
			return;
		}
		state = 1;
		if (addr != null) {
			latitude = lat;
			longitude = lon;
			address = addr;
			cellIds = ids;
			cellId = id;
			onCellLocated();
		}
		handler.sendEmptyMessageDelayed(10, checkInterval);
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final String getAddress() {
		return address;
	}

	public final void log(String message) {
		Log.d("CellScanner", message);
	}

	final Context getContext() {
		return context;
	}
}
