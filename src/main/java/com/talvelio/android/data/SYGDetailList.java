/*
 * Holds one step of an order's history as five strings that are set and read with no checks;
 * SYGDetailData keeps a list of these, and being Serializable lets the steps be written along with
 * it.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One status step of an errand order.
 */
public class SYGDetailList implements Serializable {
	/**
	 * Changing this id makes steps serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String order_status;
	private String mark;
	private String note;
	private String add_time;

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
