/*
 * Shows a bottom-anchored purchase dialog for one product SKU: it loads the SKU's detail from the
 * server, shows price, specs, stock and limit state, and lets the user pick a quantity and then
 * add to cart or buy now. The constructor only stores the share JSON, store id and SKU id.
 * onCreate parses the share data, binds the views, then calls loadProduct, whose success callback
 * fills the views through updateProductData and resets the quantity to 1. Choosing another spec
 * calls setFlowPos, which reloads for the new SKU. Both purchase buttons go through a login check,
 * then doInvitationCodeRegister, which branches to the own-store dialog, doAddShopCart or
 * payShoppingCart, all reading the shared goodsDetail, specs, flowPos, activity fields and the
 * quantity text.
 */
package com.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.App;
import com.Ralbebex.ProductDetailcallBack;
import com.ManagerStartAc;
import com.event.ChangeTabEvent;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.library.flowlayout.SpaceItemDecoration;
import com.listener.SpecialTextWatcher;
import com.model.dto.DetailStoreDTO;
import com.model.dto.SpecsDTO;
import com.model.goods.ProductActivityInfo;
import com.model.goods.ProductNativeDetailEntity;
import com.model.goods.PromotionObjEntity;
import com.model.goods.ShareDTO;
import com.model.order.BuyApiDTO;
import com.model.shop.IsOpenStore;
import com.model.shop.ShopCartPay;
import com.ixsavo.api.home.ShowGoodsFrameApi;
import com.ixsavo.api.mine.InvitationCodeRegisterApi;
import com.ixsavo.api.store.ShopCartAddApi;
import com.ixsavo.api.store.ShopCartPayNowApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpErrorManager;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.ui.MainFMScreen;
import com.ui.adapter.GoodsDetailSpecsApdater;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.GsonUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.Ts;
import com.widget.recyclerview.MyFlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the spec adapter's ProductDetailcallBack, so a spec tap reaches setFlowPos, and as the
 * click listener for every button in the layout.
 */
public class ProductDialogManager extends Dialog implements ProductDetailcallBack, View.OnClickListener {
    private Context mContext;
    private String skuId;
    private TextView tvToProductDetail;
    /**
     * Raw share JSON; it is parsed into shareDto in onCreate and passed unparsed to the full
     * product-detail screen.
     */
    private String shareDTO;
    private ImageView ivCloseProduct;
    private String storeId;
    private LinearLayout llProduct;

    /**
     * Null until the first successful load; the quantity watcher ignores edits while it is null.
     */
    private ProductNativeDetailEntity goodsDetail;
    private RelativeLayout rlNoProduct;
    private TextView tvGoShop;
    private ImageView ivDialogProduct;
    private TextView tvDialogProductName;
    private TextView tvDialogProductPrice;
    private TextView tvDialogProductPriceSale;
    private TextView tvDialogProductStatus;
    private RecyclerView flowLayout;
    private TextView tvSpecLimitNum;
    private List<SpecsDTO> specs;
    private SpecialTextWatcher numberWatcher;
    private FrameLayout txtReduce;
    private EditText etNumber;
    private FrameLayout txtAdd;
    private TextView tvBuyOnce;
    private TextView tvAddShoppingCart;
    /**
     * Maximum quantity per order, parsed from the loaded detail; the watcher, the plus button, the
     * buy-now check and the bottom-bar visibility all compare against it.
     */
    private int canBuyNum;
    /**
     * Last quantity read from or written to the number field by the watcher and the plus and minus
     * buttons.
     */
    private int currentCount;
    private TextView tvIsOnLine;
    private PromotionObjEntity promotion;
    /**
     * Activity id and type start from the share data and may be replaced by the product's activity
     * info in updateProductData; they are sent with cart and buy requests.
     */
    private String activityId;
    private String activityType;
    private TextView tvDialogSum;
    private ImageView iv_product_down_sku;
    private TextView tv_product_activity_name;
    private LinearLayout llAlphaSoldOut;
    private RelativeLayout rlMain;
    private TextView tvSoldOut;
    private LinearLayout llBottom;
    private ShareDTO shareDto;
    /**
     * Index into specs of the selected SKU; every purchase path reads specs.get(flowPos).
     */
    private int flowPos;

