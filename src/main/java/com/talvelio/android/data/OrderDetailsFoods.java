/*
 * Holds one goods line of an order as name, price and quantity text. A line total needs both
 * numbers parsed; for example, price 12.5 and quantity 2 give 25.0.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One goods line of an order's details.
 */
public class OrderDetailsFoods implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fname;
	private String price;
	private String quantity;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
