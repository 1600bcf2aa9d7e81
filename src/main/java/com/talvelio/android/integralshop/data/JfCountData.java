/*
 * Holds one points entry as the strings typename, mark, credit and addtime, plus status and
 * message, all moved through plain accessors with no checks.
 */
package com.talvelio.android.integralshop.data;

import java.io.Serializable;

/**
 * One points change of the user; count and number are the paging totals.
 */
public class JfCountData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typename;
	private String mark;
	/**
	 * credit is text, so summing entries needs numeric parsing first: adding the strings "5" and
	 * "3" gives "53".
	 */
	private String credit;
	private String addtime;
	private String count;
	private String number;
	/**
	 * status and message sit on every entry, apart from count and number, and nothing here keeps
	 * them consistent across entries.
	 */
	private String status;
	private String message;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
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
