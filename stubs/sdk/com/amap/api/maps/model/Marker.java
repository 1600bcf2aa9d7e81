package com.amap.api.maps.model;

/**
 * Stand-in for AMap's map SDK (not served here): a marker on the map, drawn nowhere.
 */
public class Marker {
	private final MarkerOptions options;
	/** Screen position in pixels once the marker is pinned there, else null. */
	private int[] pixels;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void setPositionByPixels(int x, int y) {
		pixels = new int[] { x, y };
	}
}
