/*
 * Holds one group-buy product's details: product info, prices and sales, the lists of people still
 * joining and of those who succeeded, the remaining head count, expiry and status flags, a help
 * link, stock, and the initiator id. Every scalar is a String, including counts and flags, so
 * callers parse or compare text. The two list getters return the stored ArrayList itself, so any
 * edits are shared with this object.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fixed serialVersionUID keeps old serialized forms readable after compatible field changes.
 * The Pintusering and PintuserSucc elements must also be Serializable, or serializing a non-empty
 * list fails.
 */
public class PintuanXq implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 商品id **/
	private String fid;
	/** 图片地址 **/
	private String default_image;
	
	/** 商品名称 **/
	private String name;
	
	/** 拼单人数 **/
	private String pingnum;
	
	/** 价格 **/
	private String price;
	
	/** 市场价格 **/
	private String market_price;
	
	/** 销售数量 **/
	private String sales;
	
	/** 商品内容 **/
	private String content;
	/** 正在拼单的人 **/
	private ArrayList<Pintusering> pinting;
	/** 拼单成功的人 **/
	private ArrayList<PintuserSucc> pintSucc;
	/** 还差多少人拼单成功 **/
	private String lastnum;
	/** 拼单是否过期 **/
	private String expired;
	/** 1.拼单进行中 2或者其他为拼单结束 **/
	private String status;
	/** 拼单完成人数  **/
	private String pinwan;
	/** 拼单玩法url地址 **/
	private String help_url;
	/** 库存 **/
	private String stock;
	/** 1.为可点击，2默认状态,什么都不走 **/
	private String dpstatus;
	/** 拼吃的总人数  **/
	private String  successnum;
	/** 拼单失败提示消息 **/
	private String  message;
	/** 拼单发起人的id  **/
	private String tzuid;
	
	
	/**
	 * tzuid identifies the group-buy initiator, so compare it to a user id as a string.
	 */
	public String getTzuid() {
		return tzuid;
	}
	public void setTzuid(String tzuid) {
		this.tzuid = tzuid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSuccessnum() {
		return successnum;
	}
	public void setSuccessnum(String successnum) {
		this.successnum = successnum;
	}
	/**
	 * dpstatus and status are separate flags: status tells whether the group buy is running ("1"),
	 * and dpstatus whether the control reacts to a tap. Check each one against its own codes.
	 */
	public String getDpstatus() {
		return dpstatus;
	}
	public void setDpstatus(String dpstatus) {
		this.dpstatus = dpstatus;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getHelp_url() {
		return help_url;
	}
	public void setHelp_url(String help_url) {
		this.help_url = help_url;
	}
	public String getPinwan() {
		return pinwan;
	}
	public void setPinwan(String pinwan) {
		this.pinwan = pinwan;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getExpired() {
		return expired;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	/**
	 * lastnum, pingnum, pinwan and successnum are counts stored as text. Nothing here keeps them
	 * consistent with each other or with the sizes of the lists.
	 */
	public String getLastnum() {
		return lastnum;
	}
	public void setLastnum(String lastnum) {
		this.lastnum = lastnum;
	}
	public ArrayList<PintuserSucc> getPintSucc() {
		return pintSucc;
	}
	public void setPintSucc(ArrayList<PintuserSucc> pintSucc) {
		this.pintSucc = pintSucc;
	}
	public ArrayList<Pintusering> getPinting() {
		return pinting;
	}
	public void setPinting(ArrayList<Pintusering> pinting) {
		this.pinting = pinting;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}



	public String getDefault_image() {
		return default_image;
	}
	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPingnum() {
		return pingnum;
	}
	public void setPingnum(String pingnum) {
		this.pingnum = pingnum;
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
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	
}
