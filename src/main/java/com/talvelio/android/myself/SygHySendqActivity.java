/*
 * Drives an order form for a courier errand where the user has something sent ("帮你送", helpyou 2)
 * or picked up ("帮你取", helpyou 3), and then submits the order. onCreate reads the mode from the
 * intent, and the @AfterViews method sets up the screen for it. Address book lookups, delivery fee
 * requests and order submission run in MyAsyncTask. Its onPostExecute posts a numbered Message to
 * mHandler, which fills the views and recomputes the total. The sending and receiving coordinates
 * are kept as tags on four views. Once both sides are set, a delivery fee request starts, and
 * jismytotalfe combines shipfee, the tip and the voucher into the payable amount.
 */
package com.talvelio.android.myself;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.SygBuyaddr;
import com.talvelio.android.data.UserAddress;
import com.talvelio.android.start.sygou.SygTypeMsgActivity;
import com.talvelio.android.start.sygou.SygUserBonusActivity;
import com.talvelio.android.view.SygPeisfDialog;
import com.talvelio.android.view.SygSetXiaofDialog;
import com.talvelio.frame.SygJsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.syg_hybuy)
public class SygHySendqActivity extends BaseActivity {
    @ViewById
    View hysendqu;//帮你取或者帮你送的布局
    @ViewById
    ImageView top_back;
    @ViewById
    TextView title_name;
    @ViewById
    View hybuy;//帮你买的布局
    @ViewById
    TextView wupin;
    @ViewById
    TextView gbuyaddr;//购买地址
    @ViewById
    LinearLayout fahaddrlayt;//发货地址
    @ViewById
    LinearLayout faaddlay;
    @ViewById
    TextView fahaddr;
    @ViewById
    TextView fashname;
    @ViewById
    LinearLayout sendaddrlayt;//收货地址
    @ViewById
    TextView sendaddr;
    @ViewById
    LinearLayout sendaddlay;
    @ViewById
    TextView sedshaddr;
    @ViewById
    TextView sendshname;
    @ViewById
    TextView huowutime;
    @ViewById
    TextView timename;
    @ViewById
    TextView hongbao;
    @ViewById
    TextView psfzj;//配送费总计
    @ViewById
    TextView xiaofei;
    @ViewById
    TextView xiaofeivar;
    @ViewById
    TextView fkprice;//付款价格
    @ViewById
    EditText beizqs;
    @ViewById
    View beizview;
    @ViewById
    SeekBar seekxfid;//小费设置
    private DecimalFormat decimalFormat;
    @ViewById
    TextView youhprice;
    /**
     * Read from the "helpyou" extra in onCreate. Any value other than 2 or 3 leaves the
     * mode-specific titles, hints and agreement link unset.
     */
    private int helpyou = 2;//2为帮你送，3为帮你取
    @ViewById
    LinearLayout beizlay;
    @ViewById
    TextView syhybuy;
    @ViewById
    ImageView agreenxy;
    private boolean isAgreen = true;//是否同意了协议
    @ViewById
    Button ordbut;
    @ViewById
    TextView xyname;
    @ViewById
    TextView peisf;
    @ViewById
    TextView peisfmsg;
    //配送单上出发地址的图标
    @ViewById
    ImageView fromicon;
    private Resources res;
    private SharedPreferences sp;
    private Handler mHandler;
    /**
     * Latest address list delivered by message 14 or 18. Only the entry whose is_default is "1"
     * gets applied.
     */
    private ArrayList<UserAddress> initList;
    /**
     * Tip ceiling. The seek bar maps progress to a tip through 100 / maxXiaof, so this must divide
     * 100 for that mapping to stay exact.
     */
    private int maxXiaof = 50;//小费设定最大值
    private int setXiaof = 0;//所设定的小费值
    private float shipfee = 0;//配送费
    /**
     * Total formatted to two decimals by jismytotalfe, such as "10.50".
     */
    private String mytotalfee = "";//计算后的总费用
    private String distance = "";//配送距离
    private String hbitemid = "";//选中的红包ID
    /**
     * Voucher amount subtracted in jismytotalfe. It stays 0 until a voucher is returned with a
     * positive amount.
     */
    private float hbongf = 0;//红包的金额,默认为0
    /**
     * Item id of the sending or pickup address. submitOrd refuses to submit while it is empty.
     */
    private String fromid = "";//出发地ID
    /**
     * Item id of the receiving address, checked the same way as fromid.
     */
    private String toid = "";//目的地ID
    /**
     * Order type sent with saveorder. It is overwritten by the "sygtype" extra, and becomes null
     * if that extra is absent.
     */
    private String sygtype = "send";//订单的类型，默认为帮你送
    private String wuptype;//物品类型
    private String wupzl;//物品所选择的重量
    private String wupjiazid;//物品选取的价值id
    /**
     * Shows which address picker was opened last. true means the receiving address is being
     * chosen, false means the sending or pickup one; it is reset to false after a receiving
     * address is applied.
     */
    private boolean isShouSend = false;//是否收货配送
    /**
     * Word inserted into the "请选择…地址" toast when the sending or pickup address is missing.
     */
    private String fromadrvar = "";//出发地的变量,提示发货、取货

