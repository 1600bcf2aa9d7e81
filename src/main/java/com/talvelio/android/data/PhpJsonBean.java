/*
 * Serves as a general answer shape: status and message plus optional values such as data,
 * distance, zone and area ids, coordinates, pay type and a group buy id. Each value is text and
 * stays null until its setter runs. One class covers several calls, so which fields are filled
 * depends on the call.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * A plain answer: status and message, and the few values some calls return.
 */
public class PhpJsonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shipfee;
	/**
	 * data is a single String, so any structured payload in it stays unparsed text for the caller
	 * to decode.
	 */
	private String data;
	private String distance;
	private String main_id;
	private String mainq;
	private String status;
	private String message;
	private String zone_id;
	private String area_id;
	/**
	 * lat and lng are text; any numeric use needs a parse, and null means the value was never set.
	 */
	private String lat;
	private String lng;
	private String pay_type;
	private String tuan_id;

	public void setShipfee(String shipfee) {
		this.shipfee = shipfee;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMain_id() {
		return main_id;
	}

	public void setMain_id(String main_id) {
		this.main_id = main_id;
	}

	public String getMainq() {
		return mainq;
	}

	public void setMainq(String mainq) {
		this.mainq = mainq;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getZone_id() {
		return zone_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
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

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getTuan_id() {
		return tuan_id;
	}

	public void setTuan_id(String tuan_id) {
		this.tuan_id = tuan_id;
	}
}
