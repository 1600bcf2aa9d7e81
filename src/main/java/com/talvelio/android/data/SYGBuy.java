/*
 * Holds one buy-for-me entry on the errand service home: title, subtitle, image, href and
 * childtag. Each is stored as text, returned unchanged, and null until set.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One buy-for-me kind on the errand service home.
 */
public class SYGBuy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String subtitle;
	private String image;
	private String href;
	/**
	 * childtag is plain text with no parsing, so any test on it is a string comparison done by the
	 * caller.
	 */
	private String childtag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getChildtag() {
		return childtag;
	}

	public void setChildtag(String childtag) {
		this.childtag = childtag;
	}
}
