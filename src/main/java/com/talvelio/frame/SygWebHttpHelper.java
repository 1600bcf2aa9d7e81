/*
 * Sends the requests of the Freebuy endpoint: each public method builds an ordered list of form
 * parameters that starts with ince, posts it to one fixed URL through
 * WebHttpHelper.getWebContentPost, and returns the raw response string unchanged. Nothing is
 * parsed or stored here, so callers decode the JSON themselves and may call the methods in any
 * order. Only savesygorder does more, packing an address object into a JSON string before sending
 * it as one field.
 */
package com.talvelio.frame;

import com.talvelio.android.data.SygBuyaddr;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SygWebHttpHelper {

	/**
	 * 到底是代买还是代取
	 * */
	public static String get_helptype(String ince) {
		// Only ince is sent; the result is returned without any check, so callers must handle
		// whatever getWebContentPost yields, including an empty or null string.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取配送费用
	 * */
	public static String getshipfee(String ince, String lat1 , String lng1 ,String lat2 , String lng2) {
		// Two coordinate pairs are sent as the caller's strings, lat1/lng1 first and lat2/lng2
		// second; no range or format check happens here, so swapping the pairs or the lat/lng
		// order goes out unnoticed.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("lat1", lat1));
		list.add(new BasicNameValuePair("lng1", lng1));
		list.add(new BasicNameValuePair("lat2", lat2));
		list.add(new BasicNameValuePair("lng2", lng2));
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/***
	 * 获取收货地址列表
	 * */
	public static String get_user_addr(String ince, String uid , String is_default ) {  
		// is_default is passed through as given, with no check on its value.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();    
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("is_default", is_default));
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取红包信息
	 * */
	public static String getuser_bonus(String ince, String uid) {
		// Sends the user id alongside ince so the response can be specific to that uid.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("uid", uid));
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	
	/**
	 * 首页数据获取
	 * */
	public static String getindex_info(String ince, String lat, String lng) {
		// Coordinates are forwarded as strings exactly as received; any formatting such as decimal
		// places is the caller's job.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("lat", lat));
		list.add(new BasicNameValuePair("lng", lng));
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 保存生活购信息
	 * */
	public static String savesygorder(String ince, String uid, String get_addr_id, 
			String send_addr_id, String xiao_fee, String type, String title, String weight,
			String price, String price_kind, String order_mark, String bonus_use, SygBuyaddr buy_addr) {
		
		// The buy address travels as one JSON-encoded field rather than separate parameters; a
		// null buy_addr leaves the object empty, so the text "{}" is sent.
		JSONObject  jsonObject = new JSONObject();
			// Exceptions from put are swallowed, so the order is still posted with whatever keys
			// were added before the failure.
			try {
				if (buy_addr != null) {
					jsonObject.put("address", buy_addr.getAddress());
					jsonObject.put("road", buy_addr.getRoad());
					jsonObject.put("lat", buy_addr.getLat());
					jsonObject.put("lng", buy_addr.getLng());
				}
			} catch (Exception e) {
			}	
		
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		// The scalar order fields follow ince in a fixed order; each value is sent as the caller's
		// string, and none is validated or converted here.
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("get_addr_id", get_addr_id));
		list.add(new BasicNameValuePair("send_addr_id", send_addr_id));
		list.add(new BasicNameValuePair("xiao_fee", xiao_fee));
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("title", title));
		list.add(new BasicNameValuePair("weight", weight));
		list.add(new BasicNameValuePair("price", price));
		list.add(new BasicNameValuePair("price_kind", price_kind));
		list.add(new BasicNameValuePair("order_mark", order_mark));
		list.add(new BasicNameValuePair("bonus_use", bonus_use));
		// The address object is serialized only now, after all puts, so its text reflects every
		// key that was added above.
		list.add(new BasicNameValuePair("buy_addr", jsonObject.toString()));
		
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取订单列表
	 * */
	public static String getorder_list(String ince , String uid ,String page) {
		// page is passed as a string, so paging arithmetic and the first page number stay with the
		// caller.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("page", page));
		
		
		
		
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取订单详细信息
	 * */
	public static String getorder_info(String ince, String uid ,String order_id) {
		// The order is identified by order_id together with uid, both sent as given.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("order_id", order_id));
		
		
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取订单状态
	 * */
	public static String getorder_status(String ince, String order_id) {
		// Unlike the other order calls, no uid is sent, only ince and order_id.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("order_id", order_id));
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 改变订单状态
	 * */
	public static String getOrderstatus(String ince, String uid , String order_id ,String status) {
		// Sends the requested status value together with uid and order_id; the raw response is
		// returned for the caller to inspect for success or failure.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("order_id", order_id));
		list.add(new BasicNameValuePair("status", status));
		
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取所有订单列表
	 * */
	public static String getAllorderlist(String ince) {
		// Only ince is sent, with no uid or page parameter.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
	
	/**
	 * 获取配送员列表
	 * */
	public static String get_emp_list(String ince, String lat, String lng) {
		// Same parameter shape as getindex_info: ince plus one lat/lng pair, forwarded unchanged.
		String url = "http://www.shop.example/App/Freebuy/index";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		//安这个格式加入参数
		list.add(new BasicNameValuePair("ince", ince));
		list.add(new BasicNameValuePair("lat", lat));
		list.add(new BasicNameValuePair("lng", lng));
		
		
		
		
		
		
		
		
		
		
		String resultData = WebHttpHelper.getWebContentPost(url, list);
		return resultData ;
	}
}
