/*
 * Holds one person's name, phone, position and distance as strings, with ret and msg stored on the
 * same instance, all kept unchanged.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One nearby runner of the errand service.
 */
public class SygQsEmp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String realname;
	private String phone;
	private String lat;
	private String lng;
	/**
	 * distance is text with no unit stored here; sorting by it needs numeric parsing, since as
	 * strings "900" sorts after "1200".
	 */
	private String distance;
	private String ret;
	private String msg;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
