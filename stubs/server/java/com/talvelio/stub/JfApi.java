/*
 * Serves the points shop from goods and per-user histories held in memory. A user's points are the
 * "credit" field of the ReApi user record, which is read and written only while holding that
 * object's lock. Stock, sales and histories kept here take no lock.
 */
package com.talvelio.stub;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the calls the app sends to mobile/Jf/index (the points shop).
 * Goods, credit history and exchange records are seeded from data/jf.json; a user's points are the user's
 * "credit" in ReApi, which the me tab shows. Replies carry "status" ("1" on success) and "fail" on a refusal,
 * as JFJsonProcessHelper reads them.
 */
public class JfApi implements StubServer.Api {

	private final Map<String, String> conf;
	private final List<Map<String, String>> goods;
	private final ReApi re;
	/** per user, newest first */
	private final Map<String, List<Map<String, String>>> credit, records;
	/**
	 * Starts at the number of seeded exchange records, so ids given to new exchanges follow on
	 * from them.
	 */
	private int lastRecord;

	JfApi(JsonObject seed, ReApi re) {
		conf = FreebuyApi.read(seed, "conf", new TypeToken<Map<String, String>>() {});
		goods = FreebuyApi.read(seed, "goods", new TypeToken<List<Map<String, String>>>() {});
		this.re = re;
		credit = FreebuyApi.read(seed, "credit", new TypeToken<Map<String, List<Map<String, String>>>>() {});
		records = FreebuyApi.read(seed, "records", new TypeToken<Map<String, List<Map<String, String>>>>() {});
		for (List<Map<String, String>> list : records.values()) {
			lastRecord += list.size();
		}
	}

	@Override
	public Object handle(String ince, Map<String, String> form) {
		String uid = form.getOrDefault("uid", "");
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "1");
		switch (String.valueOf(ince)) {
		case "get_jifen_index": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> g : FreebuyApi.page(goods, form.get("page"), size())) {
				list.add(FreebuyApi.pick(g, "jid", "status", "close", "stock", "jifen", "name", "default_image", "tip",
						"keywords", "content", "addtime", "uptime", "sales"));
			}
			reply.put("count", String.valueOf(goods.size()));
			reply.put("number", conf.get("number"));
			reply.put("img", conf.get("img"));
			reply.put("jifen", points(uid));
			reply.put("rule", conf.get("rule"));
			reply.put("title", conf.get("title"));
			reply.put("list", list);
			return reply;
		}
		case "get_jifenfood_info": {
			Map<String, String> g = goods(form.get("jid"));
			if (g == null) {
				// the detail parser reads "info" before the status
				Map<String, Object> none = fail("商品不存在");
				none.put("info", "");
				return none;
			}
			reply.put("info", FreebuyApi.pick(g, "jid", "status", "cate", "stock", "jifen", "market_price", "name",
					"default_image", "content", "sales"));
			return reply;
		}
		case "duihuan": {
			Map<String, String> g = goods(form.get("jid"));
			int have = Integer.parseInt(points(uid));
			int cost = g == null ? 0 : Integer.parseInt(g.get("jifen"));
			if (uid.isEmpty()) {
				return fail("请先登录");
			} else if (!known(uid)) {
				return fail("用户不存在");
			} else if (g == null) {
				return fail("商品不存在");
			} else if (Integer.parseInt(g.get("stock")) <= 0) {
				return fail("库存不足");
			} else if (have < cost) {
				return fail("积分不足");
			}
			String now = FreebuyApi.now();
			synchronized (re) {
				// Points are stored back as whole-number text, and the next exchange parses them
				// with Integer.parseInt.
				re.user(uid).put("credit", String.valueOf(have - cost));
			}
			g.put("stock", String.valueOf(Integer.parseInt(g.get("stock")) - 1));
			g.put("sales", String.valueOf(Integer.parseInt(g.get("sales")) + 1));
			Map<String, String> rec = new LinkedHashMap<String, String>();
			rec.put("id", String.valueOf(++lastRecord));
			rec.put("jid", g.get("jid"));
			rec.put("jname", g.get("name"));
			rec.put("default_image", g.get("default_image"));
			rec.put("add_time", now);
			rec.put("status", "1");
			records.computeIfAbsent(uid, k -> new ArrayList<Map<String, String>>()).add(0, rec);
			Map<String, String> line = new LinkedHashMap<String, String>();
			line.put("typename", "积分兑换");
			line.put("mark", "兑换" + g.get("name"));
			line.put("credit", "-" + cost);
			line.put("addtime", now);
			credit.computeIfAbsent(uid, k -> new ArrayList<Map<String, String>>()).add(0, line);
			reply.put("info", "兑换成功");
			return reply;
		}
		case "get_user_credit_list":
		case "get_jifen_order_list": {
			if (uid.isEmpty()) {
				return fail("请先登录");
			}
			List<Map<String, String>> all = ("get_user_credit_list".equals(ince) ? credit : records)
					.getOrDefault(uid, new ArrayList<Map<String, String>>());
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : FreebuyApi.page(all, form.get("page"), size())) {
				list.add("get_user_credit_list".equals(ince) ? FreebuyApi.pick(row, "typename", "mark", "credit", "addtime")
						: FreebuyApi.pick(row, "id", "default_image", "jname", "add_time", "status"));
			}
			reply.put("count", String.valueOf(all.size()));
			reply.put("number", conf.get("number"));
			reply.put("info", list);
			return reply;
		}
		default:
			return fail("unknown call: " + ince);
		}
	}

	private String points(String uid) {
		synchronized (re) {
			ReApi.Rec u = re.user(uid);
			return u == null ? "0" : String.valueOf(u.get("credit"));
		}
	}

	private boolean known(String uid) {
		synchronized (re) {
			return re.user(uid) != null;
		}
	}

	private int size() {
		return Integer.parseInt(conf.get("number"));
	}

	private Map<String, String> goods(String jid) {
		for (Map<String, String> g : goods) {
			if (g.get("jid").equals(jid)) {
				return g;
			}
		}
		return null;
	}

	private static Map<String, Object> fail(String why) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "0");
		reply.put("fail", why);
		return reply;
	}
}
