/*
 * Answers the shop app's calls from lists of Rec maps read from the seed and changed in place;
 * nothing is saved, so carts, orders, users and addresses are lost when the process ends. handle
 * sends each call name to one method, which filters and reshapes the records into "status"/"info"
 * replies. Sale windows, coupon dates and seeded past orders are computed from the start time, so
 * they always lie around the moment the server starts.
 */
package com.talvelio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Part of the backend stand-in (see StubServer): the calls the app sends to mobile/Re/index (shop, cart, orders, users,
 * addresses, spike, group buy). The store is plain lists of records (field name to text) seeded from data/re.json;
 * every answer is computed from it, in the shapes that JsonProcessHelper reads.
 */
public class ReApi implements StubServer.Api {

	/** One stored thing: field name to value (text, or a nested list or record). */
	@SuppressWarnings("serial")
	static class Rec extends LinkedHashMap<String, Object> {
	}

	static final int PAGE = 10;
	static final String IMG = "http://www.shop.example/static/";
	private static final long HOUR = 3600000L;

	public final JsonObject seed;
	final List<Rec> areas, zones, cates, shops, goods, spike, presale, groupbuy, banners, nav, topics;
	final List<Rec> users, addresses, bonus, comments;
	final List<Rec> orders = new ArrayList<Rec>();
	final List<Rec> groups = new ArrayList<Rec>();
	public final List<Rec> feedback = new ArrayList<Rec>();
	/** Carts by uid: fid to quantity, in the order added. */
	final Map<String, Map<String, Integer>> carts = new HashMap<String, Map<String, Integer>>();
	private int nextId = 1000;

	ReApi(JsonObject seed) {
		this.seed = seed;
		areas = list("areas");
		zones = list("zones");
		cates = list("cates");
		shops = list("shops");
		goods = list("goods");
		spike = list("spike");
		presale = list("presale");
		groupbuy = list("groupbuy");
		banners = list("banners");
		nav = list("nav");
		topics = list("topics");
		users = list("users");
		addresses = list("addresses");
		bonus = list("bonus");
		comments = list("comments");
		long now = System.currentTimeMillis();
		// sale windows and validity are kept relative to the start, so countdowns always run
		for (Rec r : spike) {
			window(r, now);
		}
		for (Rec r : presale) {
			window(r, now);
		}
		for (Rec r : topics) {
			r.put("startdate", date(now, "yyyy-MM-dd"));
			// Example: a topic with days 7 runs from the start date to the date seven days later.
			r.put("enddate", date(now + num(r, "days").longValue() * 24 * HOUR, "yyyy-MM-dd"));
		}
		for (Rec r : bonus) {
			r.put("used", "0");
			r.put("use_start_date", date(now, "yyyy-MM-dd"));
			r.put("use_end_date", date(now + num(r, "days").longValue() * 24 * HOUR, "yyyy-MM-dd"));
		}
		for (Rec r : comments) {
			r.put("itemid", id());
			r.put("addtime", date(now - 24 * HOUR, "yyyy-MM-dd HH:mm"));
		}
		// past orders, newest first, placed hours before the start (stock and sales already count them)
		for (JsonElement e : seed.getAsJsonArray("orders")) {
			JsonObject s = e.getAsJsonObject();
			List<Rec> lines = lines(wanted(s.get("cart_list").toString()));
			// Seeded orders are built by the same order() as new ones, but do not go through
			// newOrder, so stock is not reduced a second time.
			Rec o = order(str(s, "uid"), lines, find(addresses, "item_id", str(s, "addr")), str(s, "paytype"), "1", 0, fullOff(lines),
					now - num(str(s, "hours_ago")) * HOUR);
			o.put("status", str(s, "status"));
			orders.add(o);
		}
	}

	@Override
	public Object handle(String ince, Map<String, String> f) {
		// A null call name becomes "", which falls to the default and gets a fail reply.
		return switch (ince == null ? "" : ince) {
		case "version" -> version();
		case "get_index_full" -> indexFull(f.get("zone_id"));
		case "get_index_banner" -> ok("info", map(banners, this::banner));
		case "get_index_zt" -> ok("info", map(topics, this::topic));
		case "get_index_best" -> ok("info", bestShops(f.get("zoneid")));
		case "get_cate_pcate", "get_market_fruit_cate_pcate" -> catePcate(f.get("pcate"), f.get("sid"));
		case "get_food_list", "get_market_fruit_food_list" -> foodList(f);
		case "get_shop_by_market_fruit" -> shopList(f.get("zoneid"), s -> is(s, "shop_category", "1") || is(s, "shop_category", "2"));
		case "get_shop_by_cate" -> shopList(f.get("zoneid"), s -> blank(f.get("shopcategory")) || is(s, "shop_category", f.get("shopcategory")));
		case "get_shop_by_cate_keyword" -> shopList(f.get("zoneid"), s -> (blank(f.get("shopcategory")) || is(s, "shop_category", f.get("shopcategory")))
				&& matches(s, f.get("keyword")));
		case "get_shop_info" -> shopInfo(f.get("sid"));
		case "get_shop_food_miao" -> shopFood(f);
		case "get_shop_comment_new" -> shopComments(f.get("sid"), f.get("type"), f.get("page"));
		case "get_zt_food" -> topicFood(f.get("ztid"), f.get("page"));
		case "get_food_info_ince" -> foodInfo(f.get("fid"));
		case "get_food_info_tuijian" -> recommend(f.get("fid"));
		case "search_list" -> search(f.get("keyword"), f.get("zoneid"));
		case "addcart" -> addCart(f.get("uid"), f.get("fid"), f.get("num"));
		case "getcart" -> cart(f.get("uid"));
		case "submit_check_out" -> checkout(f.get("uid"), f.get("cart_list"));
		case "new_order_sure" -> orderSure(f.get("uid"), f.get("cart_list"));
		case "save_order_cer" -> saveOrder(f);
		case "get_user_order" -> userOrders(f.get("uid"), f.get("status"), f.get("page"));
		case "update_user_order_status" -> updateOrder(f.get("uid"), f.get("order_id"), f.get("orderstatus"));
		case "del_user_order" -> deleteOrder(f.get("uid"), f.get("order_id"));
		case "check_pay_order" -> checkPay(f.get("order_id"));
		case "get_order_detail" -> orderDetail(f.get("order_id"));
		case "get_order_status" -> orderTrack(f.get("order_id"));
		case "add_comment" -> addComment(f);
		case "get_comment_option" -> Map.of("data", obj(seed.get("comment_options")));
		case "get_area_ince" -> ok("info", map(areas, a -> pick(a, "area_id", "name")));
		case "get_zone_ince" -> ok("info", map(filter(zones, z -> is(z, "area_id", f.get("areaid"))), this::zone));
		case "select_user_addr" -> selectAddr(f.get("lat"), f.get("lng"));
		case "get_user_addr_ince" -> userAddrs(f.get("uid"), "1".equals(f.get("is_default")), false);
		case "get_user_addr_lat" -> userAddrs(f.get("uid"), false, true);
		case "add_user_addr_ince_map" -> saveAddr(f);
		case "set_default_map" -> setDefault(f.get("uid"), f.get("itemid"));
		case "delete_user_addr" -> deleteAddr(f.get("uid"), f.get("itemid"));
		case "user_login" -> login(f.get("uname"), f.get("passwd"));
		case "reg_user" -> register(f.get("uname"), f.get("passwd"), f.get("bind"));
		case "the_third_reg" -> thirdLogin(f);
		case "get_user_info" -> userInfo(f.get("uid"));
		case "get_user_bonus" -> userBonus(f.get("uid"));
		case "feedback" -> feedback(f.get("uid"), f.get("content"));
		case "get_miaosha_list" -> saleList(spike, f.get("zone_id"), f.get("page"));
		case "get_miaosha_foodinfo" -> saleInfo(spike, f.get("fid"));
		case "get_yushou_foodinfo" -> saleInfo(presale, f.get("fid"));
		case "yushou_order_sure" -> presaleSure(f.get("uid"), f.get("fid"));
		case "yushou_save_order" -> presaleSave(f);
		case "get_pintuan_list" -> groupList(f.get("zone_id"), f.get("page"));
		case "get_pintuan_foodinfo" -> groupFood(f.get("fid"));
		case "tuaninfo", "own_tuaninfo" -> groupInfo(f.get("tuanid"));
		case "pintuan_order_sure_ship_fee" -> groupSure(f.get("uid"), f.get("fid"), f.get("tuanid"));
		case "pintuan_save_order" -> groupSave(f);
		case "get_own_tuan" -> ownGroups(f.get("uid"), f.get("page"));
		default -> fail("unknown call: " + ince);
		};
	}

