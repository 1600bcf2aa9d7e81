package com.amap.api.services.core;

import java.io.Serializable;

/**
 * Stand-in for AMap's search SDK (not served here): a point given by latitude and longitude.
 * Serializable, as screens pass lists of PoiItem in intents.
 */
public class LatLonPoint implements Serializable {
	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
