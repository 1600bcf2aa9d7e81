/*
 * Holds the free-buy screen data: a ret code and msg, counts as text, the three-list cart grouped
 * in SYGCateData, shipping fee and weight limit, a list of special service types, and title,
 * distance, description, image and link strings. Per their field comments, some fields come from a
 * second interface, so one object merges two results.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 随意购数据
 * 
 * 
 * 
 */
public class SuiYiGouData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * ret and msg form a result code and message pair. This class does not interpret ret, so
	 * callers decide which values mean success.
	 */
	private String ret;
	private String msg;
	private String empnum;
	private String buy_orders;
	/**
	 * CateData is a nested object rather than a list, so its three lists are reached through
	 * getCateData(). They may be null at either level.
	 */
	private SYGCateData CateData;
	/**配送费**/
	private String ship_fee;
	/**超重**/
	private String weight_limit;
	/**具有特殊属性的 许愿帮忙 帮我买 帮我送 **/
	private ArrayList<SYGType> SYGTypeList;
	/**第二接口的standard_title 字段**/
	private String title;
	/**第二接口的   排除距离  **/
	private String add_distance;
	private String description;
	private String image;
	private String href;
	
	
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getShip_fee() {
		return ship_fee;
	}
	public void setShip_fee(String ship_fee) {
		this.ship_fee = ship_fee;
	}
	public String getWeight_limit() {
		return weight_limit;
	}
	public void setWeight_limit(String weight_limit) {
		this.weight_limit = weight_limit;
	}
	public ArrayList<SYGType> getSYGTypeList() {
		return SYGTypeList;
	}
	public void setSYGTypeList(ArrayList<SYGType> sYGTypeList) {
		SYGTypeList = sYGTypeList;
	}
	public SYGCateData getCateData() {
		return CateData;
	}
	public void setCateData(SYGCateData cateData) {
		CateData = cateData;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getEmpnum() {
		return empnum;
	}
	public void setEmpnum(String empnum) {
		this.empnum = empnum;
	}
	public String getBuy_orders() {
		return buy_orders;
	}
	public void setBuy_orders(String buy_orders) {
		this.buy_orders = buy_orders;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAdd_distance() {
		return add_distance;
	}
	public void setAdd_distance(String add_distance) {
		this.add_distance = add_distance;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	
}