	/** The latest version: the system property server.version, else the seed's. */
	private Object version() {
		JsonObject v = seed.getAsJsonObject("version");
		String latest = System.getProperty("server.version", str(v, "version"));
		return rec("version", latest, "down_url", str(v, "down_url"), "note", String.format(str(v, "note"), latest));
	}

	// ---- home, shops and goods

	private Object indexFull(String zone) {
		if (find(zones, "zone_id", zone) == null) {
			Rec r = fail("该区域暂未开通");
			r.put("data", "");
			return r;
		}
		// Picks the spike that has not ended and starts earliest in the zone, so a running spike
		// wins over a later one.
		Rec miao = spike.stream().filter(r -> now() < num(r, "end_ms").longValue() && shopIn(good(r), zone))
				.min(Comparator.comparingLong(r -> num(r, "start_ms").longValue())).orElse(null);
		Rec tuan = groupbuy.stream().filter(r -> shopIn(good(r), zone)).findFirst().orElse(null);
		String notice = str(seed, "notice");
		List<Rec> best = bestShops(zone);
		JsonObject offer = seed.getAsJsonObject("offer");
		Rec data = rec("nav", map(nav, n -> pick(n, "id", "title", "image")),
				"banner", ok("info", map(banners, this::banner)),
				"zt", ok("info", map(topics, this::topic)),
				"msg", notice.isEmpty() ? rec("status", "0", "info", "[]", "fail", "暂无公告") : ok("info", rec("content", notice)),
				"miao", miao == null ? rec("status", "0", "info", "") : ok("info", saleRow(miao)),
				"tuan", tuan == null ? rec("status", "0", "info", "") : ok("info", groupRow(tuan)),
				"best", best.isEmpty() ? rec("status", "0", "info", "") : ok("info", best),
				"ttmj", List.of(str(offer, "zones").split(",")).contains(zone) ? rec("status", "1", "fail", "", "info", obj(offer))
						: rec("status", "0", "fail", "暂无满减", "info", ""));
		return rec("status", "1", "fail", "", "data", data);
	}

	private Rec banner(Rec b) {
		Rec r = pick(b, "id", "title", "name", "url", "zt_url");
		r.put("sort", b.get("id"));
		r.put("type", blank(str(b, "zt_url")) ? "1" : "2");
		r.put("updatetime", date(now(), "yyyy-MM-dd"));
		return r;
	}

	private Rec topic(Rec t) {
		return pick(t, "item_id", "title", "startdate", "enddate", "image", "bigimage");
	}

	private List<Rec> bestShops(String zone) {
		return map(filter(shops, s -> is(s, "is_best", "1") && shopIn(s, zone)), s -> {
			Rec r = pick(s, "site_id", "site_name", "score", "time", "logo", "full_discount", "shop_sale", "send", "status", "is_best");
			r.put("foods", map(filter(goods, g -> is(g, "sid", str(s, "site_id")) && is(g, "is_best", "1")), this::food));
			return r;
		});
	}

	private Object catePcate(String pcate, String sid) {
		Rec shop = find(shops, "site_id", sid);
		List<Rec> inShop = filter(goods, g -> shop == null || is(g, "sid", sid));
		List<Rec> list = filter(cates, c -> (is(c, "pcate", pcate) || find(cates, "pcate", pcate) == null)
				&& inShop.stream().anyMatch(g -> is(g, "cate_id", str(c, "cate_id"))));
		if (list.isEmpty()) {
			return fail("暂无分类");
		}
		return ok("info", map(list, c -> rec("cate_id", c.get("cate_id"), "cate_name", c.get("name"),
				"num", "" + filter(inShop, g -> is(g, "cate_id", str(c, "cate_id"))).size())));
	}

	private Object foodList(Map<String, String> f) {
		String sid = f.get("sid"), cate = f.get("cate"), pcate = f.get("pcate");
		boolean byShop = find(shops, "site_id", sid) != null;
		boolean byCate = find(cates, "cate_id", cate) != null;
		boolean byPcate = find(cates, "pcate", pcate) != null;
		List<Rec> list = filter(goods, g -> shopIn(g, f.get("zoneid")) && (!byShop || is(g, "sid", sid))
				&& (byCate ? is(g, "cate_id", cate) : !byPcate || is(find(cates, "cate_id", str(g, "cate_id")), "pcate", pcate))
				&& inBand(price(g), f.get("price")));
		if (list.isEmpty()) {
			return fail("暂无商品");
		}
		return ok("info", foodPage(sort(list, f.get("order")), f.get("page")));
	}

	/** Price bands of the list screens' filter: 1 up to 10, 2 over 10 up to 100, 3 over 100, else all. */
	private static boolean inBand(double p, String band) {
		// Example: a price of 10 falls in band 1. A price of 10.01 falls in band 2. Any band code
		// other than 1, 2 or 3 lets every price through.
		return "1".equals(band) ? p <= 10 : "2".equals(band) ? p > 10 && p <= 100 : !"3".equals(band) || p > 100;
	}

	/** Order codes of the list screens (ViewCenter): 2 by sales, 3 by price down, 4 by price up, else as stored. */
	private List<Rec> sort(List<Rec> list, String order) {
		Comparator<Rec> c = "2".equals(order) ? Comparator.comparing((Rec g) -> -num(g, "sales").doubleValue())
				: "3".equals(order) ? Comparator.comparing((Rec g) -> -price(g))
						: "4".equals(order) ? Comparator.comparing((Rec g) -> price(g)) : null;
		return c == null ? list : list.stream().sorted(c).collect(Collectors.toList());
	}

	private Rec foodPage(List<Rec> list, String page) {
		return rec("count", "" + list.size(), "total_page", "" + pages(list), "foods", map(slice(list, page), this::food));
	}

	private Object shopList(String zone, Predicate<Rec> which) {
		List<Rec> list = filter(shops, s -> shopIn(s, zone) && which.test(s));
		if (list.isEmpty()) {
			return fail("该区域暂无店铺");
		}
		return ok("info", map(list, s -> {
			Rec r = pick(s, "site_id", "send", "address", "site_name", "shipfee", "status", "freeship_amount", "shop_sale", "is_self",
					"is_best", "logo", "shop_category", "full_discount", "first_discount");
			r.putAll(rec("uid", "", "employee_id", "0", "owner_name", "", "owner_bank", "", "balance", "0", "freeze_balance", "0",
					"service_time_start", hhmm(s, "start"), "service_time_end", hhmm(s, "end"), "zone_id", zoneOf(s)));
			return r;
		}));
	}

	/** Opening hours (minutes of the day in the store) as the list rows and the cart print them: HH:mm. */
	private static String hhmm(Rec shop, String key) {
		int m = num(shop, key).intValue();
		return String.format("%02d:%02d", m / 60, m % 60);
	}

	private boolean matches(Rec shop, String keyword) {
		return blank(keyword) || str(shop, "site_name").contains(keyword)
				|| goods.stream().anyMatch(g -> is(g, "sid", str(shop, "site_id")) && str(g, "name").contains(keyword));
	}

