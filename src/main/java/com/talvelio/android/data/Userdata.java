/*
 * Holds the fields of one account answer as strings with plain accessors; fail sits beside the
 * others, so a caller can inspect it before using uid or uname.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The answer to log in or registration.
 */
public class Userdata implements Serializable {
	/**
	 * The explicit serialVersionUID stays 1L, so the stream identifier does not shift when fields
	 * are added.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String uname;
	private String passwd;
	private String outsrc;
	private String fail;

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

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getOutsrc() {
		return outsrc;
	}

	public void setOutsrc(String outsrc) {
		this.outsrc = outsrc;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}
}
