/*
 * Shows the errand-shopping home screen. On create it reads a saved location, or starts an AMap
 * location fix when none is saved, and runs MyAsyncTask to fetch the index data in the background.
 * The task's result comes back as a Message to mHandler, which copies the fee, weight and title
 * settings into Const fields and hands the data to GetAllMessage. GetAllMessage fills the banner
 * image, the rider count, the order ticker and four grid lists. A background thread posts a tick
 * to the second handler every five seconds to rotate the ticker text until onDestroy clears
 * isRunning, and taps on the header, search box, banner and ticker open other screens.
 */
package com.talvelio.android.start.sygou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.SuiYiGouData;
import com.talvelio.android.myself.SygHyBuyActivity_;
import com.talvelio.android.myself.XyrrBrowserActivity;
import com.talvelio.android.start.activity.adapter.SYGMaiListAdapter;
import com.talvelio.android.start.activity.adapter.SYGQuListAdapter;
import com.talvelio.android.start.activity.adapter.SYGSongListAdapter;
import com.talvelio.android.start.activity.adapter.SYGTitleListAdapter;
import com.talvelio.android.view.AutoVerticalScrollTextView;
import com.talvelio.android.view.ImageLoaderPicture;
import com.talvelio.android.view.MyGridView;
import com.talvelio.frame.SygJsonProcessHelper;

/**
 * 随意送界面
 */
