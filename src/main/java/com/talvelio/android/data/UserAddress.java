package com.talvelio.android.data;

import java.io.Serializable;

/**
 * 用户收货地址
 */
public class UserAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	private String item_id;
	private String uid;
	private String uname;
	private String phone;
	private String address;
	private String address2;
	private String area_id;
	private String area_name;
	private String zone_id;
	private String zone_name;
	private String is_default;
	private String lat;
	private String lng;
	private String map_addr;
	private String map_location;
	private String map_number;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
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

	public String getZone_id() {
		return zone_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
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
}
