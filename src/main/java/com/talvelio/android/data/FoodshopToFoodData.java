/*
 * Holds a shop's header values as strings exactly as set, with no parsing or checks. Hours, fees
 * and the score stay text, so a reader converts them before comparing or adding, and an unset
 * value stays null. Being Serializable lets the whole header pass to another screen in one extra.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * A shop's page header: name, logo, hours, fees, notice and score.
 */
public class FoodshopToFoodData implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String logo;
	private String sitename;
	private String siteid;
	private String address;
	/**
	 * The service window is two separate strings, start and end, in whatever format they were set
	 * in; nothing here checks that start comes first.
	 */
	private String service_time_start;
	private String service_time_end;
	private String phone;
	private String mobile;
	/**
	 * Both amounts are text, so comparing an order total with freeship_amount needs a parse, which
	 * throws on "" or null.
	 */
	private String freeship_amount;
	private String shipfee;
	private String notice;
	private String send;
	private String full_discount;
	/**
	 * Also text: a score such as "4.5" stays a string until parsed.
	 */
	private String score;
	private String shop_sale;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getService_time_start() {
		return service_time_start;
	}

	public void setService_time_start(String service_time_start) {
		this.service_time_start = service_time_start;
	}

	public String getService_time_end() {
		return service_time_end;
	}

	public void setService_time_end(String service_time_end) {
		this.service_time_end = service_time_end;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFreeship_amount() {
		return freeship_amount;
	}

	public void setFreeship_amount(String freeship_amount) {
		this.freeship_amount = freeship_amount;
	}

	public String getShipfee() {
		return shipfee;
	}

	public void setShipfee(String shipfee) {
		this.shipfee = shipfee;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public String getFull_discount() {
		return full_discount;
	}

	public void setFull_discount(String full_discount) {
		this.full_discount = full_discount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getShop_sale() {
		return shop_sale;
	}

	public void setShop_sale(String shop_sale) {
		this.shop_sale = shop_sale;
	}
}
