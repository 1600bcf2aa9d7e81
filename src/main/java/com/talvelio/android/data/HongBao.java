/*
 * Holds one bonus record as plain text fields. Setters store each value as given and getters
 * return it unchanged, with no checks or conversion. It is Serializable, so the whole record can
 * be written and read back as one object.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * A bonus that the order confirmation offers for the order.
 */
public class HongBao implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still reads older serialized copies after fields are
	 * added; the new fields then come back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String bonus_id;
	private String is_use;
	private String item_id;
	private String items;
	/**
	 * Kept as a String like every field here. A caller that compares it with an amount must parse
	 * it and handle null or non-numeric text itself.
	 */
	private String limit_money;
	private String type;
	private String type_money;
	private String type_name;
	private String use_end_date;
	private String use_start_date;
	private String user_id;

	public void setBonus_id(String bonus_id) {
		this.bonus_id = bonus_id;
	}

	public void setIs_use(String is_use) {
		this.is_use = is_use;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getLimit_money() {
		return limit_money;
	}

	public void setLimit_money(String limit_money) {
		this.limit_money = limit_money;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_money() {
		return type_money;
	}

	public void setType_money(String type_money) {
		this.type_money = type_money;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setUse_end_date(String use_end_date) {
		this.use_end_date = use_end_date;
	}

	public void setUse_start_date(String use_start_date) {
		this.use_start_date = use_start_date;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
