/*
 * Carries the result of a points exchange as info, fail and status text. Each is stored and
 * returned unchanged, and null means the value was never set.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The answer to a points exchange.
 */
public class JFduihuanData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String info;
	private String fail;
	private String status;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
