/*
 * Shows the after-sales detail of one order. initView sets the layout, title and background, then
 * reads the orderNo extra. When that extra is present and not empty, one request is sent for that
 * order, and its reply fills six fields: type, explanation, mobile, apply time, QQ and WeChat.
 * Without an order number no request is made, and the screen keeps the layout's own text.
 */
package com.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fl.activity.R;
import com.model.order.AfterSalesDetailEntity;
import com.ixsavo.api.order.ServiceDetailApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;

public class ServiceDetailActivity extends BaseActivity {
    @BindView(R.id.ll_personal)
    RelativeLayout llPersonal;
    @BindView(R.id.ll_order_close)
    LinearLayout llOrderClose;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_after_sales_type)
    TextView tvAfterSalesType;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_after_sales_explain)
    TextView tvAfterSalesExplain;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_tkyy)
    TextView tvTkyy;
    @BindView(R.id.tv_tk)
    TextView tvTk;
    @BindView(R.id.tv_sq)
    TextView tvSq;
    @BindView(R.id.tv_tksm)
    TextView tvTksm;
    @BindView(R.id.tv_th)
    TextView tvTh;

    /**
     * Accepts any intent; the order number is read later in getIntentData, not here.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        setContentView(R.layout.activity_fy_service_detail);
        setTitle("售后详情");
        setBGColor("#fff6f6f6");
        getIntentData();
    }

    /**
     * 获取传递过来参数并获取售后详情
     */
    private void getIntentData() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // TextUtils.isEmpty treats a missing extra, which arrives as null, the same as an empty
        // string, so neither one sends a request.
        if (!TextUtils.isEmpty(orderNo)) {
            applyAfterSalesDetail(orderNo);
        }

    }

    private void applyAfterSalesDetail(String orderNum) {
        ServiceDetailApi serviceDetailApi = new ServiceDetailApi(new HttpOnNextListener<AfterSalesDetailEntity>() {
            @Override
            public void onNext(AfterSalesDetailEntity entity) {

                // A null reply leaves every field as it was rather than clearing it.
                if (null != entity) {
                    tvAfterSalesType.setText(entity.getAfter_sales_type());
                    tvAfterSalesExplain.setText(entity.getAfter_sales_content());
                    tvMobile.setText(entity.getMobile());
                    tvApplyTime.setText(entity.getCreate_time());
                    tvQq.setText(entity.getQq_no());
                    tvWechat.setText(entity.getWechat_no());
                }
            }
        }, this);
        // The order number must be set before the request is handed to HttpManager.
        serviceDetailApi.setOrderNo(orderNum);
        HttpManager.getInstance().doHttpDeal(serviceDetailApi);
    }
}
