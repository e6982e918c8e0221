/*
 * Shows one product's detail page. The sku and store ids from the launching intent drive
 * loadProduct, and its result fills the banner, the text fields, the store row, the promotion
 * panels and, while it is showing, the spec popup. A promotion in preheat or buying state starts
 * one CountDownTimer, and when that timer finishes the product reloads, so panels and timer are
 * rebuilt from fresh data. Picking a spec in the popup replaces skuId and reloads. The popup's add
 * and buy buttons pass a login check and then doInvitationCodeRegister, which either opens another
 * screen or runs the cart, purchase or share action picked by its type argument. The cart badge is
 * refreshed on resume, after every product load and after a successful add.
 */
package com.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.model.order.BuyApiDTO;
import com.model.ProductNativeDetailEntity;
import com.model.PromotionObjEntity;
import com.model.goods.ShareDTO;
import com.model.shop.ShopCartPay;
import com.model.dto.DetailStoreDTO;
import com.model.dto.DetailStoreInfoDTO;
import com.model.dto.SpecsDTO;
import com.ixsavo.api.GoodsDetailApi;
import com.ixsavo.api.InvitationCodeRegisterApi;
import com.ixsavo.api.store.ShopCartAddApi;
import com.ixsavo.api.ShopCartNumApi;
import com.ixsavo.api.store.ShopCartPayNowApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.fragment.GoodsInfoWebFragment;
import com.util.BitmapUtil;
import com.util.CommonPopupWindow;
import com.util.FyUtil;
import com.util.GsonUtil;
import com.util.LogUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.GlideImageLoader;
import com.widget.SlideDetailsLayout;
import com.widget.Ts;
import com.widget.provider.BadgeActionProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The activity is its own click listener for the popup's controls through onClick. The main
 * layout's clickable views reach click through the generated binder instead.
 */
