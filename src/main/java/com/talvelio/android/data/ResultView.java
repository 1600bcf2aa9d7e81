/*
 * Holds a cart call's answer as status plus separate success and failure text. The success text is
 * read with getSucess and written with setSucess, and each value is returned exactly as set.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The answer to a cart call: status, success and failure messages.
 */
public class ResultView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String sucess;
	private String fail;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSucess() {
		return sucess;
	}

	public void setSucess(String sucess) {
		this.sucess = sucess;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}
}
