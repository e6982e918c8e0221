/*
 * Shows one tab of the signed-in user's orders and drives every per-order action from its list
 * rows. Rows are fetched ten at a time from MyOrderListApi, filtered by the tab index passed to
 * newInstance. Cancel, delete and confirm-receipt each make one request and then reload from page
 * 1. Payment is a chain of server calls: payCheck decides between the large-payment wallet dialog
 * and the pay-type popup, checkSetedSecurity decides whether a pay password is needed, and
 * createPay or changeRecharge finishes. The row tap stores orderPosition, which every later
 * asynchronous step reads, and page is shared by all loads and reloads.
 */
package com.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.App;
import com.ManagerStartAc;
import com.bigkoo.pickerview.OptionsPickerView;
import com.event.OrderDeleteEvent;
import com.fc.remote.api.CheckIsSecurityApi;
import com.fl.activity.R;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.manager.CheckPayPasswordDialogManager;
import com.manager.PayBargeManager;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.mine.VerificationCodeResponseEntity;
import com.model.mine.WalletEntity;
import com.model.order.CreatePay;
import com.model.order.OrderListEntity;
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
import com.ixsavo.api.order.MyOrderListApi;
import com.ixsavo.api.order.OrderIslargePayApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.http.HttpVeriPHPManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.ui.AuthenticationSelectActivity;
import com.ui.adapter.OrderListParentAdapter;
import com.ui.adapter.SpaceItemDecoration;
import com.util.DialogUtils;
import com.util.FyUtil;
import com.util.GsonUtil;
import com.util.LogUtil;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.RecyclerViewNoBugLinearLayoutManager;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.UIUtil;
import com.util.UmengEventUtils;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin;
import com.widget.Ts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles clicks on views with the ids iv_pop_close_order, ll_wechat, ll_alipay and
 * ll_free_money through onClick, which runs the same payment steps as the pay-type popup.
 */
public class OrderListFragment extends StateRxFragment implements View.OnClickListener {
    /**
     * Argument key for the tab index. loadData maps that index to the flt filter sent with each
     * list request.
     */
    private static final String POSITION = "position";
    private static final String TAG = "OrderListFLFragment";
    /**
     * Sent as pagesize with every request. Together with page it selects which slice of orders the
     * server returns.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.rv_order_list)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.ll_error_order_list)
    LinearLayout llErrorView;
    /**
     * One-based page of the next request. Refresh, deletion, cancellation, confirmation and
     * payment reset it to 1, load-more increments it, and a failed load rolls the increment back.
     */
    private int page = 1;
    private OrderListParentAdapter mAdapter;
    private int position;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced. A new list object would not be seen by the adapter.
     */
    private List<OrderListEntity.ListBean> orderList = new ArrayList<>();
    /**
     * Wallet balance from the most recent list response. Pay type 4 in the popup and the
     * ll_free_money click read it before paying from the balance.
     */
    private OrderListEntity.BalanceBean balance;
    private int orderPosition;
    /**
     * Cancellation reasons shown in the picker. showOrderCancelSelector maps each text to a reason
     * code from 1 to 5 in this order, so changing a text here also requires changing its case
     * label there.
     */
    private ArrayList<String> cardItem = new ArrayList<String>() {{
        add("我不想买了");
        add("信息填写错误，重新拍");
        add("卖家缺货");
        add("同城见面交易");
        add("其他原因");
    }};

    private OptionsPickerView pvCustomOptions;
    private Dialog dialog;
    /**
     * Holds the currently shown password dialog. Before a new one is created, a showing one is
     * dismissed, so only one is on screen at a time.
     */
    private CheckPayPasswordDialogManager payPwdDialog;
    private String securitycode_status;

