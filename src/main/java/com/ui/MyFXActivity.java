/*
 * Shows the user's shared goods as a list with their earnings, fetched from the server for a
 * chosen time range. onCreate sets the layout, builds the RecyclerView adapter over the datas list
 * in loadView and fires the first request. viewClick does one of three things: it switches the
 * total between this month and last month, opens another screen, or changes timeType, restyles the
 * tabs and requests again. toRequest keeps one live subscription at a time. Its success callback
 * refills datas and the cached month totals before telling the adapter to redraw, and onDestroy
 * cancels any request still running.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.FreeShareModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.BitmapUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的分享
 */
public class MyFXActivity extends BaseActivity {
    @Bind(R.id.rcy_share)
    RecyclerView rcy_share;
    @Bind(R.id.txt_sum_money)
    TextView txt_sum_money;
    @Bind(R.id.txt_thmonth)
    TextView txt_thmonth;
    @Bind(R.id.txt_lastmonth)
    TextView txt_lastmonth;
    @Bind(R.id.txt_all)
    TextView txt_all;
    @Bind(R.id.txt_tody)
    TextView txt_tody;
    @Bind(R.id.txt_week)
    TextView txt_week;
    @Bind(R.id.txt_month)
    TextView txt_month;
    @Bind(R.id.txt_invalid)
    TextView txt_invalid;
    @Bind({R.id.v_lines_all, R.id.v_lines_today, R.id.v_lines_thisweek, R.id.v_lines_thismonth, R.id.v_lines_invalid})
    List<View> linesList;
    /**
     * Shared with the adapter by reference: toRequest clears and refills this same list, so it
     * must not be swapped for a new list, or the adapter would keep showing the old one.
     */
    private List<FreeShareModel.ResultBean.InfoBean> datas = new ArrayList<>();
    private CommonFmAdapter commonAdapter;
    /**
     * The range sent as the request's type parameter, and also the index into linesList. viewClick
     * sets it to 0 to 3, and the start value 1 matches the today tab, so the first request asks
     * for type 1.
     */
    private int timeType = 1;
    /**
     * Filled from each successful response and shown when the this-month or last-month tab is
     * tapped, without a new request.
     */
    private String current_month_money = "0.00";//本月收益
    private String last_month_money = "0.00";//上月收益
    /**
     * Kept so that a new request or onDestroy can cancel the one still in flight.
     */
    private Subscription shareSubscription;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        // Returns true for every intent; this screen reads nothing from it.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because the later calls use getInstance as their Context.
        getInstance = this;
        setTitle("我的蜂享");
        setContentView(R.layout.activity_freeshare);
        // loadView comes after setContentView because it sets up rcy_share from the layout.
        // toRequest comes after loadView so that commonAdapter exists when the response arrives.
        loadView();
        toRequest();
    }

    @OnClick({R.id.txt_thmonth, R.id.txt_lastmonth, R.id.txt_all,
            R.id.txt_tody, R.id.txt_week, R.id.txt_month, R.id.txt_invalid, R.id.txt_todetails})
    public void viewClick(View v) {
        // The month tabs only swap the cached total and the two colours. The range tabs also reset
        // every underline to white, colour the one at index timeType and request again.
        switch (v.getId()) {
            case R.id.txt_thmonth:
                // Shows the value cached by the last successful response, so before the first
                // response it is still "0.00".
                txt_sum_money.setText("" + current_month_money);
                txt_thmonth.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.bg_black));
                txt_lastmonth.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                break;
            case R.id.txt_lastmonth:
                txt_sum_money.setText("" + last_month_money);
                txt_thmonth.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_lastmonth.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.bg_black));
                break;
            case R.id.txt_todetails:
                ManagerStartAc.toViewRevenueDetailsAc(MyFXActivity.this.getInstance);
                break;
            case R.id.txt_all:
                // Example: tapping txt_all sets timeType to 0, colours linesList.get(0), which is
                // the v_lines_all underline, and the new request sends type 0.
                timeType = 0;
                txt_all.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                txt_tody.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_week.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_month.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_invalid.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                for (View v_lines : linesList) {
                    v_lines.setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.back_white));
                }
                linesList.get(timeType).setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                toRequest();
                break;
            case R.id.txt_tody:
                timeType = 1;
                txt_all.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_tody.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                txt_week.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_month.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_invalid.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                for (View v_lines : linesList) {
                    v_lines.setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.back_white));
                }
                linesList.get(timeType).setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                toRequest();
                break;
            case R.id.txt_week:
                timeType = 2;
                txt_all.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_tody.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_week.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                txt_month.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_invalid.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                for (View v_lines : linesList) {
                    v_lines.setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.back_white));
                }
                linesList.get(timeType).setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                toRequest();
                break;
            case R.id.txt_month:
                timeType = 3;
                txt_all.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_tody.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_week.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                txt_month.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                txt_invalid.setTextColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_select_un));
                for (View v_lines : linesList) {
                    v_lines.setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.back_white));
                }
                linesList.get(timeType).setBackgroundColor(ContextCompat.getColor(MyFXActivity.this.getInstance, R.color.txt_color_selector));
                toRequest();
                break;
            // Opens a separate screen and leaves timeType, the tab colours and the list unchanged,
            // so no new request is made here.
            case R.id.txt_invalid:
                ManagerStartAc.toMyFeeShareInvalidAc(MyFXActivity.this.getInstance);
                Ts.s("已经失效");
                break;
        }
    }

    /**
     * The adapter renders each InfoBean in datas with the item_feeleeshare layout; convert is
     * called for each shown row to fill its views from that item.
     */
    public void loadView() {
        rcy_share.setLayoutManager(new LinearLayoutManager(MyFXActivity.this.getInstance));
        rcy_share.addItemDecoration(new RecyclerViewDivider());
        rcy_share.setAdapter(this.commonAdapter = new CommonFmAdapter<FreeShareModel.ResultBean.InfoBean>(MyFXActivity.this.getInstance, R.layout.item_feeleeshare, datas) {
            @Override
            public void convert(ViewFmHolder holder, FreeShareModel.ResultBean.InfoBean o) {
                TextView txt_goods_name = (TextView) holder.getView(R.id.txt_goods_name);//名
                TextView txt_share_time = (TextView) holder.getView(R.id.txt_share_time);//分享时间
                TextView txt_click_number = (TextView) holder.getView(R.id.txt_click_number);//点击次数
                TextView txt_order_number = (TextView) holder.getView(R.id.txt_order_number);//订单数量
                TextView txt_goods_price = (TextView) holder.getView(R.id.txt_goods_price);//售价
                ImageView view = (ImageView) holder.getView(R.id.img_goods_type);//图标
                ImageView img_goods = (ImageView) holder.getView(R.id.img_goods);//商品图片
                TextView txt_chart_money = (TextView) holder.getView(R.id.txt_chart_money);//总金额
                TextView txt_query_all = (TextView) holder.getView(R.id.txt_query_all);//查看所有
                txt_goods_name.setText("" + o.getTitle());
                txt_share_time.setText(o.getCreated());
                // Joining with an empty string turns the value into text. If that text is blank
                // after trimming, the row shows 0, so "" or "  " becomes "0".
                String str_click_number = "" + o.getChick_num();
                if (str_click_number.trim().equals("")) {
                    str_click_number = "0";
                }
                txt_click_number.setText(str_click_number);
                txt_order_number.setText(o.getBuy_num());
                txt_goods_price.setText(o.getSell_price());
                txt_chart_money.setText(o.getGoods_total_money());
                // The item's img value is added to the end of a fixed server base address to form
                // the image location.
                BitmapUtil.load_mpc_freeShare(MyFXActivity.this.getInstance, img_goods, "http://api.shopapp.example/" + o.getImg());
                // A fresh listener is set on every bind, so a recycled row opens the details of
                // the item it shows now, not the one it showed before.
                txt_query_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerStartAc.toFeeShareAllDetailsAc(MyFXActivity.this.getInstance, "" + o.getPromotion_number());

                    }
                });
            }
        });
    }

    public void toRequest() {
        // The page is always 1 with a page size of 1000, so the whole range is asked for in one
        // request instead of being paged.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("p", "1");
        parms.put("type", "" + timeType);
        parms.put("pagesize", "1000");
        // The map is handed to UserDataUtils.initrequest_check, with this activity as context,
        // before it is sent.
        UserDataUtils.initrequest_check(MyFXActivity.this.getInstance, parms);
        // Cancelling the earlier request means that after a fast tab change, only the response for
        // the latest timeType reaches onSuccess and refills the list.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        // Network work runs on the io scheduler and results arrive on the main thread, which
        // onSuccess needs because it updates views directly.
        shareSubscription = FLRetrofitUtil.getRxApiService()
                .getFreeShare(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<FreeShareModel>() {
                    @Override
                    public void onSuccess(@NonNull FreeShareModel t) {
                        // The whole handler is wrapped, so an exception while reading the
                        // response, for example from a null status, is printed here rather than
                        // thrown out of the callback.
                        try {
                            Lg.e("result:%s", GsonUtil.toJson(t));
                            // The list is cleared before the status is checked. So a response
                            // whose status is not "0", or that has no result, still empties the
                            // list once the adapter is notified.
                            MyFXActivity.this.datas.clear();
                            if (t != null && t.getStatus().trim().equals("0")) {
                                FreeShareModel.ResultBean resultBean = t.getResult();
                                if (resultBean != null) {
                                    String month_money_Str = resultBean.getCurrent_month_money();
                                    if (!StrUtil.isVoid(month_money_Str)) {
                                        month_money_Str = "0.00";
                                    }
                                    txt_sum_money.setText(month_money_Str);
                                    // The cached totals take the values straight from the
                                    // response, and the month tabs show them later.
                                    current_month_money = resultBean.getCurrent_month_money();
                                    last_month_money = resultBean.getLast_month_money();
                                    List<FreeShareModel.ResultBean.InfoBean> infolist = resultBean.getInfo();
                                    // An empty or missing info list leaves datas empty and only
                                    // shows the no-data message.
                                    if (infolist != null && infolist.size() > 0) {
                                        MyFXActivity.this.datas.addAll(infolist);
                                    } else {
                                        Ts.s("没有新数据");
                                    }
                                }
                            }
                            // Notifying runs for every response that gets this far, whether it
                            // filled datas or not, so the list always matches datas after a
                            // handled response.
                            if (MyFXActivity.this.commonAdapter != null) {
                                MyFXActivity.this.commonAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Throwable result) {
                        Lg.e("errow%s", result.toString());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from updating the views of a
        // destroyed activity.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
