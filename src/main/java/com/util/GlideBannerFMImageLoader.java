/*
 * Renders banner images for a youth banner view and makes each one open a screen when tapped.
 * displayImage loads a BannerDTO's image through GlideUtil.loadImgAll with a placeholder picked by
 * imageSize. It then attaches a click listener that routes by the loader's type. TYPE_HOME and
 * TYPE_HOME_ACTIVITY branch on the banner's type and relationId codes to open product, zone,
 * category or web screens via ManagerStartAc, while any other type can only open product detail.
 * The listener reads type and store_id when the click happens, so setStore_id changes where
 * banners already on screen lead.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.App;
import com.ManagerStartAc;
import com.event.ChangeTabEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.dto.BannerDTO;
import com.model.goods.ShareDTO;
import com.ui.BargainHomeActivity;
import com.ui.MainFMScreen;
import com.widget.Lg;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerFMImageLoader extends ImageLoader {
    /**
     * Values for type, set by the constructors. A loader built with the no-argument constructor
     * keeps type 0, which matches neither TYPE_HOME nor TYPE_HOME_ACTIVITY, so its clicks take the
     * product-only branch.
     */
    public static final int TYPE_HOME = 0x01;
    public static final int TYPE_HOME_ACTIVITY = 0x02;
    public static final int TYPE_OTHER = 0x03;
    private int type;
    /**
     * Selects the placeholder and error image: 0 is small, 1 (the default) is medium and 2 is big.
     * Any other value keeps pc_banner_bg_error.
     */
    private int imageSize = 1;
    /**
     * Store id handed to product and web screens; in TYPE_HOME_ACTIVITY, product clicks use
     * App.Companion.getStoreId() instead.
     */
    private String store_id;
    /**
     * One instance per loader, consulted on every click with the clicked view's id; a true result
     * drops the click.
     */
    private ClickUtil clickUtil;

    public GlideBannerFMImageLoader() {
        clickUtil = new ClickUtil();
    }

    public GlideBannerFMImageLoader(int isHome) {
        this.type = isHome;
        clickUtil = new ClickUtil();
    }

    public GlideBannerFMImageLoader(int type, String store_id) {
        this.type = type;
        this.store_id = store_id;
        clickUtil = new ClickUtil();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Paths of any other type are ignored: the view gets no image and no click listener.
        if (path instanceof BannerDTO) {
            final BannerDTO model = (BannerDTO) path;
            Lg.e("path:" + GsonUtil.toJson(model));
            // The listener below is attached even when the image string is empty, so a banner
            // without an image can still navigate.
            if (StringUtils.isNotEmpty(model.getImg())) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int banner_error_image = R.mipmap.pc_banner_bg_error;
                // For example, imageSize 2 shows banner_big both while loading and on failure,
                // because loadImgAll uses one resource for both.
                switch (imageSize) {
                    case 0://小图
                        banner_error_image = R.mipmap.banner_samll_default;
                        break;
                    case 1://中等图
                        banner_error_image = R.mipmap.banner_medium_default;
                        break;
                    case 2://大图
                        banner_error_image = R.mipmap.banner_big;
                        break;
                }
                // Passing true keeps the memory and disk caches on; loadImgAll returns without
                // loading when called off the main thread.
                GlideUtil.loadImgAll(context, imageView, banner_error_image, model.getImg(), true);
            }
            // The lambda captures model and reads type and store_id at click time, so a later
            // setStore_id call changes where existing banners lead.
            imageView.setOnClickListener(v -> {
                if (clickUtil.check(v.getId())) return;
                if (type == TYPE_HOME) {
                    // Banner type 2 needs both skuId and skuCode. If either is empty the click
                    // does nothing, since the other branches test for types 3, 4 and 5 only.
                    if (TextUtils.equals(model.getType(), "2")
                            && StringUtils.isNotEmpty(model.getSkuId()) && StringUtils.isNotEmpty(model.getSkuCode())) {//商品
                        // The ShareDTO is turned into JSON with Gson and passed to the product
                        // screen together with skuId and store_id.
                        ShareDTO shareDTO = new ShareDTO(model.getSkuCode(), model.getSkuId(), store_id, model.getImg(), model.getTitle(), "", model.getActivityId(), model.getActivityType());
                        //跳转商品详情
                        if (context instanceof MainFMScreen) {
                            // Both product branches cast context to Activity, so product banners
                            // in TYPE_HOME need an Activity context. Inside MainFMScreen the
                            // back-to-store-home variant is used with an extra argument of 1.
                            ManagerStartAc.toProductDetailBackStoreHome((Activity) context, new Gson().toJson(shareDTO), model.getSkuId(), store_id, 1);
                        } else {
                            ManagerStartAc.toProductDetailForResult((Activity) context, new Gson().toJson(shareDTO), model.getSkuId(), store_id);
                        }
                    } else if (TextUtils.equals(model.getType(), "3")) {//专区
                        // Zone banners use the banner's own store id, not the loader's. For
                        // relations 1, 2 and 4, a value that StringUtils.isEmpty reports as empty
                        // is replaced by "" before the call.
                        String storeIds = model.getStore_id();
                        if (TextUtils.equals(model.getRelationId(), "1")) {//限时购
                            if (StringUtils.isEmpty(storeIds)) storeIds = "";
                            ManagerStartAc.toBuyLimitAc(context, storeIds, true);
                        } else if (TextUtils.equals(model.getRelationId(), "2")) {//圈子
                            if (StringUtils.isEmpty(storeIds)) storeIds = "";
                            ManagerStartAc.toMyFMListAc(context, 3, storeIds, true);
                        } else if (TextUtils.equals(model.getRelationId(), "4")) {//种草
                            if (StringUtils.isEmpty(storeIds)) storeIds = "";
                            ManagerStartAc.toHomeFXActivity(context, storeIds, true);
                        } else if (TextUtils.equals(model.getRelationId(), "3")) {//发现
                            // Relation 3 opens MainFMScreen and then posts ChangeTabEvent(1) on
                            // RxBus, so a subscriber can switch to tab 1.
                            context.startActivity(new Intent(context, MainFMScreen.class));
                            RxBus.getInstance().post(new ChangeTabEvent(1));
                        } else if (TextUtils.equals(model.getRelationId(), "5")) {//商城
                            ManagerStartAc.toProductcategoryAc(context, storeIds, "other", 1);
                        } else if (TextUtils.equals(model.getRelationId(), "7") && StringUtils.isNotEmpty(model.getUrl())) {//第三方跳转
                            ManagerStartAc.toHomeWebview(context, model.getUrl(), model.getPageTitle(), model.getPageDescribe(), storeIds);
                        } else if (TextUtils.equals(model.getRelationId(), "8")) {//砍价
                            context.startActivity(new Intent(context, BargainHomeActivity.class));
                        }
                    } else if (TextUtils.equals(model.getType(), "4")) {//分类
                        // Category banners pass relationId and subtitle to the special-activities
                        // screen.
                        ManagerStartAc.toSpecialActivitiesAc(context, model.getRelationId(), model.getSubtitle());
                    } else if (TextUtils.equals(model.getType(), "5") && StringUtils.isNotEmpty(model.getUrl())) {
                        // Type 5 is a web banner; unlike relation 7 above, it passes the loader's
                        // store_id rather than the banner's.
                        ManagerStartAc.toHomeWebview(context, model.getUrl(), model.getPageTitle(), model.getPageDescribe(), store_id);
                    }
                } else if (type == TYPE_HOME_ACTIVITY) {
                    if (TextUtils.equals(model.getType(), "2")
                            && StringUtils.isNotEmpty(model.getSkuId()) && StringUtils.isNotEmpty(model.getSkuCode())) {//商品
                        // In this mode, product clicks take the store id from
                        // App.Companion.getStoreId() instead of the field, and always use the
                        // for-result product screen.
                        ShareDTO shareDTO = new ShareDTO(model.getSkuCode(), model.getSkuId(), App.Companion.getStoreId(), model.getImg(), model.getTitle(), "", model.getActivityId(), model.getActivityType());
                        ManagerStartAc.toProductDetailForResult((Activity) context, new Gson().toJson(shareDTO), model.getSkuId(), App.Companion.getStoreId());
                    } else if (TextUtils.equals(model.getType(), "3")) {//专区
                        String storeIds = model.getStore_id();

                        if (TextUtils.equals(model.getRelationId(), "1")) {//限时购
                            if (StringUtils.isEmpty(storeIds)) storeIds = "";
                            ManagerStartAc.toBuyLimitAc(context, storeIds, true);
                        } else if (TextUtils.equals(model.getRelationId(), "2")) {//圈子
                            if (StringUtils.isEmpty(storeIds)) storeIds = "";
                            ManagerStartAc.toMyFMListAc(context, 3, storeIds, true);
                        } else if (TextUtils.equals(model.getRelationId(), "4")) {//种草
                            if (StringUtils.isEmpty(storeIds)) storeIds = "";
                            ManagerStartAc.toHomeFXActivity(context, storeIds, true);
                        } else if (TextUtils.equals(model.getRelationId(), "3")) {//发现
                            // This branch differs from TYPE_HOME in three ways. Relation 3 opens
                            // toFmActivity with the banner's store id instead of switching tabs,
                            // relation 5 passes "me" instead of "other", and relation 7 passes the
                            // loader's store_id.
                            ManagerStartAc.toFmActivity(context, storeIds, false);
                        } else if (TextUtils.equals(model.getRelationId(), "5")) {//商城
                            ManagerStartAc.toProductcategoryAc(context, storeIds, "me", 1);
                        } else if (TextUtils.equals(model.getRelationId(), "7") && StringUtils.isNotEmpty(model.getUrl())) {//第三方跳转
                            ManagerStartAc.toHomeWebview(context, model.getUrl(), model.getPageTitle(), model.getPageDescribe(), store_id);
                        } else if (TextUtils.equals(model.getRelationId(), "8")) {//砍价
                            context.startActivity(new Intent(context, BargainHomeActivity.class));
                        }
                    } else if (TextUtils.equals(model.getType(), "4")) {//分类
                        ManagerStartAc.toSpecialActivitiesAc(context, model.getRelationId(), model.getSubtitle());
                    } else if (TextUtils.equals(model.getType(), "5") && StringUtils.isNotEmpty(model.getUrl())) {
                        ManagerStartAc.toHomeWebview(context, model.getUrl(), model.getPageTitle(), model.getPageDescribe(), store_id);
                    }
                } else {
                    // Here the banner's type code is not checked. A click opens product detail
                    // only when skuId, skuCode and the loader's store_id are all non-empty, and no
                    // Activity cast is needed.
                    if (StringUtils.isNotEmpty(model.getSkuId()) && StringUtils.isNotEmpty(model.getSkuCode()) && StringUtils.isNotEmpty(store_id)) {//商品
                        ShareDTO shareDTO = new ShareDTO(model.getSkuCode(), model.getSkuId(), store_id, model.getImg(), model.getTitle(), "", model.getActivityId(), model.getActivityType());
                        ManagerStartAc.toProductDetail(context, new Gson().toJson(shareDTO), model.getSkuId(), store_id);
                    }

                }
            });
        }
    }

    /**
     * Takes effect on the next displayImage call; images already loaded keep their placeholder.
     */
    public void setErrorImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
