/*
 * Keeps one address's fields as strings exactly as set, with no parsing or checks, so a missing
 * value stays null. Being Serializable lets it travel between screens inside an Intent extra or a
 * Bundle.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The user's default delivery address, as the cart answer carries it.
 */
public class AddressView implements Serializable {
	/**
	 * A fixed id lets saved or passed copies be read back while the fields stay compatible; change
	 * it when they do not.
	 */
	private static final long serialVersionUID = 1L;
	private String item_id;
	private String uid;
	private String uname;
	private String area_id;
	private String zone_id;
	/**
	 * Kept as the received text; nothing in this class interprets its value.
	 */
	private String is_default;
	private String phone;
	private String address;
	private String address2;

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

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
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
}
