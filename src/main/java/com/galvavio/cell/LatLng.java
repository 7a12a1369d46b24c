/*
 * Mutable latitude/longitude pair; the constructor takes longitude before latitude.
 */
package com.galvavio.cell;

public final class LatLng {

	public Double lat;

	public Double lng;

	public LatLng(Double lng, Double lat) {
		this.lat = lat;
		this.lng = lng;
	}
}
