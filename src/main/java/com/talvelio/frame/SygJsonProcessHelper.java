/*
 * Turns the JSON replies fetched through SygWebHttpHelper into the app's data beans, with one
 * static method per request. Each method passes its arguments to the matching SygWebHttpHelper
 * call and returns null when the reply is null or empty. Otherwise it parses the reply with
 * org.json and treats a "ret" value of "200" as success before reading "data". Any JSONException,
 * such as a missing required key, is printed and turns the whole result into null, so callers get
 * null both for a failed fetch and for a malformed reply. The methods share no state and need no
 * particular call order.
 */
package com.talvelio.frame;

import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.SYGBuy;
import com.talvelio.android.data.SYGCateData;
import com.talvelio.android.data.SYGDetailData;
import com.talvelio.android.data.SYGDetailList;
import com.talvelio.android.data.SYGSendToGet;
import com.talvelio.android.data.SYGStatus;
import com.talvelio.android.data.SYGType;
import com.talvelio.android.data.SYGUseData;
import com.talvelio.android.data.SuiYiGouData;
import com.talvelio.android.data.SygBuyaddr;
import com.talvelio.android.data.SygPricekind;
import com.talvelio.android.data.SygQsEmp;
import com.talvelio.android.data.SygSendtag;
import com.talvelio.android.data.SygUserOrder;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.data.UserBonus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回处理的类
 */
public class SygJsonProcessHelper {

