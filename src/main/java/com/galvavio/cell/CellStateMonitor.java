package com.galvavio.cell;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the serving cell and its neighbours from the telephony service and keeps the readings taken
 * since the last clear, as the cell_towers entries of a network-location request.
 */
public final class CellStateMonitor {
	private TelephonyManager telephonyManager;
	private JSONArray readings = new JSONArray();
	/**
	 * Raw ASU value of the serving cell, written by CellSignalListener.
	 */
	int signalStrength = -1;

	public CellStateMonitor(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			telephonyManager.listen(new CellSignalListener(this),
					PhoneStateListener.LISTEN_CELL_LOCATION
							| PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
		} catch (SecurityException e) {
			e.getMessage();
		}
		handleCellLocationChanged();
	}

	/**
	 * Adds a reading of the serving cell; readings without a cell id are skipped.
	 */
	final synchronized void handleCellLocationChanged() {
		int cellId = getCellId();
		if (cellId < 0) {
			return;
		}
		try {
			JSONObject cell = new JSONObject();
			cell.put("cell_id", cellId);
			cell.put("location_area_code", getLac());
			String operator = telephonyManager.getNetworkOperator();
			if (operator != null && operator.length() > 3) {
				cell.put("mobile_country_code", Integer.parseInt(operator.substring(0, 3)));
				cell.put("mobile_network_code", Integer.parseInt(operator.substring(3)));
			}
			cell.put("signal_strength", signalStrength);
			cell.put("age", 0);
			readings.put(cell);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private GsmCellLocation getGsmLocation() {
		try {
			CellLocation location = telephonyManager.getCellLocation();
			if (location instanceof GsmCellLocation) {
				return (GsmCellLocation) location;
			}
		} catch (SecurityException e) {
			e.getMessage();
		}
		return null;
	}

	private int getLac() {
		GsmCellLocation location = getGsmLocation();
		return location == null ? -1 : location.getLac();
	}

	/**
	 * The serving cell id, -1 when there is none.
	 */
	public final int getCellId() {
		GsmCellLocation location = getGsmLocation();
		return location == null ? -1 : location.getCid();
	}

	/**
	 * The readings since the last clear, null when there are none.
	 */
	public final synchronized JSONArray getReadings() {
		handleCellLocationChanged();
		return readings.length() == 0 ? null : readings;
	}

	public final synchronized void clearReadings() {
		readings = new JSONArray();
	}

	private List<CellInfoGsm> getCellList() {
		List<CellInfoGsm> cells = new ArrayList<CellInfoGsm>();
		try {
			List<CellInfo> all = telephonyManager.getAllCellInfo();
			if (all != null) {
				for (CellInfo info : all) {
					if (info instanceof CellInfoGsm) {
						cells.add((CellInfoGsm) info);
					}
				}
			}
		} catch (SecurityException e) {
			e.getMessage();
		}
		return cells;
	}

	public final boolean hasCellList() {
		return getCellList().size() > 0;
	}

	/**
	 * The visible cells as pairs of cell id and ASU signal, serving cell first.
	 */
	public final int[] getCellIds() {
		List<CellInfoGsm> cells = getCellList();
		int[] ids = new int[cells.size() * 2];
		int i = 0;
		for (int pass = 0; pass < 2; pass++) {
			for (CellInfoGsm cell : cells) {
				if (cell.isRegistered() == (pass == 0)) {
					ids[i++] = cell.getCellIdentity().getCid();
					ids[i++] = cell.getCellSignalStrength().getAsuLevel();
				}
			}
		}
		return ids;
	}
}