    /**
     * The context is later cast to BaseActivity for the API calls and to Activity for the detail
     * link, so it must be an activity of that kind.
     */
    public ProductDialogManager(@NonNull Context context, String shareDTO, String storeId, String skuId) {
        super(context, R.style.custom_dialog);
        mContext = context;
        this.shareDTO = shareDTO;
        this.storeId = storeId;
        this.skuId = skuId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the quantity field
        // inside this dialog window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.activity_product_dialog);
        // The share data supplies the default activity id and type before any product data
        // arrives.
        shareDto = new Gson().fromJson(shareDTO, ShareDTO.class);
        activityId = shareDto.getActivity_id();
        activityType = shareDto.getActivity_type();
        // Views must be bound first, because the load callbacks write to them.
        initView();

        loadProduct(skuId);
    }

    private void initView() {
        tvDialogProductName = findViewById(R.id.tvDialogProductName);
        tvDialogProductPrice = findViewById(R.id.tvDialogProductPrice);
        tvDialogProductPriceSale = findViewById(R.id.tvDialogProductPriceSale);
        tv_product_activity_name = findViewById(R.id.tv_product_activity_name);
        tvDialogProductStatus = findViewById(R.id.tvDialogProductStatus);
        tvDialogProductStatus = findViewById(R.id.tvDialogProductStatus);
        flowLayout = findViewById(R.id.flowLayout);
        tvSpecLimitNum = findViewById(R.id.tv_spec_limit_num);
        txtReduce = findViewById(R.id.txt_reduce);
        tvBuyOnce = findViewById(R.id.tv_buy_once);
        tvAddShoppingCart = findViewById(R.id.tv_add_shopping_cart);
        txtAdd = findViewById(R.id.txt_add);
        etNumber = findViewById(R.id.et_number);
        ivCloseProduct = findViewById(R.id.iv_close_product);
        rlMain = findViewById(R.id.rl_main);
        llAlphaSoldOut = findViewById(R.id.ll_alpha_sold_out);
        llBottom = findViewById(R.id.llBottom);
        tvDialogSum = findViewById(R.id.tvDialogSum);
        tvGoShop = findViewById(R.id.tvGoShop);
        tvIsOnLine = findViewById(R.id.tv_is_onLine);
        tvSoldOut = findViewById(R.id.tv_sold_out);
        ivDialogProduct = findViewById(R.id.ivDialogProduct);
        llProduct = findViewById(R.id.llProduct);
        tvToProductDetail = findViewById(R.id.tvToProductDetail);
        rlNoProduct = findViewById(R.id.rlNoProduct);
        iv_product_down_sku = findViewById(R.id.iv_product_down_sku);

        txtReduce.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        tvBuyOnce.setOnClickListener(this);
        tvAddShoppingCart.setOnClickListener(this);
        ivCloseProduct.setOnClickListener(this);
        tvToProductDetail.setOnClickListener(this);

        // Keeps the typed quantity in range: "0" becomes 1, and any value above canBuyNum is
        // lowered to canBuyNum with a toast. Example: canBuyNum 5 and the user types 8, so a toast
        // shows and the field becomes "5". The watcher detaches itself around each setText so its
        // own write does not fire it again.
        numberWatcher = new SpecialTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (goodsDetail != null) {
                    String trim = etNumber.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        if (TextUtils.equals(trim, "0")) {//数量为0时重置为1
                            etNumber.removeTextChangedListener(numberWatcher);
                            etNumber.setText("1");
                            etNumber.setSelection(etNumber.getText().length());
                            etNumber.addTextChangedListener(numberWatcher);
                            updateTxtNumber("1");
                        } else {
                            //超过可购买数量时限制为可购买数量
                            currentCount = UIUtil.StringToInt(trim);
                            // The minus control is enabled only while the quantity is above 1.
                            iv_product_down_sku.setEnabled(currentCount > 1);
                            if (currentCount > canBuyNum) {
                                // When the promotion has a positive per-account limit, limit minus
                                // canBuyNum is how many the account has already bought. Example:
                                // limit 3 and canBuyNum 1 gives "already bought 2". A difference
                                // of 0 shows only the limit.
                                if (promotion != null && Integer.parseInt(StrUtil.getMoneyBy(StrUtil.getString(promotion.getRestriction(), "0"))) > 0) {
                                    if (Integer.parseInt(StrUtil.getMoneyBy(StrUtil.getString(promotion.getRestriction(), "0"))) - canBuyNum == 0) {
                                        Ts.s("商品[" + StrUtil.getString(goodsDetail.getShort_name()) + "]每个账号限购" + StrUtil.getMoneyBy(promotion.getRestriction()) + "件");
                                    } else {
                                        Ts.s("商品[" + StrUtil.getString(goodsDetail.getShort_name()) + "]每个账号限购" + StrUtil.getMoneyBy(promotion.getRestriction()) + "件，您已购买" + (Integer.parseInt(StrUtil.getMoneyBy(StrUtil.getString(promotion.getRestriction(), "0"))) - canBuyNum) + "件");
                                    }
                                } else if (currentCount >= canBuyNum) {
                                    // Without a promotion limit, a generic per-order maximum
                                    // message is shown instead.
                                    Ts.s("一次最多可购买" + canBuyNum + "件");
                                }
                                currentCount = canBuyNum;
                            }
                            // The value, clamped or not, is written back with the listener
                            // detached, the caret is moved to the end, and the total is
                            // recomputed.
                            etNumber.removeTextChangedListener(numberWatcher);
                            etNumber.setText(String.valueOf(currentCount));
                            etNumber.setSelection(String.valueOf(currentCount).length());
                            etNumber.addTextChangedListener(numberWatcher);
                            updateTxtNumber(String.valueOf(currentCount));
                        }
                    }
                }
            }
        };
        // currentCount is still 0 here, so the minus control starts disabled.
        iv_product_down_sku.setEnabled(currentCount > 1);
        // The dialog window is pinned to the bottom of the screen and set to fill its width and
        // height.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();//获得dialog的window窗口
        lp.gravity = Gravity.BOTTOM;

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 加载商品详情
     *
     * @param skuId
     */
    private void loadProduct(String skuId) {
        // Each successful load shows the product panel, replaces goodsDetail, and resets the
        // quantity to 1. A spec switch comes back through here too, so changing spec always resets
        // the count.
        ShowGoodsFrameApi api = new ShowGoodsFrameApi(new HttpOnNextListener<ProductNativeDetailEntity>() {
            @Override
            public void onNext(ProductNativeDetailEntity goods) {
                llProduct.setVisibility(View.VISIBLE);
                rlNoProduct.setVisibility(View.GONE);
                // A null body leaves goodsDetail and the views as they were, but the quantity is
                // still reset.
                if (goods != null) {
                    goodsDetail = goods;
                    updateBanner(goods);
                    updateProductData(goods);
                }
                //重置商品数量
                if (numberWatcher != null)
                    etNumber.removeTextChangedListener(numberWatcher);
                etNumber.setText("1");
                etNumber.addTextChangedListener(numberWatcher);
                updateTxtNumber("1");
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                // For server code 202010 the product panel is swapped for the empty view. Its
                // button posts ChangeTabEvent(0), opens MainFMScreen and closes the dialog.
                if (TextUtils.equals(exception.getCode(), "202010")) {
                    llProduct.setVisibility(View.GONE);
                    rlNoProduct.setVisibility(View.VISIBLE);

                    tvGoShop.setOnClickListener(v -> {
                        RxBus.getInstance().post(new ChangeTabEvent(0));
                        mContext.startActivity(new Intent(mContext, MainFMScreen.class));
                        dismiss();
                    });
                }
            }
        }, (BaseActivity) mContext);
        api.setUsername(App.Companion.getUserName());
        api.setCheck_code(App.Companion.getCheckCode());
        api.setSkuId(skuId);
        api.setStroreId(storeId);
        // Sent through HttpErrorManager with the current user's name and check code plus the SKU
        // and store ids.
        HttpErrorManager.getInstance().doHttpDeal(api);
    }

    /**
     * 更新总价
     *
     * @param countNumber
     */
    private void updateTxtNumber(String countNumber) {
        // The total comes from the price text on screen, not from the model, so this must run
        // after the price view is filled. Thousands separators are removed first. Example:
        // "1,299.5" with count "2" gives 2599.0, which is then formatted into tvDialogSum.
        String moneyText = tvDialogProductPrice.getText().toString();
        if (moneyText == null) {
            moneyText = "0.00";
        } else {
            moneyText = moneyText.replace(",", "");
        }
        double moneySingle = UIUtil.StringToDouble(moneyText);
        // The count string goes through getMoneyBy before it is converted to an int.
        double total = moneySingle * UIUtil.StringToInt(StrUtil.getMoneyBy(countNumber));

        FyUtil.priceTextWithSemicolon(tvDialogSum, UserDataUtils.getPrice(total));
    }

    private void updateBanner(ProductNativeDetailEntity goodsDetail) {
        //加载商品图片
        String img = goodsDetail.getImg();
        // Loads the product image, with product_360px as the placeholder.
        GlideUtil.loadImgAll(mContext, ivDialogProduct, R.mipmap.product_360px, img, true);
    }

    /**
     * Fills every detail view from a freshly loaded entity, chooses which price pair to show,
     * finds the selected spec, sets canBuyNum, and decides whether the buy bar or the sold-out
     * overlay is visible.
     */
    private void updateProductData(ProductNativeDetailEntity goodsDetail) {
        tvDialogProductName.setText(StringUtils.isEmpty(goodsDetail.getName()) ? ""
                : goodsDetail.getName());

        promotion = goodsDetail.getPromotion();
        ProductActivityInfo activity_info = goodsDetail.getActivity_info();
        //活动信息和活动名称
        if (promotion != null && TextUtils.equals(promotion.is_promotion(), "2")
                && promotion.isYr() == true) {
            String promotion_price = promotion.getPromotion_price();
            String sell_price = goodsDetail.getSell_price();
            if (StringUtils.isNotEmpty(promotion_price)) {
                tvDialogProductPrice.setText(StrUtil.cleanEndZero(promotion_price));
                FyUtil.priceTextWithSemicolon(tvDialogProductPriceSale, sell_price);
                tvDialogProductPriceSale.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvDialogProductPriceSale.setVisibility(TextUtils.equals(sell_price, "0.00") ?
                        View.GONE : View.VISIBLE);//对市场价为0.00的情况，隐藏
            } else {
                tvDialogProductPrice.setText(StrUtil.cleanEndZero(sell_price));
                tvDialogProductPriceSale.setVisibility(View.GONE);
            }
        } else if (activity_info != null && activity_info.isAct() == true) {//判断活动信息
            tvDialogProductPriceSale.setVisibility(View.VISIBLE);
            tvDialogProductPrice.setText(StrUtil.cleanEndZero(activity_info.getProductPrice()));//活动价
            tvDialogProductPriceSale.setText("¥" + StrUtil.cleanEndZero(goodsDetail.getSell_price()));
            tvDialogProductPriceSale.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The activity's id and type replace those parsed from the share data, so later cart
            // and buy requests carry the activity's values.
            if (!TextUtils.isEmpty("activityId")) {
                activityId = activity_info.getActivityId();
                activityType = activity_info.getActivityType();
            }
        } else {
            // Otherwise only the plain sell price is shown.
            tvDialogProductPrice.setText(StrUtil.cleanEndZero(goodsDetail.getSell_price()));
            tvDialogProductPriceSale.setVisibility(View.GONE);
        }
        //活动名称
        if (activity_info != null && activity_info.isAct() == true) {
            tv_product_activity_name.setText(activity_info.getTitle());
            tv_product_activity_name.setVisibility(View.VISIBLE);
        } else {
            tv_product_activity_name.setVisibility(View.GONE);
        }
        //展示库存状态
        tvDialogProductStatus.setText(StrUtil.getString(goodsDetail.getStock_name()));
        //限购
        String restriction = goodsDetail.getRestriction();
        //设置规格
        specs = goodsDetail.getSpecs();
        // With more than two specs, the product panel is given the fixed y950 height.
        if (specs != null && specs.size() > 2) {
            ViewGroup.LayoutParams layoutParams = llProduct.getLayoutParams();
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.y950);
            llProduct.setLayoutParams(layoutParams);
        }

        // flowPos becomes the index of the spec whose SKU matches skuId. If none matches, it keeps
        // its previous value, which starts at 0.
        if (specs != null) {
            for (int i = 0; i < specs.size(); i++) {
                if (TextUtils.equals(specs.get(i).getSku_id(), skuId)) {
                    flowPos = i;
                    break;
                }
            }
        }
        if (UIUtil.isListNotEmpty(specs)) {
            // The layout manager and spacing decoration are added only once. Reloads reuse them,
            // so decorations do not stack up.
            if (flowLayout.getLayoutManager() == null) {
                MyFlowLayoutManager flowLayoutManager = new MyFlowLayoutManager();
                flowLayout.addItemDecoration(new SpaceItemDecoration(8));
                flowLayout.setLayoutManager(flowLayoutManager);
            }
            //规格列表适配器
            GoodsDetailSpecsApdater adapter = new GoodsDetailSpecsApdater(mContext, specs, this, flowPos -> {
                this.flowPos = flowPos;
            });
            adapter.setClickIndex(flowPos);
            flowLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        //限购说明
        if (UIUtil.StringToInt(restriction) > 0) {
            tvSpecLimitNum.setVisibility(View.VISIBLE);
            if (promotion != null) {
                tvSpecLimitNum.setText("（" + StrUtil.getString(promotion.getLimit_buy_desc()) + "）");
            }
        } else {
            tvSpecLimitNum.setVisibility(View.GONE);
        }

        //判断是否在售
        if (TextUtils.equals(goodsDetail.is_online(), "1")) {
            tvIsOnLine.setVisibility(View.GONE);
        } else {
            tvIsOnLine.setText("商品已经下架啦~");
            tvIsOnLine.setVisibility(View.VISIBLE);
        }

        //可购买商品数量
        canBuyNum = UIUtil.StringToInt(StrUtil.getMoneyBy(goodsDetail.getCan_buy_num()));
        String stock = goodsDetail.getStock();
        if (UIUtil.StringToInt(stock) <= 0) {
            tvSoldOut.setText("已卖光咯！");
            tvSoldOut.setVisibility(View.VISIBLE);
        } else {
            tvSoldOut.setVisibility(View.GONE);
        }

        //已经下架的商品
        if (UIUtil.StringToInt(StrUtil.getMoneyBy(stock)) <= 0 && TextUtils
                .equals(goodsDetail.is_online(), "0")) {
            tvIsOnLine.setText("商品已经下架啦~");
            tvIsOnLine.setVisibility(View.VISIBLE);

            tvSoldOut.setVisibility(View.GONE);
        }

        //商品下架或者无库存或不可购买展示售罄
        if (!TextUtils.equals(goodsDetail.is_online(), "0") && UIUtil.StringToInt(StrUtil.getMoneyBy(stock)) > 0 && canBuyNum > 0 && (promotion == null || promotion.isYr() == false)) {
            llBottom.setVisibility(View.VISIBLE);
            llAlphaSoldOut.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llAlphaSoldOut.setVisibility(View.VISIBLE);

            if (promotion != null && promotion.isYr() == true) {
                tvSoldOut.setVisibility(View.GONE);
                tvIsOnLine.setVisibility(View.GONE);
            }
        }

        // The total is recomputed for a count of 1 now that the new price text is in place.
        updateTxtNumber("1");
    }

    /**
     * type 1 means add to cart and type 2 means buy now. If the server check returns true, the
     * user is sent to bind a superior and nothing is bought. Otherwise the purchase continues by
     * one of the routes below.
     */
    private void doInvitationCodeRegister(int type) {
        InvitationCodeRegisterApi api = new InvitationCodeRegisterApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean check) {
                if (check != null && check) {
                    //前往绑定上级
                    ManagerStartAc.toBundingSuperior(mContext);
                } else {
                    // When the own-store flag is "1", an own-store id is present and goods_type is
                    // "1", purchase goes through BuyFromMyStoreDialogManager instead of the direct
                    // requests.
                    IsOpenStore is_openStore = goodsDetail.is_openStore();
                    /*是否开启自营购*/
                    if (is_openStore != null && TextUtils.equals(is_openStore.is_open_store(), "1")
                            && StringUtils.isNotEmpty(is_openStore.getOneself_store_id())
                            && TextUtils.equals("1", goodsDetail.getGoods_type())) {
                        // 弹窗
                        BuyFromMyStoreDialogManager dialogManager = new BuyFromMyStoreDialogManager(mContext, type);
                        DetailStoreDTO store = goodsDetail.getStore();
                        if (store != null && StrUtil.isVoid(store.getStore_info().getId())) {
                            dialogManager.setStoreId(store.getStore_info().getId());
                            // SKU id and SKU number come from the currently selected spec at
                            // flowPos.
                            dialogManager.setSkuId(specs.get(flowPos).getSku_id());
                            dialogManager.setSkuNo(specs.get(flowPos).getSku_no());
                            dialogManager.setStoreId(storeId);
                            dialogManager.setMyOwnStoreId(is_openStore.getOneself_store_id());
                            dialogManager.setCount(UIUtil.StringToInt(etNumber.getText().toString().trim()));
                            dialogManager.setUsername(App.Companion.getUserName());
                            dialogManager.setCheckCode(App.Companion.getCheckCode());

                            List<BuyApiDTO> goodsList = new ArrayList<BuyApiDTO>();
                            String skuId = specs.get(flowPos).getSku_id();
                            //传递活动id和类型
                            if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(activityType)) {
                                goodsList.add(new BuyApiDTO(skuId, storeId, UIUtil.StringToInt(etNumber.getText().toString().trim()), activityId, activityType));
                            } else {
                                goodsList.add(new BuyApiDTO(skuId, storeId, UIUtil.StringToInt(etNumber.getText().toString().trim())));
                            }
                            dialogManager.setGoodsList(goodsList);
                            //传递活动id和类型
                            if (TextUtils.equals("1", activityType) && !TextUtils.isEmpty(activityId)) {
                                dialogManager.setActivityId(activityId);
                                dialogManager.setActivityType(activityType);
                            }
                            dialogManager.show();
                        } else {
                            Ts.s("加入购物车失败");
                        }

                    } else {
                        //加入购物车或立即购买
                        if (type == 1) {
                            // Without an own-store route, type picks the request; any other type
                            // does nothing.
                            doAddShopCart(goodsDetail);
                        } else if (type == 2) {
                            payShoppingCart();
                        }
                    }
                }
            }
        }, (BaseActivity) mContext);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 立即购买
     */
    private void payShoppingCart() {
        // Sends one goods entry for the selected spec and quantity. A non-null response is
        // serialised to JSON and handed to the order-confirmation screen.
        ShopCartPayNowApi api = new ShopCartPayNowApi(new HttpOnNextListener<ShopCartPay>() {
            @Override
            public void onNext(ShopCartPay shopCartPay) {
                if (shopCartPay != null) {
                    String jsonObj = GsonUtil.toJson(shopCartPay);
                    ManagerStartAc.toSureOrder(mContext, jsonObj);
                }
            }
        }, (BaseActivity) mContext);

        List<BuyApiDTO> goodsList = new ArrayList<BuyApiDTO>();
        String skuId = specs.get(flowPos).getSku_id();
        //传递活动id和类型
        if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(activityType)) {
            goodsList.add(new BuyApiDTO(skuId, storeId, UIUtil.StringToInt(etNumber.getText().toString().trim()), activityId, activityType));
        } else {
            goodsList.add(new BuyApiDTO(skuId, storeId, UIUtil.StringToInt(etNumber.getText().toString().trim())));
        }


        api.setUsername(App.Companion.getUserName());
        api.setStoreId(storeId);
        api.setCheckCode(App.Companion.getCheckCode());
        api.setGoodsList(goodsList);
        // This request uses HttpPHPGFManager, while the cart request uses HttpManager.
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * 执行加入购物车
     *
     * @param productDetailEntity
     */
    private void doAddShopCart(ProductNativeDetailEntity productDetailEntity) {
        // A true result shows a success toast and posts UpdateCartNumEvent so cart counters
        // refresh.
        ShopCartAddApi api = new ShopCartAddApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean yes) {
                if (yes != null && yes) {
                    Ts.s("成功加入购物车");
                    RxBus.getInstance().post(new UpdateCartNumEvent());
                } else {
                    Ts.s("加入购物车失败");
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                // A custom error with code "200" is treated as success: its message is shown and
                // the cart event is posted as well.
                if (TextUtils.equals(exception.getCode(), "200")) {// 添加成功
                    Ts.s(exception.getMessage());
                    RxBus.getInstance().post(new UpdateCartNumEvent());
                } else {
                    Ts.s(exception.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport or parse failures show the generic failure toast.
                Ts.s("加入购物车失败");
            }
        }, (BaseActivity) mContext);
        DetailStoreDTO store = productDetailEntity.getStore();
        // The request is built and sent only when the store check on the detail passes; otherwise
        // only the failure toast appears.
        if (store != null && StrUtil.isVoid(store.getStore_info().getId())) {
            api.setStoreId(store.getStore_info().getId());
            api.setSkuId(specs.get(flowPos).getSku_id());
            api.setSkuNo(specs.get(flowPos).getSku_no());
            api.setStoreId(storeId);
            // The quantity is read from the text field, which the click handler has already
            // normalised to at least "1".
            api.setCount(UIUtil.StringToInt(etNumber.getText().toString().trim()));
            api.setUsername(App.Companion.getUserName());
            api.setCheckCode(App.Companion.getCheckCode());

            //传递活动id和类型
            if (TextUtils.equals("1", activityType) && !TextUtils.isEmpty(activityId)) {
                api.setActivityId(activityId);
                api.setActivityType(activityType);
            }
            HttpManager.getInstance().doHttpDeal(api);
        } else {
            Ts.s("加入购物车失败");
        }
    }

    /**
     * Called by the spec adapter when a spec is tapped. It hides the keyboard, records the index
     * and the SKU, and reloads the dialog for that SKU, which also resets the quantity to 1.
     */
    @Override
    public void setFlowPos(int position) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(etNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); /*关掉软键盘*/

        flowPos = position;
        skuId = specs.get(position).getSku_id();
        loadProduct(skuId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvToProductDetail:
                // Opens the full product screen for result with the current skuId, which follows
                // any spec switch, then closes the dialog.
                ManagerStartAc.toProductDetailForResult((Activity) mContext, shareDTO, skuId, storeId);
                dismiss();
                break;
            case R.id.tv_add_shopping_cart:
                //判定是否登录
                if (App.Companion.isLogin()) {
                    // 数量为空或0时重置为1
                    String trim = etNumber.getText().toString().trim();
                    // An empty or "0" quantity is rewritten as "1" with the watcher detached
                    // before the purchase flow reads it.
                    if (TextUtils.isEmpty(trim) || TextUtils.equals(trim, "0")) {
                        etNumber.removeTextChangedListener(numberWatcher);
                        etNumber.setText("1");
                        etNumber.setSelection(etNumber.getText().length());
                        etNumber.addTextChangedListener(numberWatcher);
                        updateTxtNumber("1");
                    }

                    doInvitationCodeRegister(1);
                } else {
                    // Users who are not logged in are sent to login and the dialog closes.
                    ManagerStartAc.toLoginAc(mContext);
                    dismiss();
                }
                break;
            case R.id.tv_buy_once:
                //判定是否登录
                if (App.Companion.isLogin()) {
                    // Buy now does nothing once a product is loaded whose canBuyNum is 0 or less.
                    if (goodsDetail != null && canBuyNum <= 0) {
                        return;
                    }
                    // 数量为空或0时重置为1
                    String trim = etNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(trim) || TextUtils.equals(trim, "0")) {
                        etNumber.removeTextChangedListener(numberWatcher);
                        etNumber.setText("1");
                        etNumber.setSelection(etNumber.getText().length());
                        etNumber.addTextChangedListener(numberWatcher);
                        updateTxtNumber("1");
                    }
                    doInvitationCodeRegister(2);
                } else {
                    ManagerStartAc.toLoginAc(mContext);
                    dismiss();
                }
                break;
            case R.id.txt_add:
                // The plus button reads the field, and at canBuyNum it shows the same limit
                // messages as the watcher and stops.
                currentCount = UIUtil.StringToInt(etNumber.getText().toString().trim());
                //已达可购买数量时提示
                if (currentCount >= canBuyNum) {
                    if (promotion != null && Integer.parseInt(StrUtil.getMoneyBy(StrUtil.getString(promotion.getRestriction(), "0"))) > 0) {
                        if (Integer.parseInt(StrUtil.getMoneyBy(StrUtil.getString(promotion.getRestriction(), "0"))) - canBuyNum == 0) {
                            Ts.s("商品[" + StrUtil.getString(goodsDetail.getShort_name()) + "]每个账号限购" + StrUtil.getMoneyBy(promotion.getRestriction()) + "件");
                        } else {
                            Ts.s("商品[" + StrUtil.getString(goodsDetail.getShort_name()) + "]每个账号限购" + StrUtil.getMoneyBy(promotion.getRestriction()) + "件，您已购买" + (Integer.parseInt(StrUtil.getMoneyBy(StrUtil.getString(promotion.getRestriction(), "0"))) - canBuyNum) + "件");
                        }
                    } else if (currentCount >= canBuyNum) {
                        Ts.s("一次最多可购买" + canBuyNum + "件");
                    }
                    return;
                }
                currentCount++;
                // The watcher stays attached here, so it runs on this write as well; the
                // incremented value is within canBuyNum, so it writes the same number back.
                etNumber.setText(String.valueOf(currentCount));
                etNumber.setSelection(String.valueOf(currentCount).length());
                updateTxtNumber(String.valueOf(currentCount));
                break;
            case R.id.txt_reduce:

                currentCount = UIUtil.StringToInt(etNumber.getText().toString().trim());
                // The minus button never lowers the quantity below 1.
                if (currentCount > 1) {
                    currentCount--;
                    etNumber.setText(String.valueOf(currentCount));
                    etNumber.setSelection(String.valueOf(currentCount).length());
                    updateTxtNumber(String.valueOf(currentCount));
                }
                break;
            case R.id.iv_close_product:
                dismiss();
                break;
        }
    }
}
