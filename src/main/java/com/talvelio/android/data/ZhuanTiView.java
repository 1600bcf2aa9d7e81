/*
 * Carries one topic entry's identifier, title, dates and two image references as strings set and
 * read through accessors, with no validation or derived values.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One home page topic.
 */
public class ZhuanTiView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemid;
	private String title;
	private String startdate;
	private String enddate;
	/**
	 * image and bigimage are independent strings; nothing here makes one fall back to the other
	 * when it is null.
	 */
	private String image;
	private String bigimage;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBigimage() {
		return bigimage;
	}

	public void setBigimage(String bigimage) {
		this.bigimage = bigimage;
	}
}
