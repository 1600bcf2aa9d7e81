/*
 * Holds an address as four strings: the address text, the road, and lat and lng coordinates.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The address where a buy-for-me order is bought.
 */
public class SygBuyaddr implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * lat and lng stay strings; code that maps them must parse them to numbers and handle null or
	 * malformed text.
	 */
	private String lat;
	private String lng;
	private String road;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}
}
