package com.amap.api.maps;

/**
 * Stand-in for AMap's map SDK (not served here): the map's own controls.
 */
public class UiSettings {
	boolean myLocationButtonEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
