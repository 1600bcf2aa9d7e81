package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap's search SDK (not served here): one input tip, a named place with its address
 * and position.
 */
public class Tip {
	private String name;
	private String address;
	private LatLonPoint point;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public void setPostion(LatLonPoint point) {
		this.point = point;
	}
}
