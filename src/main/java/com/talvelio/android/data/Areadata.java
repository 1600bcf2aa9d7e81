/*
 * Pairs an area's id with its display name, both strings set and read without checks;
 * Serializable, so it can be handed between screens.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One area in the area list.
 */
public class Areadata implements Serializable {
	private static final long serialVersionUID = 1L;
	private String area_id;
	private String name;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
