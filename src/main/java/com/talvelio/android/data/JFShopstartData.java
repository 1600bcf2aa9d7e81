/*
 * Bundles the points shop page: single text fields plus the list of goods entries, all set and
 * read through plain accessors.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The points shop page: the user's points, the rule, the banner and the goods.
 */
public class JFShopstartData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String count;
	private String img;
	private String jifen;
	private String number;
	private String rule;
	private String title;
	private String status;
	/**
	 * Its entries must be Serializable for the whole object to serialize. JFShopListData and
	 * ArrayList both are, and a null list also serializes.
	 */
	private ArrayList<JFShopListData> jfshoplist;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this
	 * object.
	 */
	public ArrayList<JFShopListData> getJfshoplist() {
		return jfshoplist;
	}

	public void setJfshoplist(ArrayList<JFShopListData> jfshoplist) {
		this.jfshoplist = jfshoplist;
	}
}
