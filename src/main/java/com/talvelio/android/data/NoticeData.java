/*
 * Holds the home page notice as content plus status and message strings. Each setter stores the
 * value as given, including null or empty text.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The home page notice.
 */
public class NoticeData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String status;
	private String message;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
