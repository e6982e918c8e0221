/*
 * Shows one order's details and runs the actions its state allows: paying, cancelling, deleting,
 * confirming receipt, and opening the refund, after-sales, logistics and invoice screens. onResume
 * and onNewIntent request the order and its latest logistics line. The order callback stores the
 * response in orderDetail and status, then rebuilds the status panel, address, store, money rows
 * and goods list. The labels written on the two bottom buttons are read back by click() to pick an
 * action, so the label text and the routing must stay in step. Payment runs payCheck → pay-method
 * choice → checkSetedSecurity → optional password dialog → createPay or changeRecharge, and the
 * success paths end in paySuccess or a reload.
 */
package com.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.bigkoo.pickerview.OptionsPickerView;
import com.event.OrderDeleteEvent;
import com.fc.remote.api.CheckIsSecurityApi;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.listener.PasswordCheckResultListener;
import com.manager.CheckPayPasswordDialogManager;
import com.manager.PayBargeManager;
import com.model.goods.CardEntity;
import com.model.goods.CardListEntity;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.goods.ShareDTO;
import com.model.mine.VerificationCodeResponseEntity;
import com.model.mine.WalletEntity;
import com.model.order.CreatePay;
import com.model.order.InvoiceUrlModel;
import com.model.order.OrderDetail;
import com.model.order.OrderdetialLogisticsEntity;
import com.model.order.PayNumber;
import com.model.threeEightFour.PwdInputErrorCountEntity;
import com.model.user.UserModel;
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi;
import com.ixsavo.api.mine.PasswordInputErrorCountApi;
import com.ixsavo.api.mine.SaveTipPopStatusApi;
import com.ixsavo.api.mine.UseWalletApi;
import com.ixsavo.api.mine.UserInfoApi;
import com.ixsavo.api.order.CancelOrderApi;
import com.ixsavo.api.order.ConfirmOrderApi;
import com.ixsavo.api.order.CreatePayApi;
import com.ixsavo.api.order.DeleteOrderApi;
import com.ixsavo.api.order.OrderDetailApi;
import com.ixsavo.api.order.OrderDetailInvoiceUrlApi;
import com.ixsavo.api.order.OrderDetailLogisticsApi;
import com.ixsavo.api.order.OrderIslargePayApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpInvoiceAddressJavaManager;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.http.HttpVeriPHPManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.OrderDetailChildAdapter;
import com.ui.adapter.SpaceItemDecoration;
import com.util.lianlianpay.BanckAddActivity;
import com.util.ClipboardUtil;
import com.util.DateUtil;
import com.util.DialogUtils;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.GsonUtil;
import com.util.KeyBoardUtil;
import com.util.LogUtil;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UmengEventUtils;
import com.util.lianlianpay.utils.BaseHelper;
import com.util.lianlianpay.utils.MobileSecurePayer;
import com.util.lianlianpay.utils.PayOrder;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin;
import com.widget.Ts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of Message.what that makes the handler build and send a card payment from the
     * CardEntity in msg.obj. Results from MobileSecurePayer arrive with the separate value 1.
     */
    private static final int RESULT_SUCCESS = 10000;
    /**
     * Order state parsed from the response with StringUtils.toInt. orderStatusCheck switches on it
     * (1, 2, 3/4, 5, 6, 7), and it is passed on to the after-sales form.
     */
    private int status;
    /**
     * Latest response from OrderDetailApi and null until the first one arrives. Click paths either
     * check it or run only from views that a loaded order made visible.
     */
    private OrderDetail orderDetail;
    /**
     * Set to 1000 when the caller passed flag "orderList", 1001 for any other non-empty flag, and
     * left at 0 when no flag came. onBackPressed opens the order list for every value except 1000.
     */
    private int type;
    /**
     * Order number from the "orderDetail" extra. Every request and screen launch here uses it, and
     * onNewIntent can replace it.
     */
    private String orderNum;
    /**
     * Kept as a field so the finish button's listener inside the picker's own layout can reach the
     * picker after it is built.
     */
    private OptionsPickerView pvCustomOptions;
    private List<OrderDetail.GoodsBean> goods;
    private OrderDetailChildAdapter mAdapter;
    private Dialog dialog;
    private CardListEntity cardEntity;
    /**
     * Raw value from the response that DateUtil.convertSecond2Day turns into the payment countdown
     * text.
     */
    private long pay_over_time;
    /**
     * Password last entered in the password dialog. createPay adds it as securitycode whenever it
     * is non-empty, and it stays in this field after that call.
     */
    private String payPwd;
    /**
     * At most one password dialog is kept. popWindowPayPwd dismisses a showing one before it
     * creates the next.
     */
    private CheckPayPasswordDialogManager payPwdDialog;
    /**
     * Both are filled by checkSetedSecurity. Only statusCode "102" together with
     * securitycode_status "1" opens the password dialog.
     */
    private String securitycode_status;
    private String statusCode;

    /**
     * Confirm-receipt prompt text and its switch, taken from the order response. An empty
     * tips_pop_status or "2" makes showConFirmDialog confirm without asking.
     */
    private String tip_title;
    private String tip_content;
    private String tips_pop_status;
    /**
     * Auto-confirm wording for orders awaiting receipt. It must be assigned before
     * orderStatusCheck runs, because case 5 reads it.
     */
    private String sendCopywriting;

    /**
     * Intent the caller wants started on back. checkIntent reads it, and getIntentData keeps it
     * once set.
     */
    private Intent jumpIntent;
    @BindView(R.id.ll_order_number)
    LinearLayout llOrderNumber;
    @BindView(R.id.iv_store_more)
    ImageView ivStoreMore;
    @BindView(R.id.recyclerView_child)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_order_dfh)
    LinearLayout llOrderDfh;
    @BindView(R.id.ll_order_dsh)
    LinearLayout llOrderDsh;
    @BindView(R.id.ll_order_dzf)
    LinearLayout llOrderDzf;
    @BindView(R.id.ll_order_finish)
    LinearLayout llOrderFinish;
    @BindView(R.id.ll_order_close)
    LinearLayout llOrderClose;
    @BindView(R.id.tv_order_detail_logistics)
    TextView tvOrderDetailLogistics;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    /**
     * Container of tvOrderDetailButton. orderStatusCheck hides it when the real amount parses to
     * 0, so such orders get no refund or after-sales entry.
     */
    @BindView(R.id.ll_order_detail_button)
    LinearLayout llOrderDetailButton;
    /**
     * Refund or after-sales button. Its text is both what the user sees and the key that click()
     * matches against the four labels set in orderStatusCheck.
     */
    @BindView(R.id.tv_order_detail_button)
    TextView tvOrderDetailButton;
    /**
     * The label "删除订单" (delete order) makes click() delete the order. Any other label opens the
     * cancel-reason picker.
     */
    @BindView(R.id.tv_order_detail_cancel)
    TextView tvOrderDetailCancel;
    @BindView(R.id.tv_order_detail_pay)
    TextView tvOrderDetailPay;
    @BindView(R.id.tv_order_detail_receipt_good)
    TextView tvOrderDetailReceiptGood;
    @BindView(R.id.main_view)
    LinearLayout mainView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_sure_order_logistics_user)
    TextView tvSureOrderLogisticsUser;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_tax_user_number)
    TextView tvTaxUserNumber;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    @BindView(R.id.tv_receipt_time)
    TextView tvReceiptTime;
    @BindView(R.id.tv_order_detail_status)
    TextView tvOrderDetailStatus;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.ll_deliver_time)
    LinearLayout llDeliverTime;
    @BindView(R.id.ll_receipt_time)
    LinearLayout llReceiptTime;
    @BindView(R.id.ll_tax_type)
    LinearLayout llTaxType;
    @BindView(R.id.ll_tax_content)
    LinearLayout llTaxContent;
    @BindView(R.id.ll_no_tax)
    LinearLayout llNoTax;
    @BindView(R.id.ll_tax_user_flag)
    LinearLayout llTaxUserFlag;
    @BindView(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.tv_sure_order_logistics_status)
    TextView tvSureOrderLogisticsStatus;
    @BindView(R.id.tv_sure_order_time)
    TextView tvSureOrderTime;
    @BindView(R.id.ll_order_logistics)
    LinearLayout llOrderLogistics;
    @BindView(R.id.tv_sure_order_address_name)
    TextView tvSureOrderAddressName;
    @BindView(R.id.tv_sure_order_address_phone)
    TextView tvSureOrderAddressPhone;
    @BindView(R.id.tv_sure_order_address)
    TextView tvSureOrderAddress;
    @BindView(R.id.ll_sure_order_has_address)
    LinearLayout llSureOrderHasAddress;
    @BindView(R.id.tv_order_detail_all_sum)
    TextView tvOrderDetailAllSum;
    @BindView(R.id.tv_order_detail_real_pay)
    TextView tvOrderDetailRealPay;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tv_order_detail_deduction)
    TextView tvOrderDetailDeduction;
    @BindView(R.id.ll_detail_coupon)
    LinearLayout llDetailCoupon;
    @BindView(R.id.tv_order_detail_coupon)
    TextView tvOrderDetailCoupon;
    @BindView(R.id.tv_order_detail_delivery_cost)
    TextView tvOrderDetailDeliveryCost;
    @BindView(R.id.tv_order_detail_quota_money)
    TextView tvOrderDetailQuotaMoney;
    @BindView(R.id.tv_order_detail_update_money)
    TextView tvOrderDetailUpdateMoney;
    @BindView(R.id.ll_coupon_dikou)
    LinearLayout ll_coupon_dikou;
    @BindView(R.id.ll_coupon_update)
    LinearLayout ll_coupon_update;
    @BindView(R.id.ll_invoice_logistics)
    LinearLayout ll_invoice_logistics;
    @BindView(R.id.tv_copy_invoice_logistics)
    TextView tv_copy_invoice_logistics;

    @BindView(R.id.tv_tax_type)
    TextView tv_tax_type;
    @BindView(R.id.tv_tax_bank)
    TextView tv_tax_bank;
    @BindView(R.id.ll_tax_bank)
    LinearLayout ll_tax_bank;
    @BindView(R.id.ll_tax_bank_acc)
    LinearLayout ll_tax_bank_acc;
    @BindView(R.id.tv_tax_bank_acc)
    TextView tv_tax_bank_acc;
    @BindView(R.id.tv_invoice_logistics)
    TextView tv_invoice_logistics;
    @BindView(R.id.tv_copy_order_num)
    TextView tvCopyOrderNum;
    @BindView(R.id.tvBargainPrice)
    TextView tvBargainPrice;
    @BindView(R.id.tv_free_time)
    TextView tvFreeTime;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    @BindView(R.id.tv_copy_invoice_dianzi)
    TextView tvCopyInvoiceDianzi;
    @BindView(R.id.mizhi_jl_Line)
    View mizhi_jl_Line;
    @BindView(R.id.tvMizhiJiangli)
    TextView tvMizhiJiangli;
    @BindView(R.id.llMizhiJiangli)
    LinearLayout llMizhiJiangli;
    @BindView(R.id.tv_order_auto_confirm_desc)
    TextView tv_order_auto_confirm_desc;
    @BindView(R.id.llBargain)
    LinearLayout llBargain;
    @BindView(R.id.llFapiao)
    LinearLayout llFapiao;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;

    /**
     * Cancel reasons in picker order. showOrderCancelSelector maps each entry by its text to codes
     * 1–5, so reordering the list keeps the codes, but renaming an entry breaks its mapping.
     */
    private ArrayList<String> cardItem = new ArrayList<String>() {
        {
            add("我不想买了");
            add("信息填写错误，重新拍");
            add("卖家缺货");
            add("同城见面交易");
            add("其他原因");
        }
    };
    /**
     * The same list instance the adapter was built with. It is cleared and refilled in place and
     * never reassigned, so the adapter keeps seeing the current goods.
     */
    private List<OrderDetail.GoodsBean> goodsBeanList = new ArrayList<>();
    private ArrayList<String> orderNos = new ArrayList<>();
    /**
     * Built in a field initializer, so the Handler binds to the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandler = createHandler();

    @Override
    protected boolean checkIntent(Intent intent) {
        // A null intent rejects the launch. Otherwise the method accepts even without an order
        // number, in which case onResume requests nothing.
        if (intent == null) {
            return false;
        }
        orderNum = intent.getStringExtra("orderDetail");
        String flag = intent.getStringExtra("flag");
        // Example: flag "orderList" gives type 1000, and back press then skips opening the order
        // list; any other text, such as "push", gives 1001.
        if (!TextUtils.isEmpty(flag)) {
            if (flag.equals("orderList")) {
                type = 1000;
            } else {
                type = 1001;
            }
        }
        // Read from getIntent() rather than from the intent argument.
        jumpIntent = getIntent().getParcelableExtra("jump_intent");
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.item_fy_order_detail_parent);
        setTitle("订单详情");
        setBGColor("#fff6f6f6");
        // setRecyclerViewParams creates mAdapter. updateOrderData calls mAdapter.setStore_id, so
        // this must run before any order response is handled.
        setRecyclerViewParams();
        copyToClipBord();
    }

    private void copyToClipBord() {
        tvCopyOrderNum.setOnClickListener(v -> {
            //将订单号写入粘贴板
            ClipboardUtil.copy(tvOrderNumber.getText().toString(), this);
            Ts.s("已经复制到剪贴板");
        });

        // The listener reads orderDetail.getFapiao_delivey().getExpnumber(). updateOrderData makes
        // this button visible only when that delivery and a non-empty number are present.
        tv_copy_invoice_logistics.setOnClickListener(v -> {
            //将发票物流单号写入粘贴板
            ClipboardUtil.copy(orderDetail.getFapiao_delivey().getExpnumber(), this);
            Ts.s("已经复制到剪贴板");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the pay, refund, after-sales or logistics
        // screens shows fresh data. The two requests are independent, and either may finish first.
        if (!TextUtils.isEmpty(orderNum)) {
            loadOrderDetailData(orderNum);
            getOrderDetailLogistics(orderNum);
        }
    }

    private void loadOrderDetailData(String orderNum) {
        // One loading dialog is created lazily and reused. Each outcome (onNext, onError,
        // onCustomError) dismisses it.
        if (dialog == null) {
            dialog = LoadingDialog.dialogShow(this);
        } else {
            dialog.show();
        }
        OrderDetailApi api = new OrderDetailApi(new HttpOnNextListener<OrderDetail>() {
            @Override
            public void onNext(OrderDetail result) {
                if (dialog != null) dialog.dismiss();
                // These four fields are stored before the view updates because later code reads
                // them: showConFirmDialog uses the tip fields, and orderStatusCheck uses
                // sendCopywriting.
                tip_title = result.getTip_title();
                tip_content = result.getTip_content();
                tips_pop_status = result.getTips_pop_status();
                sendCopywriting = result.getSendCopywriting();

                // status and orderDetail must be set before orderStatusCheck runs. It switches on
                // the field and reads the refund and after-sales flags from orderDetail rather
                // than from its argument.
                status = StringUtils.toInt(result.getStatus());
                orderDetail = result;

                orderStatusCheck(result);
                updateAddress(result);// 地址相关
                updateStore(result);// 店铺logo 相关
                updateOrderData(result);// 商品信息 相关


                // The bargain row appears only when bargain info exists and its money parses above
                // 0.
                if (result.getBargainInfo() != null && FyUtil.clearComma(result.getBargainInfo().getBargainMoney()) > 0) {
                    llBargain.setVisibility(View.VISIBLE);
                    tvBargainPrice.setText("-¥" + FyUtil.qianweifenge(FyUtil.clearComma(result.getBargainInfo().getBargainMoney())));// 砍价优惠减去
                }

                //订单类型为2时隐藏订单按钮
                if (TextUtils.equals("2", result.getOrder_type())) {
                    // Placed after orderStatusCheck, so this hide overrides any visibility the
                    // status switch just set.
                    tvOrderDetailButton.setVisibility(View.GONE);
                }

                // The reward row shows when reward info exists and its flag is true. Otherwise the
                // invoice block gets a 20 px top margin instead, because LayoutParams margins are
                // in pixels.
                if (result.getRewardHoney() != null && result.getRewardHoney().isRewardHoneyJuice()) {
                    llMizhiJiangli.setVisibility(View.VISIBLE);
                    tvMizhiJiangli.setText(result.getRewardHoney().getRewardHoneyJuice() + "");
                    mizhi_jl_Line.setVisibility(View.VISIBLE);
                } else {
                    //隐藏模块时发票信息距离顶部的距离
                    LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) llFapiao.getLayoutParams();
                    par.topMargin = 20;
                    llFapiao.setLayoutParams(par);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                if (dialog != null) dialog.dismiss();
            }
        }, this);
        // Requests carry the session's check code and user name from App.Companion.
        api.setCheckCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        api.setOrderNum(orderNum);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateOrderData(OrderDetail result) {

        //付款金额标示
        if (TextUtils.equals(result.getPay_status(), "1")) {
            // Reads 实付款 (paid) only when pay_status is exactly "1". Any other value, including
            // null, shows 需付款 (to pay).
            tvOrderState.setText("实付款");
        } else {
            tvOrderState.setText("需付款");
        }
        StrUtil.priceTextWithSemicolon(tvOrderDetailRealPay, result.getReal_amount());
        StrUtil.priceTextWithSemicolon(tvOrderDetailAllSum, result.getPayable_amount());
        String InvoiceTitleStr = result.getInvoice_title();
        // The electronic-invoice copy button starts hidden on each load. Only the personal
        // electronic case below shows it again.
        tvCopyInvoiceDianzi.setVisibility(View.GONE);

        // The branch depends on StrUtil.isVoid. When it returns false, the no-invoice row replaces
        // every invoice row. When it returns true, the invoice title is compared below.
        if (!StrUtil.isVoid(InvoiceTitleStr)) {
            //无发票
            llPersonal.setVisibility(View.GONE);
            llTaxType.setVisibility(View.GONE);
            llTaxContent.setVisibility(View.GONE);
            llNoTax.setVisibility(View.VISIBLE);
            llTaxUserFlag.setVisibility(View.GONE);
            ll_invoice_logistics.setVisibility(View.GONE);

        } else {
            ll_invoice_logistics.setVisibility(View.VISIBLE);
            // Title "个人" (personal): an invoice_status of "2" means an electronic invoice, which
            // hides the logistics row and the personal block and shows the copy button. A null
            // status is treated as "1", a paper invoice.
            if (InvoiceTitleStr.equals("个人")) {
                llPersonal.setVisibility(View.VISIBLE);
                llNoTax.setVisibility(View.GONE);
                llTaxUserFlag.setVisibility(View.GONE);
                String InvoiceStatus = result.getInvoice_status() == null ? "1" : result.getInvoice_status();
                if (TextUtils.equals(InvoiceStatus, "2")) {//电子发票
                    tv_tax_type.setText("【电子发票】个人");
                    tvCopyInvoiceDianzi.setVisibility(View.VISIBLE);
                    ll_invoice_logistics.setVisibility(View.GONE);
                    llPersonal.setVisibility(View.GONE);
                } else {
                    tv_tax_type.setText("【纸质发票】个人");
                }
            } else {
                // Any other title is a company invoice and shows the tax number row. A pz_type of
                // "2" gives an ordinary paper invoice without bank rows; any other value gives a
                // VAT invoice with bank name and account.
                llPersonal.setVisibility(View.VISIBLE);
                llNoTax.setVisibility(View.GONE);
                llTaxUserFlag.setVisibility(View.VISIBLE);
                tvTaxUserNumber.setText(result.getInvoice_number());
                if (result.getPz_type().equals("2")) {
                    ll_tax_bank.setVisibility(View.GONE);
                    tv_tax_type.setText("【纸质发票】普通发票");
                    ll_tax_bank_acc.setVisibility(View.GONE);
                } else {
                    tv_tax_bank.setText(result.getBank_name());
                    tv_tax_type.setText("【纸质发票】增值税发票");
                    tv_tax_bank_acc.setText(result.getBank_number());
                    ll_tax_bank.setVisibility(View.VISIBLE);
                    ll_tax_bank_acc.setVisibility(View.VISIBLE);
                }
            }
            // The invoice shipment reads "【carrier】number" only when a delivery with a non-empty
            // number exists. Otherwise it reads "暂无信息" (no information) and the copy button is
            // hidden, which keeps the copy listener from running without a number.
            if (result.getFapiao_delivey() != null && !TextUtils.isEmpty(result.getFapiao_delivey().getExpnumber())) {
                tv_invoice_logistics.setText("【" + result.getFapiao_delivey().getExpress_s() + "】" + result.getFapiao_delivey().getExpnumber());
                tv_copy_invoice_logistics.setVisibility(View.VISIBLE);
            } else {
                tv_invoice_logistics.setText("暂无信息");
                tv_copy_invoice_logistics.setVisibility(View.GONE);
            }

        }

        // The raw title is written in every branch, including the no-invoice one.
        tvInvoiceType.setText(InvoiceTitleStr);

        // Set again on every load, replacing the previous listener. It requests invoice URLs for
        // orderNum and opens the electronic invoice screen, passing the model as JSON, only when
        // URLs came back.
        tvCopyInvoiceDianzi.setOnClickListener(v -> {
            OrderDetailInvoiceUrlApi api = new OrderDetailInvoiceUrlApi(new HttpOnNextListener<InvoiceUrlModel>() {
                @Override
                public void onNext(InvoiceUrlModel invoiceUrlModel) {
                    if (invoiceUrlModel != null && invoiceUrlModel.getUrls() != null) {
                        String gsonStr = GsonUtil.toJson(invoiceUrlModel);
                        ManagerStartAc.startDianZiActivity(getInstance, gsonStr);
                    }
                }
            }, getInstance);
            api.setOrderNo(orderNum);
            HttpInvoiceAddressJavaManager.getInstance().doHttpDeal(api);
        });

        // Deduction line: a non-empty feemoney is parsed and formatted after "-"; an empty one
        // shows "-0".
        if (!TextUtils.isEmpty(result.getFeemoney())) {
            tvOrderDetailDeduction.setText("-" + FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(result.getFeemoney()))); // 抵扣
        } else {
            tvOrderDetailDeduction.setText("-0");

        }
        String quota_money = result.getQuota_money();

        // The quota, upgrade-remainder and coupon rows each hide when their amount parses to 0,
        // and the upgrade row also needs isUpgradeOrder. Shown rows are the amount reformatted
        // after "-¥".
        if (UIUtil.StringToDouble(quota_money) == 0) {
            ll_coupon_dikou.setVisibility(View.GONE);
        } else {
            tvOrderDetailQuotaMoney.setText("-¥" + FyUtil.qianweifenge(FyUtil.clearComma(quota_money))); // 额度抵扣
            ll_coupon_dikou.setVisibility(View.VISIBLE);
        }
        String remaining_money = result.getRemaining_money();

        if (result.isUpgradeOrder() && UIUtil.StringToDouble(remaining_money) != 0) {
            tvOrderDetailUpdateMoney.setText("-¥" + FyUtil.qianweifenge(FyUtil.clearComma(remaining_money))); // 升级剩余抵扣金额
            ll_coupon_update.setVisibility(View.VISIBLE);
        } else {
            ll_coupon_update.setVisibility(View.GONE);
        }
        String coupon_money = result.getCoupons_money();

        if (UIUtil.StringToDouble(coupon_money) == 0) {
            llDetailCoupon.setVisibility(View.GONE);
        } else {
            tvOrderDetailCoupon.setText("-¥" + FyUtil.qianweifenge(FyUtil.clearComma(coupon_money))); // 优惠券减免
            llDetailCoupon.setVisibility(View.VISIBLE);
        }
        tvOrderNumber.setText(result.getOrder_no());
        tvCreateTime.setText(result.getCreate_time());
        tvPayTime.setText(result.getPay_time());
        tvDeliverTime.setText(result.getSend_time());
        tvReceiptTime.setText(result.getCompletion_time());

        // Reads orderDetail, which loadOrderDetailData set to this same result before calling
        // here.
        mAdapter.setStore_id(orderDetail.getStore_id());
        //商品列表
        List<OrderDetail.GoodsBean> goods = result.getGoods();
        // A null goods list leaves the previous items on screen. Otherwise the shared list is
        // emptied and refilled, then the adapter is told the whole set changed.
        if (goods != null) {
            if (goodsBeanList != null) {
                goodsBeanList.clear();
            }
            goodsBeanList.addAll(goods);
            mAdapter.notifyDataSetChanged();
        }

    }

    //店铺logo与名称
    private void updateStore(OrderDetail result) {
        OrderDetail.StoreBean store = result.getStore();
        // Loads the store logo as a circular image, with shop_default_icon passed as the default
        // drawable.
        GlideUtil.uploadCircleImage(this, ivStoreLogo, R.drawable.shop_default_icon, store.getLogopath(), false);

        tvStoreName.setText(store.getName());
    }

    //地址相关
    private void updateAddress(OrderDetail result) {
        //收件人姓名
        tvSureOrderAddressName.setText(result.getAccept_name());
        //收件人电话
        tvSureOrderAddressPhone.setText(result.getMobile());
        //地址信息
        tvSureOrderAddress.setText(StrUtil.getString(result.getProvince()) + StrUtil.getString(result.getCity()) + StrUtil.getString(result.getCounty()) + StrUtil.getString(result.getAddr()));
    }

    /**
     * Sets which panels, time rows and buttons show for the current status, and writes the button
     * labels that click() later matches. Statuses outside 1–7 leave every view as it was. money is
     * the real amount; in statuses 3 to 7, a value of 0 can hide the refund or after-sales
     * container.
     */
    private void orderStatusCheck(OrderDetail result) {
        double money = FyUtil.clearComma(result.getReal_amount());
        switch (status) {
            case 1:
                tvOrderDetailCancel.setVisibility(View.GONE);
                llReceiptTime.setVisibility(View.GONE);
                tvOrderDetailButton.setVisibility(View.GONE);
                tvOrderDetailStatus.setVisibility(View.GONE);
                break;

            //待付款
            case 2:
                // pay_over_time must be a whole-number string, because Long.valueOf throws on
                // anything else. Only a positive value becomes countdown text; otherwise
                // tvFreeTime keeps its earlier text.
                pay_over_time = Long.valueOf(result.getPay_over_time());
                if (pay_over_time > 0) {
                    String timers = DateUtil.convertSecond2Day(pay_over_time);
                    tvFreeTime.setText(timers);
                }
                llOrderDzf.setVisibility(View.VISIBLE);
                llOrderDfh.setVisibility(View.GONE);
                llPayTime.setVisibility(View.GONE);
                llDeliverTime.setVisibility(View.GONE);
                llReceiptTime.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                tvOrderDetailPay.setVisibility(View.VISIBLE);
                tvOrderDetailPay.setText("支付");
                tvOrderDetailCancel.setVisibility(View.VISIBLE);

                // The label "取消" (cancel) sends click() to the cancel-reason picker rather than to
                // delete.
                tvOrderDetailCancel.setText("取消");
                llOrderDsh.setVisibility(View.GONE);
                llOrderFinish.setVisibility(View.GONE);

                tvOrderDetailCancel.setVisibility(View.VISIBLE);
                tvOrderDetailPay.setVisibility(View.VISIBLE);
                tvOrderDetailLogistics.setVisibility(View.GONE);
                tvOrderDetailReceiptGood.setVisibility(View.GONE);
                tvOrderDetailStatus.setVisibility(View.GONE);
                llOrderDetailButton.setVisibility(View.GONE);
                tvOrderDetailButton.setVisibility(View.GONE);
                llOrderClose.setVisibility(View.GONE);
                break;

            //待发货
            case 3:
            // Statuses 3 and 4 share the awaiting-shipment layout. The pay and receipt bottom bar
            // is hidden here.
            case 4:
                llOrderDzf.setVisibility(View.GONE);
                llOrderDfh.setVisibility(View.VISIBLE);
                llPayTime.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                llOrderDsh.setVisibility(View.GONE);
                llDeliverTime.setVisibility(View.GONE);
                llReceiptTime.setVisibility(View.GONE);
                llOrderFinish.setVisibility(View.GONE);

                if (money == 0) {
                    llOrderDetailButton.setVisibility(View.GONE);
                } else {
                    llOrderDetailButton.setVisibility(View.VISIBLE);
                }
                tvOrderDetailButton.setVisibility(View.VISIBLE);
                // Is_order_service "1" marks a requested refund: the button reads 退款详情 (refund
                // details), and the status shows 退款成功 (succeeded) when Is_return_back is "1", else
                // 退款中 (in progress). Otherwise the button offers 申请退款 (apply for refund).
                if (orderDetail.getIs_order_service().equals("1")) {//已申请退款
                    tvOrderDetailButton.setText("退款详情");
                    tvOrderDetailStatus.setVisibility(View.VISIBLE);
                    if (orderDetail.getIs_return_back().equals("1")) {
                        tvOrderDetailStatus.setText("退款成功");
                    } else {
                        tvOrderDetailStatus.setText("退款中");
                    }
                } else {
                    tvOrderDetailStatus.setVisibility(View.GONE);
                    tvOrderDetailButton.setText("申请退款");

                }
                llOrderClose.setVisibility(View.GONE);
                break;
            //待收货
            case 5:
                llOrderDzf.setVisibility(View.GONE);
                llOrderDfh.setVisibility(View.GONE);
                llPayTime.setVisibility(View.VISIBLE);
                llDeliverTime.setVisibility(View.VISIBLE);
                llReceiptTime.setVisibility(View.GONE);
                llOrderFinish.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                llOrderDsh.setVisibility(View.VISIBLE);

                tvOrderDetailCancel.setVisibility(View.GONE);
                tvOrderDetailPay.setVisibility(View.GONE);
                tvOrderDetailLogistics.setVisibility(View.GONE);
                tvOrderDetailReceiptGood.setVisibility(View.VISIBLE);

                // Order_after_sales_status "1" shows 售后已提交 and sets the button to 售后详情. Any other
                // value offers 申请售后. click() routes on these exact labels.
                tvOrderDetailStatus.setVisibility(orderDetail.getOrder_after_sales_status().equals("1") ? View.VISIBLE : View.GONE);
                //是否已经申请售后
                if (orderDetail.getOrder_after_sales_status().equals("1")) {
                    tvOrderDetailStatus.setText("售后已提交");
                    tvOrderDetailButton.setText("售后详情");
                } else {
                    tvOrderDetailButton.setText("申请售后");
                }
                if (money == 0) {
                    llOrderDetailButton.setVisibility(View.GONE);
                } else {
                    llOrderDetailButton.setVisibility(View.VISIBLE);
                }
                tvOrderDetailButton.setVisibility(View.VISIBLE);
                // Uses the server's sendCopywriting when present, else a fixed text saying receipt
                // is confirmed automatically 10 days after shipping.
                tv_order_auto_confirm_desc.setText(StringUtils.isEmpty(sendCopywriting) ? "自发货日起10天后，系统自动确认收货" : sendCopywriting);
                llOrderClose.setVisibility(View.GONE);
                break;
            //已完成
            case 6:
                llOrderDzf.setVisibility(View.GONE);
                llOrderDfh.setVisibility(View.GONE);
                llOrderFinish.setVisibility(View.VISIBLE);
                llPayTime.setVisibility(View.VISIBLE);
                llDeliverTime.setVisibility(View.VISIBLE);
                llReceiptTime.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                llOrderDsh.setVisibility(View.GONE);

                tvOrderDetailCancel.setVisibility(View.GONE);
                tvOrderDetailPay.setVisibility(View.GONE);
                tvOrderDetailLogistics.setVisibility(View.GONE);
                tvOrderDetailReceiptGood.setVisibility(View.GONE);
                tvOrderDetailStatus.setVisibility(View.GONE);
                if (money == 0) {
                    llOrderDetailButton.setVisibility(View.GONE);
                } else {
                    llOrderDetailButton.setVisibility(View.VISIBLE);
                }
                tvOrderDetailButton.setVisibility(View.VISIBLE);
                // Uses the same after-sales labelling as status 5, with the visibility line placed
                // after the text here.
                if (orderDetail.getOrder_after_sales_status().equals("1")) {
                    tvOrderDetailStatus.setText("售后已提交");
                    tvOrderDetailButton.setText("售后详情");
                } else {
                    tvOrderDetailButton.setText("申请售后");
                }
                tvOrderDetailStatus.setVisibility(orderDetail.getOrder_after_sales_status().equals("1") ? View.VISIBLE : View.GONE);
                llOrderClose.setVisibility(View.GONE);
                break;
            //已关闭
            case 7:
                llOrderDzf.setVisibility(View.GONE);
                llOrderDfh.setVisibility(View.GONE);
                // Pay time stays visible unless pay_status is exactly "0".
                if (TextUtils.equals(orderDetail.getPay_status(), "0")) {
                    llPayTime.setVisibility(View.GONE);//1: 已付款 0: 未付款
                } else {
                    llPayTime.setVisibility(View.VISIBLE);
                }
                llDeliverTime.setVisibility(View.GONE);
                tvOrderDetailPay.setVisibility(View.GONE);
                tvOrderDetailCancel.setVisibility(View.VISIBLE);

                // Renames the left button so that the same view now deletes the order in click().
                tvOrderDetailCancel.setText("删除订单");
                llBottom.setVisibility(View.VISIBLE);
                llOrderDsh.setVisibility(View.GONE);
                llOrderClose.setVisibility(View.VISIBLE);
                llReceiptTime.setVisibility(View.GONE);
                tvOrderDetailButton.setText("退款详情");
                // Refund details show only when a refund was requested. The label was already set
                // to 退款详情 above, so the text is the same either way and only visibility changes.
                if (orderDetail.getIs_order_service().equals("1")) {//已申请退款
                    tvOrderDetailButton.setText("退款详情");
                    tvOrderDetailStatus.setText("退款成功");
                    tvOrderDetailStatus.setVisibility(View.VISIBLE);
                    if (money == 0) {
                        llOrderDetailButton.setVisibility(View.GONE);
                    } else {
                        llOrderDetailButton.setVisibility(View.VISIBLE);
                    }
                    tvOrderDetailButton.setVisibility(View.VISIBLE);
                } else {
                    llOrderDetailButton.setVisibility(View.GONE);
                    tvOrderDetailButton.setVisibility(View.GONE);
                    tvOrderDetailStatus.setVisibility(View.GONE);

                }

                break;
        }
    }

    /**
     * Fills the latest logistics message and its time. The listener overrides only onNext, and a
     * null entity leaves the earlier text.
     */
    private void getOrderDetailLogistics(String orderNum) {
        OrderDetailLogisticsApi api = new OrderDetailLogisticsApi(new HttpOnNextListener<OrderdetialLogisticsEntity>() {
                                                                      @Override
                                                                      public void onNext(OrderdetialLogisticsEntity orderdetialLogisticsEntity) {
                                                                          if (orderdetialLogisticsEntity != null) {
                                                                              tvSureOrderLogisticsUser.setText(orderdetialLogisticsEntity.getMessage());
                                                                              tvSureOrderTime.setText(orderdetialLogisticsEntity.getCreated());
                                                                          }
                                                                      }

                                                                  }, this
        );
        api.setId(orderNum);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void setRecyclerViewParams() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Item spacing is the x1 dimension converted to pixels.
        int divider = getResources().getDimensionPixelSize(R.dimen.x1);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(divider));
        mRecyclerView.smoothScrollToPosition(0);

        mAdapter = new OrderDetailChildAdapter(R.layout.item_fy_sure_order_child, goodsBeanList);
        mRecyclerView.setAdapter(mAdapter);
        // Taps are ignored until an order with a store has loaded. An item whose activity_type is
        // "1" and that has an activity_id opens the product page with those activity values; any
        // other item uses the overload without them. Both calls pass 6 as the last argument.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (orderDetail == null || orderDetail.getStore() == null) {
                return;
            }
            if (goodsBeanList == null) {
                return;
            }
            OrderDetail.GoodsBean goodsModel = goodsBeanList.get(position);
            if (goodsModel == null) {
                return;
            }
            // The share payload carries sku number, sku id, store id, image and name, with an
            // empty last field.
            ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), orderDetail.getStore().getId(), goodsModel.getImg(), goodsModel.getName(), "");


            boolean isLimit = TextUtils.equals("1", goodsModel.getActivity_type());
            if (!TextUtils.isEmpty(goodsModel.getActivity_id()) && isLimit) {

                ManagerStartAc.toProductDetailBackStoreHome(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), orderDetail.getStore().getId(), goodsModel.getActivity_id(), goodsModel.getActivity_type(), 6);
            } else {

                ManagerStartAc.toProductDetailBackStoreHome(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), orderDetail.getStore().getId(), 6);
            }
        });
    }

    /**
     * Asks the server's PaySet.isNeedBomb method before showing the password dialog. type is the
     * pay code carried through, and total is used only when type is 100.
     */
    private void popWindowPayPwd(int type, double total) {
        PasswordInputErrorCountApi api = new PasswordInputErrorCountApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    PwdInputErrorCountEntity pwdInputErrorCountEntity = App.GSON_SDF.fromJson(responseBody.string(), PwdInputErrorCountEntity.class);
                    if (pwdInputErrorCountEntity.getStatus() == 0) {
                        // Dialog type is 3 when the result's errorCode is "105", else 2, including
                        // when result is null. Type 2 shows the real amount as "¥…"; type 3 shows
                        // the server message instead.
                        int dialogType = pwdInputErrorCountEntity.getResult() == null ? 2
                                : TextUtils.equals(pwdInputErrorCountEntity.getResult().getErrorCode(), "105") ? 3 : 2;
                        String s = dialogType == 2 ? "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble(orderDetail.getReal_amount()))
                                : pwdInputErrorCountEntity.getMsg();
                        if (payPwdDialog != null && payPwdDialog.isShowing()) {
                            payPwdDialog.dismiss();
                        }
                        payPwdDialog = new CheckPayPasswordDialogManager(getInstance, dialogType, s, new PasswordCheckResultListener() {
                            @Override
                            public void checked(@NotNull String payPwdText) {
                                // Stored for createPay, which reads the field rather than a
                                // parameter. changeRecharge does not send it.
                                payPwd = payPwdText;
                                if (type == 100) { // 充值补足差额后支付
                                    changeRecharge(total);
                                } else {
                                    createPay(type);
                                }
                            }
                        });
                        payPwdDialog.show();
                    } else {
                        // For a non-zero status, only the server message is shown and no payment
                        // starts.
                        Ts.s(pwdInputErrorCountEntity.getMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, getInstance);
        JSONObject prams = new JSONObject();
        try {
            // username and check_code are sent only while logged in; method is always set.
            if (App.Companion.isLogin()) {
                prams.put("username", App.Companion.getUserName());
                prams.put("check_code", App.Companion.getCheckCode());
            }
            prams.put("method", "PaySet.isNeedBomb");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api);
    }

    /**
     * Dims or restores the whole window. WindowManager.LayoutParams.alpha runs from 0.0 (fully
     * transparent) to 1.0 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * A new picker is built on every call. The custom layout's tv_finish button calls returnData,
     * which fires the selection callback, and then closes the picker.
     */
    private void showOrderCancelSelector() {
        pvCustomOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = cardItem.get(options1);
            if (!TextUtils.isEmpty(tx)) {
                // Example: choosing the third entry gives options1 = 2, text "卖家缺货" and reason 3.
                // Text that matches no case would send reason 0.
                int reason = 0;
                switch (tx) {
                    case "我不想买了":
                        reason = 1;
                        break;
                    case "信息填写错误，重新拍":
                        reason = 2;
                        break;
                    case "卖家缺货":
                        reason = 3;
                        break;
                    case "同城见面交易":
                        reason = 4;
                        break;
                    case "其他原因":
                        reason = 5;
                        break;
                }
                cancelOrder(reason);
            }
        }).setLayoutRes(R.layout.pop_fy_order_cancel_selector, (v) -> {
            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
            tvSubmit.setOnClickListener(v1 -> {
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();
            });
        })
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();

        pvCustomOptions.setPicker(cardItem);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * Sends the reason code as a string with the loaded order's number. On success it posts
     * OrderDeleteEvent for RxBus subscribers and reloads, so the layout follows whatever status
     * the server now reports.
     */
    private void cancelOrder(int reason) {
        CancelOrderApi api = new CancelOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String response) {
                if (!TextUtils.isEmpty(orderNum)) {
                    RxBus.getInstance().post(new OrderDeleteEvent());
                    loadOrderDetailData(orderNum);
                }
            }
        }, getInstance);
        api.setReason(String.valueOf(reason));
        api.setOrderNum(orderDetail.getOrder_no());
        HttpManager.getInstance().doHttpDeal(api);

    }

    /**
     * payType selects the channel: 1 is WXPay, 3 is Alipay, and 4 and 7 have no client step and
     * are treated as paid as soon as the response arrives. A null response does nothing.
     */
    private void createPay(int payType) {
        CreatePayApi api = new CreatePayApi(new HttpOnNextListener<CreatePay>() {
            @Override
            public void onNext(CreatePay createPay) {
                if (createPay != null) {
                    switch (payType) {
                        case 1:
                            String prepayid = createPay.getPrepayid();
                            String packageStr = createPay.getPackageX();
                            String noncestr = createPay.getNoncestr();
                            String timestamp = String.valueOf(createPay.getTimestamp());
                            String sign = createPay.getSign();
                            // 调起微信支付
                            WXPay wxPay = new WXPay(OrderDetailActivity.this);
                            // WXPay needs its client installed, and its result returns through the
                            // PayBroadcast registered here. The analytics event below is logged
                            // whether or not the client was found.
                            if (wxPay.isInsWX()) {
                                wxPay.onRegisterReceiver(new PayBroadcast())
                                        .toPay(prepayid, packageStr, noncestr, timestamp, sign);
                            } else {
                                Ts.s("请先安装微信客户端");
                            }
                            UmengEventUtils.uMengOrderDetailPayEvent(OrderDetailActivity.this);
                            break;
                        case 3:
                            String listStr = createPay.getAlipay();
                            Alipay alipay = new Alipay(OrderDetailActivity.this);
                            alipay.setListener(mAlipayListener);
                            // The Alipay result arrives on mAlipayListener.
                            alipay.payForService(listStr + "");
                            break;
                        case 4:
                        case 7:
                            //余额付款
                            KeyBoardUtil.closeKeybord(OrderDetailActivity.this);
                            //友盟点击付款按钮
                            UmengEventUtils.uMengOrderDetailPayEvent(OrderDetailActivity.this);
                            paySuccess();
                            break;
                    }
                }
            }
        }, getInstance);
        // The order list always holds one number, the loaded order's. securitycode is added only
        // when a password was entered earlier.
        api.setPayType(String.valueOf(payType));
        List<String> orderNoList = new ArrayList<>();
        orderNoList.add(orderDetail.getOrder_no());
        api.setOrderNo(orderNoList);
        if (StringUtils.isNotEmpty(payPwd)) {
            api.setSecuritycode(payPwd);
        }
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    private void payFailed() {
        // Opens the failed-payment screen for this order, tagging the source as "orderDetail".
        ManagerStartAc.toPayFail(this, orderNum, "orderDetail");
    }

    private void paySuccess() {
        // The event is posted even when no order number is set; the reload needs one.
        RxBus.getInstance().post(new OrderDeleteEvent());
        if (!TextUtils.isEmpty(orderNum)) {
            loadOrderDetailData(orderNum);
            ArrayList orderNos = new ArrayList<>();
            orderNos.add(orderNum);

        }
    }

    /**
     * The password dialog opens only when the server reports status "102" with securitycode_status
     * "1" and getInstance is still set. Otherwise the dialog callback's routing runs directly: 100
     * recharges the given total, and anything else calls createPay. Example: balance pay calls
     * checkSetedSecurity(4, 0); with "102"/"1" the dialog opens, and createPay(4) then sends the
     * password.
     */
    private void checkSetedSecurity(int type, double total) {
        CheckIsSecurityApi api = new CheckIsSecurityApi(new HttpOnNextListener<CheckSecurityCodeEntity>() {
            @Override
            public void onNext(CheckSecurityCodeEntity result) {
                securitycode_status = result.getSecuritycode_status();
                statusCode = result.getStatus();
                if (statusCode.equals("102") && securitycode_status.equals("1") && getInstance != null) {  //已经设置
                    popWindowPayPwd(type, total);
                } else {
                    if (type == 100) { // 充值补足差额后支付
                        changeRecharge(total);
                    } else {
                        createPay(type);
                    }
                }
            }
        }, this);
        api.setCheckCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Confirms receipt by order number. Success posts the event and reloads, so the layout follows
     * the new status.
     */
    private void confirmSend() {
        ConfirmOrderApi api = new ConfirmOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String response) {
                if (!TextUtils.isEmpty(orderNum)) {
                    RxBus.getInstance().post(new OrderDeleteEvent());
                    loadOrderDetailData(orderNum);
                }
            }
        }, getInstance);
        api.setItemid(orderDetail.getOrder_no());

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 删除订单
     */
    private void requestOrderDelete(String order_no) {
        // On success the screen finishes instead of reloading. finish() does not run
        // onBackPressed, so the jump intent and the order-list jump are skipped.
        DeleteOrderApi api = new DeleteOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String response) {
                RxBus.getInstance().post(new OrderDeleteEvent());
                finish();
            }
        }, getInstance);
        api.setOrderNum(order_no);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick({R.id.tv_order_detail_cancel, R.id.tv_order_detail_pay, R.id.tv_order_detail_receipt_good, R.id.ll_invoice, R.id.tv_order_detail_logistics, R.id.ll_order_logistics, R.id.tv_order_detail_button})
    public void click(View view) {
        // Taps that UIUtil.isFastClick(1500L) flags are dropped for every button handled here,
        // which keeps double taps from firing a request twice.
        if (UIUtil.isFastClick(1500L)) {
            return;
        }
        switch (view.getId()) {
            // 查看物流
            case R.id.ll_order_logistics:
                // The logistics screen gets empty strings for the number and carriers until an
                // order has loaded.
                String expressNo="";
                String expressCompany="";
                String expressSs = "";
                if(orderDetail != null){
                    expressNo= StrUtil.getString(orderDetail.getExpnumber());
                    expressCompany=StrUtil.getString(orderDetail.getExpress());
                    expressSs = StrUtil.getString(orderDetail.getExpress_s());
                }
                ManagerStartAc.toLogistics(this, orderNum,expressNo,expressCompany,expressSs);

                break;
            //退款与售后
            case R.id.tv_order_detail_button:
                // Routing follows the label orderStatusCheck wrote. Any other text does nothing.
                String str = tvOrderDetailButton.getText().toString();
                if (str.equals("退款详情")) {

                    ManagerStartAc.toRefundDetailAc(this, orderNum);
                }
                //退款申请
                else if (str.equals("申请退款")) {
                    //已经返回蜜汁
                    if (orderDetail != null) {
                        // Refund is blocked when Is_coin_return is the string "false", with
                        // coin_num shown in the message. Otherwise the whole order goes to the
                        // refund form as JSON.
                        if (orderDetail.getIs_coin_return().equals("false")) {
                            Ts.s("已返蜜汁" + orderDetail.getCoin_num() + ",无法申请退款");
                            return;
                        }
                        ManagerStartAc.toApplyRefundAc(this, GsonUtil.GsonString(orderDetail));
                    }
                }
                //售后申请
                else if (str.equals("申请售后")) {

                    // The after-sales form also receives the numeric status.
                    ManagerStartAc.toApplyServiceAc(this, status, orderNum);
                }
                //售后详情
                else if (str.equals("售后详情")) {

                    ManagerStartAc.toServiceDetailAc(this, orderNum);
                }
                break;
            //				删除订单

            case R.id.tv_order_detail_cancel:
                //删除
                if (tvOrderDetailCancel.getText().equals("删除订单")) {
                    // Matches the label set for status 7. The status 2 label "取消" falls through to
                    // the cancel picker.
                    requestOrderDelete(orderNum);
                } else {
                    //取消订单
                    showOrderCancelSelector();
                }
                break;

            case R.id.tv_order_detail_pay:
                if (orderDetail != null) {
                    // Payment starts from payCheck with the real amount string as it was loaded.
                    payCheck(orderDetail.getReal_amount());
                }

                break;

            //				确认收货
            case R.id.tv_order_detail_receipt_good:
                showConFirmDialog();
                break;

        }

    }

    private void showConFirmDialog() {
        // An empty or "2" tips_pop_status confirms at once. Otherwise both dialog buttons confirm
        // receipt, and "不再提醒" (don't remind again) also saves that choice through
        // noShowConfirmRemind.
        if (TextUtils.isEmpty(tips_pop_status) || TextUtils.equals("2", tips_pop_status)) {
            confirmSend();
            return;
        }
        DialogUtils.showCommonDialog(this, "提示", tip_title + "\n" + tip_content, "我知道了", view -> confirmSend(), "不再提醒", view -> {
            confirmSend();
            noShowConfirmRemind();
        });
    }

    /**
     * 保存“不再提醒”的提示状态
     */
    private void noShowConfirmRemind() {
        // Sent without waiting: the result only reaches the logs, and the UI does not change.
        SaveTipPopStatusApi api = new SaveTipPopStatusApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object walletEntity) {
                if (walletEntity == null) {
                    Lg.e("success");
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                Lg.e("" + exception.toString());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("SaveTipPopStatusApi" + e.getMessage());
            }
        }, getInstance);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * Asks whether the amount counts as a large payment, and a null flag counts as not large.
     * Large payments go to the prepaid-balance dialog; others go to the pay-method window.
     */
    private void payCheck(String amont) {
        OrderIslargePayApi api = new OrderIslargePayApi(new HttpOnNextListener<PayNumber>() {
            @Override
            public void onNext(PayNumber payNumber) {
                if (payNumber != null) {
                    boolean largePay = payNumber.isLargePay() == null ? false : payNumber.isLargePay();
                    if (largePay) {
                        UseWalletApi api = new UseWalletApi(new HttpOnNextListener<WalletEntity>() {
                            @Override
                            public void onNext(WalletEntity walletEntity) {
                                if (walletEntity != null) {
                                    // The balance is the wallet's prepayments, compared with the
                                    // order's real amount. The boolean tells showBargePay whether
                                    // the balance covers the order; for example, 500 against 320
                                    // gives true.
                                    Double balance = UIUtil.StringToDouble(walletEntity.getPrepayments());
                                    Double real_amount = UIUtil.StringToDouble(orderDetail.getReal_amount());
                                    new PayBargeManager().showBargePay(getInstance, balance >= real_amount,
                                            real_amount, walletEntity.getPrepayments(),
                                            payNumber.getLargePay_msg_one(), payNumber.getLargePay_msg_two(),
                                            payNumber.getAuthStatus(),
                                            view -> {
                                                // Both button callbacks branch on authStatus: 4
                                                // shows an under-review hint, 2 proceeds, and any
                                                // other value offers the real-name verification
                                                // screen. The first callback proceeds by paying with
                                                // code 7 through the security check, the second
                                                // opens the recharge screen, and the third does
                                                // nothing.
                                                if (payNumber.getAuthStatus() == 4) {
                                                    DialogUtils.showPaymentDetailHint(getInstance, "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值");
                                                } else if (payNumber.getAuthStatus() == 2) {
                                                    checkSetedSecurity(7, 0);
                                                } else {
                                                    DialogUtils.showPaymentDetailNoAuHint(getInstance, "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值", "立即实名验证",
                                                            view1 -> {
                                                                startActivity(new Intent(getInstance, AuthenticationSelectActivity.class));
                                                            });
                                                }
                                            }, view -> {
                                                if (payNumber.getAuthStatus() == 4) {
                                                    DialogUtils.showPaymentDetailHint(getInstance, "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值");
                                                } else if (payNumber.getAuthStatus() == 2) {
                                                    ManagerStartAc.toPaymentRechargeAc(getInstance);
                                                } else {
                                                    DialogUtils.showPaymentDetailNoAuHint(getInstance, "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值", "立即实名验证",
                                                            view1 -> {
                                                                startActivity(new Intent(getInstance, AuthenticationSelectActivity.class));
                                                            });
                                                }
                                            },
                                            view -> {
                                            });
                                }
                            }
                        }, getInstance);
                        api.setUsername(App.Companion.getUserName());
                        api.setCheckCode(App.Companion.getCheckCode());
                        HttpManager.getInstance().doHttpDeal(api);
                    } else {
                        // Non-large payments first fetch the user. The pay-method window opens
                        // only when a user comes back.
                        UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserModel>() {
                            @Override
                            public void onNext(UserModel userModel) {
                                if (userModel != null) {
                                    // The window receives the amount text, a callback with the
                                    // chosen code and a balance value, an empty string, and
                                    // real_status as an int.
                                    new ShowNewDefaultPayTypeWin(getInstance, orderDetail.getReal_amount() + ""
                                            , (PayTypeCode, blace) -> {
                                        // Codes 1 and 3 call createPay directly with no password
                                        // step. Codes 4, 7 and 100 go through checkSetedSecurity
                                        // first.
                                        switch (PayTypeCode) {
                                            //微信
                                            case 1:
                                                createPay(1);
                                                break;
                                            //支付宝
                                            case 3:
                                                createPay(3);
                                                break;
                                            //余额支付
                                            case 4:
                                                // Uses the order's own balance field. For example,
                                                // balance 50 against amount 80 only shows the
                                                // recharge toast, while 100 against 80 continues to
                                                // the security check with code 4.
                                                double bal = FyUtil.clearComma(orderDetail.getBalance().getBalance());
                                                double rel = FyUtil.clearComma(orderDetail.getReal_amount());
                                                if (bal < rel) {
                                                    //余额不足
                                                    Ts.s("余额不足请充值");
                                                } else {
                                                    checkSetedSecurity(4, 0);
                                                }
                                                break;
                                            case 7:
                                                checkSetedSecurity(7, 0);
                                                break;
                                            //余额不足时充值补足差额支付
                                            case 100:
                                                // Passes the value StrUtil.getDiffreence gives for
                                                // the order amount and the window's balance.
                                                // changeRecharge drops it if it is not above 0.
                                                checkSetedSecurity(100, StrUtil.getDiffreence(orderDetail.getReal_amount(), blace));
                                                break;
                                        }
                                    }, "", UIUtil.StringToInt(userModel.getReal_status()));

                                }
                            }

                            @Override
                            public void onCustomError(ApiException exception) {
                                super.onCustomError(exception);
                                Lg.e("" + exception.toString());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtil.e("jy mine userinfo" + e.getMessage());
                            }
                        }, getInstance);
                        api.setUsername(App.Companion.getUserName());
                        api.setCheckCode(App.Companion.getCheckCode());
                        HttpManager.getInstance().doHttpDeal(api);
                    }
                }
            }
        }, this);
        api.setAmount(amont);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * Requests a recharge of the given amount tied to the loaded order, with payment code "3",
     * then starts Alipay with the server's result. A value of 0 or below returns at once, so
     * callers passing 0 start nothing.
     */
    private void changeRecharge(Double money) {
        if (money <= 0) return;
        FeeMoneyBuyForRechargeApi api = new FeeMoneyBuyForRechargeApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {
                try {
                    String str = listStr.string();
                    JSONObject resultStr = new JSONObject(str);
                    // A missing status reads as "-1" and a missing msg as "充值失败" (recharge
                    // failed). The message is shown for every status except "999", and only status
                    // "0" (after trimming) launches Alipay.
                    String status = resultStr.optString("status", "-1");
                    String msg = resultStr.optString("msg", "充值失败");
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg);
                    }
                    if (status.trim().equals("0")) {
                        VerificationCodeResponseEntity result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity.class);
                        Alipay alipay = new Alipay(OrderDetailActivity.this);
                        alipay.setListener(mAlipayListener);
                        alipay.payForService(result.getResult() + "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    Ts.s("操作失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Ts.s("操作失败");
                }
            }
        }, this);
        List<String> orderNoList = new ArrayList<>();
        orderNoList.add(orderDetail.getOrder_no());
        api.setOrder(orderNoList);
        // The amount is sent as Double text, so 30 becomes "30.0".
        api.setAmount(money + "");
        api.setPayment("3");
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * A message with what 1 carries the raw string result from MobileSecurePayer, whose pay call
     * below passes this handler and 1. A RESULT_SUCCESS message carries a CardEntity and builds
     * the card payment request.
     */
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        String strRet = (String) msg.obj;
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // "0000" counts as success and reloads the order without posting
                        // OrderDeleteEvent. "2008" with result_pay PROCESSING shows a dialog with
                        // the message, code and raw response, and "2008" with any other result_pay
                        // does nothing. Every other code shows a failure toast.
                        if ("0000".equals(retCode)) {

                            Ts.s("银行卡支付成功");
                            loadOrderDetailData(orderNum);

                        } else if ("2008".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                BaseHelper.showDialog(OrderDetailActivity.this, "提示", objContent.optString("ret_msg") + "交易状态码：" + retCode + " 返回报文:" + strRet, android.R.drawable.ic_dialog_alert);
                            }

                        } else {
                            Ts.s("支付失败");
                        }

                    }
                    break;

                    case RESULT_SUCCESS: {
                        // Busi_partner, sign type and oid partner come from userInfo and stay
                        // unset when it is null. The other fields are copied from the entity.
                        CardEntity entity = (CardEntity) msg.obj;
                        CardEntity.UserInfoBean userInfo = entity.getUserInfo();
                        PayOrder order = new PayOrder();
                        if (userInfo != null)
                            order.setBusi_partner(userInfo.getUser_Busi_Partner());
                        order.setNo_order(entity.getOrder_No());
                        order.setDt_order(entity.getOrder_Time());
                        order.setName_goods(entity.getOrder_Goods_Name());
                        order.setNotify_url(entity.getNotify_URL());
                        order.setValid_order(entity.getValid_Order());
                        order.setUser_id(entity.getUser_Id());
                        order.setMoney_order(entity.getOrder_Money());
                        order.setCard_no(entity.getNo_Agree());
                        order.setFlag_modify(entity.getFlag_Modify());
                        order.setRisk_item(entity.getRisk_Item());
                        if (userInfo != null) {
                            order.setSign_type(userInfo.getUser_Sign_Type());
                            order.setOid_partner(userInfo.getUser_Oid_Partner());
                        }

                        // The sorted content is built before the sign and the final card number
                        // are set, and it is never sent. The signature sent comes
                        // from the server in User_Sign and is never computed here.
                        String content = BaseHelper.sortParam(order);
                        Log.i("content", "constructPreCardPayOrder");
                        String sign = entity.getUser_Sign();
                        order.setSign(sign);
                        // This replaces the card_no that was set from No_Agree earlier. The
                        // payload therefore carries User_Card_No, and the earlier value is never
                        // sent.
                        order.setCard_no(entity.getUser_Card_No());


                        // The JSON is built after the sign and the final card number are set, so
                        // it carries both.
                        String content4Pay = GsonUtil.toJson(order);
                        Log.i(BanckAddActivity.class.getSimpleName(), "card pay request built");

                        MobileSecurePayer msp = new MobileSecurePayer();
                        // Passing mHandler and 1 routes the result back to case 1 above; bRet is
                        // only logged.
                        boolean bRet = msp.pay(content4Pay, mHandler, 1, OrderDetailActivity.this, false);
                        Log.i(BanckAddActivity.class.getSimpleName(), String.valueOf(bRet));


                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Success follows the same path as WXPay: analytics event, then paySuccess. Cancel shows only
     * a "querying" toast and leaves the order as it is, and wait only logs.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
        @Override
        public void onSuccess() {
            Lg.e("onSuccess支付宝支付");
            //友盟点击付款按钮
            UmengEventUtils.uMengOrderDetailPayEvent(OrderDetailActivity.this);
            paySuccess();
        }

        @Override
        public void onCancel() {
            Ts.s("支付宝支付查询中...");
            Lg.e("onCancel支付宝支付");
        }

        @Override
        public void onWait() {
            Lg.e("onWait等待中");
        }
    };

    /**
     * The pay-method views use the same codes as the window in payCheck, and balance pay checks
     * the order balance first. ll_lian_lian opens BanckListActivity with is_address_select 8 and
     * request code 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat: // 微信支付
                createPay(1);
                break;
            case R.id.ll_alipay://支付宝支付
                createPay(3);
                break;
            case R.id.ll_free_money: // 余额支付
                double bal = FyUtil.clearComma(orderDetail.getBalance().getBalance());
                double rel = FyUtil.clearComma(orderDetail.getReal_amount());
                if (bal < rel) {
                    //余额不足
                    Ts.s("余额不足请充值");
                } else {
                    checkSetedSecurity(4, 0);
                }
                break;
            case R.id.ll_lian_lian: // 连连支付
                Intent intent1 = new Intent(this, BanckListActivity.class);
                intent1.putExtra("is_address_select", 8);
                startActivityForResult(intent1, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so this screen is already finishing when the next one starts. A jump
        // intent always wins. Without one, type 1000 just returns, and any other type opens the
        // order list: toMyOrderList on API 21 and up, toMyOrderListL below.
        super.onBackPressed();
        if (jumpIntent != null) {
            startActivity(jumpIntent);
        } else if (type != 1000) {
            if (Build.VERSION.SDK_INT >= 21) {

                ManagerStartAc.toMyOrderList(this);
            } else {

                ManagerStartAc.toMyOrderListL(this);
            }

        }
    }

    /**
     * Handles only the "wei_xin_zhi_fu" action. WXPayType "0" is success, "-2" only shows a
     * querying toast, and any other value shows the same toast and opens the failed-payment
     * screen.
     */
    private class PayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wei_xin_zhi_fu")) {
                String wxPayResult = intent.getStringExtra("WXPayType");
                if (wxPayResult.equals("0")) {

                    paySuccess();
                } else if (wxPayResult.equals("-2")) {
                    Ts.s("微信支付支付查询中...");
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                    payFailed();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the new order number, requests both order and logistics, and posts
        // OrderDeleteEvent. onResume, which the platform calls after this when the activity
        // returns to the front, loads them as well.
        getIntentData(intent);
        loadOrderDetailData(orderNum);
        getOrderDetailLogistics(orderNum);
        RxBus.getInstance().post(new OrderDeleteEvent());
    }

    private void getIntentData(Intent intent) {
        // Unlike checkIntent, this always overwrites orderNum, even with null, but keeps a jump
        // intent already set.
        orderNum = intent.getStringExtra("orderDetail");
        if (jumpIntent == null) {
            jumpIntent = intent.getParcelableExtra("jump_intent");
        }
    }
}
