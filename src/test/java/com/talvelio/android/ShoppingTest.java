package com.talvelio.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.talvelio.AppDriver;
import com.talvelio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.close();
	}

	@Test
	public void homeLoadsAndNavOpensShops() {
		AppDriver.signedIn("", "11");
		Activity menu = AppDriver.open(MenuFragmentActivity.class);
		GridView nav = (GridView) menu.findViewById(R.id.gridview);
		assertTrue(AppDriver.waitFor(() -> nav.getAdapter() != null));
		System.out.println("HOME " + AppDriver.texts(menu));
		for (int i = 0; i < nav.getAdapter().getCount(); i++) {
			View v = nav.getAdapter().getView(i, null, nav);
			v.performClick();
			Activity next = AppDriver.follow(menu);
			AppDriver.waitFor(() -> false);
			System.out.println("NAV " + i + " " + next.getClass().getSimpleName() + " " + AppDriver.texts(next));
		}
	}
}
