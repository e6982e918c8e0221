/*
 * Shows one tab of the user's order history as a pull-to-refresh, load-more list, and lets the
 * user cancel or pay for listed orders. onCreateView builds a RelativeLayout holding an XListView
 * and an error view, and the list's refresh listener calls initGetOrder, which fetches the first
 * page filtered by the position argument sent as "flt". toNextPage fetches later pages using
 * starPage and stopPage taken from the response's foot. Paying runs through showSelectPayWindow or
 * toAgainPay, then getPayInfo and showPayWindow, which hands the stored signing fields to WXPay or
 * Alipay. Payment results and a successful cancel all reload the list through initGetOrder, and
 * steps pass orderStr, PayTypeCode and the pay fields to each other through shared fields, so they
 * must run in that order.
 */
package com.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Ralbebex.PayResultCall;
import com.Ralbebex.PayTypeCall;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.OrderHistoryModel;
import com.model.order.PayParamModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonAdapter;
import com.ui.adapter.ViewHolder;
import com.util.BitmapUtil;
import com.util.DensityUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.NetworkUtils;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.StrUtil;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Dialog.StaticToast;
import com.widget.Lg;
import com.widget.PopuWindows.PayDetailsPopuwindow;
import com.widget.PopuWindows.SelectPayWindow;
import com.widget.PopuWindows.ShowDefaultPayTypeWin;
import com.widget.PopuWindows.ShowDoPayWin;
import com.widget.Ts;
import com.widget.XListView.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFmFragment extends Fragment {

    private Activity ac;
    private Resources rs;
    private View v;
    private RelativeLayout myCoupon_empty;
    private Context mContext;
    LinearLayout ll_is_done;
    private int flt = 0;

    /**
     * Tab index read from the arguments; every order request sends it as the "flt" parameter.
     */
    private int position = 0;
    private static final String ARG_POSITION = "position";

    /**
     * Storing position in the arguments Bundle lets the framework restore it when the fragment is
     * recreated, which a constructor field would not survive.
     */
    public static OrderListFmFragment newInstance(int position) {
        OrderListFmFragment f = new OrderListFmFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //getting context...
        mContext = getContext();
        // A fragment created without newInstance has no arguments, so position stays 0.
        Bundle bundArgument = getArguments();
        if (bundArgument != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清空上下文
        mContext = null;
    }

    private XListView myOrderList_lv;
    private List<OrderHistoryModel.ResultBean> datas;
    private CommonAdapter orderAdapter;

    RelativeLayout fl = null;
    View errowView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The activity is captured here, and the request methods below use ac, so they must only
        // run after the view is created.
        ac = getActivity();

        rs = ac.getResources();
        fl = new RelativeLayout(ac);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The error view is inflated without a parent, so its layout params are set by hand before
        // it is added.
        errowView = inflater.inflate(R.layout.errow1, null);
        fl.setLayoutParams(params);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        myOrderList_lv = new XListView(ac);
        myOrderList_lv.setLayoutParams(params);
        myOrderList_lv.setBackgroundColor(rs.getColor(R.color.white));
        myOrderList_lv.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.x10));
        myOrderList_lv.setDivider(rs.getDrawable(R.color.color_f6f6f6));
        errowView.setVisibility(View.GONE);

        errowView.setLayoutParams(params);
        // The list sits at index 0 and the error view at index 1, so when both are visible the
        // error view draws on top.
        fl.addView(myOrderList_lv, 0);
        fl.addView(errowView, 1, params);
        // The adapter reads this same list: initGetOrder clears it and refreshData appends to it,
        // then the adapter is notified.
        datas = new ArrayList<OrderHistoryModel.ResultBean>();
        orderAdapter = new CommonAdapter<OrderHistoryModel.ResultBean>(ac, datas, R.layout.item_orderlist) {

            @Override
            public void convert(ViewHolder helper, final OrderHistoryModel.ResultBean item) {
                final LinearLayout linearLayout = helper.getView(R.id.ll_add_goods);
                final TextView txt_order_time = helper.getView(R.id.txt_order_time);
                final TextView txt_order_state_word = helper.getView(R.id.txt_order_state_word);
                final TextView txt_goods_sum = helper.getView(R.id.txt_goods_sum);
                final TextView txt_order_summoney = helper.getView(R.id.txt_order_summoney);
                final TextView txt_transport = helper.getView(R.id.txt_transport);
                final LinearLayout ll_is_done = helper.getView(R.id.ll_is_done);
                final Button btn_right = helper.getView(R.id.btn_right);
                final Button btn_left = helper.getView(R.id.btn_left);
                btn_right.setVisibility(View.VISIBLE);
                btn_left.setVisibility(View.VISIBLE);
                ll_is_done.setVisibility(View.VISIBLE);
                // Status "2" shows both cancel and pay, "3" and "4" show only cancel, and any
                // other status hides the whole action bar.
                switch (item.getStatus()) {
                    case "2":
                        btn_left.setText("取消订单");
                        btn_right.setText("去支付");
                        btn_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toCancel(item.getOrder_no());
                            }
                        });
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These fields carry the tapped order into the pay flow;
                                // showSelectPayWindow's callback reads selectorderid and
                                // selectAmont, so the last tapped row wins.
                                orderStr = item.getOrder_no();
                                selectAmont = item.getReal_amount();
                                selectorderid = item.getOrder_no();
                                showSelectPayWindow();
                            }
                        });
                        break;
                    case "3":
                        btn_left.setText("取消订单");
                        btn_right.setVisibility(View.GONE);
                        btn_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toCancel(item.getOrder_no());
                            }
                        });
                        break;
                    case "4":
                        btn_left.setText("取消订单");
                        btn_right.setVisibility(View.GONE);
                        btn_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toCancel(item.getOrder_no());
                            }
                        });
                        break;
                    case "5":
                    case "6":
                    case "7":
                    default:
                        ll_is_done.setVisibility(View.GONE);
                        break;
                }
                // String concatenation turns a null value into the text "null" rather than
                // throwing.
                txt_order_time.setText("" + item.getCreate_time());
                txt_order_state_word.setText("" + item.getOrder_status_word());
                List<OrderHistoryModel.ResultBean.GoodsBean> goods = item.getGoods();
                // The counts of all goods items are added up for the total.
                int goodsSum = 0;
                if (goods != null) {
                    for (OrderHistoryModel.ResultBean.GoodsBean good : goods) {
                        // For example, two goods with counts "2" and "3" give goodsSum 5 and the
                        // text "共5件商品 合计：".
                        goodsSum += UIUtil.StringToInt(good.getGoods_nums());
                    }
                }
                txt_goods_sum.setText("共" + goodsSum + "件商品 合计：");
                txt_order_summoney.setText("￥" + item.getReal_amount());
                txt_transport.setText("(含运费¥" + item.getShipment() + ")");

                List<OrderHistoryModel.ResultBean.GoodsBean> goodsBeenlist = item.getGoods();
                // A recycled row still holds the previous order's goods views, so they are removed
                // before adding this order's.
                linearLayout.removeAllViews();
                if (goodsBeenlist != null && goodsBeenlist.size() > 0) {
                    for (OrderHistoryModel.ResultBean.GoodsBean ban : goodsBeenlist) {
                        // Each good adds its own item view followed by a 5dp spacer, so n goods
                        // produce 2n children in the container.
                        View itemview = LayoutInflater.from(OrderListFmFragment.this.getContext()).inflate(R.layout.item_add_ordergoods, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemview.setLayoutParams(params);
                        linearLayout.addView(itemview);

                        View v_lines = new View(mContext);
                        v_lines.setBackgroundColor(ContextCompat.getColor(mContext, R.color.back_white));
                        LinearLayout.LayoutParams params_lines = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params_lines.height = DensityUtil.dip2px(mContext, 5);
                        v_lines.setLayoutParams(params_lines);
                        linearLayout.addView(v_lines);
                        TextView txt_goods_name = (TextView) itemview.findViewById(R.id.txt_goods_name);
                        txt_goods_name.setText("" + ban.getTitle().trim());
                        TextView txt_goods_price = (TextView) itemview.findViewById(R.id.txt_goods_price);
                        txt_goods_price.setText("￥" + ban.getReal_price().trim());
                        TextView txt_goods_number = (TextView) itemview.findViewById(R.id.txt_goods_number);
                        txt_goods_number.setText("x" + ban.getGoods_nums());

                        ImageView img_goods = (ImageView) itemview.findViewById(R.id.img_goods);
                        BitmapUtil.load_mpc_order(mContext, img_goods, ban.getImg());
                    }
                }
                // Both the goods area and the order header open the same details screen for this
                // order number.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerStartAc.toOrderDetailsAc(mContext, "" + item.getOrder_no());
                    }
                });
                //订单头布局监听
                helper.getView(R.id.rl_order_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerStartAc.toOrderDetailsAc(mContext, "" + item.getOrder_no());
                    }
                });

            }
        };
        initView();
        initListener();

        return fl;
    }

    private void initListener() {
        // Tapping the error view retries the first-page load.
        errowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGetOrder();
            }
        });
        myOrderList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (datas.size() >= (position + 1)) {
                }
            }
        });


    }

    /**
     * Pull-to-refresh reloads from the first page and load-more fetches the next one; noMore is
     * set until the first response supplies page bounds.
     */
    private void initView() {
        myOrderList_lv.setAdapter(orderAdapter);
        myOrderList_lv.setPullRefreshEnable(true);
        myOrderList_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myOrderList_lv.setPullLoadEnable(true);
        myOrderList_lv.stopLoadMore();
        myOrderList_lv.noMore();
        myOrderList_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initGetOrder();
            }

            @Override
            public void onLoadMore() {
                toNextPage();
            }
        });
        myOrderList_lv.setVisibility(View.VISIBLE);
        myOrderList_lv.startRefresh();
    }

    private Dialog loadingDialog;
    private int starPage, stopPage;
    private String selectAmont, selectorderid;

    /**
     * Each case parses or reports a result; at the end every message, whatever its code, calls
     * onLoad to end the list's refresh or load-more state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 592:
                    try {
                        Lg.e("", "--返回成功，结果是arryroot=" + msg.obj);
                        JSONObject obj = new JSONObject("" + msg.obj);
                        int status = obj.optInt("status", -1);
                        // The list is cleared only when the result array is non-empty; an empty
                        // array shows the error view but keeps the old rows.
                        if (status == 0) {
                            JSONArray arryroot = obj.optJSONArray("result");
                            if (arryroot != null && arryroot.length() > 0) {
                                datas.clear();
                            } else {
                                isDataNull(true, "没有数据啦");
                            }
                            JSONObject footjson = obj.optJSONObject("foot");
                            // A response without "foot" makes footjson null, so this throws into
                            // the catch below and the page bounds keep their previous values.
                            stopPage = footjson.optInt("TotalPages", 0);
                            starPage = footjson.optInt("Next", 0);
                        } else {
                            isDataNull(true, "请求错误");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 593:
                    isDataNull(true, "服务器忙碌中");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 1312:
                    try {
                        JSONObject obj = new JSONObject("" + msg.obj);
                        int status = obj.optInt("status", -1);
                        if (status == 0) {
                            JSONArray arryroot = obj.optJSONArray("list");
                            if (arryroot != null) {
                                arryroot.length();
                            }
                        } else {
                            StaticToast.setTestShow(ac, "没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 1313:
                    StaticToast.setTestShow(ac, "网络开小差了");
                    break;
                default:
                    break;
            }
            if (myOrderList_lv != null) {
                myOrderList_lv.onLoad();
            }
        }
    };

    /**
     * Offline, this only shows a toast and ends the list's loading state, leaving the current rows
     * untouched.
     */
    public void initGetOrder() {
        if (NetworkUtils.isConnected(ac)) {
            HashMap<String, String> parms = new HashMap<String, String>();
            parms.put("flt", position + "");
            // initrequest_check adds its own entries to parms before the request is built.
            UserDataUtils.initrequest_check(ac, parms);
            FLRetrofitUtil.getRxApiService().getOrderHistory(parms)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BObserver<OrderHistoryModel>() {

                        @Override
                        public void onSuccess(OrderHistoryModel result) {
                            try {
                                // The spinner and dialog are stopped before parsing, so they end
                                // even if parsing throws.
                                stopRequest();
                                if (result != null && result.getStatus().equals("0")) {
                                    if (result != null && result.getResult() != null) {
                                        Lg.e("OrderHistoryModel:" + GsonUtil.toJson(result));
                                        // Clearing first makes a refresh replace the rows instead
                                        // of appending a duplicate first page.
                                        datas.clear();
                                        // The page bounds come from "foot"; without it both
                                        // stay 0 and toNextPage reports no more pages.
                                        starPage = result.getFoot() != null ? result.getFoot().getNext() : 0;
                                        stopPage = result.getFoot() != null ? result.getFoot().getTotalPages() : 0;
                                        refreshData(result.getResult());
                                    } else {
                                        isDataNull(true, "没有数据啦");
                                    }
                                } else {
                                    isDataNull(true, "没有数据啦");
                                    // A non-"0" status turns load-more off; it is turned back on
                                    // only by code that calls setPullLoadEnable(true).
                                    myOrderList_lv.setPullLoadEnable(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Error error) {
                                error.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(Throwable result) {
                            Lg.e("sendsysmsg_onFail" + result.toString());
                            stopRequest();

                        }
                    });
            // Results are delivered on the main thread, which is busy running this method, so
            // onSuccess cannot run before loadingDialog is assigned here and stopRequest can
            // always find it.
            loadingDialog = LoadingDialog.dialogShow(ac);
        } else {
            StaticToast.setTestShow(ac, "请检查您的网络");
            myOrderList_lv.onLoad();
        }


    }


    /**
     * Ends the list's refresh or load-more state and closes the loading dialog if it is still
     * showing.
     */
    public void stopRequest() {
        myOrderList_lv.onLoad();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Paging stops when either bound is 0 or the next page is past the last; for example, starPage
     * 2 and stopPage 5 fetch page 2, while starPage 6 and stopPage 5 show "没有更多了".
     */
    public void toNextPage() {
        if (NetworkUtils.isConnected(ac)) {

            if (starPage == 0 || stopPage == 0 || stopPage < starPage) {
                Ts.s(ac, "没有更多了");
                myOrderList_lv.noMore();
            } else {
                HashMap<String, String> parms = new HashMap<String, String>();
                UserDataUtils.initrequest_check(ac, parms);
                parms.put("flt", position + "");
                parms.put("page", starPage + "");

                // Unlike initGetOrder, the dialog is shown before subscribing here; either way it
                // is dismissed by stopRequest on the main thread.
                loadingDialog = LoadingDialog.dialogShow(ac);
                // starPage advances when the request succeeds, so a page whose request failed is
                // asked for again by the next load-more.
                FLRetrofitUtil.getRxApiService().getOrderHistory(parms)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BObserver<OrderHistoryModel>() {

                            @Override
                            public void onSuccess(OrderHistoryModel result) {
                                try {
                                    stopRequest();
                                    // The increment comes before the status check, so a response
                                    // with a non-"0" status still moves to the next page number.
                                    starPage++;
                                    if (result != null && result.getStatus().equals("0")) {
                                        if (result != null && result.getResult() != null) {
                                            Lg.e("OrderHistoryModel:" + GsonUtil.toJson(result));
                                            // New rows are appended after the existing ones,
                                            // unlike the first-page load which clears first.
                                            refreshData(result.getResult());
                                        } else {
                                            isDataNull(true, "没有数据啦");
                                        }
                                    } else {
                                        StaticToast.setTestShow(ac, "没有更多了");
                                        myOrderList_lv.setPullLoadEnable(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } catch (Error error) {
                                    error.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(Throwable result) {
                                // A failed request leaves starPage unchanged.
                                stopRequest();
                            }
                        });

            }
        } else {
            Ts.s(ac, "请检查您的网络");
        }


    }

    /**
     * true hides the list and shows the error view, false does the reverse.
     */
    public void isDataNull(boolean isNull, String errowstr) {
        if (isNull) {
            myOrderList_lv.setVisibility(View.GONE);
            errowView.setVisibility(View.VISIBLE);
        } else {
            myOrderList_lv.setVisibility(View.VISIBLE);
            errowView.setVisibility(View.GONE);
        }

    }

    /**
     * Non-empty results are appended and the adapter notified; a null or empty list shows the
     * error view on top while the list itself stays visible.
     */
    public void refreshData(List<OrderHistoryModel.ResultBean> result) {
        if (result != null && result.size() > 0) {
            errowView.setVisibility(View.GONE);

            datas.addAll(result);
            if (datas.size() <= 0) {
                isDataNull(true, "没有更多的数据了");
            } else {
                myOrderList_lv.setVisibility(View.VISIBLE);
                orderAdapter.notifyDataSetChanged();

            }
        } else {
            errowView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Sends the order number as "itemid"; a status of "0" reloads the list and shows the server's
     * msg, any other status only shows msg, and a failed request is only logged.
     */
    public void toCancel(String orderStr) {
        HashMap<String, String> parms = new HashMap<String, String>();
        UserDataUtils.initrequest_check(mContext, parms);
        parms.put("itemid", orderStr + "");
        FLRetrofitUtil.getRxApiService().doCancelOrder(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            // ResponseBody.string reads the body once; it cannot be read a second
                            // time.
                            String resultstr = t.string();
                            Lg.e("OrderDetailsActivity_onSuccess:" + resultstr);
                            if (resultstr != null & !resultstr.trim().equals("")) {
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    initGetOrder();
                                    Ts.s("" + jsonObject.optString("msg", ""));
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

    SelectPayWindow selectPayWindow = null;

    /**
     * Opens the pay type chooser over fl; its callback stores the chosen code in PayTypeCode and
     * opens ShowDoPayWin with the order number and amount saved when the row's pay button was
     * tapped.
     */
    public void showSelectPayWindow() {
        ShowDefaultPayTypeWin showSelectPayWin = new ShowDefaultPayTypeWin(getActivity(), fl, new PayTypeCall() {
            @Override
            public void notiType(int PayTypeCode, String blace) {
                Lg.e("PayTypeCode:" + PayTypeCode);
                OrderListFmFragment.this.PayTypeCode = PayTypeCode;
                ShowDoPayWin showDoPayWin = new ShowDoPayWin();
                PayParamModel payParamModel = new PayParamModel();
                payParamModel.payment_id = PayTypeCode;
                payParamModel.itemid = selectorderid;
                payParamModel.amount = selectAmont;
                showDoPayWin.setParamsShowDoPayWin(getActivity(), fl, new PayResultCall() {
                    @Override
                    public void fail(String order_str) {
                        Lg.e("fail:" + order_str);
                        // The order number reported by the pay window replaces orderStr before the
                        // list is reloaded.
                        orderStr = order_str;
                        toOrderFaild(order_str);
                    }

                    @Override
                    public void success(String order_str) {
                        Lg.e("success:" + order_str);
                        orderStr = order_str;
                        toOrderSucess(orderStr);
                    }

                    @Override
                    public void lianlianSuccess(String orderNo, String totalFee) {
                    }
                }, 2, payParamModel, null, null);
                showDoPayWin.ShowPayDetalisAll();
            }
        }, null);
    }

    /**
     * Order number the pay flow is working on; it is set by a row tap, by toAgainPay's response
     * and by the pay result callbacks.
     */
    String orderStr = "";
    /**
     * Amount shown in showPayWindow, taken from toAgainPay's response with "0.00" as default.
     */
    String order_amount = "0.00";

    /**
     * Sends orderStr and PayTypeCode, so both must be set first; on status "0" it keeps orderStr
     * unless the response has a non-blank order_no, stores the amount and then fetches the pay
     * info.
     */
    public void toAgainPay() {
        HashMap<String, String> parms = new HashMap<String, String>();
        UserDataUtils.initrequest_check(mContext, parms);
        parms.put("itemid", orderStr + "");
        parms.put("payment_id", PayTypeCode + "");
        FLRetrofitUtil.getRxApiService().toCreatOrder(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            String resultstr = t.string();
                            Lg.e("toAgainPay_onSuccess:" + resultstr);
                            if (resultstr != null & !resultstr.trim().equals("")) {
                                JSONObject jsonObject = new JSONObject("" + resultstr);
                                if (jsonObject.optString("status", "").equals("0")) {
                                    Ts.s("" + jsonObject.optString("msg", ""));
                                    String order_no = jsonObject.optString("order_no", "");
                                    order_amount = jsonObject.optString("order_amount", "0.00");
                                    if (!order_no.trim().equals("")) {
                                        orderStr = order_no;
                                    }

                                    //微信支付宝获取签名...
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
     * Filled by getPayInfo and read by showPayWindow's submit button; each field defaults to an
     * empty string when the response lacks it.
     */
    String prepayid = "", packageStr = "", noncestr = "";
    String timestamp = "", sign = "", listStr = "";
    /**
     * Chooses the payment path in showPayWindow: 1 uses WXPay, 3 uses Alipay, and 2, 4 and 5 only
     * show "尚未支持".
     */
    int PayTypeCode = 0;

    /**
     * Only a status of 0 stores the pay fields and opens the pay window; any other status, a bad
     * body or a failed request shows nothing to the user.
     */
    public void getPayInfo(String order_id) {
        HashMap<String, String> parms = new HashMap<String, String>();
        UserDataUtils.initrequest_check(mContext, parms);
        parms.put("order_id", "" + order_id);
        FLRetrofitUtil.getRxApiService().getOrderPay(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            String messageStr = t.string();
                            Lg.e("changeMessage_getPayInfo" + messageStr);
                            try {
                                JSONObject jsonObject = new JSONObject(messageStr);
                                int status = jsonObject.optInt("status", -1);
                                if (status == 0) {
                                    prepayid = jsonObject.optString("prepayid", "");
                                    packageStr = jsonObject.optString("package", "");
                                    noncestr = jsonObject.optString("noncestr", "");
                                    timestamp = jsonObject.optString("timestamp", "");
                                    sign = jsonObject.optString("sign", "");
                                    listStr = jsonObject.optString("list", "");

                                    //支付宝，微信...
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


    //微信支付成功地回调监听
    private class PayBroadcast extends BroadcastReceiver {

        /**
         * Reacts only to the "wei_xin_zhi_fu" action; any WXPayType other than "0" is handled as a
         * failure, and both outcomes reload the list.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wei_xin_zhi_fu")) {
                //WXPayType 为 0 表示支付成功
                if (intent.getStringExtra("WXPayType").equals("0")) {
                    toOrderSucess(orderStr);
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                    toOrderFaild(orderStr);
                }
            }
        }
    }

    WXPay wxPay = null;

    /**
     * Dims the activity window to alpha 0.7 while the pay details popup is shown and restores 1
     * when it is dismissed by any means.
     */
    public void showPayWindow() {
        final PayDetailsPopuwindow file_type = new PayDetailsPopuwindow(mContext, R.layout.popuwindow_pay_details);
        file_type.showWindow();
        final Activity activity = getActivity();
        final Window window = activity.getWindow();
        file_type.showAtLocation(fl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The shared params field holds the window attributes between showing and dismissing.
        params = window.getAttributes();
        params.alpha = 0.7f;
        window.setAttributes(params);
        file_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        file_type.getView().findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_type.dismiss();
            }
        });
        file_type.getView().findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the PayTypeCode set earlier; after any choice the popup is
                // dismissed.
                if (PayTypeCode == 1) {
                    wxPay = new WXPay(mContext);
                    if (wxPay.isInsWX()) {
                        // Each tap registers a new PayBroadcast before starting the payment, so
                        // the result comes back through that receiver.
                        wxPay.onRegisterReceiver(new PayBroadcast())
                                .toPay(prepayid, packageStr, noncestr, timestamp, sign);
                    } else {
                        Ts.s("请先安装微信客户端");
                    }
                } else if (PayTypeCode == 3) {
                    Alipay alipay = new Alipay(getActivity());
                    alipay.setListener(mAlipayListener);
                    // listStr from getPayInfo is passed as the payment string.
                    alipay.pay2("" + listStr);
                } else if (PayTypeCode == 2) {
                    Ts.s("尚未支持");
                } else if (PayTypeCode == 4) {
                    Ts.s("尚未支持");
                } else if (PayTypeCode == 5) {
                    Ts.s("尚未支持");
                }
                file_type.dismiss();
            }
        });
        TextView txt_need_pay = (TextView) file_type.getView().findViewById(R.id.txt_need_pay);
        TextView txt_pay_type = (TextView) file_type.getView().findViewById(R.id.txt_pay_type);
        txt_pay_type.setText(StrUtil.getPayTypeStr(PayTypeCode));
        txt_need_pay.setText(order_amount + "元");
    }


    /**
     * Success and cancel both lead to a list reload, so the order shows its latest server state;
     * waiting only logs.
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
     * Shows the success toast and reloads the first page; the list, not the order number, shows
     * the new state.
     */
    public void toOrderSucess(String orderStr) {
        Ts.s("支付成功");
        initGetOrder();
    }

    /**
     * Reloads the first page so the order's current status is shown.
     */
    public void toOrderFaild(String orderStr) {
        initGetOrder();
    }

    /**
     * Window attributes shared by showPayWindow and its dismiss listener.
     */
    WindowManager.LayoutParams params;


}
