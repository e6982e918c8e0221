/*
 * Shows the refund details of one order. initView sets the layout and title, reads the order
 * number from the launching intent and, when one is present, requests the refund detail from the
 * server. The response callback fills in the status, amounts, reason, remark, application time and
 * coupon count, then picks the payment text and the state of the check link from payment_id.
 * Without an order number no request is sent, and the views keep their layout contents.
 */
package com.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.order.RefundDetailEntity;
import com.ixsavo.api.order.RefundDetailApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.FyUtil;
import com.util.StrUtil;

public class RefundDetailActivity extends BaseActivity {

    @BindView(R.id.ll_order_close)
    LinearLayout llOrderClose;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_feelee_money)
    TextView tvFeeleeMoney;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_conclusion)
    TextView tvRefundConclusion;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.ll_personal)
    RelativeLayout llPersonal;

    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;

    /**
     * Refund amount parsed from the response by FyUtil.clearComma; it is assigned in onNext.
     */
    private double amount = 0;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_refund_detail);
        setTitle("退款详情");
        setBGColor("#fff6f6f6");
        // Called last, so the request starts only after the layout and title are set.
        getIntentData();
    }

    private void getIntentData() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty one, and in both cases
        // nothing is loaded.
        if (!TextUtils.isEmpty(orderNo)) {
            loadRefundDetail(orderNo);
        }
    }

    private void loadRefundDetail(String orderNum) {
        RefundDetailApi api = new RefundDetailApi(new HttpOnNextListener<RefundDetailEntity>() {
            @Override
            public void onNext(RefundDetailEntity entity) {
                if (entity != null) {
                    // Only the value "1" counts as a finished refund; any other value shows the
                    // in-progress text.
                    if (entity.getIs_return_back().equals("1")) {
                        tvRefundStatus.setText("退款成功");
                    } else {
                        tvRefundStatus.setText("退款中");
                    }

                    amount = FyUtil.clearComma(entity.getAmount());

                    if (amount > 5000) {
                    }

                    // The displayed amount comes from the raw amount string passed through
                    // StrUtil.cleanEndZero, not from the parsed field, and is prefixed with the ¥
                    // sign.
                    tvRefundMoney.setText("¥" + StrUtil.cleanEndZero(entity.getAmount()));
                    tvFeeleeMoney.setText(entity.getFenglei_money());
                    tvRefundReason.setText(entity.getReson_content());
                    tvRefundConclusion.setText(entity.getReson_remark());
                    tvApplyTime.setText(entity.getCreate_time());
                    // A null coupon count shows "0" with no unit. Otherwise the unit 张 is appended
                    // to the count, so "3" becomes "3张".
                    tvCouponNum.setText(entity.getCoupons_num() == null ? "0" : entity.getCoupons_num() + "张");
                    // payment_id must be numeric text. Ids 1 to 3 hide the check link and set only
                    // a message. Ids 4 and 7 show the link and make it open the wallet details or
                    // payment details screen. Any other id leaves tvPayType and tvCheck as they
                    // were.
                    switch (Integer.parseInt(entity.getPayment_id())) {
                        case 1:
                            tvCheck.setVisibility(View.GONE);
                            tvPayType.setText("将退回至微信账户，请注意微信的退款信息；");
                            break;
                        case 2:
                            tvCheck.setVisibility(View.GONE);
                            tvPayType.setText("将退回至中国工商银行卡（尾号：8866），请注意银行卡的退款信息；");
                            break;
                        case 3:
                            tvCheck.setVisibility(View.GONE);
                            tvPayType.setText("将退回至支付宝账户，请注意支付宝的退款信息；");
                            break;
                        case 4:
                            tvCheck.setVisibility(View.VISIBLE);
                            tvPayType.setText("已退回至零钱余额");
                            // Each response sets the listener again and replaces the earlier one,
                            // so repeated loads leave a single handler on the link.
                            tvCheck.setOnClickListener(v -> {
                                ManagerStartAc.toWalletDetailsAc(getInstance);
                            });
                            break;
                        case 7:
                            tvCheck.setVisibility(View.VISIBLE);
                            tvPayType.setText("立即查看");
                            tvCheck.setOnClickListener(v -> {
                                ManagerStartAc.toPaymentDetailsAc(getInstance);
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        }, getInstance);
        // The request carries the order number plus the user name and check code held by
        // App.Companion. doHttpDeal sends it, and the result arrives in onNext above.
        api.setOrderNum(orderNum);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