	private Object shopInfo(String sid) {
		Rec s = find(shops, "site_id", sid);
		if (s == null) {
			return fail("店铺不存在");
		}
		Rec r = pick(s, "logo", "site_name", "site_id", "address", "phone", "mobile", "freeship_amount", "shipfee", "notice", "send",
				"full_discount", "score", "shop_sale");
		r.put("service_time_start", s.get("start"));
		r.put("service_time_end", s.get("end"));
		return ok("info", r);
	}

	/** A shop's goods by category; the food named by fid comes first. */
	private Object shopFood(Map<String, String> f) {
		Rec s = find(shops, "site_id", f.get("sid"));
		if (s == null) {
			return fail("店铺不存在");
		}
		String cate = f.get("cate");
		List<Rec> list = sort(filter(goods, g -> is(g, "sid", str(s, "site_id")) && (find(cates, "cate_id", cate) == null || is(g, "cate_id", cate))),
				f.get("order"));
		Rec first = find(list, "fid", f.get("fid"));
		if (first != null) {
			list.remove(first);
			list.add(0, first);
		}
		Rec info = foodPage(list, f.get("page"));
		info.put("shopstatus", s.get("status"));
		info.put("shopname", s.get("site_name"));
		return ok("info", info);
	}

	/** Comment filter type, as the shop page's tabs send it: 3 best (4-5), 2 middle (3), 1 bad (1-2), else all. */
	private Object shopComments(String sid, String type, String page) {
		List<Rec> all = filter(comments, c -> is(c, "sid", sid));
		List<Rec> list = filter(all, c -> band(c).equals(type) || type == null || !List.of("1", "2", "3").contains(type));
		if (list.isEmpty()) {
			return fail("暂无评价"); // the shop page lists comments only on status 1
		}
		Rec r = ok("number", "" + PAGE, "count", "" + list.size(), "score", avg(all, "score"), "score1", avg(all, "score1"),
				"score2", avg(all, "score2"));
		r.put("list", map(slice(list, page), c -> {
			Rec u = find(users, "uid", str(c, "uid"));
			Rec o = pick(c, "itemid", "sid", "order_id", "comment", "addtime", "score", "score1", "score2", "righttime");
			o.putAll(rec("name", u == null ? "" : u.get("uname"), "img_url", u == null ? "" : u.get("head"), "reply", ""));
			return o;
		}));
		r.put("num", rec("score_best", count(all, "3"), "score_good", count(all, "2"), "score_bad", count(all, "1"), "all", "" + all.size()));
		return r;
	}

	private String band(Rec c) {
		double s = num(c, "score").doubleValue();
		return s >= 4 ? "3" : s >= 3 ? "2" : "1";
	}

	private String count(List<Rec> list, String band) {
		return "" + filter(list, c -> band(c).equals(band)).size();
	}

	private Object topicFood(String ztid, String page) {
		Rec t = find(topics, "item_id", ztid);
		if (t == null) {
			return fail("专题不存在");
		}
		List<Rec> list = map(List.of(str(t, "fids").split(",")), fid -> find(goods, "fid", fid));
		Rec info = foodPage(list, page);
		info.put("title", t.get("title"));
		info.put("bigimage", t.get("bigimage"));
		return ok("info", info);
	}

	private Object foodInfo(String fid) {
		Rec g = find(goods, "fid", fid);
		if (g == null) {
			return fail("商品不存在");
		}
		Rec r = food(g);
		r.putAll(rec("image", IMG + "food" + fid + "big.png", "content", g.get("desc"), "desc", g.get("desc"),
				"site_name", shopOf(g).get("site_name")));
		return ok("info", r);
	}

	/** Up to four other goods of the same shop, best sellers first. */
	private Object recommend(String fid) {
		Rec g = find(goods, "fid", fid);
		List<Rec> list = g == null ? List.of()
				: filter(goods, o -> is(o, "sid", str(g, "sid")) && !is(o, "fid", fid)).stream()
						.sorted(Comparator.comparing((Rec o) -> is(o, "is_best", "1") ? 0 : 1)).limit(4).collect(Collectors.toList());
		return list.isEmpty() ? fail("暂无推荐") : ok("info", map(list, this::food));
	}

	private Object search(String keyword, String zone) {
		String k = keyword == null ? "" : keyword.trim().toLowerCase();
		List<Rec> list = filter(goods, g -> !k.isEmpty() && shopIn(g, zone) && (str(g, "name").contains(k) || str(g, "pinyin").contains(k)));
		return list.isEmpty() ? fail("没有找到相关商品") : ok("info", map(list, this::food));
	}

	/** A food as the list parsers read it, at the spike price while a spike runs; status 0 is on sale (the cart reads 1 as taken off). */
	Rec food(Rec g) {
		Rec sale = saleNow(g);
		String price = sale == null ? str(g, "price") : str(sale, "price");
		String fid = str(g, "fid");
		Rec r = pick(g, "fid", "cate_id", "sid", "stock", "market_price", "sales", "name", "pinyin", "is_best");
		r.putAll(rec("rid", "0", "status", "0", "type", "1", "close", "0", "del", "0", "price", price, "check_price", price,
				"credit", "0", "add_time", date(now(), "yyyy-MM-dd"), "guarantee_period", "", "default_image", IMG + "food" + fid + ".png",
				"first_image", IMG + "food" + fid + ".png", "tip", "", "limit_buy", "0", "bar_code", "",
				"shopstatus", shopOf(g).get("status"), "is_miao", sale == null ? "0" : "1"));
		return r;
	}

	// ---- cart and checkout

	private Object addCart(String uid, String fid, String num) {
		Rec g = find(goods, "fid", fid);
		if (user(uid) == null) {
			return fail("请先登录");
		}
		if (g == null) {
			return fail("商品不存在");
		}
		Map<String, Integer> cart = carts.computeIfAbsent(uid, k -> new LinkedHashMap<String, Integer>());
		// A missing or non-numeric num counts as 0. A negative num lowers the quantity, and a
		// total at or below 0 takes the line out of the cart. The stock check applies only when
		// adding.
		int q = cart.getOrDefault(fid, 0) + num(num);
		if (num(num) > 0 && q > num(g, "stock").intValue()) {
			return fail("商品超出库存数量"); // the text the cart tab looks for to redraw its rows
		}
		if (q <= 0) {
			cart.remove(fid);
		} else {
			cart.put(fid, q);
		}
		return ok("sucess", "购物车已更新");
	}

	private Object cart(String uid) {
		if (user(uid) == null) {
			return fail("请先登录");
		}
		Map<String, Integer> cart = carts.getOrDefault(uid, Map.of());
		if (cart.isEmpty()) {
			return fail("购物车还是空的");
		}
		List<Rec> lines = lines(cart);
		List<Rec> info = new ArrayList<Rec>();
		for (Rec s : shopsOf(lines)) {
			Rec r = pick(s, "site_name", "site_id");
			r.putAll(rec("service_time_start", hhmm(s, "start"), "service_time_end", hhmm(s, "end"), "shopstatus", s.get("status")));
			r.put("foods", map(filter(lines, l -> is(l, "sid", str(s, "site_id"))), l -> {
				Rec g = find(goods, "fid", str(l, "fid"));
				Rec sale = saleNow(g);
				Rec o = food(g);
				o.putAll(rec("amount", money(num(l, "price").doubleValue() * num(l, "quantity").intValue()),
						"market_amount", money(num(g, "market_price").doubleValue() * num(l, "quantity").intValue()),
						"quantity", l.get("quantity"), "startdate", sale == null ? "" : sale.get("startdate"),
						"enddate", sale == null ? "" : sale.get("enddate")));
				return o;
			}));
			info.add(r);
		}
		Rec addr = defaultAddr(uid);
		return ok("allnum", "" + lines.stream().mapToInt(l -> num(l, "quantity").intValue()).sum(), "allmoney", money(total(lines, "price")),
				"allmarketmoney", money(total(lines, "market_price")), "info", info,
				"addr", addr == null ? "" : rec("item_id", addr.get("item_id"), "uid", uid, "uname", addr.get("uname"), "area_id",
						zoneNear(addr).get("area_id"), "zone_id", zoneNear(addr).get("zone_id"), "is_default", addr.get("is_default"),
						"phone", addr.get("phone"), "address", addr.get("address"), "address2", addr.get("map_location")));
	}

