/*
 * Shows one order's detail screen. The order number comes in through the launching intent, and the
 * order type is chosen from an extra flag. Two independent requests are then sent, one for the
 * order detail and one for its latest logistics entry, and each callback fills its own views. Most
 * fields live in a header and a footer view added to the goods RecyclerView, so those views must
 * be inflated before either request is sent. After the detail arrives, updateStatus picks the
 * labels, icon and visible rows for the numeric order status. Deleting the order posts an event,
 * sets a result and closes the screen.
 */
package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.event.TradeManageOrderDeleteEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.manager.DaoManager;
import com.model.goods.ShareDTO;
import com.model.greendao.bean.CustomerListBean;
import com.model.order.OrderDetail;
import com.model.order.OrderdetialLogisticsEntity;
import com.ixsavo.api.order.CloudOrderDetailApi;
import com.ixsavo.api.order.DeleteTradeManageOrderApi;
import com.ixsavo.api.order.OrderDetailLogisticsApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.CloudOrderDetailAdapter;
import com.util.AppUtil;
import com.util.DateUtil;
import com.util.GlideUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * description： 赚订单详情
 */
public class CloudOrderDetailActivity extends BaseActivity {

    /**
     * Bottom bar. updateStatus makes it visible only for status 7, the closed order.
     */
    @BindView(R.id.ll_bottom_button)
    LinearLayout ll_bottom_button;
    @BindView(R.id.tv_cloud_logistics)
    TextView tv_cloud_logistics;
    /**
     * Delete button. updateStatus shows it only for status 7 and hides it for statuses 2 to 6.
     */
    @BindView(R.id.btn_delete_order)
    TextView btn_delete_order;
    /**
     * Holds the header view, one row per goods entry and the footer view. It stays invisible until
     * the first detail response arrives.
     */
    @BindView(R.id.recyclerView_child)
    RecyclerView mRecyclerView;

    /**
     * Order number read from the "orderDetail" extra. It is sent with both requests and passed to
     * the logistics screen.
     */
    private String orderNo;
    /**
     * Either "feng_order" or "store_order", set in initView from isFromMsg and sent with the
     * detail request.
     */
    private String orderType;
    /**
     * Null until the detail response arrives; click handlers that read it depend on that response
     * having been handled.
     */
    private OrderDetail orderDetail;
    /**
     * Parsed from the response's status string. If that string is empty it keeps its previous
     * value, which starts at 0; 0 matches no case in updateStatus, so the status views keep their
     * layout defaults.
     */
    private int status;
    /**
     * Value from getOver_time. A positive value is formatted by DateUtil.convertSecond2Day; zero
     * or less shows a fixed text.
     */
    private Long pay_over_time;
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned; a new list would not be seen by the adapter.
     */
    List<OrderDetail.GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Optional intent from the "jump_intent" extra, started when the user presses back.
     */
    private Intent jumpIntent;

    //顶端收货地址，买家信息
    private ImageView ivStatus, iv_cloud_pay_head, iv_cloud_pay_more;
    /**
     * Header and footer views are looked up by hand in getHeaderView and getFooterView, not bound
     * by annotation, because those layouts are inflated separately from the content view.
     */
    private TextView tvFreeTime, tvStatus, tvPayTime, tvOrderStatus, tvOrderClose;
    private TextView tv_cloud_pay_name;
    private TextView tvRemark, tvOrderNumber, tvAddressPhone, tvAddressName, tvAddress;
    private TextView tv_sure_order_logistics_user, tv_sure_order_time;
    private LinearLayout llRemark, llStatusBg, ll_cloud_pay, ll_order_logistics;
    private CloudOrderDetailAdapter mAdapter;

