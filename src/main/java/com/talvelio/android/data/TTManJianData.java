/*
 * Holds one block of text, link and image as plain strings, filled through setters and read back
 * through getters; it has no logic, so every value stays null until set.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The home page offer block.
 */
public class TTManJianData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * status and fail are stored as raw text with no check, so callers compare the strings
	 * themselves.
	 */
	private String status;
	private String fail;
	private String title;
	private String href;
	private String sub_title;
	private String thumb;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
