package com.talvelio.android;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.talvelio.AppDriver;
import com.talvelio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreJ7Test {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.close();
	}

	static Activity tap(String label, Activity from, View v) {
		try {
			v.performClick();
			Activity next = AppDriver.follow(from);
			AppDriver.settle(3000);
			System.out.println("### " + label + " -> " + next.getClass().getSimpleName() + " " + next.getIntent().getExtras() + " " + AppDriver.texts(next));
			return next;
		} catch (Throwable t) {
			System.out.println("### " + label + " FAILED " + t);
			t.printStackTrace(System.out);
			return null;
		}
	}

	Activity home() {
		AppDriver.signedIn("1", "11");
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		GridView nav = (GridView) menu.findViewById(R.id.gridview);
		AppDriver.waitFor(() -> nav.getAdapter() != null);
		AppDriver.settle(1500);
		System.out.println("### HOME " + AppDriver.texts(menu));
		return menu;
	}

	@Test
	public void homeParts() {
		Activity menu = home();
		ViewPager b1 = (ViewPager) menu.findViewById(R.id.banner_viewpager1);
		tap("banner", menu, b1.getChildAt(0));
		ViewPager b2 = (ViewPager) menu.findViewById(R.id.banner_viewpager2);
		tap("topic", menu, b2.getChildAt(0));
		tap("spike", menu, menu.findViewById(R.id.ms_layout));
		tap("offer", menu, menu.findViewById(R.id.manjian_layout));
		tap("group", menu, menu.findViewById(R.id.pt_layout));
		tap("district", menu, menu.findViewById(R.id.address_text));
		AbsListView best = (AbsListView) menu.findViewById(R.id.start_listview);
		View row = best.getAdapter().getView(0, null, best);
		tap("bestshop", menu, row.findViewById(R.id.shop_layout));
		AbsListView g = (AbsListView) row.findViewById(R.id.start_gridview);
		tap("bestfood", menu, g.getAdapter().getView(0, null, g).findViewById(R.id.item_layout));
	}

	@Test
	public void navs() {
		Activity menu = home();
		GridView nav = (GridView) menu.findViewById(R.id.gridview);
		for (int i = 0; i < 4; i++) {
			Activity a = tap("nav" + i, menu, nav.getAdapter().getView(i, null, nav));
			if (i == 0 && a != null) {
				AbsListView l = (AbsListView) a.findViewById(R.id.foodlistview);
				tap("cate-shop0", a, l.getAdapter().getView(0, null, l).findViewById(R.id.item_layout));
				tap("cate-shop1", a, l.getAdapter().getView(1, null, l).findViewById(R.id.item_layout));
			}
		}
	}

	static void cart(String label, Activity a) {
		android.content.SharedPreferences c = a.getSharedPreferences("cartnumprice", 0);
		System.out.println("### CART " + label + " Const=" + com.talvelio.android.common.Const.CARTNUM + "/" + com.talvelio.android.common.Const.CARTPRICE
				+ " sp=" + c.getInt("cart_num", -1) + "/" + c.getFloat("cart_price", -1) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchAndShop() {
		Activity menu = home();
		android.widget.EditText ed = (android.widget.EditText) menu.findViewById(R.id.id_search_edit);
		menu.findViewById(R.id.id_search_button).performClick();
		System.out.println("### empty search started " + shadowOf(menu).getNextStartedActivity());
		ed.setText("苹果");
		Activity s = tap("search", menu, menu.findViewById(R.id.id_search_button));
		cart("search-before", s);
		GridView g = (GridView) s.findViewById(R.id.myGridview);
		View item = g.getAdapter().getView(0, null, g);
		item.findViewById(R.id.id_addcart_image).performClick();
		AppDriver.settle(2000);
		cart("search-after", s);
		System.out.println("### search texts " + AppDriver.texts(s));
		System.out.println("### server cart " + server.re.handle("getcart", java.util.Map.of("uid", "1", "zoneid", "11")));
		Activity d = tap("drinkdetail", s, item.findViewById(R.id.item_layout));
		Activity shop = AppDriver.open(com.talvelio.android.start.FoodShopToFoodActivity.class,
				new android.content.Intent(menu, com.talvelio.android.start.FoodShopToFoodActivity.class).putExtra("siteid", "201").putExtra("titlename", "x"));
		AppDriver.settle(3000);
		System.out.println("### shop " + AppDriver.texts(shop));
		GridView sg = (GridView) shop.findViewById(R.id.pulldownview);
		View si = sg.getAdapter().getView(1, null, sg);
		si.findViewById(R.id.id_addcart_image).performClick();
		AppDriver.settle(2000);
		cart("shop-after", shop);
		System.out.println("### shop texts " + AppDriver.texts(shop));
		System.out.println("### server cart " + server.re.handle("getcart", java.util.Map.of("uid", "1", "zoneid", "11")));
		shop.findViewById(R.id.button_title2).performClick();
		AppDriver.settle(2000);
		System.out.println("### shop comments " + AppDriver.texts(shop));
		shop.findViewById(R.id.button_title3).performClick();
		AppDriver.settle(2000);
		System.out.println("### shop info " + AppDriver.texts(shop));
	}

	@Test
	public void details() {
		AppDriver.signedIn("1", "11");
		for (Class<? extends Activity> c : java.util.List.of(com.talvelio.android.start.ShoppingDetailsActivity.class,
				com.talvelio.android.start.DrinkDetailActivity.class, com.talvelio.android.start.FruitDetailsActivity.class)) {
			try {
				Activity a = AppDriver.open(c, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), c).putExtra("fid", "1008").putExtra("titlename", "t").putExtra("zoneid", "11"));
				AppDriver.settle(3000);
				System.out.println("### " + c.getSimpleName() + " " + AppDriver.texts(a));
				for (int id : new int[] {R.id.id_food_submit, R.id.detail_submit}) {
					View b = a.findViewById(id);
					if (b != null) { b.performClick(); AppDriver.settle(2000); cart(c.getSimpleName(), a); }
				}
				View sh = a.findViewById(R.id.share);
				if (sh != null) { sh.performClick(); AppDriver.settle(500); System.out.println("### share " + shadowOf(a).getNextStartedActivity() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog()); }
				for (int id : new int[] {R.id.layout_shop, R.id.id_layout}) {
					View b = a.findViewById(id);
					if (b != null) tap(c.getSimpleName() + "-" + a.getResources().getResourceEntryName(id), a, b);
				}
			} catch (Throwable t) {
				System.out.println("### " + c.getSimpleName() + " FAILED " + t);
				t.printStackTrace(System.out);
			}
		}
	}

	@Test
	public void loggedOutAdd() {
		AppDriver.signedIn("", "11");
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		GridView nav = (GridView) menu.findViewById(R.id.gridview);
		AppDriver.waitFor(() -> nav.getAdapter() != null);
		Activity sp = tap("nav1", menu, nav.getAdapter().getView(1, null, nav));
		GridView g = (GridView) sp.findViewById(R.id.pulldownview);
		View item = g.getAdapter().getView(0, null, g);
		tap("loggedout-add", sp, item.findViewById(R.id.id_addcart_image));
		Activity fresh = AppDriver.open(com.talvelio.android.start.FreshFruitActivity.class,
				new android.content.Intent(menu, com.talvelio.android.start.FreshFruitActivity.class).putExtra("site_id", "202").putExtra("pcate", "2").putExtra("shopcategory", "2"));
		AppDriver.settle(3000);
		System.out.println("### fresh " + AppDriver.texts(fresh));
	}

	@Test
	public void pullRefresh() {
		Activity menu = home();
		View sw = menu.findViewById(R.id.swipe_container);
		long t = android.os.SystemClock.uptimeMillis();
		sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 100, 100, 0));
		sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 100, 200, 0));
		sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 100, 500, 0));
		System.out.println("### pulled " + ((com.talvelio.android.widget.PullRefreshLayout) sw).TopPointY);
		sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, 100, 500, 0));
		System.out.println("### released " + ((com.talvelio.android.widget.PullRefreshLayout) sw).TopPointY);
		AppDriver.settle(3000);
		System.out.println("### after " + ((com.talvelio.android.widget.PullRefreshLayout) sw).TopPointY + AppDriver.texts(menu));
	}
}