    //底端支付信息
    private TextView tvProductNum, tvPrimPrice, tvSalePrice, tvCloudCoupon, tvTotalProfit,
            tvMizhiJiangli, tvCreateTime, tvSendTime, tvReceiveTime, tvZhuanqu;
    private LinearLayout llPayTime, llMizhiJiangli, llTotalProfit, llCloudCoupon, llSendTime, llRecieveTime;
    private FrameLayout flEarn;
    private ListView lv_detail_gift;
    private Dialog dialog;
    private CountDownTimer downTimer;

    // 值为1时按 feng_order 类型查询订单，否则按 store_order，默认为空
    private String isFromMsg = "";

    /**
     * Reads the three extras and always returns true. A missing "ISFROMMSG" becomes an empty
     * string, so the equality check in initView never sees null.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        orderNo = getIntent().getStringExtra("orderDetail");
        jumpIntent = (Intent) getIntent().getParcelableExtra("jump_intent");
        isFromMsg = getIntent().getStringExtra("ISFROMMSG") != null ? getIntent().getStringExtra("ISFROMMSG") : "";
        return true;
    }

    /**
     * The order of steps matters here. setLayoutParams inflates the header and footer and assigns
     * their view fields, and both requests started afterwards write into those fields in their
     * callbacks.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_cloud_order_detail);
        setTitle("订单详情");

        mRecyclerView.setVisibility(View.INVISIBLE);
        setLayoutParams();

        // Only the exact string "1" selects the "feng_order" type; an absent or any other value
        // falls back to "store_order".
        if (TextUtils.equals(isFromMsg, "1")) {
            orderType = "feng_order";
        } else {
            orderType = "store_order";
        }
        loadOrderDetailData(orderNo);
        getOrderDetailLogistics(orderNo);
    }

    /**
     * Reads orderDetail directly, so it relies on the detail response having arrived before the
     * button can be pressed.
     */
    @OnClick({R.id.btn_delete_order})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_delete_order:
                requestOrderDelete(orderDetail.getOrder_no());
                break;
            default:

