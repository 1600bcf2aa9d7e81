package com.talvelio.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.GridView;

import com.talvelio.AppDriver;
import com.talvelio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ErrandTest.RealSleep.class)
public class ErrandTest {
	private StubServer server;

	/** Robolectric's SystemClock.sleep only moves its clock: the home's ticker thread would post without pause. */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class RealSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Before
	public void start() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.close();
	}

	private static Activity home() {
		AppDriver.signedIn("1", "11");
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		GridView[] nav = new GridView[1];
		AppDriver.waitFor(() -> (nav[0] = menu.findViewById(R.id.gridview)) != null && nav[0].getChildCount() > 4);
		nav[0].getChildAt(4).performClick();
		return AppDriver.follow(menu);
	}

	@Test
	public void homeListsTypesAndRunners() {
		Activity home = home();
		AppDriver.waitFor(() -> AppDriver.texts(home).contains("帮我买"));
		System.out.println("TEXTS " + AppDriver.texts(home));
	}
}
