/*
 * Holds one type entry's text, key, image string and type_status as raw strings; each getter
 * returns exactly what its setter stored, including null when that setter was never called.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One errand service type on the errand service home.
 */
public class SYGType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text;
	private String key;
	private String img;
	private String type_status;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setType_status(String type_status) {
		this.type_status = type_status;
	}
}
