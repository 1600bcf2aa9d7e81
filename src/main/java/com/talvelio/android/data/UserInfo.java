/*
 * Keeps two text values, level and credit, with plain accessors; credit is a string, so arithmetic
 * on it needs parsing first.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The user's level and points.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String level;
	private String credit;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}
}
