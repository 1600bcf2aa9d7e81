/*
 * Holds one exchange record as strings with setters and getters, and carries status and message on
 * each record beside the paging totals. Nothing here parses, validates or derives a value, so each
 * field is null until set.
 */
package com.talvelio.android.integralshop.data;

import java.io.Serializable;

/**
 * One points exchange record; count and number are the paging totals.
 */
public class JfChangeData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String default_image;
	private String fname;
	/**
	 * add_time is kept as the raw string, so formatting or ordering by time is left to the caller.
	 */
	private String add_time;
	/**
	 * shstatus and status are separate fields, and the class does not relate one to the other.
	 */
	private String shstatus;
	private String count;
	private String number;
	private String status;
	private String message;

	public void setId(String id) {
		this.id = id;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getShstatus() {
		return shstatus;
	}

	public void setShstatus(String shstatus) {
		this.shstatus = shstatus;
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
