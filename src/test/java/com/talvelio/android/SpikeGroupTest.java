/*
 * Runs the spike-sale and group-buy flows through their screens and also calls the backend's
 * handler directly through json. json turns alternating key/value arguments into a form and passes
 * it to backend.server.re.handle under an action name. It then serialises the reply with Gson so
 * that tests can match substrings. views collects, in drawing order, every visible view with a
 * given id, which finds buttons inside list rows. The group test depends on order: user "2" opens
 * a group first, user "1" then joins it through the screens, and only then are the backend and My
 * Groups checked.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talvelio.AppDriver;
import com.talvelio.android.common.Const;
import com.talvelio.android.myself.PinTuanlookActivity_;
import com.talvelio.android.start.activity.MyTuanActivity;
import com.talvelio.android.start.activity.PinTuanActivity;
import com.talvelio.android.start.activity.SpikeActivity;
import com.talvelio.android.start.activity.SpikeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 14 and 15: spike sales with their countdowns, and joining a group buy. */
@RunWith(RobolectricTestRunner.class)
public class SpikeGroupTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Test
	public void spikeListCountsDownAndARunningSaleGoesToTheCart() {
		AppDriver.signedIn("1", "11");
		SpikeActivity list = AppDriver.open(SpikeActivity.class);
		// the seeded sale that starts in two hours shows its countdown after the first tick
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).stream().anyMatch(t -> t.matches("01:5\\d:\\d\\d"))));
		// This label is shown next to a sale that is already running, alongside the countdown of
		// the sale that has not started.
		assertTrue(AppDriver.texts(list).contains("马上抢 >"));
		views(list, R.id.item_layout).get(0).performClick();
		Activity shop = AppDriver.follow(list);
		// The wait is not asserted. If no images appear, the get(0) below throws instead.
		AppDriver.waitFor(() -> !views(shop, R.id.images).isEmpty());
		Const.SPIKETOSALE = 2; // as the home's group-buy entry leaves it: a shop's spike goods still open as a spike
		views(shop, R.id.images).get(0).performClick();
		Activity detail = AppDriver.follow(shop);
		assertEquals(SpikeDetailActivity.class, detail.getClass());
		// "04:5x:xx" means between 4 h 50 and 5 h are left, so the sale's end is about five hours
		// away and at least one tick has passed.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail).stream().anyMatch(t -> t.matches("距结束 04:5\\d:\\d\\d"))));
		assertTrue(AppDriver.texts(detail).containsAll(List.of("智利车厘子", "￥39.00", "立即抢购")));
		AppDriver.click(detail, R.id.detail_submit);
		// The detail screen shows "39.00" once the add has gone through. The cart itself is then
		// checked on the backend, not on the screen.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail).contains("39.00")));
		assertTrue(json("getcart", "uid", "1").contains("\"fid\":\"1010\""));
	}

	@Test
	public void joiningAGroupAddsTheMemberAndMyGroupsListsIt() {
		// Pulls the new group's id out of the reply JSON. For example, …"tuan_id":"42"… gives
		// "42". If nothing matches, replaceAll returns the whole JSON unchanged.
		String tuan = json("pintuan_save_order", "uid", "2", "fid", "1001", "tuanid", "", "addr_item_id", "3", "cer_type", "3", "pay_type", "2")
				.replaceAll(".*\"tuan_id\":\"(\\d+)\".*", "$1");
		AppDriver.signedIn("1", "11");
		Activity list = AppDriver.open(PinTuanActivity.class);
		// The wait is not asserted. The get(1) below needs at least two join buttons.
		AppDriver.waitFor(() -> views(list, R.id.pintbut).size() == 2);
		views(list, R.id.pintbut).get(1).performClick();
		Activity food = AppDriver.follow(list);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(food).contains("还差1人成团")));
		views(food, R.id.cantuanbut).get(0).performClick();
		Activity group = AppDriver.follow(food);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(group).contains("我也要参团")));
		AppDriver.click(group, R.id.pintu_but);
		Activity order = AppDriver.follow(group);
		// The order screen shows the saved address's name and the order price before it is
		// submitted.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(order).containsAll(List.of("张三", "￥9.50"))));
		AppDriver.click(order, R.id.order_submit);
		// Follows the screen that the submit opens, only so that the order is complete before the
		// backend is queried.
		AppDriver.follow(order);
		// two members make the group of two complete
		String info = json("tuaninfo", "tuanid", tuan);
		assertTrue(info, info.contains("\"lastnum\":\"0\"") && info.contains("\"uname\":\"13800000001\""));
		MyTuanActivity mine = AppDriver.open(MyTuanActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(mine).containsAll(List.of("原味薯片", "2人团", "￥4.50"))));
		// a member's row opens the group without istuanpay: complete, it offers no joining
		Activity look = AppDriver.open(PinTuanlookActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), PinTuanlookActivity_.class).putExtra("tuanid", tuan));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(look).contains("该团已成团,棒棒哒!")));
		// views finds only visible views, so this passes whether the join button is hidden or not
		// there at all.
		assertTrue(views(look, R.id.pintu_but).isEmpty());
	}

	private String json(String ince, String... kv) {
		Map<String, String> form = new java.util.HashMap<String, String>();
		// Keys and values alternate. ("uid", "1", "fid", "1001") gives {uid=1, fid=1001}. A
		// repeated key keeps its last value, and an odd count throws at kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			form.put(kv[i], kv[i + 1]);
		}
		return new Gson().toJson(backend.server.re.handle(ince, form));
	}

	/** The shown views with this id, in drawing order. */
	private static List<View> views(Activity activity, int id) {
		List<View> found = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), id, found);
		return found;
	}

	private static void collect(View view, int id, List<View> found) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() == View.VISIBLE) {
			if (view.getId() == id) {
				found.add(view);
			}
			// The instanceof check in the loop condition means leaf views add themselves but have
			// no children to visit.
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}
}