	/** Order lines from fid and quantity pairs: fid, name, sid, quantity, price (spike price if running), market_price. */
	private List<Rec> lines(Map<String, Integer> wanted) {
		List<Rec> lines = new ArrayList<Rec>();
		wanted.forEach((fid, q) -> {
			Rec g = find(goods, "fid", fid);
			if (g != null && q > 0) {
				Rec sale = saleNow(g);
				lines.add(rec("fid", fid, "name", g.get("name"), "sid", g.get("sid"), "quantity", "" + q,
						"price", sale == null ? g.get("price") : sale.get("price"), "market_price", g.get("market_price")));
			}
		});
		return lines;
	}

	/** The app's cart_list field: [{"fid":..,"stock":quantity}]. */
	private Map<String, Integer> wanted(String cartList) {
		Map<String, Integer> m = new LinkedHashMap<String, Integer>();
		try {
			for (JsonElement e : JsonParser.parseString(cartList).getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				// Entries for the same fid are added together. Any bad entry empties the whole
				// map, which refuse then reports as no goods chosen.
				m.merge(o.get("fid").getAsString(), num(o.get("stock").getAsString()), Integer::sum);
			}
		} catch (RuntimeException e) {
			m.clear();
		}
		return m;
	}

	/** Why these lines can't be ordered, or null. */
	private String refuse(String uid, List<Rec> lines) {
		if (user(uid) == null) {
			return "请先登录";
		}
		if (lines.isEmpty()) {
			return "请选择商品";
		}
		for (Rec l : lines) {
			Rec g = find(goods, "fid", str(l, "fid"));
			if (num(l, "quantity").intValue() > num(g, "stock").intValue()) {
				return g.get("name") + "库存不足";
			}
			if (!is(shopOf(g), "status", "1")) {
				return shopOf(g).get("site_name") + "休息中";
			}
		}
		return null;
	}

	private Object checkout(String uid, String cartList) {
		String why = refuse(uid, lines(wanted(cartList)));
		return why == null ? ok("sucess", "可以结算") : fail(why);
	}

	private Object orderSure(String uid, String cartList) {
		List<Rec> lines = lines(wanted(cartList));
		String why = refuse(uid, lines);
		if (why != null) {
			return fail(why);
		}
		double food = total(lines, "price"), ship = shipFee(lines), full = fullOff(lines);
		// an empty list, not "": the confirm screen reads the coupon list unconditionally
		List<Rec> hb = map(filter(bonus, b -> is(b, "uid", uid) && is(b, "used", "0") && num(b, "limit_money").doubleValue() <= food), b -> {
			Rec r = pick(b, "item_id", "limit_money", "type", "type_money", "type_name", "use_end_date", "use_start_date");
			r.putAll(rec("bonus_id", b.get("item_id"), "items", b.get("item_id"), "is_use", "0", "user_id", uid));
			return r;
		});
		return ok("expect_time", date(now() + HOUR, "HH:mm"), "total_price", money(food + ship - full), "total_market_price",
				money(total(lines, "market_price") + ship - full), "ship_fee", money(ship), "full_discount", money(full), "packing_fee", "0.00",
				"food_total_price", money(food),
				"food_total_market_price", money(total(lines, "market_price")), "hongbao", hb,
				"info", map(lines, l -> rec("fid", l.get("fid"), "fname", l.get("name"), "stock", l.get("quantity"), "check_price", l.get("price"),
						"price", l.get("price"), "market_price", l.get("market_price"),
						"prices", money(num(l, "price").doubleValue() * num(l, "quantity").intValue()))));
	}

	private Object saveOrder(Map<String, String> f) {
		String uid = f.get("uid");
		List<Rec> lines = lines(wanted(f.get("cart_list")));
		String why = refuse(uid, lines);
		Rec addr = find(addresses, "item_id", f.get("addr_item_id"));
		if (why == null && (addr == null || !is(addr, "uid", uid))) {
			why = "请选择收货地址";
		}
		if (why != null) {
			return fail(why);
		}
		double full = fullOff(lines);
		boolean cod = "0".equals(f.get("pay_type"));
		if (cod) {
			// cash on delivery is charged at market price and takes no coupon, as the confirm screen shows
			lines.forEach(l -> l.put("price", l.get("market_price")));
		}
		Rec b = find(bonus, "item_id", f.get("bonus_use"));
		// A coupon counts only if it is the user's, unused, and its limit is covered by the food
		// total after any cash-on-delivery repricing.
		boolean useBonus = !cod && b != null && is(b, "uid", uid) && is(b, "used", "0") && num(b, "limit_money").doubleValue() <= total(lines, "price");
		Rec o = newOrder(uid, lines, addr, f.get("pay_type"), "1", useBonus ? num(b, "type_money").doubleValue() : 0, full);
		o.put("order_mark", f.get("order_mark") == null ? "" : f.get("order_mark"));
		if (useBonus) {
			b.put("used", "1");
		}
		Map<String, Integer> cart = carts.getOrDefault(uid, new HashMap<String, Integer>());
		lines.forEach(l -> cart.remove(str(l, "fid")));
		return ok("pay_type", o.get("paytype"), "main_id", o.get("order_id"));
	}

	/** Stores an unpaid order and takes its goods from stock. */
	private Rec newOrder(String uid, List<Rec> lines, Rec addr, String payType, String type, double discount, double full) {
		Rec o = order(uid, lines, addr, payType, type, discount, full, now());
		for (Rec l : lines) {
			Rec g = find(goods, "fid", str(l, "fid"));
			g.put("stock", "" + (num(g, "stock").intValue() - num(l, "quantity").intValue()));
			g.put("sales", "" + (num(g, "sales").intValue() + num(l, "quantity").intValue()));
		}
		// Orders are kept newest first, which the order tabs and the spike buyer list show in that
		// order.
		orders.add(0, o);
		return o;
	}

	/** An unpaid order of these lines placed at a time, less a coupon (discount) and the shops' full discount. */
	private Rec order(String uid, List<Rec> lines, Rec addr, String payType, String type, double discount, double full, long at) {
		double food = total(lines, "price"), ship = shipFee(lines);
		// The order takes its sid from the first line's shop. The amount is never below 0, even
		// when the coupon and full discount exceed food plus delivery.
		return rec("order_id", id(), "uid", uid, "sid", lines.get(0).get("sid"), "lines", lines, "addr", addr, "paytype",
				blank(payType) ? "2" : payType, "status", "0", "ordertype", type, "tuan_id", "", "commented", "0", "order_mark", "",
				"add_time", date(at, "yyyy-MM-dd HH:mm:ss"), "food_amount", money(food), "ship_fee", money(ship),
				"coupon_discount", money(discount), "full_discount", money(full), "order_amount", money(Math.max(0, food + ship - discount - full)));
	}

	/** Each shop's full discount (its "满X减Y") where its part of the lines reaches X. */
	private double fullOff(List<Rec> lines) {
		double off = 0;
		for (Rec s : shopsOf(lines)) {
			Matcher m = Pattern.compile("满(\\d+)减(\\d+)").matcher(str(s, "full_discount"));
			// Example: a shop showing "满30减5" whose lines total 32 takes 5 off. At 29.9 it takes
			// nothing. Only the first such rule in the text is read.
			if (m.find() && total(filter(lines, l -> is(l, "sid", str(s, "site_id"))), "price") >= Double.parseDouble(m.group(1))) {
				off += Double.parseDouble(m.group(2));
			}
		}
		return off;
	}