                break;
        }
    }

    /**
     * Builds the detail request with its listener, adds the order number, the session's check code
     * and user name and the order type, and hands it to HttpManager. Every field update happens in
     * onNext.
     */
    private void loadOrderDetailData(String orderNum) {
        CloudOrderDetailApi cloudOrderDetailApi = new CloudOrderDetailApi(new HttpOnNextListener<OrderDetail>() {

            @Override
            public void onNext(final OrderDetail entity) {
                orderDetail = entity;
                //没有问题就显示列表
                mRecyclerView.setVisibility(View.VISIBLE);
                String coupon_money = orderDetail.getCoupons_money();
                // Any coupon value that parses to zero hides the coupon row; otherwise the amount
                // is shown with a yuan sign.
                if (UIUtil.StringToDouble(coupon_money) == 0) {
                    llCloudCoupon.setVisibility(View.GONE);
                } else {
                    tvCloudCoupon.setText("¥" + StrUtil.cleanEndZero(coupon_money));
                    llCloudCoupon.setVisibility(View.VISIBLE);
                }
                String statusStr = orderDetail.getStatus();
                if (!TextUtils.isEmpty(statusStr)) {
                    // Integer.parseInt throws on non-numeric text; an empty status string skips
                    // parsing and leaves status as it was.
                    status = Integer.parseInt(statusStr);
                }
                tvAddress.setText(StrUtil.getString(orderDetail.getProvince())
                        + StrUtil.getString(orderDetail.getCity())
                        + StrUtil.getString(orderDetail.getCounty())
                        + StrUtil.getString(orderDetail.getAddr()));
                tvAddressName.setText(StrUtil.getString(orderDetail.getAccept_name()));
                tvAddressPhone.setText(StrUtil.getString(orderDetail.getMobile()));
                tvAddressPhone.setOnClickListener(v -> AppUtil.call(StrUtil.getString(orderDetail.getMobile())));
                if (!TextUtils.isEmpty(orderDetail.getUser_remark())) {
                    llRemark.setVisibility(View.VISIBLE);
                } else {
                    llRemark.setVisibility(View.GONE);
                }
                tvRemark.setText(StrUtil.getString(orderDetail.getUser_remark()));
                tvOrderNumber.setText(StrUtil.getString(orderDetail.getOrder_no()));
                OrderDetail.GoodsDetailsBean goods_details = orderDetail.getGoods_details();
                if (null != goods_details) {
                    tvProductNum.setText("共" + StrUtil.getString(goods_details.getGoods_number()) + "件商品");
                    tvPrimPrice.setText("¥" + StrUtil.cleanEndZero(goods_details.getGoods_price()));
                    tvSalePrice.setText("¥" + StrUtil.cleanEndZero(goods_details.getReal_price()));
                }

                // For example, an over_time of 0 takes the else branch and shows the fixed "0 days
                // 0 hours 0 minutes left" text instead of a formatted countdown.
                pay_over_time = (long) orderDetail.getOver_time();
                if (pay_over_time > 0) {
                    DateUtil.convertSecond2Day(Long.valueOf(pay_over_time));
                    tvFreeTime.setText(DateUtil.convertSecond2Day(Long.valueOf(pay_over_time).longValue()));
                } else {
                    String timer = "剩0天0小时0分钟自动关闭";
                    tvFreeTime.setText(timer);
                }

                tvCreateTime.setText(StrUtil.getString(orderDetail.getCreate_time()));
                tvPayTime.setText(StrUtil.getString(orderDetail.getPay_time()));
                tvSendTime.setText(StrUtil.getString(orderDetail.getSend_time()));
                tvReceiveTime.setText(StrUtil.getString(orderDetail.getCompletion_time()));
                String commission = orderDetail.getGoods_commission();
                tvTotalProfit.setText("¥" + StrUtil.cleanEndZero(commission));
                tvZhuanqu.setText("赚：¥" + StrUtil.cleanEndZero(commission));

                List<OrderDetail.GoodsBean> goods = orderDetail.getGoods();
                // Clearing before the refill keeps goods rows from being duplicated if onNext runs
                // more than once.
                if (goodsBeanList != null) {
                    goodsBeanList.clear();
                }
                // 蜜汁奖励
                if (orderDetail.getRewardHoney() != null) {
                    if (orderDetail.getRewardHoney().isRewardHoneyJuice()) {
                        llMizhiJiangli.setVisibility(View.VISIBLE);
                        tvMizhiJiangli.setText("" + orderDetail.getRewardHoney().getRewardHoneyJuice());
                        // When the honey reward row is shown, the total profit row gets extra left
                        // and top padding taken from the dimension resources.
                        llTotalProfit.setPadding((int) getResources().getDimension(R.dimen.x30), (int) getResources().getDimension(R.dimen.x6), 0, 0);
                    }
                }
                if (goods != null) {
                    goodsBeanList.addAll(goods);
                }
                // The store id is given to the adapter before notifyDataSetChanged so the rows are
                // bound with it.
                mAdapter.setStore_id(orderDetail.getStore_id());
                mAdapter.notifyDataSetChanged();

                // The buyer block is filled only when user_info is present; otherwise the avatar,
                // name and click behaviour keep their earlier state.
                final OrderDetail.UserInfoBean user_info = orderDetail.getUser_info();
                if (null != user_info) {
                    GlideUtil.uploadCircleImage(getInstance, iv_cloud_pay_head, R.drawable.personal_default_icon, user_info.getHead_pic(), true);
                    tv_cloud_pay_name.setText(StrUtil.getString(user_info.getNick()));
                    OrderDetail.StoreBean store = orderDetail.getStore();
                    // The buyer-detail arrow and click are removed when the buyer's user id equals
                    // the store owner's user id, or when is_superior is "2". Setting a null
                    // listener also clears a listener left by an earlier response.
                    if ((store != null && TextUtils.equals(orderDetail.getUser_id(), store.getUser_id()))
                            || TextUtils.equals("2", orderDetail.getUser_info().getIs_superior())) {
                        iv_cloud_pay_more.setVisibility(View.GONE);
                        ll_cloud_pay.setOnClickListener(null);

                    } else {
                        // 点击跳转买家详情
                        iv_cloud_pay_more.setVisibility(View.VISIBLE);
                        ll_cloud_pay.setOnClickListener(v -> {
                            try {
                                DaoManager daoManager = new DaoManager();
                                // Looks up local customer records by the buyer's user id. Only the
                                // first match is serialized with Gson and passed to the client
                                // detail screen. An empty result does nothing, and onError ignores
                                // failures silently.
                                daoManager.findCustomerByUserId(user_info.getUser_id()).observeOn(Schedulers.io()).subscribe(new Subscriber<List<CustomerListBean>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(List<CustomerListBean> customerListBeans) {
                                        if (UIUtil.isListNotEmpty(customerListBeans)) {
                                            ManagerStartAc.toClientDetailActivity(getInstance, new Gson().toJson(customerListBeans.get(0)));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }

                }

                // Runs last so its visibility choices override the earlier steps. For example,
                // with status 6 and commission "0.00", the first switch shows the earnings frame
                // and the second hides it again.
                updateStatus(commission);

            }
        }, this);
        // The request carries the order number, the check code and user name from App.Companion,
        // and the order type chosen in initView.
        cloudOrderDetailApi.setOrderNum(orderNum);
        cloudOrderDetailApi.setCheckCode(App.Companion.getCheckCode());
        cloudOrderDetailApi.setUsername(App.Companion.getUserName());
        cloudOrderDetailApi.setOrderType(orderType);
        HttpManager.getInstance().doHttpDeal(cloudOrderDetailApi);
    }

    // 订单物流信息
    private void getOrderDetailLogistics(String orderNum) {
        // Independent of the detail request: it writes only the logistics message and its created
        // time into the header, and a null entity leaves both texts unchanged.
        OrderDetailLogisticsApi api = new OrderDetailLogisticsApi(new HttpOnNextListener<OrderdetialLogisticsEntity>() {
            @Override
            public void onNext(OrderdetialLogisticsEntity orderdetialLogisticsEntity) {
                if (orderdetialLogisticsEntity != null) {
                    tv_sure_order_logistics_user.setText(orderdetialLogisticsEntity.getMessage());
                    tv_sure_order_time.setText(orderdetialLogisticsEntity.getCreated());
                }
            }

        }, this);
        api.setId(orderNum);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * 删除订单
     *
     * @param order_no
     */
    private void requestOrderDelete(final String order_no) {
        // The store id is taken from the loaded detail, so this reads orderDetail and expects the
        // detail response first. Without a store or with an empty id, no request is sent and the
        // user gets no message.
        String storeId = orderDetail.getStore() != null ? orderDetail.getStore().getId() : null;

        if (!TextUtils.isEmpty(storeId)) {
            DeleteTradeManageOrderApi api = new DeleteTradeManageOrderApi(new HttpOnNextListener<Boolean>() {
                @Override
                public void onNext(Boolean isSuccess) {
                    // Only a true result acts. It shows a toast, sets result code 1, broadcasts a
                    // TradeManageOrderDeleteEvent with "1", "close" and the order number through
                    // RxBus, then finishes; false does nothing.
                    if (isSuccess) {
                        Ts.s("订单删除成功");
                        setResult(1);
                        RxBus.getInstance().post(new TradeManageOrderDeleteEvent("1", "close", order_no));
                        finish();
                    }

                }
            }, this);

            api.setOrderNum(order_no);
            api.setStoreId(storeId);
            api.setUsername(App.Companion.getUserName());
            api.setCheckCode(App.Companion.getCheckCode());
            HttpManager.getInstance().doHttpDeal(api);
        }

    }

    /**
     * Creates the adapter over the shared goodsBeanList, wires item clicks to the product detail
     * screen, and adds the header before the footer.
     */
    private void setLayoutParams() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CloudOrderDetailAdapter(R.layout.item_fy_cloud_order_detail_child,
                goodsBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Clicks before the detail arrives, or on an order without a store, are ignored
            // because the product screen needs the store id.
            if (orderDetail == null || orderDetail.getStore() == null || goodsBeanList == null) {
                return;
            }
            OrderDetail.GoodsBean goodsModel = goodsBeanList.get(position);
            if (goodsModel != null) {
                ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(),
                        orderDetail.getStore().getId(), goodsModel.getImg(), goodsModel.getName(), "");
                // Goods with a non-empty activity id and an activity type of exactly "1" open the
                // product screen with both activity fields; all other goods use the plain
                // overload.
                if (!TextUtils.isEmpty(goodsModel.getActivity_id())
                        && !TextUtils.isEmpty(goodsModel.getActivity_type())
                        && TextUtils.equals("1", goodsModel.getActivity_type())) {
                    ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO),
                            goodsModel.getSku_id(), orderDetail.getStore().getId(),
                            goodsModel.getActivity_id(), goodsModel.getActivity_type());
                } else {
                    ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO),
                            goodsModel.getSku_id(), orderDetail.getStore().getId());
                }

            }
        });

        // Creating the header and footer here assigns every view field that loadOrderDetailData,
        // getOrderDetailLogistics and updateStatus later write to.
        View headerView = getHeaderView(0, v -> {
            ManagerStartAc.toAddressManagementAc(CloudOrderDetailActivity.this);
        });
        View footerView = getFooterView(0, v -> {
            requestOrderDelete(orderDetail.getOrder_no());
        });
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);

    }

    //头部
    private View getHeaderView(int type, final View.OnClickListener listener) {
        // Inflated against the RecyclerView's parent so layout params resolve, but not attached
        // (false), since the adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.header_fy_cloud_order_detail,
                (ViewGroup) mRecyclerView.getParent(), false);
        ll_cloud_pay = (LinearLayout) view.findViewById(R.id.ll_cloud_pay);
        iv_cloud_pay_head = (ImageView) view.findViewById(R.id.iv_cloud_pay_head);
        iv_cloud_pay_more = (ImageView) view.findViewById(R.id.iv_cloud_pay_more);
        ivStatus = (ImageView) view.findViewById(R.id.iv_cloud_pay_status);
        tv_cloud_pay_name = (TextView) view.findViewById(R.id.tv_cloud_pay_name);
        tvFreeTime = (TextView) view.findViewById(R.id.tv_order_free_time);
        tvStatus = (TextView) view.findViewById(R.id.tv_order_status);
        tvRemark = (TextView) view.findViewById(R.id.txt_use_remark);
        tvOrderNumber = (TextView) view.findViewById(R.id.tv_cloud_order_number);
        tvAddressPhone = (TextView) view.findViewById(R.id.txt_phone);
        tvAddress = (TextView) view.findViewById(R.id.txt_order_address);
        tvAddressName = (TextView) view.findViewById(R.id.txt_use_name);
        tvOrderClose = (TextView) view.findViewById(R.id.tv_order_close);
        tvOrderStatus = (TextView) view.findViewById(R.id.tv_cloud_order_status);
        tv_sure_order_logistics_user = (TextView) view.findViewById(R.id.tv_sure_order_logistics_user);
        tv_sure_order_time = (TextView) view.findViewById(R.id.tv_sure_order_time);
        llRemark = (LinearLayout) view.findViewById(R.id.ll_remark);
        llStatusBg = (LinearLayout) view.findViewById(R.id.ll_cloud_order_bg);
        ll_order_logistics = (LinearLayout) view.findViewById(R.id.ll_order_logistics);

        // The only caller passes type 0, so the remark row starts visible; onNext later hides it
        // when the buyer left no remark.
        if (type == 0) {
            llRemark.setVisibility(View.VISIBLE);
        } else {
            llRemark.setVisibility(View.GONE);
        }
        //物流信息
        ll_order_logistics.setOnClickListener(v -> {

            String expressNo = "";
            String expressCompany = "";//快递公司
            String expressSs = "";
            if (null != orderDetail) {
                expressNo = StrUtil.getString(orderDetail.getExpnumber()); //物流号
                expressCompany = StrUtil.getString(orderDetail.getExpress());
                expressSs = StrUtil.getString(orderDetail.getExpress_s());
            }

            ManagerStartAc.toLogistics(this, orderNo, expressNo, expressCompany, expressSs);
        });
        return view;
    }

    //尾部
    private View getFooterView(int type, final View.OnClickListener listener) {
        // Like the header, it is inflated unattached; it only binds the price, time and earnings
        // views that onNext and updateStatus fill.
        View view = getLayoutInflater().inflate(R.layout.footer_fy_cloud_order_detail,
                (ViewGroup) mRecyclerView.getParent(), false);
        tvProductNum = (TextView) view.findViewById(R.id.tv_cloud_product_num);
        tvPrimPrice = (TextView) view.findViewById(R.id.tv_cloud_prime_price);
        tvSalePrice = (TextView) view.findViewById(R.id.tv_cloud_sale_price);
        tvCloudCoupon = (TextView) view.findViewById(R.id.tv_cloud_coupon_price);
        tvTotalProfit = (TextView) view.findViewById(R.id.tv_cloud_total_profit);
        llTotalProfit = (LinearLayout) view.findViewById(R.id.llTotalProfit);
        llMizhiJiangli = (LinearLayout) view.findViewById(R.id.llMizhiJiangli);
        tvMizhiJiangli = (TextView) view.findViewById(R.id.tvMizhiJiangli);
        tvCreateTime = (TextView) view.findViewById(R.id.tv_cloud_create_time);
        tvSendTime = (TextView) view.findViewById(R.id.tv_cloud_send_time);
        tvZhuanqu = (TextView) view.findViewById(R.id.tv_order_zhuanqu);
        flEarn = (FrameLayout) view.findViewById(R.id.fl_order_earn);
        tvReceiveTime = (TextView) view.findViewById(R.id.tv_cloud_receive_time);
        tvPayTime = (TextView) view.findViewById(R.id.tv_cloud_pay_time);
        llPayTime = (LinearLayout) view.findViewById(R.id.ll_pay_time);
        llCloudCoupon = (LinearLayout) view.findViewById(R.id.ll_cloud_coupon);
        llSendTime = (LinearLayout) view.findViewById(R.id.ll_send_time);
        llRecieveTime = (LinearLayout) view.findViewById(R.id.ll_receive_time);

        return view;
    }

    /**
     * Two switches over status: the first sets row and button visibility, the second sets the
     * status texts, icon and background colour. Status 2 hides the pay, send and receive rows.
     * Statuses 3 and 4 show only the pay time. Status 5 adds the send time. Status 6 adds the
     * receive time and earnings. Status 7 shows the delete button and bottom bar. Any value
     * outside 2 to 7 changes nothing.
     */
    private void updateStatus(String commission) {
        switch (status) {
            case 2:
                tv_cloud_logistics.setVisibility(View.GONE);
                llPayTime.setVisibility(View.GONE);
                llSendTime.setVisibility(View.GONE);
                llRecieveTime.setVisibility(View.GONE);
                flEarn.setVisibility(View.GONE);
                btn_delete_order.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                tv_cloud_logistics.setVisibility(View.GONE);
                llPayTime.setVisibility(View.VISIBLE);
                llSendTime.setVisibility(View.GONE);
                llRecieveTime.setVisibility(View.GONE);
                flEarn.setVisibility(View.GONE);
                btn_delete_order.setVisibility(View.GONE);
                break;
            case 5:
                tv_cloud_logistics.setVisibility(View.GONE);
                llPayTime.setVisibility(View.VISIBLE);
                llSendTime.setVisibility(View.VISIBLE);
                llRecieveTime.setVisibility(View.GONE);
                flEarn.setVisibility(View.GONE);
                btn_delete_order.setVisibility(View.GONE);
                break;
            case 6:
                tv_cloud_logistics.setVisibility(View.GONE);
                llPayTime.setVisibility(View.VISIBLE);
                llSendTime.setVisibility(View.VISIBLE);
                llRecieveTime.setVisibility(View.VISIBLE);
                flEarn.setVisibility(View.VISIBLE);
                btn_delete_order.setVisibility(View.GONE);
                break;
            case 7:
                btn_delete_order.setVisibility(View.VISIBLE);
                tv_cloud_logistics.setVisibility(View.GONE);
                llPayTime.setVisibility(View.GONE);
                llSendTime.setVisibility(View.GONE);
                llRecieveTime.setVisibility(View.GONE);
                flEarn.setVisibility(View.GONE);
                ll_bottom_button.setVisibility(View.VISIBLE);
                break;
        }
        // The free-time text is hidden in every listed status, and the close note is shown only
        // for status 7.
        switch (status) {
            case 2:
                tvOrderStatus.setText("待付款");
                tvStatus.setText("等待买家付款");
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.wait_payment_icon));
                tvFreeTime.setVisibility(View.GONE);
                tvOrderClose.setVisibility(View.GONE);
                llStatusBg.setBackgroundColor(Color.parseColor("#ffFFD100"));
                break;
            case 3:
            case 4:
                tvOrderStatus.setText("待发货");
                tvStatus.setText("正在准备发货...");
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.send_box_icon));
                tvFreeTime.setVisibility(View.GONE);
                tvOrderClose.setVisibility(View.GONE);
                llStatusBg.setBackgroundColor(Color.parseColor("#ffFFD100"));
                break;
            case 5:
                tvOrderStatus.setText("待收货");
                tvStatus.setText("等待买家收货");
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.wait_buyers_receiving_icon));
                tvFreeTime.setVisibility(View.GONE);
                tvOrderClose.setVisibility(View.GONE);
                llStatusBg.setBackgroundColor(Color.parseColor("#ffFFD100"));
                break;
            case 6:
                tvOrderStatus.setText("交易成功");
                tvStatus.setText("交易成功！");
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.order_success_icon));
                tvFreeTime.setVisibility(View.GONE);
                tvOrderClose.setVisibility(View.GONE);
                llStatusBg.setBackgroundColor(Color.parseColor("#ffFFD100"));

                // Earnings are hidden only when the commission text is exactly "0.00" or "0". A
                // value like "0.0" still counts as non-zero and keeps the frame visible.
                if (StrUtil.getString(commission).equals("0.00") || StrUtil.getString(commission).equals("0")) {
                    //不显示赚了
                    flEarn.setVisibility(View.GONE);
                } else {
                    flEarn.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                tvOrderStatus.setText("交易关闭");
                tvStatus.setText("交易关闭");
                tvOrderClose.setText("(订单已取消)");
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.order_shut_icon));
                tvFreeTime.setVisibility(View.GONE);
                tvOrderClose.setVisibility(View.VISIBLE);
                // The closed status uses its own background colour; statuses 2 to 6 share one
                // colour.
                llStatusBg.setBackgroundColor(Color.parseColor("#ffE0DFCF"));
                break;
        }
    }

    /**
     * Calls the default back handling first. When a jump intent was supplied, it then starts that
     * intent; otherwise it calls finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (jumpIntent != null) {
            startActivity(jumpIntent);
        } else {
            finish();
        }
    }


}
