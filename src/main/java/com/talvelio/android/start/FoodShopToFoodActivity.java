/*
 * Shows one shop in three switchable panels (goods with an add-to-cart button, customer comments
 * with score filters, and a profile), and keeps the cart count and total in step with the
 * "cartnumprice" preferences and the Const fields. Each network request runs in ClassAsyncTask:
 * doInBackground stores its result in an activity field, and onPostExecute turns a result key into
 * a numbered message for mOwnHandler, whose switch in onCreate updates the views. Further pages of
 * goods and comments load on plain threads started from LazyScrollView bottom callbacks. Those
 * threads raise a page counter and post either the page or "emp" to a one-off Handler created on
 * the main thread. Views must be bound in init01..init03 before any result arrives, and init01
 * starts the first load.
 */
package com.talvelio.android.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.SpeedShoppingAdapter;
import com.talvelio.android.adapter.SpeedsShoppingItemAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.FoodshopToFoodData;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedsShoppingData;
import com.talvelio.android.view.BackUpDialog;
import com.talvelio.android.view.CircleImageView;
import com.talvelio.android.view.LazyScrollView;
import com.talvelio.android.view.MyGridView;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//美食店铺内商品页面
public class FoodShopToFoodActivity extends BaseActivity implements View.OnClickListener, SpeedShoppingAdapter.AddFoodToCart
{
    private LayoutInflater inflater; // 填充器

    /**
     * Static, so a second instance of this screen replaces it; each instance's own tasks post to
     * its mOwnHandler instead.
     * Message codes: 1 filtered comments, 2 all comments with scores, 4 shop info, 5 first goods
     * page, 7 cart totals, 8 load failure, 16 add-to-cart result.
     */
    public static Handler mHandler;

    /**
     * Handler built by this instance in onCreate; every ClassAsyncTask of this activity posts its
     * result here, so results reach the screen that started them.
     */
    private Handler mOwnHandler;

    /**
     * Rebuilt with a new SpeedShoppingAdapter each time the goods list changes rather than
     * notified, and each rebuild re-registers this activity as the add-to-cart callback.
     */
    private SpeedShoppingAdapter adapter;

    /**
     * Goods shown in the grid. The "initfoodView" task replaces it on a worker thread, and the
     * paging handler appends later pages to it on the main thread.
     */
    private List<ShopToFoodView> mShoppingList = new ArrayList<ShopToFoodView>();

    private ImageView top_back;// 返回键

    private CircleImageView top_imgs; // top头部图片

    private TextView title_name; // 商铺名字

    private TextView title_start_price; // 起送价格

    private TextView title_shipping_price; // 配送价格

    private TextView title_remark; // 通知备注

    private TextView cart_count;// 条目数量购物车

    private TextView food_all_price;// 购物车总额

    private LinearLayout cart_Settlement;// 结算

    /**
     * Holds only the most recently started task; initClassAndCityView starts two tasks and keeps
     * just the second.
     */
    ClassAsyncTask mClassAsyn;

    /**
     * Visible while a pull-to-refresh reload runs; handler cases 5 and 8 hide it again.
     */
    private View mHeaderView;// 下拉视图

    private View mFooterView;// 上拉视图

    private View mFooterView2;//商家评论

    private View pulldown_footer_loading;

    private View pulldown_footer_loading1;//商家评论

    private TextView pulldown_header_text;

    private ImageView top_share;

    private ImageView top_collection;

    private LazyScrollView waterfall_scroll;

    private MyGridView listView;

    private TextView list_null;

    private MyListView myListview;//商家评论



    private Button button_title1;

    private Button button_title2;

    private Button button_title3;


    private TextView tv_number01;

    private TextView tv_number02;

    private TextView tv_number03;

    RadioGroup main_radio;

    private RadioButton button01;

    private RadioButton button02;

    private RadioButton button03;

    private RadioButton button04;

    private LinearLayout speedshopping01;


    private RelativeLayout speedshopping03;




    String shopcategory = "";

    String pcate = "";

    String isself = "";

    String titleName = "";

    String siteid = "";

    private ProgressDialog mProgress = null;

    /**
     * Passed to every SpeedShoppingAdapter built here; nothing in this class assigns it after the
     * declaration, so it stays 0.
     */
    private int isDetails = 0;

    /**
     * Next goods page fetched by the getNewStringnewpost thread; the paging handler appends it to
     * mShoppingList when the page is not empty.
     */
    private List<ShopToFoodView> refLists = new ArrayList<ShopToFoodView>();

    private List<ShopCart> mCartList = new ArrayList<ShopCart>();//购物车集合

    /**
     * Lets only one goods reload or page load run at a time: it is set before the work starts and
     * cleared by the code that handles the result.
     */
    private boolean isLoadmore = false;

    /**
     * Same guard for the comment list: set when a comment page load starts and cleared when its
     * result or "emp" arrives.
     */
    private boolean isLoadmore1 = false;

    private int j = 0;

    private FrameLayout nodataid;

    private View nullview;//无数据页面

    /**
     * Last goods page loaded, counting from 1. Every fresh goods load resets it to 1 along with
     * totalPages; the comment list keeps its own commentRefs and commentPages.
     */
    public int currRefs = 1; // 当前刷新次数

    public int totalPages = 0;

    /**
     * Last comment page loaded, counting from 1; handler cases 1 and 2 reset it to 1 whenever a
     * filter is loaded afresh.
     */
    private int commentRefs = 1;

    /**
     * Total comment pages, computed as the ceiling of count over page size; paging stops once
     * commentRefs reaches it.
     */
    private int commentPages = 0;

    private int pagenum = 0;

    /**
     * Total item count from the last goods or comment response. The worker threads declare local
     * variables with the same name, so their own sums never touch this field.
     */
    private int threadcount = 0;

    /**
     * Cart totals kept as strings for display. They start at "0" and "0.00" and keep their last
     * value when a cart fetch fails or reports a non-"1" status.
     */
    private String Allnum = "0";

    private String AllPrice = "0.00";

    private RelativeLayout connect_error;

    private LinearLayout deallist;

    /**
     * The "cartnumprice" preferences where the cart count and price are stored under "cart_num"
     * and "cart_price".
     */
    SharedPreferences CartSp;

    SharedPreferences.Editor editor;

    SharedPreferences sp;

