/*
 * Wraps the shop's HTTP API for the client: each endpoint method packs its String arguments into
 * form name/value pairs, always starting with "ince", and passes them to getWebContentPost, which
 * sends a UTF-8 form POST and returns the response body as text. Every endpoint method posts to
 * one shared address except the four "jf" methods at the end, which post to a second address.
 * Calls share no state: each request builds its own client with the timeouts from timeoutParams
 * and shuts it down afterwards. A null return means either a non-200 status or an exception, and
 * callers cannot tell which. Three methods also turn an OrderView list into a JSON array string
 * sent as "cart_list".
 */
package com.talvelio.frame;

import com.talvelio.android.data.OrderView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper, so callers use the methods without creating an instance. Each call blocks
 * the calling thread until the exchange finishes or a timeout fires.
 */
public class WebHttpHelper {
    /** Connect and read timeouts of 4 s each, for the app's requests. */
    public static HttpParams timeoutParams(){
        // A fresh params object per call, so changing one client's settings never affects another.
        HttpParams params=new BasicHttpParams();
        //代表超时 不是请求没超时
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        // The socket timeout caps the wait between incoming data packets, not the whole exchange,
        // so a response that keeps trickling in can take longer than 4 s in total.
        HttpConnectionParams.setSoTimeout(params,4000);
        return params;
    }

