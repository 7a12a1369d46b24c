/*
 * Drives a CellScanner's scan cycle on a Handler. Message 1 resets and starts polling the cell
 * reader every 600 ms while the scanner's state is 2. Message 5 ends that phase by moving to state
 * 3 and posting the kept cell readings, together with the Wi-Fi list, through a new CellPostTask.
 * Message 10 periodically checks, in state 1, whether the serving cells changed and calls rescan
 * when they did. Apart from the pending readings and lastValue, all state lives in the owner's
 * fields.
 */
package com.galvavio.cell;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class CellHandler extends Handler {
	
	private CellScanner owner;

	private JSONArray pendingArray;

	private float lastValue;

	CellHandler(CellScanner o) {
		owner = o;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages still queued on a handler that the owner has since replaced are dropped.
		if (owner.handler != this) {
			return;
		}
		switch (msg.what) {
		case 1:
			pendingArray = null;
			lastValue = Float.MIN_VALUE;
			// falls through to the reading step of case 2
		case 2:
			if (owner.state == 2) {
				JSONArray readings = owner.cellReader.getReadings();
				owner.cellReader.clearReadings();

				// After a case-1 reset, lastValue is Float.MIN_VALUE, so the first non-null batch
				// is kept and lastValue becomes the constant; later batches fail the comparison,
				// so pendingArray keeps that first batch while each poll still clears the reader.
				if (readings != null && 1.0653532E9F > lastValue) {
					pendingArray = readings;
					lastValue = 1.0653532E9F;

				}
				sendEmptyMessageDelayed(2, 600);

			}
			return;
		case 5:
			if (owner.state == 2) {
				removeMessages(2);
				removeMessages(10);
				owner.state = 3;
				if (owner.postTask != null) {
					owner.postTask.cancel(true);
				}
				int[] ids = null;
				if (owner.cellReader.hasCellList()) {
					ids = owner.cellReader.getCellIds();
				}

				int cellId = owner.cellReader.getCellId();

				owner.postTask = new CellPostTask(owner, ids, cellId);
				JSONArray[] readings = new JSONArray[2];
				JSONArray cells = pendingArray;
				readings[0] = cells;

				readings[1] = owner.wifiCollector.toJsonArray();
				if (cells != null)
					cells.toString();
				if (readings[1] != null)
					readings[1].toString();
				owner.log("Post json");
				owner.postTask.execute(readings);
			}
			return;

		case 10:
			if (owner.state == 1 && !owner.paused) {
				if (owner.wifiTurnedOn && owner.wifiCollector.getWifiManager().setWifiEnabled(false)) {
					owner.wifiTurnedOn = false;
				}
				if (!owner.cellReader.hasCellList()) {
					// Without a cell list, the check re-arms while the id matches the stored one
					// and rescans once the cell changed.
					if (owner.cellId == owner.cellReader.getCellId()) {
						sendEmptyMessageDelayed(10, CellScanner.checkInterval);
						return;
					}
					owner.rescan();
				} else {
					// With no stored cell ids, the check stops without re-arming.
					if (owner.cellIds == null || owner.cellIds.length == 0) {
						return;
					}
					int[] newInfo = owner.cellReader.getCellIds();
					if (newInfo == null || newInfo.length == 0) {
						owner.rescan();
						return;
					}
					if (owner.cellIds[0] != newInfo[0]) {
						owner.log("PRIMARY CELL CHANGED");
						owner.rescan();
						return;
					}
					int i = 0;
					List<Integer> oldList = new ArrayList<Integer>(
							owner.cellIds.length / 2);
					List<Integer> newList = new ArrayList<Integer>(
							newInfo.length / 2);
					// Only every second entry, starting at index 0, is compared, matching the
					// index-0 check above.
					for (i = 0; i < owner.cellIds.length; i += 2) {
						oldList.add(Integer.valueOf(owner.cellIds[i]));
					}
					for (i = 0; i < newInfo.length; i += 2) {
						newList.add(Integer.valueOf(newInfo[i]));
					}
					int commonSize = 0;
					for (Integer c : oldList) {
						if (newList.contains(c)) {
							commonSize++;
						}
					}
					int removed = oldList.size() - commonSize;
					int added = newList.size() - commonSize;
					// Example: old {A,B,C}, new {A,D,E}: common 1, 2 + 2 > 1, so the difference is
					// logged. The result is logged only, with no rescan; the check re-arms.
					if (removed + added > commonSize) {
						StringBuilder sb = new StringBuilder(removed);
						sb.append(" + ");
						sb.append(added);
						sb.append(" > ");
						sb.append(commonSize);
						owner.log(sb.toString());
					}
					sendEmptyMessageDelayed(10, CellScanner.checkInterval);
				}
			}
			return;
		}
	}
}
