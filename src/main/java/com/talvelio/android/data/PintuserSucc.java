/*
 * Holds one user in a group buy as uname, head, add_time and leader, each stored as given. leader
 * is a String, not a boolean, so any check on it is a string comparison by the caller.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One user in a group buy.
 */
public class PintuserSucc implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uname;
	private String head;
	private String add_time;
	private String leader;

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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}
}
