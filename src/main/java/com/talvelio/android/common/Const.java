package com.talvelio.android.common;

import com.amap.api.services.help.Tip;
import com.talvelio.android.data.UserAddress;

/**
 * The app's shared state: the user, the chosen district, the cart's running count and total, the
 * filters of the goods lists and the screen size, read and written by the screens.
 */
public class Const {
	public static String UID = "";
	public static String ZONEID = "";
	public static String ZONENAME = "";
	public static String AREAID = "";
	public static String AREANAME = "";
	public static String CityName = "";
	public static String latitude = "";
	public static String lontitude = "";

	public static int CARTNUM = 0;
	public static float CARTPRICE = 0;
	public static float ADDPRICE = 0;

	public static int INTOSTART = 0;
	public static int SPIKETOSALE = 0;
	public static int SPIKETIME = 0;
	public static int MJFFLAGS = 0;

	public static String TYPE_CLASSVIEW = "";
	public static String TYPE_DISPLAY_ORDER = "";
	public static String TYPE_PRICEVIEW = "";
	public static String TYPE_KEYWORD = "";

	public static Tip maptip;
	public static Tip gbuytip;
	public static UserAddress selAddr;

	public static String SYGTITLE = "";
	public static int SYGSHIPFEE = 0;
	public static int SYGWEIGHT = 0;
	public static String SYG_FINDESC = "";
	public static String SYG_DefaultDis = "";

	public static int screenWidth;
	public static int screenHeight;
}