	/** Each shop's fee, unless its part of the order reaches its free-delivery amount. */
	private double shipFee(List<Rec> lines) {
		double fee = 0;
		for (Rec s : shopsOf(lines)) {
			double part = total(filter(lines, l -> is(l, "sid", str(s, "site_id"))), "price");
			// Example: freeship_amount 20 and shipfee 3 give 0 for a part of 25 and 3 for a part
			// of 15. Each shop in the order is counted separately.
			fee += part >= num(s, "freeship_amount").doubleValue() ? 0 : num(s, "shipfee").doubleValue();
		}
		return fee;
	}

	// ---- orders

	private static final Map<String, String> STATUS = Map.of("0", "待付款", "1", "配送中", "2", "已付款", "3", "已接单", "4", "已完成",
			"5", "已取消", "6", "已退款");
	private static final Map<String, String> PAY = Map.of("0", "货到付款", "1", "支付宝", "2", "微信支付", "3", "支付宝货到付款");

	/** The order tabs: -1 all, 0 unpaid, 1 paid and under way or done, 2 cancelled or refunded. */
	private Object userOrders(String uid, String state, String page) {
		List<Rec> list = filter(orders, o -> is(o, "uid", uid) && switch (state == null ? "-1" : state) {
		case "0" -> is(o, "status", "0");
		case "1" -> List.of("1", "2", "3", "4").contains(str(o, "status"));
		case "2" -> List.of("5", "6").contains(str(o, "status"));
		default -> true;
		});
		if (list.isEmpty()) {
			return fail("暂无订单");
		}
		return ok("count", "" + list.size(), "number", "" + PAGE, "info", map(slice(list, page), o -> {
			Rec t = find(groups, "tuan_id", str(o, "tuan_id"));
			List<Rec> lines = orderLines(o);
			return rec("order_id", o.get("order_id"), "add_time", o.get("add_time"),
					"order_image", IMG + "food" + lines.get(0).get("fid") + ".png", "shopname", find(shops, "site_id", str(o, "sid")).get("site_name"),
					"food_num", "" + lines.stream().mapToInt(l -> num(l, "quantity").intValue()).sum(), "food_amount", o.get("order_amount"),
					"status", o.get("status"), "paytype", o.get("paytype"), "score_set", !is(o, "status", "4") ? "0" : is(o, "commented", "0") ? "1" : "2",
					"status_name", STATUS.get(str(o, "status")), "paytype_name", PAY.getOrDefault(str(o, "paytype"), ""),
					"ordertype", o.get("ordertype"), "tuan_id", o.get("tuan_id"), "tuanstatus", t == null ? "" : groupStatus(t),
					"tuaninfo", t == null ? "" : t.get("pingnum") + "人团，还差[" + lastNum(t) + "]人", "show_del",
					List.of("4", "5", "6").contains(str(o, "status")) ? "1" : "0");
		}));
	}

	/** Cancel (5) an unpaid order, giving its goods back to stock: the only change the app asks for. */
	private Object updateOrder(String uid, String orderId, String status) {
		Rec o = find(orders, "order_id", orderId);
		if (o == null || !is(o, "uid", uid)) {
			return fail("订单不存在");
		}
		if (!"5".equals(status) || !is(o, "status", "0")) {
			return fail("订单当前状态不能取消");
		}
		for (Rec l : orderLines(o)) {
			Rec g = find(goods, "fid", str(l, "fid"));
			g.put("stock", "" + (num(g, "stock").intValue() + num(l, "quantity").intValue()));
		}
		o.put("status", status);
		return ok("sucess", "订单已取消");
	}

	private Object deleteOrder(String uid, String orderId) {
		Rec o = find(orders, "order_id", orderId);
		if (o == null || !is(o, "uid", uid) || !List.of("4", "5", "6").contains(str(o, "status"))) {
			return fail("该订单不能删除");
		}
		orders.remove(o);
		// the parser reads the message of a success from fail
		return rec("status", "1", "fail", "订单已删除");
	}

	private Object checkPay(String orderId) {
		Rec o = find(orders, "order_id", orderId);
		Rec t = o == null ? null : find(groups, "tuan_id", str(o, "tuan_id"));
		if (o == null || !is(o, "status", "0")) {
			return fail(o == null ? "订单不存在" : "订单" + STATUS.get(str(o, "status")) + "，不能支付");
		}
		return t != null && "2".equals(groupStatus(t)) ? fail("该团未成团，不能支付") : rec("status", "1");
	}

	private Object orderDetail(String orderId) {
		Rec o = find(orders, "order_id", orderId);
		if (o == null) {
			return fail("订单不存在");
		}
		Rec s = find(shops, "site_id", str(o, "sid"));
		Rec a = (Rec) o.get("addr");
		Rec d = pick(o, "order_id", "status", "paytype", "uid", "food_amount", "ship_fee", "coupon_discount", "order_amount", "add_time",
				"order_mark");
		d.putAll(rec("type", o.get("ordertype"), "source", "android", "zone_id", zoneNear(a).get("zone_id"), "site_id", o.get("sid"),
				"pay_trade_no", "", "food_num", "" + orderLines(o).stream().mapToInt(l -> num(l, "quantity").intValue()).sum(),
				"food_check_amount", o.get("food_amount"), "packing_fee", "0.00", "promotion_discount", o.get("full_discount"), "discount", o.get("coupon_discount"),
				"delivery_id", "0", "delivery_name", "", "confirm_time", "", "send_time", "", "delivery_type", "1",
				"expect_time", "", "uname", a.get("uname"), "portrait", "", "phone", a.get("phone"), "phone_addr", "", "buy_times", "1",
				"address1", a.get("address"), "address2", a.get("map_location"), "time_deliver", "", "credit", "0", "coupon_code", "",
				"feature", "", "remark", o.get("order_mark"), "evaluation", o.get("commented"), "sending", "0", "print_status", "0",
				"payname", PAY.getOrDefault(str(o, "paytype"), ""), "statusname", STATUS.get(str(o, "status")),
				"paymodel", is(o, "paytype", "0") ? "货到付款" : "在线支付", "tel", s.get("phone"), "empname", "", "site_name", s.get("site_name")));
		return ok("order", d, "food", map(orderLines(o), l -> rec("fname", l.get("name"), "price", l.get("price"), "quantity", l.get("quantity"))));
	}

	/** The steps an order has been through, newest last, at the delivery address. */
	private Object orderTrack(String orderId) {
		Rec o = find(orders, "order_id", orderId);
		if (o == null) {
			return fail("订单不存在");
		}
		Rec a = (Rec) o.get("addr");
		List<Rec> steps = new ArrayList<Rec>();
		steps.add(rec("name", "订单已提交", "date", o.get("add_time"), "mark", !is(o, "status", "0") ? "" : is(o, "paytype", "0") ? "货到付款" : "等待付款", "status", "1"));
		if (!is(o, "status", "0")) {
			// the progress screen's step codes: 2 paid or taken, 3 on the way (map), 4 done, 5 cancelled
			steps.add(rec("name", STATUS.get(str(o, "status")), "date", o.get("add_time"), "mark", "", "status",
					Map.of("1", "3", "2", "2", "3", "2", "4", "4", "5", "5", "6", "5").get(str(o, "status"))));
		}
		return ok("lng", a.get("lng"), "lat", a.get("lat"), "info", steps);
	}

