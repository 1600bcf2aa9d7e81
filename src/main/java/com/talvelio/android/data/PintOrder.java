/*
 * Holds a group buy order confirmation: the goods id, name and prices, the ship fee, and the
 * default address as addritemid, uname, phone and address. It also carries status and message for
 * the call's result. Every value is text, stored and returned unchanged.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * A group buy order confirmation: goods, price, fee and the default address.
 */
public class PintOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String fid;
	private String name;
	/**
	 * price and ship_fee are separate strings, so a payable total needs both parsed and added; for
	 * example, 19 plus 3 gives 22. Null is left for the caller to handle.
	 */
	private String price;
	private String market_price;
	/**
	 * addritemid and the three contact fields are independent; setting one does not clear or fill
	 * the others.
	 */
	private String addritemid;
	private String uname;
	private String phone;
	private String address;
	private String ship_fee;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getAddritemid() {
		return addritemid;
	}

	public void setAddritemid(String addritemid) {
		this.addritemid = addritemid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(String ship_fee) {
		this.ship_fee = ship_fee;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
