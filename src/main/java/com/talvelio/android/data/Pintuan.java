/*
 * Holds one entry of the group buy list: goods id, image, name, group size in pingnum and prices.
 * It also holds the paging totals count and number and a status, all as text returned unchanged.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One goods in the group buy list; count and number are the paging totals.
 */
public class Pintuan implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String default_image;
	private String name;
	/**
	 * pingnum is text, so a caller that shows or compares the group size must parse it and handle
	 * null.
	 */
	private String pingnum;
	private String price;
	private String market_price;
	/**
	 * count and number are kept on each entry as text, so paging code parses them from an entry
	 * and treats null as unknown.
	 */
	private String count;
	private String number;
	private String status;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPingnum() {
		return pingnum;
	}

	public void setPingnum(String pingnum) {
		this.pingnum = pingnum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
