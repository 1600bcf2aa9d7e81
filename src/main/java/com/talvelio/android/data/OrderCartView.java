/*
 * Holds one cart line on the order confirmation screen: dish id, stock flag, name, and both single
 * and multi-spec price strings. Every value is kept as a String, so checks such as stock "-1" for
 * unlimited must compare text or parse it first. Nothing here validates or converts what the
 * setters receive.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * 订单确认界面 cart数据
 * 
 */
public class OrderCartView implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 菜品id **/
	private String fid;
	/** 菜品库存 -1是无限个，0是没货了 ,1为有货 **/
	private String stock;
	/** 菜品名字 **/
	private String fname;
	/** 菜品价格 **/
	private String price;
	/** 市场价格 **/
	private String market_price;
	/** 多规格的时候是 规格名字 **/
	private String prices;
	/** 多规格的时候是 规格名字 **/
	private String market_prices;
	/** 多规格的时候是 规格了个数 例如3 **/
	private String check_price;

	public String getMarket_prices() {
		return market_prices;
	}

	public void setMarket_prices(String market_prices) {
		this.market_prices = market_prices;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	/**
	 * check_price holds the spec count as text, for example "3". Callers must parse it, and a null
	 * or non-numeric value comes back exactly as it was stored.
	 */
	public String getCheck_price() {
		return check_price;
	}

	public void setCheck_price(String check_price) {
		this.check_price = check_price;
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

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

}
