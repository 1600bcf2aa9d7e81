/*
 * Pairs a setting id with a price value, both as strings. Unlike the other data classes, it is not
 * Serializable.
 */
package com.talvelio.android.data;

/** 
 * 随意购更多价格
 *
 */
public class SygPricekind {

	private String setting_id;
	private String value;
	public String getSetting_id() {
		return setting_id;
	}
	public void setSetting_id(String setting_id) {
		this.setting_id = setting_id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
