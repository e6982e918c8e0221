/*
 * Renders one home-page sale product into a RecyclerView row: an optional section title, name and
 * short name, current price with an optional original price, a one-image banner, a bought count
 * and a cart button. onBindViewHolder sets the title bar, then initTop fills the product part and
 * installs both click handlers. A banner tap routes to a screen chosen by the entity's type and
 * relation id. Tapping the more icon runs getSkuNum, whose server reply goes to
 * showDialogOrPopWindow, which opens either a spec-selection dialog or the add-to-cart popup built
 * in showSkuDialog.
 */
package com.ui.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Ralbebex.ToFmClickListener;
import com.ManagerStartAc;
import com.event.ChangeTabEvent;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.manager.ProductDialogManager;
import com.model.goods.ProductSkuNumCount;
import com.model.goods.ShareDTO;
import com.model.home.HomeSaleGoodsParentEntity;
import com.model.order.BuyApiDTO;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.ixsavo.api.order.GetProductIdCountApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpJavaManagerWithoutLogin;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BargainHomeActivity;
import com.ui.BaseActivity;
import com.ui.MainFMScreen;
import com.ui.SpecialActivitiesActivity;
import com.ui.adapter.CarsouselGlideImageLoader;
import com.util.DensityUtil;
import com.util.FyUtil;
import com.util.LogUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.PopuWindows.FMPopupwindowNew;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One binder instance serves every row of this entity type, so per-row data is captured in the
 * click lambdas built on each bind, never stored in fields.
 */
public class FmSaleBinderViewBinder extends ItemViewBinder<HomeSaleGoodsParentEntity, FmSaleBinderViewBinder.ViewHolder> {
    /**
     * Used as launch context for every navigation, and checked with instanceof to pick the
     * product-detail variant and whether to finish itself.
     */
    private BaseActivity context;
    private CarsouselGlideImageLoader carsouselGlideImageLoader;
    private ToFmClickListener toFmClickListener;
    /**
     * Selects how relation id 3 navigates, is passed to several start helpers, and picks "other"
     * or "me" for the category screen.
     */
    private boolean isFragmemt;
    /**
     * Only forwarded to the add-to-cart popup.
     */
    private int viewType;

    public FmSaleBinderViewBinder(BaseActivity context, ToFmClickListener listener, boolean isFragmemt, int viewtype) {
        this.context = context;
        this.toFmClickListener = listener;
        this.isFragmemt = isFragmemt;
        this.viewType = viewtype;
        // One loader instance is shared by the banners of all rows this binder binds.
        carsouselGlideImageLoader = new CarsouselGlideImageLoader();
    }

