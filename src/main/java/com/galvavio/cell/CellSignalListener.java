/*
 * Forwards telephony callbacks to the CellStateMonitor given at construction: a cell location
 * change calls its handler, and a signal strength change stores the ASU value on its
 * signalStrength field.
 */
package com.galvavio.cell;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

final class CellSignalListener extends PhoneStateListener {
	private CellStateMonitor owner;

	CellSignalListener(CellStateMonitor cellStateMonitor) {
		this.owner = cellStateMonitor;
	}

	@Override
	public final void onCellLocationChanged(CellLocation location) {
		this.owner.handleCellLocationChanged();
	}

	@Override
	public final void onSignalStrengthChanged(int asu) {
		owner.signalStrength = asu;
	}
}
