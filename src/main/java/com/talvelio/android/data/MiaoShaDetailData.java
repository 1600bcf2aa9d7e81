/*
 * Holds a spike sale goods record with its shop and buyer list nested inside. The flat text fields
 * describe the goods and its sale dates, shopmeview holds one MiaoShaShopView, and detaildata
 * holds a list of MiaoShaDetailListData. Everything is set through setters and read back
 * unchanged. Both nested types are Serializable, so the whole tree serializes as one object.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A spike sale goods detail, with its shop and the list of buyers.
 */
public class MiaoShaDetailData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String cate_id;
	private String sid;
	private String stock;
	/**
	 * price and market_price are text, so showing a saving means parsing both; for "10" and "25"
	 * the difference is 15. A null or non-numeric value is left for the caller to handle.
	 */
	private String price;
	private String market_price;
	private String check_price;
	private String credit;
	private String add_time;
	private String guarantee_period;
	private String sales;
	private String name;
	private String default_image;
	/**
	 * startdate and enddate are kept exactly as given with no parsing, so a caller must parse them
	 * to compare the sale window with the current time.
	 */
	private String startdate;
	private String enddate;
	private String endtime;
	private String foodorder;
	private String status;
	private String content;
	private MiaoShaShopView shopmeview;
	private ArrayList<MiaoShaDetailListData> detaildata;

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getStock() {
		return stock;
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

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setGuarantee_period(String guarantee_period) {
		this.guarantee_period = guarantee_period;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getName() {
		return name;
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

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFoodorder(String foodorder) {
		this.foodorder = foodorder;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public MiaoShaShopView getShopmeview() {
		return shopmeview;
	}

	public void setShopmeview(MiaoShaShopView shopmeview) {
		this.shopmeview = shopmeview;
	}

	/**
	 * Returns the stored list reference, not a copy, and gives null if setDetaildata was never
	 * called.
	 */
	public ArrayList<MiaoShaDetailListData> getDetaildata() {
		return detaildata;
	}

	public void setDetaildata(ArrayList<MiaoShaDetailListData> detaildata) {
		this.detaildata = detaildata;
	}
}
