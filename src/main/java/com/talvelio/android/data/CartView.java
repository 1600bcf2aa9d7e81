/*
 * Holds the fields of one cart line as strings exactly as set, so numeric values such as price,
 * stock and quantity must be parsed by whoever reads them. An unset field stays null. The one
 * non-text field, ischeck, starts false, so a new line is unselected until setIscheck(true) is
 * called.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One goods line in the cart; ischeck is the screen's own selection mark.
 */
public class CartView implements Serializable {
	/**
	 * A fixed id lets a serialized copy, such as one passed to another screen, be read back while
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String fid;
	private String cate_id;
	private String rid;
	private String status;
	private String type;
	private String close;
	private String del;
	private String sid;
	private String stock;
	/**
	 * Text, not a number: Double.parseDouble throws NumberFormatException on "" and
	 * NullPointerException on null, so a reader must handle both when the value was never set.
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
	private String tip;
	private String is_best;
	private String limit_buy;
	private String bar_code;
	private String amount;
	private String market_amount;
	/**
	 * A line total needs both strings parsed: price "2.50" and quantity "3" give 7.5.
	 */
	private String quantity;
	private String startdate;
	private String enddate;
	private String is_miao;
	private String shopstatus;
	/**
	 * A plain boolean that serializes with the other fields, so a copy passed to another screen
	 * keeps its selection.
	 */
	private boolean ischeck;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public void setDel(String del) {
		this.del = del;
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

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setIs_best(String is_best) {
		this.is_best = is_best;
	}

	public void setLimit_buy(String limit_buy) {
		this.limit_buy = limit_buy;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMarket_amount(String market_amount) {
		this.market_amount = market_amount;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getIs_miao() {
		return is_miao;
	}

	public void setIs_miao(String is_miao) {
		this.is_miao = is_miao;
	}

	public String getShopstatus() {
		return shopstatus;
	}

	public void setShopstatus(String shopstatus) {
		this.shopstatus = shopstatus;
	}

	public boolean getIscheck() {
		return ischeck;
	}

	/**
	 * Changing the mark does not make any list redraw; the caller refreshes its own view.
	 */
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