	private Object addComment(Map<String, String> f) {
		Rec o = find(orders, "order_id", f.get("order_id"));
		if (o == null || !is(o, "status", "4") || is(o, "commented", "1")) {
			return fail(o == null ? "订单不存在" : is(o, "commented", "1") ? "该订单已评价" : "订单完成后才能评价");
		}
		if (blank(f.get("comment"))) {
			return fail("请填写评价内容");
		}
		comments.add(0, rec("itemid", id(), "sid", o.get("sid"), "order_id", o.get("order_id"), "uid", o.get("uid"), "comment", f.get("comment"),
				"score", f.get("score"), "score1", f.get("score1"), "score2", f.get("score2"), "righttime", f.get("righttime"),
				"addtime", date(now(), "yyyy-MM-dd HH:mm")));
		o.put("commented", "1");
		return ok("sucess", "评价成功");
	}

	@SuppressWarnings("unchecked")
	private static List<Rec> orderLines(Rec order) {
		return (List<Rec>) order.get("lines");
	}

	// ---- districts and addresses

	private Rec zone(Rec z) {
		Rec r = pick(z, "zone_id", "name", "area_id");
		r.putAll(rec("lati", z.get("lat"), "longi", z.get("lng"), "status", "1", "area_name", find(areas, "area_id", str(z, "area_id")).get("name")));
		return r;
	}

	/** The zone nearest to a point, if within 10 km. */
	Rec zoneAt(String lat, String lng) {
		Rec best = null;
		// Only zones within 10 km qualify. Because the test is <=, a later zone at exactly the
		// same distance replaces an earlier one. A coordinate that does not parse gives NaN, so no
		// zone is found.
		double bestKm = 10;
		for (Rec z : zones) {
			double km = km(numD(lat), numD(lng), num(z, "lat").doubleValue(), num(z, "lng").doubleValue());
			if (km <= bestKm) {
				best = z;
				bestKm = km;
			}
		}
		return best;
	}

	private Rec zoneNear(Rec addr) {
		Rec z = addr == null ? null : zoneAt(str(addr, "lat"), str(addr, "lng"));
		return z == null ? rec("zone_id", "", "area_id", "", "name", "") : z;
	}

	private Object selectAddr(String lat, String lng) {
		Rec z = zoneAt(lat, lng);
		return z == null ? fail("该地址暂未开通服务") : ok("zone_id", z.get("zone_id"), "area_id", z.get("area_id"));
	}

	private Object userAddrs(String uid, boolean onlyDefault, boolean withIds) {
		List<Rec> list = filter(addresses, a -> is(a, "uid", uid) && (!onlyDefault || is(a, "is_default", "1")));
		return ok("info", list.isEmpty() ? "" : map(list, a -> {
			Rec z = zoneNear(a);
			Rec r = pick(a, "item_id", "uname", "is_default", "phone", "address", "map_addr", "map_number", "lat", "lng");
			if (withIds) {
				r.putAll(rec("area_id", z.get("area_id"), "zone_id", z.get("zone_id")));
			} else {
				Rec area = find(areas, "area_id", str(z, "area_id"));
				r.putAll(rec("area_name", area == null ? "" : area.get("name"), "zone_name", z.get("name"), "map_location", a.get("map_location")));
			}
			return r;
		}));
	}

	/** Adds an address, which becomes the default (the app takes an add as a set-default), or changes the user's address itemid. */
	private Object saveAddr(Map<String, String> f) {
		String uid = f.get("uid");
		if (user(uid) == null) {
			return fail("请先登录");
		}
		if (blank(f.get("uname")) || blank(f.get("phone")) || blank(f.get("map_addr"))) {
			return fail("请填写完整的收货信息");
		}
		if (zoneAt(f.get("lat"), f.get("lng")) == null) {
			return fail("该地址不在配送范围内");
		}
		Rec a = find(addresses, "item_id", f.get("itemid"));
		if (a == null || !is(a, "uid", uid)) {
			// A new address clears the default flag on every address of the user. An edit of the
			// user's own itemid keeps its flag.
			filter(addresses, o -> is(o, "uid", uid)).forEach(o -> o.put("is_default", "0"));
			a = rec("item_id", id(), "uid", uid, "is_default", "1");
			addresses.add(a);
		}
		String number = f.get("map_number") == null ? "" : f.get("map_number");
		a.putAll(rec("uname", f.get("uname"), "phone", f.get("phone"), "map_addr", f.get("map_addr"), "map_number", number,
				"address", f.get("map_addr") + number, "lat", f.get("lat"), "lng", f.get("lng"),
				"map_location", f.get("map_location") == null ? "" : f.get("map_location")));
		return ok("sucess", "地址已保存");
	}

	Rec defaultAddr(String uid) {
		return filter(addresses, a -> is(a, "uid", uid) && is(a, "is_default", "1")).stream().findFirst().orElse(null);
	}

	private Object setDefault(String uid, String itemId) {
		Rec a = find(addresses, "item_id", itemId);
		if (a == null || !is(a, "uid", uid)) {
			return fail("地址不存在");
		}
		filter(addresses, o -> is(o, "uid", uid)).forEach(o -> o.put("is_default", "0"));
		a.put("is_default", "1");
		return ok("sucess", "已设为默认地址");
	}

	private Object deleteAddr(String uid, String itemId) {
		Rec a = find(addresses, "item_id", itemId);
		if (a == null || !is(a, "uid", uid)) {
			return fail("地址不存在");
		}
		addresses.remove(a);
		List<Rec> left = filter(addresses, o -> is(o, "uid", uid));
		// When the default is deleted, the user's first remaining address in list order becomes
		// the default.
		if (is(a, "is_default", "1") && !left.isEmpty()) {
			left.get(0).put("is_default", "1");
		}
		return ok("sucess", "地址已删除");
	}

	// ---- users

	Rec user(String uid) {
		return blank(uid) ? null : find(users, "uid", uid);
	}

	private Rec signedIn(Rec u) {
		return ok("info", pick(u, "uid", "uname", "passwd", "outsrc"));
	}

	private Object login(String uname, String passwd) {
		Rec u = find(users, "uname", uname);
		return u == null || blank(passwd) || !is(u, "passwd", passwd) ? fail("用户名或密码错误") : signedIn(u);
	}

	private Object register(String uname, String passwd, String bind) {
		if (blank(uname) || blank(passwd)) {
			return fail("请填写用户名和密码");
		}
		if (find(users, "uname", uname) != null) {
			return fail("该用户名已被注册");
		}
		Rec u = newUser(uname, passwd, "", "", "");
		u.put("bind", bind == null ? "" : bind);
		return signedIn(u);
	}

	/**
	 * Signs in with a third-party identity (type and openid), registering it the first time; its outsrc is the
	 * account's picture, which the app keeps as the user's face.
	 */
	private Object thirdLogin(Map<String, String> f) {
		if (blank(f.get("openid"))) {
			return fail("授权失败");
		}
		String openid = f.get("type") + ":" + f.get("openid");
		Rec u = filter(users, o -> is(o, "openid", openid)).stream().findFirst()
				.orElseGet(() -> newUser(f.get("nickname"), "", f.get("face_pic"), openid, f.get("face_pic")));
		return signedIn(u);
	}

	private Rec newUser(String uname, String passwd, String outsrc, String openid, String head) {
		Rec u = rec("uid", id(), "uname", uname == null ? "" : uname, "passwd", passwd, "outsrc", outsrc == null ? "" : outsrc,
				"openid", openid, "level", "1", "credit", "0", "head", head == null ? "" : head);
		users.add(u);
		return u;
	}

	private Object userInfo(String uid) {
		Rec u = user(uid);
		return u == null ? fail("用户不存在") : ok("info", pick(u, "level", "credit"));
	}

	private Object userBonus(String uid) {
		List<Rec> list = filter(bonus, b -> is(b, "uid", uid));
		return ok("info", list.isEmpty() ? "" : map(list, b -> {
			Rec r = pick(b, "item_id", "type_name", "type_money", "type", "use_start_date", "use_end_date");
			r.put("order_status", b.get("used"));
			return r;
		}));
	}

