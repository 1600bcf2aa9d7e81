package com.talvelio.android.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Places stored by one AccountDB are read back by the next, newest first and listed once. */
@RunWith(RobolectricTestRunner.class)
public class AccountDBTest {

	@Test
	public void keepsPlacesAcrossInstances() {
		Context context = RuntimeEnvironment.getApplication();
		AccountDB db = new AccountDB(context);
		db.insert("Home", "1 Main St", "32.0", "112.1");
		db.insert("Work", "2 Side St", "32.1", "112.2");
		db.insert("Home", "1 Main St", "32.0", "112.1");
		db.close();

		AccountDB again = new AccountDB(context);
		Cursor c = again.select();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Home", c.getString(1));
		assertEquals("1 Main St", c.getString(2));
		assertEquals("32.0", c.getString(3));
		assertEquals("112.1", c.getString(4));
		c.moveToNext();
		assertEquals("Work", c.getString(1));
		c.close();
		again.close();
	}
}
