/*
 * Pairs a category's id and name with its goods count, all strings stored without checks, so the
 * count must be parsed before any arithmetic. Serializable, so it can pass between screens.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One goods category with its goods count.
 */
public class ClassView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cate_id;
	private String cate_name;
	private String number;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
