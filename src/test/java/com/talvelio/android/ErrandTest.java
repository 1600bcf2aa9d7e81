/*
 * Drives the errand section, with the RealSleep shadow applied to the whole class. It covers the
 * home reached from the menu's nav grid, the buy and send forms, payment, and the paged errand
 * order list. Screens are built through open, which records each controller in screens so that
 * stop destroys all of them after the test. next builds the screen a previous one started and
 * keeps its controller for pausing and resuming. Paid shadows PayStandIn so that its paid()
 * answers true, in the one test whose Config names it. The paging test first adds eleven send
 * orders on the server.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelio.AppDriver;
import com.talvelio.android.common.AccountDB;
import com.talvelio.android.data.SygUserOrder;
import com.talvelio.android.start.sygou.SuiYiShoppingActivity;
import com.talvelio.android.start.sygou.SygOrderActivity;
import com.talvelio.android.start.sygou.SygPayActivity;
import com.talvelio.android.start.sygou.SygPaySuccActivity;
import com.talvelio.android.view.PullDownView;
import com.talvelio.launch.RealSleep;
import com.talvelio.stub.pay.PayStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-18: the errand home, its order forms, pay and the errand orders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class ErrandTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();
	/**
	 * Filled by open and emptied only by destroying in stop, so every screen a test builds through
	 * open is destroyed after it.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void start() {
		AppDriver.signedIn("1", "11");
	}

	@After
	public void stop() {
		// the home's ticker thread runs until its screen is destroyed
		for (ActivityController<?> screen : screens) {
			// Destroys every recorded screen, including ones that have already finished.
			screen.destroy();
		}
	}

	@Test
	public void homeListsTypesAndRunners() throws Exception {
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		GridView[] nav = new GridView[1];
		// The one-slot array lets the lambda keep the grid it found; the wait ends when the grid
		// has five cells, and its result is not asserted.
		AppDriver.waitFor(() -> (nav[0] = menu.findViewById(R.id.gridview)) != null && nav[0].getChildCount() == 5);
		nav[0].getChildAt(4).performClick(); // 跑腿, nav id 7
		// next keeps the home's controller, so stop destroys it.
		Activity home = next(menu).get();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).containsAll(List.of("帮我买", "帮我送", "代排队 即将开通", "买早餐", "取快递"))));
		// all three seeded runners are within 5 km of the saved place
		assertEquals("3", ((TextView) home.findViewById(R.id.qs_num)).getText().toString());
		AppDriver.click(home, R.id.qs_map);
		Activity map = AppDriver.follow(home);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(map).contains("附近有 3 位跑腿员")));
	}

	/** The pay screens answer paid: set by this test's code alone, to check the paid path. */
	@Implements(PayStandIn.class)
	public static class Paid extends ShadowActivity {
		/**
		 * Replaces paid() so the pay screen takes the paid path.
		 */
		@Implementation
		protected boolean paid() {
			return true;
		}
	}

	@Test
	@Config(shadows = Paid.class, instrumentedPackages = "com.talvelio.stub.pay")
	public void buyOrderIsCreatedWithTheServersFeeAndListed() throws Exception {
		// a place bought from before, 4.4 km from the default address
		new AccountDB(RuntimeEnvironment.getApplication()).insert("江边茶楼", "沿江路1号", "31.2700", "121.5000");
		// The fee is asked from the server for the place's and the default address's points, so
		// the test compares against the server's answer instead of a fixed amount.
		String fee = (String) ((Map<?, ?>) backend.server.freebuy.handle("get_ship_fee",
				Map.of("lat1", "31.2700", "lng1", "121.5000", "lat2", "31.2350", "lng2", "121.4780"))).get("data");
		// tapType(0) opens the buy form; next keeps its controller so it can be paused.
		ActivityController<? extends Activity> form = next(tapType(0));
		Activity buy = form.get();
		// The form is ready once it shows the default address.
		AppDriver.waitFor(() -> AppDriver.texts(buy).contains("南京东路1号101室"));
		((EditText) buy.findViewById(R.id.buysp)).setText("牛奶");
		AppDriver.click(buy, R.id.gbuyaddr);
		Activity place = AppDriver.follow(buy);
		// The form is paused while the place is chosen and resumed afterwards, as on a return; no
		// result is handed back.
		form.pause();
		((ListView) place.findViewById(R.id.listView)).getChildAt(0).performClick();
		form.resume();
		TextView total = buy.findViewById(R.id.fkprice);
		assertTrue(AppDriver.waitFor(() -> total.getText().toString().equals("￥" + fee)));
		AppDriver.click(buy, R.id.ordbut);
		Activity pay = AppDriver.follow(buy);
		assertTrue(AppDriver.texts(pay).contains("￥" + fee));
		AppDriver.click(pay, R.id.order_submit);
		// Pay starts the WeChat payer for a result; it is built with that intent, and its code and
		// result intent are handed back to pay by hand.
		IntentForResult wx = shadowOf(pay).getNextStartedActivityForResult();
		Activity payer = Robolectric.buildActivity(SygPayActivity.class, wx.intent).setup().get();
		shadowOf(pay).receiveResult(wx.intent, shadowOf(payer).getResultCode(), shadowOf(payer).getResultIntent());
		// Because Paid answers true, pay goes on to SygPaySuccActivity.
		Activity paid = AppDriver.follow(pay);
		assertEquals(SygPaySuccActivity.class, paid.getClass());
		AppDriver.click(paid, R.id.paysucc_order);
		Activity orders = AppDriver.follow(paid);
		// The new order gets id 10003 and is listed with its goods.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(orders).containsAll(List.of("订单号10003", "牛奶"))));
	}

	@Test
	public void emptyFormIsRefused() {
		// tapType(1) opens the send form, and settling lets it load before the empty submit.
		Activity send = AppDriver.follow(tapType(1));
		AppDriver.settle(500);
		AppDriver.click(send, R.id.syg_tjorder);
		assertEquals("请选择物品信息", ShadowToast.getTextOfLatestToast());
		// Choosing the first goods kind and confirming; the kinds screen's result is then passed
		// to the send form by hand.
		AppDriver.click(send, R.id.wupmsglay);
		Activity kinds = AppDriver.follow(send);
		GridView grid = kinds.findViewById(R.id.type_gridview);
		AppDriver.waitFor(() -> grid.getChildCount() > 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AppDriver.click(kinds, R.id.confirm);
		shadowOf(send).receiveResult(kinds.getIntent(), shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
		// goods chosen, the sender is the default address, the receiver is still missing
		AppDriver.click(send, R.id.syg_tjorder);
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// After settling, the form has started no further screen.
		AppDriver.settle(500);
		assertNull(shadowOf(send).getNextStartedActivity());
	}

	@Test
	public void ordersLoadByPagesUntilNoneAreLeft() {
		// Eleven send orders for user 1, titled 货1 to 货11.
		for (int i = 1; i <= 11; i++) {
			backend.server.freebuy.handle("save_order_ince", Map.of("uid", "1", "type", "send", "title", "货" + i, "send_addr_id", "1", "get_addr_id", "2"));
		}
		Activity orders = AppDriver.open(SygOrderActivity.class);
		ListView list = ((PullDownView) orders.findViewById(R.id.pulldownview)).getListView();
		// the "more" footer, the list's last row
		TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		// The first page holds ten orders, newest id first, plus the footer row, so the count is
		// 11.
		assertTrue(AppDriver.waitFor(() -> list.getCount() == 11 && more.getVisibility() == View.VISIBLE));
		assertEquals("更多", more.getText().toString());
		assertEquals(ids(10013, 10004), orderIds());
		// scrolled to the end, the next page loads by itself
		list.setSelection(list.getCount() - 2);
		// The second page brings the remaining two orders, 10003 and 10001: twelve orders plus the
		// footer make 13.
		assertTrue(AppDriver.waitFor(() -> list.getCount() == 13));
		List<String> all = ids(10013, 10003);
		all.add("10001");
		assertEquals(all, orderIds());
		list.setSelection(list.getCount() - 2);
		AppDriver.settle(12000); // a load-more waits 2 s of real time before it asks
		// the last page hides the footer and asks no further page
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(13, list.getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Descending and inclusive at both ends: ids(10013, 10004) gives the ten ids from 10013 down
	 * to 10004.
	 */
	private static List<String> ids(int from, int to) {
		List<String> ids = new ArrayList<String>();
		for (int i = from; i >= to; i--) {
			ids.add(String.valueOf(i));
		}
		return ids;
	}

	private static List<String> orderIds() {
		// orderLists is static on SygOrderActivity and holds every order the screen has loaded so
		// far.
		return SygOrderActivity.orderLists.stream().map(SygUserOrder::getOrder_id).collect(Collectors.toList());
	}

	/** Opens the errand home and taps its i-th type. */
	private Activity tapType(int i) {
		// The home is built with its own intent and recorded, so stop destroys it and its ticker
		// thread.
		Activity home = open(SuiYiShoppingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SuiYiShoppingActivity.class)).get();
		ViewGroup types = home.findViewById(R.id.main_title_List);
		// The type rows come after loading, so the tap waits for at least one; the wait result is
		// not asserted.
		AppDriver.waitFor(() -> types.getChildCount() > 0);
		types.getChildAt(i).findViewById(R.id.title_layout).performClick();
		return home;
	}

	/** Like AppDriver.follow, but keeps the controller, to pause, resume and at the end destroy the screen. */
	private ActivityController<? extends Activity> next(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		// Polls until the screen starts an activity; the intent is taken once and kept in the
		// slot.
		AppDriver.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
	}

	private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		// setup runs the whole start-up lifecycle; recording the screen is what lets stop destroy
		// it.
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		screens.add(screen);
		return screen;
	}
}