    /**
     * Add-to-cart reply. The background task writes it and handler case 16 reads it, because
     * message 16 carries no object.
     */
    ResultView mResult;

    private String imgurl;

    /**
     * Stays null until shop info arrives, so the share button does nothing before then.
     */
    private String shareContent;//分享内容

    /**
     * Comments panel, and also the scroll view whose bottom callback loads further comment pages.
     */
    private LazyScrollView speedshopping02;//商家评价

    LinearLayout manjian_layout; //满减布局

    TextView shop_manjian;       //满减文本

    /**
     * Filter sent with every later comment page, so paging follows the chosen tab: 0 for button01,
     * 3 for button02, 2 for button03, 1 for button04.
     */
    private int mFlags = 0;      //判断商家评价是那个


    private TextView send_time;

    private TextView send_phone;

    private TextView send_address;

    private TextView send_fuwu;

    private SpeedsShoppingItemAdapter speedsadapter;

    private ImageView send_call_phone;//打电话

    /**
     * Comments currently listed. The paging handler appends later pages to its list, so the
     * adapter always gets the full list loaded so far.
     */
    SpeedsShoppingData shopList=new SpeedsShoppingData();//分店评论信息

    /**
     * Holds the comment page just fetched by getNewStringnewpost2 until the paging handler merges
     * it into shopList.
     */
    SpeedsShoppingData reshopList=new SpeedsShoppingData();//分店评论信息

    /**
     * Shop profile. The "shopinfo" task replaces it, and the title_remark and button_title3 clicks
     * read it.
     */
    FoodshopToFoodData foodData=new FoodshopToFoodData();//店铺资料

