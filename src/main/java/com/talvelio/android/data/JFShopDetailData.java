/*
 * Carries one points shop goods record as plain strings that are set one by one and read back
 * unchanged. No field is checked or converted, and each stays null until its setter runs.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * A points shop goods detail.
 */
public class JFShopDetailData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String jid;
	private String status01;
	private String cate;
	/**
	 * Stock is also text, so a caller that tests for zero or empty stock must parse it and treat
	 * null as unknown.
	 */
	private String stock;
	/**
	 * The points cost as text; any arithmetic against a points balance needs the caller to parse
	 * it first.
	 */
	private String jifen;
	private String market_price;
	private String name;
	private String default_image;
	private String content;
	private String sales;
	private String status;

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setStatus01(String status01) {
		this.status01 = status01;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
