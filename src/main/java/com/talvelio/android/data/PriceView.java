/*
 * Holds one price filter choice as priceid and pricename, both stored unchanged as text; compare
 * priceid with equals, not ==.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One price range in a goods list's price filter.
 */
public class PriceView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String priceid;
	private String pricename;

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getPricename() {
		return pricename;
	}

	public void setPricename(String pricename) {
		this.pricename = pricename;
	}
}
