/*
 * Holds one entry of the user's group buy list. Besides the entry's own fields it carries the
 * paging totals count and number, plus status and message. All values are text and pass through
 * the accessors unchanged.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One of the user's group buys; count and number are the paging totals.
 */
public class Mypintuan implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tuan_id;
	private String default_image;
	private String foodname;
	/**
	 * successnum is text, so a caller comparing it with a group size must parse it and handle
	 * null.
	 */
	private String successnum;
	private String price;
	private String ptstatus;
	private String order_id;
	/**
	 * count and number hold the paging totals as text, so paging logic must parse them and treat
	 * null or non-numeric text as missing.
	 */
	private String count;
	private String number;
	/**
	 * status is separate from ptstatus; each is read through its own getter, and setting one does
	 * not set the other.
	 */
	private String status;
	private String message;

	public String getTuan_id() {
		return tuan_id;
	}

	public void setTuan_id(String tuan_id) {
		this.tuan_id = tuan_id;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public String getFoodname() {
		return foodname;
	}

	public void setFoodname(String foodname) {
		this.foodname = foodname;
	}

	public String getSuccessnum() {
		return successnum;
	}

	public void setSuccessnum(String successnum) {
		this.successnum = successnum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPtstatus() {
		return ptstatus;
	}

	public void setPtstatus(String ptstatus) {
		this.ptstatus = ptstatus;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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
}
