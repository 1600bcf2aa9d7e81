/*
 * Carries just two strings, msg and ret, which are set and read back as given with no parsing, so
 * callers interpret the value of ret themselves.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The answer to an errand order status change.
 */
public class SYGStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private String msg;
	private String ret;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}
}
