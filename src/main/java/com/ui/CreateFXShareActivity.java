/*
 * Lets a logged-in user share either a picture or a shop link, depending on whether their store
 * may be opened, is active and has its agreement signed. Each onResume reloads user info, and that
 * reply triggers the store-status request. The two replies fill userInfo, storeStatusEntity and
 * isActive, which the click handler and the post-payment routing read. When the store still has to
 * be opened, the version list and activity text are fetched in turn to build an OpenShopManager
 * with this activity as its listener. Its callbacks create an order and then a payment by WXPay,
 * Alipay, balance or recharge. Every successful payment sets routeAfterReload and reloads user
 * info, so doPaySuccess routes the user only after fresh store status arrives.
 */
package com.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.Ralbebex.StoreActivityOrBuyListener;
import com.ManagerStartAc;
import com.fc.remote.api.CheckIsSecurityApi;
import com.fl.activity.R;
import com.listener.PasswordCheckResultListener;
import com.manager.CheckPayPasswordDialogManager;
import com.manager.OpenShopManager;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.mine.VerificationCodeResponseEntity;
import com.model.order.CreatePay;
import com.model.order.PayNumber;
import com.model.shop.StoreActivityTextEntity;
import com.model.shop.StoreStatusEntity;
import com.model.shop.StoreVlistEntity;
import com.model.shop.StoreVlistParentEntity;
import com.model.threeEightFour.PwdInputErrorCountEntity;
import com.model.user.UserModel;
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi;
import com.ixsavo.api.mine.InvitationCodeRegisterApi;
import com.ixsavo.api.mine.PasswordInputErrorCountApi;
import com.ixsavo.api.mine.UserInfoApi;
import com.ixsavo.api.order.CreatePayApi;
import com.ixsavo.api.order.PlayBgImgApi;
import com.ixsavo.api.store.StoreBuyVersionApi;
import com.ixsavo.api.store.StoreGolicenseApi;
import com.ixsavo.api.store.StoreStatusApi;
import com.ixsavo.api.store.StoreTextApi;
import com.ixsavo.api.store.StoreVlistApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.http.HttpVeriPHPManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.ClickUtil;
import com.util.CommonPopupWindow;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.GsonUtil;
import com.util.LogUtil;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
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
 * Passed as the listener to OpenShopManager in getStoreText. Its two callbacks, codeActShop and
 * buyShopService, read userInfo, so they expect loadUserInfo to have replied first.
 */
public class CreateFXShareActivity extends BaseActivity implements StoreActivityOrBuyListener {

