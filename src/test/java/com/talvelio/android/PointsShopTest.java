package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;

import com.talvelio.AppDriver;
import com.talvelio.android.integralshop.ShopDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the points shop from the me tab; user 1 has 800 points, 保温杯 costs 300. */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Before
	public void start() {
		AppDriver.signedIn("1", "11");
	}

	@Test
	public void exchangeWithEnoughPointsLowersThemAndAddsARecord() {
		ActivityController<MenuFragmentActivity> menu = Robolectric.buildActivity(MenuFragmentActivity.class).setup();
		ActivityController<ShopDetailsActivity> detail = firstGoods(menu.get());
		Activity records = exchange(detail.get());
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(records).size() > 5));
		assertEquals("保温杯", AppDriver.texts(records).get(2)); // after the back button's word and the title
		assertEquals("审核中", AppDriver.texts(records).get(4));
		menu.pause().resume();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(menu.get()).contains("1  积分: 500")));
	}

	/** The detail screen judges by the points the shop page loaded; the server refuses once they are spent. */
	@Test
	public void exchangeWithoutEnoughPointsIsRefused() {
		ActivityController<ShopDetailsActivity> detail = firstGoods(Robolectric.buildActivity(MenuFragmentActivity.class).setup().get());
		for (int i = 0; i < 2; i++) { // 800, 500, then 200 points; back from the records screen each time
			exchange(detail.get());
			detail.pause().resume();
		}
		AppDriver.click(detail.get(), R.id.detail_duihuan);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(detail.get()).getNextStartedActivity());
	}

	/** Me tab, points shop, the first goods' detail. */
	private static ActivityController<ShopDetailsActivity> firstGoods(Activity menu) {
		AppDriver.click(menu, R.id.rb_myself);
		AppDriver.waitFor(() -> menu.findViewById(R.id.integralshop) != null);
		AppDriver.click(menu, R.id.integralshop);
		Activity shop = AppDriver.follow(menu);
		AppDriver.waitFor(() -> AppDriver.texts(shop).contains("保温杯"));
		((GridView) shop.findViewById(R.id.shop_gridview)).getChildAt(0).findViewById(R.id.item_layout).performClick();
		ActivityController<ShopDetailsActivity> detail = Robolectric.buildActivity(ShopDetailsActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup();
		AppDriver.waitFor(() -> AppDriver.texts(detail.get()).contains("保温杯"));
		return detail;
	}

	/** Taps exchange and confirms; returns the records screen that a success opens. */
	private static Activity exchange(Activity detail) {
		AppDriver.click(detail, R.id.detail_duihuan);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return AppDriver.follow(detail);
	}
}
