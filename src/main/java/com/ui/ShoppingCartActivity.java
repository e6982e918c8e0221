/*
 * Shows the cart as an expandable list with one group per store and that store's goods as
 * children, loaded from ShopCartListApi for the optional store_id extra. The adapter calls back
 * into checkGroup, checkChild, doIncrease, doDecrease, doEditCount and childDelete. Each selection
 * change updates the choosed flags and then calls calculate, which rebuilds the totals and
 * payInList from those flags. Quantity changes go to ChangeShopCartApi, and the local count
 * changes only after the server replies. A delete stores its target ids in fields, waits for the
 * popup's confirm, then reloads the list; checkout sends payInList as JSON and opens order
 * confirmation.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.shop.ShopCartGoodsEntity;
import com.model.shop.ShopCartGoodsInfoEntity;
import com.model.shop.ShopCartPay;
import com.model.shop.ShopCartPayIn;
import com.model.shop.ShopCartSotreEntity;
import com.model.shop.ShopCartdetails;
import com.ixsavo.api.login.ChangeShopCartApi;
import com.ixsavo.api.store.ShopCartDelelteApi;
import com.ixsavo.api.store.ShopCartListApi;
import com.ixsavo.api.store.ShopCartSubmitApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.ShopcartAdapter;
import com.ui.fragment.CartCountEditDialogFragment;
import com.util.CommonPopupWindow;
import com.util.GsonUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UmengEventUtils;
import com.util.UserDataUtils;
import com.widget.SwipeExpandableListView;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity implements ShopcartAdapter.CheckInterface,
        ShopcartAdapter.ModifyCountInterface, View.OnClickListener {
    @BindView(R.id.fy_shopping_cart_expandableListView)
    SwipeExpandableListView mExpandListView;
    @BindView(R.id.fy_all_check)
    CheckBox allChekbox;
    @BindView(R.id.fy_tv_all_money)  //购物车总金额
    TextView fyTvAllMoney;
    @BindView(R.id.fy_tv_sku_sum)  //商品总数
    TextView fyTvSkuSum;
    @BindView(R.id.ll_error)
    LinearLayout errorView;

    /**
     * Group list handed to the adapter in initData; loads clear and refill it in place rather than
     * replacing it, so the reference the adapter got stays the one being updated.
     */
    private List<ShopCartSotreEntity> stores = new ArrayList<>();//商家
    /**
     * Flat list of every store's goods, rebuilt on each load alongside children.
     */
    private List<ShopCartGoodsInfoEntity> goods = new ArrayList<>();
    /**
     * Goods grouped by store id; a store id seen twice in one response keeps only the last store's
     * goods list.
     */
    private Map<String, List<ShopCartGoodsInfoEntity>> children = new HashMap<>();//商品
    /**
     * Rebuilt by calculate from the selected goods with a non-"0" count, then serialized by
     * payShoppingCart as the order request.
     */
    private List<ShopCartPayIn> payInList = new ArrayList<>();//去下单list
    private ShopcartAdapter mAdapter;
    /**
     * deleteSkuId, goodsId and deleteStoreId are filled by childDelete before the confirm popup
     * opens, and read when the user confirms in onClick.
     */
    private String deleteSkuId = "";
    private String goodsId = "";
    private static String DELETE = "确定要从购物车里删除？";
    /**
     * ADD and REDUCE are sent as the change type to ChangeShopCartApi and compared again in its
     * reply callback.
     */
    private static String ADD = "add";
    private static String REDUCE = "reduce";
    /**
     * totalPrice, totalCount and invalidCount are only meaningful right after calculate;
     * totalCount counts selected lines, not units.
     */
    private double totalPrice = 0.00;
    private int totalCount = 0;
    private int invalidCount = 0;  //失效的个数
    private CommonPopupWindow popupWindow;
    private TextView tvSure;
    private ImageView ivClose;
    private String deleteStoreId;
    private String storeId;
    /**
     * Count view remembered by doEditCount so that changeProductCount can update it later.
     */
    private TextView txtNumber;

    @Override
    protected boolean checkIntent(Intent mIntent) {
        // Accepts any intent; when store_id is absent, getStringExtra yields null and that is what
        // gets sent as the store id.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_shopping_cart);
        setTitle("购物车");
        storeId = getIntent().getStringExtra("store_id");
        // The reply callback uses mAdapter and mExpandListView, so initData must have created the
        // adapter before the response arrives.
        getShopCartList(storeId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAdapter = new ShopcartAdapter(stores, children, getInstance);
        mExpandListView.setAdapter(mAdapter);

        mAdapter.setCheckInterface(this);//关键步骤1,设置复选框接口
        mAdapter.setModifyCountInterface(this);//关键步骤2,设置数量增减接口
    }


    private void getShopCartList(String storeId) {
        ShopCartListApi commonStoreApi = new
                ShopCartListApi(new HttpOnNextListener<ShopCartdetails>() {
                    @Override
                    public void onNext(ShopCartdetails entity) {
                        // Clearing first matters because this also runs after a delete; without it
                        // the reload would append duplicate stores and goods.
                        if (stores != null) {
                            stores.clear();
                        }
                        if (goods != null) {
                            goods.clear();
                        }
                        if (children != null) {
                            children.clear();
                        }
                        if (entity != null) {
                            List<ShopCartGoodsEntity> goodsEntities = entity.getGoods();
                            // The title count comes from the server's goods_total, not from the
                            // size of the lists built here.
                            setTitle("购物车" + "(" + entity.getGoods_total() + ")");
                            if (UIUtil.isListNotEmpty(goodsEntities)) {
                                for (ShopCartGoodsEntity in : goodsEntities) {
                                    stores.add(in.getStore());
                                }
                                for (int i = 0; i < stores.size(); i++) {
                                    goods.addAll(stores.get(i).getGoods_information());
                                    children.put(stores.get(i).getId(), stores.get(i).getGoods_information());// 将商品数据按照店铺id分类存放
                                }
                                // The adapter is notified before expanding so getGroupCount
                                // already reflects the new stores.
                                mAdapter.notifyDataSetChanged();
                                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                    mExpandListView.expandGroup(i);// 初始化时展开所有分组
                                }
                            } else {
                                // An empty goods list and a null reply both end in the same state:
                                // title count 0, list hidden, error view shown.
                                setTitle("购物车" + "(0)");
                                mAdapter.notifyDataSetChanged();
                                mExpandListView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            setTitle("购物车" + "(0)");
                            mAdapter.notifyDataSetChanged();
                            mExpandListView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                }, getInstance
                );
        commonStoreApi.setStoreId(storeId);
        HttpManager.getInstance().doHttpDeal(commonStoreApi);
    }

    /**
     * 单选框 店铺
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sets every goods item in the tapped store to the new state; the select-all box is then
        // derived from store flags only.
        ShopCartSotreEntity storeBean = stores.get(groupPosition);
        List<ShopCartGoodsInfoEntity> goodsInformationBeen = storeBean.getGoods_information();
        if (goodsInformationBeen != null) {
            for (int i = 0; i < goodsInformationBeen.size(); i++) {
                goodsInformationBeen.get(i).setChoosed(isChecked);
            }
        }
        if (isAllCheck()) {
            allChekbox.setChecked(true);
        } else {
            allChekbox.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * True only when every store flag is set; with no stores it returns true, which is why click
     * guards select-all with a non-empty check.
     */
    private boolean isAllCheck() {
        for (ShopCartSotreEntity group : stores) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allChildSameState = true;
        ShopCartSotreEntity storeBean = stores.get(groupPosition);
        List<ShopCartGoodsInfoEntity> goodsInformationBeen = storeBean.getGoods_information();
        if (goodsInformationBeen != null) {
            for (int i = 0; i < goodsInformationBeen.size(); i++) {
                if (goodsInformationBeen.get(i).isChoosed() != isChecked) {
                    allChildSameState = false;
                    break;
                }
            }
        }
        if (allChildSameState) {
            storeBean.setChoosed(isChecked);
        } else {
            storeBean.setChoosed(false);
        }

        if (isAllCheck()) {
            allChekbox.setChecked(true);
        } else {
            allChekbox.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCartGoodsInfoEntity product = (ShopCartGoodsInfoEntity) mAdapter.getChild(groupPosition, childPosition);
        if (product != null) {
            int currentCount = StringUtils.toInt(product.getCount());
            int canBuyNum = StringUtils.toInt(product.getCan_buy_num());
            int restriction = StringUtils.toInt(product.getRestriction());
            int user_buy_num = StringUtils.toInt(product.getUser_buy_num());
            // Reaching can_buy_num blocks the request. With a per-account restriction the message
            // names it, e.g. restriction 5 and user_buy_num 2 gives "limit 5, already bought 2";
            // otherwise it reports can_buy_num as the per-purchase maximum.
            if (currentCount >= canBuyNum) {
                if (restriction > 0) {
                    if (user_buy_num == 0)
                        Ts.s("商品" + "[" + StrUtil.getString(product.getShort_name()) + "]" + "每个账号限购" + restriction + "件");
                    else
                        Ts.s("商品" + "[" + StrUtil.getString(product.getShort_name()) + "]" + "每个账号限购" + restriction + "件" + "，您已购买" + user_buy_num + "件");

                } else {
                    if (currentCount >= canBuyNum) {
                        Ts.s("一次最多可购买" + canBuyNum + "件");
                    }
                }
            } else {
                // Below the limit, one unit is added through the server; the shown count changes
                // only on success.
                changeShopCarMethod(groupPosition, childPosition, (TextView) showCountView, ADD, 1);
            }
        }
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // No limit check here; changeShopCarMethod itself refuses to reduce an item whose count is
        // 1.
        changeShopCarMethod(groupPosition, childPosition, (TextView) showCountView, REDUCE, 1);
    }

    @Override
    public void childDelete(int groupPosition, int childPosition, int type) {
        ShopCartSotreEntity store = (ShopCartSotreEntity) mAdapter.getGroup(groupPosition);
        final ShopCartGoodsInfoEntity product = (ShopCartGoodsInfoEntity) mAdapter.getChild(groupPosition, childPosition);
        // Only records what to delete; the request is sent from onClick once the popup's confirm
        // view is tapped.
        deleteSkuId = product.getSku_id() + "";
        goodsId = product.getGoods_id();
        deleteStoreId = store.getId();
        showDelete(DELETE);
    }

    @Override
    public void doEditCount(int groupPosition, int childPosition, TextView txtNumber) {
        ShopCartGoodsInfoEntity product = (ShopCartGoodsInfoEntity) mAdapter.getChild(groupPosition, childPosition);
        int currentCount = StringUtils.toInt(product.getCount());
        int canBuyNum = StringUtils.toInt(product.getCan_buy_num());
        int restriction = StringUtils.toInt(product.getRestriction());
        int user_buy_num = StringUtils.toInt(product.getUser_buy_num());
        // The dialog receives the same limits doIncrease checks, plus the current count and the
        // name shown in its messages.
        CartCountEditDialogFragment cartCountEditDialog = CartCountEditDialogFragment.newInstance(groupPosition,
                childPosition, restriction, product.getShort_name(), currentCount, canBuyNum, user_buy_num);
        cartCountEditDialog.show(getFragmentManager(), "CartCountEditDialogFragment");
        this.txtNumber = txtNumber;
    }

    /**
     * 修改购物车商品数量，数量为1时不再减少
     */
    private void changeShopCarMethod(final int groupPosition, final int childPosition, final TextView
            showCountView, final String type, final int updateCount) {
        final ShopCartGoodsInfoEntity product = (ShopCartGoodsInfoEntity) mAdapter.getChild(groupPosition,
                childPosition);
        final ShopCartSotreEntity store = (ShopCartSotreEntity) mAdapter.getGroup(groupPosition);
        // A request is skipped only when reducing an item whose count is exactly 1; every ADD is
        // sent.
        if (Integer.valueOf(product.getCount()) != 1 || !type.equals(REDUCE)) {
            ChangeShopCartApi commonApi = new
                    ChangeShopCartApi(new HttpOnNextListener<String>() {
                        @Override
                        public void onNext(String entity) {
                            // The server call carries a delta, and the local count is adjusted by
                            // that same delta after the reply, e.g. count 3 plus ADD 2 becomes 5.
                            if (type.equals(ADD)) {
                                int currentCount = UIUtil.StringToInt(product.getCount());
                                currentCount += updateCount;
                                updateShowContView(currentCount);
                            } else {
                                int currentCount = UIUtil.StringToInt(product.getCount());
                                // If the item is at 1 when a REDUCE reply arrives, the count is
                                // left as is and only the delete fields are filled; no popup is
                                // opened here.
                                if (currentCount == 1) {
                                    deleteSkuId = StrUtil.isVoid(product.getSku_id()) ? product.getSku_id() : "";
                                    goodsId = product.getGoods_id();
                                    deleteStoreId = store.getId();
                                } else {
                                    currentCount -= updateCount;
                                    updateShowContView(currentCount);
                                }
                            }

                        }

                        // Keeps the entity, the visible count and the totals in step: writes the
                        // new count, refreshes the list, then recalculates.
                        private void updateShowContView(int currentCount) {
                            product.setCount("" + currentCount);
                            showCountView.setText("" + currentCount);
                            mAdapter.notifyDataSetChanged();
                            calculate();
                        }
                    }, this);
            commonApi.setSkuId(product.getSku_id());
            commonApi.setStoreId(String.valueOf(store.getId()));
            // The server receives the amount of change, not the new total.
            commonApi.setCount("" + updateCount);
            commonApi.setType(type);
            commonApi.setActivityId(StrUtil.getString(product.getActivity_id()));
            commonApi.setActivityType(StrUtil.getString(product.getActivity_type()));
            HttpManager.getInstance().doHttpDeal(commonApi);
        }
    }

    private void showDelete(String content) {
        // The popup is built once and reused; tvSure and ivClose are assigned in the builder's
        // view callback, and the listeners are set again on every show.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this).setOutsideTouchable(true)
                    .setView(R.layout.pop_fy_delete_un_zero).setViewOnclickListener((view, layoutResId) -> {
                        tvSure = view.findViewById(R.id.tv_pop_delete);
                        ivClose = view.findViewById(R.id.iv_close_pop);
                    }).create();
        }
        //设置点击事件监听
        tvSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Dims the whole activity window while the popup is up.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
    }


    /**
     * Changes the alpha of the activity's own window attributes, so the whole screen fades, not
     * just one view.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.fy_all_check, R.id.fy_ll_go_order})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fy_all_check:
                //全选
                if (UIUtil.isListNotEmpty(stores)) {
                    // With no stores the box is forced back to unchecked, since isAllCheck would
                    // otherwise treat an empty cart as all selected.
                    doCheckAll();
                } else {
                    allChekbox.setChecked(false);
                }
                break;
            case R.id.fy_ll_go_order:
                //去结算
                if (totalCount == 0 && invalidCount > 0) {
                    Ts.s("商品不存在或已失效");
                } else if (totalCount == 0) {
                    Ts.s("请至少选择一件商品");
                } else {
                    payShoppingCart();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_delete:
                //删除
                totalCount = 0;
                invalidCount = 0;
                totalPrice = 0.00;
                if (UIUtil.isListNotEmpty(payInList)) {
                    payInList.clear();
                }
                StrUtil.priceTextWithSemicolon(fyTvAllMoney, UserDataUtils.getPrice(totalPrice));
                fyTvSkuSum.setText("(" + totalCount + ")");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ShopCartDelelteApi shopCartDelelteApi = new
                        ShopCartDelelteApi(new HttpOnNextListener<String>() {
                            @Override
                            public void onNext(String codeAndMsgModel) {
                                // After a successful delete the select-all box is cleared, the
                                // cart is reloaded for the same store_id, and an
                                // UpdateCartNumEvent is posted on RxBus.
                                allChekbox.setChecked(false);
                                getShopCartList(storeId);
                                RxBus.getInstance().post(new UpdateCartNumEvent());
                            }
                        }, this
                );
                shopCartDelelteApi.setSkuId(deleteSkuId);
                shopCartDelelteApi.setGoodsId(goodsId);
                shopCartDelelteApi.setStoreId(String.valueOf(deleteStoreId));
                HttpManager.getInstance().doHttpDeal(shopCartDelelteApi);
                break;
            case R.id.iv_close_pop:
                //取消
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

        }
    }

    /**
     * 全选
     */
    private void doCheckAll() {
        // Reads the checkbox state the click has already applied and copies it to every store and
        // every goods item.
        for (int i = 0; i < stores.size(); i++) {
            stores.get(i).setChoosed(allChekbox.isChecked());
            ShopCartSotreEntity storeBean = stores.get(i);
            List<ShopCartGoodsInfoEntity> goodsInformationBeen = storeBean.getGoods_information();
            if (goodsInformationBeen != null) {
                for (int j = 0; j < goodsInformationBeen.size(); j++) {
                    goodsInformationBeen.get(j).setChoosed(allChekbox.isChecked());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

    //重新计算选中商品的总金额、数量和下单列表
    private void calculate() {
        // Everything is recomputed from the choosed flags, so callers only need to change flags
        // and then call this.
        totalCount = 0;
        invalidCount = 0;
        totalPrice = 0.00;
        if (UIUtil.isListNotEmpty(payInList)) {
            payInList.clear();
        }
        for (int i = 0; i < stores.size(); i++) {
            ShopCartSotreEntity storeBean = stores.get(i);
            List<ShopCartGoodsInfoEntity> goodsInformationBeen = storeBean.getGoods_information();
            if (goodsInformationBeen != null) {
                for (int j = 0; j < goodsInformationBeen.size(); j++) {
                    ShopCartGoodsInfoEntity goodsInformationBean = goodsInformationBeen.get(j);
                    if (goodsInformationBean.isChoosed()) {
                        // Selected goods with an empty sell_price add nothing to the price and are
                        // counted neither as valid nor as invalid.
                        if (!TextUtils.isEmpty(goodsInformationBean.getSell_price())) {
                            // Adds price times count, e.g. "12.5" with count "2" adds 25.0.
                            totalPrice += Double.valueOf(goodsInformationBean.getSell_price()) *
                                    UIUtil.StringToInt(goodsInformationBean.getCount());//计算总金额
                            String activityId = goodsInformationBean.getActivity_id();
                            String activityType = goodsInformationBean.getActivity_type();
                            // Goods with both an activity id and type use the constructor that
                            // also carries those values; otherwise the three-argument form is
                            // used.
                            if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(activityType)) {
                                // A count of exactly "0" makes the line invalid: it is left out of
                                // payInList and increments invalidCount.
                                if (!TextUtils.equals(goodsInformationBean.getCount(), "0")) {
                                    ShopCartPayIn payIn = new ShopCartPayIn(goodsInformationBean.getSku_id(), goodsInformationBean.getCount(), String.valueOf(storeBean.getId()), activityId, activityType);
                                    payInList.add(payIn);
                                    totalCount++;
                                } else {
                                    invalidCount++;
                                }
                            } else {
                                if (!TextUtils.equals(goodsInformationBean.getCount(), "0")) {
                                    ShopCartPayIn payIn = new ShopCartPayIn(goodsInformationBean.getSku_id(), goodsInformationBean.getCount(), String.valueOf(storeBean.getId()));
                                    payInList.add(payIn);
                                    totalCount++;
                                } else {
                                    invalidCount++;
                                }
                            }

                        }
                    }
                }

                // The labels are written inside the store loop, so the last store with a goods
                // list leaves the final values; if no store has a goods list, the labels keep
                // their previous text.
                StrUtil.priceTextWithSemicolon(fyTvAllMoney, UserDataUtils.getPrice(totalPrice));
                fyTvSkuSum.setText("(" + totalCount + ")");
            }
        }
    }

    private void payShoppingCart() {
        // Does nothing when nothing valid is selected; click also checks totalCount before calling
        // this.
        if (UIUtil.isListNotEmpty(payInList)) {
            ShopCartSubmitApi commonApi = new
                    ShopCartSubmitApi(new HttpOnNextListener<ShopCartPay>() {
                        @Override
                        public void onNext(ShopCartPay entity) {
                            if (entity != null) {
                                //去结算添加友盟事件
                                UmengEventUtils.uMengShopingCartSubmitEvent(ShoppingCartActivity.this);
                                String jsonObj = GsonUtil.toJson(entity);
                                // Hands the server reply, as JSON, to the order confirmation
                                // screen, then closes the cart.
                                ManagerStartAc.toSureOrder(ShoppingCartActivity.this, jsonObj, "1");
                                finish();
                            }
                        }
                    }, getInstance);
            Gson gson = new Gson();
            String payStr = gson.toJson(payInList);
            commonApi.setGoodsStr(payStr);
            // The submit request goes through HttpPHPGFManager, while the other cart calls use
            // HttpManager.
            HttpPHPGFManager.getInstance().doHttpDeal(commonApi);
        }
    }

    /**
     * Turns a new total into a delta for changeShopCarMethod, e.g. count 3 and target 7 sends ADD
     * 4, target 1 sends REDUCE 2, and an equal target sends nothing. It updates the view saved by
     * doEditCount.
     */
    public void changeProductCount(int currentChangeCount, int groupPosition, int childPosition) {
        ShopCartGoodsInfoEntity product = (ShopCartGoodsInfoEntity) mAdapter.getChild(
                groupPosition, childPosition);
        int currentCount = Integer.valueOf(product.getCount());
        int updateCount = currentChangeCount - currentCount;
        if (updateCount > 0) {
            changeShopCarMethod(groupPosition, childPosition, txtNumber, ADD, updateCount);
        } else if (updateCount < 0) {
            updateCount = Math.abs(updateCount);
            changeShopCarMethod(groupPosition, childPosition, txtNumber, REDUCE, updateCount);
        }
    }
}
