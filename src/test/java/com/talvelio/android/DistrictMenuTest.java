/*
 * Covers choosing the delivery district and the main menu. Three tests reach the district picker:
 * from the guide, from a signed-in user's saved addresses, and through search. Each taps a place,
 * follows into the menu and checks that "loginInfo" now holds zoneid and seladdr. The other two
 * open the menu as a signed-in user: one raises the server's version to get the update dialog,
 * follows its download intent and checks which fragment each tab shows, and the other checks that
 * the back button exits only on a second press. tapRow waits for a row to exist before tapping it,
 * since the lists fill after the screen opens.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvelio.AppDriver;
import com.talvelio.android.start.SelDistrictAmap;
import com.talvelio.android.view.ShowUpMsgDialog;
import com.talvelio.fragment.MyselfFragment;
import com.talvelio.fragment.OrderFragment;
import com.talvelio.fragment.ShoppingCartFragment;
import com.talvelio.fragment.StartFragments;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: the delivery district is chosen, checked and saved; the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DistrictMenuTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Test
	public void guideThenNearbyPlaceIsCheckedAndSaved() {
		Activity guide = AppDriver.open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		// Going to the last page and settling lets the pager scroll and lay out that page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppDriver.settle(1000);
		// The pager keeps neighbouring pages as children too, so only the start button that is
		// shown gets the click.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View go = pager.getChildAt(i).findViewById(R.id.guide_start);
			if (go.isShown()) {
				go.performClick();
			}
		}
		Activity picker = AppDriver.follow(guide);
		assertEquals(SelDistrictAmap.class, picker.getClass());
		ListView places = (ListView) picker.findViewById(R.id.listView);
		// the nearest places to the located fix: 中心广场, then 阳光花园小区
		tapRow(places, places.getHeaderViewsCount() + 1);
		assertEquals(MenuFragmentActivity.class, AppDriver.follow(picker).getClass());
		// The chosen place belongs to zone "11".
		assertEquals("11", prefs().getString("zoneid", ""));
		assertEquals("阳光花园小区", prefs().getString("seladdr", ""));
	}

	@Test
	public void savedAddressIsCheckedForItsOwnZone() {
		// A saved uid makes the picker list the user's addresses in addrlistView, and row 1 is
		// tapped there.
		prefs().edit().putString("uid", "1").commit();
		Activity picker = AppDriver.open(SelDistrictAmap.class);
		tapRow((ListView) picker.findViewById(R.id.addrlistView), 1);
		AppDriver.follow(picker);
		// That address has its own zone, "12", and not the "11" found for nearby places.
		assertEquals("12", prefs().getString("zoneid", ""));
		assertEquals("中山东一路5号", prefs().getString("seladdr", ""));
	}

	@Test
	public void searchedPlaceIsCheckedAndSaved() {
		Activity picker = AppDriver.open(SelDistrictAmap.class);
		AppDriver.click(picker, R.id.id_search_edit);
		Activity search = AppDriver.follow(picker);
		((EditText) search.findViewById(R.id.id_search_edit)).setText("翠竹");
		ListView tips = (ListView) search.findViewById(R.id.listView);
		// Typing a query fills the tips, and the test expects exactly two matches before tapping
		// the first.
		assertTrue(AppDriver.waitFor(() -> tips.getAdapter().getCount() == 2));
		tapRow(tips, 0);
		assertEquals(MenuFragmentActivity.class, AppDriver.follow(search).getClass());
		assertEquals("翠竹苑", prefs().getString("seladdr", ""));
		assertEquals("11", prefs().getString("zoneid", ""));
	}

	@Test
	public void menuShowsUpdateForNewerVersionAndSwitchesTabs() {
		AppDriver.signedIn("1", "11");
		// Raising the seeded version to "2" makes the server report a newer version, so the menu
		// shows ShowUpMsgDialog.
		backend.server.re.seed.getAsJsonObject("version").addProperty("version", "2");
		FragmentActivity menu = AppDriver.open(MenuFragmentActivity.class);
		assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowUpMsgDialog));
		// Confirming starts an ACTION_VIEW intent for the seed's down_url and closes the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		Intent download = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(backend.server.re.seed.getAsJsonObject("version").get("down_url").getAsString(), download.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// tabs[i] must show shown[i]; the start tab comes last, so the menu ends on its home.
		int[] tabs = { R.id.rb_shopping, R.id.rb_order, R.id.rb_myself, R.id.rb_start };
		Class<?>[] shown = { ShoppingCartFragment.class, OrderFragment.class, MyselfFragment.class, StartFragments.class };
		for (int i = 0; i < tabs.length; i++) {
			AppDriver.click(menu, tabs[i]);
			AppDriver.settle(300);
			Class<?> visible = null;
			// If several fragments are visible, the last one wins; null entries in the fragment
			// list are skipped.
			for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
				if (f != null && f.isVisible()) {
					visible = f.getClass();
				}
			}
			assertEquals(shown[i], visible);
		}
		// push messages reach the menu's receiver
		assertFalse(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(MenuFragmentActivity.MESSAGE_RECEIVED_ACTION)).isEmpty());
	}

	@Test
	public void aSecondBackWithinThreeSecondsClosesTheMenu() {
		AppDriver.signedIn("1", "11");
		FragmentActivity menu = AppDriver.open(MenuFragmentActivity.class);
		// other keys, such as the volume, are left to the system
		assertFalse(menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// The first back only shows the again_exit toast.
		back(menu);
		assertEquals(menu.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
		// After 3 s the next back counts as a first press again, so the menu stays open; 1 s later
		// a press falls within the window and finishes it.
		AppDriver.settle(3000);
		back(menu);
		assertFalse(menu.isFinishing());
		AppDriver.settle(1000);
		back(menu);
		assertTrue(menu.isFinishing());
	}

	private static void back(Activity activity) {
		// Sends both down and up, as a real key press does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, the file where the app saves the district.
		return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
	}

	/** Taps a shown row, as the person does once the list has come. */
	private static void tapRow(ListView list, int row) {
		// The wait is asserted, so a list that never fills fails here rather than with a null row.
		assertTrue(AppDriver.waitFor(() -> list.getChildCount() > row));
		list.getChildAt(row).performClick();
	}
}
