/*
 * Drives the app's shopping screens through Robolectric, one user flow per test, against the
 * backend that the rule supplies. Each test opens the menu's home tab with home and then moves
 * between screens with tap, which clicks a view, follows the activity that starts, checks its
 * class and waits for a seeded text. item finds a list row by its text, and pick chooses an option
 * in a filter tab's pop-up. Asynchronous loads are polled with AppDriver.waitFor, and its result
 * is asserted. Some tests also check beyond the screen: Const, shared preferences and the parsed
 * cart.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvelio.AppDriver;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.DrinkDetailActivity;
import com.talvelio.android.start.FoodShopToFoodActivity;
import com.talvelio.android.start.FreshFruitActivity;
import com.talvelio.android.start.ShopAndCateActivity;
import com.talvelio.android.start.SpeedShoppingActivity;
import com.talvelio.android.start.SpeedShoppingDrinksActivity;
import com.talvelio.android.start.StartSearchActivity;
import com.talvelio.frame.JsonProcessHelper;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs 4-7: the home tab, search, shops and a shop's page, goods details; each against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
	/**
	 * A JUnit rule, so it is applied around every test method in this class.
	 */
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Test
	public void homeLoadsAndNavButtonOpensItsShopList() {
		Activity home = home("");
		assertTrue(AppDriver.texts(home).containsAll(List.of("满39元免配送费，欢迎下单", "天天满减", "邻家便利超市")));
		TextView countdown = (TextView) home.findViewById(R.id.start_time_tv);
		// The label is polled rather than read once, because it may be set by a message that runs
		// after the list has loaded.
		assertTrue(AppDriver.waitFor(() -> "距结束".contentEquals(countdown.getText())));
		// The grid cell is found by its label. The shop list it opens is passed straight into the
		// next tap.
		Activity shops = tap(home, item(home, R.id.gridview, "超市水果"), ShopAndCateActivity.class, "鲜果园");
		// a fruit shop (shop_category 2) opens the fruit screen with its goods
		tap(shops, item(shops, R.id.foodlistview, "鲜果园").findViewById(R.id.item_layout), FreshFruitActivity.class, "红富士苹果");
	}

	@Test
	public void homeInAZoneWithoutTheOfferShowsTheOffersEmptyCard() {
		// Uses district "21" instead of the "11" that home() always saves, so this test repeats
		// home()'s steps itself.
		AppDriver.signedIn("", "21");
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		assertTrue(AppDriver.waitFor(() -> ((AbsListView) menu.findViewById(R.id.start_listview)).getAdapter() != null));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.mj_layout1).getVisibility());
	}

	@Test
	public void searchFindsASeededItem() {
		Activity home = home("");
		((EditText) home.findViewById(R.id.id_search_edit)).setText("苹果");
		Activity search = tap(home, home.findViewById(R.id.id_search_button), StartSearchActivity.class, "红富士苹果");
		assertTrue(AppDriver.texts(search).contains("￥9.90"));
	}

	@Test
	public void shopPageListsGoodsAndAddingOneChangesTheStandInCart() {
		// Uses a signed-in user: the detail test shows that adding goods while logged out opens
		// the login screen instead.
		Activity home = home("1");
		View row = item(home, R.id.start_listview, "邻家便利超市");
		// The tap goes to the row's shop_layout child, not to the row itself.
		Activity shop = tap(home, row.findViewById(R.id.shop_layout), FoodShopToFoodActivity.class, "牛奶巧克力");
		TextView total = (TextView) shop.findViewById(R.id.food_all_price);
		item(shop, R.id.pulldownview, "牛奶巧克力").findViewById(R.id.id_addcart_image).performClick();
		// One unit was added, so the total equals the unit price: 1 × 12.00 = "12.00".
		assertTrue(AppDriver.waitFor(() -> "12.00".contentEquals(total.getText())));
		// The cart count is held in two places, the static Const.CARTNUM and the "cartnumprice"
		// preferences, and both are checked.
		assertEquals(1, Const.CARTNUM);
		assertEquals(1, shop.getSharedPreferences("cartnumprice", 0).getInt("cart_num", 0));
		// Reads the cart back through the app's own parser for user "1" in district "11" and takes
		// the first entry.
		ShopCart held = JsonProcessHelper.jsonProcess_getcartfood("getcart", "1", "11").get(0);
		// Count and money are joined into one string so that a single assertion checks both
		// values: "1" and "12.00" give "1/12.00".
		assertEquals("1/12.00", held.getAllnum() + "/" + held.getAllmoney());
		shop.findViewById(R.id.button_title2).performClick(); // its comments: none yet
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(shop).contains("暂无评价")));
	}

	@Test
	public void detailShowsTheStandInsItemAndAddingLoggedOutOpensLogin() {
		Activity home = home("");
		Activity list = tap(home, item(home, R.id.gridview, "超市"), SpeedShoppingActivity.class, "原味薯片");
		// Tapping the row's item_layout opens the detail screen, which is identified by a text
		// seeded only there.
		Activity detail = tap(list, item(list, R.id.pulldownview, "原味薯片").findViewById(R.id.item_layout),
				DrinkDetailActivity.class, "104克袋装");
		assertTrue(AppDriver.texts(detail).containsAll(List.of("原味薯片", "￥6.50", "邻家便利超市")));
		// home("") saved no user, so the submit button leads to login rather than to the cart.
		detail.findViewById(R.id.id_food_submit).performClick();
		assertEquals(LoginActivity_.class, AppDriver.follow(detail).getClass());
	}

	@Test
	public void sortAndPriceFilterOrderAndNarrowTheGoods() {
		Activity home = home("");
		Activity list = tap(home, item(home, R.id.gridview, "超市"), SpeedShoppingActivity.class, "原味薯片");
		// Tab 0 is not used. Tab 1 holds the sort options.
		pick(list, 1, "价格降序");
		AbsListView goods = (AbsListView) list.findViewById(R.id.pulldownview);
		// Checks adapter position 0, not the screen's texts, because here the order is what
		// matters.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(goods.getAdapter().getView(0, null, goods)).contains("东北大米5kg")));
		// Tab 2 holds the price ranges. Only goods priced between 10 and 100 should remain.
		pick(list, 2, "价格10~100");
		assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(list).contains("原味薯片")));
		assertTrue(AppDriver.texts(list).containsAll(List.of("东北大米5kg", "牛奶巧克力")));
		// a list opened anew starts unfiltered: sorted by price, the second is the soy sauce
		Activity again = tap(home, item(home, R.id.gridview, "超市"), SpeedShoppingActivity.class, "原味薯片");
		// A second list opened from the same home screen. If the earlier price filter had carried
		// over, the order checked below would differ.
		pick(again, 1, "价格升序");
		AbsListView all = (AbsListView) again.findViewById(R.id.pulldownview);
		// Position 1 counts from 0, so this is the second item in ascending price.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(all.getAdapter().getView(1, null, all)).contains("生抽酱油")));
	}

	@Test
	public void drinksOpenOnTheirFirstCategoryAfterAnotherWasPicked() {
		Activity home = home("");
		Activity drinks = tap(home, item(home, R.id.gridview, "精品酒水"), SpeedShoppingDrinksActivity.class, "罐装啤酒");
		((ViewGroup) drinks.findViewById(R.id.fruit_select)).getChildAt(1).performClick();
		// Child 1 of fruit_select is the second category. Picking it replaces the first category's
		// goods.
		assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(drinks).contains("罐装啤酒")));
		Activity again = tap(home, item(home, R.id.gridview, "精品酒水"), SpeedShoppingDrinksActivity.class, "罐装啤酒");
		// The second screen must start on the first category, so the second category's "可乐" is
		// absent.
		assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(again).contains("可乐")));
		// a category picked on the first screen fills that screen, not the one opened after it
		((ViewGroup) again.findViewById(R.id.fruit_select)).getChildAt(1).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(again).contains("可乐")));
		((ViewGroup) drinks.findViewById(R.id.fruit_select)).getChildAt(0).performClick();
		// Moving the first screen back to its first category has to leave the second screen
		// unchanged, which the next line checks.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(drinks).contains("罐装啤酒")));
		assertFalse(AppDriver.texts(again).contains("罐装啤酒"));
	}

	/** Opens the filter tab and taps the option with the text in its drop-down. */
	private static void pick(Activity activity, int tab, String option) {
		// The children of expandtab_view are the tabs, indexed from 0. The pop-up's panel has its
		// lists at the same indexes.
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.expandtab_view);
		tabs.getChildAt(tab).performClick();
		// Reads the newest pop-up window that Robolectric's application shadow recorded, so the
		// tab must be clicked just before this line.
		ViewGroup panel = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AbsListView options = (AbsListView) panel.getChildAt(tab).findViewById(R.id.listView);
		// Every row whose texts contain the option is clicked, not just the first. If no row
		// matches, nothing happens and no error is raised.
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			View row = options.getAdapter().getView(i, null, options);
			if (AppDriver.texts(row).contains(option)) {
				row.performClick();
			}
		}
	}

	/** The menu's home tab with a saved district (and user, when uid isn't empty), loaded. */
	private static Activity home(String uid) {
		AppDriver.signedIn(uid, "11");
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		// A non-null adapter on start_listview is taken as the sign that the home tab has loaded.
		assertTrue(AppDriver.waitFor(() -> ((AbsListView) menu.findViewById(R.id.start_listview)).getAdapter() != null));
		return menu;
	}

	/** Taps v and waits until the screen it opens (of the given class) shows the text. */
	private static Activity tap(Activity from, View v, Class<?> next, String text) {
		v.performClick();
		// AppDriver.follow returns the activity that the click started. Its class is checked
		// before waiting for text on it.
		Activity to = AppDriver.follow(from);
		assertEquals(next, to.getClass());
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(to).contains(text)));
		return to;
	}

	/** The row or cell of a list that shows the text, as its adapter makes it. */
	private static View item(Activity activity, int list, String text) {
		AbsListView view = (AbsListView) activity.findViewById(list);
		// This wait's result is not asserted. If it times out, the loop finds no row and the
		// AssertionError below names the missing text.
		AppDriver.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row for every position, including
			// rows that are not on screen.
			View row = view.getAdapter().getView(i, null, view);
			if (AppDriver.texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError(text + " not listed");
	}
}
