/*
 * Turns the points-mall server responses into data objects: each public method asks WebHttpHelper
 * for a raw JSON string, parses it with org.json, and copies named fields into the JF or Jf beans
 * through their setters. The list methods return null for an empty or null response or for any
 * JSONException, and otherwise a list. The detail and exchange methods return a single bean or
 * null. No state is kept between calls, so the methods can be called in any order and callers must
 * null-check every result.
 */
package com.talvelio.frame;

import com.talvelio.android.data.JFShopDetailData;
import com.talvelio.android.data.JFShopListData;
import com.talvelio.android.data.JFShopstartData;
import com.talvelio.android.data.JFduihuanData;
import com.talvelio.android.integralshop.data.JfChangeData;
import com.talvelio.android.integralshop.data.JfCountData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JFJsonProcessHelper {

	/**
	 * 积分商城首页商品物品列表显示
	 * */
	public static ArrayList<JFShopstartData> jsonProcess_getjifenindex(String ince,String uid,String page) {
		ArrayList<JFShopstartData> shopList = null;
		
		// get数据
		String resultData = WebHttpHelper.jfindex(ince, uid, page);
		// An empty or null response leaves shopList null; since "".equals(null) is false, a null
		// response passes the first test and is stopped by the second.
		if (!"".equals(resultData) && resultData != null) {
			shopList = new ArrayList<JFShopstartData>();
			JSONObject resultJSON;
			try {
				// 解析
				resultJSON = new JSONObject(resultData);
				String status = resultJSON.getString("status");
				if ("1".equals(status) && !"".equals(status)) {
					// The page-level header fields go into one JFShopstartData, so a successful
					// call yields a list holding exactly one element whose nested list carries the
					// items.
					JFShopstartData JFshopdata = new JFShopstartData();
					JFshopdata.setCount(resultJSON.getString("count"));
					JFshopdata.setImg(resultJSON.getString("img"));
					JFshopdata.setJifen(resultJSON.getString("jifen"));
					JFshopdata.setNumber(resultJSON.getString("number"));
					JFshopdata.setRule(resultJSON.getString("rule"));
					JFshopdata.setTitle(resultJSON.getString("title"));
					JFshopdata.setStatus(status);
					
					ArrayList<JFShopListData> jfList = new ArrayList<JFShopListData>();
					// A missing "list" key, or a missing field in any single item, throws
					// JSONException and discards the whole page rather than skipping that item.
					JSONArray jsonArray = resultJSON.getJSONArray("list");
					int iSize = jsonArray.length();
					for (int i = 0; i < iSize; i++) {
					JSONObject	resultJSON1 = jsonArray.getJSONObject(i);
					JFShopListData shoplistdata = new JFShopListData();
					shoplistdata.setJid(resultJSON1.getString("jid"));
					shoplistdata.setStatus(resultJSON1.getString("status"));
					shoplistdata.setClose(resultJSON1.getString("close"));
					shoplistdata.setStock(resultJSON1.getString("stock"));
					shoplistdata.setJifen(resultJSON1.getString("jifen"));
					shoplistdata.setName(resultJSON1.getString("name"));
					shoplistdata.setDefault_image(resultJSON1.getString("default_image"));
					shoplistdata.setTip(resultJSON1.getString("tip"));
					shoplistdata.setKeywords(resultJSON1.getString("keywords"));
					
					shoplistdata.setContent(resultJSON1.getString("content"));
					shoplistdata.setAddtime(resultJSON1.getString("addtime"));
					shoplistdata.setUptime(resultJSON1.getString("uptime"));
					shoplistdata.setSales(resultJSON1.getString("sales"));
					
				
					jfList.add(shoplistdata);
					}
					JFshopdata.setJfshoplist(jfList);
					shopList.add(JFshopdata);
				} else {
					// Any status other than "1" turns the already created empty list back into
					// null, so callers cannot tell a refused request from a network failure.
					shopList = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Resetting here means a half-filled list is never returned after a parse error.
				shopList = null;
			}

		}

		return shopList;
	}
	/**
	 * 
	 * 积分商城物品详情
	 * */
	public static JFShopDetailData jsonProcess_getjifenfoodinfo(String ince ,String jid) {
		JFShopDetailData  jfdata = null;
		
		// get数据
		String resultData = WebHttpHelper.jffoodinfo(ince, jid);
		if (resultData != null && !"".equals(resultData)) {
			
			JSONObject resultJSON;
			try {
				// 解析
				resultJSON = new JSONObject(resultData);
				String status = resultJSON.getString("status");
				// info is read before the status check, so a response without info throws and
				// yields null even when status is "1".
				String info = resultJSON.getString("info");
				
				if (status.equals("1")&&!"".equals(info)) {
					jfdata = new JFShopDetailData();
					// The info value is taken as text and parsed again as an object; an info that
					// is not an object throws, and the catch clears the partly filled jfdata.
					JSONObject infojson = new JSONObject(info);
					jfdata.setJid(infojson.getString("jid"));
					jfdata.setStatus01(infojson.getString("status"));
					jfdata.setCate(infojson.getString("cate"));
					jfdata.setStock(infojson.getString("stock"));
					jfdata.setJifen(infojson.getString("jifen"));
					jfdata.setMarket_price(infojson.getString("market_price"));
					
					jfdata.setName(infojson.getString("name"));
					jfdata.setDefault_image(infojson.getString("default_image"));
					jfdata.setContent(infojson.getString("content"));
					jfdata.setSales(infojson.getString("sales"));
					
					// The outer response status is stored here, while the item's own status field
					// went to setStatus01, so the two are kept apart.
					jfdata.setStatus(status);
					
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jfdata = null;
			}

		}

		return jfdata;
	}
	
	/**
	 * 兑换商品!
	 * */
	public static JFduihuanData jsonProcess_getduihuan(String ince ,String uid ,String jid ) {
		JFduihuanData jfdata = null;
		
		// get数据
		String resultData = WebHttpHelper.jfduihuan(ince, uid, jid);
		if (resultData != null && !"".equals(resultData)) {
			
			JSONObject resultJSON;
			try {
				// 解析
				resultJSON = new JSONObject(resultData);
				String status = resultJSON.getString("status");
				
				// Status "1" carries its message under info and "0" under fail; any other status
				// leaves jfdata null, and null is what the caller gets back.
				if (status.equals("1")) {
					jfdata = new JFduihuanData();
					String info  = resultJSON.getString("info");
					jfdata.setInfo(info);
				}else if(status.equals("0")){
					jfdata = new JFduihuanData();
					String info  = resultJSON.getString("fail");
					jfdata.setFail(info);
				}
				if (jfdata != null) {
					jfdata.setStatus(status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jfdata = null;
			}

		}

		return jfdata;
	}
	
	/***
	 * 兑换记录!
	 * */
	public static ArrayList<JfChangeData> jsonProcess_getjfchangelist(String ince,String uid,String page) {
		ArrayList<JfChangeData> jfdata = null;
		
		// get数据
		String resultData = WebHttpHelper.jfchangelist(ince, uid, page);
		if (!"".equals(resultData) && resultData != null) {
			jfdata = new ArrayList<JfChangeData>();
			JSONObject resultJSON;
			try {
				
				// 解析
				resultJSON = new JSONObject(resultData);
				String status = resultJSON.getString("status");
				// Success needs status "1" and an info whose text is not empty; info is then read
				// again as an array, so an info that is not an array throws and the method returns
				// null.
				if ("1".equals(status) && !"".equals(resultJSON.getString("info"))) {
					
					// count and number are page-level values copied into every record, so the
					// caller can read them from any element, for example the first.
					String count = resultJSON.getString("count");
					String number = resultJSON.getString("number");
					JSONArray jsonArray =resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i <iSize; i++) {
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						JfChangeData mydata = new JfChangeData();
						mydata.setId(resultJSON1.getString("id"));
						mydata.setDefault_image(resultJSON1.getString("default_image"));
						mydata.setFname(resultJSON1.getString("jname"));
						mydata.setAdd_time(resultJSON1.getString("add_time"));
						mydata.setShstatus(resultJSON1.getString("status"));
						mydata.setCount(count);
						mydata.setNumber(number);
						mydata.setStatus(status);
						jfdata.add(mydata);
					}
				}else{
					JfChangeData mydata = new JfChangeData();
					mydata.setStatus(status);
					mydata.setMessage(resultJSON.getString("fail"));
					jfdata.add(mydata);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jfdata = null;
			}

		}

		return jfdata;
	}
	
	/***
	 * 积分记录!
	 * */
	public static ArrayList<JfCountData> jsonProcess_getjfcountlist(String ince,String uid,String page) {
		ArrayList<JfCountData> jfdata = null;
		
		// get数据
		String resultData = WebHttpHelper.jfchangelist(ince, uid, page);
		if (!"".equals(resultData) && resultData != null) {
			jfdata = new ArrayList<JfCountData>();
			JSONObject resultJSON;
			try {
				
				// 解析
				resultJSON = new JSONObject(resultData);
				String status = resultJSON.getString("status");
				if ("1".equals(status) && !"".equals(resultJSON.getString("info"))) {
					
					String count = resultJSON.getString("count");
					String number = resultJSON.getString("number");
					JSONArray jsonArray =resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i <iSize; i++) {
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						JfCountData mydata = new JfCountData();
						mydata.setTypename(resultJSON1.getString("typename"));
						mydata.setMark(resultJSON1.getString("mark"));
						mydata.setCredit(resultJSON1.getString("credit"));
						mydata.setAddtime(resultJSON1.getString("addtime"));
						mydata.setCount(count);
						mydata.setNumber(number);
						mydata.setStatus(status);
						jfdata.add(mydata);
					}
				}else{
					// As with the exchange records, a refused request becomes one record carrying
					// only status and the fail text.
					JfCountData mydata = new JfCountData();
					mydata.setStatus(status);
					mydata.setMessage(resultJSON.getString("fail"));
					jfdata.add(mydata);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jfdata = null;
			}

		}

		return jfdata;
	}
}