    /**
     * Runs a GET with the shared timeouts and returns the body only for a 200 response; any other
     * status or any failure returns null.
     */
    public static String getWebContentGet(String url_path){
        String result=null;
        HttpGet get = new HttpGet(url_path);
        // A new client for each call, so nothing is pooled and every request opens its own
        // connection.
        HttpClient dhc = new DefaultHttpClient(timeoutParams());
        try {
            HttpResponse resp = dhc.execute(get);
            // Only exactly 200 counts as success, so 201, 204 or any error status all produce
            // null.
            if (resp.getStatusLine().getStatusCode()==HttpURLConnection.HTTP_OK){
                HttpEntity entity = resp.getEntity();
                // The body is decoded with the charset named in the response's Content-Type, and
                // the library's default is used when none is named.
                result = EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            // Timeouts, unknown hosts and I/O errors are only printed, so result stays null and
            // the caller sees the same value as for a non-200 status.
            e.printStackTrace();
        } finally {
            // Shutting down in finally frees the connection on success and on failure alike, since
            // the client is never reused.
            dhc.getConnectionManager().shutdown();
        }
        return result;
    }
    
    /**
     * Core of every endpoint method: form-encodes param as UTF-8, POSTs it to url_path and returns
     * the body text for a 200 response, or null otherwise. Pairs are sent in list order.
     */
    public static String getWebContentPost(String url_path,List<NameValuePair> param){
        String result=null;
        HttpClient client = new DefaultHttpClient(timeoutParams());
        // Declared outside the try so the finally block can release the response body.
        HttpEntity entity=null;
        try {
            HttpPost post=new HttpPost(url_path);
            // UTF-8 percent-encoding keeps non-ASCII values, such as names or addresses typed by
            // the user, intact in the body.
            HttpEntity urlEncodedFormEntity = new UrlEncodedFormEntity(param,"UTF-8");
            post.setEntity(urlEncodedFormEntity);
            HttpResponse resp = client.execute(post);
            // Same rule as the GET path: only status 200 fills result.
            if (resp.getStatusLine().getStatusCode()==HttpURLConnection.HTTP_OK){
                entity = resp.getEntity();
                result = EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            // Any failure while building, sending or reading is printed and swallowed, leaving
            // result null.
            e.printStackTrace();
        }finally{
            try {
                    if(entity!=null){
                        // entity is only assigned on a 200 response, so on other statuses or early
                        // failures this step is skipped. On success it releases whatever remains
                        // of the stream after toString.
                        entity.consumeContent();
                    }
                // Shutdown runs after the body is consumed, because closing the manager first
                // would cut off the stream being released.
                client.getConnectionManager().shutdown();
            } catch (Exception e) {
                // Cleanup errors are logged, not rethrown, so a body already read in the try is
                // still returned.
                e.printStackTrace();
            }
        }

        return result;
    }
    
    /**
     * Sends only "ince", so for the same argument its request is identical to getindexbanner,
     * get_index_banner, get_area_ince, getshopcategory, getMessageSend and getcommoption.
     */
    public static String getNewVersion(String ince){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Places an order from the cart: the items become a JSON array and are sent as the single form
     * field "cart_list" beside the address and user ids.
     */
    public static String submit_checkout(String ince,String addr_item_id,String uid, List<OrderView> cart_list){
    	JSONArray jsonArray=new JSONArray();
		// A null list skips the loop, so "cart_list" is sent as the empty array "[]" and the
		// request still goes out.
		if (cart_list != null) {
			int length = cart_list.size();
			try {
				// Items keep list order; for example, two OrderViews yield a two-element array,
				// with each object holding the "fid" and "stock" values from its getters.
				for (int i = 0; i < length; i++) {
					OrderView cartView=cart_list.get(i);
					JSONObject postd = new JSONObject();
					postd.put("fid", cartView.getFid());
					postd.put("stock", cartView.getStock());
					jsonArray.put(postd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("addr_item_id", addr_item_id));
        param.add(new BasicNameValuePair("uid", uid));
        // The array travels as JSON text inside an ordinary form field, not as a JSON request
        // body.
        param.add(new BasicNameValuePair("cart_list", jsonArray.toString()));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends the zone under the key "zone_id", while getindexbest and most shop calls use "zoneid".
     * Each key must stay as written, since the server sees only these names.
     */
    public static String getindexfull(String ince,String zone_id){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zone_id", zone_id));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Same form fields as get_index_banner, so the two produce identical requests for the same
     * ince.
     */
    public static String getindexbanner(String ince){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends exactly the same keys as getindexfull, so the two differ only in what the caller
     * passes.
     */
    public static String getindexzt(String ince,String zone_id){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zone_id", zone_id));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Uses the key "zoneid", unlike getindexfull and getindexzt.
     */
    public static String getindexbest(String ince,String zoneid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Four fields in a fixed order: ince, zoneid, pcate, sid.
     */
    public static String getcatepcate(String ince,String zoneid,String pcate,String sid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("pcate", pcate));
        param.add(new BasicNameValuePair("sid", sid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * All filters travel as strings, so numeric values such as the page must already be formatted
     * by the caller, for example "2" for the second page.
     */
    public static String getfoodlist(String ince,String zoneid,String pcate,String cate,String price,String order,String page,String sid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("pcate", pcate));
        param.add(new BasicNameValuePair("cate", cate));
        param.add(new BasicNameValuePair("price", price));
        param.add(new BasicNameValuePair("order", order));
        param.add(new BasicNameValuePair("page", page));
        param.add(new BasicNameValuePair("sid", sid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends the shop id under "siteid", while getshopcomment and getshopinfo send the same
     * argument under "sid".
     */
    public static String getshopcate(String ince,String siteid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("siteid", siteid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * The siteid argument is sent under the key "sid", not "siteid".
     */
    public static String getshopcomment(String ince,String siteid,String type,String page){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("sid", siteid));
        param.add(new BasicNameValuePair("type", type));
        param.add(new BasicNameValuePair("page", page));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * As in getshopcomment, siteid goes out as "sid".
     */
    public static String getshopinfo(String ince,String siteid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("sid", siteid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Only "ince" is sent; no zone or shop filter.
     */
    public static String getshopcategory(String ince){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Three-argument overload; the four-argument form below also sends "keyword". Java picks one
     * by argument count, so leaving the keyword out sends no "keyword" field at all rather than an
     * empty one.
     */
    public static String getshopbycate(String ince,String zoneid,String shopcategory){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("shopcategory", shopcategory));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends only ince and zoneid.
     */
    public static String getshopAndcate(String ince,String zoneid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Same fields as the three-argument getshopbycate, plus "keyword" at the end.
     */
    public static String getshopbycate(String ince,String zoneid,String shopcategory,String keyword){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("shopcategory", shopcategory));
        param.add(new BasicNameValuePair("keyword", keyword));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Six fields for one shop's item list; getshopfoodmiao sends the same ones plus "fid".
     */
    public static String getshopfood(String ince,String sid,String cate,String price,String order,String page){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("sid", sid));
        param.add(new BasicNameValuePair("cate", cate));
        param.add(new BasicNameValuePair("price", price));
        param.add(new BasicNameValuePair("order", order));
        param.add(new BasicNameValuePair("page", page));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Same fields as getshopfood, with "fid" appended last.
     */
    public static String getshopfoodmiao(String ince,String sid,String cate,String price,String order,String page,String fid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("sid", sid));
        param.add(new BasicNameValuePair("cate", cate));
        param.add(new BasicNameValuePair("price", price));
        param.add(new BasicNameValuePair("order", order));
        param.add(new BasicNameValuePair("page", page));
        param.add(new BasicNameValuePair("fid", fid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends ztid with zoneid and page.
     */
    public static String getztfood(String ince,String zoneid,String ztid,String page){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("ztid", ztid));
        param.add(new BasicNameValuePair("page", page));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Item lookup by fid alone.
     */
    public static String getfoodinfoince(String ince,String fid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Like getfoodinfoince but also scoped by zoneid.
     */
    public static String getfoodinfotuijian(String ince,String zoneid,String fid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("fid", fid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * The quantity goes out as the string num, so the caller formats it, for example "1".
     */
    public static String getaddcart(String ince,String uid,String fid,String num){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("fid", fid));
        param.add(new BasicNameValuePair("num", num));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends uid and zoneid together.
     */
    public static String getcartfood(String ince,String uid,String zoneid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Paged order list; status is forwarded as given.
     */
    public static String getuserorder(String ince,String page,String uid,String status){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("page", page));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("status", status));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * The orderid argument is sent under "order_id"; the fields match pay_order, so both build the
     * same request for the same arguments.
     */
    public static String payuserorder(String ince,String orderid,String type){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("order_id", orderid));
        param.add(new BasicNameValuePair("type", type));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * orderid goes out as "order_id", next to uid and "orderstatus".
     */
    public static String updateuserorder(String ince,String uid,String orderid,String orderstatus){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("order_id", orderid));
        param.add(new BasicNameValuePair("orderstatus", orderstatus));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends uid with order_id.
     */
    public static String deluserorder(String ince,String uid,String order_id){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("order_id", order_id));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Identical form to getindexbanner.
     */
    public static String get_index_banner(String ince){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Only "ince" is sent.
     */
    public static String get_area_ince(String ince){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends the chosen area under "areaid".
     */
    public static String get_zone_ince(String ince,String areaid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("areaid", areaid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * is_default is forwarded as given.
     */
    public static String get_user_addr_ince(String ince,String uid,String is_default){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("is_default", is_default));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends only ince and uid, without the is_default field of get_user_addr_ince.
     */
    public static String get_user_addr_incelat(String ince,String uid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Coordinates travel as strings, so their precision is whatever the caller formats.
     */
    public static String select_user_addr(String ince,String lat,String lng,String addr){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("lat", lat));
        param.add(new BasicNameValuePair("lng", lng));
        param.add(new BasicNameValuePair("addr", addr));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Eight fields in signature order, ending with itemid.
     */
    public static String add_user_addr_ince(String ince,String uid,String uname,String address,String phone,String areaid,String zoneid,String itemid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("uname", uname));
        param.add(new BasicNameValuePair("address", address));
        param.add(new BasicNameValuePair("phone", phone));
        param.add(new BasicNameValuePair("areaid", areaid));
        param.add(new BasicNameValuePair("zoneid", zoneid));
        param.add(new BasicNameValuePair("itemid", itemid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Form order differs from the parameter order: phone is the fourth argument but is sent after
     * map_number. Callers must follow the signature, since all arguments are Strings and a swap
     * would still compile.
     */
    public static String add_user_addr_map(String ince,String uid,String uname,String phone,String map_addr,String map_number,String lat,String lng,String itemid,String map_location){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("uname", uname));
        param.add(new BasicNameValuePair("map_addr", map_addr));
        param.add(new BasicNameValuePair("map_number", map_number));
        param.add(new BasicNameValuePair("phone", phone));
        param.add(new BasicNameValuePair("lat", lat));
        param.add(new BasicNameValuePair("lng", lng));
        param.add(new BasicNameValuePair("itemid", itemid));
        param.add(new BasicNameValuePair("map_location", map_location));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }

    /**
     * Same three fields as delete_addr_ince; the two differ only in name on this side.
     */
    public static String set_addr_ince(String ince,String uid,String itemid){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("itemid", itemid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends the same fields as set_addr_ince.
     */
    public static String delete_addr_ince(String ince,String uid,String itemid){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("itemid", itemid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends uname and passwd exactly as given; nothing here changes them.
     */
    public static String user_login(String ince,String uname,String passwd){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uname", uname));
        param.add(new BasicNameValuePair("passwd", passwd));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * Sends ince and uid only.
     */
    public static String get_user_bonus(String ince,String uid){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }
    
    /**
     * content is form-encoded as UTF-8 like every other field, so free text survives.
     */
    public static String feedback(String ince,String uid,String content) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("content", content));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}
    
    /**
     * Like user_login, plus the extra "bind" field.
     */
    public static String reg_user(String ince,String uname,String passwd,String bind){
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uname", uname));
        param.add(new BasicNameValuePair("passwd", passwd));
        param.add(new BasicNameValuePair("bind", bind));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
    }

	/**
	 * Sends nickname, openid, face_pic and type as given.
	 */
	public static String the_third_reg(String ince, String nickname, String openid, String face_pic, String type) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("nickname", nickname));
        param.add(new BasicNameValuePair("openid", openid));
        param.add(new BasicNameValuePair("face_pic", face_pic));
        param.add(new BasicNameValuePair("type", type));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Same cart serialisation as submit_checkout, including "[]" for a null list and partial
	 * arrays after a JSONException, plus "cer_type".
	 */
	public static String getordersure(String ince, String uid,
			ArrayList<OrderView> order,String cer_type) {
    	// One array per call, filled only from order.
    	JSONArray jsonArray=new JSONArray();
		if (order != null) {
			int length = order.size();
			try {
				for (int i = 0; i < length; i++) {
					OrderView cartView=order.get(i);
					JSONObject postd = new JSONObject();
					postd.put("fid", cartView.getFid());
					postd.put("stock", cartView.getStock());
					jsonArray.put(postd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        // "cart_list" comes after uid and before "cer_type" in the form.
        param.add(new BasicNameValuePair("cart_list", jsonArray.toString()));
        param.add(new BasicNameValuePair("cer_type", cer_type));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Keyword search scoped by zoneid.
	 */
	public static String getsearchlist(String ince, String keyword,
			String zoneid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("keyword", keyword));
        param.add(new BasicNameValuePair("zoneid", zoneid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Saves an order with address, payment type, note and bonus flag; the items are serialised
	 * exactly as in submit_checkout and getordersure.
	 */
	public static String save_order_cer(String ince, String uid,
			String addr_item_id, String pay_type, String order_mark,
			String bonus_use, ArrayList<OrderView> order,String cer_type) {
    	// A null order list again gives "[]".
    	JSONArray jsonArray=new JSONArray();
		if (order != null) {
			int length = order.size();
			try {
				for (int i = 0; i < length; i++) {
					OrderView cartView=order.get(i);
					JSONObject postd = new JSONObject();
					postd.put("fid", cartView.getFid());
					postd.put("stock", cartView.getStock());
					jsonArray.put(postd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("addr_item_id", addr_item_id));
        param.add(new BasicNameValuePair("pay_type", pay_type));
        param.add(new BasicNameValuePair("order_mark", order_mark));
        param.add(new BasicNameValuePair("bonus_use", bonus_use));
        // The JSON text is one form value among eight fields.
        param.add(new BasicNameValuePair("cart_list", jsonArray.toString()));
        param.add(new BasicNameValuePair("cer_type", cer_type));
        return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Same fields and order as payuserorder.
	 */
	public static String pay_order(String ince, String order_id, String type) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("order_id", order_id));
        param.add(new BasicNameValuePair("type", type));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Sends ince and uid.
	 */
	public static String get_user_info(String ince, String uid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Same fields as check_pay_order and getorderstatus, so the three send identical requests for
	 * the same arguments.
	 */
	public static String get_order_detail(String ince, String order_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("order_id", order_id));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Lookup by order_id only.
	 */
	public static String check_pay_order(String ince, String order_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("order_id", order_id));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * The three scores and righttime all travel as caller-formatted strings.
	 */
	public static String addcomment(String ince, String order_id,
			String comment, String score, String score1, String score2,
			String righttime) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("order_id", order_id));
        param.add(new BasicNameValuePair("comment", comment));
        param.add(new BasicNameValuePair("score", score));
        param.add(new BasicNameValuePair("score1", score1));
        param.add(new BasicNameValuePair("score2", score2));
        param.add(new BasicNameValuePair("righttime", righttime));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Lookup by order_id only.
	 */
	public static String getorderstatus(String ince, String order_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("order_id", order_id));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Only "ince" is sent.
	 */
	public static String getMessageSend(String ince) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * The zoneid argument is sent as "zone_id", with page.
	 */
	public static String getmiaoshalist(String ince, String zoneid,String page) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zone_id", zoneid));
        param.add(new BasicNameValuePair("page", page));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Item lookup by fid.
	 */
	public static String getmiaoshafoodinfo(String ince, String fid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Same keys as getmiaoshalist: "zone_id" and page.
	 */
	public static String getyushoulist(String ince, String zoneid, String page) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zone_id", zoneid));
        param.add(new BasicNameValuePair("page", page));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Same fields as getmiaoshafoodinfo and getpintinfo.
	 */
	public static String getyushoufoodinfo(String ince, String fid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * The zoneid argument goes out as "zone_id".
	 */
	public static String getindexmiaotui(String ince, String zoneid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zone_id", zoneid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Sends fid and uid.
	 */
	public static String getyushousure(String ince, String fid, String uid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
        param.add(new BasicNameValuePair("uid", uid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}
	
	/**
	 * Paged list using "zone_id" like the other zone lists in this part.
	 */
	public static String getpintuanlist(String ince, String zoneid,String page){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("zone_id", zoneid));
        param.add(new BasicNameValuePair("page", page));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Item lookup by fid.
	 */
	public static String getpintinfo(String ince, String fid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}
	
	/**
	 * Sends tuanid alone after ince.
	 */
	public static String gettuan(String ince, String tuanid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("tuanid", tuanid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Sends uid, fid and tuanid.
	 */
	public static String pintordsure(String ince, String uid, String fid,
			String tuanid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("fid", fid));
        param.add(new BasicNameValuePair("tuanid", tuanid));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Seven-argument overload that includes "tuanid"; the six-argument one below leaves that field
	 * out entirely. With all-String parameters, the argument count decides which one runs.
	 */
	public static String pintsaveord(String ince, String fid,
			String uid, String tuanid, String addr_item_id, String cer_type, String pay_type) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("tuanid", tuanid));
        param.add(new BasicNameValuePair("addr_item_id", addr_item_id));
        param.add(new BasicNameValuePair("cer_type", cer_type));
        param.add(new BasicNameValuePair("pay_type", pay_type));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}
	
	/**
	 * Same as the seven-argument pintsaveord, but no "tuanid" field is sent.
	 */
	public static String pintsaveord(String ince, String fid,
			String uid, String addr_item_id, String cer_type, String pay_type) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("fid", fid));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("addr_item_id", addr_item_id));
        param.add(new BasicNameValuePair("cer_type", cer_type));
        param.add(new BasicNameValuePair("pay_type", pay_type));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Paged list by uid.
	 */
	public static String getmytuanlist(String ince, String uid, String page) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("page", page));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * Only "ince" is sent.
	 */
	public static String getcommoption(String ince) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
		return getWebContentPost("http://www.shop.example/mobile/Re/index", param);
	}

	/**
	 * First of four calls posting to the second address; the form format and null-on-failure rule
	 * stay the same.
	 */
	public static String jfchangelist(String ince, String uid, String page) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("page", page));
		return getWebContentPost("http://www.shop.example/mobile/Jf/index", param);
	}

	/**
	 * Same keys as jfchangelist, so for the same arguments the two differ only in what the caller
	 * passes as ince.
	 */
	public static String jfindex(String ince, String uid, String page) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("page", page));
		return getWebContentPost("http://www.shop.example/mobile/Jf/index", param);
	}

	/**
	 * Lookup by jid on the second address.
	 */
	public static String jffoodinfo(String ince, String jid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("jid", jid));
		return getWebContentPost("http://www.shop.example/mobile/Jf/index", param);
	}

	/**
	 * Sends uid with jid to the second address.
	 */
	public static String jfduihuan(String ince, String uid, String jid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("ince", ince));
        param.add(new BasicNameValuePair("uid", uid));
        param.add(new BasicNameValuePair("jid", jid));
		return getWebContentPost("http://www.shop.example/mobile/Jf/index", param);
	}
}