    /**
     * Passed as the last argument of every get_shop_food_miao request; it stays "0" unless the
     * starting intent supplies a non-empty "firstfid".
     */
    private String firstfid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedshopping_new);

        inflater = getLayoutInflater();
        CartSp = getSharedPreferences("cartnumprice", 0);
        sp = getSharedPreferences("loginInfo", 0);
        // The user and zone ids are loaded into Const before any task starts, because the getcart
        // and addcart requests read them from there.
        Const.ZONEID = sp.getString("zoneid", "");
        Const.UID = sp.getString("uid", "");

        // Reset here; the cart click sets it to 1 just before opening MenuFragmentActivity.
        Const.INTOSTART = 0;
        // init01 also starts the first load. Its results arrive through onPostExecute, which runs
        // on the main thread and so cannot run before onCreate returns and the handler below is
        // set.
        init01();
        init02();
        init03();

        // Both fields point at the same handler: mOwnHandler for this instance's tasks, mHandler
        // for code reached through the static field.
        mHandler = mOwnHandler = new Handler() // 处理异步加载结果
        {
            public void handleMessage(android.os.Message msg)
            {
                switch (msg.what)
                {
                    // Filtered comments (tabs 2 to 4). Handled like case 2, except that the score
                    // figures and tab counts stay as they were.
                    case 1:
                        closeProgressDialog();
                        shopList = new SpeedsShoppingData();
                        shopList = (SpeedsShoppingData)msg.obj;
                        if (shopList != null)
                        {
                            // Status "0" shows the empty-list text and "1" shows the list; any
                            // other status leaves both views as they were.
                            if (shopList.getStatus().equals("0"))
                            {
                                list_null.setVisibility(View.VISIBLE);
                                myListview.setVisibility(View.GONE);
                            }
                            else if (shopList.getStatus().equals("1"))
                            {
                                list_null.setVisibility(View.GONE);
                                myListview.setVisibility(View.VISIBLE);

                                speedsadapter = new SpeedsShoppingItemAdapter(FoodShopToFoodActivity.this, shopList.getSpeeds(),
                                        R.layout.speedsshopping_order2_listitem);
                                myListview.setAdapter(speedsadapter);

                                isLoadmore1 = false;

                                threadcount = Integer.parseInt(shopList.getCount());

                                // Page count is the ceiling of count over per-page size. For
                                // example, 23 comments at 10 a page gives 23 % 10 = 3 > 0, so 2 +
                                // 1 = 3 pages; 20 comments gives exactly 2. The per-page size must
                                // be a non-zero integer string.
                                if (threadcount % Integer.parseInt(shopList.getNumber()) > 0)
                                {
                                    commentPages = (threadcount / Integer.parseInt(shopList.getNumber())) + 1;
                                }
                                else
                                {
                                    commentPages = (threadcount / Integer.parseInt(shopList.getNumber()));
                                }
                                commentRefs = 1;
                                // Installs the bottom-scroll listener that loads comment page
                                // commentRefs + 1 with the current mFlags filter.
                                InitLayout2();
                            }
                        }
                        break;
                    case 2:
                        closeProgressDialog();
                        shopList = new SpeedsShoppingData();
                        shopList = (SpeedsShoppingData)msg.obj;
                        // The list is made visible before the status check, so a status other than
                        // "0" or "1" leaves it shown.
                        myListview.setVisibility(View.VISIBLE);
                        if (shopList != null)
                        {
                            if (shopList.getStatus().equals("0"))
                            {
                                list_null.setVisibility(View.VISIBLE);
                                myListview.setVisibility(View.GONE);
                            }
                            else if (shopList.getStatus().equals("1"))
                            {
                                list_null.setVisibility(View.GONE);
                                myListview.setVisibility(View.VISIBLE);
                                // "#.#" keeps at most one decimal and drops a trailing zero, so
                                // 4.37 shows as "4.4" and 5.0 as "5".
                                DecimalFormat   df   =new DecimalFormat("#.#");
                                double shop1=Double.parseDouble(shopList.getmScore());
                                double shop2=Double.parseDouble(shopList.getmScore1());
                                double shop3=Double.parseDouble(shopList.getmScore2());
                                tv_number01.setText(df.format(shop1));
                                tv_number02.setText(df.format(shop2));
                                tv_number03.setText(df.format(shop3));
                                // Each tab label carries its count, for example "好评(12)" when the
                                // response reports 12 best-score comments.
                                button01.setText("全部(" + shopList.getAll() + ")");
                                button02.setText("好评(" + shopList.getScore_best() + ")");
                                button03.setText("中评(" + shopList.getScore_good() + ")");
                                button04.setText("差评(" + shopList.getScore_bad() + ")");

                                speedsadapter = new SpeedsShoppingItemAdapter(FoodShopToFoodActivity.this, shopList.getSpeeds(),
                                        R.layout.speedsshopping_order2_listitem);
                                myListview.setAdapter(speedsadapter);

                                isLoadmore1 = false;

                                threadcount = Integer.parseInt(shopList.getCount());

                                if (threadcount % Integer.parseInt(shopList.getNumber()) > 0)
                                {
                                    commentPages = (threadcount / Integer.parseInt(shopList.getNumber())) + 1;
                                }
                                else
                                {
                                    commentPages = (threadcount / Integer.parseInt(shopList.getNumber()));
                                }
                                commentRefs = 1;
                                InitLayout2();
                            }
                        }
                        break;


                    // Shop info: fills the header, the discount line, the share text and the
                    // profile panel.
                    case 4:
                        foodData = new FoodshopToFoodData();
                        foodData = (FoodshopToFoodData)msg.obj;
                        closeProgressDialog();
                        if (foodData!= null)
                        {
                            title_name.setText(foodData.getSitename());
                            title_start_price.setText(foodData.getFreeship_amount());
                            title_shipping_price.setText(foodData.getShipfee());
                            title_remark.setText(foodData.getNotice());
                            imageLoader.displayImage(foodData.getLogo(), top_imgs, options);

                            // The discount row is hidden when the value is null, empty or the
                            // literal text "null".
                            if (foodData.getFull_discount() == null || foodData.getFull_discount().equals("") || foodData.getFull_discount().equals("null"))
                            {
                                manjian_layout.setVisibility(View.GONE);
                            }
                            else
                            {
                                shop_manjian.setText(foodData.getFull_discount());
                                manjian_layout.setVisibility(View.VISIBLE);
                            }

                            // Share text is the shop name plus a tag built from the app name;
                            // top_share only acts once this is non-empty.
                            shareContent = foodData.getSitename() + "  \n来自#" + getString(R.string.app_name) + "Android客户端# ";
                            imgurl = foodData.getLogo();

                            // Service times are minutes after midnight divided down to whole
                            // hours, so any minutes are dropped: 570 and 1290 give "9:00-21:00".
                            // Unlike the title_remark click, this parse has no catch around it.
                            int str1 = Integer.parseInt(foodData.getService_time_start()) / 60;
                            int str2 = Integer.parseInt(foodData.getService_time_end()) / 60;
                            send_time.setText(str1 + ":00" + "-" + str2 + ":00");
                            send_phone.setText(foodData.getPhone());
                            send_address.setText(foodData.getAddress());
                            String send = foodData.getSend();
                            // "0" and "1" pick the delivery label; any other value leaves the
                            // previous text.
                            if (send.equals("0"))
                            {
                                send_fuwu.setText("人人骑士");
                            }
                            else if (send.equals("1"))
                            {
                                send_fuwu.setText("商家");
                            }

                        }
                        break;


                    // First goods page. The totals come from the first item when there is one; an
                    // empty list keeps the previous totals. This case hides the pull-to-refresh
                    // header and resets paging to page 1.
                    case 5:
                        mShoppingList = (List<ShopToFoodView>)msg.obj;
                        closeProgressDialog();
                        // The adapter is rebuilt on the new list and this activity re-registered,
                        // so the add buttons on the fresh rows call GetAddFoodToCart.
                        adapter = new SpeedShoppingAdapter(FoodShopToFoodActivity.this, isDetails, mShoppingList, R.layout.start_childs,
                                options, imageLoader);
                        adapter.SetAddFoodToCart(FoodShopToFoodActivity.this);
                        listView.setAdapter(adapter);

                        if (mShoppingList.size() > 0)
                        {
                            threadcount = Integer.parseInt((mShoppingList.get(0).getThreadcount()));
                            totalPages = Integer.parseInt((mShoppingList.get(0).getPagenum()));
                        }
                        isLoadmore = false;
                        mHeaderView.setVisibility(View.GONE);

                        currRefs = 1;
                        // Installs the goods scroll listener for top refresh and bottom paging.
                        InitLayout();

                        break;

                    // Cart totals from the getcart request, shown and then stored both in Const
                    // and in preferences.
                    case 7:
                        mCartList = (List<ShopCart>)msg.obj;
                        if (mCartList != null && mCartList.size() > 0)
                        {
                            // Only a first entry whose result status is "1" updates the totals;
                            // otherwise the previous Allnum and AllPrice are shown and stored
                            // again.
                            if (mCartList.get(0).getmResultView().getStatus().equals("1"))
                            {
                                Allnum = mCartList.get(0).getAllnum();
                                AllPrice = mCartList.get(0).getAllmoney();
                            }
                        }
                        cart_count.setText(String.valueOf(Allnum));
                        food_all_price.setText(String.valueOf(AllPrice));

                        editor = CartSp.edit();
                        // Allnum must parse as an int and AllPrice as a float, because they are
                        // stored as those types under "cart_num" and "cart_price".
                        Const.CARTNUM = Integer.parseInt(Allnum);
                        Const.CARTPRICE = Float.parseFloat(AllPrice);
                        editor.putInt("cart_num", Const.CARTNUM);
                        editor.putFloat("cart_price", Const.CARTPRICE);
                        editor.commit();
                        break;

                    // Any request whose result was null ends here. The refresh header is hidden
                    // and isLoadmore cleared only if a pull-to-refresh was showing.
                    case 8:
                        closeProgressDialog();
                        if (mHeaderView.getVisibility() == View.VISIBLE)
                        {
                            isLoadmore = false;
                            mHeaderView.setVisibility(View.GONE);
                        }
                        Common.DisplayToast(FoodShopToFoodActivity.this, "没有相关数据", 1);
                        break;

                    // Add-to-cart reply. On success the totals are updated locally rather than
                    // fetched again.
                    case 16:
                        closeProgressDialog();
                        if (mResult.getStatus() != null && !mResult.getStatus().equals("null") && mResult.getStatus().equals("1"))
                        {
                            // One unit added: the count goes up by one and the price by
                            // Const.ADDPRICE, which GetAddFoodToCart set. For example, 12.5 + 3.0
                            // gives 15.5, shown as "15.50" through the "0.00" format.
                            Const.CARTNUM++;
                            Common.DisplayToast(FoodShopToFoodActivity.this, mResult.getSucess(), 2);
                            cart_count.setText(String.valueOf(Const.CARTNUM));
                            Const.CARTPRICE = Const.CARTPRICE + Const.ADDPRICE;
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String price = decimalFormat.format(Const.CARTPRICE);// 格式化小数
                            food_all_price.setText(String.valueOf(price));
                            editor = CartSp.edit();
                            editor.putInt("cart_num", Const.CARTNUM);
                            editor.putFloat("cart_price", Const.CARTPRICE);
                            editor.commit();
                        }
                        else if (mResult.getStatus() != null && !mResult.getStatus().equals("null") && mResult.getStatus().equals("0"))
                        {
                            Common.DisplayToast(FoodShopToFoodActivity.this, mResult.getFail(), 2);
                        }
                        else
                        {
                            closeProgressDialog();
                        }
                        break;

                }
            }

        };

    }

    /**
     * Binds the profile panel; the call icon dials whatever number that panel shows.
     */
    private void init03()
    {
        send_time=(TextView)findViewById(R.id.send_time);
        send_phone=(TextView)findViewById(R.id.send_phone);
        send_address=(TextView)findViewById(R.id.send_address);
        send_fuwu=(TextView)findViewById(R.id.send_fuwu);
        send_call_phone=(ImageView)findViewById(R.id.send_call_phone);
        send_call_phone.setOnClickListener(this);
    }



    /**
     * Binds the comments panel: the score figures, the four filter radio buttons, the comment list
     * and its empty text, plus the three panel tabs.
     */
    private  void init02()
    {
        tv_number01=(TextView)findViewById(R.id.tv_number01);
        tv_number02=(TextView)findViewById(R.id.tv_number02);
        tv_number03=(TextView)findViewById(R.id.tv_number03);

        main_radio=(RadioGroup)findViewById(R.id.main_radio);
        button01=(RadioButton)findViewById(R.id.button01);
        button02=(RadioButton)findViewById(R.id.button02);
        button03=(RadioButton)findViewById(R.id.button03);
        button04=(RadioButton)findViewById(R.id.button04);
        myListview = (MyListView)findViewById(R.id.listview);
        list_null=(TextView)findViewById(R.id.list_null);

        speedshopping01=(LinearLayout)findViewById(R.id.speedshopping01);
        speedshopping02=(LazyScrollView)findViewById(R.id.speedshopping02);
        speedshopping03=(RelativeLayout)findViewById(R.id.speedshopping03);
        button_title1 = (Button)findViewById(R.id.button_title1);
        button_title2 = (Button)findViewById(R.id.button_title2);
        button_title3 = (Button)findViewById(R.id.button_title3);
        button_title1.setOnClickListener(this);
        button_title2.setOnClickListener(this);
        button_title3.setOnClickListener(this);
        button01.setOnClickListener(this);
        button02.setOnClickListener(this);
        button03.setOnClickListener(this);
        button04.setOnClickListener(this);
    }

    /**
     * Binds the header, the cart bar and the goods grid, reads the intent extras, and starts the
     * first shop-info and goods load.
     */
    private void init01()
    {
        title_name = (TextView)findViewById(R.id.title_names); // 商铺名字
        title_start_price = (TextView)findViewById(R.id.title_start_price); // 起送价格
        title_shipping_price = (TextView)findViewById(R.id.title_shipping_price); // 配送价格
        title_remark = (TextView)findViewById(R.id.title_remark);  //通知备注

        title_remark.setOnClickListener(this);

        top_back = (ImageView)findViewById(R.id.top_backs); // 返回键
        top_share = (ImageView)findViewById(R.id.top_share);
        top_collection = (ImageView)findViewById(R.id.top_collection);
        top_imgs = (CircleImageView)findViewById(R.id.top_imgs);//头部图片
        button_title1 = (Button)findViewById(R.id.button_title1);
        button_title2 = (Button)findViewById(R.id.button_title2);
        button_title3 = (Button)findViewById(R.id.button_title3);
        button_title1.setOnClickListener(this);
        button_title2.setOnClickListener(this);
        button_title3.setOnClickListener(this);

        manjian_layout = (LinearLayout)findViewById(R.id.manjian_layout);
        shop_manjian = (TextView)findViewById(R.id.shop_manjian);

        mHeaderView = (View)findViewById(R.id.mHeaderView); // 头视图
        pulldown_header_text = (TextView)findViewById(R.id.pulldown_header_text);
        pulldown_header_text.setText("刷新中...");

        mFooterView = (View)findViewById(R.id.mFooterView);// 尾视图
        mFooterView2 = (View)findViewById(R.id.mFooterView2);// 尾视图(商家评论)

        pulldown_footer_loading = (View)findViewById(R.id.pulldown_footer_loading);

        pulldown_footer_loading1 = (View)findViewById(R.id.pulldown_footer_loading1);

        waterfall_scroll = (LazyScrollView)findViewById(R.id.waterfall_scroll);

        cart_Settlement = (LinearLayout)findViewById(R.id.cart_Settlement);
        cart_count = (TextView)findViewById(R.id.cart_count);
        food_all_price = (TextView)findViewById(R.id.food_all_price);
        cart_Settlement.setOnClickListener(this);
        cart_count.setOnClickListener(this);

        // Without extras, siteid stays "" and every request goes out with an empty shop id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            titleName = bundle.getString("titlename");
            title_name.setText(titleName);
            siteid = bundle.getString("siteid");

            // An empty or missing "firstfid" extra keeps the default "0".
            try
            {
                String getfid=bundle.getString("firstfid");
                if(getfid!=null&&!getfid.equals(""))
                {
                    firstfid=getfid;
                }
            }
            catch (Exception e){

            }

        }
        listView = (MyGridView)findViewById(R.id.pulldownview);

        deallist = (LinearLayout)findViewById(R.id.deallist);
        nodataid = (FrameLayout)findViewById(R.id.nodataid);// 无数据
        connect_error = (RelativeLayout)findViewById(R.id.connect_error);// 连接失败

        // The no-data view is inflated once and added to its frame container here.
        nullview = inflater.inflate(R.layout.null_value, null); // 无数据布局

        nodataid.addView(nullview); // 无数据

        // The dialog opened here is closed by handler case 4, 5 or 8 when a result arrives.
        showProgressDialog("正在加载中...");
        initClassAndCityView();

        // Tapping the connection-error view retries the full first load.
        connect_error.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showProgressDialog("正在加载中...");
                initClassAndCityView();
            }
        });

        // Attaches an adapter over the still-empty list so the grid has one before the first page
        // arrives; case 5 replaces it.
        adapter = new SpeedShoppingAdapter(this, isDetails, mShoppingList, R.layout.start_childs, options, imageLoader);
        adapter.SetAddFoodToCart(this);
        listView.setAdapter(adapter);

        top_back.setOnClickListener(this);
        top_share.setOnClickListener(this);
        top_collection.setOnClickListener(this);

    }


    /**
     * Wires the goods scroll view: reaching the top reloads page 1 through refuseInit, and
     * reaching the bottom loads the next page.
     */
    private void InitLayout()
    {
        // 初始化加载更多
        waterfall_scroll.getView();
        waterfall_scroll.setOnScrollListener(new LazyScrollView.OnScrollListener()
        {
            @Override
            public void onTop()
            {
                // The reload is closed by handler case 5 (or case 8 while the header shows), which
                // clears isLoadmore so a later pull can run.
                if (!isLoadmore)
                {
                    isLoadmore = true;
                    mHeaderView.setVisibility(View.VISIBLE);
                    refuseInit(); // 刷新
                }
            }

            @Override
            public void onScroll()
            {

            }

            @Override
            public void onBottom()
            {
                // A page is requested only when no load is running and pages remain. For example,
                // with currRefs 2 and totalPages 3, one more page is fetched.
                if (!isLoadmore && currRefs < totalPages)
                {
                    isLoadmore = true;
                    mFooterView.setVisibility(View.VISIBLE); // 显示加载视图
                    pulldown_footer_loading.setVisibility(View.VISIBLE);

                    // The Handler is created here on the main thread, so handleMessage runs on it
                    // even though the fetch thread posts to it.
                    getNewStringnewpost(new Handler() // 异步加载数据
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            // "emp" means no page was added. Any other object means refLists holds
                            // the new page, and the same list was also sent as msg.obj.
                            if (!"emp".equals(msg.obj.toString()))
                            {

                                isLoadmore = false;
                                mShoppingList.addAll(refLists); // 集合连接
                                mFooterView.setVisibility(View.GONE); // 隐藏
                                pulldown_footer_loading.setVisibility(View.GONE); //隐藏
                                // 重新生成adapter
                                adapter = new SpeedShoppingAdapter(FoodShopToFoodActivity.this, isDetails, mShoppingList, R.layout.start_childs,
                                        options, imageLoader);
                                adapter.SetAddFoodToCart(FoodShopToFoodActivity.this);
                                listView.setAdapter(adapter);

                                // Totals are read again from the first item, so a changed server
                                // count takes effect for the next bottom check.
                                threadcount = Integer.parseInt((mShoppingList.get(0).getThreadcount()));
                                totalPages = Integer.parseInt((mShoppingList.get(0).getPagenum()));

                            }
                            else
                            {
                                isLoadmore = false;
                                mFooterView.setVisibility(View.GONE);// 隐藏
                                pulldown_footer_loading.setVisibility(View.GONE); // 隐藏
                                // The network toast appears only when the fetch returned null; an
                                // empty page ends quietly.
                                if (refLists == null)
                                {
                                    Common.DisplayToast(FoodShopToFoodActivity.this, "请检查网络！", 1);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Wires the comments scroll view: only the bottom callback acts, loading the next comment page
     * with the current filter.
     */
    private void InitLayout2()
    {
        // 初始化加载更多
        speedshopping02.getView();
        speedshopping02.setOnScrollListener(new LazyScrollView.OnScrollListener()
        {
            @Override
            public void onTop()
            {
                // 评论列表无下拉刷新
            }

            @Override
            public void onScroll()
            {

            }

            @Override
            public void onBottom()
            {
                // Same rule as goods paging: for example, 3 comment pages with commentRefs 1
                // allows two more loads.
                if (!isLoadmore1 && commentRefs < commentPages)
                {
                    isLoadmore1 = true;
                    mFooterView2.setVisibility(View.VISIBLE); // 显示加载视图
                    pulldown_footer_loading1.setVisibility(View.VISIBLE);

                    getNewStringnewpost2(new Handler() // 异步加载数据
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            if (!"emp".equals(msg.obj.toString()))
                            {

                                isLoadmore1 = false;
                                // The new page is merged into shopList's own list, so the rebuilt
                                // adapter shows every comment page loaded so far.
                                shopList.getSpeeds().addAll(reshopList.getSpeeds()); // 集合连接
                                mFooterView2.setVisibility(View.GONE); // 隐藏
                                pulldown_footer_loading1.setVisibility(View.GONE); //隐藏
                                // 重新生成adapter
                                list_null.setVisibility(View.GONE);
                                myListview.setVisibility(View.VISIBLE);
                                speedsadapter = new SpeedsShoppingItemAdapter(FoodShopToFoodActivity.this, shopList.getSpeeds(),
                                        R.layout.speedsshopping_order2_listitem);
                                myListview.setAdapter(speedsadapter);

                                // The page count is worked out again from the merged data with the
                                // same ceiling rule as handler cases 1 and 2.
                                threadcount =Integer.parseInt(shopList.getCount());

                                if (threadcount % Integer.parseInt(shopList.getNumber()) > 0)
                                {
                                    commentPages = (threadcount / Integer.parseInt(shopList.getNumber())) + 1;
                                }
                                else
                                {
                                    commentPages = (threadcount / Integer.parseInt(shopList.getNumber()));
                                }

                            }
                            else
                            {
                                isLoadmore1 = false;
                                mFooterView2.setVisibility(View.GONE);// 隐藏
                                pulldown_footer_loading1.setVisibility(View.GONE); // 隐藏
                                // Warns only when shopList has no list at all; a valid but empty
                                // page ends quietly.
                                if (shopList.getSpeeds() == null)
                                {
                                    Common.DisplayToast(FoodShopToFoodActivity.this, "请检查网络！", 1);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on a new thread: waits two seconds, advances currRefs, and posts either the next goods
     * page or "emp" to the handler. An exception sends no message, so the footer stays shown and
     * isLoadmore stays true.
     */
    public void getNewStringnewpost(final Handler handler)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(2000);
                    // The counter moves before the fetch and is moved back when the page comes
                    // back empty, so a failed page can be requested again.
                    currRefs = currRefs + 1; // 页码加1
                    int fy=0;
                    if ((mShoppingList != null) && mShoppingList.size() > 0)
                    {
                        int threadcount = Integer.parseInt((mShoppingList.get(0).getThreadcount()));
                        int pagenum = Integer.parseInt((mShoppingList.get(0).getPagenum()));
                        // Page count from the first item is the ceiling of the total over the page
                        // size. For example, 45 items at 20 a page gives 2 + 1 = 3. An empty list
                        // leaves fy at 0, so "emp" is sent.
                        fy = threadcount / pagenum + (threadcount % pagenum > 0 ? 1 : 0);
                    }
                    if (fy >= currRefs)
                    {
                        // Same arguments as the first load in initClassAndCityView, except that
                        // the page number is currRefs.
                        refLists = JsonProcessHelper.jsonProcess_getshopfoodmiao("get_shop_food_miao", siteid, "0", "0", "1",
                                currRefs + "",firstfid);
                        if ((refLists != null) && (refLists.size() > 0))
                        {
                            handler.obtainMessage(0, refLists).sendToTarget();// 将信息加载进去
                        }
                        else
                        {
                            handler.obtainMessage(0, "emp").sendToTarget();
                            currRefs = currRefs - 1;
                        }
                    }
                    else
                    {
                        // This branch sends "emp" without moving currRefs back.
                        handler.obtainMessage(0, "emp").sendToTarget();
                    }
                }
                catch (Exception e)
                {
                    // Clears the thread's interrupt flag, which the sleep may have left set.
                    Thread.interrupted();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Comment counterpart of getNewStringnewpost. It advances commentRefs and fetches that page
     * with the filter held in mFlags.
     */
    public void getNewStringnewpost2(final Handler handler)    //商家评论
    {
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(2000);
                    commentRefs = commentRefs + 1; // 页码加1
                    int fy=0;
                    // shopList's comment list must be non-null here; an empty list leaves fy at 0,
                    // so "emp" is sent.
                    if (shopList != null&&shopList.getSpeeds().size()>0)
                    {
                        int threadcount = Integer.parseInt(shopList.getCount());
                        int pagenum = Integer.parseInt(shopList.getNumber());
                        fy = threadcount / pagenum + (threadcount % pagenum > 0 ? 1 : 0);
                    }
                    if (fy >= commentRefs)
                    {
                        reshopList=new SpeedsShoppingData();
                        reshopList = JsonProcessHelper.jsonProcess_getshopcomment("get_shop_comment_new", siteid, mFlags+"", commentRefs+"");
                        // A page is accepted only with status "1" and at least one comment;
                        // anything else sends "emp" and moves commentRefs back.
                        if(reshopList!=null&&reshopList.getStatus().equals("1")&&reshopList.getSpeeds().size() > 0&&reshopList.getSpeeds()!=null&&!reshopList.getSpeeds().equals("")){
                            handler.obtainMessage(0, reshopList).sendToTarget();// 将信息加载进去
                        }
                        else
                        {
                            handler.obtainMessage(0, "emp").sendToTarget();
                            commentRefs = commentRefs - 1;
                        }
                    }
                    else
                    {
                        handler.obtainMessage(0, "emp").sendToTarget();
                    }
                }
                catch (Exception e)
                {
                    Thread.interrupted();
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Cart totals are fetched each time the screen comes to the front, for example after returning
     * from the cart screen, and arrive as handler case 7.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mClassAsyn = new ClassAsyncTask();
        mClassAsyn.execute(new String[] {"initcartView"});

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the sharing SDK that the share click starts.
        ShareSDK.stopSDK(this);
    }

    private void refuseInit()
    {
        // Pull-to-refresh reuses the full first load, shop info included.
        initClassAndCityView();
    }

    /**
     * Called by the goods adapter when an item's add button is tapped; it adds one unit of item
     * fid at the given price.
     */
    @Override
    public void GetAddFoodToCart(String fid, float price)
    {
        showProgressDialog("正在加载中...");
        if (Common.isNetworkConnected(FoodShopToFoodActivity.this))
        {
            // The price is kept in Const before the request so handler case 16 can add it to the
            // total once the server accepts.
            Const.ADDPRICE = price;
            mClassAsyn = new ClassAsyncTask();
            mClassAsyn.execute(new String[] {"initAddCartView", Const.UID, fid, "1"});
        }
        else
        {
            closeProgressDialog();
            Common.DisplayToast(FoodShopToFoodActivity.this, "通信失败,请检查网络!", 1);
        }
    }

    /* 初始化店铺资料及商品 异步 */
    void initClassAndCityView()
    {
        // Starts two tasks: shop info (message 4) and page 1 of goods (message 5), whose arguments
        // are siteid, "0", "0", "1" and the page "1". mClassAsyn ends up holding only the goods
        // task.
        if (Common.isNetworkConnected(this))
        {
            mClassAsyn = new ClassAsyncTask();
            mClassAsyn.execute(new String[] {"shopinfo",siteid});
            mClassAsyn = new ClassAsyncTask();
            mClassAsyn.execute(new String[] {"initfoodView", siteid, "0", "0", "1", "1"});
            connect_error.setVisibility(View.GONE);
            deallist.setVisibility(View.VISIBLE);

        }
        else
        {
            // Offline: the error view, which retries on tap, replaces the content list.
            closeProgressDialog();
            Common.DisplayToast(this, "通信失败,请检查网络!", 1);
            connect_error.setVisibility(View.VISIBLE);
            deallist.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed()
    {
        // Finishes directly; onKeyDown has already cancelled any running task by the time this
        // runs.
        finish();
    }

    /* 异步类 */
    class ClassAsyncTask extends AsyncTask<String, String, String> // 异步获取内容
    {
        /**
         * Comment result shared by the "shopcomment" and "shopcomment1" branches, and sent as the
         * object of message 2 or 1.
         */
        SpeedsShoppingData datas=new SpeedsShoppingData();
        /**
         * params[0] picks the request and the rest are its arguments. Results are written to
         * activity fields from the background thread and read again in onPostExecute. An unknown
         * key returns "", which onPostExecute matches to no message.
         */
        @Override
        protected String doInBackground(String... params)
        {
            String res = "";

            if (params[0].equals("shopinfo"))
            {
                // A null reply maps to "mi_error"; anything else, even a partly filled object,
                // goes to handler case 4.
                foodData = new FoodshopToFoodData();
                foodData = JsonProcessHelper.jsonProcess_getshopinfo("get_shop_info", params[1]);
                if ((foodData != null))
                {
                    res = "state_topFlash";
                }
                else
                {
                    res = "mi_error";
                }

            }
            else if (params[0].equals("shopcomment"))
            {
                datas = new SpeedsShoppingData();
                // The arguments are the shop id, the score filter and the page number, as sent by
                // the onClick tabs.
                datas = JsonProcessHelper.jsonProcess_getshopcomment("get_shop_comment_new", params[1], params[2], params[3]);
                if (datas != null)
                {
                    res = "shopcomment";
                }
                else
                {
                    res = "mi_error";
                }

            }
            else if (params[0].equals("shopcomment1"))
            {
                datas = new SpeedsShoppingData();
                datas = JsonProcessHelper.jsonProcess_getshopcomment("get_shop_comment_new", params[1], params[2], params[3]);
                if (datas != null)
                {
                    res = "shopcomment1";
                }
                else
                {
                    res = "mi_error";
                }

            }

            else if (params[0].equals("initfoodView"))
            {
                mShoppingList = new ArrayList<ShopToFoodView>();
                // A null list gives "mi_error"; an empty list still reaches handler case 5 and
                // shows an empty grid.
                mShoppingList = JsonProcessHelper.jsonProcess_getshopfoodmiao("get_shop_food_miao", params[1], params[2], params[3],params[4], params[5],firstfid);
                if ((mShoppingList != null))
                {
                    res = "state_zt";
                }
                else
                {
                    res = "mi_error";
                }

            }
            else if (params[0].equals("initcartView"))
            {
                mCartList = new ArrayList<ShopCart>();
                // Uses the ids loaded into Const in onCreate, not any value from params.
                mCartList = JsonProcessHelper.jsonProcess_getcartfood("getcart", Const.UID, Const.ZONEID);
                if ((mCartList != null))
                {
                    res = "state_cartview";
                }
                else
                {
                    res = "mi_error";
                }
            }
            else if (params[0].equals("initAddCartView"))
            {
                mResult = new ResultView();
                // The arguments are the user id, the item id and the quantity, which
                // GetAddFoodToCart always sends as "1".
                mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart", params[1], params[2], params[3]);
                if ((mResult != null))
                {
                    res = "state_status";
                }
                else
                {
                    res = "mi_error";
                }
            }
            return res;
        }

        /**
         * Runs on the main thread and maps the result string to a mOwnHandler message:
         * "state_topFlash" 4, "shopcomment" 2, "shopcomment1" 1, "state_zt" 5, "state_status" 16,
         * "state_cartview" 7, "mi_error" 8.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (result.equals("state_topFlash")) // 店铺资料
            {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = foodData;
                mOwnHandler.sendMessage(msg);
            }
            else if (result.equals("shopcomment")) // 商家评论
            {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = datas;
                mOwnHandler.sendMessage(msg);
            }
            else if (result.equals("shopcomment1")) // 商家评论
            {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = datas;
                mOwnHandler.sendMessage(msg);
            }
            else if (result.equals("state_zt"))
            {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = mShoppingList;
                mOwnHandler.sendMessage(msg);
            }
            else if (result.equals("state_status"))
            {
                // No object is attached; case 16 reads the mResult field directly.
                Message msg = Message.obtain();
                msg.what = 16;
                mOwnHandler.sendMessage(msg);
            }
            else if (result.equals("state_cartview"))
            {
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = mCartList;
                mOwnHandler.sendMessage(msg);
            }
            else if (result.equals("mi_error"))
            {
                Message msg = Message.obtain();
                msg.what = 8;
                mOwnHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.cart_Settlement:
            case R.id.cart_count:
                // The cart opens only when the count text is non-empty and not "0"; the text is
                // set by handler cases 7 and 16.
                if (cart_count.getText().toString().length() > 0 && !cart_count.getText().toString().equals("0"))
                {
                    Intent intent = new Intent(FoodShopToFoodActivity.this, MenuFragmentActivity.class);
                    Const.INTOSTART = 1;
                    startActivity(intent);
                }
                else
                {
                    Common.DisplayToast(FoodShopToFoodActivity.this, "购物车为空", 1);
                }

                break;
            case R.id.top_backs:
                finish();
                break;
            case R.id.top_share:
                if (shareContent != null && !shareContent.equals(""))
                {
                    // The SDK is started on each tap and stopped in onDestroy; the shared link is
                    // built from siteid.
                    ShareSDK.initSDK(this);
                    showShare_film(false, null, shareContent, imgurl, "http://www.foodshop.example/Mobile/Shop/index?sid=" + siteid);
                }
                break;
            case R.id.top_collection:
                Common.DisplayToast(FoodShopToFoodActivity.this, "收藏", 1);
                break;
            case R.id.title_remark:
                if (foodData != null)
                {
                    String ggvalue = foodData.getNotice();
                    if (ggvalue != null && !ggvalue.equals(""))
                    {
                        String time="";
                        // The time parse is wrapped in a try, so bad service times leave the
                        // dialog's time text empty.
                        try
                        {
                            int str1 = Integer.parseInt(foodData.getService_time_start()) / 60;
                            int str2 = Integer.parseInt(foodData.getService_time_end()) / 60;
                            time=str1 + ":00" + "-" + str2 + ":00";
                        }
                        catch (Exception e){

                        }

                        // Only a non-empty notice opens the dialog; it also shows the name, sale
                        // text, hours and score.
                        upspmcDialog(ggvalue, foodData.getSitename(), foodData.getShop_sale(), time, foodData.getScore());
                    }

                }

                break;


            // The three title buttons act as tabs: the selected one gets the bg1 background and
            // its panel is shown, while the others get bg2 and their panels are hidden.
            case R.id.button_title1://商品内容页面
                button_title1.setBackgroundResource(R.drawable.speed_title_bg1);
                button_title2.setBackgroundResource(R.drawable.speed_title_bg2);
                button_title3.setBackgroundResource(R.drawable.speed_title_bg2);
                speedshopping01.setVisibility(View.VISIBLE);
                speedshopping02.setVisibility(View.GONE);
                speedshopping03.setVisibility(View.GONE);
                break;
            case R.id.button_title2://评论
                // Opening the comments tab resets the filter to "all" and reloads page 1, so
                // filter and paging start over.
                button01.setChecked(true);
                button_title1.setBackgroundResource(R.drawable.speed_title_bg2);
                button_title2.setBackgroundResource(R.drawable.speed_title_bg1);
                button_title3.setBackgroundResource(R.drawable.speed_title_bg2);
                speedshopping01.setVisibility(View.GONE);
                speedshopping02.setVisibility(View.VISIBLE);
                speedshopping03.setVisibility(View.GONE);
                if (Common.isNetworkConnected(this))
                {
                    showProgressDialog("正在加载中...");
                    mClassAsyn = new ClassAsyncTask();
                    mClassAsyn.execute(new String[] {"shopcomment", siteid, "0", "1"});
                    mFlags=0;
                    connect_error.setVisibility(View.GONE);
                    deallist.setVisibility(View.VISIBLE);
                }
                else
                {
                    closeProgressDialog();
                    Common.DisplayToast(this, "通信失败,请检查网络!", 1);
                    connect_error.setVisibility(View.VISIBLE);
                    deallist.setVisibility(View.GONE);
                }
                break;
            case R.id.button_title3://简介
                button_title1.setBackgroundResource(R.drawable.speed_title_bg2);
                button_title2.setBackgroundResource(R.drawable.speed_title_bg2);
                button_title3.setBackgroundResource(R.drawable.speed_title_bg1);
                speedshopping01.setVisibility(View.GONE);
                speedshopping02.setVisibility(View.GONE);
                speedshopping03.setVisibility(View.VISIBLE);
                // The profile fields are written again from foodData with the same hour rule as
                // handler case 4.
                if (foodData != null)
                {
                int str1 = Integer.parseInt(foodData.getService_time_start()) / 60;
                int str2 = Integer.parseInt(foodData.getService_time_end()) / 60;
                send_time.setText(str1 + ":00" + "-" + str2 + ":00");
                send_phone.setText(foodData.getPhone());
                send_address.setText(foodData.getAddress());
                String send = foodData.getSend();
                if (send.equals("0"))
                {
                    send_fuwu.setText("人人骑士");
                }
                else if (send.equals("1"))
                {
                    send_fuwu.setText("商家");
                }
            }
                break;
            // Each filter reloads page 1. button01 uses "shopcomment" (message 2, which also
            // updates scores and counts); the other three use "shopcomment1" (message 1) with
            // filter "3", "2" or "1".
            case R.id.button01://全部评论
                if (Common.isNetworkConnected(this))
                {
                    showProgressDialog("正在加载中...");
                    mClassAsyn = new ClassAsyncTask();
                    mClassAsyn.execute(new String[] {"shopcomment", siteid, "0", "1"});
                    mFlags=0;
                    connect_error.setVisibility(View.GONE);
                    deallist.setVisibility(View.VISIBLE);
                }
                else
                {
                    closeProgressDialog();
                    Common.DisplayToast(this, "通信失败,请检查网络!", 1);
                    connect_error.setVisibility(View.VISIBLE);
                    deallist.setVisibility(View.GONE);
                }
                break;
            case R.id.button02://好评
                if (Common.isNetworkConnected(this))
                {
                    showProgressDialog("正在加载中...");
                    mClassAsyn = new ClassAsyncTask();
                    mClassAsyn.execute(new String[] {"shopcomment1", siteid, "3", "1"});
                    mFlags=3;
                    connect_error.setVisibility(View.GONE);
                    deallist.setVisibility(View.VISIBLE);
                }
                else
                {
                    closeProgressDialog();
                    Common.DisplayToast(this, "通信失败,请检查网络!", 1);
                    connect_error.setVisibility(View.VISIBLE);
                    deallist.setVisibility(View.GONE);
                }
                break;
            case R.id.button03://中评
                if (Common.isNetworkConnected(this))
                {
                    showProgressDialog("正在加载中...");
                    mClassAsyn = new ClassAsyncTask();
                    mClassAsyn.execute(new String[] {"shopcomment1", siteid, "2", "1"});
                    mFlags=2;
                    connect_error.setVisibility(View.GONE);
                    deallist.setVisibility(View.VISIBLE);
                }
                else
                {
                    closeProgressDialog();
                    Common.DisplayToast(this, "通信失败,请检查网络!", 1);
                    connect_error.setVisibility(View.VISIBLE);
                    deallist.setVisibility(View.GONE);
                }
                break;
            case R.id.button04://差评
                if (Common.isNetworkConnected(this))
                {
                    showProgressDialog("正在加载中...");
                    mClassAsyn = new ClassAsyncTask();
                    mClassAsyn.execute(new String[] {"shopcomment1", siteid, "1", "1"});
                    mFlags=1;
                    connect_error.setVisibility(View.GONE);
                    deallist.setVisibility(View.VISIBLE);
                }
                else
                {
                    closeProgressDialog();
                    Common.DisplayToast(this, "通信失败,请检查网络!", 1);
                    connect_error.setVisibility(View.VISIBLE);
                    deallist.setVisibility(View.GONE);
                }
                break;

            case R.id.send_call_phone://打电话
                // The number comes from the profile text, so it is empty until shop info has
                // loaded.
                String phoneNumber = send_phone.getText().toString().trim();
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    void upspmcDialog(String ggvalue, String name, String shou, String time, String score)
    {
        // The dialog is shown first, and its window is then resized to the full screen size held
        // in Const.
        BackUpDialog MyDialog = new BackUpDialog(this, ggvalue, name, shou, time, score);
        MyDialog.show();
        WindowManager.LayoutParams p = MyDialog.getWindow().getAttributes();
        p.height = Const.screenHeight;
        p.width = Const.screenWidth;
        MyDialog.getWindow().setAttributes(p);
    }

    /**
     * A back press first cancels the task held in mClassAsyn if it is still running. Only the most
     * recently started task is held there.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && mClassAsyn != null && mClassAsyn.getStatus() == AsyncTask.Status.RUNNING)
        {
            // Passing true lets the running background work be interrupted, and AsyncTask then
            // skips onPostExecute, so no result message is sent for this task.
            mClassAsyn.cancel(true);
        }
        return super.onKeyDown(keyCode, event);
    }
}
