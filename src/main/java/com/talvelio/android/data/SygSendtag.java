package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The choices of an errand form (item types, price kinds), or the comment tags of an order.
 */
public class SygSendtag implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ret;
	private String msg;
	private ArrayList<String> itemtype;
	private ArrayList<SygPricekind> pricekind;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<String> getItemtype() {
		return itemtype;
	}

	public void setItemtype(ArrayList<String> itemtype) {
		this.itemtype = itemtype;
	}

	public ArrayList<SygPricekind> getPricekind() {
		return pricekind;
	}

	public void setPricekind(ArrayList<SygPricekind> pricekind) {
		this.pricekind = pricekind;
	}
}
