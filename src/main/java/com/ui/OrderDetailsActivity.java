/*
 * Shows one order's details and lets the user cancel, delete, reorder or pay for it, depending on
 * the order status the server returns. checkIntent stores the order number, and initView builds
 * the goods list and calls getData, whose reply fills the views, sets orderStatus, skuidlist and
 * goodsBeanData, and relabels the two action buttons. viewClick reads orderStatus to choose among
 * toCancel, toDelete, toRequestCart and the payment path. Payment runs showSelectPayWindow, then
 * toAgainPay, getPayInfo and showPayWindow, and its result returns through PayBroadcast or
 * mAlipayListener, ending in toOrderSucess or a reload through toOrderFaild.
 */
package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.OrderDetailsModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.ClipboardUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.PopuWindows.PayDetailsPopuwindow;
import com.widget.PopuWindows.SelectPayWindow;
import com.widget.Ts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    /**
     * These views are assigned by OrderDetailsActivity$$ViewBinder.bind and set to null by its
     * unbind, which onDestroy triggers through ButterKnife.unbind.
     */
    @Bind(R.id.rc_goods_lisg)
    RecyclerView rc_goods_lisg;
    @Bind(R.id.txt_order_state)
    TextView txt_order_state;
    @Bind(R.id.rl_commission)
    RelativeLayout rl_commission;
    @Bind(R.id.rl_fullreturn_money)
    RelativeLayout rl_fullreturn_money;
    @Bind(R.id.txt_use_name)
    TextView txt_use_name;
    @Bind(R.id.txt_phone)
    TextView txt_phone;
    @Bind(R.id.txt_order_address)
    TextView txt_order_address;
    @Bind(R.id.txt_use_remark)
    TextView txt_use_remark;

    @Bind(R.id.txt_order_no)
    TextView txt_order_no;
    @Bind(R.id.txt_order_time)
    TextView txt_order_time;
    @Bind(R.id.txt_pay_type)
    TextView txt_pay_type;
    @Bind(R.id.txt_dispatch)
    TextView txt_dispatch;
    @Bind(R.id.txt_dispatch_time)
    TextView txt_dispatch_time;
    @Bind(R.id.txt_hase_receipt)
    TextView txt_hase_receipt;
    @Bind(R.id.txt_head_receipt)
    TextView txt_head_receipt;

    @Bind(R.id.txt_order_summoney)
    TextView txt_order_summoney;
    @Bind(R.id.txt_char_coupon)
    TextView txt_char_coupon;
    @Bind(R.id.txt_feelee_money)
    TextView txt_feelee_money;
    @Bind(R.id.txt_dispatch_money)
    TextView txt_dispatch_money;
    @Bind(R.id.txt_en_pay_money)
    TextView txt_en_pay_money;
    @Bind(R.id.txt_commission_order)
    TextView txt_commission_order;
    @Bind(R.id.txt_commission_ratio)
    TextView txt_commission_ratio;
    @Bind(R.id.txt_fullreturn_money)
    TextView txt_fullreturn_money;
    @Bind(R.id.txt_chart_detailed)
    TextView txt_chart_detailed;
    @Bind(R.id.txt_exit_order)
    TextView txt_exit_order;
    @Bind(R.id.txt_buy_agin)
    TextView txt_buy_agin;

    /**
     * Created in loadView and released in onDestroy.
     */
    private Handler handler = null;
    /**
     * Backing list shared with commonAdapter. getData refills it in place and toRequestCart reads
     * it, so it must stay the same instance that was handed to the adapter.
     */
    private List<OrderDetailsModel.OrderBean.GoodsBean> datas;
    private CommonFmAdapter commonAdapter;

    /**
     * Always accepts the intent. A missing extra leaves orderStr null, and later requests then
     * send the text "null", because they build the value by adding it to an empty string.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        orderStr = intent.getStringExtra("que_order_number");
        return true;
    }

    /**
     * Order matters here. getInstance must be set before loadView and getData use it as the
     * Context, and the layout must be set before loadView touches rc_goods_lisg.
     */
    @Override
    protected void initView() {
        super.initView();
        getInstance = this;
        setContentView(R.layout.activity_order_details);
        setTitle("我的订单");
        loadView();
        getData();
    }

    /**
     * Sets up the goods list with an empty datas list, so the list shows nothing until getData's
     * reply arrives and notifies the adapter.
     */
    public void loadView() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        //RecycleView
        datas = new ArrayList<>();
        rc_goods_lisg.setLayoutManager(new LinearLayoutManager(getInstance));
        rc_goods_lisg.addItemDecoration(new RecyclerViewDivider());
        // Nested scrolling is turned off so that the list scrolls together with the surrounding
        // page instead of on its own.
        rc_goods_lisg.setNestedScrollingEnabled(false);
        rc_goods_lisg.setAdapter(commonAdapter = new CommonFmAdapter<OrderDetailsModel.OrderBean.GoodsBean>(getInstance, R.layout.item_add_ordergoods, datas) {
            @Override
            public void convert(ViewFmHolder holder, final OrderDetailsModel.OrderBean.GoodsBean mall) {
                holder.getView(R.id.rl_root).setBackgroundColor(ContextCompat.getColor(getInstance, R.color.back_white));
                Lg.e("commonAdapter");
                TextView textView = (TextView) holder.getView(R.id.txt_goods_name);
                textView.setText(mall.getName());
                TextView txt_goods_type = (TextView) holder.getView(R.id.txt_goods_type);
                List<String> specName = mall.getSpec_name();
                // Spec names are joined with no separator, so ["Red", "XL"] shows as "RedXL". A
                // null or empty list shows the placeholder text.
                if (specName != null && specName.size() > 0) {
                    // Cleared first because append adds to whatever a recycled holder already
                    // shows.
                    txt_goods_type.setText("");
                    for (String specname : specName) {
                        txt_goods_type.append(specname);
                    }
                } else {
                    txt_goods_type.setText("暂无");
                }
                TextView txt_goods_number = (TextView) holder.getView(R.id.txt_goods_number);
                txt_goods_number.setText("x" + mall.getGoods_nums());
                TextView txt_goods_price = (TextView) holder.getView(R.id.txt_goods_price);
                txt_goods_price.setText("￥" + mall.getReal_price());
                txt_goods_price.setTextColor(ContextCompat.getColor(getInstance, R.color.search_font_color));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // ButterKnife.unbind nulls the bound views. wxPay.unRegisterReceiver releases the
        // PayBroadcast that showPayWindow registered, and it runs only if a WeChat payment was
        // started.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (handler != null) {
            handler = null;
        }
        if (wxPay != null) {
            wxPay.unRegisterReceiver();
            wxPay = null;
        }
    }

    @OnClick({R.id.txt_bee_feeding, R.id.txt_exit_order, R.id.txt_buy_agin, R.id.txt_copy})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_bee_feeding:
                //喂蜜享Ton
                ManagerStartAc.toFeeShareCommissionAc(getInstance, skuidlist);
                break;
            case R.id.txt_copy:
                // Copies the order number as currently displayed, so before getData succeeds it
                // copies the layout's text.
                ClipboardUtil.copy(txt_order_no.getText(), getInstance);
                Ts.s("复制成功");
                break;
            case R.id.txt_exit_order:
                //退出订单
                int testType = -1;
                // null is mapped to an empty string because a switch on a null String throws
                // NullPointerException. Status "1", any unlisted value or a missing status leaves
                // testType at -1, and then nothing happens.
                switch (orderStatus == null ? "" : orderStatus) {
                    case "2":
                        testType = 0;
                        break;
                    case "3":
                        testType = 1;
                        break;
                    case "4":
                        testType = 2;
                        break;
                    case "5":
                        testType = 3;
                        break;
                    case "6":
                        testType = 4;
                        break;
                    case "7":
                        testType = 5;
                        break;
                }
                // Status "2", "3" or "4" cancels the order, "5" only shows a toast, and "6" or "7"
                // deletes it. For example, orderStatus "6" gives testType 4 and calls toDelete.
                switch (testType) {
                    case 0:
                        toCancel();
                        break;
                    case 1:
                        toCancel();
                        break;
                    case 2:
                        toCancel();
                        break;
                    case 3:
                        Ts.s("申请售后---正在建设中");
                        break;
                    case 4:
                        toDelete();
                        break;
                    case 5:
                        toDelete();
                        break;
                }
                break;
            case R.id.txt_buy_agin:
                //再次购买
                Ts.s("请稍等。。。");
                // Returns unless StrUtil.isVoid(orderStr) is true.
                if (!StrUtil.isVoid(orderStr)) {
                    return;
                }
                int testType1 = -1;
                switch (orderStatus == null ? "" : orderStatus) {
                    case "2":
                        testType1 = 0;
                        break;
                    case "3":
                        testType1 = 1;
                        break;
                    case "4":
                        testType1 = 2;
                        break;
                    case "5":
                        testType1 = 3;
                        break;
                    case "6":
                        testType1 = 4;
                        break;
                    case "7":
                        testType1 = 5;
                        break;
                }
                // Status "2" opens the payment choice, "3", "4", "6" and "7" send the goods to
                // toRequestCart, and "5" only shows a toast.
                switch (testType1) {
                    case 0:
                        showSelectPayWindow();
                        break;
                    case 1:
                        toRequestCart();
                        break;
                    case 2:
                        toRequestCart();
                        break;
                    case 3:
                        Ts.s("确认收货--正在建设中");
                        break;
                    case 4:
                        toRequestCart();
                        break;
                    case 5:
                        toRequestCart();
                        break;
                }
                break;
        }
    }

    /**
     * 帮助再买
     */
    public void toRequestCart() {
        // Builds indexed form keys from datas. Two goods with sku ids 11 and 12 and counts 1 and 3
        // give sku_id[0]=11, number[0]=1, sku_id[1]=12 and number[1]=3. An empty datas list sends
        // only what initrequest_check adds.
        HashMap<String, String> parms = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            parms.put("sku_id[" + i + "]", "" + datas.get(i).getSku_id());
            parms.put("number[" + i + "]", "" + datas.get(i).getGoods_nums());
        }
        UserDataUtils.initrequest_check(getInstance, parms);
        FLRetrofitUtil.getRxApiService().toAccountCart(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("changeMessage_sendsysmsg" + resultstr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("changeMessage_sendsysmsg" + e.toString());
                    }
                });
    }

    /**
     * 按订单状态切换按钮文字
     */
    public void changeViewState(String orderState) {
        switch (orderState) {
            case "1":
                break;
            case "2":
                txt_exit_order.setText("取消订单");
                txt_buy_agin.setText("去支付");
                break;
            case "3":
                txt_exit_order.setText("取消订单");
                txt_buy_agin.setText("再次购买");
                break;
            case "4":
                txt_exit_order.setText("取消订单");
                txt_buy_agin.setText("再次购买");
                break;
            case "5":
                txt_exit_order.setText("申请售后");
                txt_buy_agin.setText("确认收货");
                break;
            case "6":
                txt_exit_order.setText("删除订单");
                txt_buy_agin.setText("再次购买");
                break;
            case "7":
                txt_exit_order.setText("删除订单");
                txt_buy_agin.setText("再次购买");
                break;
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // itemid is put after initrequest_check, so it replaces any itemid that call may have
        // added.
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("itemid", "" + orderStr);
        FLRetrofitUtil.getRxApiService().getOrderSucessDetails(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<OrderDetailsModel>() {
                    @Override
                    public void onSuccess(@NonNull OrderDetailsModel t) {
                        try {
                            Lg.e("OrderDetailsActivity_onSuccess:" + GsonUtil.toJson(t));
                            if (null == t) {
                                return;
                            }
                            // Only status "0" is treated as a usable reply. Any other status
                            // leaves the screen as it was.
                            if (!t.getStatus().equals("0")) {
                                return;
                            }
                            OrderDetailsModel.OrderBean orderBean = t.getOrder();
                            if (orderBean != null) {
                                // orderStatus is trimmed here because viewClick and
                                // changeViewState compare it against exact strings such as "2".
                                orderStatus = orderBean.getStatus().trim();
                                changeViewState(orderStatus);
                                List<OrderDetailsModel.OrderBean.GoodsBean> goodsBeenlist = orderBean.getGoods();
                                // A missing or empty goods list leaves datas, skuidlist and
                                // goodsBeanData as they were from the previous load.
                                if (goodsBeenlist != null && goodsBeenlist.size() > 0) {
                                    datas.clear();
                                    datas.addAll(goodsBeenlist);
                                    String skuStr = orderBean.getSku();
                                    skuidlist = "";
                                    for (OrderDetailsModel.OrderBean.GoodsBean goodsBean : goodsBeenlist) {
                                        // Picks the goods row whose trimmed sku_id equals the
                                        // order's sku. When several rows match, the last one wins,
                                        // and a null sku is compared as the text "null".
                                        if (goodsBean.getSku_id().trim().equals("" + skuStr)) {
                                            goodsBeanData = goodsBean;
                                        }
                                        // Collects every goods row whose is_share is not "0". Rows
                                        // with ids 11, 12 and 13 and is_share "1", "0", "1" give
                                        // "11,13," here and "11,13" after the trailing comma is
                                        // removed.
                                        if (!goodsBean.getIs_share().trim().equals("0")) {
                                            skuidlist += goodsBean.getSku_id() + ",";
                                        }
                                    }
                                    if (skuidlist.length()>0) {
                                        skuidlist = skuidlist.substring(0,skuidlist.length()-1);
                                    }
                                    commonAdapter.notifyDataSetChanged();
                                }
                                txt_order_state.setText("" + orderBean.getOrder_status_word());
                                txt_use_name.setText("" + orderBean.getAccept_name());
                                txt_phone.setText("" + orderBean.getPhone_mobile());
                                // The address parts are joined with no separator.
                                txt_order_address.setText(orderBean.getProvince() + orderBean.getCity() + orderBean.getCounty() + orderBean.getAddr());
                                txt_use_remark.setText("" + orderBean.getUser_remark());
                                txt_order_no.setText("" + orderBean.getOrder_no());
                                txt_order_time.setText("" + orderBean.getCreate_time());
                                txt_pay_type.setText("" + orderBean.getPayment_word());
                                txt_dispatch_time.setText("" + orderBean.getDeliver_time());
                                // Only an is_invoice of "1" shows the yes text, and any other
                                // value shows no.
                                txt_hase_receipt.setText("\t\t发票:" + (orderBean.getIs_invoice().trim().equals("1") ? "要" : "否"));
                                txt_head_receipt.setText("发票抬头：" + orderBean.getInvoice_title());
                                txt_order_summoney.setText("￥" + orderBean.getOrder_amount());
                                txt_en_pay_money.setText("" + orderBean.getOrder_amount());
                                // The commission and full-return sections show only when a goods
                                // row matched the order's sku, and that row's ratio and commission
                                // fill them.
                                if (goodsBeanData == null) {
                                    //返拥队列
                                    rl_commission.setVisibility(View.GONE);
                                    rl_fullreturn_money.setVisibility(View.GONE);
                                } else {
                                    //返拥队列
                                    rl_commission.setVisibility(View.VISIBLE);
                                    rl_fullreturn_money.setVisibility(View.VISIBLE);
                                    txt_commission_ratio.setText("佣金比例：" + goodsBeanData.getRatio() + "%");
                                    txt_commission_order.setText("￥" + goodsBeanData.getCommission());
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Lg.e("" + e.toString());
                            } catch (Exception es) {
                                es.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("OrderDetailsActivity_onFail:" + e.toString());
                    }
                });
    }

    /**
     * 获取数据
     */
    public void getData2() {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("itemid", "" + orderStr);
        FLRetrofitUtil.getRxApiService().getOrderSucessDetails2(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("OrderDetailsActivity_onSuccess:" + resultstr);
                            // A blank body is ignored, and invalid JSON throws into the catch
                            // below and is only printed.
                            if (resultstr != null && !resultstr.trim().equals("")) {
                                //获取内容......
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                    OrderDetailsActivity.this.finish();
                                } else {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("OrderDetailsActivity_onFail:" + e.toString());
                    }
                });
    }

    /**
     * 取消订单
     */
    public void toCancel() {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("itemid", "" + orderStr);
        FLRetrofitUtil.getRxApiService().doCancelOrder(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("OrderDetailsActivity_onSuccess:" + resultstr);
                            if (resultstr != null && !resultstr.trim().equals("")) {
                                //获取内容......
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                    OrderDetailsActivity.this.finish();
                                } else {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("OrderDetailsActivity_onFail:" + e.toString());
                    }
                });
    }

    /**
     * 删除订单
     */
    public void toDelete() {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("order_id", "" + orderStr);
        FLRetrofitUtil.getRxApiService().doDeleteOrder(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("OrderDetailsActivity_onSuccess:" + resultstr);
                            if (resultstr != null && !resultstr.trim().equals("")) {
                                //获取内容......
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                    OrderDetailsActivity.this.finish();
                                } else {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("OrderDetailsActivity_onFail:" + e.toString());
                    }
                });
    }

    /**
     * Posts itemid to doDeleteOrder and handles the reply the same way as toCancel.
     */
    public void toFirmOrder() {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("itemid", "" + orderStr);
        FLRetrofitUtil.getRxApiService().doDeleteOrder(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("OrderDetailsActivity_onSuccess:" + resultstr);
                            if (resultstr != null && !resultstr.trim().equals("")) {
                                //获取内容......
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                    OrderDetailsActivity.this.finish();
                                } else {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("OrderDetailsActivity_onFail:" + e.toString());
                    }
                });
    }

    /**
     * 再次购买（去支付）
     */
    public void toAgainPay() {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("itemid", "" + orderStr);
        parms.put("payment_id", "" + PayTypeCode);
        FLRetrofitUtil.getRxApiService().toCreatOrder(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("toAgainPay_onSuccess:" + resultstr);
                            if (resultstr != null && !resultstr.trim().equals("")) {
                                //获取内容......
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                    String order_no = jsonObject.optString("order_no", "");
                                    if (!order_no.trim().equals("")) {
                                        orderStr = order_no;
                                    }
                                    getPayInfo(orderStr);
                                } else {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("toAgainPay_onFail:" + e.toString());
                    }
                });
    }

    /**
     * 支付框
     */
    public void showPayWindow() {
        final PayDetailsPopuwindow payDetailsPopuwindow = new PayDetailsPopuwindow(getInstance, R.layout.popuwindow_pay_details);
        payDetailsPopuwindow.showWindow();
        payDetailsPopuwindow.showAtLocation((View) findViewById(R.id.nsl_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        payDetailsPopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        payDetailsPopuwindow.getView().findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDetailsPopuwindow.dismiss();
            }
        });
        //立即付款
        payDetailsPopuwindow.getView().findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ts.s("开始支付");
                // Code 1 pays through WXPay with the five fields from getPayInfo, and code 3 pays
                // through Alipay with listStr. Codes 2, 4 and 5 only show a toast, and any other
                // code does nothing. The popup closes in every case.
                if (PayTypeCode == 1) {
                    //微信支付
                    wxPay = new WXPay(getInstance);
                    if (wxPay.isInsWX()) {
                        wxPay.onRegisterReceiver(new PayBroadcast()).toPay(prepayid, packageStr, noncestr, timestamp, sign);
                    } else {
                        Ts.s("请先安装微信客户端");
                    }
                } else if (PayTypeCode == 3) {
                    //阿里支付
                    Alipay alipay = new Alipay(OrderDetailsActivity.this);
                    alipay.setListener(mAlipayListener);
                    alipay.pay2("" + listStr);
                } else if (PayTypeCode == 2) {
                    Ts.s("尚未支持");
                } else if (PayTypeCode == 4) {
                    //小额支付
                    Ts.s("尚未支持");
                } else if (PayTypeCode == 5) {
                    //飞利币
                    Ts.s("尚未支持");
                }
                payDetailsPopuwindow.dismiss();
            }
        });
        TextView txt_need_pay = (TextView) payDetailsPopuwindow.getView().findViewById(R.id.txt_need_pay);
        txt_need_pay.setText("0.01元");
    }

    /**
     * 订单支付失败
     */
    public void toOrderFaild(String orderID) {
        getData();
    }

    /**
     * 订单支付成功
     */
    public void toOrderSucess(String orderID) {
        ManagerStartAc.toOrderPaySuccessAc(getInstance, orderID);
    }

    /**
     * Opens the payment method picker over the page, dimmed the same way as in showPayWindow.
     */
    public void showSelectPayWindow() {
        //选择支付方式
        selectPayWindow = new SelectPayWindow(getInstance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets PayTypeCode to 3, 4, 1 or 5 for the picker's row ids. Any other id keeps
                // the previous code, which is 0 if nothing was chosen before.
                switch (v.getId()) {
                    case R.id.ll_alipay:
                        PayTypeCode = 3;
                        break;
                    case R.id.ll_small_money:
                        PayTypeCode = 4;
                        break;
                    case R.id.ll_wxpay:
                        PayTypeCode = 1;
                        break;
                    case R.id.ll_feelee_money:
                        PayTypeCode = 5;
                        break;
                }
                // toAgainPay runs for every click the picker reports, whether or not the id
                // matched a case above.
                toAgainPay();
                selectPayWindow.dismiss();
            }
        });
        selectPayWindow.showAtLocation((View) findViewById(R.id.nsl_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        selectPayWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 重新获取订单支付信息（重新支付）
     */
    public void getPayInfo(String order_id) {
        // The six payment fields are stored only when status parses as 0, with -1 used when it is
        // absent, and then showPayWindow opens. Any other status, an unreadable body or invalid
        // JSON only logs or prints, and no window appears.
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("order_id", "" + order_id);
        FLRetrofitUtil.getRxApiService().getOrderPay(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        String resultstr;
                        try {
                            resultstr = t.string();
                            Lg.e("changeMessage_getPayInfo" + resultstr);
                            try {
                                JSONObject jsonObject = new JSONObject(resultstr);
                                int status = jsonObject.optInt("status", -1);
                                if (status == 0) {
                                    prepayid = jsonObject.optString("prepayid", "");
                                    packageStr = jsonObject.optString("package", "");
                                    noncestr = jsonObject.optString("noncestr", "");
                                    timestamp = jsonObject.optString("timestamp", "");
                                    sign = jsonObject.optString("sign", "");
                                    listStr = jsonObject.optString("list", "");
                                    showPayWindow();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("onFail_getPayInfo" + e.toString());
                    }
                });
    }

    /**
     * Receives the WXPay result. Only the action "wei_xin_zhi_fu" is handled: a WXPayType of "0"
     * opens the success screen, and any other value shows a toast and reloads the order through
     * toOrderFaild.
     */
    private class PayBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("wei_xin_zhi_fu")) {
                String WXPayType = intent.getStringExtra("WXPayType");
                if (WXPayType.equals("0")) {
                    toOrderSucess(orderStr);
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                    toOrderFaild(orderStr);

                }
            }
        }
    }

    /**
     * A comma-separated list of shareable sku ids built by getData, and an empty string until
     * then.
     */
    String skuidlist = "";
    /**
     * The goods row that getData matched to the order's sku. While it is null, the commission
     * sections stay hidden.
     */
    OrderDetailsModel.OrderBean.GoodsBean goodsBeanData;
    /**
     * Starts as the intent's order number. toAgainPay may replace it, and the requests and payment
     * callbacks all read it.
     */
    private String orderStr;
    /**
     * The trimmed status from getData. It is null until the first successful load, and viewClick
     * then does nothing for either action button.
     */
    private String orderStatus;
    //*******支付
    private int PayTypeCode = 0;
    WXPay wxPay = null;
    /**
     * Alipay result handler. Success opens the success screen, cancel shows a toast and reloads
     * the order, and wait only logs.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {

        @Override
        public void onSuccess() {
            Lg.e("onSuccess支付宝支付");
            toOrderSucess(orderStr);
        }

        @Override
        public void onCancel() {
            Ts.s("支付宝支付查询中...");
            Lg.e("onCancel支付宝支付");
            toOrderFaild(orderStr);
        }

        @Override
        public void onWait() {
            Lg.e("onWait等待中");
        }
    };
    /**
     * Shared by both popups to dim the window and to restore it when the popup is dismissed.
     */
    WindowManager.LayoutParams params;
    SelectPayWindow selectPayWindow = null;
    //*******支付相关
    String prepayid = "";
    String packageStr = "";
    String noncestr = "";
    String timestamp = "";
    String sign = "";
    String listStr = "";
}
