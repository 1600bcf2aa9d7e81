package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map SDK (not served here): an icon for the map, by drawable resource id.
 */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