    @NonNull
    @Override
    protected FmSaleBinderViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_fm_sale_binder, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FmSaleBinderViewBinder.ViewHolder viewHolder, @NonNull HomeSaleGoodsParentEntity homeSaleGoodsParentEntity) {
        // The title bar shows only when isShow is exactly "1"; null or any other value hides it,
        // since TextUtils.equals tolerates null.
        boolean isshowTitle = TextUtils.equals(homeSaleGoodsParentEntity.getIsShow(), "1");
        if (isshowTitle) {
            viewHolder.rlTitle.setVisibility(View.VISIBLE);
            String title = homeSaleGoodsParentEntity.getTitle();
            // An empty title is set as "", so the text view never receives null.
            viewHolder.tvTitle.setText(StringUtils.isEmpty(title) ? "" : title);
        } else {
            viewHolder.rlTitle.setVisibility(View.GONE);
        }
        // info is dereferenced in initTop without a null check, so every entity reaching here must
        // carry list data.
        HomeDataListNewEntity info = homeSaleGoodsParentEntity.getHomeDataListEntity();
        initTop(viewHolder, info);
    }

    private void initTop(ViewHolder holder, HomeDataListNewEntity info) {
        //商品名称
        holder.txtShoppTitle.setText(StrUtil.isVoid(info.getProductName()) ? info.getProductName() : "");
        holder.txtShoppTitleSmall.setText(StrUtil.isVoid(info.getShortName()) ? info.getShortName() : "");
        // The activity price applies only when non-empty and not the text "0.00". Example: product
        // "59.00", activity "39.00" gives txtMoney 39.00 and a visible txt_money_sale 59.00;
        // activity "0.00" gives txtMoney 59.00 with txt_money_sale hidden. An empty product price
        // is shown as "0.00".
        final String sell_price = info.getProductPrice();
        final String activity_price = info.getActivityPrice();
        if (!StringUtils.isEmpty(activity_price) && !TextUtils.equals(activity_price, "0.00")) {
            String sell_priceValue = sell_price;
            if (StringUtils.isEmpty(sell_price)) sell_priceValue = "0.00";
            FyUtil.priceSaleText(holder.txt_money_sale, sell_priceValue);
            holder.txt_money_sale.setVisibility(View.VISIBLE);

            String activity_priceValue = activity_price;
            if (StringUtils.isEmpty(activity_price)) activity_priceValue = "0.00";
            FyUtil.priceTextWithSemicolon(holder.txtMoney, activity_priceValue);
        } else {
            String sell_priceValue = sell_price;
            if (StringUtils.isEmpty(sell_price)) sell_priceValue = "0.00";
            FyUtil.priceTextWithSemicolon(holder.txtMoney, sell_priceValue);
            holder.txt_money_sale.setVisibility(View.GONE);
        }

        // The banner is reconfigured on every bind because holders are reused across rows.
        holder.imgShopping.setImageLoader(carsouselGlideImageLoader);//设置图片加载器
        holder.imgShopping.setBannerStyle(1);//设置banner样式
        holder.imgShopping.setBannerAnimation(Transformer.Default);//设置banner样式
        holder.imgShopping.setDelayTime(5000);//设置轮播时间
        holder.imgShopping.setIndicatorGravity(6);//设置指示器位置
        // The list holds exactly one element, the entity's image, so the banner has one page.
        List<String> list = new ArrayList<>();
        list.add(info.getImg());
        if (UIUtil.isListNotEmpty(list)) {
            holder.imgShopping.setImages(list);
            holder.imgShopping.start();
            holder.imgShopping.startAutoPlay();
        }
        // Routing: type "2" opens product detail only when both sku id and sku code are present;
        // type "3" branches on relationId; type "4" opens special activities; type "5" opens the
        // web view when a url exists. Store ids that are empty are passed as "" in several
        // branches.
        holder.imgShopping.setOnBannerListener(position -> {
            String relationId = info.getRelationId();
            String type = info.getType();
            String storeId = info.getStore_id();
            if (TextUtils.equals(type, "2")) {//商品详情
                if (StringUtils.isNotEmpty(info.getSkuId()) && StringUtils.isNotEmpty(info.getSkuCode())) {
                    ShareDTO shareDTO = new ShareDTO(info.getSkuCode(), info.getSkuId(), storeId, info.getImg(), info.getTitle(), "", info.getActivityId(), info.getActivityType());
                    // Inside MainFMScreen the detail screen is opened with its back-to-store-home
                    // variant; any other host uses the for-result variant.
                    if (context instanceof MainFMScreen) {
                        ManagerStartAc.toProductDetailBackStoreHome(context, new Gson().toJson(shareDTO), info.getSkuId(), storeId, 1);
                    } else {
                        ManagerStartAc.toProductDetailForResult(context, new Gson().toJson(shareDTO), info.getSkuId(), storeId);
                    }
                }
            } else if (TextUtils.equals(type, "3")) {//三合一
                if (TextUtils.equals(relationId, "1")) {//限时购
                    ManagerStartAc.toBuyLimitAc(context, StringUtils.isEmpty(storeId) ? "" : storeId, isFragmemt);
                } else if (TextUtils.equals(relationId, "2")) {//会员粉丝
                    ManagerStartAc.toMyFMListAc(context, 3, StringUtils.isEmpty(storeId) ? "" : storeId, isFragmemt);

                } else if (TextUtils.equals(relationId, "4")) {
                    ManagerStartAc.toHomeFXActivity(context, StringUtils.isEmpty(storeId) ? "" : storeId, isFragmemt);
                } else if (TextUtils.equals(relationId, "3")) {
                    // With isFragmemt set, a SpecialActivitiesActivity host is finished first and
                    // a ChangeTabEvent(1) is posted on RxBus; otherwise the listener, if present,
                    // receives the store id.
                    if (isFragmemt) {
                        if (context instanceof SpecialActivitiesActivity) {
                            context.finish();
                        }
                        RxBus.getInstance().post(new ChangeTabEvent(1));
                    } else {
                        if (toFmClickListener != null)
                            toFmClickListener.onClickToFm(StringUtils.isEmpty(storeId) ? "" : storeId);
                    }
                } else if (TextUtils.equals(relationId, "5")) {//商品分类
                    // Unlike the branches above, storeId is passed here unchanged, even when
                    // empty.
                    ManagerStartAc.toProductcategoryAc(context, storeId, isFragmemt ? "other" : "me", 1);
                } else if (TextUtils.equals(relationId, "7")) {//图文详情
                    if (StringUtils.isNotEmpty(info.getUrl()))
                        ManagerStartAc.toHomeWebview(context, info.getUrl(), info.getPageTitle(), info.getPageDescribe(), storeId);
                } else if (TextUtils.equals(relationId, "8")) {

                    // Opens BargainHomeActivity directly, with no store id or extras.
                    context.startActivity(new Intent(context, BargainHomeActivity.class));
                }

            } else if (TextUtils.equals(type, "4")) {//活动
                // For type "4" the relation id is passed as the activity identifier, together with
                // the subtitle.
                ManagerStartAc.toSpecialActivitiesAc(context, info.getRelationId(), info.getSubtitle());
            } else if (TextUtils.equals(type, "5")) {//H5
                if (StringUtils.isNotEmpty(info.getUrl()))
                    ManagerStartAc.toHomeWebview(context, info.getUrl(), info.getPageTitle(), info.getPageDescribe(), storeId);
            }
        });
        // The tap only starts an asynchronous SKU count request; the dialog appears from its
        // callback.
        holder.imgMore.setOnClickListener(v -> {
            getSkuNum(info, holder);
        });
        // The count defaults to "0", so saleNum "12" shows "已购 12 件". It is visible only for type
        // "2" with isShowNumber "1"; the cart bar below needs type "2" with isShow "1".
        String sellNum = info.getSaleNum();
        holder.txtShoppGonum.setText("已购 " + (StringUtils.isEmpty(sellNum) ? "0" : sellNum) + " 件");
        //是否显示已购
        holder.txtShoppGonum.setVisibility(TextUtils.equals("2", info.getType()) && TextUtils.equals("1", info.getIsShowNumber()) ? View.VISIBLE : View.GONE);
        //是否显示购物车信息
        holder.rl_bottem.setVisibility(TextUtils.equals("2", info.getType()) && TextUtils.equals("1", info.getIsShow()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the count request from product code and sku code and sends it through the no-login
     * HTTP manager; each outcome is handled in the listener.
     */
    private void getSkuNum(HomeDataListNewEntity info, ViewHolder holder) {
        //创建对象
        GetProductIdCountApi api = new GetProductIdCountApi(new HttpOnNextListener<ProductSkuNumCount>() {
            @Override
            public void onNext(ProductSkuNumCount result) {
                // Success hands the returned count to the dialog-or-popup decision.
                showDialogOrPopWindow(result, info, holder);
            }

            //自定义错误对象
            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                String message = e.getMessage();
                // Only a custom error carrying exactly this message falls back to the single-SKU
                // popup; other custom errors get only the super handling.
                if (TextUtils.equals(message, "无此商品信息")) {
                    showSkuDialog(info, holder);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport or parsing failures are only logged; no dialog opens.
                LogUtil.e("jy ---- getData  --" + e.getMessage());
                e.printStackTrace();
            }
        }, context);
        //设置参数
        api.setPoroductId(info.getProductCode());
        // Both parameters must be set before doHttpDeal sends the request.
        api.setSkuNo(info.getSkuCode());
        //执行方法
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(api);
    }

    private void showDialogOrPopWindow(ProductSkuNumCount result, HomeDataListNewEntity info, ViewHolder holder) {
        // The count comes back as text and is converted by UIUtil.StringToInt; for example "3"
        // opens the spec-selection dialog while "1" goes straight to the add-to-cart popup.
        String skuNum = result.getSkuNum();
        // 多个规格时弹出规格选择框，否则直接弹出加购窗口
        if (UIUtil.StringToInt(skuNum) > 1) {
            // Unlike the banner path, this ShareDTO carries the short name instead of "".
            ShareDTO shareDTO = new ShareDTO(info.getSkuCode(), info.getSkuId(), info.getStore_id(), info.getImg(), info.getTitle(), info.getShortName(), info.getActivityId(), info.getActivityType());
            ProductDialogManager dialog = new ProductDialogManager(context, new Gson().toJson(shareDTO), info.getStore_id(), info.getSkuId());
            dialog.show();
        } else {
            showSkuDialog(info, holder);
        }
    }

    private void showSkuDialog(HomeDataListNewEntity info, ViewHolder holder) {
        BuyApiDTO skuBean;
        // Quantity is fixed at 1; activity id and type are added only when the activity id is
        // non-empty.
        if (TextUtils.isEmpty(info.getActivityId())) {
            skuBean = new BuyApiDTO(info.getSkuId(), info.getSkuCode(), info.getStore_id(), info.getShortName(), 1);
        } else {
            skuBean = new BuyApiDTO(info.getSkuId(), info.getSkuCode(), info.getStore_id(), info.getShortName(), 1, info.getActivityId(), info.getActivityType());
        }
        // The popup is anchored to the short line and as wide as it; the offset is txtMoney's
        // measured height plus 8dp plus the title's measured height, e.g. 40 + 24 (8dp at density
        // 3) + 50 = 114 px. Its confirm callback posts UpdateCartNumEvent so the cart count
        // refreshes.
        FMPopupwindowNew.showPopupWindows(viewType, context, holder.linesShopName, holder.linesShopName.getWidth(),
                holder.txtMoney.getMeasuredHeight() + DensityUtil.dip2px(context, 8.0F) + holder.txtShoppTitle.getMeasuredHeight(), skuBean, v -> RxBus.getInstance().post(new UpdateCartNumEvent()), null);
    }

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rlTitle;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_fm_sale_binder_more)
        TextView tvMore;
        /**滚动控件*/
        @BindView(R.id.img_shopping)
        Banner imgShopping;
        /**多少人购买商品*/
        @BindView(R.id.txt_shopp_gonum)
        TextView txtShoppGonum;
        /**商品title*/
        @BindView(R.id.txt_shopp_title)
        TextView txtShoppTitle;
        //一小段线
        @BindView(R.id.lines_shop_name)
        View linesShopName;
        /**商品title　小*/
        @BindView(R.id.txt_shopp_title_small)
        TextView txtShoppTitleSmall;
        /**商品当前价格*/
        @BindView(R.id.txt_money)
        TextView txtMoney;
        /**商品原价*/
        @BindView(R.id.txt_money_sale)
        TextView txt_money_sale;

        /**
         * 更多
         */
        @BindView(R.id.img_more)
        ImageView imgMore;
        @BindView(R.id.rl_bottem)
        RelativeLayout rl_bottem;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binding; they are null until this
            // runs, so it must precede any bind call.
            ButterKnife.bind(this, view);
        }
    }
}
