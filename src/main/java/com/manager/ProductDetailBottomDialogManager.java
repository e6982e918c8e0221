/*
 * Bottom-anchored dialog for picking a product's spec and quantity before buying or adding to
 * cart. onCreate inflates the layout, binds views and fills them through updateSpecPopData. The
 * owner can call updateSpecPopData again with new detail data, and call updateTxtNumber when the
 * quantity changes. One View.OnClickListener from the owner receives clicks from reduce, add,
 * close and the buy button. flowPos holds the chosen spec index and is updated by the spec
 * adapter's callback, while an empty or non-empty spec decides between the confirm and add-to-cart
 * labels.
 */
package com.manager;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralbebex.ProductDetailcallBack;
import com.fl.activity.R;
import com.library.flowlayout.SpaceItemDecoration;
import com.model.dto.SpecsDTO;
import com.model.goods.ProductActivityInfo;
import com.model.goods.ProductNativeDetailEntity;
import com.model.goods.PromotionObjEntity;
import com.ui.BaseActivity;
import com.ui.adapter.GoodsDetailSpecsApdater;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.recyclerview.MyFlowLayoutManager;

import java.util.List;

public class ProductDetailBottomDialogManager extends Dialog {
    private ImageView ivProduct, iv_count_down;
    private TextView tvLeaveNum;
    private EditText et_number;
    private TextView tv_price, tv_product_spec_amount, tv_spec_limit_num, tv_buy_once;
    private RecyclerView flowLayout;
    private BaseActivity mContext;
    private ProductDetailcallBack productDetailcallBack;
    private int flowPos;
    private String spec;
    private ProductNativeDetailEntity goodsDetail;
    private View.OnClickListener onClickListener;

