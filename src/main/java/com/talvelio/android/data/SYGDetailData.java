/*
 * Holds one order's detail fields as plain strings plus a list of step objects, filled through
 * setters and read back through getters with no checks or conversion. Each setter stores its
 * argument as given, so nulls, empty strings and non-numeric text are kept. A caller reading
 * prices, fees or coordinates must parse them and handle bad values itself. The steps are
 * SYGDetailList objects, which are also Serializable, so the whole object and its list can go
 * through Java serialization.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An errand order's details, with its status steps.
 */
public class SYGDetailData implements Serializable {
	/**
	 * Java serialization compares this id on read; changing it makes data written under the old
	 * value fail with InvalidClassException, while adding fields under the same id still reads,
	 * leaving absent fields null.
	 */
	private static final long serialVersionUID = 1L;
	private String msg;
	private String ret;
	private String order_id;
	private String type;
	private String uid;
	private String status;
	private String title;
	private String weight;
	private String price;
	private String price_kind;
	private String time;
	private String uname;
	private String phone;
	private String address;
	private String buy_addr;
	private String buy_road;
	private String buy_lat;
	private String buy_lng;
	private String map_location;
	private String voucher_fee;
	private String shipping_fee;
	/**
	 * fee, shipping_fee, voucher_fee and total_fee are independent strings; nothing here computes
	 * total_fee from the others, so each must be set on its own.
	 */
	private String fee;
	private String total_fee;
	private String add_time;
	private String realname;
	/**
	 * Stays null until setStatus_list is called, so readers of getStatus_list must handle null as
	 * well as an empty list.
	 */
	private ArrayList<SYGDetailList> status_list;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPrice_kind(String price_kind) {
		this.price_kind = price_kind;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public void setBuy_addr(String buy_addr) {
		this.buy_addr = buy_addr;
	}

	public void setBuy_road(String buy_road) {
		this.buy_road = buy_road;
	}

	public void setBuy_lat(String buy_lat) {
		this.buy_lat = buy_lat;
	}

	public void setBuy_lng(String buy_lng) {
		this.buy_lng = buy_lng;
	}

	public void setMap_location(String map_location) {
		this.map_location = map_location;
	}

	public String getVoucher_fee() {
		return voucher_fee;
	}

	public void setVoucher_fee(String voucher_fee) {
		this.voucher_fee = voucher_fee;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it changes
	 * this object.
	 */
	public ArrayList<SYGDetailList> getStatus_list() {
		return status_list;
	}

	/**
	 * Keeps the caller's list by reference; later changes the caller makes to that list show up
	 * here too.
	 */
	public void setStatus_list(ArrayList<SYGDetailList> status_list) {
		this.status_list = status_list;
	}
}
