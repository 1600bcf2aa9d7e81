/*
 * Holds one buyer entry for a spike sale record: uid, uname, order_id, head and add_time. Each is
 * stored as text and returned unchanged.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One buyer in a spike sale goods detail.
 */
public class MiaoShaDetailListData implements Serializable {
	/**
	 * Kept at 1 so older serialized copies still load after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String uname;
	private String order_id;
	private String head;
	private String add_time;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