    public ProductDetailBottomDialogManager(@NonNull BaseActivity context,
                                            ProductNativeDetailEntity goodsDetail,
                                            String skuId,
                                            String spec,
                                            int checkPosition,
                                            View.OnClickListener onClickListener,
                                            ProductDetailcallBack productDetailcallBack) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        this.goodsDetail = goodsDetail;
        this.spec = spec;
        this.flowPos = checkPosition;
        this.onClickListener = onClickListener;
        this.productDetailcallBack = productDetailcallBack;
    }

    /**
     * Null until onCreate has bound the views.
     */
    public EditText getTxt_number() {
        return et_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing this flag lets the window interact with the input method, so the quantity field
        // can bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View popupView = View.inflate(mContext, R.layout.pop_fy_product_slt_property, null);
        setContentView(popupView);
        // Only edits window attributes, so it can run before the views below are looked up.
        initView(popupView);
        tv_price = popupView.findViewById(R.id.tv_price);
        tvLeaveNum = popupView.findViewById(R.id.tv_leave_num);
        et_number = popupView.findViewById(R.id.et_number);
        tv_product_spec_amount = popupView.findViewById(R.id.tv_product_spec_amount);
        tv_spec_limit_num = popupView.findViewById(R.id.tv_spec_limit_num);
        tv_buy_once = popupView.findViewById(R.id.tv_buy_once);
        FrameLayout tvReduce = popupView.findViewById(R.id.txt_reduce);
        FrameLayout tvAdd = popupView.findViewById(R.id.txt_add);
        flowLayout = popupView.findViewById(R.id.fl_buy_specs);

        //产品详情主图
        ivProduct = popupView.findViewById(R.id.iv_product);
        iv_count_down = popupView.findViewById(R.id.iv_count_down);
        // Starts disabled because the quantity begins at 1; updateTxtNumber enables it once the
        // count exceeds 1.
        iv_count_down.setEnabled(false);
        ImageView iv_close_product = popupView.findViewById(R.id.iv_close_product);

        // The same listener serves these three controls and later the buy button; when it is null
        // they get no handler here.
        if (onClickListener != null) {
            tvReduce.setOnClickListener(onClickListener);
            tvAdd.setOnClickListener(onClickListener);
            iv_close_product.setOnClickListener(onClickListener);
        }


        // Must run last, because it writes to every view bound above.
        updateSpecPopData(goodsDetail, onClickListener, flowPos);
    }


    // 设置View的高度、居底、全屏
    private void initView(View view) {
        Window win = getWindow();
        // Edits the window's attribute object in place; bottom gravity keeps the content at the
        // bottom edge.
        WindowManager.LayoutParams params = win.getAttributes();
        // Dialog 宽度充满整个屏幕
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Call only after onCreate, since it writes to views bound there; a null goodsDetail returns
     * with nothing changed. Each call resets the quantity to 1 and disables the decrement control.
     * It then sets the price and the buy button's text, colour and click handler from promotion
     * and stock data, and rebuilds the spec list. When getPromotion() is null none of the price or
     * button logic runs, and only the stock name and specs are refreshed.
     */
    public void updateSpecPopData(ProductNativeDetailEntity goodsDetail,
                                  View.OnClickListener onClickListener,
                                  int checkPosition) {
        if (goodsDetail == null) {
            return;
        }
        et_number.setText("1");
        et_number.setSelection("1".length());
        iv_count_down.setEnabled(false);
        flowPos = checkPosition;
        PromotionObjEntity promotion = goodsDetail.getPromotion();
        String stock = goodsDetail.getStock();
        String canBuyNum = goodsDetail.getCan_buy_num();
//        主图
        GlideUtil.loadImgAll(mContext, ivProduct, R.drawable.bg_product_img, goodsDetail.getImg(), true);
        if (promotion != null) {

//            限购信息

            String restriction = promotion.getRestriction();
            // The limit note appears only when the restriction converts to a number above 0; zero
            // hides it.
            if (UIUtil.StringToInt(StrUtil.getMoneyBy(restriction)) > 0) {
                tv_spec_limit_num.setVisibility(View.VISIBLE);
                tv_spec_limit_num.setText("（" + StrUtil.getString(promotion.getLimit_buy_desc()) + "）");
            } else {
                tv_spec_limit_num.setVisibility(View.GONE);
            }

            String status = promotion.getAct_status();
            String isPromotion = promotion.is_promotion();

            // An in-progress activity whose ku_num is at or below 0 is treated as status "4", so
            // it falls into the greyed-out case below. For example, act_status "2" with ku_num "0"
            // gives "4".
            if (TextUtils.equals(status, "2") && UIUtil.StringToInt(promotion.getKu_num()) <= 0) {
                status = "4";
            }

            // Only is_promotion "2" uses promotion prices and the status switch; any other value
            // goes to the stock-based branch further down.
            if (TextUtils.equals(isPromotion, "2")) {
                // When isYr() is true the status is forced to "5" whatever act_status was. The
                // price comes from promotion_price, falling back to cost_price when it is empty.
                if (promotion.isYr()) {
                    status = "5";
                    String promotion_price = promotion.getPromotion_price();
                    String cost_price = promotion.getCost_price();
                    if (StringUtils.isNotEmpty(promotion_price)) {
                        tv_price.setText(StrUtil.cleanEndZero(promotion_price));
                        FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(promotion_price));
                    } else {
                        tv_price.setText(StrUtil.cleanEndZero(cost_price));
                        FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(cost_price));
                    }
                } else {
                    FyUtil.priceText(tv_price, StrUtil.getMoneyByStr(promotion.getPromotion_price()));
                    FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(promotion.getPromotion_price()));
                }

                // This guard keeps a null status out of the switch, where it would throw
                // NullPointerException; an empty status leaves the button as it was.
                if (!TextUtils.isEmpty(status)) {
                    switch (status) {
                        case "1": //即将开始
                        case "3": //已经结束
                        case "4":
                        case "5":
                            // With a spec, the button becomes a grey add-to-cart with no click
                            // handler. Without one, only the text changes to confirm, and the
                            // earlier background and handler stay.
                            if (!TextUtils.isEmpty(spec)) {
                                tv_buy_once.setVisibility(View.VISIBLE);
                                tv_buy_once.setText("加入购物车");
                                et_number.setText("1");
                                et_number.setSelection("1".length());
                                tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_e5e5e5));
                                tv_buy_once.setOnClickListener(null);
                            } else {
                                tv_buy_once.setText("确 定");
                            }
                            break;
                        // Treated as sold out when can_buy_num is at or below 0, whether read
                        // through getMoneyBy or directly; then the button is grey and unclickable.
                        // Otherwise it is orange and gets onClickListener when that is non-null.
                        case "2": //进行中
                            //是否抢光
                            if (UIUtil.StringToInt(StrUtil.getMoneyBy(canBuyNum)) <= 0
                                    || UIUtil.StringToInt(goodsDetail.getCan_buy_num()) <= 0) {

                                if (TextUtils.isEmpty(spec)) {
                                    tv_buy_once.setText("确 定");
                                } else {
                                    tv_buy_once.setText("加入购物车");
                                }
                                et_number.setText("1");
                                et_number.setSelection("1".length());
                                tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_e5e5e5));
                                tv_buy_once.setOnClickListener(null);

                            } else {
                                if (TextUtils.isEmpty(spec)) {
                                    tv_buy_once.setText("确 定");
                                } else {
                                    tv_buy_once.setText("加入购物车");
                                }
                                tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_ffb30f));
                                if (onClickListener != null) {
                                    tv_buy_once.setOnClickListener(onClickListener);
                                }
                            }
                            break;
                        default:
                            // Unknown status codes only drop the click handler; label and colour
                            // stay from before.
                            tv_buy_once.setOnClickListener(null);
                            break;
                    }
                }
            } else {
                // Stock or can_buy_num at or below 0 greys the button and removes its handler. The
                // later label check wins: with no spec, stock "0" and can_buy_num "0" end on "确
                // 定", not "卖光了"; with a spec the same numbers end on "加入购物车".
                if (UIUtil.StringToInt(StrUtil.getMoneyBy(stock)) <= 0
                        || UIUtil.StringToInt(canBuyNum) <= 0) {

                    et_number.setText("1");
                    et_number.setSelection("1".length());

                    if (TextUtils.isEmpty(spec)) {
                        if (UIUtil.StringToInt(StrUtil.getMoneyBy(stock)) <= 0) {
                            tv_buy_once.setText("卖光了");
                        }
                        if (UIUtil.StringToInt(StrUtil.getMoneyBy(canBuyNum)) <= 0) {
                            tv_buy_once.setText("确 定");
                        }

                    } else {
                        if (UIUtil.StringToInt(stock) <= 0) {
                            tv_buy_once.setText("卖光了");
                        }
                        if (UIUtil.StringToInt(StrUtil.getMoneyBy(canBuyNum)) <= 0) {
                            tv_buy_once.setText("加入购物车");
                        }

                    }
                    tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_e5e5e5));
                    tv_buy_once.setOnClickListener(null);
                } else {
                    // Purchasable: an orange button labelled confirm without a spec or add-to-cart
                    // with one; a null listener leaves it unclickable.
                    if (TextUtils.isEmpty(spec)) {
                        tv_buy_once.setText("确 定");
                        tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_ffb30f));
                        if (onClickListener != null) {
                            tv_buy_once.setOnClickListener(onClickListener);
                        } else {
                            tv_buy_once.setOnClickListener(null);
                        }
                    } else {
                        tv_buy_once.setText("加入购物车");
                        tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_ffb30f));
                        if (onClickListener != null) {
                            tv_buy_once.setOnClickListener(onClickListener);
                        } else {
                            tv_buy_once.setOnClickListener(null);
                        }
                    }
                }

                //活动：进行中
                ProductActivityInfo activity_info = goodsDetail.getActivity_info();
                // Outside promotions, an active activity_info overrides sell_price for both the
                // unit price and the total.
                if (activity_info != null && activity_info.isAct()) {

                    FyUtil.priceText(tv_price, StrUtil.getMoneyByStr(activity_info.getProductPrice()));
                    FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(activity_info.getProductPrice()));
                } else {
                    FyUtil.priceText(tv_price, StrUtil.getMoneyByStr(goodsDetail.getSell_price()));
                    FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(goodsDetail.getSell_price()));
                }

            }
        }