    @AfterViews
    void initView() {
        // The layout is shared with the buy flow, so the buy-only and remark sections are hidden
        // here.
        hybuy.setVisibility(View.GONE);
        hysendqu.setVisibility(View.VISIBLE);
        beizlay.setVisibility(View.GONE);
        beizview.setVisibility(View.GONE);
        syhybuy.setVisibility(View.GONE);
        // Uses helpyou and res, both of which onCreate fills before the
        // AndroidAnnotations-generated subclass calls this method after setContentView.
        if (helpyou == 2) {
            title_name.setText("帮你送");
            fromicon.setBackgroundDrawable(res.getDrawable(R.drawable.fa));
            gbuyaddr.setHint("请选择发货地址(必填)");
            fromadrvar = "发货";
            timename.setText("取件时间");
            huowutime.setText("立即取件");
            xyname.setText("《帮你送用户协议》");
        } else if (helpyou == 3) {
            title_name.setText("帮你取");
            fromicon.setBackgroundDrawable(res.getDrawable(R.drawable.qu));
            gbuyaddr.setHint("请输入取货地址(必填)");
            fromadrvar = "取货";
            timename.setText("配送时间");
            huowutime.setText("立即送达");
            xyname.setText("《帮你取用户协议》");
        }
        try {
            // Optional list of item types from the caller. They are joined with a trailing comma,
            // so ["A","B"] is shown as "A,B,".
            ArrayList<String> wuptypelist = getIntent().getStringArrayListExtra("wuptypes");
            if (wuptypelist != null) {
                String values = "";
                int size = wuptypelist.size();
                for (int i = 0; i < size; i++) {
                    values += wuptypelist.get(i) + ",";
                }
                wupin.setText(values);
            }
        } catch (Exception e) {
        }
        // Starts from the app-wide default distance and fee, so a total is shown before any fee
        // request returns. It is recomputed only when the default fee is positive.
        distance = Const.SYG_DefaultDis;
        if (Const.SYGSHIPFEE > 0) {
            try {
                shipfee = Const.SYGSHIPFEE;
            } catch (Exception e) {
            }
            peisf.setText(shipfee + "元");
            jismytotalfe();
        }
        //拖动小费的值
        seekxfid.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //开始拖动
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int progresschange = seekBar.getProgress();
                // With maxXiaof 50 the divisor is 2, so progress 37 gives a tip of 18 and progress
                // 100 gives 50. All three callbacks apply the same mapping and refresh the total.
                setXiaof = progresschange / (100 / maxXiaof);
                xiaofeivar.setText(setXiaof + "元");
                jismytotalfe();
            }

