package com.talvelio.android.data;

/**
 * One send or fetch kind on the errand service home: the same fields as a buy-for-me kind.
 */
public class SYGSendToGet extends SYGBuy {
	private static final long serialVersionUID = 1L;
}
