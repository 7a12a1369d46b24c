/*
 * Describes a coarse location source that uses cell and network data to the Android location
 * framework. Most methods return fixed answers: medium power, no monetary cost, and no altitude,
 * bearing or speed. meetsCriteria checks a request against those traits.
 */
package com.sydedex.mapapi;

import android.location.Criteria;
import android.location.LocationManager;

final class CellLocationProvider extends LocationProviderProxy {
	protected CellLocationProvider(LocationManager locationManager, String name) {
		super(locationManager, name);
	}

	@Override
	public final int getAccuracy() {
		return Criteria.ACCURACY_COARSE;
	}

	@Override
	public final String getName() {
		return "AutonaviCellLocationProvider";
	}

	@Override
	public final int getPowerRequirement() {
		return Criteria.POWER_MEDIUM;
	}

	@Override
	public final boolean hasMonetaryCost() {
		return false;
	}

	/**
	 * A null criteria matches. Otherwise the request fails if it needs altitude, bearing or speed,
	 * if its accuracy is anything but coarse, or if it asks for low power. For example, coarse
	 * accuracy with no power requirement returns true.
	 */
	@Override
	public final boolean meetsCriteria(Criteria criteria) {
		if (criteria != null) {
			if (criteria.isAltitudeRequired() || criteria.isBearingRequired() || criteria.isSpeedRequired()) {
				return false;
			}
			int accuracy = criteria.getAccuracy();
			if (accuracy != Criteria.ACCURACY_COARSE) {
				return false;
			}
			int power = criteria.getPowerRequirement();
			if (power != Criteria.NO_REQUIREMENT && power == Criteria.POWER_LOW) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean requiresCell() {
		return true;
	}

	@Override
	public final boolean requiresNetwork() {
		return true;
	}

	@Override
	public final boolean requiresSatellite() {
		return false;
	}

	@Override
	public final boolean supportsAltitude() {
		return false;
	}

	@Override
	public final boolean supportsBearing() {
		return false;
	}

	@Override
	public final boolean supportsSpeed() {
		return false;
	}
}