    private String status;
    /**
     * Last pay password typed into the password dialog. Nothing in this class clears it, so later
     * createPay calls still send it even when no dialog was shown for them.
     */
    private String payPwd;
    /**
     * Order amount with commas stripped, e.g. "1,299.00" becomes "1299.00". It is sent to
     * OrderIslargePayApi and shown, formatted, in the password dialog.
     */
    private String popPayMoney;
    private String tip_title;
    private String tip_content;
    /**
     * Comes from the list response. When it is non-empty and not "2", confirming receipt first
     * shows the tip_title and tip_content dialog.
     */
    private String tips_pop_status;
    /**
     * Starts at 1 and becomes 2 after the first loadData, so only the very first load shows the
     * blocking loading dialog; refreshes rely on the SpringView indicators.
     */
    private int first = 1;
    /**
     * Order number captured by getStoreText before the list reloads, because the reload can change
     * which row sits at orderPosition.
     */
    private String paidOrderNo;

    public OrderListFragment() {
    }

    /**
     * Creates the fragment through setArguments so the tab index survives the system recreating
     * the fragment.
     */
    public static OrderListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);

        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Requires the arguments set by newInstance; a fragment created without them has null
        // arguments here.
        position = getArguments().getInt(POSITION);
        Log.i(TAG, "position=======" + position);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_fy_my_order_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setViewParams();
        addIncident();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // First load: page is still 1 and false means no order detail is opened afterwards.
        loadData(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The subscription lives until the fragment's DESTROY event. Any OrderDeleteEvent on the
        // bus reloads the tab from page 1, so a deletion made elsewhere disappears from this list.
        RxBus.getInstance().toObserverable(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(o -> {
                    if (o instanceof OrderDeleteEvent) {
                        page = 1;
                        loadData(false);
                    }
                });
    }

    private void setViewParams() {
        // Adding the layout manager and the spacing decoration only once keeps the spacing from
        // stacking when initView runs again on an existing RecyclerView, since each added
        // decoration applies its own offset.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getInstance()));
            int divider = getInstance().getResources().getDimensionPixelSize(R.dimen.x19);
            recyclerView.addItemDecoration(new SpaceItemDecoration(divider));
        }
        // The adapter is built on orderList itself, so loadData only needs notifyDataSetChanged
        // after editing the list.
        mAdapter = new OrderListParentAdapter(R.layout.item_fy_order_list_parent, orderList, getInstance());
        springView.setHeader(new DefaultHeader(App.Companion.getInstance()));
        springView.setFooter(new DefaultFooter(App.Companion.getInstance()));
        springView.setType(SpringView.Type.FOLLOW);
        // Pull-down restarts at page 1 and pull-up asks for the next page; both replace or extend
        // orderList in loadData's onNext.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(false);
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request; onError and onCustomError decrement it again, so
                // a failed load-more is retried on the same page.
                page++;
                loadData(false);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    private void addIncident() {
        // A tap anywhere on a row opens that order's detail screen with "orderList" as the source
        // tag.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ManagerStartAc.toOrderDetail(getActivity(), orderList.get(position).getOrder_no(), "orderList");
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TextView tv = (TextView) view;
            if (!UIUtil.isFastClick(1500)) {
                // Stored after the fast-click check. Later asynchronous steps (createPay,
                // changeRecharge, the balance checks, paySuccess) read orderPosition, not the position
                // captured by this lambda.
                orderPosition = position;
                switch (view.getId()) {
                    case R.id.tv_order_list_cancel:
                        // The action is chosen from the button's visible text, not from its id
                        // alone, so the adapter's label for each order state decides which branch
                        // runs.
                        if (tv.getText().toString().equals("取消")) {
                            showOrderCancelSelector(position);
                        } else if (tv.getText().toString().equals("订单跟踪")) {
                            String expressNo = "", expressCompany = "", expressSs = "";
                            // The express fields default to empty strings when the list is empty;
                            // StrUtil.getString is applied to each value read from the row.
                            if (orderList != null && orderList.size() > 0) {
                                expressNo = StrUtil.getString(orderList.get(position).getExpnumber());
                                expressCompany = StrUtil.getString(orderList.get(position).getExpress());
                                expressSs = StrUtil.getString(orderList.get(position).getExpress_s());
                            }
                            ManagerStartAc.toLogistics(getInstance(), orderList.get(position).getOrder_no(), expressNo, expressCompany, expressSs);
                        } else if (tv.getText().toString().equals("删除订单")) {
                            // Deletion only sends the order number; the list is refreshed from
                            // page 1 when the server answers.
                            if (orderList.size() > 0) {
                                requestOrderDelete(orderList.get(position).getOrder_no());
                            }
                        }
                        break;
                    case R.id.tv_order_list_pay:
                        // The same button shows either the pay label or a confirm label; any other
                        // text falls through to confirming receipt.
                        if (tv.getText().toString().equals("支付")) {
                            // Commas are removed before the amount is sent, e.g. a real_amount of
                            // "2,500.00" is checked as "2500.00".
                            popPayMoney = "" + orderList.get(position).getReal_amount().replace(",", "");
                            payCheck(popPayMoney, orderList.get(position), position);
                        } else {
                            showConFirmDialog(position);
                        }
                        break;
                }
            }
        });
    }

    private void showConFirmDialog(int position) {
        // Both buttons confirm the order; the second also tells the server to stop showing the
        // tip. The dialog is skipped when the status is empty or "2".
        if (!TextUtils.isEmpty(tips_pop_status) && !TextUtils.equals("2", tips_pop_status)) {
            DialogUtils.showCommonDialog(getActivity(), "提示", tip_title + "\n" + tip_content, "我知道了", v -> {
                confirmSend(position);
            }, "不再提醒", v -> {
                confirmSend(position);
                noShowConfirmRemind();
            });
        } else {
            confirmSend(position);
        }
    }

    private void noShowConfirmRemind() {
        // Fire-and-forget request; its result and errors are only logged and do not change any
        // field.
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
        }, getInstance());
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * Asks the server whether the amount counts as a large payment and branches on the answer. The
     * position argument selects the row for amount lookups, while later steps use orderPosition.
     */
    private void payCheck(String amont, OrderListEntity.ListBean info, int position) {
        OrderIslargePayApi api = new OrderIslargePayApi(new HttpOnNextListener<PayNumber>() {
            @Override
            public void onNext(PayNumber payNumber) {
                if (payNumber != null) {
                    boolean largePay;
                    // A missing flag is treated as not large, so the normal pay-type popup is
                    // used.
                    if (payNumber.isLargePay() == null) {
                        largePay = false;
                    } else {
                        largePay = payNumber.isLargePay();
                    }
                    if (largePay) {

                        // Large payments fetch the wallet first. showBargePay gets whether
                        // prepayments cover the order, and two of its click handlers share the
                        // same rule: auth status 4 shows an under-review hint, 2 continues to
                        // checkSetedSecurity with type 7, and any other status offers the identity
                        // verification screen.
                        UseWalletApi api = new UseWalletApi(new HttpOnNextListener<WalletEntity>() {
                            @Override
                            public void onNext(WalletEntity walletEntity) {
                                if (walletEntity != null) {
                                    Double balance = UIUtil.StringToDouble(walletEntity.getPrepayments());
                                    // Example: prepayments "500.00" against real_amount "1,299.00"
                                    // gives 500.0 >= 1299.0, which is false, so the dialog is told
                                    // the balance is short.
                                    Double real_amount = FyUtil.clearComma(orderList.get(position).getReal_amount());
                                    new PayBargeManager().showBargePay(getInstance(), balance >= real_amount
                                            , real_amount, walletEntity.getPrepayments()
                                            , payNumber.getLargePay_msg_one(), payNumber.getLargePay_msg_two(),
                                            payNumber.getAuthStatus(), v -> {
                                                //显示已经实名认证还在审核中
                                                if (payNumber.getAuthStatus() == 4) {
                                                    DialogUtils.showPaymentDetailHint(getInstance(), "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值");
                                                } else if (payNumber.getAuthStatus() == 2) {
                                                    checkSetedSecurity(7, 0);
                                                } else {
                                                    //显示没有实名认证或者审核未通过
                                                    DialogUtils.showPaymentDetailNoAuHint(getInstance(), "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值",
                                                            "立即实名验证", v2 -> {
                                                                startActivity(new Intent(getInstance(), AuthenticationSelectActivity.class));
                                                            });
                                                }
                                            }, v -> {
                                                //显示已经实名认证还在审核中
                                                if (payNumber.getAuthStatus() == 4) {
                                                    DialogUtils.showPaymentDetailHint(getInstance(), "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值");
                                                } else if (payNumber.getAuthStatus() == 2) {
                                                    checkSetedSecurity(7, 0);
                                                } else {
                                                    //显示没有实名认证或者审核未通过
                                                    DialogUtils.showPaymentDetailNoAuHint(getInstance(), "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值",
                                                            "立即实名验证", v2 -> {
                                                                startActivity(new Intent(getInstance(), AuthenticationSelectActivity.class));
                                                            });
                                                }
                                            }, v -> {
                                    });
                                }
                            }
                        }, getInstance());
                        api.setUsername(App.Companion.getUserName());
                        api.setCheckCode(App.Companion.getCheckCode());
                        HttpManager.getInstance().doHttpDeal(api);
                    } else {
                        // Normal payments fetch the user profile only to pass real_status,
                        // converted to int, into the pay-type popup.
                        UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserModel>() {
                            @Override
                            public void onNext(UserModel userModel) {
                                if (userModel != null) {
                                    // The popup reports the chosen pay type and a balance string.
                                    // Types 1 and 3 go straight to createPay; 4, 7 and 100 go
                                    // through checkSetedSecurity first.
                                    new ShowNewDefaultPayTypeWin(getInstance(), "" + orderList.get(position).getReal_amount(), (PayTypeCode, blace) -> {
                                        switch (PayTypeCode) {
                                            case 1:
                                                createPay(1);
                                                break;
                                            case 3:
                                                createPay(3);
                                                break;
                                            case 4:
                                                // The exact text "0.00" is rejected first. After
                                                // that, the popup's balance and the order amount are
                                                // compared as numbers, e.g. 30.00 < 99.00 shows the
                                                // insufficient-balance toast and stops.
                                                if (balance.getBalance().equals("0.00")) {
                                                    Ts.s("余额不足请充值");
                                                } else {
                                                    double bal = FyUtil.clearComma(blace);
                                                    double rel = FyUtil.clearComma(orderList.get(orderPosition).getReal_amount());
                                                    if (bal < rel) {
                                                        Ts.s("余额不足请充值");
                                                        return;
                                                    }
                                                    checkSetedSecurity(4, 0);
                                                }

                                                break;
                                            case 7:
                                                checkSetedSecurity(7, 0);
                                                break;
                                            case 100:
                                                // Type 100 passes StrUtil.getDiffreence of the order
                                                // amount and the popup balance as total, which
                                                // checkSetedSecurity forwards to changeRecharge.
                                                checkSetedSecurity(100, StrUtil.getDiffreence(orderList.get(orderPosition).getReal_amount(), blace));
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
                        }, getInstance());
                        api.setUsername(App.Companion.getUserName());
                        api.setCheckCode(App.Companion.getCheckCode());
                        HttpManager.getInstance().doHttpDeal(api);
                    }
                }
            }
        }, getInstance());
        // The comma-free amount chosen by the caller, not the raw row text.
        api.setAmount(amont);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * Recharges the given amount through Alipay for the order at orderPosition; a successful
     * Alipay result reaches paySuccess(3) through mAlipayListener.
     */
    private void changeRecharge(Double money) {

        // Zero or negative amounts return without a request, so nothing is shown to the user.
        if (money <= 0) {
            return;
        }
        FeeMoneyBuyForRechargeApi api = new FeeMoneyBuyForRechargeApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {
                try {
                    String str = listStr.string();
                    JSONObject resultStr = new JSONObject(str);
                    // A missing status reads as "-1" and a missing msg as a default failure text.
                    // The msg is toasted for every status except "999", and only status "0" starts
                    // Alipay with the parsed result.
                    String status = resultStr.optString("status", "-1");
                    String msg = resultStr.optString("msg", "充值失败");
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg);
                    }
                    if (status.trim().equals("0")) {
                        VerificationCodeResponseEntity result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity.class);
                        Alipay alipay = new Alipay(getInstance());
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
        }, getInstance());
        List<String> orderNoList = new ArrayList<>();
        // The order comes from orderPosition, the row last tapped, not from an argument.
        orderNoList.add(orderList.get(orderPosition).getOrder_no());
        api.setOrder(orderNoList);
        api.setAmount("" + money);
        api.setPayment("3");
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }


    /**
     * Deletes by order number and reloads from page 1 on success; failures are left to the
     * listener's default handling.
     */
    private void requestOrderDelete(String order_no) {
        DeleteOrderApi api = new DeleteOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                page = 1;
                loadData(false);
            }
        }, getInstance());
        api.setOrderNum(order_no);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Sets the activity window's alpha, where 1.0 is fully opaque and lower values make the whole
     * window more transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void showOrderCancelSelector(int position) {
        // Built anew on every cancel tap, so the picker always refers to the position passed in.
        pvCustomOptions = new OptionsPickerView.Builder(getActivity(), (options1, options2, options3, v) -> {
            // options1 indexes cardItem, and the text maps to reason codes 1 to 5. A text matching
            // no case would be sent as reason 0.
            String tx = cardItem.get(options1);
            if (!TextUtils.isEmpty(tx)) {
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
                    default:
                        break;
                }
                cancelOrder(reason, position);
            }

        }).setLayoutRes(R.layout.pop_fy_order_cancel_selector, v -> {
            TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
            tvSubmit.setOnClickListener(v1 -> {
                // The custom layout's finish button must call returnData, which delivers the
                // selection to the listener above, before dismissing the picker.
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();
            });
        }).setOutSideCancelable(true)
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(cardItem);
        pvCustomOptions.show();
    }

    /**
     * Requests the current page for this tab. When b is true, the detail of paidOrderNo is opened
     * after a successful response.
     */
    private void loadData(boolean b) {
        if (first == 1) {
            dialog = LoadingDialog.dialogShow(getActivity());
            first += 1;
        }
        HashMap<String, String> params = new HashMap<>();
        UserDataUtils.initrequest_check(params);
        String type = "";
        // Tab 0 sends an empty filter, and tabs 1 to 3 send their own index as text; any other
        // index also falls back to the empty filter.
        switch (position) {
            case 0:
                type = "";
                break;
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "3";
                break;
        }
        MyOrderListApi api = new MyOrderListApi(new HttpOnNextListener<OrderListEntity>() {
            @Override
            public void onNext(OrderListEntity orderListEntity) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                tip_title = orderListEntity.getTip_title();
                tip_content = orderListEntity.getTip_content();
                tips_pop_status = orderListEntity.getTips_pop_status();
                balance = orderListEntity.getBalance();
                List<OrderListEntity.ListBean> list = orderListEntity.getList();

                // Page 1 replaces the rows while later pages append, so a refresh after paging
                // starts the list over.
                if (page == 1 && orderList != null) {
                    orderList.clear();
                }

                if (list != null) {
                    orderList.addAll(list);
                }

                if (page == 1 && list == null) {
                    orderList.clear();
                }
                mAdapter.notifyDataSetChanged();
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
                if (llErrorView != null) {
                    // The empty-state view is shown exactly when no rows remain after this
                    // response.
                    llErrorView.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
                }
                // Set only from getStoreText. It opens the detail of the paid order once the list
                // has reloaded.
                if (b) {
                    ManagerStartAc.toOrderDetail(getActivity(), paidOrderNo, "orderList");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Example: a load-more from page 2 to 3 that fails sets page back to 2, so the
                // next pull-up asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (recyclerView != null) {
                    // The list is not changed on failure; the adapter is only re-notified, posted
                    // to the RecyclerView's message queue.
                    recyclerView.post(() -> mAdapter.notifyDataSetChanged());
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                if (page > 1) {
                    page--;
                }
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (recyclerView != null) {
                    recyclerView.post(() -> mAdapter.notifyDataSetChanged());
                }
            }
        }, getInstance());
        api.setFlt(type);
        api.setPage(String.valueOf(page));
        api.setPagesize(String.valueOf(PAGE_SIZE));
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void cancelOrder(int reason, int position) {
        // Sends the reason code and the order number of the row passed in, then reloads page 1 on
        // success.
        CancelOrderApi api = new CancelOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                page = 1;
                loadData(false);
            }
        }, getInstance());
        api.setReason(String.valueOf(reason));
        api.setOrderNum(orderList.get(position).getOrder_no());
        HttpManager.getInstance().doHttpDeal(api);
    }


    private void confirmSend(int position) {
        // Confirms receipt for the row's order and reloads page 1 so the row shows its new state.
        ConfirmOrderApi api = new ConfirmOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                page = 1;
                loadData(false);
            }
        }, getInstance());
        api.setItemid(orderList.get(position).getOrder_no());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Shared by createPay type 3 and changeRecharge. Only success reports the payment through
     * paySuccess(3); cancel and wait just log.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
        @Override
        public void onSuccess() {
            Lg.e("onSuccess支付宝支付");
            UmengEventUtils.uMengOrderListPayEvent(getInstance());
            paySuccess(3);
        }

        @Override
        public void onCancel() {
            Lg.e("onCancel支付宝支付");
        }

        @Override
        public void onWait() {
            Lg.e("onWait等待中");
        }
    };

    /**
     * 支付
     */
    private void createPay(int payType) {
        // Pays one order, the one at orderPosition. payType is sent as text, and the remembered
        // payPwd is attached when non-empty.
        ArrayList<String> orderNo = new ArrayList<>();
        orderNo.add(orderList.get(orderPosition).getOrder_no());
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
                            WXPay wxPay = new WXPay(getActivity());
                            // WeChat payment needs the WeChat client. The PayBroadcast registered
                            // here later receives the result and calls paySuccess(1).
                            if (wxPay.isInsWX()) {
                                wxPay.onRegisterReceiver(new PayBroadcast()).toPay(prepayid, packageStr, noncestr, timestamp, sign);
                            } else {
                                Ts.s("请先安装微信客户端");
                            }
                            UmengEventUtils.uMengOrderListPayEvent(getInstance());
                            break;
                        case 3:
                            String listStr = createPay.getAlipay();
                            Alipay alipay = new Alipay(getActivity());
                            alipay.setListener(mAlipayListener);
                            alipay.payForService("" + listStr);
                            break;
                        // Types 4 and 7 are completed by the server in this call, so success is
                        // reported at once. Both report as type 7, which is the only type that
                        // makes getStoreText open the order detail.
                        case 4:
                        case 7:
                            Ts.s("支付成功");
                            UmengEventUtils.uMengOrderListPayEvent(getInstance());
                            paySuccess(7);
                            break;
                    }
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                Lg.i("code=======================" + exception.getCode());
                Lg.i("errorCode=======================" + exception.getErrorCode());

            }
        }, getInstance());
        api.setPayType(String.valueOf(payType));
        api.setOrderNo(orderNo);
        if (!TextUtils.isEmpty(payPwd)) {
            api.setSecuritycode(payPwd);
        }
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * loadData only starts an asynchronous request, so orderList still holds the rows from before
     * the reload when the store flag is read here. orderPosition therefore still points at the
     * paid order.
     */
    private void paySuccess(int type) {
        page = 1;
        loadData(false);
        if (orderList.get(orderPosition).getIs_buy_store() != null && TextUtils.equals(orderList.get(orderPosition).getIs_buy_store(), "1")) {
            getStoreText(type);
        }
    }

    /**
     * Only type 7 does anything more: it records the order number and reloads with b set, which
     * opens that order's detail once the list has arrived. Other types only reset page.
     */
    private void getStoreText(int type) {
        page = 1;
        if (type == 7) {
            paidOrderNo = orderList.get(orderPosition).getOrder_no();
            loadData(true);
        }
    }

    private void showPopPayPwd(int type, double total) {
        // Asks the server, with method PaySet.isNeedBomb, how the password dialog should look.
        // Status 0 opens it; any other status only toasts the server message.
        PasswordInputErrorCountApi api = new PasswordInputErrorCountApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody aBoolean) {
                try {
                    PwdInputErrorCountEntity pwdInputErrorCountEntity = App.GSON_SDF.fromJson(aBoolean.string(), PwdInputErrorCountEntity.class);
                    if (pwdInputErrorCountEntity.getStatus() == 0) {
                        // 错误码105时弹窗显示后台消息，否则显示支付金额
                        int dialogType = 1;
                        // dialogType 3 is used when the result carries errorCode "105"; a null
                        // result or any other code gives type 2. The initial 1 is always
                        // overwritten.
                        if (pwdInputErrorCountEntity.getResult() == null) {
                            dialogType = 2;
                        } else {
                            if (TextUtils.equals(pwdInputErrorCountEntity.getResult().getErrorCode(), "105")) {
                                dialogType = 3;
                            } else {
                                dialogType = 2;
                            }
                        }
                        // Type 2 shows the amount, e.g. popPayMoney "1299.00" becomes "¥" followed
                        // by FyUtil.qianweifenge(1299.0). Type 3 shows the server's msg instead.
                        String s = dialogType == 2 ? "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble("" + popPayMoney)) : pwdInputErrorCountEntity.getMsg();
                        if (payPwdDialog != null && payPwdDialog.isShowing()) {
                            payPwdDialog.dismiss();
                        }
                        // Once a password is entered it is stored in payPwd, and type 100
                        // continues to changeRecharge with total while every other type continues
                        // to createPay.
                        payPwdDialog = new CheckPayPasswordDialogManager(getInstance(), dialogType, s, (payPwdText) -> {
                            payPwd = payPwdText;
                            if (type == 100) {
                                changeRecharge(total);
                            } else {
                                createPay(type);
                            }
                        });
                        payPwdDialog.show();
                    } else {
                        Ts.s(pwdInputErrorCountEntity.getMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Ts.s("操作失败");
                }
            }
        }, getInstance());
        // username and check_code are added only for a logged-in user; the method name is always
        // sent.
        JSONObject prams = new JSONObject();
        try {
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
     * Decides whether a pay password is needed before paying. Only status "102" together with
     * securitycode_status "1", while getInstance() is non-null, shows the password prompt; any
     * other answer continues at once. total matters only for type 100.
     */
    private void checkSetedSecurity(int type, double total) {
        CheckIsSecurityApi api = new CheckIsSecurityApi(new HttpOnNextListener<CheckSecurityCodeEntity>() {
            @Override
            public void onNext(CheckSecurityCodeEntity checkSecurityCodeEntity) {
                CheckSecurityCodeEntity result = checkSecurityCodeEntity;
                securitycode_status = result.getSecuritycode_status();
                status = result.getStatus();
                if (status.equals("102") && securitycode_status.equals("1") && getInstance() != null) {
                    showPopPayPwd(type, total);
                } else {
                    if (type == 100) {
                        changeRecharge(total);
                    } else {
                        createPay(type);
                    }
                }
            }
        }, getInstance());
        api.setCheckCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        HttpManager.getInstance().doHttpDeal(api);
    }


    @Override
    public void onClick(View v) {
        // Runs the same steps as the pay-type popup: WeChat, Alipay, or the balance path with its
        // two checks. The close button opens the detail of the order at orderPosition.
        switch (v.getId()) {
            case R.id.iv_pop_close_order:
                ManagerStartAc.toOrderDetail(getActivity(), orderList.get(orderPosition).getOrder_no(), "orderList");
                break;
            case R.id.ll_wechat:
                createPay(1);
                break;
            case R.id.ll_alipay:
                createPay(3);
                break;
            case R.id.ll_free_money:
                // Same rule as popup type 4: the text "0.00" is rejected first, and then the
                // balance from the last list response is compared numerically with the order
                // amount.
                if (balance.getBalance().equals("0.00")) {
                    Ts.s("余额不足请充值");
                } else {
                    double bal = FyUtil.clearComma(balance.getBalance());
                    double rel = FyUtil.clearComma(orderList.get(orderPosition).getReal_amount());
                    if (bal < rel) {
                        Ts.s("余额不足请充值");
                        return;
                    }
                    checkSetedSecurity(4, 0);
                }
                break;
        }
    }

    /**
     * Registered by createPay for WeChat payments. Only the action "wei_xin_zhi_fu" is handled: a
     * WXPayType of "0" counts as success and reloads through paySuccess(1), while any other value
     * only shows a toast.
     */
    private class PayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wei_xin_zhi_fu")) { //判断是否是指定的广播
                if (intent.getStringExtra("WXPayType").equals("0")) {
                    paySuccess(1);
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                }
            }
        }
    }
}
