package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map SDK (not served here): a point on the map.
 */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