public class ProductNativeScreen extends BaseActivity implements SlideDetailsLayout.OnSlideDetailsListener
        , OnBannerListener, View.OnClickListener {

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tv_product_title)
    TextView tvProductTitle;
    @Bind(R.id.tv_product_price)
    TextView tvProductPrice;
    @Bind(R.id.tv_logistics_price)
    TextView tvLogisticsPrice;
    @Bind(R.id.tv_month_sale)
    TextView tvMonthSale;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_current_goods)
    TextView tvCurrentGoods;

    /**
     * Holds the JSON of a ShareDTO from the intent. After each load its image and title are
     * overwritten with the product's, and createFx passes it on. Null or empty skips the rewrite.
     */
    private String shareStr;
    private String storeId;
    /**
     * The sku sent as the item id in every product request. A spec tap in the popup replaces it
     * before reloading, and updateSpecPopData matches it against the spec list to mark the
     * selection.
     */
    private String skuId;
    private ProductNativeDetailEntity goodsDetail;
    private TagAdapter<SpecsDTO> mAdapter;
    private View popupView;
    private CommonPopupWindow popupWindow;
    private TextView tv_price;
    private TextView tvLeaveNum;
    private TextView txt_number;
    /**
     * A scratch copy of the quantity. The text in txt_number is the real value and is read again
     * before each change.
     */
    private int currentCount;
    /**
     * Records where the popup was opened from: 1 from the spec row, 0 from the add or buy buttons,
     * and 2 once a spec has been tapped. Only the dismiss listener reads this field, because
     * onClick and doInvitationCodeRegister use their own local type.
     */
    private int type;
    private FrameLayout tvReduce;
    private FrameLayout tvAdd;
    private TagFlowLayout flowLayout;
    private TextView tv_add_shopping_cart;
    /**
     * Index into specs of the chosen spec. payShoppingCart and doAddShopCart read the sku at this
     * position, so it must stay inside specs after each reload.
     */
    private int flowPos;
    private ImageView ivProduct;
    private ImageView iv_close_product;
    TextView tvShoppingCartNum = null;
    private TextView tv_buy_once;
    /**
     * The selected tab, 0 for detail and 1 for packing, matching the order in which initData fills
     * tabTextList.
     */
    private int currIndex = 0;
    @Bind(R.id.ll_sku_select)
    LinearLayout llSkuSelect;//商品选择规格
    @Bind(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @Bind(R.id.tv_praise_percent)
    TextView tvPraisePercent;
    @Bind(R.id.tv_comment_name)
    TextView tvCommentName;
    @Bind(R.id.tv_comment_time)
    TextView tvCommentTime;
    @Bind(R.id.tv_comment_content)
    TextView tvCommentContent;
    @Bind(R.id.tv_comment_property)
    TextView tvCommentProperty;
    @Bind(R.id.gv_comment)
    GridView gvComment;
    @Bind(R.id.tv_query_more_comment)
    TextView tvQueryMoreComment;
    @Bind(R.id.pull_up_view)
    TextView pullUpView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.goods_detail)
    TextView textViewGoodsDetail;
    @Bind(R.id.goods_config)
    TextView goodsConfig;
    @Bind(R.id.goods_packing)
    TextView goodsPacking;
    @Bind(R.id.slideDetailsLayout)
    SlideDetailsLayout slideDetailsLayout;
    @Bind(R.id.tv_add_shopping_cart)
    TextView tvAddShoppingCart;//加入购物车
    @Bind(R.id.tv_buy_once)
    TextView tvBuyOnce;//立即购买
    @Bind(R.id.frameLayout_content)
    FrameLayout frameLayoutContent;
    @Bind(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.rootView)
    CoordinatorLayout rootView;
    @Bind(R.id.tv_sold_out)
    TextView tvSoldOut;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_preheat_price)
    TextView tvPreheatPrice;
    @Bind(R.id.tv_preheat_pre_price)
    TextView tvPreheatPrePrice;
    @Bind(R.id.tv_preheat_count_down_time)
    TextView tvPreheatCountDownTime;
    @Bind(R.id.ll_preheat)
    LinearLayout llPreheat;

    @Bind(R.id.tv_buying_price)
    TextView tvBuyingPrice;
    @Bind(R.id.tv_buying_pre_price)
    TextView tvBuyingPrePrice;
    @Bind(R.id.tv_buying_count_down_time)
    TextView tvBuyingCountDownTime;
    @Bind(R.id.ll_buying)
    LinearLayout llBuying;
    @Bind(R.id.ll_native_price)
    LinearLayout llNativePrice;

    @Bind(R.id.tv_sold_out_price)
    TextView tvSoldOutPrice;
    @Bind(R.id.tv_sold_out_pre_price)
    TextView tvSoldOutPrePrice;
    @Bind(R.id.tv_sold_out_status)
    TextView tvSoldOutStatus;
    @Bind(R.id.ll_sold_out)
    LinearLayout llSoldOut;
    @Bind(R.id.ll_store_data)
    LinearLayout llStoreData;
    @Bind(R.id.ll_alpha_sold_out)
    LinearLayout llAlphaSoldOut;
    @Bind(R.id.tv_service)
    TextView tvService;
    /**
     * The promotion of the last loaded product. The timer's onFinish and updateSpecPopData read it
     * later, so it must be set before either runs.
     */
    private PromotionObjEntity promotion;
    private CountDownTimer downTimer;
    /**
     * Tick interval of the countdown in milliseconds, which gives one update per second.
     */
    private static long unit = 1000;
    private GoodsInfoWebFragment goodsInfoWebFragment;
    private BadgeActionProvider mActionProvider;
    private List<TextView> tabTextList = new ArrayList<TextView>();
    private DetailStoreInfoDTO storeInfoDTO;
    private double perPrice;
    private DetailStoreDTO storeDTO;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts every intent. Missing extras simply leave the string fields null, because
        // getStringExtra returns null for them.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is set first because initData then reads its views, such as banner.
        setContentView(R.layout.activity_fy_product_detail);
        setTitle("商品详情");
        // The three extras are read once. skuId and storeId feed the first load, and shareStr is
        // rewritten after each load.
        shareStr = getIntent().getStringExtra("share_str");
        storeId = getIntent().getStringExtra("storeId");
        skuId = getIntent().getStringExtra("skuId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        banner.setIndicatorGravity(7);
        // The top-right icon runs the share action. Logged-in users go through
        // doInvitationCodeRegister with type 3, and everyone else goes to login.
        ImageView imageView = setRightTitleView();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.isLogin()) {
                    int type = 3;
                    doInvitationCodeRegister(type);
                } else {
                    ManagerStartAc.toLoginAc(getInstance);
                }
            }
        });
        // The fragment is created before loadProduct so that updateProductData has an instance to
        // pass the content to.
        goodsInfoWebFragment = GoodsInfoWebFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.frameLayout_content, goodsInfoWebFragment).commit();
        // The order matters: index 0 is the detail tab and index 1 the packing tab, which matches
        // the currIndex values set in click.
        tabTextList.add(textViewGoodsDetail);
        tabTextList.add(goodsPacking);
        // The detail tab starts highlighted, which matches currIndex starting at 0.
        textViewGoodsDetail.setTextColor(ContextCompat.getColor(this, R.color.txt_back_yellow));
        loadProduct();
    }

    @NonNull
    private ImageView setRightTitleView() {
        ImageView imageView = new ImageView(this);
        // The id is set before lp2 is built because the LEFT_OF rule refers to it. The icon sits
        // at the parent's right edge, and the cart view is placed to its left.
        imageView.setId(R.id.btn_left);
        imageView.setImageResource(R.drawable.money_nor);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp1.rightMargin = getResources().getDimensionPixelSize(R.dimen.x30);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        lp2.rightMargin = getResources().getDimensionPixelSize(R.dimen.x30);
        getRightView().addView(imageView, lp1);

        // The badge TextView inside this inflated view is kept in tvShoppingCartNum so that
        // getShopCartData can update it.
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.include_shopcart, null);
        tvShoppingCartNum = (TextView) view.findViewById(R.id.tv_shopping_cart_num);
        getRightView().addView(view, lp2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagerStartAc.toFYShoppingCartAc(getInstance, StrUtil.getString(storeId));
            }
        });
        return imageView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;

        switch (item.getItemId()) {

            // Unlike the title icon, this path does not check login first. createFx checks it
            // later, once the invitation request has returned false.
            case R.id.menu_fx:
                doInvitationCodeRegister(3);
                break;

            case R.id.menu_shop_cart:
                ManagerStartAc.toFYShoppingCartAc(App.getInstance(), StrUtil.getString(storeId));
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge every time the screen comes back, so changes made on the cart screen
        // show up here.
        getShopCartData();
    }

    /**
     * Requests the product for skuId in storeId. onNext redraws everything that depends on the
     * product, and onCompleted refreshes the cart badge. It is called from initData, after a spec
     * tap and when a countdown finishes, and each call replaces goodsDetail.
     */
    private void loadProduct() {

        GoodsDetailApi api = new GoodsDetailApi(new HttpOnNextListener<ProductNativeDetailEntity>() {
            @Override
            public void onNext(ProductNativeDetailEntity goods) {
                // A null result leaves the previous data on screen.
                if (goods != null) {
                    goodsDetail = goods;
                    if ((StringUtils.isNotEmpty(shareStr))) {
                        // Only the share payload's image and title are replaced, and its other
                        // fields stay as the intent gave them. The rewrite runs on every load, so
                        // after a spec change the share uses the new sku's image and name.
                        ShareDTO shareDTO = App.GSON_SDF.fromJson(shareStr, ShareDTO.class);
                        shareDTO.setImg(goodsDetail.getImg());
                        shareDTO.setTitleStr(goodsDetail.getName());
                        shareStr = App.GSON_SDF.toJson(shareDTO);
                    }
                    updateBanner(goodsDetail);
                    updateProductData(goodsDetail);
                    if (goodsDetail.getStore() != null) {
                        storeInfoDTO = goodsDetail.getStore().getStore_info();
                        storeDTO = goods.getStore();
                        updateStoreData(goodsDetail.getStore());
                    }
                    // This runs before updateSpecPopData so that the popup's price logic sees this
                    // load's promotion.
                    updateActiveProduct(goods);
                    // The popup is refreshed here only while it is showing. Otherwise
                    // showPopProPerty refreshes it the next time it opens.
                    if (popupView != null && popupView.isShown()) {
                        updateSpecPopData(goods);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The badge refresh runs when the load ends, in addition to the one in onResume.
                getShopCartData();
            }
        }, this);

        api.setUsername(App.getUserName());
        api.setCheckCode(App.getCheckCode());
        // skuId is sent as the item id, so a spec change reloads a different item.
        api.setItemId(skuId);
        api.setStroreId(storeId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Chooses which promotion panel to show from act_status, after a live promotion without stock
     * has been downgraded to status 4. For example, is_promotion "2", act_status "2" and ku_num
     * "0" become status 4, which shows the sold-out panel. Any is_promotion other than "2" hides
     * all three panels and shows the regular price row. A null promotion changes nothing.
     */
    private void updateActiveProduct(ProductNativeDetailEntity goods) {
        promotion = goods.getPromotion();
        if (promotion != null) {
            String status = promotion.getAct_status();
            if (TextUtils.equals(promotion.getIs_promotion(), "2")) {
                // An empty stock count counts as no stock, but only while the promotion is live
                // with status 2.
                if (!TextUtils.isEmpty(promotion.getKu_num())) {
                    if (TextUtils.equals(status, "2") && Integer.parseInt(promotion.getKu_num()) <= 0) {
                        status = "4";
                    }
                } else {
                    if (TextUtils.equals(status, "2")) {
                        status = "4";
                    }
                }
                if (!TextUtils.isEmpty(status)) {
                    switch (status) {
                        case "1":
                            llPreheat.setVisibility(View.VISIBLE);
                            llBuying.setVisibility(View.GONE);
                            llSoldOut.setVisibility(View.GONE);
                            FyUtil.priceText(tvPreheatPrice, promotion.getPromotion_price());
                            FyUtil.priceText(tvPreheatPrePrice, goods.getSell_price());
                            // Strikes through the sell price so that it reads as the earlier price
                            // next to the promotion price.
                            tvPreheatPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // extime is taken as seconds and converted to milliseconds, so "90"
                            // gives a 90,000 ms countdown. It must parse as a long.
                            TimeDown(tvPreheatCountDownTime, Long.parseLong(promotion.getExtime()) * 1000, 1);
                            break;
                        case "2":
                            llBuying.setVisibility(View.VISIBLE);
                            llSoldOut.setVisibility(View.GONE);
                            llPreheat.setVisibility(View.GONE);
                            FyUtil.priceText(tvBuyingPrice, promotion.getPromotion_price());
                            FyUtil.priceText(tvBuyingPrePrice, goods.getSell_price());
                            tvBuyingPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // Only the buying state hides the regular price row. Preheat and
                            // sold-out leave its visibility as it was.
                            llNativePrice.setVisibility(View.GONE);
                            TimeDown(tvBuyingCountDownTime, Long.parseLong(promotion.getExtime()) * 1000, 2);
                            break;
                        //售空的价格为普通活动价格
                        case "4":
                            // Status 4 falls through into case 3's break, so it starts no timer.
                            // Status 3 changes nothing at all.
                            llSoldOut.setVisibility(View.VISIBLE);
                            llBuying.setVisibility(View.GONE);
                            llPreheat.setVisibility(View.GONE);
                            tvSoldOutPrice.setText(promotion.getPromotion_price());
                            FyUtil.priceText(tvSoldOutPrePrice, goods.getSell_price());
                            tvSoldOutPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        case "3":
                            break;
                    }
                }
            } else {
                // The product is not on this promotion type, so every promotion panel is hidden
                // and the regular price row is shown.
                llPreheat.setVisibility(View.GONE);
                llBuying.setVisibility(View.GONE);
                llSoldOut.setVisibility(View.GONE);
                llNativePrice.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * @param status 1是预热,2是正在抢购
     */
    private void TimeDown(final TextView tvTime, long y, final int status) {

        // Only one timer runs at a time. The previous one is cancelled so that its ticks and
        // onFinish stop before a new countdown starts, possibly on another TextView.
        if (downTimer != null) {
            downTimer.cancel();
        }
        // y is the total length in milliseconds, and onTick fires about every unit milliseconds
        // until then.
        downTimer = new CountDownTimer(y, unit) {
            public void onTick(long millisUntilFinished) {
                // Formatting the remaining milliseconds as a UTC time of day turns the duration
                // into hours, minutes and seconds. For example, 3,725,000 ms shows as 01:02:05.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String hms = formatter.format(millisUntilFinished);
                // Status 1 picks the first prefix, and any other value picks the second.
                tvTime.setText((status == 1) ? ("距开始" + hms + "") : ("距结束" + hms + ""));
                Log.i("timedown", "onTick: " + millisUntilFinished);

            }

            // Sets the panels from the promotion held now and then reloads, so the server's new
            // state replaces it and, if a promotion is still running, a new timer starts.
            public void onFinish() {
                if (promotion != null) {
                    String status = promotion.getAct_status();
                    // Stock decides the outcome here. With no stock count, a live status 2 becomes
                    // 4. With a count of zero or less, any status becomes 4, so status 1 with
                    // ku_num "0" shows the sold-out panel.
                    if (TextUtils.isEmpty(promotion.getKu_num()) ? TextUtils.equals(status, "2")
                            : Integer.parseInt(promotion.getKu_num()) <= 0) {
                        status = "4";
                    }
                    if (!TextUtils.isEmpty(status)) {
                        switch (status) {
                            case "1":
                                llPreheat.setVisibility(View.VISIBLE);
                                llBuying.setVisibility(View.GONE);
                                llSoldOut.setVisibility(View.GONE);
                                break;
                            case "2":
                                llBuying.setVisibility(View.VISIBLE);
                                llSoldOut.setVisibility(View.GONE);
                                llPreheat.setVisibility(View.GONE);
                                break;
                            case "3":
                                break;
                            // Any status other than 1, 2 and 3, including the 4 set above, shows
                            // the sold-out panel.
                            default:
                                llSoldOut.setVisibility(View.VISIBLE);
                                llBuying.setVisibility(View.GONE);
                                llPreheat.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                // The reload runs even when promotion is null.
                loadProduct();
            }
        };
        downTimer.start();
    }

    /**
     * 生成分销码
     */

    private void createFx() {
        // Opens the share-code screen with shareStr only for logged-in users. It is reached
        // through doInvitationCodeRegister with type 3.
        if (App.isLogin()) {
            ManagerStartAc.toCreateFXShareAc(getInstance, shareStr);
        } else {
            ManagerStartAc.toLoginAc(this);
        }
    }

    /**
     * 更新店铺信息
     */
    private void updateStoreData(DetailStoreDTO store) {
        // A null store or store_info leaves the logo and name as they were.
        if (store != null) {
            DetailStoreInfoDTO store_info = store.getStore_info();
            if (store_info != null) {
                int radius = getResources().getDimensionPixelSize(R.dimen.x30);
                BitmapUtil.loadImgAllWithRoundCorners(this, ivStoreLogo, R.drawable.yundian__logo_icon,
                        store_info.getLogopath(), radius, true);
                tvStoreName.setText(store_info.getName());
            }
        }
    }

    private void updateProductData(ProductNativeDetailEntity goodsDetail) {
        // Fields that StringUtils.isEmpty accepts are shown as blank, so text from an earlier load
        // does not remain.
        tvProductTitle.setText(StringUtils.isEmpty(goodsDetail.getName()) ? "" : goodsDetail.getName());
        FyUtil.priceTextWithNoFlag(tvProductPrice, goodsDetail.getSell_price());
        tvLogisticsPrice.setText(StringUtils.isEmpty(goodsDetail.getShipment()) ? "" : goodsDetail.getShipment());
        tvMonthSale.setText(StringUtils.isEmpty(goodsDetail.getSell_nums()) ? "" : goodsDetail.getSell_nums());
        tvAddress.setText(StringUtils.isEmpty(goodsDetail.getArea()) ? "" : goodsDetail.getArea());
        goodsInfoWebFragment.initWebViewConfig(StringUtils.isEmpty(goodsDetail.getContent()) ? "" : goodsDetail.getContent());
        // Only is_online equal to "1" hides the sold-out marks. Any other value, null included,
        // shows them, because TextUtils.equals accepts null.
        if (TextUtils.equals(goodsDetail.getIs_online(), "1")) {
            tvSoldOut.setVisibility(View.GONE);
            llAlphaSoldOut.setVisibility(View.GONE);
        } else {
            tvSoldOut.setVisibility(View.VISIBLE);
            llAlphaSoldOut.setVisibility(View.VISIBLE);
        }
    }

    private void updateBanner(ProductNativeDetailEntity goodsDetail) {
        List<String> imgs = goodsDetail.getImgs();
        // Without an image list the banner keeps its previous images.
        if (imgs != null) {
            banner.setImages(imgs)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(this)
                    .start();
        }
    }

    /**
     * 获取购物车数量
     */
    public void getShopCartData() {

        // Asks for the user's cart item count and shows the badge only for a positive number. A
        // count of zero hides the badge.
        ShopCartNumApi api = new ShopCartNumApi(new HttpOnNextListener<Integer>() {
            @Override
            public void onNext(Integer numberCount) {
                if (numberCount > 0) {
                    tvShoppingCartNum.setText(numberCount + "");
                    tvShoppingCartNum.setVisibility(View.VISIBLE);
                } else {
                    tvShoppingCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are only logged, and the badge keeps its last state.
                LogUtil.e("jy  getShopCartData===" + e.getMessage());
            }
        }, getInstance);

        api.setCheckCode(App.getCheckCode());
        api.setUsername(App.getUserName());
        HttpManager.getInstance().doHttpDeal(api);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play follows visibility: it starts in onStart and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending onFinish from touching views and reloading after
        // the screen has been destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
        }
    }

    /**
     * banner监听
     */
    @Override
    public void OnBannerClick(int position) {
    }


    /**
     * Builds the spec popup once and keeps its views in fields. Every call then refreshes its
     * data, attaches its listeners again, dims the window to 0.7 alpha and shows the popup at the
     * bottom. The dismiss listener restores full alpha and, if the popup came from the spec row
     * with no spec tapped, resets the label to the first spec's name.
     */
    private void showPopProPerty() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_fy_product_slt_property,
                    null);
            tv_price = (TextView) popupView.findViewById(R.id.tv_price);
            tvLeaveNum = (TextView) popupView.findViewById(R.id.tv_leave_num);
            TextView tvSltProperty = (TextView) popupView.findViewById(R.id.tv_slt_property);
            txt_number = (TextView) popupView.findViewById(R.id.txt_number);
            tv_add_shopping_cart = (TextView) popupView.findViewById(R.id.tv_add_shopping_cart);
            tv_buy_once = (TextView) popupView.findViewById(R.id.tv_buy_once);
            tvReduce = (FrameLayout) popupView.findViewById(R.id.txt_reduce);
            tvAdd = (FrameLayout) popupView.findViewById(R.id.txt_add);
            flowLayout = (TagFlowLayout) popupView.findViewById(R.id.flowLayout);
            ivProduct = (ImageView) popupView.findViewById(R.id.iv_product);
            iv_close_product = (ImageView) popupView.findViewById(R.id.iv_close_product);

        }
        // This needs goodsDetail to be loaded. Before the first load, updateSpecPopData does
        // nothing and the popup opens without data.
        updateSpecPopData(goodsDetail);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Type 2 keeps the dismiss listener from resetting the label. The tap stores the
                // new sku and reloads, and loadProduct rebuilds the popup's contents when the
                // reply arrives, since the popup is then showing.
                type = 2;
                flowPos = position;
                tvCurrentGoods.setText(specs.get(position).getSpec_name());
                skuId = specs.get(position).getSku_id();
                loadProduct();
                return true;
            }
        });
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setOutsideTouchable(true)
                    .setView(popupView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT)
                    .create();
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (type == 1 && specs != null) {
                    tvCurrentGoods.setText(specs.get(0).getSpec_name());
                }
            }
        });
        // The popup's controls share the activity's onClick, which tells them apart by id.
        tvReduce.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        iv_close_product.setOnClickListener(this);
        tv_buy_once.setOnClickListener(this);
        tv_add_shopping_cart.setOnClickListener(this);
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The spec list of the last product shown in the popup, set only by updateSpecPopData. The tag
     * tap, the dismiss listener and the buy and add paths index into it, so the popup must have
     * been filled first.
     */
    private List<SpecsDTO> specs;

    /**
     * Fills the popup's image, price, stock text and spec tags from a product, then marks the tag
     * whose sku equals skuId and records its index in flowPos. A new adapter is made on each call,
     * so the selection is always derived again from skuId.
     */
    private void updateSpecPopData(ProductNativeDetailEntity goodsDetail) {
        if (goodsDetail != null) {
            BitmapUtil.loadImgAll(this, ivProduct,
                    R.drawable.bg_product_img, goodsDetail.getImg(), true);
            if (promotion != null) {
                String status = promotion.getAct_status();
                // A live promotion with stock of zero or less is treated as sold out here, so the
                // regular sell price shows. Only a live promotion with stock shows the promotion
                // price. Both prices must parse as doubles. Without a promotion the sell price
                // shows.
                if (TextUtils.equals(status, "2") && (TextUtils.isEmpty(promotion.getKu_num())
                        || Integer.parseInt(promotion.getKu_num()) <= 0)) {
                    status = "4";
                }
                if (TextUtils.equals(status, "2")) {// 活动价
                    tv_price.setText(UserDataUtils.getPrice(Double.parseDouble(promotion.getPromotion_price())));
                } else {
                    tv_price.setText(UserDataUtils.getPrice(Double.parseDouble(goodsDetail.getSell_price())));
                }
            } else {
                tv_price.setText(UserDataUtils.getPrice(Double.parseDouble(goodsDetail.getSell_price())));
            }
            // The stock label shows sell_nums, the same value that the main page shows in
            // tvMonthSale.
            tvLeaveNum.setText(goodsDetail.getSell_nums());
            specs = goodsDetail.getSpecs();
            if (specs != null) {
                mAdapter = new TagAdapter<SpecsDTO>(specs) {
                    @Override
                    public View getView(FlowLayout parent, int position,
                                        SpecsDTO s) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.textview_fy_flolayout,
                                flowLayout, false);
                        tv.setText(s.getSpec_name());
                        return tv;
                    }
                };
                flowLayout.setAdapter(mAdapter);
                // If several specs share skuId, the last match wins. If none matches, flowPos
                // keeps its previous value. skuId must be non-null here because equals is called
                // on it.
                for (int i = 0; i < specs.size(); i++) {
                    if (skuId.equals(specs.get(i).getSku_id())) {
                        mAdapter.setSelectedList(i);
                        flowPos = i;
                    }
                }
            }

        }
    }

    /**
     * 设置popup 背景
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window's alpha dims the whole activity behind the popup, and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 切换cursor
     */
    private void switchCursor() {
        // Highlights the tab at currIndex and greys out the rest.
        for (int i = 0; i < tabTextList.size(); i++) {
            if (i == currIndex)
                tabTextList.get(i).setTextColor(getResources().getColor(R.color.txt_back_yellow));
            else {
                tabTextList.get(i).setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    }

    /*立即购买*/
    private void payShoppingCart(ProductNativeDetailEntity productDetailEntity) {

        // Sends a buy-now request for one line: the sku at flowPos in specs, the loaded store's
        // id, and the quantity from the popup. On a non-null reply, the cart is serialised to JSON
        // and handed to the order confirmation screen.
        ShopCartPayNowApi api = new ShopCartPayNowApi(new HttpOnNextListener<ShopCartPay>() {
            @Override
            public void onNext(ShopCartPay cart) {
                if (cart != null) {
                    String jsonObj = GsonUtil.toJson(cart);
                    ManagerStartAc.toSureOrder(getInstance, jsonObj);
                }
            }
        }, getInstance);

        List<BuyApiDTO> goodsList = new ArrayList<>();
        String skuId = specs.get(flowPos).getSku_id();
        // This local storeId shadows the field, so the request uses the loaded store's id, or an
        // empty string when no store info was loaded, and never the intent's storeId.
        String storeId = "";
        if (storeInfoDTO != null) {
            storeId = storeInfoDTO.getId();
        }
        // The quantity text is trimmed and then converted by UIUtil.StringToInt.
        goodsList.add(new BuyApiDTO(skuId, storeId, UIUtil.StringToInt(txt_number.getText().toString().trim())));
        api.setUsername(App.getUserName());
        api.setStoreId(storeId);
        api.setCheckCode(App.getCheckCode());
        api.setGoodsList(goodsList);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 加入购物车
     */
    public void doAddShopCart(ProductNativeDetailEntity productDetailEntity) {
        // Adds the chosen sku and quantity to the cart. On success it refreshes the badge and
        // posts UpdateCartNumEvent on RxBus for other subscribers. A false or null result, or any
        // error, shows the failure toast.
        ShopCartAddApi api = new ShopCartAddApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean added) {
                if (added != null && added) {
                    Ts.s("成功加入购物车");
                    getShopCartData();
                    /**
                     *发送购物车变化的消息
                     * */
                    RxBus.getInstance().post(new UpdateCartNumEvent());

                } else {
                    Ts.s("加入购物车失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Ts.s("加入购物车失败");

            }
        }, getInstance);
        DetailStoreDTO store = productDetailEntity.getStore();
        // The request is sent only when the product has a store and StrUtil.isVoid returns true
        // for its id. Otherwise the failure toast shows and nothing is sent. store_info must be
        // non-null whenever store is.
        if (store != null && StrUtil.isVoid(store.getStore_info().getId())) {
            api.setStoreId(store.getStore_info().getId());
            api.setSkuId(specs.get(flowPos).getSku_id());
            api.setSkuNo(specs.get(flowPos).getSku_no());
            api.setCount(UIUtil.StringToInt(txt_number.getText().toString()));
            api.setUsername(App.getUserName());
            api.setCheckCode(App.getCheckCode());
            HttpManager.getInstance().doHttpDeal(api);
        } else {
            Ts.s("加入购物车失败");
        }
    }

    /**
     * Target of the binder's listeners for the main layout. Add-to-cart and buy only open the
     * popup, with type 0, and only for an online product. The actual request starts from the
     * popup's buttons in onClick.
     */
    @OnClick({R.id.ll_sku_select, R.id.ll_store_data, R.id.tv_service, R.id.tv_add_shopping_cart,
            R.id.tv_buy_once, R.id.goods_detail, R.id.goods_packing})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_sku_select: {
                type = 1;
                showPopProPerty();
            }
            break;
            case R.id.ll_store_data:
                // The check is on storeInfoDTO but storeDTO is passed on. loadProduct sets both
                // together.
                if (storeInfoDTO != null)//跳转店铺
                    ManagerStartAc.toStoreData(this, GsonUtil.toJson(storeDTO));
                break;
            case R.id.tv_service:
                ManagerStartAc.toCustomerServiceAllAc(this);
                break;
            case R.id.tv_add_shopping_cart://购物车
                type = 0;
                if (goodsDetail != null && TextUtils.equals(goodsDetail.getIs_online(), "1"))
                    showPopProPerty();
                break;
            case R.id.tv_buy_once://立即购买
                type = 0;
                if (goodsDetail != null && TextUtils.equals(goodsDetail.getIs_online(), "1"))
                    showPopProPerty();
                break;
            case R.id.goods_detail: //点击商品详情
                currIndex = 0;
                // Tab switches need a loaded product. Before that, a tap changes currIndex but not
                // the content or the colours.
                if (goodsDetail != null) {
                    goodsInfoWebFragment.initWebViewConfig(goodsDetail.getContent());
                    switchCursor();
                }
                break;
            case R.id.goods_packing: //点击商品包装
                currIndex = 1;
                if (goodsDetail != null) {
                    goodsInfoWebFragment.initWebViewConfig(goodsDetail.getSale_protection());
                    switchCursor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the popup's controls. The popup's add and buy buttons share ids with the main
     * layout's buttons, but only popup views are registered here, so these cases run the real
     * actions: login first, then doInvitationCodeRegister with 1 for the cart or 2 for buying.
     */
    @Override
    public void onClick(View view) {
        if (goodsDetail != null)
            perPrice = Double.parseDouble(goodsDetail.getSell_price());
        switch (view.getId()) {
            case R.id.tv_add_shopping_cart:
                if (App.isLogin()) {
                    int type = 1;
                    doInvitationCodeRegister(type);
                } else {
                    ManagerStartAc.toLoginAc(this);
                }
                break;
            case R.id.tv_buy_once:
                if (App.isLogin()) {
                    int type = 2;
                    doInvitationCodeRegister(type);
                } else {
                    ManagerStartAc.toLoginAc(this);
                }
                break;
            case R.id.txt_reduce:
                // The quantity never drops below 1: "3" becomes "2", while "1" stays and returns
                // early. The text must parse as an integer.
                currentCount = Integer.valueOf(txt_number.getText().toString().trim());
                if (currentCount == 1) {
                    return;
                } else {
                    currentCount--;
                    txt_number.setText(String.valueOf(currentCount));
                }
                break;
            case R.id.txt_add:
                // Nothing here bounds the quantity from above, and stock is not checked.
                currentCount = Integer.valueOf(txt_number.getText().toString().trim());
                currentCount++;
                txt_number.setText(String.valueOf(currentCount));
                break;
            case R.id.iv_close_product:
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
        }
    }

    /**
     * Runs the invitation-code check for the current user before an action. A true reply opens
     * ManagerStartAc.toBundingSuperior and skips the action. False or null runs it: 1 adds to the
     * cart, 2 buys now, 3 opens the share-code screen, and any other value does nothing.
     */
    public void doInvitationCodeRegister(final int type) {
        InvitationCodeRegisterApi api = new InvitationCodeRegisterApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean check) {
                if (check != null && check) {
                    ManagerStartAc.toBundingSuperior(getInstance);
                } else {
                    if (type == 1) {
                        doAddShopCart(goodsDetail);
                    } else if (type == 2) {
                        payShoppingCart(goodsDetail);
                    } else if (type == 3) {
                        createFx();
                    }
                }
            }
        }, this);
        api.setUsername(App.getUserName());
        api.setCheckCode(App.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