    @BindView(R.id.ll_activity_create_fx_share_rootview)
    LinearLayout rootView;
    @BindView(R.id.img_play_bg)
    ImageView img_play_bg;
    /**
     * Null until the first store-status reply, and every tap on the two share buttons is ignored
     * while it is null.
     */
    private StoreStatusEntity storeStatusEntity;
    /**
     * True only when the store status reports if_act "1". It is recomputed on each store-status
     * reply and defaults to false.
     */
    private boolean isActive = false;
    /**
     * Each successful payment path sets this just before calling loadUserInfo. getStorStatus
     * clears it and calls doPaySuccess on the next store-status reply, so routing happens once and
     * only with fresh data.
     */
    private boolean routeAfterReload = false;
    private ClickUtil clickUtil;
    /**
     * Version list kept by getStoreVlist so that getStoreText can pass it to OpenShopManager once
     * the activity text also arrives.
     */
    private List<StoreVlistEntity> vlistEntityList;
    /**
     * Built in getStoreText. submitOrder dismisses it, so an order is expected to be submitted
     * only after it exists.
     */
    private OpenShopManager openShopManager;
    /**
     * Order amount, as a string, from the first order of the purchase reply. It is used for the
     * balance check and for the price shown in the password dialog.
     */
    private String openPrice;
    /**
     * Order number of the pending purchase. createPay and changeRecharge each send it as a
     * one-element list.
     */
    private String orderNo;
    /**
     * Password typed into the pay-password dialog. createPay sends it only for balance payments
     * whose status is "1".
     */
    private String payPwd;
    private CommonPopupWindow popupWindow;
    /**
     * Latest user model from loadUserInfo, read for real_status, agreement status, balance and
     * user id. Flows that use it therefore expect at least one successful reply.
     */
    private UserModel userInfo;
    /**
     * Link read from the "share_str" intent extra. It is forwarded to the share screens, or stored
     * in App before real-name auth.
     */
    private String shareStr;
    /**
     * Kept so that a dialog still showing can be dismissed before a new one replaces it.
     */
    private CheckPayPasswordDialogManager payPwdDialog;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_create_fx_share);
        setTitle("创建蜂享");
        clickUtil = new ClickUtil();
        shareStr = getIntent().getStringExtra("share_str");
        // The background image is requested once per creation, unlike user info, which reloads on
        // every resume.
        getPlayBgImg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes userInfo and, through it, store status. Returning
        // from the auth, agreement or payment screens therefore sees current values.
        loadUserInfo();
    }

    @OnClick({R.id.img_pic_share, R.id.img_soft_share})
    public void viewClick(View v) {
        // Both buttons follow the same decision tree and differ only in the share screen they
        // open: the picture screen here, and the shop-share screen for img_soft_share.
        switch (v.getId()) {
            case R.id.img_pic_share:
                // Returns when clickUtil.check reports true for this view id, or when the first
                // store-status reply has not arrived yet.
                if (clickUtil.check(v.getId()) || storeStatusEntity == null) {
                    return;
                }
                String realStatus = storeStatusEntity.getReal_status();
                // When is_allow_open_sotre is not "1", the open-shop offer is loaded instead of
                // sharing. When it is "1", real_status picks the branch, and any value other than
                // "1" to "4" does nothing.
                if (TextUtils.equals(storeStatusEntity.getIs_allow_open_sotre(), "1")) {
                    if (TextUtils.equals(realStatus, "1")
                            || TextUtils
                            .equals(realStatus, "3")
                            || TextUtils
                            .equals(realStatus, "4")) {
                        // In every branch, an agreement status of "1" sends the user to the
                        // agreement page before any share or auth screen.
                        if (isActive) {
                            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                                // 用户协议
                                toPayCloudTD();
                            } else {
                                ManagerStartAc.toMySharePictureAc(getInstance,shareStr);
                            }
                        } else {
                            // 用户开店协议
                            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                                toPayCloudTD();
                            } else {
                                // Keeps the share link and the origin marker "2" in App, since the
                                // auth screen is handed only the store's if_act.
                                App.Companion.setShopShareUrl(shareStr);
                                App.Companion.setComFromAuth("2");
                                ManagerStartAc.toRealNameAuthAc(getInstance,storeStatusEntity == null ? "" : storeStatusEntity.getIf_act());
                            }
                        }
                    } else if (TextUtils.equals(realStatus, "2")) {
                        // With real_status "2" and an inactive store, a picture-share tap shows
                        // the open-shop offer, as the soft-share button does.
                        if (isActive) {
                            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                                //用户云店协议
                                toPayCloudTD();
                            } else {
                                ManagerStartAc.toMySharePictureAc(getInstance,shareStr);
                            }
                        } else {
                            getStoreVlist();
                        }
                    }
                } else {
                    // For a store that may not be opened at all, the offer flow starts as well:
                    // getStoreVlist, then getStoreText.
                    getStoreVlist();
                }
                break;
            case R.id.img_soft_share:
                if (clickUtil.check(v.getId()) || storeStatusEntity == null) {
                    return;
                }
                // Same rules as the picture branch; only the share destination differs.
                String realStatus2 = storeStatusEntity.getReal_status();
                if (TextUtils.equals(storeStatusEntity.getIs_allow_open_sotre(), "1")) {
                    if (TextUtils.equals(realStatus2, "1")
                            || TextUtils
                            .equals(realStatus2, "3")
                            || TextUtils
                            .equals(realStatus2, "4")) {
                        if (isActive) {
                            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                                // 用户协议
                                toPayCloudTD();
                            } else {
                                ManagerStartAc.toShopShareAc(getInstance,shareStr);
                            }
                        } else {
                            // 用户开店协议
                            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                                toPayCloudTD();
                            } else {
                                App.Companion.setShopShareUrl(shareStr);
                                App.Companion.setComFromAuth("2");
                                ManagerStartAc.toRealNameAuthAc(getInstance,storeStatusEntity == null ? "" : storeStatusEntity.getIf_act());
                            }
                        }
                    } else if (TextUtils.equals(realStatus2, "2")) {
                        if (isActive) {
                            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                                //用户云店协议
                                toPayCloudTD();
                            } else {
                                ManagerStartAc.toShopShareAc(getInstance, shareStr);
                            }
                        } else {
                            // An inactive store with real_status "2" gets the open-shop offer here
                            // too.
                            getStoreVlist();
                        }
                    }
                } else {
                    getStoreVlist();
                }
                break;
        }
    }


    public void loadUserInfo() {
        // With no stored username, no request is made, so storeStatusEntity stays null and share
        // taps stay ignored.
        if (!TextUtils.isEmpty(App.Companion.getUserName())) {
            UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserModel>() {
                @Override
                public void onNext(UserModel entity) {
                    if (entity != null) {
                        userInfo = entity;
                        // Store status is requested only after user info arrives. This keeps
                        // userInfo non-null by the time the click handler or doPaySuccess acts on
                        // that status.
                        getStorStatus();
                        if (entity.getStore() != null) {
                            // The store id is cached only when the user has a store; otherwise the
                            // previous value in App is left as it was.
                            App.Companion.setStoreId(entity.getStore().getId());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Failures are only logged, and the existing userInfo and store status stay as
                    // they were.
                    LogUtil.e("jy mine userinfo" + e.getMessage());
                }
            }, getInstance);
            api.setUsername(App.Companion.getUserName());
            api.setCheckCode(App.Companion.getCheckCode());

            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    private void getStorStatus() {
        StoreStatusApi api = new StoreStatusApi(new HttpOnNextListener<StoreStatusEntity>() {
            @Override
            public void onNext(StoreStatusEntity statusEntity) {
                if (statusEntity != null) {
                    storeStatusEntity = statusEntity;
                    // If if_act is "1", isActive becomes true; "0", null or any other value gives
                    // false.
                    isActive = TextUtils.equals(storeStatusEntity.getIf_act(), "1");
                    // Checked after storeStatusEntity and isActive are updated, so doPaySuccess
                    // routes on fresh values. Clearing the flag first stops a later resume from
                    // routing again.
                    if (routeAfterReload) {
                        routeAfterReload = false;
                        doPaySuccess();
                    }
                }
            }
        }, getInstance);
        api.setUserName(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        // Shows a progress indicator, unlike the other requests here.
        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);
    }


    private void getStoreVlist() {
        StoreVlistApi api = new StoreVlistApi(new HttpOnNextListener<StoreVlistParentEntity>() {
            @Override
            public void onNext(StoreVlistParentEntity storeVlistParentEntity) {
                if (storeVlistParentEntity != null) {
                    // An empty or missing list ends the flow silently, so no offer appears.
                    if (UIUtil.isListNotEmpty(storeVlistParentEntity.getVlist())) {
                        vlistEntityList = storeVlistParentEntity.getVlist();
                        getStoreText();
                    }
                }
            }
        }, getInstance);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getStoreText() {
        StoreTextApi api = new StoreTextApi(new HttpOnNextListener<StoreActivityTextEntity>() {
            @Override
            public void onNext(StoreActivityTextEntity o) {
                if (o != null) {
                    // The offer is built only when both the version list and this text are
                    // present, and each call creates a new OpenShopManager.
                    if (UIUtil.isListNotEmpty(vlistEntityList)) {
                        openShopManager = new OpenShopManager(getInstance, vlistEntityList, o, CreateFXShareActivity.this, 0);
                    }
                }
            }
        }, getInstance);
        HttpManager.getInstance().doHttpDeal(api);
    }

    public void getPlayBgImg() {
        PlayBgImgApi api = new PlayBgImgApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String str) {
                // nullpic serves as the placeholder for the returned image address.
                GlideUtil.loadImgAll(getInstance, img_play_bg, R.drawable.nullpic, str, true);
            }
        }, getInstance);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());

        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * 激活码开店
     */
    @Override
    public void codeActShop(String code) {
        // On success, a user whose real_status is not "2" goes to the agreement page or to
        // real-name auth. With "2", nothing further happens here.
        StoreGolicenseApi api = new StoreGolicenseApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                if (!TextUtils.equals(userInfo.getReal_status(),"2")){
                    if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                        //用户云店协议
                        toPayCloudTD();
                    } else {
                        ManagerStartAc.toRealNameAuthAc(getInstance,storeStatusEntity == null ? "" : storeStatusEntity.getIf_act());
                    }
                }
            }
        }, getInstance);
        // Uses the user id from userInfo, so userInfo must already be loaded.
        api.setUserId(userInfo.getUser_id());
        api.setCode(code);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 检查是否需绑定上级，否则创建订单
     */
    @Override
    public void buyShopService(String versionId, String service_type) {
        InvitationCodeRegisterApi api = new InvitationCodeRegisterApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean check) {
                // A null reply is treated like false, and the order goes ahead.
                if (check != null && check) {
                    // True sends the user to bind a superior first, and no order is created on
                    // this path.
                    ManagerStartAc.toBundingSuperior(getInstance);
                } else {
                    //创建订单
                    submitOrder(versionId);
                }
            }

        }, getInstance);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Creates the purchase order for the chosen version through HttpPHPGFManager, then opens the
     * pay-type window with the order's amount.
     */
    private void submitOrder(String versionId) {
        StoreBuyVersionApi api = new StoreBuyVersionApi(new HttpOnNextListener<PayNumber>() {

            @Override
            public void onNext(PayNumber str) {
                if (str != null) {
                    // Only the first order in the reply supplies the number and the amount.
                    orderNo = str.getOrder().get(0).getOrder_no();
                    // Closes the open-shop offer before the pay-type window opens.
                    openShopManager.dissmiss();
                    openPrice = str.getOrder().get(0).getOrder_amount();
                    new ShowNewDefaultPayTypeWin(getInstance, openPrice, new ShowNewDefaultPayTypeWin.OnClickListener() {
                        @Override
                        public void onClickPayType(int PayTypeCode, String blance) {
                            // Codes 1 and 3 start WXPay or Alipay at once. Codes 4, 7 and 100 go
                            // through checkSetedSecurity first, and code 100 carries an amount for
                            // changeRecharge.
                            switch (PayTypeCode) {
                                case 1:
                                    createPay(1, "");
                                    break;

                                case 3:
                                    if (popupWindow != null)
                                        popupWindow.dismiss();
                                    createPay(3, "");
                                    break;
                                case 4:
                                    if (StringUtils.isNotEmpty(openPrice)) {
                                        // The balance reported by the window replaces the copy in
                                        // userInfo before the comparison.
                                        userInfo.setBalance(blance);
                                        double balance = UIUtil.StringToDouble(blance);
                                        double real_amount = UIUtil.StringToDouble(openPrice);
                                        // With balance "50.00" and price "99.00", 50.0 < 99.0, so
                                        // only the top-up toast appears and no payment starts. A
                                        // balance of "120.00" passes on to the security check.
                                        if (balance < real_amount) {
                                            Ts.s("余额不足请充值");
                                        } else {
                                            if (popupWindow != null)
                                                popupWindow.dismiss();

                                            // The total is 0.0 because only type 100 uses it.
                                            checkSetedSecurity(4, 0.0);
                                        }
                                    }
                                    break;
                                case 7:
                                    if (popupWindow != null)
                                        popupWindow.dismiss();
                                    // Checked like type 4. Since checkSetedSecurity special-cases
                                    // only 100, this also ends in createPay with pay type 4.
                                    checkSetedSecurity(7, 0);
                                    break;
                                case 100:
                                    if (popupWindow != null)
                                        popupWindow.dismiss();
                                    // The value from StrUtil.getDiffreence(openPrice, blance)
                                    // becomes the recharge amount. changeRecharge drops it when it
                                    // is zero or less.
                                    checkSetedSecurity(100, StrUtil.getDiffreence(openPrice, blance));
                                    break;
                                default:
                            }
                        }
                    }, "", new ShowNewDefaultPayTypeWin.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            if (popupWindow != null)
                                popupWindow.dismiss();
                        }
                    }, UIUtil.StringToInt(userInfo.getReal_status()));

                }
            }

        }, getInstance);
        api.setStoreVersionId(versionId);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * 充值
     */
    private void changeRecharge(Double money) {
        // A zero or negative amount returns with no request and no message.
        if (money <= 0) {
            return;
        }
        FeeMoneyBuyForRechargeApi api = new FeeMoneyBuyForRechargeApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {
                try {
                    // The body is read once as a raw string and parsed by hand, because status and
                    // msg decide the outcome before Gson maps the result.
                    String strst = listStr.string();
                    JSONObject resultStr = new JSONObject(strst);
                    String status = resultStr.optString("status", "-1");
                    String msg = resultStr.optString("msg", "充值失败");
                    // Any status other than "999" shows msg, including "0" on success. Missing
                    // fields default to "-1" and the failure text.
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg);
                    }

                    // Only status "0" continues to Alipay with the server's result string. It
                    // shares mAlipayListener, and so the same post-payment reload.
                    if (status.trim().equals("0")) {
                        VerificationCodeResponseEntity result = GsonUtil.GsonToBean(strst, VerificationCodeResponseEntity.class);
                        Alipay alipay = new Alipay(CreateFXShareActivity.this);
                        alipay.setListener(mAlipayListener);
                        alipay.payForService("" + result.getResult());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    // An unreadable body and malformed JSON both end in the same failure toast.
                    Ts.s("操作失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Ts.s("操作失败");
                }
            }
        }, this);
        ArrayList<String> arr = new ArrayList<>();
        // The recharge is tied to the pending order number.
        arr.add(orderNo);
        api.setOrder(arr);
        api.setAmount("" + money);
        // Payment code "3" is the same value createPay sends for its Alipay path.
        api.setPayment("3");
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }


    /**
     * 检测用户是否设置过安全密码
     */
    private void checkSetedSecurity(final int type, final double total) {
        // Decides whether the pay-password dialog must come before the payment or recharge.
        CheckIsSecurityApi api = new CheckIsSecurityApi(new HttpOnNextListener<CheckSecurityCodeEntity>() {
            @Override
            public void onNext(CheckSecurityCodeEntity result) {
                // The dialog appears only when status is "102", securitycode_status is "1" and
                // getInstance is non-null; any other reply skips it.
                String securitycode_status = result.getSecuritycode_status();
                if (result.getStatus().equals("102") && securitycode_status.equals("1") && getInstance != null) {
                    showPopPayPwd(type, total);
                } else {
                    // Without the dialog, type 100 recharges the total and every other type
                    // becomes a balance payment. securitycode_status is passed on so createPay can
                    // decide whether to attach a password.
                    if (type == 100) {
                        changeRecharge(total);
                    } else {
                        createPay(4, securitycode_status);
                    }
                }
            }
        }, getInstance);

        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Creates the payment for orderNo with the given pay type and then starts the matching payment
     * step.
     */
    private void createPay(final int payType, String securitycode_status) {
        CreatePayApi api = new CreatePayApi(new HttpOnNextListener<CreatePay>() {
                                                @Override
                                                public void onNext(CreatePay createPay) {
                                                    // A null reply ends silently with no message.
                                                    if (createPay != null) {
                                                        switch (payType) {
                                                            case 1:
                                                                // The WXPay fields come straight from the reply,
                                                                // with the timestamp turned into a string.
                                                                String prepayid = createPay.getPrepayid();
                                                                String packageStr = createPay.getPackageX();
                                                                String noncestr = createPay.getNoncestr();
                                                                String timestamp = String.valueOf(createPay.getTimestamp());
                                                                String sign = createPay.getSign();
                                                                WXPay wxPay = new WXPay(getInstance);
                                                                if (wxPay.isInsWX()) {
                                                                    // Each WXPay payment registers a new PayBroadcast
                                                                    // before toPay is called.
                                                                    wxPay.onRegisterReceiver(new PayBroadcast())
                                                                            .toPay(prepayid, packageStr, noncestr, timestamp, sign);
                                                                } else {
                                                                    Ts.s("请先安装微信客户端");
                                                                }
                                                                break;
                                                            case 3:
                                                                String listStr = createPay.getAlipay();
                                                                Alipay alipay = new Alipay(getInstance);
                                                                alipay.setListener(mAlipayListener);
                                                                // Alipay results come back through mAlipayListener.
                                                                alipay.payForService("" + listStr);
                                                                break;
                                                            case 4:
                                                                // A balance payment has no external step, so the
                                                                // reload and routing start as soon as this reply
                                                                // arrives.
                                                                routeAfterReload = true;
                                                                loadUserInfo();
                                                                break;
                                                        }
                                                    }
                                                }
                                            }

                , getInstance);
        // The pay type sent is the same code, 1, 3 or 4, passed in by the caller.
        api.setPayType(String.valueOf(payType));
        List<String> orderNoList = new ArrayList<>();
        orderNoList.add(orderNo);
        api.setOrderNo(orderNoList);

        // The password goes out only for balance payments with status "1". The WXPay and Alipay
        // paths pass "", which keeps it off.
        if (securitycode_status.equals("1") && payType == 4)
            api.setSecuritycode(payPwd);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    @SuppressLint("WrongConstant")
    private void showPopPayPwd(final int type, final double total) {
        // Asks the server whether the password dialog is needed and which kind to show, before
        // opening it.
        PasswordInputErrorCountApi api = new PasswordInputErrorCountApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody aBoolean) {
                try {
                    PwdInputErrorCountEntity pwdInputErrorCountEntity = App.GSON_SDF.fromJson(aBoolean.string(), PwdInputErrorCountEntity.class);
                    // A non-zero status shows the server message and opens no dialog.
                    if (pwdInputErrorCountEntity.getStatus() == 0) {
                        int dialogType;
                        // Dialog type 2 is the normal entry and shows the price. An errorCode of
                        // "105" switches to type 3, which shows the server message instead.
                        if (pwdInputErrorCountEntity.getResult() == null) {
                            dialogType = 2;
                        } else {
                            if (TextUtils.equals(pwdInputErrorCountEntity.getResult().getErrorCode(), "105")) {
                                dialogType = 3;
                            } else {
                                dialogType = 2;
                            }
                        }
                        String s = "";
                        if (dialogType == 2) {
                            // openPrice is parsed to a double by UIUtil, formatted by
                            // FyUtil.qianweifenge and prefixed with ¥.
                            s = "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble(openPrice + ""));
                        } else {
                            s = pwdInputErrorCountEntity.getMsg();
                        }
                        // A dialog still showing is closed first, so only one stays on screen.
                        if (payPwdDialog != null && payPwdDialog.isShowing()) {
                            payPwdDialog.dismiss();
                        }

                        payPwdDialog = new CheckPayPasswordDialogManager(getInstance, dialogType, s, new PasswordCheckResultListener() {
                            @Override
                            public void checked(@NotNull String payPwdText) {
                                // The password is stored in the field because createPay reads it
                                // from there. Status "1" is passed so that it gets attached.
                                payPwd = payPwdText;
                                if (type == 100) {
                                    changeRecharge(total);
                                } else {
                                    createPay(4, "1");
                                }
                            }
                        });
                        payPwdDialog.show();
                    } else {
                        Ts.s(pwdInputErrorCountEntity.getMsg());
                    }
                } catch (IOException e) {
                    // A read failure is only logged, and no dialog opens.
                    e.printStackTrace();
                }
            }
        }, getInstance);
        JSONObject prams = new JSONObject();
        try {
            // Credentials are added only while logged in; the method name is always sent.
            if (App.Companion.isLogin()) {
                prams.put("username", App.Companion.getUserName());
                prams.put("check_code", App.Companion.getCheckCode());
            }
            prams.put("method", "PaySet.isNeedBomb");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a JSON string through HttpVeriPHPManager, unlike the other requests here, which
        // set fields on the api object.
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes alpha into the window's layout params; the change takes effect only when
        // setAttributes applies them again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }


    //微信支付广播
    private class PayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with this action are handled. WXPayType "0" starts the reload and
            // routing, and any other value only shows the pending toast.
            if (intent.getAction().equals("wei_xin_zhi_fu")) {
                if (intent.getStringExtra("WXPayType").equals("0")) {
                    // Reloads user info so store status reflects the payment, then routes once
                    // the reloaded store status arrives.
                    routeAfterReload = true;
                    loadUserInfo();
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                }
            }
        }
    }

    /**
     * Shared by the Alipay path in createPay and by changeRecharge, so both reach doPaySuccess the
     * same way.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
        @Override
        public void onSuccess() {
            Lg.e("onSuccess支付宝支付");
            routeAfterReload = true;
            loadUserInfo();
        }

        @Override
        public void onCancel() {
            // Cancel neither reloads nor routes; it only tells the user the result is being
            // checked.
            Ts.s("支付宝支付查询中...");
            Lg.e("onCancel支付宝支付");
        }

        @Override
        public void onWait() {
            // Waiting is only logged.
            Lg.e("onWait等待中");
        }
    };

    private void doPaySuccess() {
        // After a payment this runs once the reloaded user info and store status
        // have arrived. With real_status other than "2", the user goes to
        // the agreement page or to real-name auth. With "2" and an active store, the user goes to
        // the agreement page or to the cloud shop. With "2" and an inactive store, nothing
        // happens.
        if (!TextUtils.equals(userInfo.getReal_status(), "2")) {
            if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                //用户云店协议
                toPayCloudTD();
            } else {
                ManagerStartAc.toRealNameAuthAc(getInstance,storeStatusEntity == null ? "" : storeStatusEntity.getIf_act());
            }
        } else {
            if (isActive) {
                if (TextUtils.equals(userInfo.getFengstore_agreement_status(), "1")) {
                    //用户云店协议
                    toPayCloudTD();
                } else {
                    //跳转我的云店
                    ManagerStartAc.toMyCloudShopAc(getInstance, "");
                }
            }
        }
    }

    public void toPayCloudTD() {
        // Opens the agreement page in CommonWebViewActivity, handing over the current store status
        // and isActive.
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("url", "https://m.shop.example/cloud/protocol?isInApp=1");
        intent.putExtra("title_str", "星河云店服务协议");
        // Serialized with App.GSON_SDF so that the web screen receives the store status as a
        // string.
        intent.putExtra("store_status_entity_str", App.GSON_SDF.toJson(storeStatusEntity));
        intent.putExtra("is_actitvity", isActive);
        startActivity(intent);
    }
}
