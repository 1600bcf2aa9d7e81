/*
 * Holds the order confirmation screen's data: fees, food totals before and after discount, the
 * amount payable, delivery time, a status flag, and three lists (red packets, addresses, cart
 * lines). All money values stay as Strings, so any arithmetic on them needs parsing by the caller.
 * The list getters return the stored list itself, and the setters keep the reference passed in, so
 * changes made on either side are shared.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * 订单确认界面解析
 */
public class OrderDataListView implements Serializable{
	/**
	 * The full-discount accessors sit above the field list but work like the rest: a plain get and
	 * set of the reduction amount string.
	 */
	public String getFull_discount() {
		return full_discount;
	}
	public void setFull_discount(String full_discount) {
		this.full_discount = full_discount;
	}
	private static final long serialVersionUID = 1L;
	/** 送货费 **/
	private String ship_fee;
	/** 包装费 **/
	private String packing_fee;
	/** 未打折前的价格 **/
	private String food_total_price;
	/** 打折后的价格 **/
	private String food_total_market_price;
	/** 饭档的总液额  市场价格**/
	private String market_price;
	/** 充值剩余的余额 **/
	private String fail;
	/** 应付的总液额 **/
	private String total_price;
	/** 送餐时间 **/
	private String expect_time;
	/** 1.为了标示操作成功，2.标示操作失败 **/
	private String Status;
	/** 订单满减数  **/
	private String full_discount;
	/** 红包列表 **/
	private ArrayList<HongBao> mHongBao;
	/** 地址列表 **/
	private ArrayList<AddressView> mAddressView;
	/** 购物车数据解析 **/
	private List<OrderCartView> mOrderCart;

	public String getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(String ship_fee) {
		this.ship_fee = ship_fee;
	}

	public String getPacking_fee() {
		return packing_fee;
	}

	public void setPacking_fee(String packing_fee) {
		this.packing_fee = packing_fee;
	}

	public String getFood_total_price() {
		return food_total_price;
	}

	public void setFood_total_price(String food_total_price) {
		this.food_total_price = food_total_price;
	}

	public String getFood_total_market_price() {
		return food_total_market_price;
	}

	public void setFood_total_market_price(String food_total_market_price) {
		this.food_total_market_price = food_total_market_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getExpect_time() {
		return expect_time;
	}

	public void setExpect_time(String expect_time) {
		this.expect_time = expect_time;
	}

	/**
	 * Compare Status as a string ("1" success, "2" failure). The field is text and stays null
	 * until it is set.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public ArrayList<HongBao> getmHongBao() {
		return mHongBao;
	}

	public void setmHongBao(ArrayList<HongBao> mHongBao) {
		this.mHongBao = mHongBao;
	}

	public ArrayList<AddressView> getmAddressView() {
		return mAddressView;
	}

	public void setmAddressView(ArrayList<AddressView> mAddressView) {
		this.mAddressView = mAddressView;
	}

	/**
	 * mOrderCart is typed as List, unlike the ArrayList fields, so any List implementation may be
	 * stored and is returned unchanged.
	 */
	public List<OrderCartView> getmOrderCart() {
		return mOrderCart;
	}

	public void setmOrderCart(List<OrderCartView> mOrderCart) {
		this.mOrderCart = mOrderCart;
	}

}
