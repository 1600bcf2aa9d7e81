/*
 * Answers the errand service's calls from in-memory collections read once from the seed and never
 * written back, so saved orders, cancellations and spent bonuses last only while the process runs.
 * handle picks the reply by call name and builds a map with "ret" and "msg". Addresses are not
 * kept here: addresses() asks the shared ReApi for them, holding that object's lock for the call.
 */
package com.talvelio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the calls the app sends to App/Freebuy/index (the errand service).
 * Config, errand types, runners, bonus and past orders are seeded from data/freebuy.json. The user's addresses are
 * ReApi's: the app adds them, sets the default and deletes them at mobile/Re/index, so they are read from there.
 * Replies carry "ret" ("200" on success) and "msg", as SygJsonProcessHelper reads them.
 */
public class FreebuyApi implements StubServer.Api {

	private static final int PAGE = 10;
	private static final Gson GSON = new Gson();
	private final ReApi re;
	private final Map<String, String> conf;
	private final Map<String, String> banner;
	private final List<Map<String, String>> types;
	private final JsonElement cate;
	private final List<String> itemType;
	private final List<Map<String, String>> priceKind;
	/** status code -> [status text, note] */
	private final Map<String, List<String>> status;
	private final List<Map<String, String>> emps;
	private final Map<String, List<Map<String, String>>> bonus;
	/** oldest first; status_list in each is newest first */
	private final List<Map<String, Object>> orders;

	FreebuyApi(JsonObject seed, ReApi re) {
		this.re = re;
		conf = read(seed, "conf", new TypeToken<Map<String, String>>() {});
		banner = read(seed, "banner", new TypeToken<Map<String, String>>() {});
		types = read(seed, "type", new TypeToken<List<Map<String, String>>>() {});
		cate = seed.get("cate");
		itemType = read(seed, "item_type", new TypeToken<List<String>>() {});
		priceKind = read(seed, "price_kind", new TypeToken<List<Map<String, String>>>() {});
		status = read(seed, "status", new TypeToken<Map<String, List<String>>>() {});
		emps = read(seed, "emps", new TypeToken<List<Map<String, String>>>() {});
		bonus = read(seed, "bonus", new TypeToken<Map<String, List<Map<String, String>>>>() {});
		orders = read(seed, "orders", new TypeToken<List<Map<String, Object>>>() {});
	}

