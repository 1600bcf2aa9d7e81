/*
 * Carries one bonus record as strings through getters and setters, with no parsing or validation,
 * so each value is null until a setter runs.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One of the user's bonuses.
 */
public class UserBonus implements Serializable {
	private static final long serialVersionUID = 1L;
	private String item_id;
	private String type_name;
	/**
	 * type_money and limit_money are kept as text, so a check of an amount against the limit must
	 * convert both first: as strings, "10" sorts before "9".
	 */
	private String type_money;
	private String type;
	private String limit_money;
	/**
	 * The usable dates stay as unparsed strings, and nothing here makes the start come before the
	 * end.
	 */
	private String use_start_date;
	private String use_end_date;
	private String order_status;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_money() {
		return type_money;
	}

	public void setType_money(String type_money) {
		this.type_money = type_money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLimit_money() {
		return limit_money;
	}

	public void setLimit_money(String limit_money) {
		this.limit_money = limit_money;
	}

	public String getUse_start_date() {
		return use_start_date;
	}

	public void setUse_start_date(String use_start_date) {
		this.use_start_date = use_start_date;
	}

	public String getUse_end_date() {
		return use_end_date;
	}

	public void setUse_end_date(String use_end_date) {
		this.use_end_date = use_end_date;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
}
