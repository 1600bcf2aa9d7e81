package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map SDK (not served here): makes map icons.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