	@Override
	public Object handle(String ince, Map<String, String> form) {
		String uid = form.getOrDefault("uid", "");
		Map<String, Object> reply = reply("200", "成功");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		switch (String.valueOf(ince)) {
		case "get_difault_config":
			reply.put("data", pick(conf, "ship_fee", "weight_limit"));
			return reply;
		case "get_send_tag":
			data.put("item_type", itemType);
			data.put("price_kind", priceKind);
			reply.put("data", data);
			return reply;
		case "get_index_info": {
			data.put("conf", pick(conf, "ship_fee", "weight_limit", "title", "add_distance"));
			data.put("cate", cate);
			data.put("empnum", String.valueOf(near(form.get("lat"), form.get("lng")).size()));
			data.put("ship_rules", Collections.singletonMap("description", String.format("%s公里内%s元|超出后每公里加%s元|物品不超过%s公斤",
					conf.get("add_distance"), conf.get("ship_fee"), conf.get("km_fee"), conf.get("weight_limit"))));
			List<String> ticker = new ArrayList<String>();
			for (Map<String, Object> o : feed(5)) {
				ticker.add(mask(o) + "购买了" + o.get("title"));
			}
			data.put("buy_orders", ticker);
			data.put("banner", banner);
			data.put("type", types);
			reply.put("data", data);
			return reply;
		}
		case "get_emp_list": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> e : near(form.get("lat"), form.get("lng"))) {
				Map<String, Object> row = pick(e, "realname", "phone", "lat", "lng");
				row.put("distance", dist(km(form.get("lat"), form.get("lng"), e.get("lat"), e.get("lng"))));
				list.add(row);
			}
			reply.put("data", list);
			return reply;
		}
		case "get_ship_fee": {
			double d = km(form.get("lat1"), form.get("lng1"), form.get("lat2"), form.get("lng2"));
			reply.put("data", money(fee(d)));
			reply.put("distance", dist(d));
			return reply;
		}
		case "get_user_addr": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (JsonElement a : addresses(uid, form.getOrDefault("is_default", "0"))) {
				Map<String, Object> row = pick(GSON.fromJson(a, Map.class), "item_id", "uname", "is_default", "phone",
						"address", "area_name", "zone_name", "map_addr", "map_number", "lat", "lng");
				if (a.getAsJsonObject().has("map_location")) {
					row.put("map_location", str(a.getAsJsonObject(), "map_location"));
				}
				list.add(row);
			}
			reply.put("data", list);
			return reply;
		}
		case "get_user_bonus":
			reply.put("data", bonus.getOrDefault(uid, new ArrayList<Map<String, String>>()));
			return reply;
		case "save_order_ince":
			return save(uid, form);
		case "get_order_list": {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).get("uid").equals(uid)) {
					mine.add(orders.get(i));
				}
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : page(mine, form.get("page"), PAGE)) {
				Map<String, Object> row = pick(o, "order_id", "type", "title", "add_time", "status", "total_fee");
				row.put("statustext", status.get(o.get("status")).get(0));
				list.add(row);
			}
			reply.put("count", String.valueOf(mine.size()));
			reply.put("number", String.valueOf(PAGE));
			reply.put("data", list);
			return reply;
		}
		case "get_order_info": {
			Map<String, Object> o = order(form.get("order_id"), uid);
			if (o == null) {
				return reply("0", "订单不存在");
			}
			data = pick(o, "order_id", "type", "uid", "status", "title", "weight", "price", "price_kind", "time", "uname",
					"phone", "address", "buy_addr", "buy_road", "buy_lat", "buy_lng", "map_location", "voucher_fee",
					"shipping_fee", "fee", "total_fee", "add_time", "order_mark");
			data.put("emp_info", Collections.singletonMap("realname", o.get("realname")));
			List<Map<String, String>> steps = new ArrayList<Map<String, String>>();
			for (Map<String, String> s : statusList(o)) {
				Map<String, String> step = new LinkedHashMap<String, String>();
				step.put("order_id", (String) o.get("order_id"));
				step.put("order_status", s.get("order_status"));
				step.put("mark", status.get(s.get("order_status")).get(0));
				step.put("note", status.get(s.get("order_status")).get(1));
				step.put("add_time", s.get("add_time"));
				steps.add(step);
			}
			data.put("status_list", steps);
			reply.put("data", data);
			return reply;
		}
		case "change_user_order_status": {
			Map<String, Object> o = order(form.get("order_id"), uid);
			String to = form.getOrDefault("status", "");
			if (o == null) {
				return reply("0", "订单不存在");
			}
			// A status that is not a number parses to NaN, and NaN fails both comparisons, so such
			// an order is refused rather than cancelled.
			double now = num((String) o.get("status"));
			// the app sends only the cancel (-1), which is allowed before payment
			if (!"-1".equals(to) || !(now >= 0 && now <= 1)) {
				return reply("0", "订单当前状态不能修改");
			}
			o.put("status", to);
			Map<String, String> step = new LinkedHashMap<String, String>();
			step.put("order_status", to);
			step.put("add_time", now());
			statusList(o).add(0, step);
			// A bonus spent in save() is stored on the order and goes back to the end of the
			// user's bonus list when the order is cancelled.
			if (o.get("bonus") != null) {
				bonus.computeIfAbsent(uid, k -> new ArrayList<Map<String, String>>()).add(castMap(o.remove("bonus")));
			}
			return reply;
		}
		case "get_all_orderlist": {
			List<Map<String, Object>> feed = feed(20);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : feed) {
				Map<String, Object> row = pick(o, "add_time", "map_location", "order_id", "title", "type");
				row.put("spendtime", String.valueOf(minutes(num((String) o.get("distance")))));
				row.put("uname", mask(o));
				row.put("outsrc", "");
				for (Map<String, String> t : types) {
					if (t.get("key").equals(o.get("type"))) {
						row.put("outsrc", t.get("img"));
					}
				}
				list.add(row);
			}
			reply.put("count", String.valueOf(feed.size()));
			reply.put("data", list);
			return reply;
		}
		default:
			return reply("0", "unknown call: " + ince);
		}
	}

	/** Saves an errand order awaiting payment: fee from the distance, tip, bonus, the nearest runner. */
	private Map<String, Object> save(String uid, Map<String, String> form) {
		JsonArray addrs = addresses(uid, "0");
		JsonObject to = find(addrs, form.get("send_addr_id"));
		JsonObject from = find(addrs, form.get("get_addr_id"));
		String type = form.getOrDefault("type", "");
		if (uid.isEmpty()) {
			return reply("0", "请先登录");
		}
		if (to == null) {
			return reply("0", "请选择收货地址");
		}
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		if (from != null) {
			o.put("buy_addr", str(from, "map_addr"));
			o.put("buy_road", str(from, "address"));
			o.put("buy_lat", str(from, "lat"));
			o.put("buy_lng", str(from, "lng"));
		} else if ("buy".equals(type)) {
			JsonObject b = JsonParser.parseString(form.getOrDefault("buy_addr", "{}")).getAsJsonObject();
			o.put("buy_addr", str(b, "address"));
			o.put("buy_road", str(b, "road"));
			o.put("buy_lat", str(b, "lat"));
			o.put("buy_lng", str(b, "lng"));
		} else {
			return reply("0", "请选择发货地址");
		}
		// With a missing coordinate, km gives NaN. fee(NaN) is then the base fee only, because NaN
		// > 0 is false. dist gives "". minutes(NaN) rounds to 0, so the time is the 10-minute
		// floor.
		double d = km((String) o.get("buy_lat"), (String) o.get("buy_lng"), str(to, "lat"), str(to, "lng"));
		double ship = fee(d);
		double tip = num(form.get("xiao_fee"));
		tip = tip > 0 ? tip : 0;
		double voucher = 0;
		List<Map<String, String>> mine = bonus.getOrDefault(uid, new ArrayList<Map<String, String>>());
		for (Map<String, String> b : mine) {
			if (b.get("items").equals(form.get("bonus_use"))) {
				if ("2".equals(b.get("type")) && !(ship >= num(b.get("limit_money")))) {
					return reply("0", "不满" + b.get("limit_money") + "元，不能使用优惠券");
				}
				voucher = Math.min(num(b.get("type_money")), ship + tip);
				mine.remove(b);
				o.put("bonus", b);
				break;
			}
		}
		String kind = form.getOrDefault("price_kind", "");
		for (Map<String, String> k : priceKind) {
			if (k.get("setting_id").equals(kind)) {
				kind = k.get("value");
			}
		}
		// Orders are only ever appended in this class, so 10001 plus the count gives a new id each
		// time: the first saved order after 3 seeded ones is 10004.
		String id = String.valueOf(10001 + orders.size());
		String now = now();
		o.put("order_id", id);
		o.put("uid", uid);
		o.put("type", type);
		o.put("status", "1");
		o.put("title", form.getOrDefault("title", ""));
		o.put("weight", form.getOrDefault("weight", ""));
		o.put("price", form.getOrDefault("price", ""));
		o.put("price_kind", kind);
		o.put("order_mark", form.getOrDefault("order_mark", ""));
		o.put("uname", str(to, "uname"));
		o.put("phone", str(to, "phone"));
		o.put("address", str(to, "address"));
		o.put("map_location", to.has("map_location") ? str(to, "map_location") : str(to, "map_addr"));
		o.put("realname", nearest((String) o.get("buy_lat"), (String) o.get("buy_lng")));
		o.put("distance", dist(d));
		o.put("voucher_fee", money(voucher));
		o.put("shipping_fee", money(ship));
		o.put("fee", money(tip));
		o.put("total_fee", money(ship + tip - voucher));
		o.put("add_time", now);
		o.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes(d) * 60000)));
		Map<String, String> step = new LinkedHashMap<String, String>();
		step.put("order_status", "1");
		step.put("add_time", now);
		o.put("status_list", new ArrayList<Map<String, String>>(Collections.singletonList(step)));
		orders.add(o);
		Map<String, Object> reply = reply("200", "成功");
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("ordersn", id);
		data.put("total_fee", (String) o.get("total_fee"));
		reply.put("data", data);
		return reply;
	}

	/** The user's addresses as ReApi answers get_user_addr_ince (status "1", info = the list). */
	private JsonArray addresses(String uid, String isDefault) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("ince", "get_user_addr_ince");
		form.put("uid", uid);
		form.put("is_default", isDefault);
		Object reply;
		synchronized (re) {
			reply = re.handle("get_user_addr_ince", form);
		}
		JsonElement json = JsonParser.parseString(reply instanceof String ? (String) reply : GSON.toJson(reply));
		JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
		return "1".equals(str(o, "status")) && o.has("info") && o.get("info").isJsonArray() ? o.getAsJsonArray("info") : new JsonArray();
	}

	private static JsonObject find(JsonArray addrs, String itemId) {
		for (JsonElement a : addrs) {
			if (str(a.getAsJsonObject(), "item_id").equals(itemId)) {
				return a.getAsJsonObject();
			}
		}
		return null;
	}

	/** Runners within emp_range km of the point, nearest first (all of them when the point is unknown). */
	private List<Map<String, String>> near(String lat, String lng) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> e : emps) {
			if (!(km(lat, lng, e.get("lat"), e.get("lng")) > num(conf.get("emp_range")))) {
				list.add(e);
			}
		}
		list.sort(Comparator.comparingDouble(e -> km(lat, lng, e.get("lat"), e.get("lng"))));
		return list;
	}

	private String nearest(String lat, String lng) {
		List<Map<String, String>> list = near(lat, lng);
		return list.isEmpty() ? emps.get(0).get("realname") : list.get(0).get("realname");
	}

	/** Paid orders of every user, newest first, for the ticker and the feed. */
	private List<Map<String, Object>> feed(int max) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = orders.size() - 1; i >= 0 && list.size() < max; i--) {
			if (num((String) orders.get(i).get("status")) >= 2) {
				list.add(orders.get(i));
			}
		}
		return list;
	}

	private Map<String, Object> order(String id, String uid) {
		for (Map<String, Object> o : orders) {
			if (o.get("order_id").equals(id) && o.get("uid").equals(uid)) {
				return o;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> statusList(Map<String, Object> o) {
		return (List<Map<String, String>>) o.get("status_list");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> castMap(Object o) {
		return (Map<String, String>) o;
	}

	/** Base fee within add_distance km, then km_fee for each started km beyond it. */
	private double fee(double km) {
		// Example: add_distance 3, ship_fee 5, km_fee 2 and 4.2 km give ceil(1.2) = 2 extra km, so
		// the fee is 5 + 2 × 2 = 9.
		double over = Math.ceil(km - num(conf.get("add_distance")));
		return num(conf.get("ship_fee")) + (over > 0 ? over * num(conf.get("km_fee")) : 0);
	}

	/** Delivery time in minutes: min_per_km for each km, at least 10. */
	private long minutes(double km) {
		return Math.max(10, Math.round(km * num(conf.get("min_per_km"))));
	}

	private static String mask(Map<String, Object> o) {
		String name = String.valueOf(o.get("uname"));
		return name.isEmpty() ? name : name.substring(0, 1) + "**";
	}

	/** Great-circle distance in km; NaN when a coordinate is missing. */
	static double km(String lat1, String lng1, String lat2, String lng2) {
		double a = Math.toRadians(num(lat1)), b = Math.toRadians(num(lat2));
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(num(lng2) - num(lng1)) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static String dist(double km) {
		return Double.isNaN(km) ? "" : String.format(Locale.US, "%.1f", km);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static <T> T read(JsonObject seed, String key, TypeToken<T> type) {
		return GSON.fromJson(seed.get(key), type.getType());
	}

	static Map<String, Object> reply(String ret, String msg) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ret", ret);
		reply.put("msg", msg);
		return reply;
	}

	/** The named fields of a row ("" for a missing one): the parsers throw on a missing key. */
	static Map<String, Object> pick(Map<String, ?> row, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			out.put(key, row.get(key) == null ? "" : row.get(key));
		}
		return out;
	}

	/** One page (from 1) of a list. */
	static <T> List<T> page(List<T> all, String page, int size) {
		// A missing or non-numeric page parses to NaN, which casts to 0 and is raised to 1. A page
		// past the end starts at the list size and gives an empty list.
		int from = Math.min(all.size(), (Math.max(1, (int) num(page)) - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
