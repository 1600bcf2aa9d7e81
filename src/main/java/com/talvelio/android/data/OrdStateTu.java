/*
 * Holds one step of an order's progress: a name, date, mark and status, plus where it happened as
 * lng and lat, all kept as text.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One step of an order's progress, with where it happened.
 */
public class OrdStateTu implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String date;
	private String mark;
	private String status;
	/**
	 * lng and lat are strings, so placing the step on a map needs both parsed to numbers, with
	 * null or blank treated as no location.
	 */
	private String lng;
	private String lat;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
