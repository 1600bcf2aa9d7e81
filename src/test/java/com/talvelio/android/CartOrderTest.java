/*
 * Drives the cart tab, checkout and the orders tab against the AppDriver backend rule's server.
 * Tests seed and query that server directly with call, which turns key/value pairs into the
 * request map the app sends and hands it to backend.server.re.handle. tab opens a new menu on one
 * tab and waits for a given text to appear. checkout builds on that: it adds two crisps, opens the
 * cart, submits it and waits for the checkout total. Results are checked on screen and again on
 * the server through call, detail or JsonProcessHelper. start signs in user 1 and resets
 * Const.INTOSTART before each test.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelio.AppDriver;
import com.talvelio.android.common.Const;
import com.talvelio.android.order.OrderDetailsActivity;
import com.talvelio.android.order.PayActivity;
import com.talvelio.android.view.PullDownView;
import com.talvelio.frame.JsonProcessHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/** Jobs 8-10: the cart tab, checkout and the orders tab against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the lists lay out every row
public class CartOrderTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Before
	public void start() {
		// Every test runs as user 1; Const.INTOSTART is static, so it is reset here so that a
		// value set by an earlier test has no effect.
		AppDriver.signedIn("1", "11");
		Const.INTOSTART = 0;
	}

	/** A call to the stand-in, in the form the app sends it. */
	private Map<?, ?> call(String ince, String... kv) {
		Map<String, String> f = new HashMap<String, String>();
		// kv is read in pairs, key then value; for example call("getcart", "uid", "1") sends
		// {uid=1}. An odd count runs past the end of the array.
		for (int i = 0; i < kv.length; i += 2) {
			f.put(kv[i], kv[i + 1]);
		}
		return (Map<?, ?>) backend.server.re.handle(ince, f);
	}

	/** A field of the stand-in's order, as its details call answers it. */
	private String detail(String orderId, String key) {
		// String.valueOf turns a missing field into "null" instead of throwing.
		return String.valueOf(((Map<?, ?>) call("get_order_detail", "order_id", orderId).get("order")).get(key));
	}

	/** Places an unpaid WeChat order of two crisps (13.00 + 5.00 delivery) in the stand-in. */
	private String order() {
		// The server's main_id answer is the new order's id.
		return (String) call("save_order_cer", "uid", "1", "addr_item_id", "1", "pay_type", "2", "cart_list",
				"[{\"fid\":\"1001\",\"stock\":\"2\"}]").get("main_id");
	}

	private MenuFragmentActivity tab(int id, String shown) {
		MenuFragmentActivity menu = AppDriver.open(MenuFragmentActivity.class);
		AppDriver.click(menu, id);
		// The texts are joined with toString, so the shown text may be part of a longer label.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(menu).toString().contains(shown)));
		return menu;
	}

	/** The cart tab with two crisps, then checkout opened from it and loaded. */
	private Activity checkout() {
		// Two crisps come to 13.00; checkout adds 5.00 delivery, which gives the ￥18.00 waited for
		// below.
		call("addcart", "uid", "1", "fid", "1001", "num", "2");
		MenuFragmentActivity menu = tab(R.id.rb_shopping, "13.00");
		AppDriver.click(menu, R.id.price_submit);
		Activity checkout = AppDriver.follow(menu);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(checkout).contains("￥18.00")));
		return checkout;
	}

	@Test
	public void cartShowsAndTotalsTheStandInsItems() {
		call("addcart", "uid", "1", "fid", "1001", "num", "2");
		call("addcart", "uid", "1", "fid", "1008", "num", "1");
		// Two crisps at 13.00 plus one apple make 22.90, so the apple costs 9.90; "3" is the item
		// count.
		MenuFragmentActivity menu = tab(R.id.rb_shopping, "22.90");
		assertTrue(AppDriver.texts(menu).containsAll(List.of("原味薯片", "红富士苹果", "3")));
		// findViewById finds the first row's plus button: one more crisp at 6.50 brings the total
		// to 29.40, and the server's allnum of 4 shows the change was stored.
		AppDriver.click(menu, R.id.food_up);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(menu).contains("29.40")));
		assertEquals("4", call("getcart", "uid", "1").get("allnum"));
		// without a network a tap on + leaves the row at the count the cart holds
		ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so that it can be put back once the offline tap is
		// checked.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(connectivity);
		network.setActiveNetworkInfo(null);
		AppDriver.click(menu, R.id.food_up);
		// The row still shows 3, the count reached by the earlier online tap.
		assertEquals("3", ((TextView) menu.findViewById(R.id.cart_food_number)).getText().toString());
		network.setActiveNetworkInfo(online);
		ViewGroup list = (ViewGroup) menu.findViewById(R.id.shopcart_list1);
		// Unchecking the third row takes out the 9.90 apple: 29.40 - 9.90 = 19.50, with three
		// crisps still counted.
		list.getChildAt(2).findViewById(R.id.cart_item_checkbox).performClick();
		assertTrue(AppDriver.texts(menu).containsAll(List.of("19.50", "3")));
	}

	@Test
	public void checkoutCreatesAnOrderThatTheOrdersTabLists() {
		Activity checkout = checkout();
		// The second pay option adds 3.00 to the ￥18.00 checkout, so ￥21.00.
		AppDriver.click(checkout, R.id.order_online_RadioButton2);
		((TextView) checkout.findViewById(R.id.id_edit)).setText("放门口");
		assertTrue(AppDriver.texts(checkout).contains("￥21.00"));
		AppDriver.click(checkout, R.id.order_submit);
		// Submitting opens the menu on the orders tab; the order id is then read from the server's
		// first listed order for user 1.
		Activity orders = AppDriver.follow(checkout);
		String id = JsonProcessHelper.jsonProcess_getorder("get_user_order", "1", "1", "-1").get(0).getOrder_id();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(orders).containsAll(List.of("订单号：" + id, "总价:￥21.00"))));
		// That pay option is stored as paytype "0", and the typed remark is stored too.
		assertEquals(List.of("0", "放门口"), List.of(detail(id, "paytype"), detail(id, "remark")));
		// After checkout, the server's cart answer has status "0".
		assertEquals("0", call("getcart", "uid", "1").get("status"));
		AppDriver.click(orders, R.id.rb_start); // the menu opened on the orders tab loads its home too
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(orders).contains("满39元免配送费，欢迎下单")));
	}

	@Test
	public void weChatPayScreenAnswersUnpaid() {
		Activity checkout = checkout();
		// With the default pay option left, submitting opens PayActivity.
		AppDriver.click(checkout, R.id.order_submit);
		assertEquals(PayActivity.class, AppDriver.follow(checkout).getClass());
		// Resuming checkout as if it came back from an unpaid payment must leave it open.
		new Instrumentation().callActivityOnResume(checkout);
		assertFalse(checkout.isFinishing());
	}

	@Test
	public void cancelFromTheOrdersTabReachesTheStandIn() {
		// The order is placed on the server directly, so the orders tab lists it as unpaid with
		// cancel and pay buttons.
		String id = order();
		MenuFragmentActivity menu = tab(R.id.rb_order, "取消订单");
		assertTrue(AppDriver.texts(menu).containsAll(List.of("订单号：" + id, "去支付")));
		// findViewById taps the cancel button of the first row; the dialog's positive button
		// confirms it.
		AppDriver.click(menu, R.id.tocancle);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the row says so beside the tab of that name
		assertTrue(AppDriver.waitFor(() -> Collections.frequency(AppDriver.texts(menu), "已取消") > 1));
		((PullDownView) menu.findViewById(R.id.pulldownview)).getListView().getChildAt(0).performClick();
		// Robolectric's TabHost runs no tab activity: the details tab is opened by its own intent
		TabActivity tabs = (TabActivity) AppDriver.follow(menu);
		Intent details = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("OrderXq")).getContentAsIntent();
		Activity detail = AppDriver.open(OrderDetailsActivity.class, details);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail).containsAll(List.of("已取消", id))));
	}

	@Test
	public void aCommentIsStored() {
		// the seeded finished order, which the stand-in's user has not commented on
		String id = JsonProcessHelper.jsonProcess_getorder("get_user_order", "1", "1", "1").stream().filter(o -> o.getStatus().equals("4"))
				.findFirst().get().getOrder_id();
		// The wait ends once a row offers "评价".
		MenuFragmentActivity menu = tab(R.id.rb_order, "评价");
		ListView rows = ((PullDownView) menu.findViewById(R.id.pulldownview)).getListView();
		// Taps the first row whose order_pingj button is visible, the only kind of row that can
		// still be commented on.
		IntStream.range(0, rows.getChildCount()).<View>mapToObj(i -> rows.getChildAt(i).findViewById(R.id.order_pingj))
				.filter(b -> b.getVisibility() == View.VISIBLE).findFirst().get().performClick();
		Activity comment = AppDriver.follow(menu);
		AdapterView<?> options = (AdapterView<?>) comment.findViewById(R.id.type_gridview);
		assertTrue(AppDriver.waitFor(() -> options.getChildCount() > 0));
		// Chooses the first comment option at position 0 once the grid has filled.
		options.performItemClick(options.getChildAt(0), 0, 0);
		// The comment screen's submit button shares the order_pingj id.
		AppDriver.click(comment, R.id.order_pingj);
		assertTrue(AppDriver.waitFor(comment::isFinishing));
		// The order is marked commented on with evaluation "1", and shop 201's comments hold the
		// chosen option's text as the map's toString shows it.
		assertEquals("1", detail(id, "evaluation"));
		assertTrue(call("get_shop_comment_new", "sid", "201").toString().contains("comment=送货快 "));
	}
}
