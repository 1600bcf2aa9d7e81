package com.talvelio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvelio.AppDriver;
import com.talvelio.android.data.ResultView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's parsers on the answers that the screens' tests don't reach: a refusal, a missing key, no answer. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Test
	public void cartRefusalPastStockCarriesTheReason() {
		ResultView refused = JsonProcessHelper.jsonProcess_getaddcart("addcart", "1", "1001", "1000");
		assertEquals("0", refused.getStatus());
		assertTrue(refused.getFail().length() > 0);
	}

	@Test
	public void refusalLackingAKeyReadFirstGivesNull() {
		// goods that are no group buy are refused with status and fail only; the parser reads info first
		assertNull(JsonProcessHelper.jsonProcess_gettuaninfo("get_pintuan_foodinfo", "999"));
	}

	@Test
	public void noAnswerGivesNull() {
		backend.server.close();
		assertNull(JFJsonProcessHelper.jsonProcess_getduihuan("duihuan", "1", "1"));
	}
}
