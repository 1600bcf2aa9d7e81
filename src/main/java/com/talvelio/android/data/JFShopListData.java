/*
 * Stores one points shop list entry as plain text fields. Setters store the given reference as is
 * and getters hand it back with no checks, so null or blank values pass straight through.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One goods in the points shop list.
 */
public class JFShopListData implements Serializable {
	/**
	 * Left at 1 so serialized copies still load after fields are added; fields missing from the
	 * stream read back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * jid is the only identifier this class exposes through a getter. It is kept as text, so
	 * compare it with equals, not ==.
	 */
	private String jid;
	private String status;
	private String close;
	private String stock;
	private String jifen;
	private String name;
	private String default_image;
	private String tip;
	private String keywords;
	private String content;
	private String addtime;
	private String uptime;
	private String sales;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setClose(String close) {
		this.close = close;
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

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}
}
