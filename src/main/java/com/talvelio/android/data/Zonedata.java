/*
 * Carries one district row as strings with plain accessors; coordinates and distance are text, so
 * map or sorting code must parse them first.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One delivery district, with its place and distance.
 */
public class Zonedata implements Serializable {
	private static final long serialVersionUID = 1L;
	private String zone_id;
	private String name;
	/**
	 * lati and longi are unparsed text, and a null or blank value reaches callers unchanged.
	 */
	private String lati;
	private String longi;
	private String status;
	private String area_id;
	private String area_name;
	/**
	 * distance is a string, so sorting districts by it must compare numbers: as text, "12" sorts
	 * before "9".
	 */
	private String distance;

	public String getZone_id() {
		return zone_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLati() {
		return lati;
	}

	public void setLati(String lati) {
		this.lati = lati;
	}

	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
