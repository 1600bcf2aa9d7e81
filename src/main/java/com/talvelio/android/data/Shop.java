/*
 * Holds one shop's settings, money and display fields as strings, set and read back unchanged with
 * no validation or conversion. Amounts such as shipfee, freeship_amount, balance and
 * freeze_balance are text, and so are the service_time_start and service_time_end pair. Any
 * numeric or time comparison on them therefore needs parsing by the caller, which must cope with
 * null or malformed values.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One shop in a shop list.
 */
public class Shop implements Serializable {
	/**
	 * Java serialization checks this id on read; changing it makes shops serialized under the old
	 * id fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String site_id;
	private String send;
	private String uid;
	private String employee_id;
	private String owner_name;
	private String owner_bank;
	private String address;
	/**
	 * balance and freeze_balance are separate strings; nothing here adds, subtracts or compares
	 * them.
	 */
	private String balance;
	private String freeze_balance;
	private String site_name;
	/**
	 * No field here depends on another; setting freeship_amount, for example, leaves shipfee
	 * untouched, so any rule combining them lives in the caller.
	 */
	private String shipfee;
	/**
	 * Start and end are stored separately and never checked against each other; an end earlier
	 * than the start is kept as given.
	 */
	private String service_time_start;
	private String service_time_end;
	private String status;
	private String freeship_amount;
	private String shop_sale;
	private String is_self;
	private String zone_id;
	private String is_best;
	private String logo;
	private String shop_category;
	/**
	 * full_discount and first_discount are opaque strings; this class neither parses nor applies
	 * them.
	 */
	private String full_discount;
	private String first_discount;

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setEmployee_id(String employee_id) {
		this.employee_id = employee_id;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public void setOwner_bank(String owner_bank) {
		this.owner_bank = owner_bank;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setFreeze_balance(String freeze_balance) {
		this.freeze_balance = freeze_balance;
	}

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	public String getShipfee() {
		return shipfee;
	}

	public void setShipfee(String shipfee) {
		this.shipfee = shipfee;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFreeship_amount() {
		return freeship_amount;
	}

	public void setFreeship_amount(String freeship_amount) {
		this.freeship_amount = freeship_amount;
	}

	public String getShop_sale() {
		return shop_sale;
	}

	public void setShop_sale(String shop_sale) {
		this.shop_sale = shop_sale;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public void setIs_best(String is_best) {
		this.is_best = is_best;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getShop_category() {
		return shop_category;
	}

	public void setShop_category(String shop_category) {
		this.shop_category = shop_category;
	}

	public String getFull_discount() {
		return full_discount;
	}

	public void setFull_discount(String full_discount) {
		this.full_discount = full_discount;
	}

	public String getFirst_discount() {
		return first_discount;
	}

	public void setFirst_discount(String first_discount) {
		this.first_discount = first_discount;
	}
}