	private Object feedback(String uid, String content) {
		if (blank(content)) {
			return fail("请填写反馈内容");
		}
		feedback.add(rec("uid", uid, "content", content, "add_time", date(now(), "yyyy-MM-dd HH:mm:ss")));
		return ok("sucess", "感谢您的反馈");
	}

	// ---- spike and presale

	private static void window(Rec r, long now) {
		long start = now + num(r, "start_hours").longValue() * HOUR, end = now + num(r, "end_hours").longValue() * HOUR;
		r.putAll(rec("start_ms", start, "end_ms", end, "startdate", date(start, "yyyy-MM-dd HH:mm:ss"), "enddate", date(end, "yyyy-MM-dd HH:mm:ss")));
	}

	/** The running spike of a good, or null. */
	private Rec saleNow(Rec g) {
		long now = now();
		return filter(spike, r -> is(r, "fid", str(g, "fid")) && num(r, "start_ms").longValue() <= now && now < num(r, "end_ms").longValue())
				.stream().findFirst().orElse(null);
	}

	/** A spike or presale entry as the sale parsers read it: the food at the sale price, with its window. */
	private Rec saleRow(Rec sale) {
		Rec g = good(sale), s = shopOf(g);
		Rec r = food(g);
		r.putAll(pick(sale, "price", "startdate", "enddate"));
		r.putAll(rec("check_price", sale.get("price"), "endtime", sale.get("enddate"), "foodorder", "0", "pingnum", "0", "hide", "0",
				"site_name", s.get("site_name"), "shop_status", s.get("status"), "content", g.get("desc")));
		return r;
	}

	private Object saleList(List<Rec> sales, String zone, String page) {
		List<Rec> list = filter(sales, r -> now() < num(r, "end_ms").longValue() && shopIn(good(r), zone));
		if (list.isEmpty()) {
			return fail("暂无活动商品");
		}
		return ok("image_url", IMG + "spike.png", "number", "" + PAGE, "count", "" + list.size(), "info", map(slice(list, page), this::saleRow));
	}

	private Object saleInfo(List<Rec> sales, String fid) {
		Rec sale = find(sales, "fid", fid);
		if (sale == null) {
			return fail("活动不存在");
		}
		Rec s = shopOf(good(sale));
		return ok("info", saleRow(sale), "shopinfo", rec("site_id", s.get("site_id"), "site_name", s.get("site_name"), "uid", ""),
				"orders", map(filter(orders, o -> orderLines(o).stream().anyMatch(l -> is(l, "fid", fid))), o -> {
					Rec u = user(str(o, "uid"));
					return rec("uid", u.get("uid"), "uname", u.get("uname"), "order_id", o.get("order_id"), "head", u.get("head"), "add_time",
							o.get("add_time"));
				}));
	}

	/** The goods line of a single-item confirm page, and the user's default address. */
	private Object singleSure(String uid, Rec g, String price, Object shipFee) {
		Rec a = defaultAddr(uid);
		Rec r = ok("info", rec("fid", g.get("fid"), "name", g.get("name"), "price", price, "market_price", g.get("market_price")),
				"addr", a == null ? "" : pick(a, "item_id", "uname", "phone", "address"));
		if (shipFee != null) {
			r.put("ship_fee", shipFee);
		}
		return r;
	}

	private Object presaleSure(String uid, String fid) {
		Rec sale = find(presale, "fid", fid);
		if (user(uid) == null || sale == null) {
			return fail(sale == null ? "活动不存在" : "请先登录");
		}
		return singleSure(uid, good(sale), str(sale, "price"), null);
	}

	/** Validates a single-item order at a set price; answers why not, or null. */
	private String refuseOne(Map<String, String> f, Rec g) {
		Rec a = find(addresses, "item_id", f.get("addr_item_id"));
		String why = refuse(f.get("uid"), g == null ? List.of() : lines(Map.of(str(g, "fid"), 1)));
		return why != null ? why : a == null || !is(a, "uid", f.get("uid")) ? "请选择收货地址" : null;
	}

	private Rec oneLine(Rec g, String price) {
		return rec("fid", g.get("fid"), "name", g.get("name"), "sid", g.get("sid"), "quantity", "1", "price", price, "market_price",
				g.get("market_price"));
	}

	private Object presaleSave(Map<String, String> f) {
		Rec sale = find(presale, "fid", f.get("fid"));
		String why = sale == null ? "活动不存在" : now() < num(sale, "start_ms").longValue() || now() >= num(sale, "end_ms").longValue() ? "不在预售时间内"
				: refuseOne(f, good(sale));
		if (why != null) {
			return fail(why);
		}
		Rec o = newOrder(f.get("uid"), new ArrayList<Rec>(List.of(oneLine(good(sale), str(sale, "price")))),
				find(addresses, "item_id", f.get("addr_item_id")), f.get("pay_type"), "3", 0, 0);
		return ok("pay_type", o.get("paytype"), "order_id", o.get("order_id"));
	}

	// ---- group buy

	private Rec groupRow(Rec gb) {
		Rec g = good(gb);
		Rec r = food(g);
		r.putAll(pick(gb, "price", "pingnum"));
		r.putAll(rec("check_price", gb.get("price"), "startdate", "", "enddate", "", "foodorder", "0", "hide", "0"));
		return r;
	}

	/** 0 open, 1 complete (full), 2 failed (ran out of time). */
	private String groupStatus(Rec t) {
		// A full group counts as complete even after it expires. An open group turns failed only
		// once the expiry time has passed while places are still missing.
		return lastNum(t) == 0 ? "1" : now() >= num(t, "expires").longValue() ? "2" : "0";
	}

	@SuppressWarnings("unchecked")
	private static List<Rec> members(Rec t) {
		return (List<Rec>) t.get("members");
	}

	private static int lastNum(Rec t) {
		return Math.max(0, num(t, "pingnum").intValue() - members(t).size());
	}

	private Object groupList(String zone, String page) {
		List<Rec> list = filter(groupbuy, gb -> shopIn(good(gb), zone));
		if (list.isEmpty()) {
			return fail("暂无拼团商品");
		}
		return ok("count", "" + list.size(), "number", "" + PAGE, "info",
				map(slice(list, page), gb -> pick(groupRow(gb), "fid", "default_image", "name", "pingnum", "price", "market_price")));
	}

	private Rec memberRow(Rec m, boolean withLeader) {
		Rec u = user(str(m, "uid"));
		Rec r = rec("uname", u.get("uname"), "head", u.get("head"), "add_time", m.get("add_time"));
		if (withLeader) {
			r.put("leader", m.get("leader"));
		}
		return r;
	}

	private Object groupFood(String fid) {
		Rec gb = find(groupbuy, "fid", fid);
		if (gb == null) {
			return fail("拼团商品不存在");
		}
		Rec info = pick(groupRow(gb), "fid", "default_image", "name", "pingnum", "price", "market_price", "sales", "stock", "status");
		info.put("content", good(gb).get("desc"));
		List<Rec> mine = filter(groups, t -> is(t, "fid", fid));
		List<Rec> members = new ArrayList<Rec>();
		mine.forEach(t -> members(t).forEach(m -> members.add(memberRow(m, false))));
		return ok("info", info, "pinwan", str(seed, "pinwan"), "help_url", str(seed, "help_url"),
				"tuans", map(filter(mine, t -> "0".equals(groupStatus(t))), t -> {
					Rec u = user(str(t, "uid"));
					return rec("tuan_id", t.get("tuan_id"), "uname", u.get("uname"), "head", u.get("head"), "successnum", t.get("pingnum"),
							"lastnum", "" + lastNum(t), "expired", date(num(t, "expires").longValue(), "yyyy/MM/dd HH:mm:ss"));
				}), "orders", members);
	}

