/*
 * Holds one shop summary and its goods list, with the summary fields as strings and the goods as
 * ShopToFoodView objects kept by reference. Since ShopToFoodView is Serializable, the whole shop
 * and its goods can go through Java serialization together.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop on the home page with its goods.
 */
public class SpeedShopView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String siteid;
	private String sitename;
	/**
	 * score is text; parse it before any numeric use, and handle null or malformed values.
	 */
	private String score;
	private String time;
	private String img;
	private String full_discount;
	private String shop_sale;
	private String send;
	/**
	 * Null until setFoods is called; the getter hands back this same list, so changes made through
	 * it show in this object.
	 */
	private ArrayList<ShopToFoodView> foods;
	/**
	 * mStatus and status are distinct fields; getmStatus reads only mStatus, so a value passed to
	 * setStatus is not visible through it.
	 */
	private String mStatus;
	private String status;
	private String isbest;
	private String fail;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFull_discount() {
		return full_discount;
	}

	public void setFull_discount(String full_discount) {
		this.full_discount = full_discount;
	}

	public String getShop_sale() {
		return shop_sale;
	}

	public void setShop_sale(String shop_sale) {
		this.shop_sale = shop_sale;
	}

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public ArrayList<ShopToFoodView> getFoods() {
		return foods;
	}

	public void setFoods(ArrayList<ShopToFoodView> foods) {
		this.foods = foods;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIsbest(String isbest) {
		this.isbest = isbest;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}
}
