package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map SDK (not served here): where the map looks, its centre and zoom.
 */
public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
