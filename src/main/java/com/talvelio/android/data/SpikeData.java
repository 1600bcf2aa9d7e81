/*
 * Holds one timed sale item as strings, with its own price, market price, stock and dates, all
 * stored and returned as given. Nothing here checks the sale window: startdate and enddate are raw
 * text. Any check against the current time needs the caller to parse them and handle null or
 * malformed values.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * A spike sale goods shown on the home page.
 */
public class SpikeData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * mStatus and status are separate fields; getmStatus returns only mStatus, so setStatus does
	 * not affect it.
	 */
	private String mStatus;
	private String fid;
	private String cate_id;
	private String status;
	private String sid;
	private String stock;
	/**
	 * price and market_price are independent strings; nothing here checks that one is lower than
	 * the other.
	 */
	private String price;
	private String market_price;
	private String check_price;
	private String add_time;
	private String guarantee_period;
	private String sales;
	private String name;
	private String default_image;
	private String foodorder;
	/**
	 * startdate and enddate are neither validated nor ordered; an enddate before startdate is
	 * stored as is.
	 */
	private String startdate;
	private String enddate;
	private String hide;

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setCheck_price(String check_price) {
		this.check_price = check_price;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setGuarantee_period(String guarantee_period) {
		this.guarantee_period = guarantee_period;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public void setFoodorder(String foodorder) {
		this.foodorder = foodorder;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}
}
