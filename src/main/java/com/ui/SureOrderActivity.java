/*
 * Confirms an order built from a ShopCartPay JSON passed in the intent. It shows an address
 * header, one row per store and, when coins are usable, a coin footer, and it asks the coupon
 * service for coupons. payMoneyFinal is kept in step with coupon and coin deductions. Submitting
 * checks gift stock, creates the orders, then opens a large-payment dialog or a pay-type window,
 * or goes straight to the success page when nothing is owed. A chosen pay type passes through the
 * pay-password check into createPay or changeRecharge, and WeChat broadcasts or Alipay callbacks
 * lead to the success, failure or order-detail screens.
 */
package com.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.event.AddInvoiceEvent;
import com.event.MessageEvent;
import com.event.UpdateCartNumEvent;
import com.fc.remote.api.CheckIsSecurityApi;
import com.fl.activity.R;
import com.listener.PasswordCheckResultWithCloseDialogListener;
import com.manager.CheckPayPasswordDialogManager;
import com.manager.PayBargeManager;
import com.model.coupon.MyCouponUseEntity;
import com.model.coupon.ProductCouponEntity;
import com.model.coupon.ProductCouponStoreEntity;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.goods.FeeleePayEntity;
import com.model.goods.GiftTitle;
import com.model.goods.SureOrderCheckGiftStockData;
import com.model.mine.AddressEntity;
import com.model.mine.VerificationCodeResponseEntity;
import com.model.mine.WalletEntity;
import com.model.order.CreatePay;
import com.model.order.InvoiceEntity;
import com.model.order.PayNumber;
import com.model.order.PayNumberOrderEntity;
import com.model.shop.ShopCartPay;
import com.model.threeEightFour.PwdInputErrorCountEntity;
import com.model.user.UserModel;
import com.ixsavo.api.coupon.CouponUseApi;
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi;
import com.ixsavo.api.mine.GetInvoiceDetailApi;
import com.ixsavo.api.mine.PasswordInputErrorCountApi;
import com.ixsavo.api.mine.UseWalletApi;
import com.ixsavo.api.mine.UserInfoApi;
import com.ixsavo.api.order.CreatePayApi;
import com.ixsavo.api.order.OrderCreateApi;
import com.ixsavo.api.order.OrderGiftStockCheckApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpPHPGFResponsBodyManager;
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.http.HttpVeriPHPManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.ui.adapter.SureOrderParentAdapter;
import com.util.DialogUtils;
import com.util.FyUtil;
import com.util.GsonUtil;
import com.util.LogUtil;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UmengEventUtils;
import com.util.UserDataUtils;
import com.widget.Dialog.MyCustomDialog;
import com.widget.Dialog.SureOrderGiftDialog;
import com.widget.Lg;
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin;
import com.widget.SpaceItemDecorationNoBottom;
import com.widget.Ts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */

public class SureOrderActivity extends BaseActivity implements View.OnClickListener, SureOrderParentAdapter.SaveEditListener {

