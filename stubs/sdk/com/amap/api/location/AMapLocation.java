package com.amap.api.location;

/**
 * Stand-in for AMap's location SDK (not served here): one successful fix (error code 0), its
 * position and the name of the place there.
 */
public class AMapLocation {
	private final double latitude;
	private final double longitude;
	private final String poiName;

	AMapLocation(double latitude, double longitude, String poiName) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiName = poiName;
	}

	public int getErrorCode() {
		return 0;
	}

	public String getErrorInfo() {
		return "success";
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getPoiName() {
		return poiName;
	}
}
