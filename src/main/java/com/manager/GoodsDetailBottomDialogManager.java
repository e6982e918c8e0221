/*
 * Bottom sheet dialog for choosing a product's spec and quantity before buying or adding to cart.
 * The constructor only stores the product, chosen spec text, selected position and listeners.
 * onCreate inflates the layout, binds the views and calls updateSpecPopData, which sets the price,
 * limit text, stock text and the buy button's label, colour and click handler from the promotion
 * and stock, then rebuilds the spec list. One caller-supplied click listener serves the minus,
 * plus, close and buy controls, and the public updateTxtNumber lets the owner change quantity and
 * total.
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
import com.model.goods.GoodsDetailEntity;
import com.model.goods.GoodsDetailSpecsEntity;
import com.model.goods.ProductActivityInfo;
import com.model.goods.PromotionObjEntity;
import com.ui.BaseActivity;
import com.ui.adapter.GoodsDetailNewSpecsApdater;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.recyclerview.MyFlowLayoutManager;

import java.util.List;

public class GoodsDetailBottomDialogManager extends Dialog {

	private EditText et_number;

	/**
	 * 弹出规格页面
	 */
	private GoodsDetailEntity goodsDetail;
	private String spec;
	private int flowPos;
	private TextView tv_price;
	private TextView tv_buy_once;
	private View.OnClickListener onClickListener;
	private RecyclerView flowLayout;
	private TextView tvLeaveNum;
	private TextView tv_product_spec_amount;
	private TextView tv_spec_limit_num;
	private BaseActivity mContext;
	private ImageView ivProduct;
	private ImageView iv_count_down;
	private ProductDetailcallBack productDetailcallBack;

	/**
	 * Views are not created until onCreate runs, so getTxt_number returns null and
	 * updateSpecPopData must not be called before onCreate has run.
	 */
	public GoodsDetailBottomDialogManager(@NonNull BaseActivity context, GoodsDetailEntity goodsDetail, String spec,  int checkPosition, View.OnClickListener onClickListener, ProductDetailcallBack productDetailcallBack) {
		super(context, R.style.custom_dialog);
		mContext = context;
		this.goodsDetail = goodsDetail;
		this.spec = spec;
		flowPos = checkPosition;
		this.onClickListener = onClickListener;
		this.productDetailcallBack = productDetailcallBack;

	}

	public EditText getTxt_number() {
		return et_number;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the quantity EditText bring up the soft keyboard
		// inside this dialog.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		View popupView = View.inflate(mContext, R.layout.pop_fy_product_slt_property, null);
		setContentView(popupView);
		initView();

		tv_price = (TextView) popupView.findViewById(R.id.tv_price);
		tvLeaveNum = (TextView) popupView.findViewById(R.id.tv_leave_num);
		et_number = (EditText) popupView.findViewById(R.id.et_number);
		tv_product_spec_amount = (TextView) popupView.findViewById(R.id.tv_product_spec_amount);
		tv_spec_limit_num = (TextView) popupView.findViewById(R.id.tv_spec_limit_num);
		tv_buy_once = (TextView) popupView.findViewById(R.id.tv_buy_once);

		FrameLayout tvReduce = (FrameLayout) popupView.findViewById(R.id.txt_reduce);
		FrameLayout tvAdd = (FrameLayout) popupView.findViewById(R.id.txt_add);
		flowLayout = (RecyclerView) popupView.findViewById(R.id.id_flowlayout);
		ivProduct = (ImageView) popupView.findViewById(R.id.iv_product);
		iv_count_down = (ImageView) popupView.findViewById(R.id.iv_count_down);
		// The minus control starts disabled because the quantity starts at 1; updateTxtNumber
		// enables it once the count exceeds 1.
		iv_count_down.setEnabled(false);
		ImageView iv_close_product = (ImageView) popupView.findViewById(R.id.iv_close_product);

		// Without a listener the minus, plus and close controls stay inert.
		if (onClickListener != null) {
			tvReduce.setOnClickListener(onClickListener);
			tvAdd.setOnClickListener(onClickListener);
			iv_close_product.setOnClickListener(onClickListener);
		}

		// Runs after the views are bound, because it writes to them.
		updateSpecPopData(goodsDetail, onClickListener, flowPos);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	/**
	 * 更新规格弹出框的商品数据
	 *
	 * @param goodsDetail
	 * @param clickIndex
	 * @param onClickListener
	 */
	public void updateSpecPopData(GoodsDetailEntity goodsDetail, View.OnClickListener onClickListener, int clickIndex) {
		// Each refresh resets the quantity to 1 with the cursor after the digit, and stores
		// clickIndex as the selected spec position.
		if (goodsDetail != null) {
			et_number.setText("1");
			et_number.setSelection("1".length());
			flowPos = clickIndex;
			PromotionObjEntity promotion = goodsDetail.getPromotion();//对象
			String stock = goodsDetail.getStock(); // 具体数量
			String canBuyNum = goodsDetail.getCan_buy_num() + "";

			GlideUtil.loadImgAll(mContext, ivProduct, R.drawable.bg_product_img, goodsDetail.getImg(), true);//1:1，传true

			// Price, limit and buy-button state are updated only when a promotion object exists;
			// without one, only the stock text and spec list change.
			if (promotion != null) {
				//显示限购
				String restriction = promotion.getRestriction();
				// The purchase limit text shows only when the restriction parses to a positive
				// number.
				if (UIUtil.StringToInt(StrUtil.getMoneyBy(restriction))>0) {
					tv_spec_limit_num.setVisibility(View.VISIBLE);
					tv_spec_limit_num.setText("（" + StrUtil.getString(promotion.getLimit_buy_desc()) + "）");
				} else {
					tv_spec_limit_num.setVisibility(View.GONE);
				}

				String status = promotion.getAct_status();//活动状态
				String isPromotion = promotion.is_promotion(); // 是否特价商品   2  == 特价商品


				//如果活动结束状态并且活动库存为0，活动此时结束
				if(TextUtils.equals(status,"2")&& UIUtil.StringToInt(promotion.getKu_num())<=0){
					status="4"; // 状态标记为结束 ， 让ui显示结束
				}

				if (TextUtils.equals(isPromotion, "2")) {
					// isYr forces status 5 and shows the promotion price, falling back to the cost
					// price when the promotion price is empty.
					if (promotion.isYr()){
						status = "5";
						String promotion_price = promotion.getPromotion_price();
						String cost_price = promotion.getCost_price();
						if (StringUtils.isNotEmpty(promotion_price)) {
							tv_price.setText(StrUtil.cleanEndZero(promotion_price));
							FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(promotion_price));
						}else {
							tv_price.setText(StrUtil.cleanEndZero(cost_price));
							FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(cost_price));
						}
					}else {
						FyUtil.priceText(tv_price, StrUtil.getMoneyByStr(promotion.getPromotion_price()));
						FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(promotion.getPromotion_price()));
					}
					// Statuses 1, 3, 4 and 5 grey out and disable the button only when a spec text
					// is set; with no spec, only the label becomes 确 定. Status 2 makes the button
					// orange and clickable only when can_buy_num is positive. An empty status
					// leaves the button as it was.
					if (!TextUtils.isEmpty(status)) {
						switch (status) {// 活动 未开始 结束
							case "1":
							case "3":
							case "4":
							case "5":
								//面板状态变为等待购买，但是置灰
								if (!TextUtils.isEmpty(spec)) {
									tv_buy_once.setVisibility(View.VISIBLE);
									tv_buy_once.setText("加入购物车");
									//设置预约数量为1
									et_number.setText("1");
									et_number.setSelection("1".length());
									tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_e5e5e5));
									tv_buy_once.setOnClickListener(null);
								}else {
									tv_buy_once.setText("确 定");
								}
								break;
							case "2":
								if (UIUtil.StringToInt(StrUtil.getMoneyBy(canBuyNum)) > 0 && goodsDetail.getCan_buy_num() > 0) { //购买数量大于0
									if (TextUtils.isEmpty(spec)) {
										tv_buy_once.setText("确 定");
									}else {
										tv_buy_once.setText("加入购物车");
									}

									tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_ffb30f));
									if(onClickListener!=null){
										tv_buy_once.setOnClickListener(onClickListener);
									}

								} else {
									if (TextUtils.isEmpty(spec)) {
										tv_buy_once.setText("确 定");
									}else {
										tv_buy_once.setText("加入购物车");
									}

									//设置预约数量为1
									et_number.setText("1");
									et_number.setSelection("1".length());

									tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_e5e5e5));
									tv_buy_once.setOnClickListener(null);
								}
								break;
							default:
								tv_buy_once.setOnClickListener(null);
								break;
						}
					}

				} else {//原价流程

					//判断库存
					if (UIUtil.StringToInt(StrUtil.getMoneyBy(stock)) > 0 && UIUtil.StringToInt(canBuyNum) > 0) {//规格库存大于0 可以换购
						if (TextUtils.isEmpty(spec)) {
							tv_buy_once.setText("确 定");
							tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_ffb30f));
							if(onClickListener!=null){
								tv_buy_once.setOnClickListener(onClickListener);
							}else {
								tv_buy_once.setOnClickListener(null);
							}

						}else {
							tv_buy_once.setText("加入购物车");
							tv_buy_once.setBackground(ContextCompat.getDrawable(mContext, R.color.color_ffb30f));
							if(onClickListener!=null){
								tv_buy_once.setOnClickListener(onClickListener);
							}else {
								tv_buy_once.setOnClickListener(null);
							}

						}

					} else {//说明内部没有库存
						et_number.setText("1");
						et_number.setSelection("1".length());
						// Later checks overwrite earlier labels. With no spec, stock "0" and
						// can_buy_num 0, the label ends as 确 定; with a spec, the same numbers end
						// as 加入购物车.
						if (TextUtils.isEmpty(spec)) {//说明没有选规格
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
					}
					ProductActivityInfo activity_info = goodsDetail.getActivity_info();
					// An active activity_info price takes precedence over the sell price for both
					// the unit and total display.
					if (activity_info != null && activity_info.isAct()) {
						FyUtil.priceText(tv_price, StrUtil.getMoneyByStr(activity_info.getProductPrice()));
						FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(activity_info.getProductPrice()));

					} else {
						FyUtil.priceText(tv_price, StrUtil.getMoneyByStr(goodsDetail.getSell_price()));
						FyUtil.priceTextWithSemicolon(tv_product_spec_amount, StrUtil.getMoneyByStr(goodsDetail.getSell_price()));

					}
				}

			}
			tvLeaveNum.setText(goodsDetail.getStock_name());
			List<GoodsDetailSpecsEntity> specs = goodsDetail.getSpecs();

			if (specs != null) {
				// The layout manager and spacing decoration are added only on the first call, so
				// repeated refreshes don't stack decorations; the adapter is replaced each time.
				if (flowLayout.getLayoutManager()==null) {
					MyFlowLayoutManager flowLayoutManager = new MyFlowLayoutManager();

					//更改排版的位置
					flowLayout.addItemDecoration(new SpaceItemDecoration(8));
					flowLayout.setLayoutManager(flowLayoutManager);
				}

				// The adapter's selection callback writes back to flowPos, so the field tracks the
				// user's latest spec choice.
				GoodsDetailNewSpecsApdater adapter = new GoodsDetailNewSpecsApdater(mContext, specs, productDetailcallBack, flowPos -> this.flowPos = flowPos);
				adapter.setClickIndex(clickIndex);
				flowLayout.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 修改文本和价格
	 */
	public void updateTxtNumber(String countNumber) {
		et_number.setText(StrUtil.getMoneyBy(countNumber));
		et_number.setSelection(countNumber.length());
		// The total is the unit price read back from tv_price times the quantity. Commas are
		// stripped first, so "1,200" is parsed as "1200". The result is formatted by
		// UserDataUtils.getPrice.
		double total = UIUtil.StringToDouble(StrUtil.getMoneyByStr(tv_price.getText().toString().replace(",", ""))) * UIUtil.StringToInt(StrUtil.getMoneyBy(countNumber));

		FyUtil.priceTextWithSemicolon(tv_product_spec_amount, UserDataUtils.getPrice(total));
		// Minus is enabled only for quantities above 1, so a count of 1 cannot be decreased from
		// this control.
		iv_count_down.setEnabled(StringUtils.toInt(countNumber) > 1);
	}

}
