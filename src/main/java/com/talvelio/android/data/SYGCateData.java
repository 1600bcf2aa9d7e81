/*
 * Groups cart data into three lists: buy items, then SYGSendToGet entries for sending and for
 * getting. Send and get share one element type, so only the field that holds a list tells them
 * apart.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 随意购 购物车解析
 * 
 * 
 */
public class SYGCateData implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<SYGBuy> BuyData;
	private ArrayList<SYGSendToGet> SendData;
	private ArrayList<SYGSendToGet> GetData;

	public ArrayList<SYGBuy> getBuyData() {
		return BuyData;
	}

	public void setBuyData(ArrayList<SYGBuy> buyData) {
		BuyData = buyData;
	}

	public ArrayList<SYGSendToGet> getSendData() {
		return SendData;
	}

	public void setSendData(ArrayList<SYGSendToGet> sendData) {
		SendData = sendData;
	}

	public ArrayList<SYGSendToGet> getGetData() {
		return GetData;
	}

	public void setGetData(ArrayList<SYGSendToGet> getData) {
		GetData = getData;
	}

}