            //停止拖动
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progresschange = seekBar.getProgress();
                setXiaof = progresschange / (100 / maxXiaof);
                xiaofeivar.setText(setXiaof + "元");
                jismytotalfe();
            }

            //拖动的过程
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int progresschange = seekBar.getProgress();
                setXiaof = progresschange / (100 / maxXiaof);
                xiaofeivar.setText(setXiaof + "元");
                jismytotalfe();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        try {
            //取帮你送还是帮你取:2帮你送，3帮你取
            helpyou = this.getIntent().getExtras().getInt("helpyou");
            //订单的类型
            sygtype = this.getIntent().getExtras().getString("sygtype");
        } catch (Exception e) {
        }
        // Two-decimal pattern used for the payable total.
        decimalFormat = new DecimalFormat("0.00");
        //获取地址本供选中
        new MyAsyncTask().execute("getuseraddr", "0");
        // Receives the results of MyAsyncTask on the main thread. The codes are 14 for the initial
        // address load, 18 for the reload after a picker, 7 for a fee result, 21 for a submitted
        // order and 22 for a failed submission. Code 15 has no case, so address and fee failures
        // end here without any visible effect.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                PhpJsonBean result = null;
                switch (msg.what) {
                    // Prefills the address that the user does not pick in this mode: the receiving
                    // address for pickup, the sending address for send. The loop stops at the
                    // first default entry.
                    case 14://获取地址本成功
                        initList = (ArrayList<UserAddress>) msg.obj;
                        int size = initList.size();
                        UserAddress addata;
                        for (int i = 0; i < size; i++) {
                            addata = initList.get(i);
                            String isdef = addata.getIs_default();
                            if (isdef != null && isdef.equals("1")) {
                                //判断是帮你取还是帮你送
                                if (helpyou == 3) {//帮你取
                                    //填充收货地址
                                    sendaddr.setVisibility(View.GONE);
                                    sendaddlay.setVisibility(View.VISIBLE);
                                    sedshaddr.setText(addata.getAddress());
                                    sendshname.setText(addata.getUname() + " " + addata.getPhone());
                                    toid = addata.getItem_id();
                                    // Stores the coordinates and requests a fee if the other
                                    // side's coordinates are already known.
                                    setshouhfee(addata);
                                } else if (helpyou == 2) {//帮你送
                                    //填充发货地址
                                    gbuyaddr.setVisibility(View.GONE);
                                    faaddlay.setVisibility(View.VISIBLE);
                                    fahaddr.setText(addata.getAddress());
                                    fashname.setText(addata.getUname() + " " + addata.getPhone());
                                    fromid = addata.getItem_id();
                                    setfahfee(addata);
                                }
                                break;
                            }
                        }
                        break;
                    // Reached after the address picker returns RESULT_OK. The default address goes
                    // to whichever side isShouSend says was being picked.
                    case 18://重新获取地址本成功
                        initList = (ArrayList<UserAddress>) msg.obj;
                        int setsize = initList.size();
                        UserAddress seaddata;
                        for (int i = 0; i < setsize; i++) {
                            seaddata = initList.get(i);
                            String isdef = seaddata.getIs_default();
                            if (isdef != null && isdef.equals("1")) {
                                //判断是否是点击的收货地址还是发货地址
                                if (isShouSend) {
                                    //填充收货地址
                                    sendaddr.setVisibility(View.GONE);
                                    sendaddlay.setVisibility(View.VISIBLE);
                                    sedshaddr.setText(seaddata.getAddress());
                                    sendshname.setText(seaddata.getUname() + " " + seaddata.getPhone());
                                    // Reset so the next picker result defaults to the sending side
                                    // unless setShouhAddr sets it again.
                                    isShouSend = false;
                                    toid = seaddata.getItem_id();
                                    setshouhfee(seaddata);
                                } else {
                                    //填充发货地址
                                    gbuyaddr.setVisibility(View.GONE);
                                    faaddlay.setVisibility(View.VISIBLE);
                                    fahaddr.setText(seaddata.getAddress());
                                    fashname.setText(seaddata.getUname() + " " + seaddata.getPhone());
                                    fromid = seaddata.getItem_id();
                                    setfahfee(seaddata);
                                }
                                break;
                            }
                        }
                        break;
                    // Status "200" carries the fee in data and the distance. If parsing fails, the
                    // previous shipfee and distance are kept, and the label and total are still
                    // refreshed.
                    case 7://获取配送费成功
                        result = (PhpJsonBean) msg.obj;
                        if (result.getStatus().equals("200")) {
                            try {
                                shipfee = Float.parseFloat(result.getData());
                                distance = result.getDistance();
                            } catch (Exception e) {
                            }
                            peisf.setText(shipfee + "元");
                            jismytotalfe();
                        } else {
                            Common.DisplayToast(SygHySendqActivity.this, result.getMessage(), 1);
                        }
                        break;
                    // On success with a non-empty main id, the payment screen is opened with the
                    // order id, mainq and item text, and this screen finishes. An empty id leaves
                    // the user here with no message.
                    case 21://提交订单成功
                        closeProgressDialog();
                        result = (PhpJsonBean) msg.obj;
                        if (result.getStatus().equals("200")) {
                            //成功，跳入到完成页面来等待支付
                            String mainid = result.getMain_id();
                            if (mainid != null && !mainid.equals("")) {
                                Intent intent = new Intent(SygHySendqActivity.this, SygPaySubActivity_.class);
                                intent.putExtra("orderid", mainid);
                                intent.putExtra("mainq", result.getMainq());
                                intent.putExtra("wupname", wupin.getText().toString());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Common.DisplayToast(SygHySendqActivity.this, result.getMessage(), 1);
                        }
                        break;
                    // Sent only when the saveorder call returned null.
                    case 22://通信失败
                        closeProgressDialog();
                        Common.DisplayToast(SygHySendqActivity.this, "通信失败,请检查网络!", 1);
                        break;
                }
            }
        };
    }

    //计算总费用=配送费+小费-优惠券
    private void jismytotalfe() {
        // The label only mentions the tip when one is set. The voucher is applied to the figure
        // but not named in the label.
        if (setXiaof > 0) {
            psfzj.setText("配送费 + 小费");
        } else {
            psfzj.setText("配送费");
        }
        // For example, a fee of 12.5, a tip of 3 and a voucher of 5 give 12.5 + 3 - 5 = 10.5,
        // shown as "￥10.50".
        mytotalfee = decimalFormat.format(shipfee + setXiaof - hbongf);
        fkprice.setText("￥" + mytotalfee);
    }

    @Click(R.id.top_back)
    void backClick() {
        finish();
    }

    //物品类型选择
    @Click(R.id.wupmsglay)
    void typemsgClick() {
        Intent intent = new Intent(this, SygTypeMsgActivity.class);
        // Request code 1. onActivityResult reads wuptype, wupzl, wupjiazid and wupjiaz from the
        // result.
        startActivityForResult(intent, 1);
    }

    //设置更多小费
    @Click(R.id.morexiaofeitext)
    void setXiaofmore() {
        // The dialog opens with the current tip. Confirming checks for a non-empty value in money
        // format that is no more than maxXiaof, then moves the seek bar to match.
        SygSetXiaofDialog MyDialog = new SygSetXiaofDialog(this, setXiaof + "") {
            @Override
            public void doConfirmUp() {
                String upvalue = uprice.getText().toString();
                upvalue = upvalue.trim();
                if (upvalue != null && !upvalue.equals("")) {
                    if (Common.isZMoney(upvalue)) {
                        try {
                            // A money-formatted value that is not an integer, such as a decimal,
                            // makes parseInt throw. It is then ignored silently and the dialog
                            // stays open.
                            int xiaof = Integer.parseInt(upvalue);
                            if (xiaof > maxXiaof) {
                                Common.DisplayToast(SygHySendqActivity.this, "请输入1-" + maxXiaof + "间的数字!", 1);
                            } else {
                                setXiaof = xiaof;
                                //重新设置小费
                                seekxfid.setProgress(setXiaof * (100 / maxXiaof));
                                xiaofeivar.setText(setXiaof + "元");
                                dismiss();
                                jismytotalfe();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        Common.DisplayToast(SygHySendqActivity.this, "请输入正确格式的金额!", 1);
                    }
                } else {
                    Common.DisplayToast(SygHySendqActivity.this, "请输入金额!", 1);
                }
            }
        };
        MyDialog.show();
    }

    //进入协议页面
    @Click(R.id.seeudxy)
    void setXyClick() {
        Intent intent = new Intent(this, XyrrBrowserActivity.class);
        // Chooses the agreement page for the current mode. For other modes no page extra is added.
        if (helpyou == 2) {
            intent.putExtra("wapUrl", "http://www.app.example/Public/help/xieyi_send.html");
        } else if (helpyou == 3) {
            intent.putExtra("wapUrl", "http://www.app.example/Public/help/xieyi_get.html");
        }
        startActivity(intent);
    }

    //进入红包详细页面
    @Click(R.id.hongbaid)
    void getHongbao() {
        Intent intent = new Intent(this, SygUserBonusActivity.class);
        // Request code 2. The current fee is passed along, and the chosen voucher comes back with
        // its itemid and typemoney.
        intent.putExtra("shipfee", shipfee);
        startActivityForResult(intent, 2);
    }

    //配送费详情
    @Click(R.id.peisflay)
    void peisfInfo() {
        // Shows the fee and the distance from the last successful fee result, or the defaults set
        // in initView.
        SygPeisfDialog MyDialog = new SygPeisfDialog(this, shipfee + "", distance);
        MyDialog.show();
    }

    //是否同意协议
    @Click(R.id.isagreid)
    void isAgreenxy() {
        // Toggles agreement and its icon. submitOrd refuses to submit while this is false.
        if (isAgreen) {
            agreenxy.setBackgroundDrawable(res.getDrawable(R.drawable.syg_noagreen));
            isAgreen = false;
        } else {
            agreenxy.setBackgroundDrawable(res.getDrawable(R.drawable.syg_agreen));
            isAgreen = true;
        }
    }

    //从地址本选择发货地址信息
    @Click(R.id.selgobyid)
    void setGoumAddr() {
        // Cleared before opening the picker. onResume then applies only an address the picker sets
        // during this visit.
        Const.selAddr = null;
        isShouSend = false;
        Intent intent = new Intent(this, SygUserAddrActivity_.class);
        // isSend tells the picker which side is being chosen. isShouSend records the same choice
        // here, for message 18 and for onResume.
        intent.putExtra("fromtype", "2");
        intent.putExtra("isOnlySel", true);
        intent.putExtra("isSend", true);
        startActivityForResult(intent, 0);
    }

    //从地址本选择收货地址信息
    @Click(R.id.sedshppyid)
    void setShouhAddr() {
        Const.selAddr = null;
        isShouSend = true;
        Intent intent = new Intent(this, SygUserAddrActivity_.class);
        intent.putExtra("fromtype", "2");
        intent.putExtra("isOnlySel", true);
        intent.putExtra("isSend", false);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {//收货或配送地址选择
                //重新获取地址本
                new MyAsyncTask().execute("getuseraddr", "1");
            } else if (requestCode == 1) {//物品类型选择返回
                wuptype = data.getExtras().getString("wuptype");
                wupzl = data.getExtras().getString("wupzl");
                wupjiazid = data.getExtras().getString("wupjiazid");
                String wupjiaz = data.getExtras().getString("wupjiaz");
                wupin.setText(wuptype + "、" + wupzl + "、" + wupjiaz);
            } else if (requestCode == 2) {//红包选择返回
                hbitemid = data.getExtras().getString("itemid");
                String moeny = data.getExtras().getString("typemoney");
                // A missing or unparsable amount leaves the previous hbongf in place.
                try {
                    hbongf = Float.parseFloat(moeny);
                } catch (Exception e) {

                }
                // A positive voucher is shown as a deduction and recomputes the total. Otherwise
                // the label shows that no voucher is usable and the total is recomputed with the
                // current hbongf.
                if (hbongf > 0) {
                    hongbao.setText("-" + moeny + "元");
                    hongbao.setTextColor(res.getColor(R.color.syg_tjorder));
                    jismytotalfe();
                    youhprice.setVisibility(View.VISIBLE);
                    youhprice.setText("| 已优惠 ￥" + moeny);
                } else {
                    hongbao.setText("无可用代金券");
                    hongbao.setTextColor(res.getColor(R.color.order_zonename));
                    jismytotalfe();
                    youhprice.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles an address the picker put in the shared Const.selAddr. It is cleared after use
        // so it is applied only once.
        if (Const.selAddr != null) {
            if (isShouSend) {
                sendaddr.setVisibility(View.GONE);
                sendaddlay.setVisibility(View.VISIBLE);
                sedshaddr.setText(Const.selAddr.getAddress());
                sendshname.setText(Const.selAddr.getUname() + " " + Const.selAddr.getPhone());
                isShouSend = false;
                toid = Const.selAddr.getItem_id();
                setshouhfee(Const.selAddr);
            } else {
                gbuyaddr.setVisibility(View.GONE);
                faaddlay.setVisibility(View.VISIBLE);
                fahaddr.setText(Const.selAddr.getAddress());
                fashname.setText(Const.selAddr.getUname() + " " + Const.selAddr.getPhone());
                fromid = Const.selAddr.getItem_id();
                setfahfee(Const.selAddr);
            }
            Const.selAddr = null;
        }
    }

    //计算送货配送费
    private void setshouhfee(UserAddress addata) {
        sedshaddr.setTag(addata.getLat());
        sendshname.setTag(addata.getLng());
        // Tags are concatenated with "", so a tag that was never set becomes the string "null",
        // which the check below rejects.
        String gasaddr = gbuyaddr.getTag() + "";
        String gjdlat = peisf.getTag() + "";

        if (gasaddr != null && !gasaddr.equals("null") && gjdlat != null && !gjdlat.equals("null") && !addata.getLat().equals("") && !addata.getLng().equals("")) {
            new MyAsyncTask().execute("getshipfee", gasaddr, gjdlat, addata.getLat(), addata.getLng());
        }
    }

    //计算发货配送费
    private void setfahfee(UserAddress addata) {
        String tolat = addata.getLat() + "";
        String tolng = addata.getLng() + "";
        gbuyaddr.setTag(tolat);
        peisf.setTag(tolng);
        String sqraddr = sedshaddr.getTag() + "";
        String sqrjdlat = sendshname.getTag() + "";
        if (sqraddr != null && !sqraddr.equals("null") && sqrjdlat != null && !sqrjdlat.equals("null") && !tolat.equals("") && !tolng.equals("")) {
            new MyAsyncTask().execute("getshipfee", sqraddr, sqrjdlat, tolat, tolng);
        }
    }

    @Click(R.id.syg_tjorder)
    void submitOrd() {
        // The checks run in order: item, receiving address, sending address, agreement, and a
        // positive fee. The first one that fails stops submission, and a zero fee stops it without
        // any message.
        String wupvar = wupin.getText().toString();
        if (wupvar.length() <= 0) {
            Common.DisplayToast(this, "请选择物品信息", 1);
            return;
        }
        if (sedshaddr.getText().length() <= 0 || toid.equals("")) {
            Common.DisplayToast(this, "请选择收货地址", 1);
            return;
        } else if (fahaddr.getText().length() <= 0 || fromid.equals("")) {
            Common.DisplayToast(this, "请选择" + fromadrvar + "地址", 1);
            return;
        }
        if (!isAgreen) {
            Common.DisplayToast(this, "请先同意并接受" + xyname.getText(), 1);
            return;
        }
        if (shipfee <= 0) {
            return;
        }
        //检测完后提交
        showProgressDialog("正在提交数据...");
        String ordermark = beizqs.getText().toString();
        // params[1] is the remark, which is empty because the remark section is hidden, and
        // params[2] is the item text.
        new MyAsyncTask().execute("saveorder", ordermark, wupvar);
    }

    //执行异步访问网络
    class MyAsyncTask extends AsyncTask<String, String, String> {
        private ArrayList<UserAddress> lists;
        private PhpJsonBean resultphp;
        private PhpJsonBean myorder;

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            if (params[0].equals("getuseraddr")) {//获取地址本
                sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
                String uid = sp.getString("uid", "");
                lists = SygJsonProcessHelper.jsonProcess_getuserAddr("get_user_addr", uid, "1");
                if (lists != null) {
                    // The second parameter only picks which status, and so which message code, the
                    // loaded list is reported with.
                    if (params[1].equals("1")) {
                        res = "setaddrok";
                    } else {
                        res = "getaddrok";
                    }
                } else {
                    res = "getaddrerror";
                }
            }
            //计算配送费
            else if (params[0].equals("getshipfee")) {
                resultphp = SygJsonProcessHelper.jsonProcess_getshipfee("get_ship_fee", params[1], params[2], params[3], params[4]);
                if (resultphp != null) {
                    res = "getfeeok";
                } else {
                    res = "getfeerr";
                }
            }
            //发布帮你送帮你取订单
            else if (params[0].equals("saveorder")) {
                //1、创建购买地址对象
                SygBuyaddr buyaddr = new SygBuyaddr();
                sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
                String uid = sp.getString("uid", "");
                // Sends the user id, both address ids, the tip, the order type, the item text,
                // weight, value id, remark and voucher id, together with a new SygBuyaddr whose
                // fields this file never sets. The fields shared with the activity are read on the
                // background thread.
                myorder = SygJsonProcessHelper.jsonProcess_getsaveorder("save_order_ince", uid, fromid, toid, setXiaof + "", sygtype, params[2], wupzl, "", wupjiazid, params[1], hbitemid,buyaddr);
                if (myorder != null) {
                    res = "orderok";
                } else {
                    res = "ordererr";
                }
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Maps each status string to a handler code and passes along the result object. An
            // unknown status, such as the empty string for an unrecognised action, sends nothing.
            if (result.equals("getaddrok")) {
                Message msg = Message.obtain();
                msg.obj = lists;
                msg.what = 14;
                mHandler.sendMessage(msg);
            } else if (result.equals("getaddrerror")) {
                Message msg = Message.obtain();
                msg.what = 15;
                mHandler.sendMessage(msg);
            } else if (result.equals("setaddrok")) {
                Message msg = Message.obtain();
                msg.obj = lists;
                msg.what = 18;
                mHandler.sendMessage(msg);
            } else if (result.equals("getfeeok")) {
                Message msg = Message.obtain();
                msg.obj = resultphp;
                msg.what = 7;
                mHandler.sendMessage(msg);
            } else if (result.equals("getfeerr")) {
                Message msg = Message.obtain();
                msg.what = 15;
                mHandler.sendMessage(msg);
            } else if (result.equals("orderok")) {
                Message msg = Message.obtain();
                msg.obj = myorder;
                msg.what = 21;
                mHandler.sendMessage(msg);
            } else if (result.equals("ordererr")) {
                Message msg = Message.obtain();
                msg.what = 22;
                mHandler.sendMessage(msg);
            }
        }
    }
}
