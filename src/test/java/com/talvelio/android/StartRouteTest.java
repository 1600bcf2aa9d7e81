/*
 * Checks where the splash screen leads, according to what earlier runs saved. Each routing test
 * opens StartMainActivity with AppDriver.open and checks the class of the activity it starts. With
 * empty preferences the guide opens. With version_key set to 1, the district picker opens. With
 * version_key 1 and a saved district, the menu opens. A separate test presses back on the splash
 * and destroys it, then checks that no screen is started later.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.talvelio.AppDriver;
import com.talvelio.android.start.SelDistrictAmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: splash, the guide on a new version, then the district picker or the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Test
	public void newVersionShowsTheGuide() {
		Activity next = AppDriver.follow(AppDriver.open(StartMainActivity.class));
		assertEquals(GuideActivity.class, next.getClass());
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		// Built with Robolectric directly, not with AppDriver.open, so the test keeps the
		// controller and can drive the lifecycle itself.
		ActivityController<StartMainActivity> splash = Robolectric.buildActivity(StartMainActivity.class).setup();
		AppDriver.settle(500);
		// peek leaves the record in place, so a start made before back would still be seen by the
		// get below.
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Lets the clock run on for 2000 ms, so any delayed start has had the chance to fire.
		AppDriver.settle(2000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void seenVersionWithoutDistrictOpensThePicker() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("version_key", 1).commit();
		Activity next = AppDriver.follow(AppDriver.open(StartMainActivity.class));
		assertEquals(SelDistrictAmap.class, next.getClass());
	}

	@Test
	public void savedDistrictOpensTheMenu() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("version_key", 1).commit();
		AppDriver.signedIn("", "11");
		Activity next = AppDriver.follow(AppDriver.open(StartMainActivity.class));
		assertEquals(MenuFragmentActivity.class, next.getClass());
	}
}