	private Object groupInfo(String tuanId) {
		Rec t = find(groups, "tuan_id", tuanId);
		if (t == null) {
			return rec("status", "0", "help_url", str(seed, "help_url"), "info", "");
		}
		Rec gb = find(groupbuy, "fid", str(t, "fid"));
		return ok("help_url", str(seed, "help_url"),
				"info", pick(groupRow(gb), "fid", "default_image", "pingnum", "price", "market_price", "sales", "stock", "status"),
				"tuan", rec("title", good(gb).get("name"), "successnum", t.get("pingnum"), "lastnum", "" + lastNum(t),
						"expired", date(num(t, "expires").longValue(), "yyyy/MM/dd HH:mm:ss"), "uid", t.get("uid")),
				"orders", map(members(t), m -> memberRow(m, true)));
	}

	/** Why the user can't open (no tuanid) or join this group, or null. */
	private String refuseGroup(String uid, Rec gb, String tuanId) {
		if (gb == null) {
			return "拼团商品不存在";
		}
		if (blank(tuanId) || "0".equals(tuanId)) {
			return null;
		}
		Rec t = find(groups, "tuan_id", tuanId);
		// No tuanid, or "0", means opening a new group, so only an existing group is checked for
		// its goods, its status and whether the user already joined it.
		return t == null || !is(t, "fid", str(gb, "fid")) ? "该团不存在" : !"0".equals(groupStatus(t)) ? "该团已结束"
				: members(t).stream().anyMatch(m -> is(m, "uid", uid)) ? "您已在该团中" : null;
	}

	private Object groupSure(String uid, String fid, String tuanId) {
		Rec gb = find(groupbuy, "fid", fid);
		String why = user(uid) == null ? "请先登录" : refuseGroup(uid, gb, tuanId);
		if (why != null) {
			return fail(why);
		}
		return singleSure(uid, good(gb), str(gb, "price"), money(shipFee(List.of(oneLine(good(gb), str(gb, "price"))))));
	}

	/** Opens a group (no tuanid) or joins one with an order of one item; the group completes when full. */
	private Object groupSave(Map<String, String> f) {
		String uid = f.get("uid"), tuanId = f.get("tuanid");
		Rec gb = find(groupbuy, "fid", f.get("fid"));
		String why = refuseGroup(uid, gb, tuanId);
		why = why != null ? why : refuseOne(f, good(gb));
		if (why != null) {
			return fail(why);
		}
		// When a new group is opened, tuanId is blank or "0" and matches no group, so t is null
		// and a fresh group is created.
		Rec t = find(groups, "tuan_id", tuanId);
		boolean open = t == null;
		if (open) {
			t = rec("tuan_id", id(), "fid", gb.get("fid"), "uid", uid, "pingnum", gb.get("pingnum"), "members", new ArrayList<Rec>(),
					"expires", now() + num(gb, "hours").longValue() * HOUR);
			groups.add(0, t);
		}
		Rec o = newOrder(uid, new ArrayList<Rec>(List.of(oneLine(good(gb), str(gb, "price")))), find(addresses, "item_id", f.get("addr_item_id")),
				f.get("pay_type"), "2", 0, 0);
		o.put("tuan_id", t.get("tuan_id"));
		members(t).add(rec("uid", uid, "order_id", o.get("order_id"), "leader", open ? "1" : "0", "add_time", o.get("add_time")));
		return ok("pay_type", o.get("paytype"), "main_id", o.get("order_id"), "tuan_id", t.get("tuan_id"));
	}

	private Object ownGroups(String uid, String page) {
		List<Rec> list = filter(groups, t -> members(t).stream().anyMatch(m -> is(m, "uid", uid)));
		if (list.isEmpty()) {
			return fail("您还没有参加拼团");
		}
		return ok("count", "" + list.size(), "number", "" + PAGE, "tuans", map(slice(list, page), t -> {
			Rec gb = find(groupbuy, "fid", str(t, "fid"));
			Rec mine = filter(members(t), m -> is(m, "uid", uid)).get(0);
			return rec("tuan_id", t.get("tuan_id"), "default_image", IMG + "food" + t.get("fid") + ".png", "title", good(gb).get("name"),
					"successnum", t.get("pingnum"), "price", gb.get("price"), "status", groupStatus(t), "order_id", mine.get("order_id"));
		}));
	}

	// ---- small helpers

	private List<Rec> list(String key) {
		JsonElement e = seed.get(key);
		List<Rec> l = e == null ? null : new Gson().fromJson(e, new TypeToken<List<Rec>>() {
		}.getType());
		return l == null ? new ArrayList<Rec>() : l;
	}

	private static Object obj(JsonElement e) {
		return e == null ? new Rec() : new Gson().fromJson(e, Object.class);
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static Rec rec(Object... kv) {
		Rec r = new Rec();
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	static Rec ok(Object... kv) {
		Rec r = rec("status", "1");
		r.putAll(rec(kv));
		return r;
	}

	static Rec fail(String why) {
		return rec("status", "0", "fail", why);
	}

	/** A copy of some fields of a record. */
	static Rec pick(Rec from, String... keys) {
		Rec r = new Rec();
		for (String k : keys) {
			r.put(k, from.get(k) == null ? "" : from.get(k));
		}
		return r;
	}

	static String str(Rec r, String key) {
		Object v = r == null ? null : r.get(key);
		return v == null ? "" : v.toString();
	}

	static boolean is(Rec r, String key, String value) {
		return value != null && value.equals(str(r, key));
	}

	static boolean blank(String s) {
		// The text "null" counts as blank, as do null and whitespace.
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	static Rec find(List<Rec> list, String key, String value) {
		return list.stream().filter(r -> is(r, key, value)).findFirst().orElse(null);
	}

	static List<Rec> filter(List<Rec> list, Predicate<Rec> p) {
		return list.stream().filter(p).collect(Collectors.toList());
	}

	static <T> List<Rec> map(List<T> list, java.util.function.Function<T, Rec> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	static Number num(Rec r, String key) {
		Object v = r.get(key);
		if (v instanceof Number) {
			return (Number) v;
		}
		try {
			return Double.parseDouble(str(r, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Whole numbers only: "1.5", null or any other text gives 0.
	 */
	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double numD(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	private double price(Rec g) {
		return Double.parseDouble(food(g).get("price").toString());
	}

	private static double total(List<Rec> lines, String priceKey) {
		return lines.stream().mapToDouble(l -> num(l, priceKey).doubleValue() * num(l, "quantity").intValue()).sum();
	}

	private static String avg(List<Rec> list, String key) {
		return money(list.stream().mapToDouble(c -> num(c, key).doubleValue()).average().orElse(5));
	}

	static <T> List<T> slice(List<T> list, String page) {
		// Pages count from 1. A page of 0, below 0 or not a number gives the first page. Example:
		// page 3 starts at index 20.
		int from = Math.max(0, num(page) - 1) * PAGE;
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + PAGE)));
	}

	private static int pages(List<?> list) {
		return Math.max(1, (list.size() + PAGE - 1) / PAGE);
	}

	private Rec good(Rec withFid) {
		return find(goods, "fid", str(withFid, "fid"));
	}

	private Rec shopOf(Rec good) {
		return find(shops, "site_id", str(good, "sid"));
	}

	private List<Rec> shopsOf(List<Rec> lines) {
		return filter(shops, s -> lines.stream().anyMatch(l -> is(l, "sid", str(s, "site_id"))));
	}

	private static String zoneOf(Rec shop) {
		return str(shop, "zones").split(",")[0];
	}

	/** Whether a shop (or a good's shop) serves a zone; no zone means any. */
	private boolean shopIn(Rec shopOrGood, String zone) {
		Rec s = shopOrGood.containsKey("site_id") ? shopOrGood : shopOf(shopOrGood);
		// A good is matched through its shop's comma-separated zones. A blank zone matches every
		// shop.
		return blank(zone) || List.of(str(s, "zones").split(",")).contains(zone);
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private String id() {
		return "" + nextId++;
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	static String date(long ms, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}
}
