/*
 * Groups one shop's cart: the shop's id, name, hours and status, string totals, and three linked
 * objects (an address, a result and a list of cart entries), each stored by reference. The totals
 * allnum, allmoney and allmarketmoney are set from outside and never recomputed from mCartView, so
 * they keep their last set values even after the list changes.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cart of one shop: its goods, totals and the default address.
 */
public class ShopCart implements Serializable {
	/**
	 * Serializing this object also writes mAddress, mResultView and each CartView, so every one of
	 * those objects must be Serializable or writing throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	private String siteid;
	private String sitename;
	private String service_time_start;
	private String service_time_end;
	private String shopstatus;
	private String allnum;
	private String allmoney;
	private String allmarketmoney;
	private AddressView mAddress;
	private ResultView mResultView;
	private ArrayList<CartView> mCartView;

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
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

	public void setShopstatus(String shopstatus) {
		this.shopstatus = shopstatus;
	}

	public String getAllnum() {
		return allnum;
	}

	public void setAllnum(String allnum) {
		this.allnum = allnum;
	}

	public String getAllmoney() {
		return allmoney;
	}

	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}

	public void setAllmarketmoney(String allmarketmoney) {
		this.allmarketmoney = allmarketmoney;
	}

	public AddressView getmAddress() {
		return mAddress;
	}

	public void setmAddress(AddressView mAddress) {
		this.mAddress = mAddress;
	}

	public ResultView getmResultView() {
		return mResultView;
	}

	public void setmResultView(ResultView mResultView) {
		this.mResultView = mResultView;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this cart.
	 */
	public ArrayList<CartView> getmCartView() {
		return mCartView;
	}

	public void setmCartView(ArrayList<CartView> mCartView) {
		this.mCartView = mCartView;
	}
}
