package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map SDK (not served here): how the own-position dot looks.
 */
public class MyLocationStyle {
	BitmapDescriptor icon;
	float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}
}
