package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.MyCloudStore;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.util.BitmapUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.PopuWindows.ShareWin;
import com.widget.Ts;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * function:云店
 */
public class MyCloudShopActivity extends BaseActivity {

    @Bind(R.id.img_left)
    ImageView img_left;//返回按钮
    @Bind(R.id.ice_sum_profit)
    View ice_sum_profit;//累计利润
    @Bind(R.id.ice_sall_amonut)
    View ice_sall_amonut;//销售总额
    @Bind(R.id.ice_gross_purchases)
    View ice_gross_purchases;//进货总额
    @Bind(R.id.ice_add_profit)
    View ice_add_profit;//订单总量
    @Bind(R.id.txt_my_cloud_shop)
    TextView txt_my_cloud_shop;//店铺名称
    @Bind(R.id.txt_use_balance)
    TextView txt_use_balance;//可用余额
    @Bind(R.id.txt_income_balance)
    TextView txt_income_balance;//收益余额
    @Bind(R.id.img_shop_icon)
    ImageView img_shop_icon;//店铺图标
    @Bind(R.id.txt_message_num)
    TextView txt_message_num;//消息通知数量
    private Dialog dialog;
    String storeIdStr;

    TextView sum_profit_txt_chart_title, add_profit_txt_chart_title, sall_amonut_txt_chart_title, gross_purchases_txt_chart_title;
    TextView sum_profit_txt_count_number, add_profit_txt_count_number, sall_amonut_txt_count_number, gross_purchases_txt_count_number;
    TextView add_profit_txt_item_company;





    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_my_clouds_shop);
        setHasNoTitle();
        loadView();
    }

    @Override
    protected boolean checkIntent(Intent target) {
        // Any intent is accepted; this screen needs no extras.
        return true;
    }

    @Override
    protected void onResume() {
        // Store data is fetched again on every return to this screen, so balances and counters
        // reflect changes made in screens opened from here.
        super.onResume();
        getOpenTimes();

    }

    /**
     * The four include blocks share one child layout with the same ids, so each lookup must go
     * through its own include root; an activity-wide findViewById would return the first block's
     * views. Needs the ButterKnife fields bound before it runs.
     */
    public void loadView() {

      //累计利润
        sum_profit_txt_chart_title = (TextView) ice_sum_profit.findViewById(R.id.txt_chart_title);
        sum_profit_txt_count_number = (TextView)ice_sum_profit.findViewById(R.id.txt_count_number);
        sum_profit_txt_chart_title.setText("累计利润");
        sum_profit_txt_count_number.setText("¥0.00");

        //销售总额
        sall_amonut_txt_chart_title = (TextView) ice_sall_amonut.findViewById(R.id.txt_chart_title);
        sall_amonut_txt_count_number = (TextView) ice_sall_amonut.findViewById(R.id.txt_count_number);
        sall_amonut_txt_chart_title.setText("销售总额");
        sall_amonut_txt_count_number.setText("¥0.00");

        //进货总额
        gross_purchases_txt_chart_title = (TextView)ice_gross_purchases.findViewById(R.id.txt_chart_title);
        gross_purchases_txt_count_number = (TextView)ice_gross_purchases.findViewById(R.id.txt_count_number);
        gross_purchases_txt_chart_title.setText("进货总额");
        gross_purchases_txt_count_number.setText("¥0.00");

        //订单总量
        add_profit_txt_chart_title = (TextView)ice_add_profit.findViewById(R.id.txt_chart_title);
        add_profit_txt_count_number = (TextView)ice_add_profit.findViewById(R.id.txt_count_number);
        add_profit_txt_item_company = (TextView)ice_add_profit.findViewById(R.id.txt_item_company);
        add_profit_txt_chart_title.setText("订单总量");
        add_profit_txt_count_number.setText("0");
        add_profit_txt_item_company.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; callbacks arriving later must not rely on them.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.img_left, R.id.img_shop_share, R.id.tv_detail, R.id.ll_balance, R.id.rl_trade, R.id.rl_product, R.id.ll_to_audit, R.id.ll_to_cloud_shop, R.id.ll_cloudshop_info, R.id.ll_customerservice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_shop_share:
                new ShareWin();
                break;
            case R.id.tv_detail://销售数据
                ManagerStartAc.toSaleDataAc(this, storeIdStr);
                break;
            case R.id.ll_balance://查看余额明细
                ManagerStartAc.toWalletDetailsAc(getInstance);
                break;
            case R.id.rl_trade:
                // Trade management needs a store id, which only exists after a successful store
                // response.
                if (!TextUtils.isEmpty(storeIdStr)) {
                    ManagerStartAc.toTradeManageAc(this, storeIdStr);
                } else {
                    Ts.s("店铺id不存在");
                }
                break;
            case R.id.rl_product:
                ManagerStartAc.toProductManageAc(getInstance);
                break;
            case R.id.ll_to_audit:
                ManagerStartAc.toLoginForVerificationCodeAc(this);
                break;
            case R.id.ll_cloudshop_info://云店信息
                ManagerStartAc.toCloudShopInforMationAc(getInstance,storeIdStr);
                break;
            case R.id.ll_customerservice://客户服务
                ManagerStartAc.toCustomerServiceAc(getInstance);
                break;

        }
    }

    /**
     * 获取云店信息
     */
    public void getOpenTimes() {

        // The dialog is created only once per activity instance; later refreshes from onResume
        // reuse the same field, and every outcome below dismisses it.
        if (dialog == null) {
            dialog = LoadingDialog.dialogShow(this);
        }
        // Only the common request fields are sent; initrequest_check fills params in place.
        final HashMap<String, String> params = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, params);
        FLRetrofitUtil.getRxApiService().
                myCloudStore(params).subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BObserver<HttpResult<MyCloudStore>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<MyCloudStore> t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Any exception while filling views lands in the catch, so a partly filled
                        // screen keeps whatever was set before the failure.
                        try {
                            Lg.e(GsonUtil.toJson(t) + "");
                            // Only status "0" (surrounding spaces ignored) counts as success; any
                            // other status leaves the views at their last shown values, or the
                            // loadView placeholders on first load.
                            if (t != null && t.getStatus() != null && t.getStatus().trim().equals("0")) {
                                MyCloudStore resultInfo = t.getResult();
                                if (resultInfo != null) {
                                    MyCloudStore.BalanceBean balanceBean = resultInfo.getBalance();
                                    //可用余额赋值
                                    String balanceStr = "0.00";
                                    if(balanceBean!=null){
                                        balanceStr = balanceBean.getBalance();
                                        if(!StrUtil.isVoid(balanceStr)){
                                            balanceStr = "0.00";
                                        }
                                        txt_use_balance.setText("¥" + balanceStr);
                                    }
                                    //收益余额赋值
                                    MyCloudStore.IncomeBalanceBean incomeBalance = resultInfo.getIncome_balance();
                                    if(incomeBalance!=null){
                                        String IncomeBalanceBeanStr = incomeBalance.getCommission();
                                        if(!StrUtil.isVoid(IncomeBalanceBeanStr)){
                                            IncomeBalanceBeanStr  = "0.00";
                                        }
                                        // Shown as pending income, e.g. commission "12.50" gives
                                        // "(+12.50元入账中)".
                                        txt_income_balance.setText("(+"+IncomeBalanceBeanStr+"元入账中)");
                                    }
                                    //获取店铺信息
                                    MyCloudStore.StoreInfoBean storeInfoBean = resultInfo.getStore_info();
                                    if (storeInfoBean != null) {
                                        //店铺名称
                                        String useName = storeInfoBean.getName();
                                        if (!TextUtils.isEmpty(useName)) {
                                            txt_my_cloud_shop.setText("" + useName);
                                        }
                                        //店铺id
                                        storeIdStr = storeInfoBean.getId();
                                        //店铺图片
                                        String logopathStr = storeInfoBean.getLogopath();
                                        BitmapUtil.loadImgAll(getInstance, img_shop_icon, R.mipmap.pc_cloudshop_default_icon, logopathStr, true);
                                    }
                                    //云店销售信息
                                    MyCloudStore.SalesInfoBean salesInfoBean = resultInfo.getSales_info();
                                    if(salesInfoBean!=null){
                                        String sellAmountStr = salesInfoBean.getSell_amount();//销售总金额
                                        sall_amonut_txt_count_number.setText("" + sellAmountStr);
                                        String costAmountStr = salesInfoBean.getCost_amount();//进货总额
                                        gross_purchases_txt_count_number.setText("" + costAmountStr);
                                        String gainAmountStr = salesInfoBean.getGain_amount();//累计利润
                                        sum_profit_txt_count_number.setText("" + gainAmountStr);
                                        String orderCountStr = salesInfoBean.getOrder_count();//订单总量
                                        add_profit_txt_count_number.setText("" + orderCountStr);
                                    }
                                    //获取消息通知数量
                                    getMessageNum(storeIdStr);
                                }

                            }

                        } catch (Exception e) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            e.printStackTrace();
                            Lg.e(e.toString());
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Lg.e("sendsysmsg" + e.toString());

                    }
                });
    }

    /**
     * 获取消息通知数量
     **/
    private void getMessageNum(String storeId) {
        HashMap<String, String> params = new HashMap<>();
        UserDataUtils.initrequest_check(this, params);

        // The count is asked per store; storeId may be null when store_info was missing.
        params.put("store_id", storeId);
        // subscribeOn applies wherever it sits in the chain, so the request runs on io and results
        // arrive on the main thread.
        RetrofitFactory.create().create(RequestService.class).getMsgCount(params).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver(new ResponseCallBack<HttpResult>() {

                    @Override
                    public void onSuccess(HttpResult result) {
                        String msgNum = (String) result.getResult();
                        if (!TextUtils.isEmpty(msgNum)) {
                            int num = Integer.parseInt(msgNum);
                            // The callback can arrive after onDestroy has nulled the bound views.
                            if (txt_message_num != null) {
                                // Zero or negative counts hide the badge; above 99 it is capped,
                                // e.g. 150 shows "99+" and 42 shows "42".
                                if (num <= 0) {
                                    txt_message_num.setVisibility(View.GONE);
                                } else {
                                    txt_message_num.setVisibility(View.VISIBLE);
                                    if (num > 99) {
                                        txt_message_num.setText("99+");
                                    } else {
                                        txt_message_num.setText(msgNum);

                                    }
                                }
                            }
                        }
                    }

                    // Errors and failures leave the badge as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFail(String errcode, String errmessage) {

                    }
                }));
    }

}