public class SuiYiShoppingActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView top_back;
    private TextView title_name;
    private TextView id_order_Text;
    private LinearLayout qs_map, list_layout;
    private RelativeLayout layout_orders;
    private EditText id_search_edit;
    private SharedPreferences sp;
    /**
     * Ticker counter; the shown order is number modulo the order count, so the counter keeps
     * growing rather than wrapping back to zero.
     */
    private int number = 0;
    private Handler mHandler;
    /**
     * Loop flag for the ticker thread; onDestroy sets it false, so the thread exits after its
     * current five-second sleep.
     */
    private boolean isRunning = true;
    /**
     * Latest index data; replaced when a 21 message arrives and read by the search and banner
     * taps.
     */
    private SuiYiGouData SuiyigouData = new SuiYiGouData();
    private ImageView syg_img, share;
    private TextView qs_num;
    protected DisplayImageOptions options1;
    /**
     * Ticker entries parsed from the buy-orders string in GetAllMessage and read on each 199 tick.
     */
    private String[] mBuyorders;
    private MyGridView main_title_List, help_mai_List, help_song_List, help_qu_List;
    private SYGMaiListAdapter mMaiadapter;
    private SYGQuListAdapter mQuadapter;
    private SYGSongListAdapter mSongadapter;
    private AutoVerticalScrollTextView verticalScrollTV;
    /**
     * Coordinates sent with the index request; empty means none was saved, and the task then falls
     * back to Const.latitude and Const.lontitude.
     */
    private String lat = "", lng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suiyishopping);
        // Options for the list adapters: the app icon shows while loading, for an empty URL and on
        // failure; images are cached in memory and on disk and decoded as RGB_565, which takes two
        // bytes per pixel instead of four.
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon)
                .showImageForEmptyUri(R.drawable.icon)
                .showImageOnFail(R.drawable.icon).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        init();
        sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        lat = sp.getString("lat", "");
        lng = sp.getString("lng", "");
        // A saved location skips the fix; otherwise the listener may fill Const before the task
        // reads it, but the request does not wait for a fix.
        if (lat == null || lat.equals("")) {
            initLocation();
        }
        showProgressDialog("数据加载中...");
        // mHandler is assigned below, after the task starts; this works because onPostExecute runs
        // on the main thread and cannot run until onCreate returns.
        new MyAsyncTask().execute("getindex");
        mHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                // Codes come from MyAsyncTask.onPostExecute: 0 for failure and 21 with a
                // SuiYiGouData in obj; a 7 falls to default and is ignored.
                switch (msg.what) {
                    case 0:
                        closeProgressDialog();
                        // 加载失败
                        Common.DisplayToast(SuiYiShoppingActivity.this, "数据加载失败", 1);
                        break;
                    case 21:
                        closeProgressDialog();
                        SuiyigouData = new SuiYiGouData();
                        SuiyigouData = (SuiYiGouData) msg.obj;
                        // Only ret "200" counts as success; any other value shows the server's msg
                        // text instead.
                        if (SuiyigouData.getRet().equals("200")) {
                            try {
                                // parseInt throws on a missing or non-numeric fee or weight, and
                                // the catch below turns that into the failure toast, skipping the
                                // title and the lists.
                                Const.SYGSHIPFEE = Integer.parseInt(SuiyigouData.getShip_fee());
                                Const.SYGWEIGHT = Integer.parseInt(SuiyigouData.getWeight_limit());
                                Const.SYG_DefaultDis = SuiyigouData.getAdd_distance();
                                Const.SYG_FINDESC = SuiyigouData.getDescription();
                                String sygtitle = SuiyigouData.getTitle();
                                // Keeps the current Const.SYGTITLE when the server sends an empty
                                // title or the literal text "null".
                                if (sygtitle != null && !sygtitle.equals("") && !sygtitle.equals("null")) {
                                    Const.SYGTITLE = sygtitle;
                                }
                                title_name.setText(Const.SYGTITLE);
                                GetAllMessage(SuiyigouData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Common.DisplayToast(SuiYiShoppingActivity.this, "数据加载失败", 1);
                            }
                        } else {
                            Common.DisplayToast(SuiYiShoppingActivity.this,
                                    SuiyigouData.getMsg(), 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void GetAllMessage(SuiYiGouData SuiyigouData) {
        if (SuiyigouData != null && !SuiyigouData.equals("")) {
            list_layout.setVisibility(LinearLayout.VISIBLE);
            qs_num.setText(SuiyigouData.getEmpnum());
            String url = SuiyigouData.getImage();
            if (url != null && !url.equals("") && !url.equals("null")) {

                ImageLoader.getInstance().displayImage(
                        url,
                        syg_img,
                        new ImageLoaderPicture(SuiYiShoppingActivity.this).getOptions(),
                        null);
            }
            // Turns the array-like text into plain entries, e.g. ["a1","b2"] becomes "a1,b2" and
            // then {"a1","b2"}; spaces inside entries are removed too. An empty string splits to
            // one empty entry, so the length test passes and the first-entry test decides whether
            // the ticker row is shown.
            mBuyorders = SuiyigouData.getBuy_orders().replace("[", "")
                    .replace("]", "").replace("\"", "").replace(" ", "")
                    .split(",");
            if (mBuyorders.length > 0) {
                if (mBuyorders[0].length() > 0) {
                    layout_orders.setVisibility(RelativeLayout.VISIBLE);
                    verticalScrollTV.setText(mBuyorders[0]);
                }
                // 每 5 秒滚动到下一条订单
                new Thread() {

                    @Override
                    public void run() {
                        while (isRunning) {
                            SystemClock.sleep(5000);
                            handler.sendEmptyMessage(199);
                        }
                    }
                }.start();
            }
            // Each adapter is built in its own try, so that bad or missing data for one grid, such
            // as a null category block, still leaves the other grids filled.
            try {
                SYGTitleListAdapter mTitleadapter = new SYGTitleListAdapter(SuiYiShoppingActivity.this, SuiyigouData.getSYGTypeList(), R.layout.syg_mian_title_list, imageLoader, options1);
                main_title_List.setAdapter(mTitleadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mMaiadapter = new SYGMaiListAdapter(SuiYiShoppingActivity.this, SuiyigouData.getCateData().getBuyData(), R.layout.suiyigou_list_mai_item, imageLoader, options1);
                help_mai_List.setAdapter(mMaiadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mSongadapter = new SYGSongListAdapter(SuiYiShoppingActivity.this, SuiyigouData.getCateData().getSendData(), R.layout.suiyigou_list_song_qu_item, imageLoader, options1);
                help_song_List.setAdapter(mSongadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mQuadapter = new SYGQuListAdapter(SuiYiShoppingActivity.this, SuiyigouData.getCateData().getGetData(), R.layout.suiyigou_list_song_qu_item, imageLoader, options1);
                help_qu_List.setAdapter(mQuadapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void init() {
        share = (ImageView) findViewById(R.id.share);
        share.setImageResource(R.drawable.title_right);
        share.setVisibility(ImageView.VISIBLE);
        top_back = (ImageView) findViewById(R.id.top_back);
        title_name = (TextView) findViewById(R.id.title_name);
        top_back.setOnClickListener(this);
        share.setOnClickListener(this);
        qs_num = (TextView) findViewById(R.id.qs_num);
        id_search_edit = (EditText) findViewById(R.id.id_search_edit);
        id_order_Text = (TextView) findViewById(R.id.id_order_Text);
        layout_orders = (RelativeLayout) findViewById(R.id.layout_orders);
        layout_orders.setOnClickListener(this);
        main_title_List = (MyGridView) findViewById(R.id.main_title_List);
        list_layout = (LinearLayout) findViewById(R.id.list_layout);
        qs_map = (LinearLayout) findViewById(R.id.qs_map);
        qs_map.setOnClickListener(this);
        verticalScrollTV = (AutoVerticalScrollTextView) findViewById(R.id.textview_auto_roll);
        syg_img = (ImageView) findViewById(R.id.syg_img);
        help_mai_List = (MyGridView) findViewById(R.id.help_mai_List);
        help_song_List = (MyGridView) findViewById(R.id.help_song_List);
        help_qu_List = (MyGridView) findViewById(R.id.help_qu_List);
        id_order_Text.setOnClickListener(this);
        syg_img.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ticker loop at its next wake-up and releases the location client if a fix was
        // still pending.
        isRunning = false;
        deactivate();
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
    }

    /**
     * Runs on the main thread for each 199 tick: it advances the scroll view and shows the next
     * entry, cycling through mBuyorders. With three entries, number goes 1, 2, 3, 4 and the shown
     * indexes are 1, 2, 0, 1.
     */
    private Handler handler = new Handler() {

        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 199:
                    verticalScrollTV.next();
                    number++;
                    verticalScrollTV.setText(mBuyorders[number % mBuyorders.length]);
                    break;
            }
        }

        ;
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.top_back:
                this.finish();
                break;
            case R.id.share:
                intent = new Intent(this, SygOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.qs_map:
                intent = new Intent(this, SygQsMapActivity.class);
                startActivity(intent);
                break;
            case R.id.id_order_Text:// 搜索按钮
                // Search needs at least one type, since the first type's key is sent as sygtype;
                // with none loaded the tap does nothing.
                if (SuiyigouData == null || SuiyigouData.getSYGTypeList() == null
                        || SuiyigouData.getSYGTypeList().isEmpty()) {
                    break;
                }
                intent = new Intent(this, SygHyBuyActivity_.class);
                intent.putExtra("sygtype", SuiyigouData.getSYGTypeList().get(0).getKey());
                intent.putExtra("wupname", id_search_edit.getText().toString().trim());
                startActivity(intent);
                // Cleared after launching, so that returning to this screen shows an empty search
                // box.
                id_search_edit.setText("");
                break;
            case R.id.layout_orders:
                intent = new Intent(this, SYGUseEveryActivity.class);
                startActivity(intent);
                break;
            case R.id.syg_img:
                intent = new Intent(this, XyrrBrowserActivity.class);
                intent.putExtra("wapTitle", "人人便利");
                // Opens the banner's link in the in-app browser; href comes from the last loaded
                // index data.
                intent.putExtra("wapUrl", SuiyigouData.getHref());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs one request per execute, chosen by params[0]: "getindex" fetches the index data and
     * "getdefault" fetches the default config. doInBackground returns a status string that
     * onPostExecute maps to a message code for mHandler.
     */
    class MyAsyncTask extends AsyncTask<String, String, String> {
        private PhpJsonBean resultphp;
        private SuiYiGouData messages;

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            if (params[0].equals("getdefault")) {
                resultphp = SygJsonProcessHelper.jsonProcess_defualt("get_difault_config");
                if (resultphp != null) {
                    res = "getdefaultok";
                } else {
                    res = "getdefaulterr";
                }
            } else if (params[0].equals("getindex")) {
                messages = new SuiYiGouData();
                // Falls back to the coordinates the location listener stored in Const, which hold
                // whatever was there before if no fix has arrived yet.
                if (lat == null || lat.equals("")) {
                    lat = Const.latitude;
                    lng = Const.lontitude;
                }
                messages = SygJsonProcessHelper.jsonProcess_getindex("get_index_info",
                        lat, lng);
                if (messages != null && !messages.equals("")) {
                    res = "getmessage";
                } else {
                    res = "getdefaulterr";
                }
            }
            // An unknown action returns an empty string, for which onPostExecute sends no message.
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("getdefaultok")) {
                Message msg = Message.obtain();
                msg.obj = resultphp;
                msg.what = 7;
                mHandler.sendMessage(msg);
            } else if (result.equals("getmessage")) {
                Message msg = Message.obtain();
                msg.obj = messages;
                msg.what = 21;
                mHandler.sendMessage(msg);
            } else if (result.equals("getdefaulterr")) {
                Message msg = Message.obtain();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }
    }

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Continuous high-accuracy updates every 2000 ms, with address lookup and active Wi-Fi
        // scanning and with mock locations refused; the listener stops the client after the first
        // usable fix.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 自定义定位监听方法
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // 定位成功
                    double Latitude = amapLocation.getLatitude();
                    double Longitude = amapLocation.getLongitude();
                    String addr = amapLocation.getPoiName();
                    // A zero latitude or longitude counts as no fix, so updates keep coming until
                    // both are non-zero; the result goes only into Const, not into lat, lng or the
                    // preferences.
                    if (Latitude != 0 && Longitude != 0) {
                        Const.latitude = String.valueOf(Latitude);
                        Const.lontitude = String.valueOf(Longitude);
                        deactivate();
                    }
                }
            }
        }
    };

    /**
     * Stops and destroys the location client. It is called from the listener after a fix and from
     * onDestroy, and when the client is already null it only sets the field to null again.
     */
    public void deactivate() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
