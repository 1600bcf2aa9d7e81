/*
 * Holds one button's id, title and image as strings; each getter returns exactly what its setter
 * stored, or null if that setter was never called.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One home page nav button.
 */
public class StartButtonData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
