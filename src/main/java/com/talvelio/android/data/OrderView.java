/*
 * Pairs a dish id with its stock value, both as Strings. It uses the same field names as
 * OrderCartView.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * 订单解析
 * 
 */
public class OrderView implements Serializable {
	private static final long serialVersionUID = 1L;
	/** id **/
	private String fid;
	/** 库存 **/
	private String stock;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

}
