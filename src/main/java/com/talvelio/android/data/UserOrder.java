/*
 * Carries one order row as plain strings moved in and out through getters and setters, with no
 * parsing, checks or derived values, so every field is null until a setter runs. Besides the row's
 * own data, each instance has its own status and message fields, and nothing here keeps those
 * equal across the rows of one list.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One of the user's orders; count and number are the paging totals.
 */
public class UserOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String add_time;
	private String order_image;
	private String shopname;
	/**
	 * food_num and food_amount are text, so totals need numeric parsing: joining "2" and "3" as
	 * strings gives "23", not 5.
	 */
	private String food_num;
	private String food_amount;
	/**
	 * status and paytype each have a matching _name field. The class stores each of the pair
	 * separately, so setting a code does not update its name.
	 */
	private String status;
	private String paytype;
	private String score_set;
	private String status_name;
	private String paytype_name;
	private String ordertype;
	/**
	 * The tuan fields are stored independently, and nothing here links tuan_id, tuaninfo and
	 * tuanstatus.
	 */
	private String tuaninfo;
	private String tuanstatus;
	private String tuan_id;
	/**
	 * show_del and iscanPay are held as strings, not booleans, so any yes/no test is a string
	 * comparison that the caller chooses.
	 */
	private String show_del;
	private String count;
	private String number;
	private String iscanPay;
	/**
	 * message holds free text beside status, and nothing here ties the two together.
	 */
	private String message;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getOrder_image() {
		return order_image;
	}

	public void setOrder_image(String order_image) {
		this.order_image = order_image;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getFood_num() {
		return food_num;
	}

	public void setFood_num(String food_num) {
		this.food_num = food_num;
	}

	public String getFood_amount() {
		return food_amount;
	}

	public void setFood_amount(String food_amount) {
		this.food_amount = food_amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getScore_set() {
		return score_set;
	}

	public void setScore_set(String score_set) {
		this.score_set = score_set;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getPaytype_name() {
		return paytype_name;
	}

	public void setPaytype_name(String paytype_name) {
		this.paytype_name = paytype_name;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getTuaninfo() {
		return tuaninfo;
	}

	public void setTuaninfo(String tuaninfo) {
		this.tuaninfo = tuaninfo;
	}

	public String getTuanstatus() {
		return tuanstatus;
	}

	public void setTuanstatus(String tuanstatus) {
		this.tuanstatus = tuanstatus;
	}

	public String getTuan_id() {
		return tuan_id;
	}

	public void setTuan_id(String tuan_id) {
		this.tuan_id = tuan_id;
	}

	public String getShow_del() {
		return show_del;
	}

	public void setShow_del(String show_del) {
		this.show_del = show_del;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getIscanPay() {
		return iscanPay;
	}

	public void setIscanPay(String iscanPay) {
		this.iscanPay = iscanPay;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
