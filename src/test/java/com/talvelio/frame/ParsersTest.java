package com.talvelio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvelio.AppDriver;
import com.talvelio.android.data.JFduihuanData;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.SygUserOrder;
import com.talvelio.android.integralshop.data.JfChangeData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/** The app's request helpers and parsers against the running backend stand-in, one family each. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();

	@Test
	public void cartAddsUpAndRefusesPastStock() {
		assertEquals("1", JsonProcessHelper.jsonProcess_getaddcart("addcart", "1", "1001", "2").getStatus());
		ArrayList<ShopCart> cart = JsonProcessHelper.jsonProcess_getcartfood("getcart", "1", "11");
		assertEquals("1001", cart.get(0).getmCartView().get(0).getFid());
		assertEquals(13.0, Double.parseDouble(cart.get(0).getAllmoney()), 0.001);
		assertEquals("0", JsonProcessHelper.jsonProcess_getaddcart("addcart", "1", "1001", "1000").getStatus());
	}

	@Test
	public void pointsExchangeTakesPointsAndIsRefusedWithoutEnough() {
		JFduihuanData ok = JFJsonProcessHelper.jsonProcess_getduihuan("duihuan", "1", "1");
		assertEquals("1", ok.getStatus());
		ArrayList<JfChangeData> records = JFJsonProcessHelper.jsonProcess_getjfchangelist("get_jifen_order_list", "1", "1");
		assertEquals("保温杯", records.get(0).getFname());
		assertEquals("500", JFJsonProcessHelper.jsonProcess_getjifenindex("get_jifen_index", "1", "1").get(0).getJifen());

		JFduihuanData refused = JFJsonProcessHelper.jsonProcess_getduihuan("duihuan", "2", "1");
		assertEquals("0", refused.getStatus());
		assertTrue(refused.getFail().length() > 0);
	}

	@Test
	public void errandShipFeeFollowsTheDistance() {
		PhpJsonBean near = SygJsonProcessHelper.jsonProcess_getshipfee("get_ship_fee", "31.2304", "121.4737", "31.2314", "121.4737");
		PhpJsonBean far = SygJsonProcessHelper.jsonProcess_getshipfee("get_ship_fee", "31.2304", "121.4737", "31.2704", "121.4737");
		assertEquals("200", near.getStatus());
		assertTrue(Double.parseDouble(far.getData()) > Double.parseDouble(near.getData()));
	}

	@Test
	public void errandOrderListPagesEndEmpty() {
		ArrayList<SygUserOrder> page = SygJsonProcessHelper.jsonProcess_orderlist("get_order_list", "1", "99");
		assertTrue(page == null || page.isEmpty());
	}

	@Test
	public void refusalLackingAKeyReadFirstGivesNull() {
		// goods that are no group buy are refused with status and fail only; the parser reads info first
		assertEquals("0", ((Map<?, ?>) backend.server.re.handle("get_pintuan_foodinfo", Map.of("fid", "999"))).get("status"));
		assertNull(JsonProcessHelper.jsonProcess_gettuaninfo("get_pintuan_foodinfo", "999"));
	}

	@Test
	public void noAnswerGivesNull() {
		backend.server.close();
		assertNull(JFJsonProcessHelper.jsonProcess_getduihuan("duihuan", "1", "1"));
	}
}
