/*
 * Holds one person currently in a group buy: display name, avatar URL, people still needed, expiry
 * flag, remaining time, award type, success count and tuan id. All values are Strings, and each
 * setter stores its argument unchanged.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/** 
 * 拼单中的人
 * 
 */
public class Pintusering implements Serializable{
	private static final long serialVersionUID = 1L;
	/** uname   名称 **/
	private String uname;
	/** 头像的url地址 **/
	private String head;
	/** 还差多细拼单 成功**/
	private String lastnum;
	/** 是否过期  1过期了 其他没有过期  **/
	private String expired;
	/** 剩余时间 **/
	private String shuyutime;
	/** 1.金牌销客 2.成功邀请奖 3.团长奖 **/
	private String isjin;
	/** 成功拼吃人数 **/
	private String successnum;
	/** 其他拼单人id **/
	private String tuan_id;
	
	public String getTuan_id() {
		return tuan_id;
	}
	public void setTuan_id(String tuan_id) {
		this.tuan_id = tuan_id;
	}
	public String getSuccessnum() {
		return successnum;
	}
	public void setSuccessnum(String successnum) {
		this.successnum = successnum;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getLastnum() {
		return lastnum;
	}
	public void setLastnum(String lastnum) {
		this.lastnum = lastnum;
	}
	public String getExpired() {
		return expired;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	/**
	 * shuyutime is the remaining time as raw text. No unit or format is fixed here, so any
	 * countdown must parse it itself.
	 */
	public String getShuyutime() {
		return shuyutime;
	}
	public void setShuyutime(String shuyutime) {
		this.shuyutime = shuyutime;
	}
	public String getIsjin() {
		return isjin;
	}
	public void setIsjin(String isjin) {
		this.isjin = isjin;
	}
	
	
	
}
