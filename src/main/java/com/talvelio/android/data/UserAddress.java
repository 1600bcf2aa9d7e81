/*
 * Adds map and naming fields to the AddressView it extends; all are strings with plain getters and
 * setters and no checks.
 */
package com.talvelio.android.data;

/**
 * 用户收货地址: the address fields of AddressView, with its names and place on the map.
 */
public class UserAddress extends AddressView {
	private static final long serialVersionUID = 1L;
	private String area_name;
	/**
	 * lat and lng are text, so any map code must parse them, e.g. with Double.parseDouble, and
	 * handle null or malformed values itself.
	 */
	private String lat;
	private String lng;
	/**
	 * The three map_ fields are independent strings; setting one leaves the others untouched.
	 */
	private String map_addr;
	private String map_location;
	private String map_number;
	private String zone_name;

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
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

	public String getMap_addr() {
		return map_addr;
	}

	public void setMap_addr(String map_addr) {
		this.map_addr = map_addr;
	}

	public String getMap_location() {
		return map_location;
	}

	public void setMap_location(String map_location) {
		this.map_location = map_location;
	}

	public String getMap_number() {
		return map_number;
	}

	public void setMap_number(String map_number) {
		this.map_number = map_number;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}
}