	/**
	 * Fetches through get_helptype and, on ret "200", reads ship_fee and weight_limit from the
	 * data object. Status and message are set in every parsed case, so a non-200 reply yields a
	 * bean holding only those two.
	 */
	public static PhpJsonBean jsonProcess_defualt(String ince) {

		String content = SygWebHttpHelper.get_helptype(ince);
		PhpJsonBean bean = null;

		// The empty-string test comes first, but "".equals(null) is false, so a null reply still
		// reaches content == null and returns null.
		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			JSONObject resultJSON = null;
			try
			{
				bean = new PhpJsonBean();
				resultJSON = new JSONObject(content);
				// Only the success branch touches data. A non-200 reply without a data object
				// still parses, while a 200 reply missing ship_fee or weight_limit throws and the
				// method returns null.
				if("200".equals(resultJSON.getString("ret")))
				{
					JSONObject dataobj = resultJSON.getJSONObject("data");
					bean.setShipfee(dataobj.getString("ship_fee"));
					bean.setData(dataobj.getString("weight_limit"));
				}
				// These lines run after the success branch, so ret and msg are required keys in
				// every reply; a reply lacking msg returns null even when ret is "200".
				bean.setStatus(resultJSON.getString("ret"));
				bean.setMessage(resultJSON.getString("msg"));
			}
			catch (JSONException e)
			{
				bean = null;
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Sends two coordinate pairs to getshipfee. On ret "200", data and distance are read from the
	 * top level of the reply, not from inside a data object.
	 */
	public static PhpJsonBean jsonProcess_getshipfee(String ince,String lat1,String lng1,String lat2,String lng2) {

		String content = SygWebHttpHelper.getshipfee(ince, lat1, lng1, lat2,lng2);
		PhpJsonBean bean = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			JSONObject resultJSON = null;
			try
			{
				bean = new PhpJsonBean();
				resultJSON = new JSONObject(content);
				if("200".equals(resultJSON.getString("ret")))
				{
					bean.setData(resultJSON.getString("data"));
					bean.setDistance(resultJSON.getString("distance"));
				}
				bean.setStatus(resultJSON.getString("ret"));
				bean.setMessage(resultJSON.getString("msg"));
			}
			catch (JSONException e)
			{
				bean = null;
				e.printStackTrace();
			}
		}
		return bean;
	}
	/**
	 * Returns null for an empty reply or a parse failure, and an empty list for a non-200 reply or
	 * an empty-string data. Otherwise it returns one UserAddress per element of the data array, in
	 * array order.
	 */
	public static ArrayList<UserAddress> jsonProcess_getuserAddr(String ince,String uid,String is_default) {

		String content = SygWebHttpHelper.get_user_addr(ince, uid, is_default);
		ArrayList<UserAddress> lists = new ArrayList<UserAddress>();
		JSONObject resultJSON = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				resultJSON = new JSONObject(content);
				// The data test runs only when ret is "200", because || stops at the first true
				// operand. A 200 reply with no data key throws here and yields null.
				if (!("200".equals(resultJSON.getString("ret"))) || "".equals(resultJSON.getString("data")))
				{
					return lists;
				}
				else
				{
					JSONArray jsonArray = resultJSON.getJSONArray("data");
					int iSize = jsonArray.length();
					
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						
						UserAddress mydata = new UserAddress();
						// Every address key except map_location is required. One missing key in
						// any element sends the whole call to the catch and a null result.
						mydata.setItem_id(resultJSON1.getString("item_id"));
						mydata.setUname(resultJSON1.getString("uname"));
						mydata.setIs_default(resultJSON1.getString("is_default"));
						mydata.setPhone(resultJSON1.getString("phone"));
						mydata.setAddress(resultJSON1.getString("address"));
						mydata.setArea_name(resultJSON1.getString("area_name"));
						mydata.setZone_name(resultJSON1.getString("zone_name"));
						mydata.setMap_addr(resultJSON1.getString("map_addr"));
						mydata.setMap_number(resultJSON1.getString("map_number"));
						mydata.setLat(resultJSON1.getString("lat"));
						mydata.setLng(resultJSON1.getString("lng"));
						// map_location is optional: if reading it fails, the field stays unset and
						// the address is still added.
						try{
							mydata.setMap_location(resultJSON1.getString("map_location"));
						} catch(Exception err){}
						lists.add(mydata);
					}
				}
			}
			catch (JSONException e)
			{
				// Entries built before the failure are discarded, because the list reference is
				// replaced with null.
				lists = null;
				e.printStackTrace();
			}
		}
		return lists;
	}
	/**
	 * Follows the same contract as the address parser: null on an empty reply or parse failure, an
	 * empty list on non-200 or empty data, and otherwise one UserBonus per data element.
	 */
	public static ArrayList<UserBonus> jsonProcess_getuserbonus(String ince,String uid) {

		String content = SygWebHttpHelper.getuser_bonus(ince, uid);
		ArrayList<UserBonus> lists = new ArrayList<UserBonus>();
		JSONObject resultJSON = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				resultJSON = new JSONObject(content);
				if (!("200".equals(resultJSON.getString("ret"))) || "".equals(resultJSON.getString("data")))
				{
					return lists;
				}
				else
				{
					JSONArray jsonArray = resultJSON.getJSONArray("data");
					int iSize = jsonArray.length();
					
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						
						UserBonus mydata = new UserBonus();
						// The item id is taken from the "items" key.
						mydata.setItem_id(resultJSON1.getString("items"));
						mydata.setType_name(resultJSON1.getString("type_name"));
						mydata.setType_money(resultJSON1.getString("type_money"));
						mydata.setType(resultJSON1.getString("type"));
						// limit_money is optional; if it is absent the field stays unset and the
						// bonus is still kept. The two date keys after it are required.
						try{
							mydata.setLimit_money(resultJSON1.getString("limit_money"));
						} catch(Exception err){}
						mydata.setUse_start_date(resultJSON1.getString("use_start_date"));
						mydata.setUse_end_date(resultJSON1.getString("use_end_date"));
						lists.add(mydata);
					}
				}
			}
			catch (JSONException e)
			{
				lists = null;
				e.printStackTrace();
			}
		}
		return lists;
	}
	/**
	 * Uses the same get_helptype request as jsonProcess_defualt but reads item_type and price_kind
	 * from data. A reply that is not "200", or that has an empty-string data, returns a SygSendtag
	 * with nothing set rather than null.
	 */
	public static SygSendtag jsonProcess_sendtag(String ince) {

		String content = SygWebHttpHelper.get_helptype(ince);
		SygSendtag results = new SygSendtag();
		JSONObject resultJSON = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				resultJSON = new JSONObject(content);
				if ("200".equals(resultJSON.getString("ret")) && !"".equals(resultJSON.getString("data")))
				{
					if ("200".equals(resultJSON.getString("ret")))
					{
						results.setRet("200");
						results.setMsg(resultJSON.getString("msg"));
						// resultJSON is reused here and now points at the data object. item_type
						// must therefore be read before the price_kind loop below reassigns the
						// variable to each element.
						resultJSON = resultJSON.getJSONObject("data");
						
						ArrayList<String> itemtype = new ArrayList<String>();
						JSONArray jsonArray = resultJSON.getJSONArray("item_type");
						int iSize = jsonArray.length();
						for (int i = 0; i < iSize; i++)
						{
							// Each element is turned into text by string concatenation, so an
							// item_type of [3, "food"] becomes "3" and "food".
							itemtype.add( ""+jsonArray.get(i));
						}
						results.setItemtype(itemtype);
						ArrayList<SygPricekind> pricekind = new ArrayList<SygPricekind>();
						JSONArray jsonArrayp = resultJSON.getJSONArray("price_kind");
						iSize = jsonArrayp.length();
						for (int i = 0; i < iSize; i++)
						{
							SygPricekind data = new SygPricekind();
							// After this loop, resultJSON refers to the last price_kind element
							// and no longer to the data object.
							resultJSON = jsonArrayp.getJSONObject(i);
							
							data.setSetting_id(resultJSON.getString("setting_id"));
							data.setValue(resultJSON.getString("value"));
							
							pricekind.add(data);
						}
						results.setPricekind(pricekind);
					}
					else
					{
						results.setRet(resultJSON.getString("ret"));
						results.setMsg(resultJSON.getString("msg"));
					}
				}
			}
			catch (JSONException e)
			{
				results = null;
				e.printStackTrace();
			}
		}
		return results;
	}
	/**
	 * Passes every order field and the SygBuyaddr to savesygorder, then reads the new order's
	 * number and total fee from the reply.
	 */
	public static PhpJsonBean jsonProcess_getsaveorder(String ince, String uid,
			String get_addr_id, String send_addr_id, String xiao_fee,
			String type, String title, String weight, String price,
			String price_kind, String order_mark, String bonus_use,
			SygBuyaddr buy_addr) {

		String content = SygWebHttpHelper.savesygorder(ince, uid, get_addr_id, send_addr_id, xiao_fee,type, title, weight, price, price_kind,order_mark, bonus_use, buy_addr);
		PhpJsonBean bean = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			JSONObject resultJSON = null;
			try
			{
				bean = new PhpJsonBean();
				resultJSON = new JSONObject(content);
				// On ret "200" the bean gets the status, ordersn as main id and total_fee as
				// mainq, but no message. On any other ret it gets only status and msg.
				if("200".equals(resultJSON.getString("ret")))
				{
					bean.setStatus(resultJSON.getString("ret"));
					resultJSON = resultJSON.getJSONObject("data");
					bean.setMain_id(resultJSON.getString("ordersn"));
					bean.setMainq(resultJSON.getString("total_fee"));
				}
				else
				{
					bean.setStatus(resultJSON.getString("ret"));
					bean.setMessage(resultJSON.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				bean = null;
				e.printStackTrace();
			}
		}
		return bean;
	}
	/**
	 * Returns null on an empty reply or a parse failure, and an empty list for a non-200 reply.
	 * Otherwise it returns one SygUserOrder per data element.
	 */
	public static ArrayList<SygUserOrder> jsonProcess_orderlist(String ince, String uid, String page) {

		String content = SygWebHttpHelper.getorder_list(ince, uid, page);
		ArrayList<SygUserOrder> userorderlist = null;
		JSONObject resultJSON = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				// The list is created before parsing, so a non-200 reply returns it empty instead
				// of null.
				userorderlist = new ArrayList<SygUserOrder>();
				resultJSON = new JSONObject(content);
				if ("200".equals(resultJSON.getString("ret")))
				{
					// count and number are top-level paging values read once and copied onto every
					// order. With count "25", number "10" and three entries, all three entries
					// carry "25" and "10".
					String count = resultJSON.getString("count");
					String number = resultJSON.getString("number");
					JSONArray jsonArray = resultJSON.getJSONArray("data");
					int iSize = jsonArray.length();
					
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						SygUserOrder userorder = new SygUserOrder();
						userorder.setOrder_id(resultJSON1.getString("order_id"));
						userorder.setType(resultJSON1.getString("type"));
						userorder.setTitle(resultJSON1.getString("title"));
						userorder.setStatustext(resultJSON1.getString("statustext"));
						userorder.setAdd_time(resultJSON1.getString("add_time"));
						userorder.setStatus(resultJSON1.getString("status"));
						userorder.setTotal_fee(resultJSON1.getString("total_fee"));
						userorder.setCount(count);
						userorder.setNumber(number);
						// Each entry carries ret "200" directly, because only successful replies
						// produce entries.
						userorder.setRet("200");
						userorderlist.add(userorder);
					}
				}
			}
			catch (JSONException e)
			{
				userorderlist = null;
				e.printStackTrace();
			}
		}
		return userorderlist;
	}
	/**
	 * Builds the full detail of one order. On ret "200" it reads the flat fields of data, the
	 * realname from emp_info and the status_list history; otherwise it sets only ret and msg.
	 */
	public static SYGDetailData jsonProcess_getorderinfo(String ince,String uid, String order_id) {

		SYGDetailData userorder = null;
		String content = SygWebHttpHelper.getorder_info(ince,uid, order_id);
		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				// The bean exists before ret is checked, so a non-200 reply returns it with ret
				// and msg rather than null.
				userorder = new SYGDetailData();
				ArrayList<SYGDetailList> DetailList = new ArrayList<SYGDetailList>();
				JSONObject resultJSON = new JSONObject(content);
				if ("200".equals(resultJSON.getString("ret")))
				{
					userorder.setMsg(resultJSON.getString("msg"));
					JSONObject resultJSON1 = resultJSON.getJSONObject("data");
					userorder.setRet("200");
					userorder.setOrder_id(resultJSON1.getString("order_id"));
					userorder.setType(resultJSON1.getString("type"));
					userorder.setUid(resultJSON1.getString("uid"));
					userorder.setStatus(resultJSON1.getString("status"));
					userorder.setTitle(resultJSON1.getString("title"));
					userorder.setWeight(resultJSON1.getString("weight"));
					userorder.setPrice(resultJSON1.getString("price"));
					userorder.setPrice_kind(resultJSON1.getString("price_kind"));
					userorder.setTime(resultJSON1.getString("time"));
					userorder.setUname(resultJSON1.getString("uname"));
					userorder.setPhone(resultJSON1.getString("phone"));
					userorder.setAddress(resultJSON1.getString("address"));
					userorder.setBuy_addr(resultJSON1.getString("buy_addr"));
					userorder.setBuy_road(resultJSON1.getString("buy_road"));
					userorder.setBuy_lat(resultJSON1.getString("buy_lat"));
					userorder.setBuy_lng(resultJSON1.getString("buy_lng"));
					userorder.setMap_location(resultJSON1.getString("map_location"));
					userorder.setVoucher_fee(resultJSON1.getString("voucher_fee"));
					userorder.setShipping_fee(resultJSON1.getString("shipping_fee"));
					userorder.setFee(resultJSON1.getString("fee"));
					userorder.setTotal_fee(resultJSON1.getString("total_fee"));
					userorder.setAdd_time(resultJSON1.getString("add_time"));
					// emp_info is read as text and parsed again, so it must hold a JSON object.
					// Anything else, or a missing realname, throws and the whole detail becomes
					// null.
					JSONObject jo_emp_info = new JSONObject(resultJSON1.getString("emp_info"));
					userorder.setRealname(jo_emp_info.getString("realname"));
					//status_list
					JSONArray jsonArray = resultJSON1.getJSONArray("status_list");
					int iSize = jsonArray.length();
					
					// Status entries keep the server's array order. An empty status_list gives an
					// empty list rather than null.
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON_s = jsonArray.getJSONObject(i);
						SYGDetailList sygdetail = new SYGDetailList();
						sygdetail.setOrder_id(resultJSON_s.getString("order_id"));
						sygdetail.setOrder_status(resultJSON_s.getString("order_status"));
						sygdetail.setMark(resultJSON_s.getString("mark"));
						sygdetail.setNote(resultJSON_s.getString("note"));
						sygdetail.setAdd_time(resultJSON_s.getString("add_time"));
						DetailList.add(sygdetail);
					}
					userorder.setStatus_list(DetailList);
				}
				else
				{
					userorder.setRet(resultJSON.getString("ret"));
					userorder.setMsg(resultJSON.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				userorder = null;
				e.printStackTrace();
			}
		}
		return userorder;
	}
	/**
	 * Copies ret and msg whatever ret is, so the caller must inspect ret to learn whether the
	 * status request succeeded. Null means only an empty reply or a parse failure.
	 */
	public static SYGStatus jsonProcess_getOrderstatus(String ince, String uid, String order_id, String status) {

		String content = SygWebHttpHelper.getOrderstatus(ince, uid,order_id, status);
		SYGStatus sygStatus = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			JSONObject resultJSON = null;
			try
			{
				sygStatus = new SYGStatus();
				resultJSON = new JSONObject(content);
				if (!("200".equals(resultJSON.getString("ret"))))
				{
					sygStatus.setMsg(resultJSON.getString("msg"));
					sygStatus.setRet(resultJSON.getString("ret"));
				}
				else
				{
					sygStatus.setMsg(resultJSON.getString("msg"));
					sygStatus.setRet(resultJSON.getString("ret"));
				}
			}
			catch (JSONException e)
			{
				sygStatus = null;
				e.printStackTrace();
			}
		}
		return sygStatus;
	}
	/**
	 * Assembles one SuiYiGouData for the given lat and lng from a single reply. It reads banner,
	 * conf, ship_rules, the type tags, the buy, send and get categories, empnum and buy_orders.
	 */
	public static SuiYiGouData jsonProcess_getindex(String ince, String lat, String lng) {

		String content = SygWebHttpHelper.getindex_info(ince,lat, lng);
		SuiYiGouData sygdata = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			JSONObject resultJSON = null;
			try
			{
				sygdata = new SuiYiGouData();
				resultJSON = new JSONObject(content);
				// A non-200 reply or an empty data leaves sygdata with no field set, not even ret,
				// so callers receive an empty object instead of null.
				if ("200".equals(resultJSON.getString("ret")) && !"".equals(resultJSON.getString("data")))
				{
					// data
					JSONObject resultJSON1 = new JSONObject(resultJSON.getString("data"));
					// conf
					String conf = resultJSON1.getString("conf");
					// cate
					String cate = resultJSON1.getString("cate");
					// empnum
					String Empnum = resultJSON1.getString("empnum");
					// ship_rules
					String shiprules = resultJSON1.getString("ship_rules");
					// buy_orders
					String Buy_orders = resultJSON1.getString("buy_orders");
					// banner
					String banner = resultJSON1.getString("banner");
					// data, conf, cate, ship_rules and banner are each read as text and parsed
					// again, so each must be a JSON object. All six keys are read before any field
					// is set, and a banner without href or image makes the whole result null.
					JSONObject resultJSON_banner = new JSONObject(banner);
					sygdata.setHref(resultJSON_banner.getString("href"));
					sygdata.setImage(resultJSON_banner.getString("image"));
					// conf
					JSONObject resultJSON_conf = new JSONObject(conf);
					sygdata.setShip_fee(resultJSON_conf.getString("ship_fee"));
					sygdata.setWeight_limit(resultJSON_conf.getString("weight_limit"));
					sygdata.setTitle(resultJSON_conf.getString("title"));
					sygdata.setAdd_distance(resultJSON_conf.getString("add_distance"));
					// ship_rules
					JSONObject shiprule = new JSONObject(shiprules);
					sygdata.setDescription(shiprule.getString("description"));
					// type
					JSONArray jsonArray = resultJSON1.getJSONArray("type");
					int iSize = jsonArray.length();
					ArrayList<SYGType> SYGTypeList = new ArrayList<SYGType>();
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON_Type = jsonArray.getJSONObject(i);
						SYGType sygtype = new SYGType();
						sygtype.setText(resultJSON_Type.getString("text"));
						sygtype.setKey(resultJSON_Type.getString("key"));
						sygtype.setImg(resultJSON_Type.getString("img"));
						sygtype.setType_status(resultJSON_Type.getString("status"));
						SYGTypeList.add(sygtype);
					}
					// cate
					SYGCateData cateList = new SYGCateData();
					JSONObject resultJSON_cate = new JSONObject(cate);
					// buy
					JSONArray jsonArray_buy = resultJSON_cate.getJSONArray("buy");
					int arrayLen = jsonArray_buy.length();
					ArrayList<SYGBuy> buyList = new ArrayList<SYGBuy>();
					for (int i = 0; i < arrayLen; i++)
					{
						JSONObject resultJSON_buy = jsonArray_buy.getJSONObject(i);
						SYGBuy buydata = new SYGBuy();
						buydata.setTitle(resultJSON_buy.getString("title"));
						buydata.setSubtitle(resultJSON_buy.getString("subtitle"));
						buydata.setImage(resultJSON_buy.getString("image"));
						buydata.setHref(resultJSON_buy.getString("href"));
						buydata.setChildtag(resultJSON_buy.getString("childtag"));
						buyList.add(buydata);
					}
					// send
					JSONArray jsonArray_send = resultJSON_cate.getJSONArray("send");
					int arrayLenSend = jsonArray_send.length();
					ArrayList<SYGSendToGet> sendtogetList = new ArrayList<SYGSendToGet>();
					for (int i = 0; i < arrayLenSend; i++)
					{
						JSONObject resultJSON_send = jsonArray_send.getJSONObject(i);
						SYGSendToGet sendtogetdata = new SYGSendToGet();
						sendtogetdata.setTitle(resultJSON_send.getString("title"));
						sendtogetdata.setSubtitle(resultJSON_send.getString("subtitle"));
						sendtogetdata.setImage(resultJSON_send.getString("image"));
						sendtogetdata.setHref(resultJSON_send.getString("href"));
						sendtogetdata.setChildtag(resultJSON_send.getString("childtag"));
						sendtogetList.add(sendtogetdata);
					}
					// get
					JSONArray jsonArray_get = resultJSON_cate.getJSONArray("get");
					int arrayLenGet = jsonArray_get.length();
					ArrayList<SYGSendToGet> sendtogetList1 = new ArrayList<SYGSendToGet>();
					for (int i = 0; i < arrayLenGet; i++)
					{
						JSONObject resultJSON_get = jsonArray_get.getJSONObject(i);
						SYGSendToGet sendtogetdata = new SYGSendToGet();
						sendtogetdata.setTitle(resultJSON_get.getString("title"));
						sendtogetdata.setSubtitle(resultJSON_get.getString("subtitle"));
						sendtogetdata.setImage(resultJSON_get.getString("image"));
						sendtogetdata.setHref(resultJSON_get.getString("href"));
						sendtogetdata.setChildtag(resultJSON_get.getString("childtag"));
						sendtogetList1.add(sendtogetdata);
					}
					// 赋值
					cateList.setBuyData(buyList);
					cateList.setSendData(sendtogetList);
					cateList.setGetData(sendtogetList1);
					sygdata.setSYGTypeList(SYGTypeList);// tag标签
					sygdata.setCateData(cateList);
					sygdata.setEmpnum(Empnum);// 配送员数量
					sygdata.setBuy_orders(Buy_orders);
					// ret and msg are set only on this success path, after every section has
					// parsed.
					sygdata.setRet(resultJSON.getString("ret"));
					sygdata.setMsg(resultJSON.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				sygdata = null;
				e.printStackTrace();
			}
		}
		return sygdata;
	}

	/**
	 * Fetches a single order's status by id. On ret "200" it fills order id, type, title and
	 * status from data; otherwise it sets only ret and msg.
	 */
	public static SygUserOrder jsonProcess_getorderstatus(String ince, String order_id) {

		String content = SygWebHttpHelper.getorder_status(ince,order_id);
		SygUserOrder userorder = null;
		JSONObject resultJSON = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				// The object is created before parsing, so a non-200 reply still returns an object
				// carrying ret and msg.
				userorder = new SygUserOrder();
				resultJSON = new JSONObject(content);
				if ("200".equals(resultJSON.getString("ret")) )
				{
					JSONObject resultJSON1 = resultJSON.getJSONObject("data");
					userorder.setRet("200");
					userorder.setOrder_id(resultJSON1.getString("order_id"));
					userorder.setType(resultJSON1.getString("type"));
					userorder.setTitle(resultJSON1.getString("title"));
					userorder.setStatus(resultJSON1.getString("status"));
				}
				else
				{
					userorder.setRet(resultJSON.getString("ret"));
					userorder.setMsg(resultJSON.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				userorder = null;
				e.printStackTrace();
			}
		}
		return userorder;
	}
	/**
	 * Reads a list of orders without any user argument, and each entry carries the reply's ret,
	 * msg and count. A non-200 reply returns an empty list.
	 */
	public static ArrayList<SYGUseData> jsonProcess_getallorderlist(String ince) {

		ArrayList<SYGUseData> list = null;
		String content = SygWebHttpHelper.getAllorderlist(ince);

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			JSONObject resultJSON = null;
			try
			{
				SYGUseData userorder = new SYGUseData();
				resultJSON = new JSONObject(content);
				String ret = resultJSON.getString("ret");
				String msg = resultJSON.getString("msg");
				// count defaults to "0", and the inner catch keeps that default when the key is
				// missing, so with no count every entry reports "0".
				String count = "0";
				try{
					count = resultJSON.getString("count");
				}catch(Exception e){}
				ArrayList<SYGUseData> mUserList = null;
				// ret and msg were read above as required keys, so a reply missing either one
				// returns null before the branch is reached.
				if ("200".equals(resultJSON.getString("ret")) )
				{
					JSONArray jsonArray = resultJSON.getJSONArray("data");
					int iSize = jsonArray.length();
					mUserList = new ArrayList<SYGUseData>();
					
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						userorder = new SYGUseData();
						userorder.setAdd_time(resultJSON1.getString("add_time"));
						userorder.setMap_location(resultJSON1.getString("map_location"));
						userorder.setOrder_id(resultJSON1.getString("order_id"));
						userorder.setSpendtime(resultJSON1.getString("spendtime"));
						userorder.setTitle(resultJSON1.getString("title"));
						userorder.setType(resultJSON1.getString("type"));
						userorder.setUname(resultJSON1.getString("uname"));
						// outsrc, like the other seven keys read here, is required for each entry;
						// one missing key makes the whole list null.
						userorder.setOutsrc(resultJSON1.getString("outsrc"));
						userorder.setRet(ret);
						userorder.setCount(count);
						userorder.setMsg(msg);
						mUserList.add(userorder);
					}
				}
				else
				{
					mUserList = new ArrayList<SYGUseData>();
					userorder = new SYGUseData();
					userorder.setRet(ret);
					userorder.setMsg(msg);
				}
				list = mUserList;
			}
			catch (JSONException e)
			{
				list = null;
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * Lists the SygQsEmp records for the given lat and lng, each with realname, phone, position
	 * and distance. On success each record carries ret "200".
	 */
	public static ArrayList<SygQsEmp> jsonProcess_emplist(String ince,String lat,String lng) {

		String content = SygWebHttpHelper.get_emp_list(ince, lat, lng);
		ArrayList<SygQsEmp> userorderlist = null;
		JSONObject resultJSON = null;

		if ("".equals(content) || content == null)
		{
			return null;
		}
		else
		{
			try
			{
				userorderlist = new ArrayList<SygQsEmp>();
				resultJSON = new JSONObject(content);
				if ("200".equals(resultJSON.getString("ret")))
				{
					// An empty data array on success gives an empty list.
					JSONArray jsonArray = resultJSON.getJSONArray("data");
					int iSize = jsonArray.length();
					
					for (int i = 0; i < iSize; i++)
					{
						JSONObject resultJSON1 = jsonArray.getJSONObject(i);
						SygQsEmp userorder = new SygQsEmp();
						userorder.setRealname(resultJSON1.getString("realname"));
						userorder.setPhone(resultJSON1.getString("phone"));
						userorder.setLat(resultJSON1.getString("lat"));
						userorder.setLng(resultJSON1.getString("lng"));
						userorder.setDistance(resultJSON1.getString("distance"));
						userorder.setRet("200");
						userorderlist.add(userorder);
					}
				}
				else
				{
					// A non-200 reply becomes a one-element list holding ret and msg. A non-empty
					// list therefore does not by itself mean success, and callers need to check
					// ret on the first entry.
					SygQsEmp userorder = new SygQsEmp();
					userorder.setRet(resultJSON.getString("ret"));
					userorder.setMsg(resultJSON.getString("msg"));
					userorderlist.add(userorder);
				}
			}
			catch (JSONException e)
			{
				userorderlist = null;
				e.printStackTrace();
			}
		}
		return userorderlist;
	}
}