//            剩余数量：
        tvLeaveNum.setText(goodsDetail.getStock_name());


        List<SpecsDTO> specs = goodsDetail.getSpecs();
        if (specs != null) {
            // The layout manager and the spacing decoration of 8 are added only on the first call,
            // since adding the decoration on every update would stack the spacing.
            if (flowLayout.getLayoutManager() == null) {
                MyFlowLayoutManager flowLayoutManager = new MyFlowLayoutManager();
                flowLayout.addItemDecoration(new SpaceItemDecoration(8));
                flowLayout.setLayoutManager(flowLayoutManager);
            }


            // A new adapter is built on each call, and its callback writes the tapped index back
            // to flowPos. setClickIndex passes it the current index before it is attached.
            GoodsDetailSpecsApdater adapter = new GoodsDetailSpecsApdater(mContext, specs, productDetailcallBack, flowPos -> this.flowPos = flowPos);
            adapter.setClickIndex(flowPos);
            flowLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the quantity field and recomputes the total as the unit price shown in tv_price times
     * the count. Commas are removed before parsing, so a shown 1,299.50 with count "2" gives
     * 2599.0, which getPrice then formats. The decrement control is enabled only for counts above
     * 1.
     */
    public void updateTxtNumber(String countNumber) {
        et_number.setText(StrUtil.getMoneyBy(countNumber));
        et_number.setSelection(countNumber.length());

        double total = UIUtil.StringToDouble(StrUtil.getMoneyByStr(tv_price.getText().toString().replace(",", ""))) *
                UIUtil.StringToInt(StrUtil.getMoneyBy(countNumber));
        FyUtil.priceTextWithSemicolon(tv_product_spec_amount, UserDataUtils.getPrice(total));

        iv_count_down.setEnabled(StringUtils.toInt(countNumber) > 1);
    }
}
