/*
 * Turns the text replies of WebHttpHelper requests into the app's data objects for the home, shop,
 * food, cart, order, address, account, group-buy, spike and presale screens. Each static method
 * makes its own request and stops with null when the reply is empty or null. Otherwise it parses
 * the text with org.json, branches on the top-level status field, where "1" is the success case,
 * and copies each needed key into a data object through its setters. Callers must tell apart three
 * ways of reporting failure: null for no reply or, in most methods, a parse error; an object or
 * one-element list carrying the status and fail text; or an empty list. The methods share no state
 * and need no call order, and many read a key as text first to test for "" before reading it as an
 * object or array.
 */
package com.talvelio.frame;

import android.util.Log;

import com.talvelio.android.data.AddressView;
import com.talvelio.android.data.Areadata;
import com.talvelio.android.data.CartView;
import com.talvelio.android.data.ClassView;
import com.talvelio.android.data.FoodshopToFoodData;
import com.talvelio.android.data.HongBao;
import com.talvelio.android.data.MiaoShaDetailData;
import com.talvelio.android.data.MiaoShaDetailListData;
import com.talvelio.android.data.MiaoShaShopView;
import com.talvelio.android.data.Mypintuan;
import com.talvelio.android.data.NewVersionData;
import com.talvelio.android.data.NoticeData;
import com.talvelio.android.data.OrdStateTu;
import com.talvelio.android.data.OrderCartView;
import com.talvelio.android.data.OrderDataListView;
import com.talvelio.android.data.OrderDetailsFoods;
import com.talvelio.android.data.OrderDetailsView;
import com.talvelio.android.data.OrderView;
import com.talvelio.android.data.PTuanData;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.PintOrder;
import com.talvelio.android.data.Pintuan;
import com.talvelio.android.data.PintuanXq;
import com.talvelio.android.data.PintuserSucc;
import com.talvelio.android.data.Pintusering;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.Shop;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedShopView;
import com.talvelio.android.data.Speeds;
import com.talvelio.android.data.SpeedsShoppingData;
import com.talvelio.android.data.SpikeAndTuanData;
import com.talvelio.android.data.SpikeData;
import com.talvelio.android.data.StartBannerView;
import com.talvelio.android.data.StartButtonData;
import com.talvelio.android.data.StartFragmentData;
import com.talvelio.android.data.SygSendtag;
import com.talvelio.android.data.TTManJianData;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.data.UserBonus;
import com.talvelio.android.data.UserInfo;
import com.talvelio.android.data.UserOrder;
import com.talvelio.android.data.Userdata;
import com.talvelio.android.data.ZhuanTiView;
import com.talvelio.android.data.Zonedata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json处理类
 * 
 */
public class JsonProcessHelper {

	/**
	 * 分析版本升级 json
	 * 
	 * @param version
	 *            当前软件版本
	 * @return 版本信息
	 */

	public static NewVersionData jsonProcess_getnewverion(String version) {

		// Fetches the newest version record for the given current version string. It returns null
		// when the reply is empty or when any of version, down_url or note is missing. Unlike most
		// parsers here it never looks at a status field, so any JSON object with those three keys
		// is accepted as a version record.
		String checkver = "";
		NewVersionData detaildata = null;
		checkver = WebHttpHelper.getNewVersion(version);
		// "".equals runs first and is simply false for null, so the null test after it still
		// catches a null reply. Either case returns the still-null detaildata without trying to
		// parse.
		if ("".equals(checkver) || checkver == null) {
			return detaildata;
		}
		try {
			// The reply must be a JSON object; any other text throws JSONException here and the
			// method ends with null.
			JSONObject resultJSON = new JSONObject(checkver);

			detaildata = new NewVersionData();
			detaildata.setVersion(resultJSON.getString("version"));
			detaildata.setDown_url(resultJSON.getString("down_url"));
			detaildata.setNote(resultJSON.getString("note"));

		} catch (JSONException e) {
			e.printStackTrace();
			// Resetting to null discards the half-filled object, so callers see either a complete
			// version record or null, never one with only some of its fields set.
			detaildata = null;
		}
		return detaildata;
	}

	/**
	 * 分析我的订单
	 * 
	 * @param ince
	 *            验证码
	 * @param page
	 *            页数
	 * @param uid
	 *            用户id 订单状态
	 * @return 订单信息
	 */

