/*
 * Shows an order's store, goods and amounts, and lets the user submit a refund request for it. The
 * order arrives as JSON in the orderDetail extra, and initView parses it to fill the header, goods
 * list and amount rows. Tapping the reason row opens a bottom popup listing the reasons in list;
 * checkChanged records the chosen index in sltPos and shows its name. Tapping commit sends the
 * order number, the chosen reason id and the typed remark; on success it posts an
 * OrderDeleteEvent, opens the refund detail screen and closes this one.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.event.OrderDeleteEvent;
import com.fl.activity.R;
import com.model.mine.CustomServiceEntity;
import com.model.order.OrderDetail;
import com.ixsavo.api.order.ApplyRefundRApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.ApplyRefundAdapter;
import com.ui.adapter.PopCustomServiceAdapter;
import com.util.CommonPopupWindow;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.GsonUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.SpaceItemDecoration;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BaseActivity implements PopCustomServiceAdapter.CheckInterface {

    @BindView(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_amount)
    TextView tvAllAmount;
    @BindView(R.id.tv_discount_feelee)
    TextView tvDiscountFeelee;
    @BindView(R.id.tv_back_feelee)
    TextView tvBackFeelee;
    @BindView(R.id.tv_discount_quota_money)
    TextView tvQuotaMoney;
    @BindView(R.id.ll_back_coupon_account)
    LinearLayout llBackCouponAccount;
    @BindView(R.id.ll_back_benifit)
    LinearLayout llBackBenifit;
    @BindView(R.id.ll_back_coupon_num)
    LinearLayout llBackCouponNum;
    @BindView(R.id.tv_back_coupon)
    TextView tvBackCoupon;
    @BindView(R.id.tv_discount_coupon)
    TextView tvDiscountCoupon;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    @BindView(R.id.tv_slt_refund_reason)
    TextView tvSltRefundReason;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.et_refund_instruction)
    EditText etRefundInstruction;
    @BindView(R.id.tv_commit_refund)
    TextView tvCommitRefund;
    @BindView(R.id.main_view)
    RelativeLayout mainView;

    private ApplyRefundAdapter productAdapter;
    /**
     * Passed to productAdapter in updateViewParams; updateProductData adds the order's goods here
     * and then notifies the adapter.
     */
    private List<OrderDetail.GoodsBean> goodsBeanList = new ArrayList<>();
    private CommonPopupWindow popupWindow;
    private RecyclerView recyclerView;
    private List<CustomServiceEntity> list = new ArrayList<>();
    private PopCustomServiceAdapter mAdapter;
    /**
     * Index into list of the chosen reason; stays 0 until checkChanged reports a checked row.
     */
    private int sltPos;
    /**
     * Parsed from the orderDetail extra; stays null when the extra is empty or GsonToBean returns
     * null, and then no store or amount views are filled.
     */
    private OrderDetail orderDetail;

    private TextView tvClose;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_apply_refund);
        // updateViewParams must run before getIntentData, because updateProductData calls
        // notifyDataSetChanged on productAdapter, which is created there.
        updateViewParams();
        getIntentData();
        // Fills the reason list that the popup adapter, checkChanged and applyRefund index into.
        addRefundList();
        setTitle("申请退款");
        setBGColor("#fff6f6f6");
    }

    /**
     * 更新View参数
     */
    private void updateViewParams() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x1);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        productAdapter = new ApplyRefundAdapter(R.layout.item_fy_apply_refund, goodsBeanList);
        mRecyclerView.setAdapter(productAdapter);
    }

    /**
     * 接收数据
     */
    private void getIntentData() {
        String orderDetailStr = getIntent().getStringExtra("orderDetail");
        // An empty or missing extra leaves the screen with only its layout defaults.
        if (!TextUtils.isEmpty(orderDetailStr)) {
            orderDetail = GsonUtil.GsonToBean(orderDetailStr, OrderDetail.class);
            if (orderDetail != null) {//更新店铺数据
                updateStore(orderDetail);
                //更新商品列表
                updateProductData(orderDetail);
            }
        }
    }

    /**
     * 更新商品数据
     *
     * @param orderDetail
     */
    private void updateProductData(OrderDetail orderDetail) {
        //商品列表
        List<OrderDetail.GoodsBean> goods = orderDetail.getGoods();
        // Goods are appended to any existing entries; a null goods list leaves the rows unchanged.
        if (goods != null && goodsBeanList != null) {
            goodsBeanList.addAll(goods);
            productAdapter.notifyDataSetChanged();
        }

        //订单总金额
        tvAllAmount.setText("¥" + StrUtil.cleanEndZero(orderDetail.getPayable_amount()));
        //订单实付款
        tvRealAmount.setText("¥" + StrUtil.cleanEndZero(orderDetail.getReal_amount()));
        //可退款
        tvBackMoney.setText("¥" + StrUtil.cleanEndZero(orderDetail.getReal_amount()));
        //退款手续费
        if (!TextUtils.isEmpty(orderDetail.getFeemoney())) {
            // The fee string is parsed to a double and formatted, then shown with a leading minus;
            // the refundable fee row shows the same figure without it.
            tvDiscountFeelee.setText("-" + FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(orderDetail.getFeemoney())));
            //可退手续费
            tvBackFeelee.setText(FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(orderDetail.getFeemoney())));
        } else {
            // A missing fee string shows zero in both fee rows.
            tvDiscountFeelee.setText("-0");
            tvBackFeelee.setText("0");
        }
        //优惠券
        String coupon_money = orderDetail.getCoupons_money();
        String coupons_num = orderDetail.getCoupons_num();
        // A coupon amount that parses to 0 hides both the coupon amount and coupon count rows;
        // otherwise commas are stripped before reformatting, and the count is shown with the 张
        // suffix.
        if (UIUtil.StringToDouble(coupon_money) == 0) {
            llBackCouponAccount.setVisibility(View.GONE);
            llBackCouponNum.setVisibility(View.GONE);
        } else {
            tvDiscountCoupon.setText("-¥" + FyUtil.qianweifenge(FyUtil.clearComma(coupon_money)));
            //可退券
            tvBackCoupon.setText(coupons_num + "张");
            llBackCouponAccount.setVisibility(View.VISIBLE);
            llBackCouponNum.setVisibility(View.VISIBLE);
        }

        //权益金额
        String quota_money = orderDetail.getQuota_money();
        // Same rule for the benefit amount: zero hides its row, and any other value is shown with
        // a -¥ prefix.
        if (UIUtil.StringToDouble(quota_money) == 0) {
            llBackBenifit.setVisibility(View.GONE);
        } else {
            tvQuotaMoney.setText("-¥" + FyUtil.qianweifenge(FyUtil.clearComma(quota_money)));
            llBackBenifit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新店铺数据
     *
     * @param result
     */
    private void updateStore(OrderDetail result) {
        OrderDetail.StoreBean store = result.getStore();

        // Loads the store logo as a circle, passing shop_default_icon as the default drawable; the
        // order must carry a store object here.
        GlideUtil.uploadCircleImage(this, ivStoreLogo, R.drawable.shop_default_icon, store.getLogopath(), false);
        tvStoreName.setText(store.getName());
    }

    /**
     * 申请退款
     */
    private void applyRefund(String orderNum) {
        String reason = tvSltRefundReason.getText().toString();
        // The reason text still equals the placeholder 请选择 when no reason was checked, so
        // submission stops with a prompt.
        if (reason.equals("请选择")) {
            Ts.s("请选择退款原因");
            return;
        }

        ApplyRefundRApi applyRefundRApi = new ApplyRefundRApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                //发送订单删除事件
                RxBus.getInstance().post(new OrderDeleteEvent());
                // Opens the refund detail screen for the same order number, then finishes this
                // screen.
                ManagerStartAc.toRefundDetailAc(ApplyRefundActivity.this, orderNum);
                finish();
            }
        }, this);
        applyRefundRApi.setOrderNo(orderNum);//订单号
        // Sends the reason's id, not its text: choosing 缺货 at position 2 sends "3".
        applyRefundRApi.setReason(list.get(sltPos).getId() + "");//退款理由
        applyRefundRApi.setRemark(etRefundInstruction.getText().toString());//说明
        HttpManager.getInstance().doHttpDeal(applyRefundRApi);
    }


    @OnClick({R.id.tv_slt_refund_reason, R.id.tv_commit_refund})
    public void click(View v) {
        // Rapid repeat taps are dropped by UIUtil.isFastClick with a 1500 interval, on top of the
        // debouncing listener attached by the binding class.
        if (UIUtil.isFastClick(1500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_slt_refund_reason:
                // The popup is built only once; its view callback finds the reason list and close
                // button and sets up the reason adapter.
                if (popupWindow == null) {
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setOutsideTouchable(true)
                            .setView(R.layout.pop_fy_custom_service)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setViewOnclickListener((view, layoutResId) -> {
                                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_custom);
                                tvClose = view.findViewById(R.id.tv_close);
                                setViewParams();
                            })
                            .create();
                }
                // The close listener is reassigned on every open and only dismisses the popup.
                tvClose.setOnClickListener(v1 -> {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                });
                // Dims the whole window to 70% opacity while the popup is showing.
                backgroundAlpha(0.7f);//0.0-1.0
                // Anchored to main_view and shown at the bottom with no offset.
                popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_commit_refund:
                applyRefund(orderDetail.getOrder_no());
                break;
            default:
                break;
        }
    }

    /**
     * 灰色背景动画
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 设置recyclerView
     */
    private void setViewParams() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The popup adapter shows list, and this activity receives its check changes through
        // CheckInterface.
        recyclerView.setAdapter(this.mAdapter = new PopCustomServiceAdapter(this, list));
        mAdapter.setCheckInterface(this);
    }

    private void addRefundList() {
        // Ids 1 to 5 are what applyRefund sends to the server, while positions 0 to 4 are what
        // sltPos stores.
        list.add(new CustomServiceEntity(1, "拍错/多拍/不想要", false));
        list.add(new CustomServiceEntity(2, "协商一致退款", false));
        list.add(new CustomServiceEntity(3, "缺货", false));
        list.add(new CustomServiceEntity(4, "未按约定时间发货", false));
        list.add(new CustomServiceEntity(5, "其他", false));
    }

    @Override
    public void checkChanged(int position, boolean isChecked) {
        // Only a checked row updates the choice; an unchecked callback leaves sltPos and the label
        // as they were.
        if (isChecked) {
            sltPos = position;
            tvSltRefundReason.setText(list.get(position).getName());
        }
    }
}
