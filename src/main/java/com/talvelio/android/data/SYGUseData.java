/*
 * Holds one listed order's display fields as strings, with ret, count and msg stored on the same
 * instance, all kept and returned unchanged. Because ret, count and msg belong to each instance,
 * every item in a list holds its own copy, and nothing here keeps them equal across items.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One recent errand order that the errand service shows to everyone.
 */
public class SYGUseData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String add_time;
	private String map_location;
	private String order_id;
	/**
	 * spendtime is text like every other field; any arithmetic on it needs parsing by the caller,
	 * which must handle null and non-numeric values.
	 */
	private String spendtime;
	private String title;
	private String type;
	private String uname;
	private String outsrc;
	private String ret;
	/**
	 * count is a string, not a number; as strings "10" sorts before "9", so parse it before
	 * comparing or adding.
	 */
	private String count;
	private String msg;

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getMap_location() {
		return map_location;
	}

	public void setMap_location(String map_location) {
		this.map_location = map_location;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getSpendtime() {
		return spendtime;
	}

	public void setSpendtime(String spendtime) {
		this.spendtime = spendtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getOutsrc() {
		return outsrc;
	}

	public void setOutsrc(String outsrc) {
		this.outsrc = outsrc;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
