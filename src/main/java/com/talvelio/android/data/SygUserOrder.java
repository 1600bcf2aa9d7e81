/*
 * Holds one order row as strings, with the paging values count and number and the reply fields ret
 * and msg kept on each row. status and statustext are separate fields, so changing one does not
 * change the other. total_fee is text, so the caller must parse it for any arithmetic.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One of the user's errand orders; count and number are the paging totals.
 */
public class SygUserOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String type;
	private String title;
	private String statustext;
	private String add_time;
	private String status;
	private String total_fee;
	/**
	 * count and number are strings stored on each row; parse them before comparing, since as
	 * strings "10" is less than "9".
	 */
	private String count;
	private String number;
	private String ret;
	private String msg;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatustext() {
		return statustext;
	}

	public void setStatustext(String statustext) {
		this.statustext = statustext;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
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

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