    /**
     * Shows the store rows plus the address header and the optional coin footer. It is built over
     * the stores and mMyCouponUseEntities lists, and the code calls notifyDataSetChanged after
     * changing those lists rather than handing it new data.
     */
    private SureOrderParentAdapter mAdapter;
    @BindView(R.id.recyclerView_parent)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_sure_order_all_sum)
    TextView tvAllSum;
    /**
     * Order preview parsed from the intent extra. It supplies the real amount, the address, the
     * user info and the per-store goods, and upDateAddressDetail overwrites its address. Most
     * methods dereference it without a null check, so they need the intent JSON to have parsed.
     */
    private ShopCartPay shopCartPay;
    /**
     * Holds the same GoodsShopBean objects as shopCartPay's goods_shop list, copied in by
     * getIntentData. Remarks, invoice fields and ticket content are written onto these store
     * beans, and the list is then sent with the order and read by the gift-stock check.
     */
    private List<ShopCartPay.GoodsShopBean> stores = new ArrayList<>();
    private List<ShopCartPay.GoodsShopBean.StoreBean.GoodsBean> goods = new ArrayList<>();

    /**
     * Address chosen in the address list or pushed by a MessageEvent. payShoppingCart uses its id
     * only when shopCartPay has no address of its own.
     */
    private AddressEntity addressListModel;
    /**
     * These header views are assigned only in getHeaderView, so every method that writes to them
     * needs the header to be inflated first.
     */
    private LinearLayout ll_noAddress;
    private LinearLayout ll_Address;
    private TextView tvAddresName;
    private TextView tvAddressPhone;
    private TextView tvAddressTag;
    private TextView tvAddress;

    /**
     * Orders returned by the order-create call. It stays null until payShoppingCart succeeds.
     * Every payment path reads order numbers from it, and the detail and failure screens use its
     * first entry.
     */
    private List<PayNumberOrderEntity> orderList;
    /**
     * Sum of order_amount over orderList, recomputed before each payment dialog. It is the amount
     * shown on the success page.
     */
    double payTypeMoney = 0;
    private String jsonStr;
    /**
     * Displayed total: the real amount minus couponMoney minus coinDeduct, floored at 0.01 by the
     * coupon and coin steps. Each step undoes its own part by adding back its field, so those
     * fields must always hold what was actually subtracted.
     */
    private double payMoneyFinal;
    private CheckBox ckSwitch;
    private FeeleePayEntity feeleePay;
    /**
     * Coupon reduction currently taken off payMoneyFinal, as the sum over entries of type "2". It
     * is rebuilt from scratch whenever the coupon list changes.
     */
    double couponMoney = 0;
    /**
     * Amount that the coin switch actually took off payMoneyFinal. It can be less than the usable
     * money when the 0.01 floor applies, and it is 0 while the switch is off.
     */
    private double coinDeduct = 0;
    /**
     * "1" makes the order request send origin "1". A missing extra becomes an empty string.
     */
    private String isFromCart = "";
    /**
     * Also read in onActivityResult for request code 563, to choose which store receives the
     * invoice result.
     */
    private int ticketPosd;//点击的那一个索引
    /**
     * Invoice choice returned by the invoice screen. It is sent with the order; true is the
     * default when the result lacks the extra.
     */
    private boolean isPerson;
    /**
     * Invoice content text from the invoice screen result. It is passed to the order request as
     * is.
     */
    private String content;
    /**
     * Coupon entry last opened in the coupon picker or returned from it.
     */
    private MyCouponUseEntity orderCouponUseEntity;
    private String addressTag;
    /**
     * One coupon-use entry per store, matched by storeId against the store's username.
     * getCouponData fills it, the coupon picker result replaces entries, and the whole list is
     * sent with the order.
     */
    private ArrayList<MyCouponUseEntity> mMyCouponUseEntities = new ArrayList<>();

    //活动id  活动类型
    private String activityId, activityType;
    /**
     * Header mode derived from address, either HAS_ADDRESS or NO_ADDRESS.
     */
    private int type;
    private ShopCartPay.AddressBean address;
    /**
     * Marker values for type. They are only compared against each other.
     */
    private static final int HAS_ADDRESS = 100001;
    private static final int NO_ADDRESS = 100002;
    /**
     * Status string from the last security check. Together with securitycode_status it decides
     * whether the password dialog appears.
     */
    private String status;

    /**
     * 两步验证有用的字段
     */
    private String securitycode_status; //是否开启支付密码
    /**
     * Invoice fields copied from the invoice screen result onto the store being edited.
     */
    private String invoiceId = "";
    private String invoiceType;
    /**
     * Only one password dialog is kept. showPopPayPwd dismisses a still-showing one before
     * creating a new one.
     */
    private CheckPayPasswordDialogManager payPwdDialog;
    /**
     * Password entered in the dialog. createPay sends it only for types 4 and 7 when
     * securitycode_status is "1".
     */
    private String payPwd;
    private String invoice_status;

    /**
     * Reads the extras before the view is built. orderObject becomes shopCartPay and feeleePay is
     * taken from it; a missing isFromCart becomes "". It returns true whatever was parsed.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        jsonStr = getIntent().getStringExtra("orderObject");
        isFromCart = getIntent().getStringExtra("isFromCart") == null ? "" : getIntent().getStringExtra("isFromCart");
        shopCartPay = GsonUtil.GsonToBean(jsonStr, ShopCartPay.class);
        if (shopCartPay != null) {
            feeleePay = shopCartPay.getFeelee_pay();
        }
        activityId = getIntent().getStringExtra("activity_id");
        activityType = getIntent().getStringExtra("activity_type");
        return true;
    }

    /**
     * The order matters. setRecyclerViewParams inflates the header whose views getIntentData then
     * fills. getIntentData sets payMoneyFinal from the real amount, and getCouponData, started
     * last, recomputes it when coupons arrive.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_sure_order);
        setTitle("确认订单");
        setBGColor("#fff6f6f6");

        setRecyclerViewParams();
        getIntentData();

        getCouponData();
    }

    /**
     * Sends one ProductCouponStoreEntity per store to the coupon service. Each lists its goods
     * with quantity, product id and SKU, plus a flag: "0" for goods with an activity type and "1"
     * otherwise. The reply replaces the coupon list and rebuilds couponMoney and payMoneyFinal.
     */
    private void getCouponData() {
        CouponUseApi api = new CouponUseApi(new HttpOnNextListener<ArrayList<MyCouponUseEntity>>() {
            @Override
            public void onNext(ArrayList<MyCouponUseEntity> myCouponUseEntity) {
                // A null reply leaves the coupon list and the total as they were.
                if (myCouponUseEntity != null) {
                    mMyCouponUseEntities.clear();
                    mMyCouponUseEntities.addAll(myCouponUseEntity);

                    mAdapter.notifyDataSetChanged();

                    // Each entry of type "2" adds the number parsed from its return message after
                    // the first two characters. Example: messages that parse to 10 and 5 give
                    // couponMoney 15, so a real amount of 100 becomes 85. Coupons of 120 against
                    // 100 give -20, which the next lines floor to 0.01.
                    couponMoney = 0;
                    for (MyCouponUseEntity mEntity : mMyCouponUseEntities) {
                        if (TextUtils.equals(mEntity.getType(), "2")) {
                            couponMoney += UIUtil.StringToDouble(mEntity.getReturnMsg().substring(2, mEntity.getReturnMsg().length()));
                        }
                    }
                    payMoneyFinal = UIUtil.StringToDouble(shopCartPay.getReal_amount()) - couponMoney;
                    payMoneyFinal = payMoneyFinal > 0 ? payMoneyFinal : 0.01;
                    // payMoneyFinal was just rebuilt from the real amount, which dropped any
                    // earlier coin deduction. The deduction is therefore applied again when the
                    // switch is on, and applyCoinDeduct resets coinDeduct to match.
                    if (ckSwitch != null && ckSwitch.isChecked()) {
                        applyCoinDeduct();
                    }

                    FyUtil.priceTextWithSemicolon(tvAllSum, "" + payMoneyFinal);
                }
            }
        }, getInstance);

        ArrayList<ProductCouponStoreEntity> mCouponStoreEntities = new ArrayList<>();

        List<ShopCartPay.GoodsShopBean> goodsShopBeans = shopCartPay.getGoods_shop();
        for (ShopCartPay.GoodsShopBean goods : goodsShopBeans) {
            ArrayList<ProductCouponEntity> mCouponEntity = new ArrayList<>();
            for (ShopCartPay.GoodsShopBean.StoreBean.GoodsBean goodsBean : goods.getStore().getGoods()) {
                // Goods that carry any activity type are flagged "0" and all others "1".
                String s = !TextUtils.isEmpty(goodsBean.getActivity_type()) ? "0" : "1";
                mCouponEntity.add(new ProductCouponEntity(goodsBean.getNumber(), s, goodsBean.getProduct_id(), goodsBean.getSku_no()));
            }
            mCouponStoreEntities.add(new ProductCouponStoreEntity("", "1", goods.getStore().getUsername(), App.Companion.getUserName(), mCouponEntity));
        }

        // This request goes through HttpRedEnvelopeJavaManager, while the other order and payment
        // calls here use different managers.
        api.setDatas(mCouponStoreEntities);
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api);
    }

    /**
     * Sets up the list, the adapter, the header and the optional footer, and the click handling
     * for store rows. It runs before getIntentData, so address is still the value it had before
     * this screen read the intent.
     */
    private void setRecyclerViewParams() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int bSpace = getResources().getDimensionPixelSize(R.dimen.x2);
        int divider = getResources().getDimensionPixelSize(R.dimen.x19);
        mRecyclerView.addItemDecoration(new SpaceItemDecorationNoBottom(divider, bSpace));
        mRecyclerView.smoothScrollToPosition(0);
        mAdapter = new SureOrderParentAdapter(R.layout.item_fy_sure_order_parent, stores, mMyCouponUseEntities);
        mRecyclerView.setAdapter(mAdapter);
        // The header mode follows whether address is set at this moment.
        if (address != null) {
            type = HAS_ADDRESS;
        } else {
            type = NO_ADDRESS;
        }
        // Both address layouts open the address list with request code 0. onActivityResult handles
        // that code together with resultCode 2.
        View headerView = getHeaderView(type, v -> {
            int requestCode = 0;
            ManagerStartAc.toAddressList(SureOrderActivity.this, requestCode);
        });
        mAdapter.addHeaderView(headerView);
        // The footer is added only when fb_is_open is "2" and both usable money and usable coin
        // count parse to positive numbers. Without it ckSwitch stays null, and each use of
        // ckSwitch checks for that.
        if (feeleePay != null && TextUtils.equals(feeleePay.getFb_is_open(), "2")
                && (UIUtil.StringToDouble(feeleePay.getCan_use_money()) > 0
                && UIUtil.StringToDouble(feeleePay.getCan_use_fbnum()) > 0)) {
            mAdapter.addFooterView(getFooterView());
        }
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap on the invoice area remembers the row so that onActivityResult can write the
            // result back to the same store.
            if (view.getId() == R.id.ll_ticket) {
                ticketPosd = position;
                // Skips positions beyond the store list, so a header or footer position does not
                // index past the end.
                if (stores == null || stores.size() <= ticketPosd) {
                    return;
                }
                ShopCartPay.GoodsShopBean.StoreBean store = stores.get(ticketPosd).getStore();
                // A missing invoice status or show status is passed on as "1".
                String invoice_status = stores.get(ticketPosd).getStore().getInvoice_status() ==
                        null ?
                        "1" :
                        stores.get(ticketPosd).getStore().getInvoice_status();

                String show_status = shopCartPay.getShow_status() == null ?
                        "1" :
                        shopCartPay.getShow_status();

                boolean isAllowEleInvoice = stores.get(ticketPosd).getStore().isAllowEleInvoice();

                // The second argument is true only when the store already has ticket content and
                // invoice_type "0", the value onActivityResult writes for a personal invoice. An
                // empty ticket or any other type passes false.
                if (TextUtils.isEmpty(store.getTicketContent())) {
                    ManagerStartAc.toReceiptAc(this, false, show_status, invoice_status, isAllowEleInvoice);
                } else if (StrUtil.getString(store.getInvoice_type()).trim().equals("0")) {
                    ManagerStartAc.toReceiptAc(this, true, show_status, invoice_status, isAllowEleInvoice);
                } else {
                    //跳公司票
                    ManagerStartAc.toReceiptAc(this, false, show_status, invoice_status, isAllowEleInvoice);
                }
            } else {
                // Any other child view opens the coupon picker with this store and its coupon
                // entry, found by storeId equal to the store's username. Nothing opens when no
                // entry matches.
                ShopCartPay.GoodsShopBean.StoreBean storeBeans = shopCartPay.getGoods_shop().get(position).getStore();
                if (null != mMyCouponUseEntities && mMyCouponUseEntities.size() > 0) {
                    for (MyCouponUseEntity myCouponUseEntity : mMyCouponUseEntities) {
                        if (TextUtils.equals(myCouponUseEntity.getStoreId(), storeBeans.getUsername())) {
                            orderCouponUseEntity = myCouponUseEntity;
                            ManagerStartAc.toCouponSelectAc(getInstance, GsonUtil.toJson(storeBeans), GsonUtil.toJson(orderCouponUseEntity));
                        }
                    }
                }
            }
        });
    }


    /**
     * Copies the parsed stores into the list the adapter shows and sets payMoneyFinal and the
     * total from real_amount. It also fills the header address views. When shopCartPay is null it
     * does nothing, and the header stays as inflated.
     */
    private void getIntentData() {
        if (shopCartPay != null) {
            String real_amount = shopCartPay.getReal_amount();
            List<ShopCartPay.GoodsShopBean> goods_shop = shopCartPay.getGoods_shop();
            if (stores != null) {
                stores.clear();
            }
            if (goods != null) {
                goods.clear();
            }
            // goods_shop is added after clearing, so calling this again does not duplicate store
            // rows.
            stores.addAll(goods_shop);
            payMoneyFinal = UIUtil.StringToDouble(real_amount);
            FyUtil.priceTextWithSemicolon(tvAllSum, shopCartPay.getReal_amount());
            address = shopCartPay.getAddress();

            if (shopCartPay.getAddress() == null) {
                ll_noAddress.setVisibility(View.VISIBLE);
                ll_Address.setVisibility(View.GONE);
            } else {
                ll_noAddress.setVisibility(View.GONE);
                ll_Address.setVisibility(View.VISIBLE);
                tvAddresName.setText(shopCartPay.getAddress().getAccept_name());
                tvAddressPhone.setText(shopCartPay.getAddress().getMobile());
                // Province, city, optional county and street are joined without separators. An
                // empty county is skipped instead of adding "null".
                tvAddress.setText(shopCartPay.getAddress().getProvince_chinese()
                        + shopCartPay.getAddress().getCity_chinese()
                        + (TextUtils.isEmpty(shopCartPay.getAddress().getCounty_chinese()) ? "" : shopCartPay.getAddress().getCounty_chinese())
                        + shopCartPay.getAddress().getAddr());

                addressTag = "";
                // Tag "0" shows the user's own tag name, and 1, 2 and 3 map to the fixed home,
                // company and school labels. Any other number hides the tag view, though
                // addressTag stays "".
                if (address.getTag() != null && !TextUtils.isEmpty(address.getTag())) {
                    int tag = UIUtil.StringToInt(address.getTag());
                    tvAddressTag.setVisibility(View.VISIBLE);
                    switch (tag) {
                        case 0:
                            addressTag = address.getTag_name();
                            break;
                        case 1:
                            addressTag = "家";
                            break;
                        case 2:
                            addressTag = "公司";
                            break;
                        case 3:
                            addressTag = "学校";
                            break;
                        default:
                            tvAddressTag.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    tvAddressTag.setVisibility(View.GONE);
                }
                tvAddressTag.setText(addressTag);
            }
        }
    }


    /**
     * Inflates the header against the RecyclerView's parent without attaching it. The address
     * views are stored in fields for getIntentData, upDateAddressDetail and the MessageEvent
     * handler. The same listener goes on both the empty and the filled address layouts.
     */
    private View getHeaderView(int type, View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.header_fy_sure_order, (ViewGroup) mRecyclerView.getParent(), false);
        TextView view1 = (TextView) view.findViewById(R.id.tv_add_new_address);
        tvAddresName = (TextView) view.findViewById(R.id.tv_address_name);
        tvAddressPhone = (TextView) view.findViewById(R.id.tv_address_phone);
        tvAddressTag = (TextView) view.findViewById(R.id.tv_address_tag);
        tvAddress = (TextView) view.findViewById(R.id.tv_address_address);
        ll_noAddress = (LinearLayout) view.findViewById(R.id.ll_not_had_address);
        ll_Address = (LinearLayout) view.findViewById(R.id.ll_had_address);
        ll_noAddress.setOnClickListener(listener);
        ll_Address.setOnClickListener(listener);
        return view;
    }

    /**
     * Builds the coin footer and keeps its switch in ckSwitch, which other methods test to know
     * whether a coin deduction is active. It is called only after feeleePay was found non-null.
     */
    private View getFooterView() {
        View view = getLayoutInflater().inflate(R.layout.footer_fy_sure_order, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvDiscount = (TextView) view.findViewById(R.id.tv_bee_discount);
        TextView tvBeeCoin = (TextView) view.findViewById(R.id.tv_bee_coin);
        ckSwitch = (CheckBox) view.findViewById(R.id.switch_coin);
        tvDiscount.setText("-¥ 0.00");
        tvBeeCoin.setText(FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(feeleePay.getCan_use_fbnum())));
        // The switch is forced back off when the user's fee money is empty or "0.00", or when the
        // usable money is exactly "0". setChecked(false) fires this listener again with the switch
        // off, and the current call then also takes the off branch, where adding back coinDeduct
        // changes nothing if nothing was deducted.
        ckSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (TextUtils.isEmpty(shopCartPay.getUser_info().getFeemoney())
                    || shopCartPay.getUser_info().getFeemoney().equals("0.00")) {
                ckSwitch.setChecked(false);
            } else if (feeleePay.getCan_use_money().equals("0")) {
                ckSwitch.setChecked(false);
            }
            if (ckSwitch.isChecked()) {
                // The label shows the full usable money with two decimals, even when the 0.01
                // floor limits what is really taken off.
                tvDiscount.setText("-¥" + String.format("%.2f", UIUtil.StringToDouble(feeleePay.getCan_use_money())));
                // Checking subtracts the usable money and floors the result at 0.01. Unchecking
                // adds back the amount actually taken off. Example: 20.00 with 5.00 usable shows
                // 15.00, and turning it off restores 20.00.
                applyCoinDeduct();

                FyUtil.priceTextWithSemicolon(tvAllSum, "" + payMoneyFinal);
            } else {
                tvDiscount.setText("-¥ 0.00");
                // coinDeduct is reset after being added back, so a second off event cannot add it
                // twice.
                payMoneyFinal += coinDeduct;
                coinDeduct = 0;
                FyUtil.priceTextWithSemicolon(tvAllSum, "" + payMoneyFinal);
            }
        });
        return view;
    }

    /**
     * Takes the usable coin money off payMoneyFinal, floors the result at 0.01 and records the
     * real reduction. Example: a 3.00 total with 5.00 usable gives 0.01 and coinDeduct 2.99, and
     * unchecking restores 3.00. Calling it twice without rebuilding payMoneyFinal would subtract
     * twice.
     */
    private void applyCoinDeduct() {
        double before = payMoneyFinal;
        payMoneyFinal -= UIUtil.StringToDouble(feeleePay.getCan_use_money());
        payMoneyFinal = payMoneyFinal > 0 ? payMoneyFinal : 0.01;
        coinDeduct = before - payMoneyFinal;
    }

    /**
     * Asks for payment parameters for every order number in orderList under the given pay type, so
     * orderList must already be set by payShoppingCart. Type 1 hands the WeChat fields to WXPay
     * and registers PayBroadcast for the result. Type 3 passes the returned string to Alipay with
     * mAlipayListener. Types 4 and 7 need no client step, so a reply goes straight to the success
     * page.
     */
    private void createPay(final int payType) {
        CreatePayApi api = new CreatePayApi(new HttpOnNextListener<CreatePay>() {
            @Override
            public void onNext(CreatePay createPay) {
                UmengEventUtils.uMengConfirmPayEvent(SureOrderActivity.this);
                // A null reply does nothing, and the screen stays open.
                if (createPay != null) {
                    switch (payType) {
                        case 1:
                            String prepayid = createPay.getPrepayid();
                            String packageStr = createPay.getPackageX();
                            String noncestr = createPay.getNoncestr();
                            String timestamp = String.valueOf(createPay.getTimestamp());
                            String sign = createPay.getSign();
                            WXPay wxPay = new WXPay(SureOrderActivity.this);
                            // Without WeChat installed only a toast appears, and no payment or
                            // receiver is started.
                            if (wxPay.isInsWX()) {
                                wxPay.onRegisterReceiver(new PayBroadcast())
                                        .toPay(prepayid, packageStr, noncestr, timestamp, sign);
                            } else {
                                Ts.s("请先安装微信客户端");
                            }
                            break;
                        case 3:
                            String listStr = createPay.getAlipay();
                            Alipay alipay = new Alipay(SureOrderActivity.this);
                            alipay.setListener(mAlipayListener);
                            alipay.payForService("" + listStr);
                            break;
                        case 4:
                        case 7:
                            // Without an address this branch neither opens the success page nor
                            // finishes.
                            if (null != shopCartPay.getAddress()) {
                                RxBus.getInstance().post(new UpdateCartNumEvent());
                                ManagerStartAc.toPaySuccess(SureOrderActivity.this,
                                        shopCartPay.getAddress().getAccept_name(),
                                        shopCartPay.getAddress().getMobile(),
                                        shopCartPay.getAddress().getProvince_chinese()
                                                + shopCartPay.getAddress().getCity_chinese()
                                                + (TextUtils.isEmpty(shopCartPay.getAddress().getCounty_chinese()) ? ""
                                                : shopCartPay.getAddress().getCounty_chinese())
                                                + shopCartPay.getAddress().getAddr(),
                                        UserDataUtils.getPrice(UIUtil.StringToDouble("" + payTypeMoney)),
                                        orderNo,
                                        activityId, activityType);
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }, getInstance);
        api.setPayType(String.valueOf(payType));
        // orderNo is rebuilt on each call, and paySucess reads it later, so it must hold the
        // current orders before any success path runs.
        orderNo = new ArrayList<>();
        for (PayNumberOrderEntity order : orderList) {
            orderNo.add(order.getOrder_no());
        }
        api.setOrderNo(orderNo);

        /*
         * 如果开启支付密码 则走下面判断
         *
         * */
        if (!TextUtils.isEmpty(securitycode_status) && securitycode_status.equals("1")) {
            if (payType == 4 || payType == 7) {
                api.setSecuritycode(payPwd);
            }
        }


        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }


    /**
     * 选择充值方式支付
     *
     * @param money
     */
    private void changeRecharge(Double money) {
        // Amounts of zero or less are ignored, so a balance that already covers the total starts
        // no recharge. The request sends all order numbers, the amount and payment "3". Only a "0"
        // status opens Alipay with the result string, and the same listener as ordinary Alipay
        // payments handles the outcome.
        if (money <= 0) return;
        FeeMoneyBuyForRechargeApi api = new FeeMoneyBuyForRechargeApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {

                try {
                    String str = listStr.string(); //获取数据
                    JSONObject resultStr = new JSONObject(str);
                    // A missing status becomes "-1" and a missing message a default failure text.
                    // The message is shown for every status except "999", including "0".
                    String status = resultStr.optString("status", "-1");
                    String msg = resultStr.optString("msg", "充值失败");

                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg);
                    }
                    if (status.trim().equals("0")) {
                        VerificationCodeResponseEntity result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity.class);
                        Alipay alipay = new Alipay(SureOrderActivity.this);
                        alipay.setListener(mAlipayListener);
                        alipay.payForService("" + result.getResult());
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

        orderNo = new ArrayList<>();
        for (PayNumberOrderEntity order : orderList) {
            orderNo.add(order.getOrder_no());
        }
        api.setOrder(orderNo);
        // The Double is sent as its default string form, for example 12.5 becomes "12.5".
        api.setAmount(money + "");
        api.setPayment("3");
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * Order numbers from the last createPay, changeRecharge or zero-amount path. paySucess passes
     * them to the success page.
     */
    private ArrayList<String> orderNo;

    //支付成功
    public void paySucess() {
        // Posts UpdateCartNumEvent and opens the success page with the address, payTypeMoney and
        // orderNo, then finishes. Without an address it only finishes. WeChat, Alipay and the
        // zero-amount path all end here.
        if (null != shopCartPay.getAddress()) {
            RxBus.getInstance().post(new UpdateCartNumEvent());
            ManagerStartAc.toPaySuccess(this,
                    shopCartPay.getAddress().getAccept_name(),
                    shopCartPay.getAddress().getMobile(),
                    shopCartPay.getAddress().getProvince_chinese()
                            + shopCartPay.getAddress().getCity_chinese()
                            + (TextUtils.isEmpty(shopCartPay.getAddress().getCounty_chinese()) ? ""
                            : shopCartPay.getAddress().getCounty_chinese())
                            + shopCartPay.getAddress().getAddr(),
                    UserDataUtils.getPrice(UIUtil.StringToDouble("" + payTypeMoney)),
                    orderNo,
                    activityId, activityType
            );
        }
        finish();
    }

    /**
     * Opens the failure page for the first order only, even when several orders were created, and
     * then closes this screen.
     */
    private void payFail() {
        ManagerStartAc.toPayFail(this, orderList.get(0).getOrder_no(), "sureOrder");
        finish();
    }

    /**
     * Shared by createPay type 3 and changeRecharge. Success goes to paySucess. Cancel opens the
     * detail of the first order and finishes only when orderList is not empty. Wait only logs.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
        @Override
        public void onSuccess() {
            Lg.e("onSuccess支付宝支付");
            paySucess();
        }

        @Override
        public void onCancel() {
            Ts.s("支付宝支付查询中...");
            Lg.e("onCancel支付宝支付");
            if (orderList.size() != 0) {
                ManagerStartAc.toOrderDetail(getInstance, orderList.get(0).getOrder_no(), "sureOrder", activityId, activityType);
                finish();
            }

        }

        @Override
        public void onWait() {
            Lg.e("onWait等待中");
        }
    };

    /**
     * Stores the remark typed in a store row. The minus one matches the header view that sits
     * before the store rows, so row position 1 maps to stores index 0.
     */
    @Override
    public void SaveEdit(int position, String str) {
        stores.get(position - 1).getStore().setReMark(str);
    }

    /**
     * Submits the order with stores, invoice content, the coin switch, coupons and the address id,
     * then branches on the reply. Status "0" with a PayNumber stores orderList and opens the
     * large-payment dialog, the pay-type window or, when nothing is owed, the success page. Status
     * "1" shows a blocking dialog whose button reloads coupons; any other status shows msg.
     */
    private void payShoppingCart() {
        OrderCreateApi api = new OrderCreateApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody str) {
                try {
                    JSONObject resultStr = new JSONObject(str.string());
                    String status = resultStr.optString("status", "-1");
                    String msg = resultStr.optString("msg");
                    String result = resultStr.optString("result");
                    if (TextUtils.equals(status, "0")) {
                        PayNumber payNumber = GsonUtil.GsonToBean(result, PayNumber.class);
                        if (payNumber != null) {
                            UmengEventUtils.uMengConfirmCommitEvent(SureOrderActivity.this);
                            orderList = payNumber.getOrder();
                            // A null large-pay flag counts as false.
                            boolean largePay = payNumber.isLargePay() == null ? false : payNumber.isLargePay();
                            if (largePay) {
                                UseWalletApi api = new UseWalletApi(new HttpOnNextListener<WalletEntity>() {
                                    @Override
                                    public void onNext(WalletEntity walletEntity) {
                                        if (walletEntity != null) {
                                            // Prepayments that fail to parse become whatever
                                            // StringToDouble returns, and that value is compared
                                            // against the order total below.
                                            Double balance = UIUtil.StringToDouble(walletEntity.getPrepayments());
                                            payTypeMoney = 0;
                                            // Order amounts are summed with empty ones counted as
                                            // "0". Example: "50.00" and "" give 50.
                                            for (int i = 0; i < orderList.size(); i++) {
                                                payTypeMoney += UIUtil.StringToDouble(StringUtils.isEmpty(orderList.get(i).getOrder_amount()) ? "0" : orderList.get(i).getOrder_amount());
                                            }
                                            // The flag tells the dialog whether the prepayment
                                            // balance covers payTypeMoney. The first two callbacks
                                            // apply the same auth-status rule: 4 shows a
                                            // pending-review hint, 2 goes on to the security check
                                            // with type 7, and any other value prompts for
                                            // real-name verification. The last callback opens the
                                            // order detail and finishes.
                                            new PayBargeManager().showBargePay(
                                                    getInstance,
                                                    balance >= payTypeMoney,
                                                    payTypeMoney,
                                                    walletEntity.getPrepayments(),
                                                    payNumber.getLargePay_msg_one(),
                                                    payNumber.getLargePay_msg_two(),
                                                    payNumber.getAuthStatus(),
                                                    v -> {
                                                        if ((payNumber.getAuthStatus() == 4)) {
                                                            DialogUtils.showPaymentDetailHint(getInstance, "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值");
                                                        } else if (payNumber.getAuthStatus() == 2) {
                                                            checkSetedSecurity(7, 0);
                                                        } else {
                                                            DialogUtils.showPaymentDetailNoAuHint(getInstance, "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值",
                                                                    "立即实名验证", v1 -> {
                                                                        startActivity(new Intent(getInstance, AuthenticationSelectActivity.class));
                                                                    });
                                                        }

                                                    },
                                                    v -> {
                                                        if ((payNumber.getAuthStatus() == 4)) {
                                                            DialogUtils.showPaymentDetailHint(getInstance, "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值");
                                                        } else if (payNumber.getAuthStatus() == 2) {
                                                            checkSetedSecurity(7, 0);
                                                        } else {
                                                            DialogUtils.showPaymentDetailNoAuHint(getInstance, "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值",
                                                                    "立即实名验证", v1 -> {
                                                                        startActivity(new Intent(getInstance, AuthenticationSelectActivity.class));
                                                                    });
                                                        }
                                                    }, v -> {
                                                        ManagerStartAc.toOrderDetail(getInstance, orderList.get(0).getOrder_no(), "sureOrder", activityId, activityType);
                                                        finish();
                                                    });
                                        }
                                    }

                                }, getInstance);
                                api.setUsername(App.Companion.getUserName());
                                api.setCheckCode(App.Companion.getCheckCode());
                                HttpManager.getInstance().doHttpDeal(api);
                            } else {
                                // The else branch runs only when payMoneyFinal is not positive.
                                // The coupon reply and the coin switch both floor it at 0.01, so
                                // this needs a real amount of zero or less with neither step
                                // having changed it.
                                if (payMoneyFinal > 0) {
                                    UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserModel>() {
                                        @Override
                                        public void onNext(UserModel userModel) {
                                            if (userModel != null) {
                                                payTypeMoney = 0;
                                                for (int i = 0; i < orderList.size(); i++) {
                                                    payTypeMoney += UIUtil.StringToDouble(StringUtils.isEmpty(orderList.get(i).getOrder_amount()) ? "0" : orderList.get(i).getOrder_amount());
                                                }
                                                new ShowNewDefaultPayTypeWin(getInstance, "" + payTypeMoney,
                                                        (payTypeCode, balanceStr) -> {
                                                            switch (payTypeCode) {
                                                                case 1:
                                                                    createPay(1);
                                                                    break;
                                                                case 3:
                                                                    createPay(3);
                                                                    break;
                                                                // With the coin switch on, the balance is compared
                                                                // with payMoneyFinal; otherwise it is compared with
                                                                // the real amount. Example: a balance of 80 against
                                                                // a real amount of 100 and payMoneyFinal 75 passes
                                                                // only while the switch is on.
                                                                case 4:
                                                                    if (shopCartPay != null) {
                                                                        double balance = UIUtil.StringToDouble(balanceStr);
                                                                        double real_amount = UIUtil.StringToDouble(shopCartPay.getReal_amount());
                                                                        if (ckSwitch != null && ckSwitch.isChecked()) {
                                                                            if (balance < payMoneyFinal) {
                                                                                Ts.s("余额不足请充值");
                                                                                return;
                                                                            }
                                                                        } else {
                                                                            if (balance < real_amount) {
                                                                                Ts.s("余额不足请充值");
                                                                                return;
                                                                            }
                                                                        }
                                                                        checkSetedSecurity(4, 0);
                                                                    }
                                                                    break;
                                                                case 7:
                                                                    checkSetedSecurity(7, 0);
                                                                    break;
                                                                case 100:
                                                                    // 充值
                                                                    checkSetedSecurity(100, StrUtil.getDiffreence(payTypeMoney + "", balanceStr));
                                                                    break;
                                                            }
                                                        }, "", () -> {
                                                    ManagerStartAc.toOrderDetail(getInstance, orderList.get(0).getOrder_no(), "sureOrder", activityId, activityType);
                                                    finish();

                                                }, UIUtil.StringToInt(userModel.getReal_status()));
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

                                } else {
                                    // orderNo is filled here because paySucess reads it and no
                                    // createPay call ran on this path.
                                    orderNo = new ArrayList<>();
                                    for (PayNumberOrderEntity order : orderList) {
                                        orderNo.add(order.getOrder_no());
                                    }
                                    paySucess();
                                }
                            }
                        }
                    } else {
                        // For status "1" the dialog cannot be dismissed by tapping outside or by
                        // pressing back. Its only button refetches coupons, which recomputes the
                        // total.
                        if (TextUtils.equals(status, "1")) {
                            final MyCustomDialog dialog = new MyCustomDialog(getInstance);
                            dialog.setTitleText("提示");
                            dialog.setContentText(msg);
                            dialog.setPositiveButtonText("确定");
                            dialog.setPositiveClick(v -> {
                                dialog.dismiss();
                                getCouponData();
                            });
                            AlertDialog showView = dialog.showOneButtonView();
                            showView.setCanceledOnTouchOutside(false);
                            showView.setCancelable(false);
                        } else {
                            Ts.s(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, this);
        api.setContent(content);
        api.setStores(stores);
        // The switch itself is passed and can be null when no footer was added.
        api.setCkSwitch(ckSwitch);
        api.setPerson(isPerson);
        api.setCoupons(mMyCouponUseEntities);
        if (TextUtils.equals(isFromCart, "1")) {
            api.setOrign("1");
        }
        // shopCartPay's address wins. Because upDateAddressDetail also writes the picked address
        // into shopCartPay, addressListModel is used only when shopCartPay has no address.
        if (shopCartPay.getAddress() != null) {
            api.setAddressId(shopCartPay.getAddress().getAddress_id());
        } else if (addressListModel != null) {
            api.setAddressId(addressListModel.getId());
        }
        HttpPHPGFResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * 弹出支付密码输入框
     *
     * @param type
     */
    @SuppressLint("WrongConstant")
    private void showPopPayPwd(int type, double total) {
        // Asks the server (method PaySet.isNeedBomb) for the password error state before showing
        // the dialog. For status 0 the dialog type is 3 when the result's error code is "105" and
        // 2 otherwise. Type 2 shows payMoneyFinal formatted with separators, and type 3 shows the
        // server message. Any other status only shows its message.
        PasswordInputErrorCountApi api = new PasswordInputErrorCountApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    PwdInputErrorCountEntity pwdInputErrorCountEntity = App.GSON_SDF.fromJson(responseBody.string(), PwdInputErrorCountEntity.class);
                    if (pwdInputErrorCountEntity.getStatus() == 0) {
                        int dialogType = (pwdInputErrorCountEntity.getResult() == null) ? 2 : (TextUtils.equals(pwdInputErrorCountEntity.getResult().getErrorCode(), "105") ? 3 : 2);
                        String s = (dialogType == 2) ? ("¥" + FyUtil.qianweifenge(UIUtil.StringToDouble("" + payMoneyFinal))) : pwdInputErrorCountEntity.getMsg();
                        if (payPwdDialog != null && payPwdDialog.isShowing()) {
                            payPwdDialog.dismiss();
                        }
                        payPwdDialog = new CheckPayPasswordDialogManager(getInstance, dialogType, s, new PasswordCheckResultWithCloseDialogListener() {
                            @Override
                            public void closeDialog() {
                                ManagerStartAc.toOrderDetail(getInstance, orderList.get(0).getOrder_no(), "sureOrder", activityId, activityType);
                                finish();
                            }

                            @Override
                            public void checked(@NotNull String payPwdText) {
                                // The password is kept in a field because createPay reads payPwd
                                // rather than taking it as an argument.
                                payPwd = payPwdText;
                                // Type 100 continues as a recharge of total, and any other type
                                // goes to createPay. This mirrors the branch in
                                // checkSetedSecurity.
                                if (type == 100) {
                                    changeRecharge(total);
                                } else {
                                    createPay(type);
                                }
                            }
                        });
                        payPwdDialog.show();
                    } else {
                        Ts.s(pwdInputErrorCountEntity.getMsg());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, getInstance);
        JSONObject prams = new JSONObject();
        try {
            // Credentials are added only for a logged-in user. The method name is sent either way.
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
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha. 1 is opaque and smaller values make it more transparent,
        // for example 0.5 is half transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Taps within 2000 ms of the previous one are ignored, and an address is required. With stores
     * present the gift-stock check runs first; otherwise the order is created directly.
     */
    @OnClick(R.id.tv_wait_pay_cancel)
    public void click() {
        if (UIUtil.isFastClick(2000L)) return;
        if (shopCartPay.getAddress() == null) {
            Ts.s("请添加收货地址");
            return;
        }
        if (stores.size() > 0) {
            checkGiftStore();
        } else {
            payShoppingCart();
        }
    }

    /**
     * 校验是否需要支付密码，status 102 且开启支付密码时弹出密码框
     *
     * @param type 支付方式（1 微信 3 支付宝 4 预付款 100 充值）
     */
    private void checkSetedSecurity(int type, double total) {
        // Fetches the pay-password settings and stores securitycode_status and status in fields
        // that createPay reads afterwards. Only status "102" with securitycode_status "1" and a
        // live activity shows the password dialog. Any other reply continues at once, as a
        // recharge for type 100 or createPay otherwise. total matters only for type 100.
        CheckIsSecurityApi api = new CheckIsSecurityApi(new HttpOnNextListener<CheckSecurityCodeEntity>() {
            @Override
            public void onNext(CheckSecurityCodeEntity checkSecurityCodeEntity) {
                securitycode_status = checkSecurityCodeEntity.getSecuritycode_status();
                status = checkSecurityCodeEntity.getStatus();

                // getInstance is nulled in onDestroy, so a reply arriving after destruction skips
                // the dialog and takes the direct branch.
                if (status.equals("102") && securitycode_status.equals("1") && getInstance != null) {
                    showPopPayPwd(type, total);
                } else {
                    if (type == 100) {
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
     * The prepayment case repeats the balance rule of the pay-type window, but reads the balance
     * from shopCartPay's user info. The close case needs orderList, because it opens the first
     * order's detail.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_close_order:
                ManagerStartAc.toOrderDetail(this, orderList.get(0).getOrder_no(), "sureOrder", activityId, activityType);
                finish();
                break;
            case R.id.ll_free_money:  //选择预付款支付
                if (shopCartPay != null) {
                    double balance = UIUtil.StringToDouble(shopCartPay.getUser_info().getBalance());
                    double real_amount = UIUtil.StringToDouble(shopCartPay.getReal_amount());
                    if (ckSwitch != null && ckSwitch.isChecked()) {
                        if (balance < payMoneyFinal) {
                            Ts.s("余额不足请充值");
                            return;
                        }
                    } else {
                        if (balance < real_amount) {
                            Ts.s("余额不足请充值");
                            return;
                        }
                    }
                    checkSetedSecurity(4, 0);
                }
                break;
            case R.id.ll_alipay:
                createPay(3);
                break;
            case R.id.ll_wechat:
                createPay(1);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy. The callbacks that test getInstance then see null.
        getInstance = null;
    }

    /**
     * Handles three results: an invoice choice (563), a picked address (0 with resultCode 2) and a
     * coupon choice (4546 with resultCode 4546). Each branch needs non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 563 && data != null) {
            // A personal choice shows the fixed personal label as ticket content and sets
            // invoice_type "0"; otherwise the content text is shown and invoice_type is "1". The
            // result goes to the store at ticketPosd, the row tapped before the screen opened.
            isPerson = data.getBooleanExtra("isPerson", true);
            content = data.getStringExtra("content");
            invoiceId = data.getStringExtra("invoiceId");
            invoiceType = data.getStringExtra("type");
            invoice_status = data.getStringExtra("invoice_status") == null ? "1" : data.getStringExtra("invoice_status");
            ShopCartPay.GoodsShopBean.StoreBean store = stores.get(ticketPosd).getStore();
            if (isPerson) {
                store.setTicketContent("个人");
            } else {
                store.setTicketContent(content);
            }
            store.setInvoice_type(isPerson ? "0" : "1");
            store.setType(invoiceType);
            store.setInvoice_id(invoiceId);
            store.setInvoice_status(invoice_status);
            stores.get(ticketPosd).setStore(store);
            mAdapter.notifyDataSetChanged();
        }
        if (requestCode == 0 && resultCode == 2 && data != null) { //选择地址回调
            String jsonStr = data.getStringExtra("result");
            addressListModel = GsonUtil.GsonToBean(jsonStr, AddressEntity.class);
            upDateAddressDetail();
        }
        // Replaces the coupon entry whose storeId matches the returned one, then rebuilds the
        // total. The old couponMoney is added back before the new sum is taken off, so any coin
        // deduction is kept. Example: 70 with couponMoney 30 becomes 100, and a new sum of 20
        // gives 80, floored at 0.01.
        if (requestCode == 4546 && resultCode == 4546 && data != null) {
            String jsonStr = data.getStringExtra("couponTotalList");
            orderCouponUseEntity = GsonUtil.GsonToBean(jsonStr, MyCouponUseEntity.class);
            if (null != mMyCouponUseEntities && mMyCouponUseEntities.size() > 0) {
                for (int i = 0; i < mMyCouponUseEntities.size(); i++) {
                    if (TextUtils.equals(mMyCouponUseEntities.get(i).getStoreId(), orderCouponUseEntity.getStoreId())) {
                        mMyCouponUseEntities.set(i, orderCouponUseEntity);
                        mAdapter.notifyDataSetChanged();

                        payMoneyFinal += couponMoney;
                        couponMoney = 0;
                        for (MyCouponUseEntity mEntity : mMyCouponUseEntities) {
                            if (TextUtils.equals(mEntity.getType(), "2")) {
                                //考虑满减多次
                                couponMoney += UIUtil.StringToDouble(mEntity.getReturnMsg().substring(2, mEntity.getReturnMsg().length()));
                            }
                        }
                        payMoneyFinal -= couponMoney;
                        payMoneyFinal = payMoneyFinal > 0 ? payMoneyFinal : 0.01;
                        FyUtil.priceTextWithSemicolon(tvAllSum, "" + payMoneyFinal);
                    }
                }
            }
        }
    }

    /**
     * 修改地址后更新
     */
    private void upDateAddressDetail() {
        // Shows addressListModel in the header and copies it into shopCartPay's address, so
        // submission, the success page and the order's address id use it. A null model shows the
        // empty layout but leaves shopCartPay's address unchanged.
        if (addressListModel != null) {
            ll_Address.setVisibility(View.VISIBLE);
            ll_noAddress.setVisibility(View.GONE);
            tvAddresName.setText(addressListModel.getAccept_name());
            tvAddressPhone.setText(addressListModel.getMobile());
            tvAddress.setText(addressListModel.getProvince_chinese() + addressListModel.getCity_chinese() + (TextUtils.isEmpty(addressListModel.getCounty_chinese()) ? "" : addressListModel.getCounty_chinese()) + addressListModel.getAddr());
            addressTag = "";
            if (addressListModel.getTag() != null && !TextUtils.isEmpty(addressListModel.getTag())) {
                int tag = UIUtil.StringToInt(addressListModel.getTag());
                tvAddressTag.setVisibility(View.VISIBLE);
                switch (tag) {
                    case 0:
                        addressTag = addressListModel.getTag_name();
                        break;
                    case 1:
                        addressTag = "家";
                        break;
                    case 2:
                        addressTag = "公司";
                        break;
                    case 3:
                        addressTag = "学校";
                        break;
                    default:
                        tvAddressTag.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvAddressTag.setVisibility(View.GONE);
            }
            tvAddressTag.setText(addressTag);

            // Only id, region names, street, name and mobile are copied. The tag shown above is
            // not stored on shopCartPay.
            shopCartPay.setAddress(new ShopCartPay.AddressBean(addressListModel.getId(), addressListModel.getProvince_chinese(), addressListModel.getCity_chinese(), addressListModel.getCounty_chinese(), addressListModel.getAddr(), addressListModel.getAccept_name(), addressListModel.getMobile()));
        } else {
            ll_Address.setVisibility(View.GONE);
            ll_noAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查赠品库存是否有缺货
     */
    private void checkGiftStore() {
        // Collects the SKU id and quantity of every good whose activity type is not "1" and asks
        // the server about gift stock. A non-empty reply shows SureOrderGiftDialog and stops
        // there. An empty reply, or nothing to check, goes on to payShoppingCart.
        OrderGiftStockCheckApi api = new OrderGiftStockCheckApi(new HttpOnNextListener<ArrayList<GiftTitle>>() {
            @Override
            public void onNext(ArrayList<GiftTitle> giftList) {
                if (giftList != null && giftList.size() > 0) {
                    SureOrderGiftDialog dialog = new SureOrderGiftDialog(SureOrderActivity.this, giftList);
                    dialog.show();
                } else {
                    payShoppingCart();
                }
            }
        }, this);
        ArrayList<SureOrderCheckGiftStockData> commitData = new ArrayList<>();
        for (ShopCartPay.GoodsShopBean store : stores) {
            List<ShopCartPay.GoodsShopBean.StoreBean.GoodsBean> goods = store.getStore().getGoods();
            for (ShopCartPay.GoodsShopBean.StoreBean.GoodsBean good : goods) {
                if (!TextUtils.equals(good.getActivity_type(), "1")) {
                    SureOrderCheckGiftStockData productData = new SureOrderCheckGiftStockData();
                    productData.setSku_id(good.getSku_id());
                    productData.setGoods_nums(good.getNumber());
                    if (productData != null) {
                        commitData.add(productData);
                    }
                }
            }
        }
        if (commitData.size() == 0) {
            payShoppingCart();
        } else {
            String s = GsonUtil.toJson(commitData);
            api.setGoodData(s);
            HttpPHPGFManager.getInstance().doHttpDeal(api);
        }
    }


    /**
     * Registered through WXPay for each WeChat payment, and only the action "wei_xin_zhi_fu" is
     * handled. WXPayType "0" leads to paySucess, "-2" opens the first order's detail and finishes,
     * and any other value opens the failure page.
     */
    private class PayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wei_xin_zhi_fu")) {
                String wxPayResult = intent.getStringExtra("WXPayType");
                if (wxPayResult.equals("0")) {
                    paySucess();
                } else if (wxPayResult.equals("-2")) {
                    Ts.s("微信支付支付查询中...");
                    ManagerStartAc.toOrderDetail(getInstance, orderList.get(0).getOrder_no(), "sureOrder", activityId, activityType);
                    finish();
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                    payFail();
                }
            }
        }
    }

    /**
     * 去支付后 创建订单
     */
    public void goOnBuy() {
        // Creates the orders directly, without the address and gift-stock checks that click runs
        // first.
        payShoppingCart();
    }

    /**
     * Listens on RxBus until the activity is destroyed. An AddInvoiceEvent matters only when some
     * store uses that invoice id; it then refetches the invoice or clears it. A MessageEvent with
     * a null bean clears the address; a bean with the current address id replaces the shown
     * address.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        RxBus.getInstance()
                .toObserverable(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object -> {

                    if (object instanceof AddInvoiceEvent) {
                        for (int i = 0; i < stores.size(); i++) {
                            if (TextUtils.equals(stores.get(i).getStore().getInvoice_id(), ((AddInvoiceEvent) object).getInvoiceId())) {
                                if (!((AddInvoiceEvent) object).isDelete()) {
                                    getInvoiceData(((AddInvoiceEvent) object).getInvoiceId());
                                } else {
                                    deleteInvoice(((AddInvoiceEvent) object).getInvoiceId());
                                }
                                // Returns after the first matching store, because getInvoiceData
                                // and deleteInvoice each update every store with that id.
                                return;
                            }

                        }
                        return;
                    }


                    if (object instanceof MessageEvent) {
                        if (((MessageEvent) object).getBean() == null) {
                            if (shopCartPay != null) {
                                shopCartPay.setAddress(null);
                            }
                            ll_noAddress.setVisibility(View.VISIBLE);
                            ll_Address.setVisibility(View.GONE);
                            return;
                        }
                        // An edited address that is not the one on this order is ignored.
                        if (null != shopCartPay.getAddress() && TextUtils.equals(shopCartPay.getAddress().getAddress_id(), ((MessageEvent) object).getBean().getId())) {
                            addressListModel = ((MessageEvent) object).getBean();
                            upDateAddressDetail();
                        }
                    }
                });
    }

    /**
     * 删除发票
     *
     * @param invoiceId
     */
    private void deleteInvoice(String invoiceId) {
        // Clears the ticket content, invoice type, type and id on every store using the invoice,
        // but keeps its invoice_status. The adapter is refreshed once per store in the loop.
        for (int i = 0; i < stores.size(); i++) {
            if (TextUtils.equals(stores.get(i).getStore().getInvoice_id(), invoiceId)) {
                ShopCartPay.GoodsShopBean.StoreBean store = stores.get(i).getStore();
                store.setTicketContent("");
                store.setInvoice_type("");
                store.setType("");
                store.setInvoice_id("");
                stores.get(i).setStore(store);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取发票详情并更新对应店铺的发票信息
     *
     * @param invoiceId
     */
    private void getInvoiceData(String invoiceId) {
        // Refetches the invoice and writes it onto every store using it: the company name as
        // ticket content and invoice_type "1". The store's type becomes "2" when the invoice type
        // is "1" and "3" otherwise.
        GetInvoiceDetailApi api = new GetInvoiceDetailApi(new HttpOnNextListener<InvoiceEntity>() {
            @Override
            public void onNext(InvoiceEntity invoiceEntity) {
                for (int i = 0; i < stores.size(); i++) {
                    if (TextUtils.equals(stores.get(i).getStore().getInvoice_id(), invoiceId)) {
                        ShopCartPay.GoodsShopBean.StoreBean store = stores.get(i).getStore();
                        store.setTicketContent(invoiceEntity.getCompany_name());
                        store.setInvoice_type("1");
                        store.setType(TextUtils.equals(invoiceEntity.getType(), "1") ? "2" : "3");
                        store.setInvoice_id(invoiceId);

                        stores.get(i).setStore(store);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }, getInstance);
        api.setId(invoiceId);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }
}