	public static ArrayList<UserOrder> jsonProcess_getorder(String ince, String page, String uid, String status) {
		// Builds one UserOrder per entry of the info array for the requested page and status
		// filter. count and number are page-level values that are copied onto every order, so
		// paging data can be read from any element of the list.
		ArrayList<UserOrder> userorderlist = null;
		String checkver = "";
		checkver = WebHttpHelper.getuserorder(ince, page, uid, status);
		if ("".equals(checkver) || checkver == null) {
			return userorderlist;
		}

		try {
			// The list is created before status is checked, so a reply whose status is not "1"
			// yields an empty list rather than null. Null is kept for an empty reply and for a
			// parse error.
			userorderlist = new ArrayList<UserOrder>();
			JSONObject resultJSON = new JSONObject(checkver);
			// Only status "1" fills the list. count and number are read before the array and are
			// required even when info is an empty array; a missing one makes the whole result
			// null.
			if ("1".equals(resultJSON.getString("status"))) {
				String count = resultJSON.getString("count");
				String number = resultJSON.getString("number");
				JSONArray jsonArray = resultJSON.getJSONArray("info");
				int iSize = jsonArray.length();
				for (int i = 0; i < iSize; i++) {
					// Reusing resultJSON for each element works because count, number and
					// jsonArray were all taken from the top-level object before the loop began.
					resultJSON = jsonArray.getJSONObject(i);
					UserOrder userorder = new UserOrder();
					userorder.setOrder_id(resultJSON.getString("order_id"));
					userorder.setAdd_time(resultJSON.getString("add_time"));
					userorder.setOrder_image(resultJSON.getString("order_image"));
					userorder.setShopname(resultJSON.getString("shopname"));
					userorder.setFood_num(resultJSON.getString("food_num"));
					userorder.setFood_amount(resultJSON.getString("food_amount"));
					userorder.setStatus(resultJSON.getString("status"));
					userorder.setPaytype(resultJSON.getString("paytype"));
					userorder.setScore_set((resultJSON.getString("score_set")));
					userorder.setStatus_name(resultJSON.getString("status_name"));
					userorder.setPaytype_name(resultJSON.getString("paytype_name"));
					userorder.setOrdertype(resultJSON.getString("ordertype"));
					userorder.setTuaninfo(resultJSON.getString("tuaninfo"));
					userorder.setTuanstatus(resultJSON.getString("tuanstatus"));
					userorder.setTuan_id(resultJSON.getString("tuan_id"));
					// show_del is optional: if the key is absent the exception is swallowed and
					// the order keeps its default for that field. Every other key in the entry is
					// required, and a missing one makes the whole method return null.
					try{
						userorder.setShow_del(resultJSON.getString("show_del"));
					}catch(Exception e)
					{
						
					}
					userorder.setCount(count);
					userorder.setNumber(number);
					userorderlist.add(userorder);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing required key in any single element throws, so one malformed order discards
			// the whole page rather than returning the orders read before it.
			userorderlist = null;
		}
		return userorderlist;
	}

	/**
	 * 分析配置好的首页 数据
	 * 
	 * @param ince
	 *            验证码
	 * @param zone_id
	 *            站点id
	 * @return 首页 数据
	 */
	public static StartFragmentData jsonProcess_getindexfull(String ince, String zone_id) {
		// Parses the combined home-screen reply. status and fail are copied first, then the data
		// object is split into eight sections, nav, banner, zt, msg, miao, tuan, best and ttmj,
		// each parsed only when its text is neither empty nor the literal "null".
		StartFragmentData mStartData = null;
		String FullindexString = "";
		FullindexString = WebHttpHelper.getindexfull(ince, zone_id);
		if ("".equals(FullindexString) || FullindexString == null) {
			return mStartData;
		}
		// Created before parsing so a reply with a status other than "1" still returns an object
		// carrying status and fail; the caller can then show the message instead of handling it
		// like a missing reply.
		mStartData = new StartFragmentData();
		try {
			JSONObject resultJSONs = new JSONObject(FullindexString);
			String mstatus = resultJSONs.getString("status");
			String mfail = resultJSONs.getString("fail");
			mStartData.setFail(mfail);
			mStartData.setStatus(mstatus);
			// getString returns a nested object or array as its JSON text, which is why data and
			// each section are re-parsed with new JSONObject from that text rather than fetched
			// with getJSONObject.
			String data = resultJSONs.getString("data");
			// Sections are parsed only when data has text and the outer status is "1"; with any
			// other status the result carries only status and fail.
			if (data != null && !data.equals("") && mstatus.equals("1")) {
				/**
				 * 分析status数据
				 */
				JSONArray jsonArray;
				JSONObject resultJSON = new JSONObject(data);
				// All eight section keys must be present in data even when their value is empty; a
				// missing key throws and the catch at the end turns the whole home-screen result
				// into null.
				String nav = resultJSON.getString("nav");
				String banner = resultJSON.getString("banner");
				String zt = resultJSON.getString("zt");
				String msg = resultJSON.getString("msg");
				String miao = resultJSON.getString("miao");
				String tuan = resultJSON.getString("tuan");
				String best = resultJSON.getString("best");
				String ttmj = resultJSON.getString("ttmj");
				/**
				 * 分析nav数据
				 */
				if (!nav.equals("") && !nav.equals("null") && nav != null) {
					jsonArray = resultJSON.getJSONArray("nav");
					int iSize = jsonArray.length();
					ArrayList<StartButtonData> mStartbuttonList = new ArrayList<StartButtonData>();
					// Only the first five navigation entries are kept. For example an array of 8
					// entries gives list entries for indexes 0 to 4, while an array of 3 entries
					// gives all three.
					if (iSize > 5) {
						for (int i = 0; i < 5; i++) {
							JSONObject mnavresultJSON = jsonArray.getJSONObject(i);
							StartButtonData mStartButton = new StartButtonData();
							mStartButton.setId(mnavresultJSON.getString("id"));
							mStartButton.setTitle(mnavresultJSON.getString("title"));
							mStartButton.setImage(mnavresultJSON.getString("image"));
							mStartbuttonList.add(mStartButton);
						}
					} else {
						for (int i = 0; i < iSize; i++) {
							JSONObject mnavresultJSON = jsonArray.getJSONObject(i);
							StartButtonData mStartButton = new StartButtonData();
							mStartButton.setId(mnavresultJSON.getString("id"));
							mStartButton.setTitle(mnavresultJSON.getString("title"));
							mStartButton.setImage(mnavresultJSON.getString("image"));
							mStartbuttonList.add(mStartButton);
						}
					}
					mStartData.setmStartbuttonList(mStartbuttonList);
				}
				/**
				 * 分析banner数据
				 */
				if (!banner.equals("") && !banner.equals("null") && banner != null) {
					// The banner, zt, miao, tuan, best and ttmj sections each carry their own
					// status and info, so the server can switch off one section without affecting
					// the others or the outer status.
					JSONObject mBannerresultJSON = new JSONObject(banner);
					String status = mBannerresultJSON.getString("status");
					String info = mBannerresultJSON.getString("info");
					// Banner info is read as text first to test for an empty string; only when it
					// is non-empty and the section status is "1" is it read as an array, since
					// getJSONArray on a plain string throws.
					if (!info.equals("") && status.equals("1")) {
						jsonArray = mBannerresultJSON.getJSONArray("info");
						int iSize = jsonArray.length();
						ArrayList<StartBannerView> startbannerlist = new ArrayList<StartBannerView>();
						for (int i = 0; i < iSize; i++) {
							mBannerresultJSON = jsonArray.getJSONObject(i);
							StartBannerView mStartBanner = new StartBannerView();
							mStartBanner.setName(mBannerresultJSON.getString("name"));
							mStartBanner.setUrl(mBannerresultJSON.getString("url"));
							mStartBanner.setZt_url(mBannerresultJSON.getString("zt_url"));
							mStartBanner.setTitle(mBannerresultJSON.getString("title"));
							startbannerlist.add(mStartBanner);
						}
						// When the banner status is not "1" the banner list is never set, so the
						// caller sees the default StartFragmentData holds for it rather than an
						// empty list.
						mStartData.setmBannerList(startbannerlist);
					}
				}
				/**
				 * 分析zt数据
				 */
				if (!zt.equals("") && !zt.equals("null") && zt != null) {
					JSONObject mZTresultJSON = new JSONObject(zt);
					String status = mZTresultJSON.getString("status");
					String info = mZTresultJSON.getString("info");
					// The zt section follows the same status-and-info gate as the banners; the
					// item id is read from the key item_id, and both image and bigimage are kept
					// for each topic.
					if (!info.equals("") && status.equals("1")) {
						jsonArray = mZTresultJSON.getJSONArray("info");
						int iSize = jsonArray.length();
						ArrayList<ZhuanTiView> startztlist = new ArrayList<ZhuanTiView>();
						for (int i = 0; i < iSize; i++) {
							mZTresultJSON = jsonArray.getJSONObject(i);
							ZhuanTiView mZTData = new ZhuanTiView();
							mZTData.setItemid(mZTresultJSON.getString("item_id"));
							mZTData.setTitle(mZTresultJSON.getString("title"));
							mZTData.setStartdate(mZTresultJSON.getString("startdate"));
							mZTData.setEnddate(mZTresultJSON.getString("enddate"));
							mZTData.setImage(mZTresultJSON.getString("image"));
							mZTData.setBigimage(mZTresultJSON.getString("bigimage"));
							startztlist.add(mZTData);
						}
						mStartData.setmZtList(startztlist);
					}
				}
				/**
				 * 分析msg数据
				 */
				if (!msg.equals("") && !msg.equals("null") && msg != null) {
					// Once the msg section exists, a NoticeData is attached in every branch, so
					// the caller always receives a notice object, with content "" whenever no
					// notice text is available.
					NoticeData mNoticedata = new NoticeData();
					JSONObject mNoticeresultJSON = new JSONObject(msg);
					String result = mNoticeresultJSON.getString("status");
					String info = mNoticeresultJSON.getString("info");
					// info "[]" or "" means no notice, and new JSONObject would throw on either. That
					// case goes to the branch that reads fail from the msg object itself.
					if (!info.equals("[]") && !info.equals("")) {
						// Here info is an object's text. With status "1" only content is read;
						// with any other status the failure text comes from info's own fail key
						// rather than from the msg object.
						JSONObject resultJSON1 = new JSONObject(info);
						if ("1".equals(result) && !"".equals(info)) {
							mNoticedata.setContent(resultJSON1.getString("content"));
							mNoticedata.setStatus(result);
						} else {
							mNoticedata.setStatus(result);
							mNoticedata.setMessage(resultJSON1.getString("fail"));
							mNoticedata.setContent("");
						}
					} else {
						mNoticedata.setStatus(result);
						mNoticedata.setMessage(mNoticeresultJSON.getString("fail"));
						mNoticedata.setContent("");
					}
					mStartData.setmNoticedata(mNoticedata);
				}
				/**
				 * 分析miao数据
				 */
				if (!miao.equals("") && !miao.equals("null") && miao != null) {
					JSONObject mMiaoresultJSON = new JSONObject(miao);
					String status = mMiaoresultJSON.getString("status");
					String info = mMiaoresultJSON.getString("info");
					// mSpike always ends up non-null for a present miao section. mStatus records
					// the section status, so a caller can tell a real spike item from the
					// placeholder built in the else branch, which has only mStatus set.
					SpikeData mSpike;
					if (!info.equals("") && status.equals("1")) {
						JSONObject resultJSON1 = new JSONObject(info);
						mSpike = new SpikeData();
						mSpike.setmStatus(status);
						mSpike.setFid(resultJSON1.getString("fid"));
						mSpike.setCate_id(resultJSON1.getString("cate_id"));
						// Two status values are kept apart: setmStatus holds the section status
						// while setStatus holds the spike item's own status field read from info.
						mSpike.setStatus(resultJSON1.getString("status"));
						mSpike.setSid(resultJSON1.getString("sid"));
						mSpike.setStock(resultJSON1.getString("stock"));
						mSpike.setPrice(resultJSON1.getString("price"));
						mSpike.setMarket_price(resultJSON1.getString("market_price"));
						mSpike.setCheck_price(resultJSON1.getString("check_price"));
						mSpike.setAdd_time(resultJSON1.getString("add_time"));
						mSpike.setGuarantee_period(resultJSON1.getString("guarantee_period"));
						mSpike.setSales(resultJSON1.getString("sales"));
						mSpike.setName(resultJSON1.getString("name"));
						mSpike.setDefault_image(resultJSON1.getString("default_image"));
						mSpike.setFoodorder(resultJSON1.getString("foodorder"));
						mSpike.setStartdate(resultJSON1.getString("startdate"));
						mSpike.setEnddate(resultJSON1.getString("enddate"));
						mSpike.setHide(resultJSON1.getString("hide"));
					} else {
						mSpike = new SpikeData();
						mSpike.setmStatus(status);
					}
					mStartData.setmSpike(mSpike);
				}
				/**
				 * 分析ttmj数据
				 * */
				if (!ttmj.equals("") && !ttmj.equals("null") && ttmj != null) {
					// Unlike miao and tuan, ttmj copies status and fail before looking at info, so
					// even an inactive ttmj section reports its fail text. title, href, sub_title
					// and thumb are filled only when status is "1" and info is non-empty.
					TTManJianData mTtmjdata = new TTManJianData();
					JSONObject resultJSON1 = new JSONObject(ttmj);
					String status = resultJSON1.getString("status");
					String mFail = resultJSON1.getString("fail");
					String info = resultJSON1.getString("info");
					mTtmjdata.setStatus(status);
					mTtmjdata.setFail(mFail);
					if (!info.equals("") && status.equals("1")) {
						resultJSON1 = new JSONObject(info);
						mTtmjdata.setTitle(resultJSON1.getString("title"));
						mTtmjdata.setHref(resultJSON1.getString("href"));
						mTtmjdata.setSub_title(resultJSON1.getString("sub_title"));
						mTtmjdata.setThumb(resultJSON1.getString("thumb"));
					}
					mStartData.setmTtmjdata(mTtmjdata);
				}

				/**
				 * 分析tuan数据
				 */
				if (!tuan.equals("") && !tuan.equals("null") && tuan != null) {
					JSONObject mTuanresultJSON = new JSONObject(tuan);
					String status = mTuanresultJSON.getString("status");
					String info = mTuanresultJSON.getString("info");
					// Same pattern as the miao section with the extra pingnum field; a status
					// other than "1" or an empty info gives a PTuanData carrying only mStatus.
					PTuanData ptuan;
					if (!info.equals("") && status.equals("1")) {
						JSONObject resultJSON1 = new JSONObject(info);
						ptuan = new PTuanData();
						ptuan.setmStatus(status);
						ptuan.setFid(resultJSON1.getString("fid"));
						ptuan.setCate_id(resultJSON1.getString("cate_id"));
						ptuan.setStatus(resultJSON1.getString("status"));
						ptuan.setSid(resultJSON1.getString("sid"));
						ptuan.setStock(resultJSON1.getString("stock"));
						ptuan.setPrice(resultJSON1.getString("price"));
						ptuan.setMarket_price(resultJSON1.getString("market_price"));
						ptuan.setCheck_price(resultJSON1.getString("check_price"));
						ptuan.setAdd_time(resultJSON1.getString("add_time"));
						ptuan.setGuarantee_period(resultJSON1.getString("guarantee_period"));
						ptuan.setSales(resultJSON1.getString("sales"));
						ptuan.setName(resultJSON1.getString("name"));
						ptuan.setDefault_image(resultJSON1.getString("default_image"));
						ptuan.setFoodorder(resultJSON1.getString("foodorder"));
						ptuan.setStartdate(resultJSON1.getString("startdate"));
						ptuan.setEnddate(resultJSON1.getString("enddate"));
						ptuan.setHide(resultJSON1.getString("hide"));
						ptuan.setPingnum(resultJSON1.getString("pingnum"));
					} else {
						ptuan = new PTuanData();
						ptuan.setmStatus(status);
					}
					mStartData.setmPtuan(ptuan);
				}
				/**
				 * 分析best数据
				 * */
				if (!best.equals("") && !best.equals("null") && best != null) {
					JSONObject mBestresultJSON = new JSONObject(best);
					String status = mBestresultJSON.getString("status");
					String info = mBestresultJSON.getString("info");
					// best info is an array of shops, each with a nested foods array; mShopList
					// ends up non-null whenever the best section itself is present.
					ArrayList<SpeedShopView> mShopList = null;
					if (status.equals("1") && !info.equals("") && info != null) {
						jsonArray = mBestresultJSON.getJSONArray("info");
						int iSize = jsonArray.length();
						mShopList = new ArrayList<SpeedShopView>();
						for (int i = 0; i < iSize; i++) {
							mBestresultJSON = jsonArray.getJSONObject(i);
							SpeedShopView ShoppingView = new SpeedShopView();
							ShoppingView.setSiteid(mBestresultJSON.getString("site_id"));
							ShoppingView.setSitename(mBestresultJSON.getString("site_name"));
							ShoppingView.setScore(mBestresultJSON.getString("score"));
							ShoppingView.setTime(mBestresultJSON.getString("time"));
							ShoppingView.setImg(mBestresultJSON.getString("logo"));
							ShoppingView.setFull_discount(mBestresultJSON.getString("full_discount"));
							ShoppingView.setShop_sale(mBestresultJSON.getString("shop_sale"));
							ShoppingView.setSend(mBestresultJSON.getString("send"));
							// foods is required for every best shop; a shop without that key
							// throws and discards the whole home-screen result.
							JSONArray jsonArray2 = mBestresultJSON.getJSONArray("foods");
							ArrayList<ShopToFoodView> foodlist = new ArrayList<ShopToFoodView>();
							int msize = jsonArray2.length();
							// At most four foods are kept per shop. With 6 foods j runs 0 to 3,
							// and with 2 foods j runs 0 to 1. The two loop bodies read the same
							// keys and differ only in their bound.
							if (msize >= 4) {
								for (int j = 0; j < 4; j++) {
									JSONObject mBestresultJSON1 = jsonArray2.getJSONObject(j);
									ShopToFoodView FoodView = new ShopToFoodView();
									FoodView.setFid(mBestresultJSON1.getString("fid"));
									FoodView.setCate_id(mBestresultJSON1.getString("cate_id"));
									FoodView.setRid(mBestresultJSON1.getString("rid"));
									FoodView.setType(mBestresultJSON1.getString("type"));
									FoodView.setClose(mBestresultJSON1.getString("close"));
									FoodView.setDel(mBestresultJSON1.getString("del"));
									FoodView.setSid(mBestresultJSON1.getString("sid"));
									FoodView.setStock(mBestresultJSON1.getString("stock"));
									FoodView.setPrice(mBestresultJSON1.getString("price"));
									FoodView.setMarket_price(mBestresultJSON1.getString("market_price"));
									FoodView.setCheck_price(mBestresultJSON1.getString("check_price"));
									FoodView.setCredit(mBestresultJSON1.getString("credit"));
									FoodView.setAdd_time(mBestresultJSON1.getString("add_time"));
									FoodView.setGuarantee_period(mBestresultJSON1.getString("guarantee_period"));
									FoodView.setSales(mBestresultJSON1.getString("sales"));
									FoodView.setName(mBestresultJSON1.getString("name"));
									FoodView.setDefault_image(mBestresultJSON1.getString("default_image"));
									FoodView.setTip(mBestresultJSON1.getString("tip"));
									FoodView.setPinyin(mBestresultJSON1.getString("pinyin"));
									FoodView.setIs_best(mBestresultJSON1.getString("is_best"));
									FoodView.setLimit_buy(mBestresultJSON1.getString("limit_buy"));
									FoodView.setBar_code(mBestresultJSON1.getString("bar_code"));
									foodlist.add(FoodView);
								}

							} else {
								for (int j = 0; j < msize; j++) {
									JSONObject mBestresultJSON1 = jsonArray2.getJSONObject(j);
									ShopToFoodView FoodView = new ShopToFoodView();
									FoodView.setFid(mBestresultJSON1.getString("fid"));
									FoodView.setCate_id(mBestresultJSON1.getString("cate_id"));
									FoodView.setRid(mBestresultJSON1.getString("rid"));
									FoodView.setType(mBestresultJSON1.getString("type"));
									FoodView.setClose(mBestresultJSON1.getString("close"));
									FoodView.setDel(mBestresultJSON1.getString("del"));
									FoodView.setSid(mBestresultJSON1.getString("sid"));
									FoodView.setStock(mBestresultJSON1.getString("stock"));
									FoodView.setPrice(mBestresultJSON1.getString("price"));
									FoodView.setMarket_price(mBestresultJSON1.getString("market_price"));
									FoodView.setCheck_price(mBestresultJSON1.getString("check_price"));
									FoodView.setCredit(mBestresultJSON1.getString("credit"));
									FoodView.setAdd_time(mBestresultJSON1.getString("add_time"));
									FoodView.setGuarantee_period(mBestresultJSON1.getString("guarantee_period"));
									FoodView.setSales(mBestresultJSON1.getString("sales"));
									FoodView.setName(mBestresultJSON1.getString("name"));
									FoodView.setDefault_image(mBestresultJSON1.getString("default_image"));
									FoodView.setTip(mBestresultJSON1.getString("tip"));
									FoodView.setPinyin(mBestresultJSON1.getString("pinyin"));
									FoodView.setIs_best(mBestresultJSON1.getString("is_best"));
									FoodView.setLimit_buy(mBestresultJSON1.getString("limit_buy"));
									FoodView.setBar_code(mBestresultJSON1.getString("bar_code"));
									foodlist.add(FoodView);
								}
							}
							ShoppingView.setFoods(foodlist);
							mShopList.add(ShoppingView);
						}
					} else {
						// When the best section is switched off, a one-element list holding a shop
						// with only mStatus set is returned, so callers must check mStatus on
						// element 0 before reading shop fields.
						mShopList = new ArrayList<SpeedShopView>();
						SpeedShopView ShoppingView = new SpeedShopView();
						ShoppingView.setmStatus(status);
						mShopList.add(ShoppingView);
					}
					mStartData.setmShopList(mShopList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException in any section nulls the whole result, including the status and
			// fail already copied at the top.
			mStartData = null;
		}
		return mStartData;
	}

	/**
	 * 分析配置好的首页banner 数据
	 * 
	 * @param ince
	 *            验证码
	 * @return 首页banner 数据
	 */

	public static ArrayList<StartBannerView> jsonProcess_getbanner(String ince) {
		// Stand-alone banner fetch. Each banner here carries id, sort, type and updatetime in
		// addition to the title, name, url and zt_url read by the banner section of the combined
		// home reply.
		ArrayList<StartBannerView> startbannerlist = null;
		String Banneriaystring = "";
		Banneriaystring = WebHttpHelper.getindexbanner(ince);
		if ("".equals(Banneriaystring) || Banneriaystring == null) {
			return startbannerlist;
		}
		try {
			JSONObject resultJSON = new JSONObject(Banneriaystring);
			// Null is returned both for a status other than "1" and for an empty info, because the
			// list is only created inside both checks; an empty array in info gives an empty list.
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					startbannerlist = new ArrayList<StartBannerView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						StartBannerView startbanner = new StartBannerView();
						startbanner.setId(resultJSON.getString("id"));
						startbanner.setTitle(resultJSON.getString("title"));
						startbanner.setName(resultJSON.getString("name"));
						startbanner.setSort(resultJSON.getString("sort"));
						startbanner.setType(resultJSON.getString("type"));
						startbanner.setUpdatetime(resultJSON.getString("updatetime"));
						startbanner.setUrl(resultJSON.getString("url"));
						startbanner.setZt_url(resultJSON.getString("zt_url"));
						startbannerlist.add(startbanner);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			startbannerlist = null;
		}
		return startbannerlist;
	}

	/**
	 * 分析配置好的专题数据
	 * 
	 * @param ince
	 *            验证码
	 * @param zone_id
	 *            站点id
	 * @return 首页专题数据
	 */

	public static ArrayList<ZhuanTiView> jsonProcess_getzt(String ince, String zone_id) {
		// Topic list for a zone, gated the same way as the banners: null unless status is "1" and
		// info is non-empty, while an empty array gives an empty list.
		ArrayList<ZhuanTiView> startztlist = null;
		String FullindexString = "";
		FullindexString = WebHttpHelper.getindexzt(ince, zone_id);
		if ("".equals(FullindexString) || FullindexString == null) {
			return startztlist;
		}
		try {

			JSONObject resultJSON = new JSONObject(FullindexString);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					startztlist = new ArrayList<ZhuanTiView>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						ZhuanTiView startzt = new ZhuanTiView();
						startzt.setItemid(resultJSON.getString("item_id"));
						startzt.setTitle(resultJSON.getString("title"));
						startzt.setStartdate(resultJSON.getString("startdate"));
						startzt.setEnddate(resultJSON.getString("enddate"));
						startzt.setImage(resultJSON.getString("image"));
						startzt.setBigimage(resultJSON.getString("bigimage"));
						startztlist.add(startzt);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			startztlist = null;
		}
		return startztlist;
	}

	/**
	 * 分析配置好的首页最佳商铺数据
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @return 首页最佳商铺数据
	 */

	public static ArrayList<SpeedShopView> jsonProcess_getindexbest(String ince, String zoneid) {
		// Best-shop list where each shop carries all of its foods. Unlike the best section of the
		// combined home reply, no four-food cap is applied, and status and is_best are read for
		// each shop.
		ArrayList<SpeedShopView> startztlist = null;
		String indiexbestString = "";
		indiexbestString = WebHttpHelper.getindexbest(ince, zoneid);

		if ("".equals(indiexbestString) || indiexbestString == null) {
			return startztlist;
		}
		try {

			JSONObject resultJSON = new JSONObject(indiexbestString);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					startztlist = new ArrayList<SpeedShopView>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						SpeedShopView ShoppingView = new SpeedShopView();
						ShoppingView.setSiteid(resultJSON.getString("site_id"));
						ShoppingView.setSitename(resultJSON.getString("site_name"));
						ShoppingView.setStatus(resultJSON.getString("status"));
						ShoppingView.setIsbest(resultJSON.getString("is_best"));
						JSONArray jsonArray2 = resultJSON.getJSONArray("foods");
						ArrayList<ShopToFoodView> foodlist = new ArrayList<ShopToFoodView>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							// resultJSON is reused for each food; this is safe because jsonArray2
							// was captured first and the next outer iteration reloads resultJSON
							// from jsonArray.
							resultJSON = jsonArray2.getJSONObject(j);
							ShopToFoodView FoodView = new ShopToFoodView();
							FoodView.setFid(resultJSON.getString("fid"));
							FoodView.setCate_id(resultJSON.getString("cate_id"));
							FoodView.setRid(resultJSON.getString("rid"));
							FoodView.setType(resultJSON.getString("type"));
							FoodView.setClose(resultJSON.getString("close"));
							FoodView.setDel(resultJSON.getString("del"));
							FoodView.setSid(resultJSON.getString("sid"));
							FoodView.setStock(resultJSON.getString("stock"));
							FoodView.setPrice(resultJSON.getString("price"));
							FoodView.setMarket_price(resultJSON.getString("market_price"));
							FoodView.setCheck_price(resultJSON.getString("check_price"));
							FoodView.setCredit(resultJSON.getString("credit"));
							FoodView.setAdd_time(resultJSON.getString("add_time"));
							FoodView.setGuarantee_period(resultJSON.getString("guarantee_period"));
							FoodView.setSales(resultJSON.getString("sales"));
							FoodView.setName(resultJSON.getString("name"));
							FoodView.setDefault_image(resultJSON.getString("default_image"));
							FoodView.setTip(resultJSON.getString("tip"));
							FoodView.setPinyin(resultJSON.getString("pinyin"));
							FoodView.setIs_best(resultJSON.getString("is_best"));
							FoodView.setLimit_buy(resultJSON.getString("limit_buy"));
							FoodView.setBar_code(resultJSON.getString("bar_code"));
							foodlist.add(FoodView);
						}
						ShoppingView.setFoods(foodlist);
						startztlist.add(ShoppingView);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			startztlist = null;
		}
		return startztlist;
	}

	/**
	 * 分析美食分类数据
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param pcate
	 *            父分类
	 * @return 美食分类数据
	 */

	public static ArrayList<ClassView> jsonProcess_getcatepcate(String ince, String zoneid, String pcate, String sid) {
		// Category list for a zone and parent category, further scoped by sid; num is kept as each
		// category's number. Null unless status is "1" and info is non-empty.
		String checkver = "";
		ArrayList<ClassView> mCatelist = null;
		checkver = WebHttpHelper.getcatepcate(ince, zoneid, pcate, sid);
		if ("".equals(checkver) || checkver == null) {
			return mCatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mCatelist = new ArrayList<ClassView>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						ClassView shopcate = new ClassView();
						shopcate.setCate_id(resultJSON.getString("cate_id"));
						shopcate.setCate_name(resultJSON.getString("cate_name"));
						shopcate.setNumber(resultJSON.getString("num"));
						// Logs each num at verbose level under the tag "sd"; it has no effect on
						// the result.
						Log.v("sd", resultJSON.getString("num") + "-----");
						mCatelist.add(shopcate);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCatelist = null;
		}
		return mCatelist;
	}

	/**
	 * 列表页分类数据
	 * 
	 * @param ince
	 *            验证码
	 * @return 列表分类数据
	 */

	public static ArrayList<ClassView> jsonProcess_getFoodcatepcate(String ince) {
		// Shop-category list. This reply carries no num field, so each entry's number is set to
		// the fixed string "food" instead of a value read from the reply.
		String catepString = "";
		ArrayList<ClassView> mCatelist = null;
		catepString = WebHttpHelper.getshopcategory(ince);
		if ("".equals(catepString) || catepString == null) {
			return mCatelist;
		}
		try {
			JSONObject resultJSON = new JSONObject(catepString);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mCatelist = new ArrayList<ClassView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						ClassView shopcate = new ClassView();
						shopcate.setCate_id(resultJSON.getString("cate_id"));
						shopcate.setCate_name(resultJSON.getString("cate_name"));
						shopcate.setNumber("food");
						mCatelist.add(shopcate);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCatelist = null;
		}

		return mCatelist;
	}

	/**
	 * 拿到商铺及其分类
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @return 商铺列表
	 */

	public static ArrayList<Shop> jsonProcess_getshopAndcate(String ince, String zoneid) {
		// Builds a Shop per entry for the zone. Every listed key is required except full_discount
		// and first_discount, whose absence is logged and skipped; null unless status "1" and
		// non-empty info.
		String checkver = "";
		ArrayList<Shop> mCatelist = null;
		checkver = WebHttpHelper.getshopAndcate(ince, zoneid);
		if ("".equals(checkver) || checkver == null) {
			return mCatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mCatelist = new ArrayList<Shop>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						Shop shopcate = new Shop();
						shopcate.setSite_id(resultJSON.getString("site_id"));
						shopcate.setSend(resultJSON.getString("send"));
						shopcate.setUid(resultJSON.getString("uid"));
						shopcate.setEmployee_id(resultJSON.getString("employee_id"));
						shopcate.setOwner_name(resultJSON.getString("owner_name"));
						shopcate.setOwner_bank(resultJSON.getString("owner_bank"));
						shopcate.setAddress(resultJSON.getString("address"));
						shopcate.setBalance(resultJSON.getString("balance"));
						shopcate.setFreeze_balance(resultJSON.getString("freeze_balance"));
						shopcate.setSite_name(resultJSON.getString("site_name"));
						shopcate.setShipfee(resultJSON.getString("shipfee"));
						String starttime = resultJSON.getString("service_time_start");
						String endtime = resultJSON.getString("service_time_end");
						shopcate.setService_time_start(starttime);
						shopcate.setService_time_end(endtime);
						String status;
						// The raw status is not stored; it becomes a display label, "营业中" for "1"
						// and "休息中" for any other value, so the numeric code cannot be read back
						// from the Shop.
						if (resultJSON.getString("status").equals("1")) {
							status = "营业中";
						} else {
							status = "休息中";
						}
						shopcate.setStatus(status);
						shopcate.setFreeship_amount(resultJSON.getString("freeship_amount"));
						shopcate.setShop_sale(resultJSON.getString("shop_sale"));
						shopcate.setIs_self(resultJSON.getString("is_self"));
						shopcate.setZone_id(resultJSON.getString("zone_id"));
						shopcate.setBalance(resultJSON.getString("balance"));
						shopcate.setIs_best(resultJSON.getString("is_best"));
						shopcate.setLogo(resultJSON.getString("logo"));
						shopcate.setShop_category(resultJSON.getString("shop_category"));
						// Both discount keys share one try block: if full_discount is missing,
						// first_discount is not read either, even when it is present in the reply.
						try {
							shopcate.setFull_discount(resultJSON.getString("full_discount"));
							shopcate.setFirst_discount(resultJSON.getString("first_discount"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						mCatelist.add(shopcate);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCatelist = null;
		}
		return mCatelist;
	}

	
	/**
	 * 按照分类拿商铺
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param shopcategory
	 *            类别
	 * @return 按照分类拿商铺
	 */

	public static ArrayList<Shop> jsonProcess_getshopcategory(String ince, String zoneid, String shopcategory) {
		// Same Shop mapping as jsonProcess_getshopAndcate, with the request filtered by shop
		// category; the same required keys, label rule and optional discounts apply.
		String checkver = "";
		ArrayList<Shop> mCatelist = null;
		checkver = WebHttpHelper.getshopbycate(ince, zoneid, shopcategory);
		if ("".equals(checkver) || checkver == null) {
			return mCatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mCatelist = new ArrayList<Shop>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						Shop shopcate = new Shop();
						shopcate.setSite_id(resultJSON.getString("site_id"));
						shopcate.setSend(resultJSON.getString("send"));
						shopcate.setUid(resultJSON.getString("uid"));
						shopcate.setEmployee_id(resultJSON.getString("employee_id"));
						shopcate.setOwner_name(resultJSON.getString("owner_name"));
						shopcate.setOwner_bank(resultJSON.getString("owner_bank"));
						shopcate.setAddress(resultJSON.getString("address"));
						shopcate.setBalance(resultJSON.getString("balance"));
						shopcate.setFreeze_balance(resultJSON.getString("freeze_balance"));
						shopcate.setSite_name(resultJSON.getString("site_name"));
						shopcate.setShipfee(resultJSON.getString("shipfee"));
						String starttime = resultJSON.getString("service_time_start");
						String endtime = resultJSON.getString("service_time_end");
						shopcate.setService_time_start(starttime);
						shopcate.setService_time_end(endtime);
						String status;
						if (resultJSON.getString("status").equals("1")) {
							status = "营业中";
						} else {
							status = "休息中";
						}
						shopcate.setStatus(status);
						shopcate.setFreeship_amount(resultJSON.getString("freeship_amount"));
						shopcate.setShop_sale(resultJSON.getString("shop_sale"));
						shopcate.setIs_self(resultJSON.getString("is_self"));
						shopcate.setZone_id(resultJSON.getString("zone_id"));
						shopcate.setBalance(resultJSON.getString("balance"));
						shopcate.setIs_best(resultJSON.getString("is_best"));
						shopcate.setLogo(resultJSON.getString("logo"));
						shopcate.setShop_category(resultJSON.getString("shop_category"));
						try {
							shopcate.setFull_discount(resultJSON.getString("full_discount"));
							shopcate.setFirst_discount(resultJSON.getString("first_discount"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						mCatelist.add(shopcate);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCatelist = null;
		}
		return mCatelist;
	}

	/**
	 * 按照分类和关键字拿商铺
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param shopcategory
	 *            类别
	 * @param keyword
	 *            关键字
	 * @return 商铺列表
	 */

	public static ArrayList<Shop> jsonProcess_getshopcategory(String ince, String zoneid, String shopcategory,
			String keyword) {
		// Overload that also passes a search keyword to the request; each Shop is built exactly as
		// in the three-argument version.
		String checkver = "";
		ArrayList<Shop> mCatelist = null;
		checkver = WebHttpHelper.getshopbycate(ince, zoneid, shopcategory, keyword);
		if ("".equals(checkver) || checkver == null) {
			return mCatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mCatelist = new ArrayList<Shop>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						Shop shopcate = new Shop();
						shopcate.setSite_id(resultJSON.getString("site_id"));
						shopcate.setSend(resultJSON.getString("send"));
						shopcate.setUid(resultJSON.getString("uid"));
						shopcate.setEmployee_id(resultJSON.getString("employee_id"));
						shopcate.setOwner_name(resultJSON.getString("owner_name"));
						shopcate.setOwner_bank(resultJSON.getString("owner_bank"));
						shopcate.setAddress(resultJSON.getString("address"));
						shopcate.setBalance(resultJSON.getString("balance"));
						shopcate.setFreeze_balance(resultJSON.getString("freeze_balance"));
						shopcate.setSite_name(resultJSON.getString("site_name"));
						shopcate.setShipfee(resultJSON.getString("shipfee"));
						String starttime = resultJSON.getString("service_time_start");
						String endtime = resultJSON.getString("service_time_end");
						shopcate.setService_time_start(starttime);
						shopcate.setService_time_end(endtime);
						String status;
						if (resultJSON.getString("status").equals("1")) {
							status = "营业中";
						} else {
							status = "休息中";
						}
						shopcate.setStatus(status);
						shopcate.setFreeship_amount(resultJSON.getString("freeship_amount"));
						shopcate.setShop_sale(resultJSON.getString("shop_sale"));
						shopcate.setIs_self(resultJSON.getString("is_self"));
						shopcate.setZone_id(resultJSON.getString("zone_id"));
						shopcate.setBalance(resultJSON.getString("balance"));
						shopcate.setIs_best(resultJSON.getString("is_best"));
						shopcate.setLogo(resultJSON.getString("logo"));
						shopcate.setShop_category(resultJSON.getString("shop_category"));
						try {
							shopcate.setFull_discount(resultJSON.getString("full_discount"));
							shopcate.setFirst_discount(resultJSON.getString("first_discount"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						mCatelist.add(shopcate);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCatelist = null;
		}
		return mCatelist;
	}

	/**
	 * 分析美食列表数据
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param pcate
	 *            父分类
	 * @return 美食列表数据
	 */

	public static ArrayList<ShopToFoodView> jsonProcess_getfoodlist(String ince, String zoneid, String pcate, String cate, String price, String order,
			String page, String sid) {
		// Paged food list for a zone, filtered by parent category, category, price, order and sid.
		// info is an object whose foods array holds the items; its count and total_page are copied
		// onto every element.
		String checkver = "";
		ArrayList<ShopToFoodView> mShopFoodcatelist = null;
		checkver = WebHttpHelper.getfoodlist(ince, zoneid, pcate, cate, price, order, page, sid);
		if ("".equals(checkver) || checkver == null) {
			return mShopFoodcatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			String result = resultJSON.getString("status");
			// Status "1" with non-empty info parses the list; status "0" gives a one-element list
			// carrying the fail text; any other status, or "1" with empty info, leaves the result
			// null.
			if ("1".equals(resultJSON.getString("status")) && !"".equals(resultJSON.getString("info"))) {
				// Here info is fetched as an object, unlike most list calls where info is the
				// array itself.
				JSONObject resultJSONback = resultJSON.getJSONObject("info");
				String count = resultJSONback.getString("count");
				String totalpage = resultJSONback.getString("total_page");
				JSONArray jsonArray = resultJSONback.getJSONArray("foods");
				int iSize = jsonArray.length();
				mShopFoodcatelist = new ArrayList<ShopToFoodView>();
				for (int i = 0; i < iSize; i++) {
					resultJSONback = jsonArray.getJSONObject(i);
					ShopToFoodView mShopFood = new ShopToFoodView();
					mShopFood.setFid(resultJSONback.getString("fid"));
					mShopFood.setCate_id(resultJSONback.getString("cate_id"));
					mShopFood.setRid(resultJSONback.getString("rid"));
					mShopFood.setStatus(resultJSONback.getString("status"));
					mShopFood.setType(resultJSONback.getString("type"));
					mShopFood.setClose(resultJSONback.getString("close"));
					mShopFood.setSid(resultJSONback.getString("sid"));
					mShopFood.setStock(resultJSONback.getString("stock"));
					mShopFood.setPrice(resultJSONback.getString("price"));
					mShopFood.setMarket_price(resultJSONback.getString("market_price"));
					mShopFood.setGuarantee_period(resultJSONback.getString("guarantee_period"));
					mShopFood.setSales(resultJSONback.getString("sales"));
					mShopFood.setName(resultJSONback.getString("name"));
					mShopFood.setTip(resultJSONback.getString("tip"));
					mShopFood.setFrist_img(resultJSONback.getString("first_image"));
					mShopFood.setDefault_image(resultJSONback.getString("default_image"));
					mShopFood.setIs_best(resultJSONback.getString("is_best"));
					mShopFood.setShopstatus(resultJSONback.getString("shopstatus"));
					// The outer status is stored on every food as result, so callers can check
					// success on element 0 the same way whether they got foods or the single
					// failure element.
					mShopFood.setResult(result);
					mShopFood.setThreadcount(count);
					mShopFood.setPagenum(totalpage);
					mShopFoodcatelist.add(mShopFood);
				}
			} else if ("0".equals(resultJSON.getString("status"))) {
				// The failure element has only result and fail set, so callers must check result
				// before reading any food field from element 0.
				mShopFoodcatelist = new ArrayList<ShopToFoodView>();
				ShopToFoodView mShopFood = new ShopToFoodView();
				mShopFood.setResult(resultJSON.getString("status"));
				mShopFood.setFail(resultJSON.getString("fail"));
				mShopFoodcatelist.add(mShopFood);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}

	/**
	 * 拿到商铺的分类
	 * 
	 * @param ince
	 *            验证码
	 * @param siteid
	 *            id
	 * @return 商铺的分类
	 */

	public static ArrayList<ClassView> jsonProcess_getshopcate(String ince, String siteid) {
		// A shop's own category list; num is copied as each category's number, and a status other
		// than "1" or an empty info returns null.
		String checkver = "";
		ArrayList<ClassView> mCatelist = null;
		checkver = WebHttpHelper.getshopcate(ince, siteid);
		if ("".equals(checkver) || checkver == null) {
			return mCatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mCatelist = new ArrayList<ClassView>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						ClassView shopcate = new ClassView();
						shopcate.setCate_id(resultJSON.getString("cate_id"));
						shopcate.setCate_name(resultJSON.getString("cate_name"));
						shopcate.setNumber(resultJSON.getString("num"));
						mCatelist.add(shopcate);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCatelist = null;
		}
		return mCatelist;
	}

	/**
	 * 商铺评价信息 SpeedShoppingData
	 * 
	 * @param ince
	 *            验证码
	 * @param siteid
	 *            id
	 * @param type
	 *            分类
	 * @param page
	 *            页数
	 * @return 商铺评价信息
	 */

	public static SpeedsShoppingData jsonProcess_getshopcomment(String ince, String siteid, String type, String page) {
		// Comment page for a shop. Status "1" gives full data, status "0" gives an object with
		// status and fail, and any other status, an empty reply or a parse error gives null.
		String checkver = "";
		SpeedsShoppingData Data = null;
		checkver = WebHttpHelper.getshopcomment(ince, siteid, type, page);
		if ("".equals(checkver) || checkver == null) {
			return Data;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				Data = new SpeedsShoppingData();
				// The summary fields number, count, score, score1 and score2 are required; list
				// and num are handled separately after them.
				Data.setNumber(resultJSON.getString("number"));
				Data.setCount(resultJSON.getString("count"));
				Data.setmScore(resultJSON.getString("score"));
				Data.setmScore1(resultJSON.getString("score1"));
				Data.setmScore2(resultJSON.getString("score2"));
				Data.setStatus(resultJSON.getString("status"));
				// An empty list leaves speeds unset; otherwise list must be an array whose entries
				// all carry the listed keys.
				if (!"".equals(resultJSON.getString("list"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("list");
					int iSize = jsonArray.length();
					ArrayList<Speeds> speeddata = new ArrayList<Speeds>();

					for (int i = 0; i < iSize; i++) {
						JSONObject resultJSON2 = jsonArray.getJSONObject(i);
						Speeds speeds = new Speeds();
						speeds.setItemid(resultJSON2.getString("itemid"));
						speeds.setSid(resultJSON2.getString("sid"));
						speeds.setOrder_id(resultJSON2.getString("order_id"));
						speeds.setUsername(resultJSON2.getString("name"));
						speeds.setComment(resultJSON2.getString("comment"));
						speeds.setAddtime(resultJSON2.getString("addtime"));
						speeds.setScore(resultJSON2.getString("score"));
						speeds.setScore1(resultJSON2.getString("score1"));
						speeds.setScore2(resultJSON2.getString("score2"));
						speeds.setRighttime(resultJSON2.getString("righttime"));
						// ratingbar receives the same score value that score does, kept as a
						// separate field.
						speeds.setRatingbar(resultJSON2.getString("score"));
						speeds.setImg_url(resultJSON2.getString("img_url"));
						// send_done_time is optional and its absence is ignored without logging.
						try {
							speeds.setSend_done_time(resultJSON2.getString("send_done_time"));
						} catch (Exception e2) {
						}

						// An empty reply text means the comment has no merchant reply. Otherwise
						// reply is an object whose comment becomes replycomment; the no-reply case
						// sets replycomment to "" rather than leaving it unset.
						String replyobj = resultJSON2.getString("reply");
						if (replyobj != null && !replyobj.equals("")) {
							JSONObject sjrepobj = resultJSON2.getJSONObject("reply");
							speeds.setReplycomment(sjrepobj.getString("comment"));
						} else {
							speeds.setReplycomment("");
						}
						speeddata.add(speeds);
					}
					Data.setSpeeds(speeddata);
				}
				// A JSON null for num comes back from getString as the text "null", which this
				// test skips; otherwise the num object supplies the bad, best, good and all
				// counts. A missing num key still throws and nulls the whole result.
				if (resultJSON.getString("num") != null && !"null".equals(resultJSON.getString("num"))) {
					JSONObject wjsonobj = new JSONObject(resultJSON.getString("num"));
					Data.setScore_bad(wjsonobj.getString("score_bad"));
					Data.setScore_best(wjsonobj.getString("score_best"));
					Data.setScore_good(wjsonobj.getString("score_good"));
					Data.setAll(wjsonobj.getString("all"));
				}

			} else if ("0".equals(resultJSON.getString("status"))) {
				Data = new SpeedsShoppingData();
				Data.setStatus(resultJSON.getString("status"));
				Data.setFail(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Data = null;
		}
		return Data;
	}

	/**
	 * 商铺信息
	 * 
	 * @param ince
	 *            验证码
	 * @param siteid
	 *            id
	 * @return 商铺信息
	 */

	public static FoodshopToFoodData jsonProcess_getshopinfo(String ince, String siteid) {
		// Shop header info. Only status "1" with non-empty info gives a result, built from the
		// info object's text; every other case returns null.
		String checkver = "";
		FoodshopToFoodData fooddata = null;
		checkver = WebHttpHelper.getshopinfo(ince, siteid);
		if ("".equals(checkver) || checkver == null) {
			return fooddata;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {

				if (!"".equals(resultJSON.getString("info"))) {
					String info = resultJSON.getString("info");
					JSONObject resultJSON1 = new JSONObject(info);
					fooddata = new FoodshopToFoodData();
					fooddata.setLogo(resultJSON1.getString("logo"));
					fooddata.setSitename(resultJSON1.getString("site_name"));
					fooddata.setSiteid(resultJSON1.getString("site_id"));
					fooddata.setAddress(resultJSON1.getString("address"));
					fooddata.setService_time_start(resultJSON1.getString("service_time_start"));
					fooddata.setService_time_end(resultJSON1.getString("service_time_end"));
					fooddata.setPhone(resultJSON1.getString("phone"));
					fooddata.setMobile(resultJSON1.getString("mobile"));
					fooddata.setFreeship_amount(resultJSON1.getString("freeship_amount"));
					fooddata.setShipfee(resultJSON1.getString("shipfee"));
					fooddata.setNotice(resultJSON1.getString("notice"));
					fooddata.setSend(resultJSON1.getString("send"));
					// full_discount is optional; its absence is logged and the remaining fields,
					// score and shop_sale, are still read.
					try {
						fooddata.setFull_discount(resultJSON1.getString("full_discount"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					fooddata.setScore(resultJSON1.getString("score"));
					fooddata.setShop_sale(resultJSON1.getString("shop_sale"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			fooddata = null;
		}
		return fooddata;
	}

	/**
	 * 商铺每个分类的详细信息
	 * 
	 * @param ince
	 *            验证码
	 * @param sid
	 *            商铺id
	 * @param cate
	 *            分类id
	 * @param price
	 *            sort 销量排序 sales ,price 价格排序 season 季节关键字搜索 key 关键字搜索 sid 该站点下的搜索
	 * @param order
	 *            desc 降序 asc升序price
	 * @param page
	 *            页面
	 * @return 商铺每个分类的详细信息 ShopToFoodView
	 */

	public static ArrayList<ShopToFoodView> jsonProcess_getshopfood(String ince, String sid, String cate, String price, String order, String page) {
		// Paged foods in one category of a shop. shopstatus, shopname, count and total_page come
		// from the info object and are copied onto every food, so each list item carries the
		// shop's open state.
		String checkver = "";
		ArrayList<ShopToFoodView> mShopFoodcatelist = null;
		checkver = WebHttpHelper.getshopfood(ince, sid, cate, price, order, page);
		if ("".equals(checkver) || checkver == null) {
			return mShopFoodcatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					// resultJSON is replaced by info here and then by each element in turn; count,
					// totalpage, shopstatus, shopname and jsonArray must therefore be read before
					// the loop overwrites it.
					resultJSON = resultJSON.getJSONObject("info");
					String count = resultJSON.getString("count");
					String totalpage = resultJSON.getString("total_page");
					String shopstatus = resultJSON.getString("shopstatus");
					String shopname = resultJSON.getString("shopname");
					JSONArray jsonArray = resultJSON.getJSONArray("foods");
					int iSize = jsonArray.length();
					mShopFoodcatelist = new ArrayList<ShopToFoodView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						ShopToFoodView mShopFood = new ShopToFoodView();
						mShopFood.setFid(resultJSON.getString("fid"));
						mShopFood.setCate_id(resultJSON.getString("cate_id"));
						mShopFood.setRid(resultJSON.getString("rid"));
						mShopFood.setStatus(resultJSON.getString("status"));
						mShopFood.setType(resultJSON.getString("type"));
						mShopFood.setClose(resultJSON.getString("close"));
						mShopFood.setSid(resultJSON.getString("sid"));
						mShopFood.setStock(resultJSON.getString("stock"));
						mShopFood.setPrice(resultJSON.getString("price"));
						mShopFood.setMarket_price(resultJSON.getString("market_price"));
						mShopFood.setGuarantee_period(resultJSON.getString("guarantee_period"));
						mShopFood.setSales(resultJSON.getString("sales"));
						mShopFood.setName(resultJSON.getString("name"));
						mShopFood.setDefault_image(resultJSON.getString("default_image"));
						mShopFood.setIs_best(resultJSON.getString("is_best"));
						mShopFood.setShopstatus(shopstatus);
						mShopFood.setShopsname(shopname);
						mShopFood.setThreadcount(count);
						mShopFood.setPagenum(totalpage);
						mShopFoodcatelist.add(mShopFood);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}
	
	/**
	 * 商铺每个分类的详细信息
	 * 
	 * @param ince
	 *            验证码
	 * @param sid
	 *            商铺id
	 * @param cate
	 *            分类id
	 * @param price
	 *            sort 销量排序 sales ,price 价格排序 season 季节关键字搜索 key 关键字搜索 sid 该站点下的搜索
	 * @param order
	 *            desc 降序 asc升序price
	 * @param page
	 *            页面
	 * @return 商铺每个分类的详细信息 ShopToFoodView
	 */

	public static ArrayList<ShopToFoodView> jsonProcess_getshopfoodmiao(String ince, String sid, String cate, String price, String order, String page,String fid) {
		// Same as jsonProcess_getshopfood plus an fid argument and an is_miao flag per food, with
		// a hasmiaos flag worked out for the first element of the page.
		String checkver = "";
		ArrayList<ShopToFoodView> mShopFoodcatelist = null;
		checkver = WebHttpHelper.getshopfoodmiao(ince, sid, cate, price, order, page, fid);
		if ("".equals(checkver) || checkver == null) {
			return mShopFoodcatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					resultJSON = resultJSON.getJSONObject("info");
					String count = resultJSON.getString("count");
					String totalpage = resultJSON.getString("total_page");
					String shopstatus = resultJSON.getString("shopstatus");
					String shopname = resultJSON.getString("shopname");
					JSONArray jsonArray = resultJSON.getJSONArray("foods");
					int iSize = jsonArray.length();
					mShopFoodcatelist = new ArrayList<ShopToFoodView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						ShopToFoodView mShopFood = new ShopToFoodView();
						mShopFood.setFid(resultJSON.getString("fid"));
						mShopFood.setCate_id(resultJSON.getString("cate_id"));
						mShopFood.setRid(resultJSON.getString("rid"));
						mShopFood.setStatus(resultJSON.getString("status"));
						mShopFood.setType(resultJSON.getString("type"));
						mShopFood.setClose(resultJSON.getString("close"));
						mShopFood.setSid(resultJSON.getString("sid"));
						mShopFood.setStock(resultJSON.getString("stock"));
						mShopFood.setPrice(resultJSON.getString("price"));
						mShopFood.setMarket_price(resultJSON.getString("market_price"));
						mShopFood.setGuarantee_period(resultJSON.getString("guarantee_period"));
						mShopFood.setSales(resultJSON.getString("sales"));
						mShopFood.setName(resultJSON.getString("name"));
						mShopFood.setDefault_image(resultJSON.getString("default_image"));
						mShopFood.setIs_best(resultJSON.getString("is_best"));
						try{
						// The whole flag block sits inside one catch: a missing is_miao, or an fid
						// that Integer.parseInt cannot read, skips the flag work for that food,
						// yet the food is still added to the list.
						mShopFood.setIs_miao(resultJSON.getString("is_miao"));
						// Element 0 gets hasmiaos from its own is_miao, with "1" meaning true;
						// other elements keep their default hasmiaos.
						if(i == 0){
							String ismiao = mShopFood.getIs_miao();
							if(ismiao != null && ismiao.equals("1")){
								mShopFood.setHasmiaos(true);
							}else{
								mShopFood.setHasmiaos(false);
							}
						}else if(fid != null && Integer.parseInt(fid)> 0){
							if(i == 1){
								// the first item inherits the flag from the second when it has none itself
								ShopToFoodView mShopFoodlast = mShopFoodcatelist.get(0);
								// Element 0 is only changed when its own flag is false, so a first
								// food already marked true is never cleared by the second one.
								if(!mShopFoodlast.isHasmiaos()){
									String ismiao = mShopFood.getIs_miao();
									if(ismiao != null && ismiao.equals("1")){
										mShopFoodlast.setHasmiaos(true);
									}else{
										mShopFoodlast.setHasmiaos(false);
									}
									mShopFoodcatelist.set(0, mShopFoodlast);
								}
							}
						}
						}catch(Exception e)
						{
							
						}
						mShopFood.setShopstatus(shopstatus);
						mShopFood.setShopsname(shopname);
						mShopFood.setThreadcount(count);
						mShopFood.setPagenum(totalpage);
						mShopFoodcatelist.add(mShopFood);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}
	/**
	 * 专题页信息
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param ztid
	 *            id
	 * @param page
	 *            第几页
	 * */
	public static ArrayList<ShopToFoodView> jsonProcess_getztfood(String ince, String zoneid, String ztid, String page) {
		// Paged foods of one topic for a zone. The topic's title and bigimage and the page counts
		// are copied onto every food, and shopstatus is fixed at "1" rather than read from the
		// reply.
		ArrayList<ShopToFoodView> mShopFoodcatelist = null;
		String checkver = "";
		checkver = WebHttpHelper.getztfood(ince, zoneid, ztid, page);
		if ("".equals(checkver) || checkver == null) {
			return mShopFoodcatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					resultJSON = resultJSON.getJSONObject("info");
					String count = resultJSON.getString("count");
					String totalpage = resultJSON.getString("total_page");
					String titlename = resultJSON.getString("title");
					String bigimage = resultJSON.getString("bigimage");
					JSONArray jsonArray = resultJSON.getJSONArray("foods");
					int iSize = jsonArray.length();
					mShopFoodcatelist = new ArrayList<ShopToFoodView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						ShopToFoodView mShopFood = new ShopToFoodView();
						mShopFood.setFid(resultJSON.getString("fid"));
						mShopFood.setCate_id(resultJSON.getString("cate_id"));
						mShopFood.setRid(resultJSON.getString("rid"));
						mShopFood.setStatus(resultJSON.getString("status"));
						mShopFood.setType(resultJSON.getString("type"));
						mShopFood.setClose(resultJSON.getString("close"));
						mShopFood.setSid(resultJSON.getString("sid"));
						mShopFood.setStock(resultJSON.getString("stock"));
						mShopFood.setPrice(resultJSON.getString("price"));
						mShopFood.setMarket_price(resultJSON.getString("market_price"));
						mShopFood.setGuarantee_period(resultJSON.getString("guarantee_period"));
						mShopFood.setSales(resultJSON.getString("sales"));
						mShopFood.setName(resultJSON.getString("name"));
						mShopFood.setDefault_image(resultJSON.getString("default_image"));
						mShopFood.setIs_best(resultJSON.getString("is_best"));
						mShopFood.setThreadcount(count);
						mShopFood.setPagenum(totalpage);
						mShopFood.setShopstatus("1");
						mShopFood.setTitlename(titlename);
						mShopFood.setBig_image(bigimage);
						mShopFoodcatelist.add(mShopFood);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}

	/**
	 * 每个菜品的详情 信息ince
	 * 
	 * @param ince
	 *            验证码
	 * @param fid
	 *            菜品id
	 * @return ShopToFoodView
	 */
	public static ShopToFoodView jsonProcess_getfoodinfoince(String ince, String fid) {
		// Detail of one food. info is re-parsed from its text; its image key fills big_image,
		// while content, site_name, desc and shopstatus are fields only this detail call reads.
		// Null unless status "1" with non-empty info.
		ShopToFoodView mShopFood = null;
		String checkver = "";
		checkver = WebHttpHelper.getfoodinfoince(ince, fid);
		if ("".equals(checkver) || checkver == null) {
			return mShopFood;
		}
		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					mShopFood = new ShopToFoodView();
					String info = resultJSON.getString("info");
					JSONObject resultJSON1 = new JSONObject(info);
					mShopFood.setFid(resultJSON1.getString("fid"));
					mShopFood.setCate_id(resultJSON1.getString("cate_id"));
					mShopFood.setRid(resultJSON1.getString("rid"));
					mShopFood.setStatus(resultJSON1.getString("status"));
					mShopFood.setType(resultJSON1.getString("type"));
					mShopFood.setClose(resultJSON1.getString("close"));
					mShopFood.setSid(resultJSON1.getString("sid"));
					mShopFood.setStock(resultJSON1.getString("stock"));
					mShopFood.setPrice(resultJSON1.getString("price"));
					mShopFood.setMarket_price(resultJSON1.getString("market_price"));
					mShopFood.setGuarantee_period(resultJSON1.getString("guarantee_period"));
					mShopFood.setSales(resultJSON1.getString("sales"));
					mShopFood.setName(resultJSON1.getString("name"));
					mShopFood.setDefault_image(resultJSON1.getString("default_image"));
					mShopFood.setIs_best(resultJSON1.getString("is_best"));
					mShopFood.setBig_image(resultJSON1.getString("image"));
					mShopFood.setContent(resultJSON1.getString("content"));
					mShopFood.setSite_name(resultJSON1.getString("site_name"));
					mShopFood.setDesc(resultJSON1.getString("desc"));
					mShopFood.setShopstatus(resultJSON1.getString("shopstatus"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mShopFood = null;
		}
		return mShopFood;
	}

	/**
	 * 每个推荐菜品的详情 信息ince
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param fid
	 *            菜品id
	 * @return ShopToFoodView
	 */
	public static ArrayList<ShopToFoodView> jsonProcess_getfoodinfotuijian(String ince, String zoneid, String fid) {
		// Recommended foods for a food in a zone; the same food fields as the list calls, with
		// shopstatus fixed at "1" and null unless status "1" with non-empty info.
		ArrayList<ShopToFoodView> mShopFoodcatelist = null;
		String checkver = "";
		checkver = WebHttpHelper.getfoodinfotuijian(ince, zoneid, fid);
		if ("".equals(checkver) || checkver == null) {
			return mShopFoodcatelist;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mShopFoodcatelist = new ArrayList<ShopToFoodView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						ShopToFoodView mShopFood = new ShopToFoodView();
						mShopFood.setFid(resultJSON.getString("fid"));
						mShopFood.setCate_id(resultJSON.getString("cate_id"));
						mShopFood.setRid(resultJSON.getString("rid"));
						mShopFood.setStatus(resultJSON.getString("status"));
						mShopFood.setType(resultJSON.getString("type"));
						mShopFood.setClose(resultJSON.getString("close"));
						mShopFood.setSid(resultJSON.getString("sid"));
						mShopFood.setStock(resultJSON.getString("stock"));
						mShopFood.setPrice(resultJSON.getString("price"));
						mShopFood.setMarket_price(resultJSON.getString("market_price"));
						mShopFood.setGuarantee_period(resultJSON.getString("guarantee_period"));
						mShopFood.setSales(resultJSON.getString("sales"));
						mShopFood.setName(resultJSON.getString("name"));
						mShopFood.setDefault_image(resultJSON.getString("default_image"));
						mShopFood.setIs_best(resultJSON.getString("is_best"));
						mShopFood.setShopstatus("1");
						mShopFoodcatelist.add(mShopFood);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}

	/**
	 * 加入购物车
	 * 
	 * @param ince
	 *            验证码
	 * @param fid
	 *            菜品id
	 * @param uid
	 *            用户id
	 * @param num
	 *            数量
	 * @return ResultView
	 */
	public static ResultView jsonProcess_getaddcart(String ince, String uid, String fid, String num) {
		// Add-to-cart result. The ResultView is created before parsing and the catch does not
		// reset it, so a parse failure returns a ResultView holding whatever was set before the
		// failure, possibly nothing, rather than null.
		ResultView mResult = null;
		String checkver = "";
		checkver = WebHttpHelper.getaddcart(ince, uid, fid, num);
		if ("".equals(checkver) || checkver == null) {
			return mResult;
		}
		try {
			mResult = new ResultView();
			JSONObject resultJSON = new JSONObject(checkver);
			// Success text is read from the key sucess, as the reply names it, and failure text
			// from fail; status is stored in both branches.
			if ("1".equals(resultJSON.getString("status"))) {
				mResult.setStatus(resultJSON.getString("status"));
				mResult.setSucess(resultJSON.getString("sucess"));
			} else {
				mResult.setStatus(resultJSON.getString("status"));
				mResult.setFail(resultJSON.getString("fail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mResult;
	}

	/**
	 * 获取购物车里的菜品 信息
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param zoneid
	 *            站点
	 * @return ShopCart
	 */
	public static ArrayList<ShopCart> jsonProcess_getcartfood(String ince, String uid, String zoneid) {
		// Cart contents grouped by shop: each ShopCart is one shop with its foods, and the
		// cart-wide totals allnum, allmoney and allmarketmoney are copied onto every ShopCart.
		ArrayList<ShopCart> mShopFoodcatelist = null;
		String checkver = "";
		checkver = WebHttpHelper.getcartfood(ince, uid, zoneid);
		if ("".equals(checkver) || checkver == null) {
			return mShopFoodcatelist;
		}
		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {

				// A single ResultView, and the single AddressView built next, are shared by
				// reference among all ShopCart entries, so a change made through any entry is seen
				// through all of them.
				ResultView result = new ResultView();
				String Allnum = resultJSON.getString("allnum");
				String Allmoney = resultJSON.getString("allmoney");
				String Allmarketmoney = resultJSON.getString("allmarketmoney");
				String mResult = resultJSON.getString("status");
				result.setStatus(mResult);
				mShopFoodcatelist = new ArrayList<ShopCart>();
				AddressView mAddress = new AddressView();
				String jsonArray_addr = resultJSON.getString("addr");
				// An addr text of two characters or fewer is treated as no address. For example
				// "[]" has length 2 and yields an AddressView with every field set to "".
				if (jsonArray_addr != null && !"".equals(jsonArray_addr) && jsonArray_addr.length() > 2) {
					JSONObject resultJSON1 = new JSONObject(jsonArray_addr);
					mAddress.setItem_id(resultJSON1.getString("item_id"));
					mAddress.setUid(resultJSON1.getString("uid"));
					mAddress.setUname(resultJSON1.getString("uname"));
					mAddress.setArea_id(resultJSON1.getString("area_id"));
					mAddress.setZone_id(resultJSON1.getString("zone_id"));
					mAddress.setIs_default(resultJSON1.getString("is_default"));
					mAddress.setPhone(resultJSON1.getString("phone"));
					mAddress.setAddress(resultJSON1.getString("address"));
					mAddress.setAddress2(resultJSON1.getString("address2"));
				} else {
					mAddress.setPhone("");
					mAddress.setItem_id("");
					mAddress.setUid("");
					mAddress.setUname("");
					mAddress.setArea_id("");
					mAddress.setZone_id("");
					mAddress.setIs_default("");
					mAddress.setAddress("");
					mAddress.setAddress2("");
				}
				JSONArray jsonArray_info = resultJSON.getJSONArray("info");
				for (int i = 0; i < jsonArray_info.length(); i++) {
					// resultJSON now points at a shop and is overwritten by each food in the inner
					// loop; this works because jsonArray_info is held separately and the
					// shop-level values are read before the inner loop starts.
					resultJSON = jsonArray_info.getJSONObject(i);
					ShopCart mShopFood = new ShopCart();
					String site_name = resultJSON.getString("site_name");
					String site_id = resultJSON.getString("site_id");
					String service_time_start = resultJSON.getString("service_time_start");
					String service_time_end = resultJSON.getString("service_time_end");
					String shopstatus = resultJSON.getString("shopstatus");
					mShopFood.setSiteid(site_id);
					mShopFood.setSitename(site_name);
					mShopFood.setService_time_start(service_time_start);
					mShopFood.setService_time_end(service_time_end);
					mShopFood.setShopstatus(shopstatus);
					mShopFood.setAllnum(Allnum);
					mShopFood.setAllmoney(Allmoney);
					mShopFood.setAllmarketmoney(Allmarketmoney);
					mShopFood.setmAddress(mAddress);
					mShopFood.setmResultView(result);
					JSONArray jsonArray = resultJSON.getJSONArray("foods");
					ArrayList<CartView> cartList = new ArrayList<CartView>();
					int iSize = jsonArray.length();
					for (int j = 0; j < iSize; j++) {
						resultJSON = jsonArray.getJSONObject(j);
						CartView cartview = new CartView();
						cartview.setFid(resultJSON.getString("fid"));
						cartview.setCate_id(resultJSON.getString("cate_id"));
						cartview.setRid(resultJSON.getString("rid"));
						cartview.setStatus(resultJSON.getString("status"));
						cartview.setType(resultJSON.getString("type"));
						cartview.setClose(resultJSON.getString("close"));
						cartview.setDel(resultJSON.getString("del"));
						cartview.setSid(resultJSON.getString("sid"));
						cartview.setStock(resultJSON.getString("stock"));
						cartview.setPrice(resultJSON.getString("price"));
						cartview.setMarket_price(resultJSON.getString("market_price"));
						cartview.setCheck_price(resultJSON.getString("check_price"));
						cartview.setCredit(resultJSON.getString("credit"));
						cartview.setAdd_time(resultJSON.getString("add_time"));
						cartview.setGuarantee_period(resultJSON.getString("guarantee_period"));
						cartview.setSales(resultJSON.getString("sales"));
						cartview.setName(resultJSON.getString("name"));
						cartview.setDefault_image(resultJSON.getString("default_image"));
						cartview.setTip(resultJSON.getString("tip"));
						cartview.setIs_best(resultJSON.getString("is_best"));
						cartview.setLimit_buy(resultJSON.getString("limit_buy"));
						cartview.setBar_code(resultJSON.getString("bar_code"));
						cartview.setAmount(resultJSON.getString("amount"));
						cartview.setMarket_amount(resultJSON.getString("market_amount"));
						cartview.setQuantity(resultJSON.getString("quantity"));
						cartview.setStartdate(resultJSON.getString("startdate"));
						cartview.setEnddate(resultJSON.getString("enddate"));
						cartview.setIs_miao(resultJSON.getString("is_miao")); 
						// Each cart line takes its shop's shopstatus, so a line can be checked for
						// a closed shop without going back to its ShopCart.
						cartview.setShopstatus(shopstatus);
						cartList.add(cartview);
					}
					mShopFood.setmCartView(cartList);
					mShopFoodcatelist.add(mShopFood);
				}
			} else if ("0".equals(resultJSON.getString("status"))) {
				// Status "0" yields a single ShopCart holding only a ResultView with status and
				// fail; any other status outside "1" and "0" leaves the result null.
				mShopFoodcatelist = new ArrayList<ShopCart>();
				ShopCart mShopFood = new ShopCart();
				ResultView result = new ResultView();
				result.setStatus(resultJSON.getString("status"));
				result.setFail(resultJSON.getString("fail"));
				mShopFood.setmResultView(result);
				mShopFoodcatelist.add(mShopFood);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}

	/**
	 * 更新订单状态
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param orderid
	 *            订单id
	 * @param orderstatus
	 *            订单状态
	 * @return PhpJsonBean
	 */
	public static PhpJsonBean jsonProcess_updateorder(String ince, String uid, String orderid, String orderstatus) {
		// Order status update. Null for an empty reply or a parse error; otherwise the message is
		// the sucess text on status "1" and the fail text on any other status.
		PhpJsonBean mPhpjson = null;
		String checkver = "";
		checkver = WebHttpHelper.updateuserorder(ince, uid, orderid, orderstatus);
		if ("".equals(checkver) || checkver == null) {
			return mPhpjson;
		}
		try {
			mPhpjson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpjson.setStatus(resultJSON.getString("status"));
				mPhpjson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpjson.setStatus(resultJSON.getString("status"));
				mPhpjson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpjson = null;
		}
		return mPhpjson;
	}

	/**
	 * 删除订单
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param orderid
	 *            订单id
	 * @return PhpJsonBean
	 */
	public static PhpJsonBean jsonProcess_delorder(String ince, String uid, String orderid) {
		// Order deletion: both branches read the message from fail, so the reply must carry a fail
		// key even on success, or the call returns null.
		PhpJsonBean mPhpjson = null;
		String checkver = "";
		checkver = WebHttpHelper.deluserorder(ince, uid, orderid);
		if ("".equals(checkver) || checkver == null) {
			return mPhpjson;
		}
		try {
			mPhpjson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpjson.setStatus(resultJSON.getString("status"));
				mPhpjson.setMessage(resultJSON.getString("fail"));
			} else {
				mPhpjson.setStatus(resultJSON.getString("status"));
				mPhpjson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpjson = null;
		}
		return mPhpjson;
	}

	/**
	 * 拿到总地区
	 * 
	 * @param ince
	 *            验证码
	 * @return Areadata
	 */
	public static ArrayList<Areadata> jsonProcess_getarea(String ince) {
		// Area list, each with area_id and name; null unless status "1" and non-empty info.
		ArrayList<Areadata> arealist = null;
		String checkver = "";
		checkver = WebHttpHelper.get_area_ince(ince);
		if ("".equals(checkver) || checkver == null) {
			return arealist;
		}
		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					arealist = new ArrayList<Areadata>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						Areadata area = new Areadata();
						area.setArea_id(resultJSON.getString("area_id"));
						area.setName(resultJSON.getString("name"));
						arealist.add(area);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			arealist = null;
		}
		return arealist;
	}

	/**
	 * 拿到下面的站点
	 * 
	 * @param ince
	 *            验证码
	 * @return Zonedata
	 */
	public static ArrayList<Zonedata> jsonProcess_getzone(String ince, String areaid) {
		// Zones under an area, with coordinates kept as the strings lati and longi plus the zone
		// status and area name; null unless status "1" and non-empty info.
		ArrayList<Zonedata> zonelist = null;
		String checkver = "";
		checkver = WebHttpHelper.get_zone_ince(ince, areaid);
		if ("".equals(checkver) || checkver == null) {
			return zonelist;
		}
		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					zonelist = new ArrayList<Zonedata>();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						Zonedata zone = new Zonedata();
						zone.setZone_id(resultJSON.getString("zone_id"));
						zone.setName(resultJSON.getString("name"));
						zone.setLati(resultJSON.getString("lati"));
						zone.setLongi(resultJSON.getString("longi"));
						zone.setStatus(resultJSON.getString("status"));
						zone.setArea_id(resultJSON.getString("area_id"));
						zone.setArea_name(resultJSON.getString("area_name"));
						zonelist.add(zone);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			zonelist = null;
		}
		return zonelist;
	}

	/**
	 * 拿到用户的地址
	 * 
	 * @param ince
	 *            验证码
	 * @return UserAddress
	 */
	public static ArrayList<UserAddress> jsonProcess_getuserAddr(String ince, String uid, String is_default) {
		// The list is created up front, so a status other than "1" or an empty info returns an
		// empty list, while an empty reply or a parse error returns null; callers face three
		// distinct outcomes.
		ArrayList<UserAddress> lists = new ArrayList<UserAddress>();
		String checkver = "";
		checkver = WebHttpHelper.get_user_addr_ince(ince, uid, is_default);
		if ("".equals(checkver) || checkver == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						UserAddress mydata = new UserAddress();
						mydata.setItem_id(resultJSON.getString("item_id"));
						mydata.setUname(resultJSON.getString("uname"));
						mydata.setIs_default(resultJSON.getString("is_default"));
						mydata.setPhone(resultJSON.getString("phone"));
						mydata.setAddress(resultJSON.getString("address"));
						mydata.setArea_name(resultJSON.getString("area_name"));
						mydata.setZone_name(resultJSON.getString("zone_name"));
						mydata.setMap_addr(resultJSON.getString("map_addr"));
						mydata.setMap_number(resultJSON.getString("map_number"));
						mydata.setLat(resultJSON.getString("lat"));
						mydata.setLng(resultJSON.getString("lng"));
						// map_location is optional and its absence is ignored, leaving that field
						// at its default.
						try {
							mydata.setMap_location(resultJSON.getString("map_location"));
						}catch(Exception e)
						{
							
						}
						lists.add(mydata);
					}
					return lists;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 拿到用户的地址
	 * 
	 * @param ince
	 *            验证码
	 * @return UserAddress
	 */
	public static ArrayList<UserAddress> jsonProcess_getuserAddrlat(String ince, String uid) {
		// Same three-outcome rule as jsonProcess_getuserAddr, but this variant reads area_id and
		// zone_id instead of area_name and zone_name and does not read map_location.
		ArrayList<UserAddress> lists = new ArrayList<UserAddress>();
		String checkver = "";
		checkver = WebHttpHelper.get_user_addr_incelat(ince, uid);
		if ("".equals(checkver) || checkver == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						UserAddress mydata = new UserAddress();
						mydata.setItem_id(resultJSON.getString("item_id"));
						mydata.setUname(resultJSON.getString("uname"));
						mydata.setIs_default(resultJSON.getString("is_default"));
						mydata.setPhone(resultJSON.getString("phone"));
						mydata.setAddress(resultJSON.getString("address"));
						mydata.setArea_id(resultJSON.getString("area_id"));
						mydata.setZone_id(resultJSON.getString("zone_id"));
						mydata.setMap_addr(resultJSON.getString("map_addr"));
						mydata.setMap_number(resultJSON.getString("map_number"));
						mydata.setLat(resultJSON.getString("lat"));
						mydata.setLng(resultJSON.getString("lng"));
						lists.add(mydata);
					}
					return lists;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 地图选择地址接口 PhpJsonBean
	 * 
	 * @param ince
	 *            验证码
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param addr
	 *            地址
	 * @return 地址信息
	 */

	public static PhpJsonBean jsonProcess_select_addr(String ince, String lat, String lng, String addr) {
		// Map address lookup. On success the zone and area ids come from the reply while lat and
		// lng are copied from the arguments, so the bean holds the coordinates that were sent;
		// otherwise the fail text becomes the message.
		String Addradder = "";
		PhpJsonBean mPhpJson = null;
		Addradder = WebHttpHelper.select_user_addr(ince, lat, lng, addr);
		if ("".equals(Addradder) || Addradder == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(Addradder);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setZone_id(resultJSON.getString("zone_id"));
				mPhpJson.setArea_id(resultJSON.getString("area_id"));
				mPhpJson.setLat(lat);
				mPhpJson.setLng(lng);
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 地址增加或改写 PhpJsonBean
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param uname
	 *            联系人
	 * @param address
	 *            地址
	 * @param phone
	 *            电话
	 * @param itemid
	 *            地址id 有则作修改没有则作添加
	 * @return 地址信息
	 */
	public static PhpJsonBean jsonProcess_adduserAddr(String ince, String uid, String uname, String address, String phone, String areaid, String zoneid,
			String itemid) {
		// Adds or edits an address from the typed form. The message is taken from sucess on status
		// "1" and from fail otherwise; the bean is null only for an empty reply or a parse error.
		String Addradder = "";
		PhpJsonBean mPhpJson = null;
		Addradder = WebHttpHelper.add_user_addr_ince(ince, uid, uname, address, phone, areaid, zoneid, itemid);
		if ("".equals(Addradder) || Addradder == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(Addradder);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 地址增加或改写 PhpJsonBean
	 * 
	 * 
	 * @param uid
	 *            用户id
	 * @param uname
	 *            联系人
	 * @param map_number
	 *            门牌号
	 * @param phone
	 *            电话
	 * @param itemid
	 *            地址id 有则作修改没有则作添加
	 * @param map_addr
	 *            地址
	 * @param lat
	 *            lat
	 * @param lng
	 *            lng
	 * @return 地址信息
	 */
	public static PhpJsonBean jsonProcess_adduserAddrmap(String ince, String uid, String uname, String map_addr, String map_number, String phone, String lat,
			String lng, String itemid,String map_location) {
		// Adds or edits an address picked on a map. The arguments are passed on in a different
		// order: phone goes ahead of map_addr and map_number in the add_user_addr_map call.
		String Addradder = "";
		PhpJsonBean mPhpJson = null;
		Addradder = WebHttpHelper.add_user_addr_map(ince, uid, uname, phone, map_addr, map_number, lat, lng, itemid,map_location);
		if ("".equals(Addradder) || Addradder == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(Addradder);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 地址默认方法接口 PhpJsonBean
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param itemid
	 *            地址id
	 * @return 地址信息
	 */
	public static PhpJsonBean jsonProcess_setuserAddr(String ince, String uid, String itemid) {
		// Sets the default address; status and message are mapped the same way as in the other
		// address writes.
		String Addradder = "";
		PhpJsonBean mPhpJson = null;
		Addradder = WebHttpHelper.set_addr_ince(ince, uid, itemid);
		if ("".equals(Addradder) || Addradder == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(Addradder);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 地址删除方法 PhpJsonBean
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param itemid
	 *            地址id
	 * @return 地址信息
	 */
	public static PhpJsonBean jsonProcess_deleteuserAddr(String ince, String uid, String itemid) {
		// Deletes an address; same status and message mapping, null only for an empty reply or a
		// parse error.
		String Addradder = "";
		PhpJsonBean mPhpJson = null;
		Addradder = WebHttpHelper.delete_addr_ince(ince, uid, itemid);
		if ("".equals(Addradder) || Addradder == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(Addradder);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 用户登录 Userdata
	 * 
	 * @param ince
	 *            验证码
	 * @param passwd
	 *            用户密码
	 * @param uname
	 *            用户名
	 * @return 用户数据
	 */
	public static Userdata jsonProcess_user_login(String ince, String uname, String passwd) {
		// Login. Status "1" with non-empty info fills uid, uname, passwd and outsrc; status "0"
		// gives a Userdata with only fail set; any other status, or "1" with empty info, returns
		// null.
		String CheckUSER = "";
		Userdata userdata = null;
		CheckUSER = WebHttpHelper.user_login(ince, uname, passwd);
		if ("".equals(CheckUSER) || CheckUSER == null) {
			return userdata;
		}

		try {
			JSONObject resultJSON = new JSONObject(CheckUSER);
			if ("1".equals(resultJSON.getString("status"))) {

				if (!"".equals(resultJSON.getString("info"))) {
					userdata = new Userdata();
					JSONObject resultJSON1 = resultJSON.getJSONObject("info");
					userdata.setUid(resultJSON1.getString("uid"));
					userdata.setUname(resultJSON1.getString("uname"));
					userdata.setPasswd(resultJSON1.getString("passwd"));
					userdata.setOutsrc(resultJSON1.getString("outsrc"));
				}
			} else if ("0".equals(resultJSON.getString("status"))) {
				userdata = new Userdata();
				userdata.setFail(resultJSON.getString("fail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			userdata = null;
		}
		return userdata;
	}

	/**
	 * 拿到用户的优惠券
	 * 
	 * @param ince
	 *            验证码
	 * @return UserBonus
	 */
	public static ArrayList<UserBonus> jsonProcess_getuserbonus(String ince, String uid) {
		// Coupon list, with the same three outcomes as the address list: an empty list for a
		// non-"1" status or empty info, null for an empty reply or a parse error.
		ArrayList<UserBonus> lists = new ArrayList<UserBonus>();
		String checkver = "";
		checkver = WebHttpHelper.get_user_bonus(ince, uid);
		if ("".equals(checkver) || checkver == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						UserBonus mydata = new UserBonus();
						mydata.setItem_id(resultJSON.getString("item_id"));
						mydata.setType_name(resultJSON.getString("type_name"));
						mydata.setType_money(resultJSON.getString("type_money"));
						mydata.setType(resultJSON.getString("type"));
						mydata.setOrder_status(resultJSON.getString("order_status"));
						mydata.setUse_start_date(resultJSON.getString("use_start_date"));
						mydata.setUse_end_date(resultJSON.getString("use_end_date"));
						lists.add(mydata);
					}
					return lists;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 反馈
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param contentzh
	 *            内容
	 * @return
	 */
	public static PhpJsonBean jsonProcess_feedback(String ince, String uid, String contentzh) {
		// Feedback submission; the sucess or fail text becomes the message depending on status.
		String feadbacker = "";
		PhpJsonBean mPhpJson = null;
		feadbacker = WebHttpHelper.feedback(ince, uid, contentzh);
		if ("".equals(feadbacker) || feadbacker == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(feadbacker);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 用户注册
	 * 
	 * @param ince
	 *            验证码
	 * @param uname
	 *            用户名
	 * @param upwd
	 *            用户密码
	 * @param umark
	 *            用户唯一标识符
	 * 
	 * @return
	 */

	public static Userdata jsonProcess_reg_user(String ince, String uname, String upwd, String umark) {
		// Registration uses the same reply shape and outcomes as login: user fields on success,
		// fail text on "0", null otherwise.
		String uRegger = "";
		Userdata userdata = null;
		uRegger = WebHttpHelper.reg_user(ince, uname, upwd, umark);
		if ("".equals(uRegger) || uRegger == null) {
			return userdata;
		}

		try {
			JSONObject resultJSON = new JSONObject(uRegger);
			if ("1".equals(resultJSON.getString("status"))) {

				if (!"".equals(resultJSON.getString("info"))) {
					userdata = new Userdata();
					JSONObject resultJSON1 = resultJSON.getJSONObject("info");
					userdata.setUid(resultJSON1.getString("uid"));
					userdata.setUname(resultJSON1.getString("uname"));
					userdata.setPasswd(resultJSON1.getString("passwd"));
					userdata.setOutsrc(resultJSON1.getString("outsrc"));
				}
			} else if ("0".equals(resultJSON.getString("status"))) {
				userdata = new Userdata();
				userdata.setFail(resultJSON.getString("fail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			userdata = null;
		}
		return userdata;
	}

	/**
	 * 第三方登陆
	 * 
	 * @param ince
	 *            验证码
	 * @param nickname
	 *            用户名
	 * @param openid
	 *            openid
	 * @param face_pic
	 *            qq图片
	 * 
	 * @param type
	 *            1 微信 2 qq
	 * @return
	 */

	public static Userdata jsonProcess_third_user(String ince, String nickname, String openid, String face_pic, String type) {
		// Third-party login also uses the login reply shape; the type argument is passed to the
		// request unchanged.
		String uRegger = "";
		Userdata userdata = null;
		uRegger = WebHttpHelper.the_third_reg(ince, nickname, openid, face_pic, type);
		if ("".equals(uRegger) || uRegger == null) {
			return userdata;
		}

		try {
			JSONObject resultJSON = new JSONObject(uRegger);
			if ("1".equals(resultJSON.getString("status"))) {

				if (!"".equals(resultJSON.getString("info"))) {
					userdata = new Userdata();
					JSONObject resultJSON1 = resultJSON.getJSONObject("info");
					userdata.setUid(resultJSON1.getString("uid"));
					userdata.setUname(resultJSON1.getString("uname"));
					userdata.setPasswd(resultJSON1.getString("passwd"));
					userdata.setOutsrc(resultJSON1.getString("outsrc"));
				}
			} else if ("0".equals(resultJSON.getString("status"))) {
				userdata = new Userdata();
				userdata.setFail(resultJSON.getString("fail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			userdata = null;
		}
		return userdata;
	}

	/**
	 * 提交订单
	 * 
	 * @param ince
	 *            验证码
	 * @param addr_item_id
	 *            收货地址id
	 * @param uid
	 *            用户id
	 * @param orderdata
	 *            订单
	 * @return
	 */
	public static ResultView jsonProcess_getsubmitcheckout(String ince, String addr_item_id, String uid, ArrayList<OrderView> orderdata) {
		// Checkout submission. The ResultView is null for an empty reply or a parse error;
		// otherwise it carries status and either the sucess or the fail text.
		ResultView mResult = null;
		String checkver = "";
		checkver = WebHttpHelper.submit_checkout(ince, addr_item_id, uid, orderdata);
		if ("".equals(checkver) || checkver == null) {
			return mResult;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);
			mResult = new ResultView();
			if ("1".equals(resultJSON.getString("status"))) {
				mResult.setStatus(resultJSON.getString("status"));
				mResult.setSucess(resultJSON.getString("sucess"));
			} else {
				mResult.setStatus(resultJSON.getString("status"));
				mResult.setFail(resultJSON.getString("fail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mResult = null;
		}
		return mResult;
	}

	/**
	 * 确认订单去其他页面
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param Order
	 *            产品列表
	 * 
	 * @param cer_type
	 *            优惠券列表
	 * @return
	 */

	public static OrderDataListView jsonProcess_getordersure(String ince, String uid, ArrayList<OrderView> Order, String cer_type) {
		// Order confirmation with totals, coupons and item lines. Only status "1" and "0" produce
		// an object; any other status, an empty reply or a parse error gives null.
		OrderDataListView mOrderData = null;
		String ordersure = "";
		ordersure = WebHttpHelper.getordersure(ince, uid, Order, cer_type);
		if ("".equals(ordersure) || ordersure == null) {
			return mOrderData;
		}

		try {
			JSONObject resultJSON = new JSONObject(ordersure);
			if ("1".equals(resultJSON.getString("status"))) {
				mOrderData = new OrderDataListView();
				mOrderData.setExpect_time(resultJSON.getString("expect_time"));
				mOrderData.setStatus(resultJSON.getString("status"));
				mOrderData.setTotal_price(resultJSON.getString("total_price"));
				mOrderData.setMarket_price(resultJSON.getString("total_market_price"));
				mOrderData.setShip_fee(resultJSON.getString("ship_fee"));
				mOrderData.setPacking_fee(resultJSON.getString("packing_fee"));
				mOrderData.setFood_total_price(resultJSON.getString("food_total_price"));
				mOrderData.setFood_total_market_price(resultJSON.getString("food_total_market_price"));
				// full_discount is optional and its absence is only logged.
				try {
					mOrderData.setFull_discount(resultJSON.getString("full_discount"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty hongbao value means no coupons and leaves mHongBao unset; otherwise the
				// value must be an array, since getJSONArray throws on any other text.
				String hbao = resultJSON.getString("hongbao");
				if (hbao != null && !"".equals(hbao)) {
					JSONArray jsonArray_hb = resultJSON.getJSONArray("hongbao");
					ArrayList<HongBao> mHbList = new ArrayList<HongBao>();
					for (int i = 0; i < jsonArray_hb.length(); i++) {
						JSONObject resultJSON1 = jsonArray_hb.getJSONObject(i);
						HongBao hongbao = new HongBao();
						hongbao.setBonus_id(resultJSON1.getString("bonus_id"));
						hongbao.setIs_use(resultJSON1.getString("is_use"));
						hongbao.setItem_id(resultJSON1.getString("item_id"));
						hongbao.setItems(resultJSON1.getString("items"));
						hongbao.setLimit_money(resultJSON1.getString("limit_money"));
						hongbao.setType(resultJSON1.getString("type"));
						hongbao.setType_money(resultJSON1.getString("type_money"));
						hongbao.setType_name(resultJSON1.getString("type_name"));
						hongbao.setUse_end_date(resultJSON1.getString("use_end_date"));
						hongbao.setUse_start_date(resultJSON1.getString("use_start_date"));
						hongbao.setUser_id(resultJSON1.getString("user_id"));
						mHbList.add(hongbao);
					}
					mOrderData.setmHongBao(mHbList);
				}
				String info = resultJSON.getString("info");
				if (info != null && !"".equals(info)) {
					JSONArray jsonArray_info = resultJSON.getJSONArray("info");
					int iSize = jsonArray_info.length();
					ArrayList<OrderCartView> mCartList = new ArrayList<OrderCartView>();
					for (int i = 0; i < iSize; i++) {

						// resultJSON is overwritten by each item; every top-level field was
						// already read, so nothing after the loop needs the top-level object.
						resultJSON = jsonArray_info.getJSONObject(i);
						OrderCartView shopcate = new OrderCartView();
						shopcate.setFid(resultJSON.getString("fid"));
						shopcate.setFname(resultJSON.getString("fname"));
						shopcate.setStock(resultJSON.getString("stock"));
						shopcate.setCheck_price(resultJSON.getString("check_price"));
						shopcate.setPrice(resultJSON.getString("price"));
						shopcate.setMarket_price(resultJSON.getString("market_price"));
						shopcate.setPrices(resultJSON.getString("prices"));
						mCartList.add(shopcate);
					}
					mOrderData.setmOrderCart(mCartList);
				}
			} else if ("0".equals(resultJSON.getString("status"))) {
				mOrderData = new OrderDataListView();
				mOrderData.setStatus(resultJSON.getString("status"));
				mOrderData.setFail(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mOrderData = null;
		}
		return mOrderData;
	}

	/**
	 * 菜品搜索
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param keyword
	 *            关键字
	 * @return 搜索结果 ShopToFoodView
	 */

	public static ArrayList<ShopToFoodView> jsonProcess_getsearchlist(String ince, String keyword, String zoneid) {
		// Food search for a keyword in a zone. Status "1" with non-empty info returns the foods;
		// every other status, or empty info, returns one element carrying result and fail; an
		// empty reply or a parse error returns null.
		ArrayList<ShopToFoodView> mShopFoodcatelist = null;
		String checkver = "";
		checkver = WebHttpHelper.getsearchlist(ince, keyword, zoneid);
		if ("".equals(checkver) || checkver == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(checkver);

			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					ResultView result = new ResultView();
					String mResult = resultJSON.getString("status");
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					mShopFoodcatelist = new ArrayList<ShopToFoodView>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						ShopToFoodView mShopFood = new ShopToFoodView();
						mShopFood.setFid(resultJSON.getString("fid"));
						mShopFood.setCate_id(resultJSON.getString("cate_id"));
						mShopFood.setRid(resultJSON.getString("rid"));
						mShopFood.setStatus(resultJSON.getString("status"));
						mShopFood.setType(resultJSON.getString("type"));
						mShopFood.setClose(resultJSON.getString("close"));
						mShopFood.setSid(resultJSON.getString("sid"));
						mShopFood.setStock(resultJSON.getString("stock"));
						mShopFood.setPrice(resultJSON.getString("price"));
						mShopFood.setMarket_price(resultJSON.getString("market_price"));
						mShopFood.setGuarantee_period(resultJSON.getString("guarantee_period"));
						mShopFood.setSales(resultJSON.getString("sales"));
						mShopFood.setName(resultJSON.getString("name"));
						mShopFood.setDefault_image(resultJSON.getString("default_image"));
						mShopFood.setIs_best(resultJSON.getString("is_best"));
						mShopFood.setShopstatus("1");
						mShopFood.setResult(mResult);
						mShopFoodcatelist.add(mShopFood);
					}
					return mShopFoodcatelist;
				}
			}
			// Reached for any status other than "1" and for status "1" with empty info; in both
			// cases the fail key must be present or the parse error path returns null.
			mShopFoodcatelist = new ArrayList<ShopToFoodView>();
			ShopToFoodView mShopFood = new ShopToFoodView();
			String mResult = resultJSON.getString("status");
			String mFail = resultJSON.getString("fail");
			mShopFood.setResult(mResult);
			mShopFood.setFail(mFail);
			mShopFoodcatelist.add(mShopFood);

		} catch (JSONException e) {
			e.printStackTrace();
			mShopFoodcatelist = null;
		}
		return mShopFoodcatelist;
	}

	/**
	 * 订单提交数据方法
	 * 
	 * @param ince
	 *            验证
	 * @param uid
	 *            用户
	 * @param addr_item_id
	 *            地址id
	 * @param paytype
	 *            支付方式 1 货到付款 2在线支付
	 * @param order_mark
	 *            订单信息 描述
	 * @param bonus_use
	 *            红包id
	 * @param orders
	 *            字符串验证
	 * @param cer_type
	 *            优惠券
	 */

	public static PhpJsonBean jsonProcess_getsaveorder(String ince, String uid, String addr_item_id, String paytype, String order_mark, String bonus_use,
			ArrayList<OrderView> orders, String cer_type) {
		// Saves an order. On status "1" pay_type and main_id are read; otherwise the fail text
		// becomes the message. Null only for an empty reply or a parse error.
		String inputRegger = "";
		PhpJsonBean mPhpJson = null;
		inputRegger = WebHttpHelper.save_order_cer(ince, uid, addr_item_id, paytype, order_mark, bonus_use, orders, cer_type);
		if ("".equals(inputRegger) || inputRegger == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(inputRegger);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setPay_type(resultJSON.getString("pay_type"));
				mPhpJson.setMain_id(resultJSON.getString("main_id"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 订单详情数据
	 * 
	 * @param ince
	 *            验证
	 * @param order_id
	 *            订单id
	 */

	public static OrderDetailsView jsonProcess_getorderdetail(String ince, String order_id) {
		// Order detail. The OrderDetailsView is created before parsing, so a status other than "1"
		// returns it with status and the fail text set; null is kept for an empty reply and parse
		// errors.
		OrderDetailsView mDetailOrder = null;
		String checkorderstrer = "";
		checkorderstrer = WebHttpHelper.get_order_detail(ince, order_id);
		if ("".equals(checkorderstrer) || checkorderstrer == null) {
			return mDetailOrder;
		}
		try {
			mDetailOrder = new OrderDetailsView();
			JSONObject resultJSON = new JSONObject(checkorderstrer);
			if ("1".equals(resultJSON.getString("status"))) {
				// The order object is re-parsed from its text; every listed order key is required,
				// and a missing one nulls the whole result.
				if (resultJSON.getString("order") != null && !"".equals(resultJSON.getString("order"))) {

					JSONObject resultJSON1 = new JSONObject(resultJSON.getString("order"));
					mDetailOrder.setOrder_id(resultJSON1.getString("order_id"));
					mDetailOrder.setType(resultJSON1.getString("type"));
					mDetailOrder.setStatus(resultJSON1.getString("status"));
					mDetailOrder.setPaytype(resultJSON1.getString("paytype"));
					mDetailOrder.setSource(resultJSON1.getString("source"));
					mDetailOrder.setZone_id(resultJSON1.getString("zone_id"));
					mDetailOrder.setSite_id(resultJSON1.getString("site_id"));
					mDetailOrder.setPay_trade_no(resultJSON1.getString("pay_trade_no"));
					mDetailOrder.setUid(resultJSON1.getString("uid"));
					mDetailOrder.setFood_num(resultJSON1.getString("food_num"));
					mDetailOrder.setFood_amount(resultJSON1.getString("food_amount"));
					mDetailOrder.setFood_check_amount(resultJSON1.getString("food_check_amount"));
					mDetailOrder.setShip_fee(resultJSON1.getString("ship_fee"));
					mDetailOrder.setPacking_fee(resultJSON1.getString("packing_fee"));
					mDetailOrder.setPromotion_discount(resultJSON1.getString("promotion_discount"));
					mDetailOrder.setCoupon_discount(resultJSON1.getString("coupon_discount"));
					mDetailOrder.setDiscount(resultJSON1.getString("discount"));
					mDetailOrder.setOrder_amount(resultJSON1.getString("order_amount"));
					mDetailOrder.setDelivery_id(resultJSON1.getString("delivery_id"));
					mDetailOrder.setDelivery_name(resultJSON1.getString("delivery_name"));
					mDetailOrder.setAdd_time(resultJSON1.getString("add_time"));
					mDetailOrder.setConfirm_time(resultJSON1.getString("confirm_time"));
					mDetailOrder.setSend_time(resultJSON1.getString("send_time"));
					mDetailOrder.setDelivery_type(resultJSON1.getString("delivery_type"));
					mDetailOrder.setExpect_time(resultJSON1.getString("expect_time"));
					mDetailOrder.setOrder_mark(resultJSON1.getString("order_mark"));
					mDetailOrder.setUname(resultJSON1.getString("uname"));
					mDetailOrder.setPortrait(resultJSON1.getString("portrait"));
					mDetailOrder.setPhone(resultJSON1.getString("phone"));
					mDetailOrder.setPhone_addr(resultJSON1.getString("phone_addr"));
					mDetailOrder.setBuy_times(resultJSON1.getString("buy_times")); 
					mDetailOrder.setAddress1(resultJSON1.getString("address1"));
					mDetailOrder.setAddress2(resultJSON1.getString("address2"));
					mDetailOrder.setTime_deliver(resultJSON1.getString("time_deliver"));
					mDetailOrder.setCredit(resultJSON1.getString("credit"));
					mDetailOrder.setCoupon_code(resultJSON1.getString("coupon_code"));
					mDetailOrder.setFeature(resultJSON1.getString("feature"));
					mDetailOrder.setRemark(resultJSON1.getString("remark"));
					mDetailOrder.setEvaluation(resultJSON1.getString("evaluation"));
					mDetailOrder.setSending(resultJSON1.getString("sending"));
					mDetailOrder.setPrint_status(resultJSON1.getString("print_status"));
					mDetailOrder.setPayname(resultJSON1.getString("payname"));
					mDetailOrder.setStatusname(resultJSON1.getString("statusname"));
					mDetailOrder.setPaymodel(resultJSON1.getString("paymodel"));
					mDetailOrder.setTel(resultJSON1.getString("tel"));
					mDetailOrder.setEmpname(resultJSON1.getString("empname"));
					mDetailOrder.setSite_name(resultJSON1.getString("site_name"));
				}
				// food may be ""; otherwise it must be an array of objects each carrying fname,
				// price and quantity.
				if (!"".equals(resultJSON.getString("food"))) {
					JSONArray jsonArray = resultJSON.getJSONArray("food");
					int iSize = jsonArray.length();
					List<OrderDetailsFoods> mOrderFoodLists = new ArrayList<OrderDetailsFoods>();
					for (int i = 0; i < iSize; i++) {
						resultJSON = jsonArray.getJSONObject(i);
						OrderDetailsFoods mOrderFood = new OrderDetailsFoods();
						mOrderFood.setFname(resultJSON.getString("fname"));
						mOrderFood.setPrice(resultJSON.getString("price"));
						mOrderFood.setQuantity(resultJSON.getString("quantity"));
						mOrderFoodLists.add(mOrderFood);
					}
					mDetailOrder.setmOrderFoods(mOrderFoodLists);
				}
			} else {
				mDetailOrder.setStatus(resultJSON.getString("status"));
				mDetailOrder.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mDetailOrder = null;
		}
		return mDetailOrder;
	}

	/**
	 * 用户等级
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * 
	 */
	public static UserInfo jsonProcess_getuserinfo(String ince, String uid) {
		// User level and credit; null unless status "1" and non-empty info.
		String mUserLevel = "";
		UserInfo userdata = null;
		mUserLevel = WebHttpHelper.get_user_info(ince, uid);
		if ("".equals(mUserLevel) || mUserLevel == null) {
			return userdata;
		}

		try {
			JSONObject resultJSON = new JSONObject(mUserLevel);
			if ("1".equals(resultJSON.getString("status"))) {

				if (!"".equals(resultJSON.getString("info"))) {
					userdata = new UserInfo();
					JSONObject resultJSON1 = resultJSON.getJSONObject("info");
					userdata.setLevel(resultJSON1.getString("level"));
					userdata.setCredit(resultJSON1.getString("credit"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			userdata = null;
		}
		return userdata;
	}

	/**
	 * 订单从交易中心验证
	 * 
	 * @param ince
	 *            验证码
	 * @param order_id
	 *            订单id
	 * 
	 */
	public static UserOrder JsonProcess_checkorder(String ince, String order_id, String food_amount) {
		// Payment check for an order. iscanPay holds the raw status; on "1" the order id and
		// food_amount come from the arguments rather than the reply, otherwise only the fail text
		// is read.
		String mUserLevel = "";
		UserOrder orderdata = null;
		mUserLevel = WebHttpHelper.check_pay_order(ince, order_id);
		if ("".equals(mUserLevel) || mUserLevel == null) {
			return orderdata;
		}

		try {
			JSONObject resultJSON = new JSONObject(mUserLevel);
			String status = resultJSON.getString("status");
			if ("1".equals(status)) {
				orderdata = new UserOrder();
				orderdata.setIscanPay(status);
				orderdata.setOrder_id(order_id);
				orderdata.setFood_amount(food_amount);
			} else {
				orderdata = new UserOrder();
				orderdata.setIscanPay(status);
				orderdata.setMessage(resultJSON.getString("fail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			orderdata = null;
		}
		return orderdata;
	}

	/**
	 * 添加评论
	 * 
	 * @param ince
	 *            验证码
	 * @param order_id
	 *            订单id comment 评论内容 score 评分 score1 评分1 score2 评分 righttime 评分
	 * 
	 */
	public static PhpJsonBean jsonProcess_addcomment(String ince, String order_id, String comment, String score, String score1, String score2,
			String righttime) {
		// Posts an order comment with its scores; the message is the sucess or fail text depending
		// on status.
		String commentfuor = "";
		PhpJsonBean mPhpJson = null;
		commentfuor = WebHttpHelper.addcomment(ince, order_id, comment, score, score1, score2, righttime);
		if ("".equals(commentfuor) || commentfuor == null) {
			return mPhpJson;
		}

		try {
			mPhpJson = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(commentfuor);
			if ("1".equals(resultJSON.getString("status"))) {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("sucess"));
			} else {
				mPhpJson.setStatus(resultJSON.getString("status"));
				mPhpJson.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mPhpJson = null;
		}
		return mPhpJson;
	}

	/**
	 * 订单跟踪
	 * 
	 * @param ince
	 *            验证码
	 * @param order_id
	 *            订单id
	 * 
	 */
	public static ArrayList<OrdStateTu> jsonProcess_getorderstat(String ince, String order_id) {
		// Order tracking steps. lng and lat are read once from the top level and copied onto every
		// step. Same three outcomes as the list calls: an empty list for a non-"1" status or empty
		// info, null for an empty reply or a parse error.
		String orderstust = "";
		ArrayList<OrdStateTu> lists = new ArrayList<OrdStateTu>();
		orderstust = WebHttpHelper.getorderstatus(ince, order_id);
		if ("".equals(orderstust) || orderstust == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(orderstust);
			if ("1".equals(resultJSON.getString("status"))) {
				if (!"".equals(resultJSON.getString("info"))) {
					String lng = resultJSON.getString("lng");
					String lat = resultJSON.getString("lat");

					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();

					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						OrdStateTu mydata = new OrdStateTu();
						mydata.setName(resultJSON.getString("name"));
						mydata.setDate(resultJSON.getString("date"));
						mydata.setMark(resultJSON.getString("mark"));
						mydata.setStatus(resultJSON.getString("status"));
						mydata.setLng(lng);
						mydata.setLat(lat);
						lists.add(mydata);
					}
					return lists;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;

	}

	/**
	 * 拿到消息
	 * 
	 * @param ince
	 *            验证码
	 * 
	 */
	public static NoticeData jsonProcess_getmessagesend(String ince) {
		// Broadcast message. Status "1" with non-empty info takes content from the info object;
		// any other case stores fail from the top level and sets content to "".
		NoticeData mNoticedata = null;
		String mgessage = "";
		mgessage = WebHttpHelper.getMessageSend(ince);
		if ("".equals(mgessage) || mgessage == null) {
			return mNoticedata;
		}
		try {
			mNoticedata = new NoticeData();
			JSONObject resultJSON = new JSONObject(mgessage);
			String result = resultJSON.getString("status");
			String info = resultJSON.getString("info");
			if ("1".equals(result) && !"".equals(info)) {
				JSONObject resultJSON1 = new JSONObject(info);
				mNoticedata.setContent(resultJSON1.getString("content"));
				mNoticedata.setStatus(result);
			} else {
				mNoticedata.setStatus(result);
				mNoticedata.setMessage(resultJSON.getString("fail"));
				mNoticedata.setContent("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mNoticedata = null;
		}
		return mNoticedata;
	}

	/**
	 * 拿到拼团列表id
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * @param page
	 *            页数
	 * 
	 */
	public static ArrayList<Pintuan> jsonProcess_getpintuanlist(String ince, String zoneid, String page) {
		// Paged group-buy list. count, number and the reply status are copied onto every item,
		// with the same three outcomes as the other list calls.
		String pinttuan = "";
		ArrayList<Pintuan> lists = new ArrayList<Pintuan>();
		pinttuan = WebHttpHelper.getpintuanlist(ince, zoneid, page);
		if ("".equals(pinttuan) || pinttuan == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(pinttuan);
			String status = resultJSON.getString("status");
			if ("1".equals(status)) {
				if (!"".equals(resultJSON.getString("info"))) {
					String count = resultJSON.getString("count");
					String number = resultJSON.getString("number");
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						Pintuan mydata = new Pintuan();
						mydata.setFid(resultJSON.getString("fid"));
						mydata.setDefault_image(resultJSON.getString("default_image"));
						mydata.setName(resultJSON.getString("name"));
						mydata.setPingnum(resultJSON.getString("pingnum"));
						mydata.setPrice(resultJSON.getString("price"));
						mydata.setMarket_price(resultJSON.getString("market_price"));
						mydata.setCount(count);
						mydata.setNumber(number);
						mydata.setStatus(status);
						lists.add(mydata);
					}
					return lists;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;

	}

	/**
	 * 拿到拼团列表 详细商品信息
	 * 
	 * @param ince
	 *            验证码 fid 拼团商品id
	 * 
	 */
	public static PintuanXq jsonProcess_gettuaninfo(String ince, String fid) {
		// Group-buy product detail. The PintuanXq is created first, so its status is set to "1",
		// or to the literal "0" for any failure code, with the fail text as the message.
		String fooddetail = "";
		PintuanXq data = null;
		fooddetail = WebHttpHelper.getpintinfo(ince, fid);
		if ("".equals(fooddetail) || fooddetail == null) {
			return data;
		}
		try {
			data = new PintuanXq();
			JSONObject resultJSON = new JSONObject(fooddetail);
			String result = resultJSON.getString("status");
			String info = resultJSON.getString("info");
			if ("1".equals(result) && !"".equals(info)) {
				data.setStatus("1");
				data.setPinwan(resultJSON.getString("pinwan"));
				data.setHelp_url(resultJSON.getString("help_url"));
				// tuans and orders must both be arrays; an empty array leaves pinting or pintSucc
				// unset rather than setting an empty list.
				JSONArray jsonArray = resultJSON.getJSONArray("tuans");
				int iSize = jsonArray.length();
				if (iSize > 0) {
					ArrayList<Pintusering> tuans = new ArrayList<Pintusering>();
					for (int j = 0; j < iSize; j++) {
						JSONObject resultJSONtuan = jsonArray.getJSONObject(j);
						Pintusering ptuser = new Pintusering();
						ptuser.setTuan_id(resultJSONtuan.getString("tuan_id"));
						ptuser.setUname(resultJSONtuan.getString("uname"));
						ptuser.setHead(resultJSONtuan.getString("head"));
						ptuser.setSuccessnum(resultJSONtuan.getString("successnum"));
						ptuser.setLastnum(resultJSONtuan.getString("lastnum"));
						ptuser.setExpired(resultJSONtuan.getString("expired"));
						tuans.add(ptuser);
					}
					data.setPinting(tuans);
				}
				JSONObject infoJSON = resultJSON.getJSONObject("info");
				data.setFid(infoJSON.getString("fid"));
				data.setDefault_image(infoJSON.getString("default_image"));
				data.setName(infoJSON.getString("name"));
				data.setPingnum(infoJSON.getString("pingnum"));
				data.setPrice(infoJSON.getString("price"));
				data.setMarket_price(infoJSON.getString("market_price"));
				data.setSales(infoJSON.getString("sales"));
				data.setContent(infoJSON.getString("content"));
				// The product's own status goes into dpstatus so that it does not overwrite the
				// reply status already stored in status.
				data.setDpstatus(infoJSON.getString("status"));
				data.setStock(infoJSON.getString("stock"));
				JSONArray jsonArray1 = resultJSON.getJSONArray("orders");
				int size = jsonArray1.length();
				if (size > 0) {
					ArrayList<PintuserSucc> ptord = new ArrayList<PintuserSucc>();
					for (int m = 0; m < size; m++) {
						JSONObject resultJSONord = jsonArray1.getJSONObject(m);
						PintuserSucc ptuser = new PintuserSucc();
						ptuser.setUname(resultJSONord.getString("uname"));
						ptuser.setHead(resultJSONord.getString("head"));
						ptuser.setAdd_time(resultJSONord.getString("add_time"));
						ptord.add(ptuser);
					}
					data.setPintSucc(ptord);
				}
			} else {
				data.setStatus("0");
				data.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * 拼团分享页
	 * 
	 * @param ince
	 *            验证码 tuanid 团id
	 * 
	 */
	public static PintuanXq jsonProcess_gettuan(String ince, String tuanid) {
		// Group share page. The raw reply status is stored before anything else and help_url is
		// optional, so even a failed reply returns an object with status and possibly help_url.
		String fooddetail = "";
		PintuanXq data = null;
		fooddetail = WebHttpHelper.gettuan(ince, tuanid);
		if ("".equals(fooddetail) || fooddetail == null) {
			return data;
		}
		try {
			data = new PintuanXq();
			JSONObject resultJSON = new JSONObject(fooddetail);
			String result = resultJSON.getString("status");
			data.setStatus(result);
			try {
				data.setHelp_url(resultJSON.getString("help_url"));
			} catch (Exception e) {

			}

			String info = resultJSON.getString("info");
			if ("1".equals(result) && !"".equals(info)) {
				JSONObject infoJSON = resultJSON.getJSONObject("info");               
				data.setFid(infoJSON.getString("fid"));
				data.setDefault_image(infoJSON.getString("default_image"));
				data.setPingnum(infoJSON.getString("pingnum"));
				data.setPrice(infoJSON.getString("price"));
				data.setMarket_price(infoJSON.getString("market_price"));
				data.setSales(infoJSON.getString("sales"));
				data.setStock(infoJSON.getString("stock"));
				data.setDpstatus(infoJSON.getString("status"));
				// The group's title becomes the name, while product fields come from info; tuan
				// must be an object on success.
				JSONObject resultJSONtuan = resultJSON.getJSONObject("tuan");
				data.setName(resultJSONtuan.getString("title"));
				data.setSuccessnum(resultJSONtuan.getString("successnum"));
				data.setLastnum(resultJSONtuan.getString("lastnum"));
				data.setExpired(resultJSONtuan.getString("expired"));
				// The group owner's uid is optional; tzuid stays unset when the key is absent.
				try {
					data.setTzuid(resultJSONtuan.getString("uid"));
				} catch (Exception e) {

				}
				
				JSONArray jsonArray1 = resultJSON.getJSONArray("orders");
				int size = jsonArray1.length();
				if (size > 0) {
					ArrayList<PintuserSucc> ptord = new ArrayList<PintuserSucc>();
					for (int m = 0; m < size; m++) {
						JSONObject resultJSONord = jsonArray1.getJSONObject(m);
						PintuserSucc ptuser = new PintuserSucc();
						ptuser.setUname(resultJSONord.getString("uname"));
						ptuser.setHead(resultJSONord.getString("head"));
						ptuser.setAdd_time(resultJSONord.getString("add_time"));
						// leader is optional for each order and defaults to "" when absent.
						try {
							ptuser.setLeader(resultJSONord.getString("leader"));
						}catch(Exception e)
						{
							ptuser.setLeader("");
						}
						ptord.add(ptuser);
					}
					data.setPintSucc(ptord);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * 拿到拼团审核订单
	 * 
	 * @param ince
	 *            验证码 uid 用户id
	 * 
	 */
	public static PintOrder jsonProcess_pintordsure(String ince, String uid, String fid, String tuanid) {
		// Group order confirmation. Status is stored first; on success the product and, if
		// present, the address are read; an addr that is "", or a JSON null read back as "null",
		// leaves the address fields unset.
		String pinordsure = "";
		PintOrder result = null;
		pinordsure = WebHttpHelper.pintordsure(ince, uid, fid, tuanid);
		if ("".equals(pinordsure) || pinordsure == null) {
			return result;
		}
		try {
			result = new PintOrder();
			JSONObject resultJSON = new JSONObject(pinordsure);
			String status = resultJSON.getString("status");
			result.setStatus(status);
			// On success info must be an object; a missing fid, name, price or market_price nulls
			// the result.
			if ("1".equals(status) && !"".equals(resultJSON.getString("info"))) {
				JSONObject infoJSON = resultJSON.getJSONObject("info");
				result.setFid(infoJSON.getString("fid"));
				result.setName(infoJSON.getString("name"));
				result.setPrice(infoJSON.getString("price"));
				result.setMarket_price(infoJSON.getString("market_price"));
				String addrinfo = resultJSON.getString("addr");
				if (addrinfo != null && !addrinfo.equals("") && !addrinfo.equals("null")) {
					JSONObject addrJSON = resultJSON.getJSONObject("addr");
					result.setAddritemid(addrJSON.getString("item_id"));
					result.setUname(addrJSON.getString("uname"));
					result.setPhone(addrJSON.getString("phone"));
					result.setAddress(addrJSON.getString("address"));
				}
				
				// ship_fee is optional and ignored when missing.
				try{
					result.setShip_fee(resultJSON.getString("ship_fee"));
				}catch(Exception e)
				{
					
				}
				
			} else {
				result.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 拼团生成订单
	 * 
	 * @param ince
	 *            验证码 uid 用户id
	 * 
	 */
	public static PhpJsonBean jsonProcess_pintsaveord(String ince, String fid, String uid, String tuanid, String addr_item_id, String cer_type, String pay_type) {
		// Overload with tuanid: on status "1" pay_type and main_id are required and tuan_id is
		// optional; otherwise the fail text becomes the message.
		String pinordsure = "";
		PhpJsonBean result = null;
		pinordsure = WebHttpHelper.pintsaveord(ince, fid, uid, tuanid, addr_item_id, cer_type, pay_type);
		if ("".equals(pinordsure) || pinordsure == null) {
			return result;
		}
		try {
			result = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(pinordsure);
			String status = resultJSON.getString("status");
			if ("1".equals(status)) {
				result.setStatus(status);
				result.setPay_type(resultJSON.getString("pay_type"));
				result.setMain_id(resultJSON.getString("main_id"));
				try {
					result.setTuan_id(resultJSON.getString("tuan_id"));
				} catch (Exception e) {

				}
			} else {
				result.setStatus(resultJSON.getString("status"));
				result.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 拼团生成订单
	 * 
	 * @param ince
	 *            验证码 uid 用户id
	 * 
	 */
	public static PhpJsonBean jsonProcess_pintsaveord(String ince, String fid, String uid, String addr_item_id, String cer_type, String pay_type) {
		// Overload without tuanid: the order id is read from order_id but stored through
		// setMain_id, so callers read it the same way as for the other overload.
		String pinordsure = "";
		PhpJsonBean result = null;
		pinordsure = WebHttpHelper.pintsaveord(ince, fid, uid, addr_item_id, cer_type, pay_type);
		if ("".equals(pinordsure) || pinordsure == null) {
			return result;
		}
		try {
			result = new PhpJsonBean();
			JSONObject resultJSON = new JSONObject(pinordsure);
			String status = resultJSON.getString("status");
			if ("1".equals(status)) {
				result.setStatus(status);
				result.setPay_type(resultJSON.getString("pay_type"));
				result.setMain_id(resultJSON.getString("order_id"));
			} else {
				result.setStatus(resultJSON.getString("status"));
				result.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 秒杀
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id page 页数
	 * */
	public static ArrayList<SpeedShopView> jsonProcess_getMiaoshaList(String ince, String zoneid, String page) {
		// Spike list. Each info entry is one food wrapped in its own SpeedShopView with a one-item
		// foods list; the shop img is the page-level image_url, and number and count are copied
		// onto every food as pagenum and threadcount.
		ArrayList<SpeedShopView> startztlist = null;
		String miaoshaer = "";
		miaoshaer = WebHttpHelper.getmiaoshalist(ince, zoneid, page);
		if ("".equals(miaoshaer) || miaoshaer == null) {
			return startztlist;
		}
		try {

			JSONObject resultJSON = new JSONObject(miaoshaer);
			String mStatus = resultJSON.getString("status");
			// Created before the status check: status "1" with empty info, or a status other than
			// "1" and "0", returns an empty list; status "0" returns one element with mStatus and
			// fail.
			startztlist = new ArrayList<SpeedShopView>();
			if ("1".equals(mStatus)) {
				if (!"".equals(resultJSON.getString("info"))) {
					String imageurl = resultJSON.getString("image_url");
					String number = resultJSON.getString("number");
					String count = resultJSON.getString("count");
					JSONArray jsonArray = resultJSON.getJSONArray("info");
					int iSize = jsonArray.length();
					for (int i = 0; i < iSize; i++) {

						resultJSON = jsonArray.getJSONObject(i);
						SpeedShopView ShoppingView = new SpeedShopView();
						ShoppingView.setmStatus(mStatus);
						ShoppingView.setSitename(resultJSON.getString("site_name"));
						ShoppingView.setStatus(resultJSON.getString("shop_status"));
						ShoppingView.setIsbest(resultJSON.getString("is_best"));
						// The shop id comes from the food's sid key and the shop status from
						// shop_status, which is also copied onto the food itself.
						ShoppingView.setSiteid(resultJSON.getString("sid"));
						ShoppingView.setImg(imageurl);
						ArrayList<ShopToFoodView> foodlist = new ArrayList<ShopToFoodView>();
						ShopToFoodView FoodView = new ShopToFoodView();
						FoodView.setFid(resultJSON.getString("fid"));
						FoodView.setCate_id(resultJSON.getString("cate_id"));
						FoodView.setRid(resultJSON.getString("rid"));
						FoodView.setType(resultJSON.getString("type"));
						FoodView.setClose(resultJSON.getString("close"));
						FoodView.setDel(resultJSON.getString("del"));
						FoodView.setShopstatus(resultJSON.getString("shop_status"));
						FoodView.setStock(resultJSON.getString("stock"));
						FoodView.setPrice(resultJSON.getString("price"));
						FoodView.setStatus(resultJSON.getString("status"));
						FoodView.setMarket_price(resultJSON.getString("market_price"));
						FoodView.setCheck_price(resultJSON.getString("check_price"));
						FoodView.setCredit(resultJSON.getString("credit"));
						FoodView.setAdd_time(resultJSON.getString("add_time"));
						FoodView.setGuarantee_period(resultJSON.getString("guarantee_period"));
						FoodView.setSales(resultJSON.getString("sales"));
						FoodView.setName(resultJSON.getString("name"));
						FoodView.setDefault_image(resultJSON.getString("default_image"));
						FoodView.setTip(resultJSON.getString("tip"));
						FoodView.setFoodorder(resultJSON.getString("foodorder"));
						FoodView.setStartdate(resultJSON.getString("startdate"));
						FoodView.setEnddate(resultJSON.getString("enddate"));
						FoodView.setPingnum(resultJSON.getString("pingnum"));
						FoodView.setEndtime(resultJSON.getString("endtime"));
						FoodView.setPagenum(number);
						FoodView.setThreadcount(count);
						foodlist.add(FoodView);
						ShoppingView.setFoods(foodlist);
						startztlist.add(ShoppingView);
					}
					return startztlist;
				}
			} else if (mStatus.equals("0")) {
				SpeedShopView ShoppingView = new SpeedShopView();
				ShoppingView.setmStatus(mStatus);
				ShoppingView.setFail(resultJSON.getString("fail"));
				startztlist.add(ShoppingView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			startztlist = null;
		}
		return startztlist;
	}

	/**
	 * 秒杀详情
	 * 
	 * @param ince
	 *            验证码
	 * @param fid
	 *            菜品id
	 * */
	public static MiaoShaDetailData jsonProcess_getmiaoshafoodinfo(String ince, String fid) {
		// Spike detail. Null unless status "1" with non-empty info; shopinfo is required and
		// re-parsed from its text, and orders must be an array, where an empty array gives an
		// empty list.
		MiaoShaDetailData notice = null;
		String miaoshadetail = "";
		miaoshadetail = WebHttpHelper.getmiaoshafoodinfo(ince, fid);
		if ("".equals(miaoshadetail) || miaoshadetail == null) {
			return notice;
		}
		try {

			JSONObject resultJSON = new JSONObject(miaoshadetail);
			String result = resultJSON.getString("status");
			String info = resultJSON.getString("info");
			if ("1".equals(result) && !"".equals(info)) {
				JSONObject resultJSON1 = new JSONObject(info);
				notice = new MiaoShaDetailData();
				notice.setFid(resultJSON1.getString("fid"));
				notice.setCate_id(resultJSON1.getString("cate_id"));
				notice.setSid(resultJSON1.getString("sid"));
				notice.setStock(resultJSON1.getString("stock"));
				notice.setPrice(resultJSON1.getString("price"));
				notice.setMarket_price(resultJSON1.getString("market_price"));
				notice.setCheck_price(resultJSON1.getString("check_price"));
				notice.setCredit(resultJSON1.getString("credit"));
				notice.setAdd_time(resultJSON1.getString("add_time"));
				notice.setGuarantee_period(resultJSON1.getString("guarantee_period"));
				notice.setSales(resultJSON1.getString("sales"));
				notice.setName(resultJSON1.getString("name"));
				notice.setDefault_image(resultJSON1.getString("default_image"));
				notice.setStartdate(resultJSON1.getString("startdate"));
				notice.setEnddate(resultJSON1.getString("enddate"));
				notice.setEndtime(resultJSON1.getString("endtime"));
				notice.setFoodorder(resultJSON1.getString("foodorder"));
				notice.setStatus(resultJSON1.getString("status"));
				notice.setContent(resultJSON1.getString("content"));
				JSONObject resultJSON2 = new JSONObject(resultJSON.getString("shopinfo"));
				MiaoShaShopView shopview = new MiaoShaShopView();
				shopview.setSite_id(resultJSON2.getString("site_id"));
				shopview.setSite_name(resultJSON2.getString("site_name"));
				shopview.setUid(resultJSON2.getString("uid"));
				notice.setShopmeview(shopview);
				JSONArray jsonArray = resultJSON.getJSONArray("orders");
				int iSize = jsonArray.length();
				ArrayList<MiaoShaDetailListData> Listdata = new ArrayList<MiaoShaDetailListData>();
				for (int i = 0; i < iSize; i++) {
					JSONObject resultJSON3 = jsonArray.getJSONObject(i);
					MiaoShaDetailListData data = new MiaoShaDetailListData();
					data.setUid(resultJSON3.getString("uid"));
					data.setUname(resultJSON3.getString("uname"));
					data.setOrder_id(resultJSON3.getString("order_id"));
					data.setHead(resultJSON3.getString("head"));
					data.setAdd_time(resultJSON3.getString("add_time"));
					Listdata.add(data);
				}
				notice.setDetaildata(Listdata);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notice = null;
		}
		return notice;
	}

	/**
	 * 预售
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id page 页数
	 * */
	public static ArrayList<ShopToFoodView> jsonProcess_getyushoulist(String ince, String zoneid, String page) {
		// Paged presale list. On success every food carries image_url, number, count and the reply
		// status; in any other case one element carries status, fail and image_url.
		ArrayList<ShopToFoodView> foodlist = null;
		String yushouer = "";
		yushouer = WebHttpHelper.getyushoulist(ince, zoneid, page);
		if ("".equals(yushouer) || yushouer == null) {
			return foodlist;
		}
		try {

			JSONObject resultJSON = new JSONObject(yushouer);
			if ("1".equals(resultJSON.getString("status")) && !"".equals(resultJSON.getString("info"))) {
				String number = resultJSON.getString("number");
				String count = resultJSON.getString("count");
				String result = resultJSON.getString("status");
				String imageurl = resultJSON.getString("image_url");
				JSONArray jsonArray = resultJSON.getJSONArray("info");
				int iSize = jsonArray.length();
				foodlist = new ArrayList<ShopToFoodView>();
				for (int i = 0; i < iSize; i++) {
					resultJSON = jsonArray.getJSONObject(i);
					ShopToFoodView FoodView = new ShopToFoodView();
					FoodView.setImageurl(imageurl);
					FoodView.setFid(resultJSON.getString("fid"));
					FoodView.setCate_id(resultJSON.getString("cate_id"));
					FoodView.setRid(resultJSON.getString("rid"));
					FoodView.setType(resultJSON.getString("type"));
					FoodView.setClose(resultJSON.getString("close"));
					FoodView.setDel(resultJSON.getString("del"));
					FoodView.setShopstatus(resultJSON.getString("shop_status"));
					FoodView.setStock(resultJSON.getString("stock"));
					FoodView.setPrice(resultJSON.getString("price"));
					FoodView.setStatus(resultJSON.getString("status"));
					FoodView.setMarket_price(resultJSON.getString("market_price"));
					FoodView.setCheck_price(resultJSON.getString("check_price"));
					FoodView.setCredit(resultJSON.getString("credit"));
					FoodView.setAdd_time(resultJSON.getString("add_time"));
					FoodView.setGuarantee_period(resultJSON.getString("guarantee_period"));
					FoodView.setSales(resultJSON.getString("sales"));
					FoodView.setName(resultJSON.getString("name"));
					FoodView.setDefault_image(resultJSON.getString("default_image"));
					FoodView.setTip(resultJSON.getString("tip"));
					FoodView.setFoodorder(resultJSON.getString("foodorder"));
					FoodView.setStartdate(resultJSON.getString("startdate"));
					FoodView.setEnddate(resultJSON.getString("enddate"));
					FoodView.setPingnum(resultJSON.getString("pingnum"));
					FoodView.setEndtime(resultJSON.getString("endtime"));
					FoodView.setPagenum(number);
					FoodView.setThreadcount(count);
					FoodView.setResult(result);
					foodlist.add(FoodView);
				}
			} else {
				// Taken for every non-success, including status "1" with empty info; fail and
				// image_url must both be present or the parse error path returns null.
				foodlist = new ArrayList<ShopToFoodView>();
				ShopToFoodView FoodView = new ShopToFoodView();
				String result = resultJSON.getString("status");
				String fail = resultJSON.getString("fail");
				String imageurl = resultJSON.getString("image_url");
				FoodView.setImageurl(imageurl);
				FoodView.setResult(result);
				FoodView.setFail(fail);
				foodlist.add(FoodView);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			foodlist = null;
		}
		return foodlist;
	}

	/**
	 * 秒杀拼团活动
	 * 
	 * @param ince
	 *            验证码
	 * @param zoneid
	 *            站点id
	 * */
	public static SpikeAndTuanData jsonProcess_getindexmiaotui(String ince, String zoneid) {
		// Spike and group-buy teaser for a zone. miaosha and tuan are read before the status
		// check, so both keys must exist even on failure or the result is null. Other statuses
		// return an object with only status.
		SpikeAndTuanData notice = null;
		String miaotuier = "";
		miaotuier = WebHttpHelper.getindexmiaotui(ince, zoneid);
		if ("".equals(miaotuier) || miaotuier == null) {
			return notice;
		}
		try {
			JSONObject resultJSON = new JSONObject(miaotuier);
			String result = resultJSON.getString("status");
			String miaosha = resultJSON.getString("miaosha");
			String tuan = resultJSON.getString("tuan");
			// On status "1" both spike and ptuan are always set; an empty section gets an object
			// with every field set to "", so callers can read its fields without null checks.
			if ("1".equals(result)) {
				notice = new SpikeAndTuanData();
				if (!"".equals(miaosha)) {
					JSONObject resultJSON1 = new JSONObject(miaosha);
					SpikeData spike = new SpikeData();
					spike.setFid(resultJSON1.getString("fid"));
					spike.setCate_id(resultJSON1.getString("cate_id"));
					spike.setStatus(resultJSON1.getString("status"));
					spike.setSid(resultJSON1.getString("sid"));
					spike.setStock(resultJSON1.getString("stock"));
					spike.setPrice(resultJSON1.getString("price"));
					spike.setMarket_price(resultJSON1.getString("market_price"));
					spike.setCheck_price(resultJSON1.getString("check_price"));
					spike.setAdd_time(resultJSON1.getString("add_time"));
					spike.setGuarantee_period(resultJSON1.getString("guarantee_period"));
					spike.setSales(resultJSON1.getString("sales"));
					spike.setName(resultJSON1.getString("name"));
					spike.setDefault_image(resultJSON1.getString("default_image"));
					spike.setFoodorder(resultJSON1.getString("foodorder"));
					spike.setStartdate(resultJSON1.getString("startdate"));
					spike.setEnddate(resultJSON1.getString("enddate"));
					spike.setHide(resultJSON1.getString("hide"));
					notice.setSpike(spike);
				} else {
					SpikeData spike = new SpikeData();
					spike.setFid("");
					spike.setCate_id("");
					spike.setStatus("");
					spike.setSid("");
					spike.setStock("");
					spike.setPrice("");
					spike.setMarket_price("");
					spike.setCheck_price("");
					spike.setAdd_time("");
					spike.setGuarantee_period("");
					spike.setSales("");
					spike.setName("");
					spike.setDefault_image("");
					spike.setFoodorder("");
					spike.setStartdate("");
					spike.setEnddate("");
					spike.setHide("");
					notice.setSpike(spike);
				}
				// The tuan test also requires more than two characters, so "[]" or "{}" goes to
				// the blank branch, while the miaosha test only rejects "".
				if (!"".equals(tuan) && tuan != null && tuan.length() > 2) {
					JSONObject resultJSON2 = new JSONObject(tuan);
					PTuanData ptuan = new PTuanData();
					ptuan.setFid(resultJSON2.getString("fid"));
					ptuan.setCate_id(resultJSON2.getString("cate_id"));
					ptuan.setStatus(resultJSON2.getString("status"));
					ptuan.setSid(resultJSON2.getString("sid"));
					ptuan.setStock(resultJSON2.getString("stock"));
					ptuan.setPrice(resultJSON2.getString("price"));
					ptuan.setMarket_price(resultJSON2.getString("market_price"));
					ptuan.setCheck_price(resultJSON2.getString("check_price"));
					ptuan.setAdd_time(resultJSON2.getString("add_time"));
					ptuan.setGuarantee_period(resultJSON2.getString("guarantee_period"));
					ptuan.setSales(resultJSON2.getString("sales"));
					ptuan.setName(resultJSON2.getString("name"));
					ptuan.setDefault_image(resultJSON2.getString("default_image"));
					ptuan.setFoodorder(resultJSON2.getString("foodorder"));
					ptuan.setStartdate(resultJSON2.getString("startdate"));
					ptuan.setEnddate(resultJSON2.getString("enddate"));
					ptuan.setHide(resultJSON2.getString("hide"));
					ptuan.setPingnum(resultJSON2.getString("pingnum"));
					notice.setPtuan(ptuan);
				} else {
					PTuanData ptuan = new PTuanData();
					ptuan.setFid("");
					ptuan.setCate_id("");
					ptuan.setStatus("");
					ptuan.setSid("");
					ptuan.setStock("");
					ptuan.setPrice("");
					ptuan.setMarket_price("");
					ptuan.setCheck_price("");
					ptuan.setAdd_time("");
					ptuan.setGuarantee_period("");
					ptuan.setSales("");
					ptuan.setName("");
					ptuan.setDefault_image("");
					ptuan.setFoodorder("");
					ptuan.setStartdate("");
					ptuan.setEnddate("");
					ptuan.setHide("");
					ptuan.setPingnum("");
					notice.setPtuan(ptuan);
				}
				notice.setStatus(result);
			} else {
				notice = new SpikeAndTuanData();
				notice.setStatus(result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notice = null;
		}
		return notice;
	}

	/**
	 * Presale order confirmation with the same shape as jsonProcess_pintordsure but no ship_fee:
	 * status stored first, product fields and an optional address on success, fail text otherwise.
	 */
	public static PintOrder jsonProcess_getyushousure(String ince, String fid, String uid) {
		String fooddetail = "";
		PintOrder result = null;
		fooddetail = WebHttpHelper.getyushousure(ince, fid, uid);
		if ("".equals(fooddetail) || fooddetail == null) {
			return result;
		}
		try {
			result = new PintOrder();
			JSONObject resultJSON = new JSONObject(fooddetail);
			String status = resultJSON.getString("status");
			result.setStatus(status);
			if ("1".equals(status) && !"".equals(resultJSON.getString("info"))) {
				JSONObject infoJSON = resultJSON.getJSONObject("info");
				result.setFid(infoJSON.getString("fid"));
				result.setName(infoJSON.getString("name"));
				result.setPrice(infoJSON.getString("price"));
				result.setMarket_price(infoJSON.getString("market_price"));
				String addrinfo = resultJSON.getString("addr");
				if (addrinfo != null && !addrinfo.equals("") && !addrinfo.equals("null")) {
					JSONObject addrJSON = resultJSON.getJSONObject("addr");
					result.setAddritemid(addrJSON.getString("item_id"));
					result.setUname(addrJSON.getString("uname"));
					result.setPhone(addrJSON.getString("phone"));
					result.setAddress(addrJSON.getString("address"));
				}

			} else {
				result.setMessage(resultJSON.getString("fail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 拿到我的拼团列表id
	 * 
	 * @param ince
	 *            验证码
	 * @param uid
	 *            用户id
	 * @param page
	 *            页数
	 * 
	 */
	public static ArrayList<Mypintuan> jsonProcess_getmytuanlist(String ince, String uid, String page) {
		// My group buys. Status "1" with non-empty tuans gives one Mypintuan per group with count,
		// number and status copied on; otherwise a one-element list with status and fail. Null
		// comes from an empty reply or any parse error, since the catch falls through to the final
		// return.
		String pinttuan = "";
		ArrayList<Mypintuan> lists = new ArrayList<Mypintuan>();
		pinttuan = WebHttpHelper.getmytuanlist(ince, uid, page);
		if ("".equals(pinttuan) || pinttuan == null) {
			return null;
		}

		try {
			JSONObject resultJSON = new JSONObject(pinttuan);
			String status = resultJSON.getString("status");
			if ("1".equals(status) && !"".equals(resultJSON.getString("tuans"))) {
				String count = resultJSON.getString("count");
				String number = resultJSON.getString("number");
				JSONArray jsonArray = resultJSON.getJSONArray("tuans");
				int iSize = jsonArray.length();
				for (int i = 0; i < iSize; i++) {

					resultJSON = jsonArray.getJSONObject(i);
					Mypintuan mydata = new Mypintuan();
					mydata.setTuan_id(resultJSON.getString("tuan_id"));
					mydata.setDefault_image(resultJSON.getString("default_image"));
					// The group's title becomes foodname and its own status becomes ptstatus,
					// leaving status free for the reply status.
					mydata.setFoodname(resultJSON.getString("title"));
					mydata.setSuccessnum(resultJSON.getString("successnum"));
					mydata.setPrice(resultJSON.getString("price"));
					mydata.setPtstatus(resultJSON.getString("status"));
					mydata.setOrder_id(resultJSON.getString("order_id"));
					mydata.setCount(count);
					mydata.setNumber(number);
					mydata.setStatus(status);
					lists.add(mydata);
				}
				return lists;
			}else{
				Mypintuan mydata = new Mypintuan();
				mydata.setStatus(status);
				mydata.setMessage(resultJSON.getString("fail"));
				lists.add(mydata);
				return lists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 配送时间与预定要求
	 * 
	 * @param ince
	 *            验证码
	 */
	public static SygSendtag jsonProcess_getcommoption(String ince) {
		// Delivery time and booking options. A non-empty reply always gives a SygSendtag; an empty
		// data leaves its itemtype unset, and a parse error returns null.
		String jsonstr = WebHttpHelper.getcommoption(ince);
		SygSendtag result = null;
		if (!"".equals(jsonstr) && jsonstr != null) {
			result = new SygSendtag();
			try {
				JSONObject resultJSON = new JSONObject(jsonstr);
				String data = resultJSON.getString("data");
				if (data != null && !data.equals("")) {
					ArrayList<String> datalist = new ArrayList<String>();
					JSONArray jsonarry = resultJSON.getJSONArray("data");
					int size = jsonarry.length();
					for(int i = 0;i<size;i++)
					{
						// getString turns non-string array elements, such as numbers, into their
						// text, so every option is kept as a String in its original order.
						String value = jsonarry.getString(i);
						datalist.add(value);
					}
					result.setItemtype(datalist);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
}
