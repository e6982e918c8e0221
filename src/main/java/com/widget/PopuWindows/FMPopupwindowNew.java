/*
 * Shows two kinds of product popups through static methods that share static state.
 * showPopupWindows builds a purchase popup, then starts two lookups: one fills isOpenStore, and
 * the other may disable the purchase buttons. When a logged-in user taps the cart or buy button,
 * doInvitationCodeRegister runs first. Depending on its answer and on isOpenStore, it routes to
 * doAddShopCart or payShoppingCart, with the own store or the product's store as the target.
 * showStrategyPopupWindow builds and reuses a full-screen image popup, and MRequestListener
 * resizes that popup's image to the image's aspect ratio.
 */
package com.widget.PopuWindows;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.App;
import com.ManagerStartAc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.model.goods.FMStrategys;
import com.model.goods.ProductYureInfo;
import com.model.order.BuyApiDTO;
import com.model.shop.IsOpenStore;
import com.model.shop.ShopCartPay;
import com.ixsavo.api.home.ProductYureInfoApi;
import com.ixsavo.api.mine.InvitationCodeRegisterApi;
import com.ixsavo.api.store.IsOpenStoreApi;
import com.ixsavo.api.store.ShopCartAddApi;
import com.ixsavo.api.store.ShopCartPayNowApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.ui.BaseActivity;
import com.util.CommonPopupWindow;
import com.util.GlideImageLoaderUtil;
import com.util.GsonUtil;
import com.util.RxBus;
import com.util.StringUtils;
import com.util.UmengEventUtils;
import com.widget.Lg;
import com.widget.Ts;
import com.widget.imageShow.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class FMPopupwindowNew {

    /**
     * Holds only the latest purchase popup; each showPopupWindows call overwrites it, and every
     * dismiss path nulls it.
     */
    private static PopupWindow popupWindow = null;
    /**
     * The strategy popup that showStrategyPopupWindow reuses; the detach listener clears it.
     */
    private static PopupWindow popupWindowd = null;
    private static ImageView ivStrategy;
    private static ImageView ivClose;

    /**
     * Written only by getIsOpenStore's response and read at purchase time; it stays null until
     * that response arrives, or if no request was sent.
     */
    public static IsOpenStore isOpenStore;

    /**
     * The value passed as weight becomes the popup's width and width becomes its height; buyApiDTO
     * supplies the store and sku ids for every request started here.
     */
    public static void showPopupWindows(final int viewType, final BaseActivity mContext, final View view, int weight, int width,
                                        final BuyApiDTO buyApiDTO, final View.OnClickListener onClickListener, final Intent jumpIntent) {
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_fm_by, null);
        final Button btn_fx = (Button) contentView.findViewById(R.id.btn_fx);
        final Button btn_goshopp = (Button) contentView.findViewById(R.id.btn_goshopp);
        final Button btn_buy = (Button) contentView.findViewById(R.id.btn_buy);
        final ImageView img_cclose = (ImageView) contentView.findViewById(R.id.img_cclose);
        // When logged in this button only closes the popup; when logged out it also opens login,
        // passing jumpIntent along.
        btn_fx.setOnClickListener(v -> {
            if (App.Companion.isLogin()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            } else {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ManagerStartAc.toLoginAc(mContext, jumpIntent);
            }
        });

        btn_goshopp.setOnClickListener(v -> {
            if (App.Companion.isLogin()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Type 3 marks the cart path in doInvitationCodeRegister; the caller's listener is
                // then notified with a null view.
                doInvitationCodeRegister(mContext, buyApiDTO, 3, viewType);
                onClickListener.onClick(null);
            } else {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ManagerStartAc.toLoginAc(mContext, jumpIntent);
            }
        });
        btn_buy.setOnClickListener(v -> {
            if (App.Companion.isLogin()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Type 2 marks the buy-now path.
                doInvitationCodeRegister(mContext, buyApiDTO, 2, viewType);
            } else {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ManagerStartAc.toLoginAc(mContext, jumpIntent);
            }
        });
        img_cclose.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        // Focusable, so the popup takes key events and a back press closes it.
        popupWindow = new PopupWindow(contentView, weight, width, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the normal popup handling.
        popupWindow.setTouchInterceptor((v, event) -> false);

        popupWindow.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.popupw_back_radius));

        popupWindow.showAsDropDown(view);

        // Both requests start after the popup is visible, so a fast tap can come before
        // isOpenStore is filled; the non-own-store branch is then used.
        getIsOpenStore(mContext, buyApiDTO);
        queryYrInfo(mContext, buyApiDTO.getStoreId(), buyApiDTO.getSkuId(), btn_goshopp, btn_buy);
    }

    /**
     * The strategy popup is built once per context and reused until it is closed or its screen is
     * finished, which releases it. ivClose and ivStrategy are filled by the builder's view
     * callback. type must be non-null whenever strategys is non-null, because equals is called on
     * it.
     */
    public static PopupWindow showStrategyPopupWindow(
            Context mContext,
            FMStrategys strategys,
            String type) {
        // Rebuilt when none exists or the existing one was built for a different context;
        // otherwise the same window and views are reused.
        if (popupWindowd == null || popupWindowd.getContentView().getContext() != mContext) {
            popupWindowd = new CommonPopupWindow.Builder(mContext)
                    .setOutsideTouchable(true)
                    .setView(R.layout.pop_fy_strategy_detail)
                    .setViewOnclickListener((view, layoutResId) -> {
                        ivClose = (ImageView) view.findViewById(R.id.iv_close_pop);
                        ivStrategy = (PhotoView) view.findViewById(R.id.iv_strategy);
                        ivStrategy.setFocusable(false);
                        ivStrategy.setEnabled(false);
                        // Closing the popup, or finishing the screen under it, detaches it. The
                        // fields are then released, so they never hold a finished screen.
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                if (popupWindowd != null && popupWindowd.getContentView() != v) return; // a later screen's popup stays
                                popupWindowd = null;
                                ivClose = null;
                                ivStrategy = null;
                            }
                        });
                    })
                    .create();
        }
        if (strategys != null) {
            // Images load only when called on the main thread; "zero" loads getZero with a
            // listener that resizes the view, and any other type loads getFull_return_desc.
            if (ivStrategy != null && type.equals("zero") && Looper.myLooper() == Looper.getMainLooper()) {
                Glide
                        .with(mContext)
                        .load(strategys.getZero())
                        .listener(new MRequestListener())
                        .into(ivStrategy);
            } else if (ivStrategy != null && Looper.myLooper() == Looper.getMainLooper()) {
                GlideImageLoaderUtil.loadImage(mContext, strategys.getFull_return_desc(), 0, ivStrategy);
            }
        }
        ivClose.setOnClickListener(view -> {
            if (popupWindowd != null) {
                popupWindowd.dismiss();
            }
        });
        // Setting this listener makes the root clickable, so taps on it are consumed; it dismisses
        // only if the clicked view's id is iv_close_pop.
        popupWindowd.getContentView().setOnClickListener(view -> {
            if (view != null && view.getId() == R.id.iv_close_pop) {
                if (popupWindowd != null) {
                    popupWindowd.dismiss();
                }
            }
        });

        // Not focusable and not outside-touchable, so taps outside do not close it; closing goes
        // through ivClose.
        popupWindowd.setFocusable(false);
        popupWindowd.setOutsideTouchable(false);
        popupWindowd.setTouchable(true);

        popupWindowd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is returned unshown; the caller decides where to show it.
        return popupWindowd;
    }

    /**
     * If the response reports isYr, both purchase buttons are recoloured and disabled, so this
     * only takes effect while the popup is still open.
     */
    private static void queryYrInfo(final BaseActivity mContext, String storeId, String skuId, final Button btn_goshopp, final Button btn_buy) {
        ProductYureInfoApi api = new ProductYureInfoApi(new HttpOnNextListener<ProductYureInfo>() {
            @Override
            public void onNext(ProductYureInfo yureInfo) {
                if (yureInfo != null && yureInfo.isYr()) {
                    btn_goshopp.setBackgroundColor(mContext.getResources().getColor(R.color.color_64c6ab));
                    btn_buy.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffca57));

                    btn_goshopp.setTextColor(mContext.getResources().getColor(R.color.white_30));
                    btn_buy.setTextColor(mContext.getResources().getColor(R.color.white_30));

                    btn_goshopp.setEnabled(false);
                    btn_buy.setEnabled(false);
                }
            }
        }, mContext);
        api.setSkuId(skuId);
        api.setStoreId(storeId);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }


    /**
     * type is 2 for buy now or 3 for cart. If the user has an own open store (is_open_store "1"
     * plus a non-empty own store id), type 3 goes to the cart and any other type goes to payment,
     * both with buyFrom 1. Otherwise only types 2 and 3 act, with buyFrom 2.
     */
    private static void doInvitationCodeRegister(final BaseActivity mContext, final BuyApiDTO buyApiDTO, final int type, final int viewType) {

        InvitationCodeRegisterApi api = new InvitationCodeRegisterApi(new HttpOnNextListener<Boolean>() {

            @Override
            public void onNext(Boolean check) {
                // A true answer sends the user to the superior-binding screen instead of buying.
                if (check != null && check) {
                    ManagerStartAc.toBundingSuperior(mContext);
                } else {//已经绑定上级
                    if (isOpenStore != null && TextUtils.equals(isOpenStore.is_open_store(), "1") && StringUtils.isNotEmpty(isOpenStore.getOneself_store_id())) {
                        int buyType = 2;
                        if (type == 3) {
                            buyType = 1;
                        }
                        if (buyType == 1) {
                            doAddShopCart(mContext, buyApiDTO, viewType, 1);//1- 自营 2非自营
                        } else {
                            payShoppingCart(mContext, buyApiDTO, viewType, 1);
                        }
                    } else {
                        if (type == 2) {//立即购买
                            payShoppingCart(mContext, buyApiDTO, viewType, 2);
                        } else if (type == 3) {//加入购物车
                            doAddShopCart(mContext, buyApiDTO, viewType, 2);
                        }
                    }
                }
            }
        }, mContext);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Adds exactly one unit; buyFrom 1 targets isOpenStore's own store, and any other value
     * targets the product's store.
     */
    private static void doAddShopCart(final BaseActivity mContext, final BuyApiDTO buyApiDTO, final int viewType, final int buyFrom) {
        ShopCartAddApi api = new ShopCartAddApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean yes) {
                // Success records an analytics event and posts UpdateCartNumEvent so cart badges
                // refresh.
                if (yes != null && yes) {
                    UmengEventUtils.uMengAddCartEvent(mContext, viewType);
                    RxBus.getInstance().post(new UpdateCartNumEvent());
                } else {
                    Ts.s("加入购物车失败");
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                // An error carrying code "200" is handled as success, firing the same event and
                // bus post.
                if (TextUtils.equals(exception.getCode(), "200")) {
                    UmengEventUtils.uMengAddCartEvent(mContext, viewType);
                    RxBus.getInstance().post(new UpdateCartNumEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, mContext);

        if (buyFrom == 1) {//自营门店
            api.setStoreId(isOpenStore.getOneself_store_id());
        } else {
            api.setStoreId(buyApiDTO.getStoreId());
        }
        api.setSkuId(buyApiDTO.getSkuId());
        api.setSkuNo(buyApiDTO.getSkuNo());
        api.setCount(1);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        String activityId = buyApiDTO.getActivity_id();
        String activityType = buyApiDTO.getActivity_type();
        // Activity fields are sent only for activity type "1" with a non-empty id; otherwise the
        // item is added at its plain price.
        if (TextUtils.equals("1", activityType) && !TextUtils.isEmpty(activityId)) {
            api.setActivityId(activityId);
            api.setActivityType(activityType);
        }
        HttpManager.getInstance().doHttpDeal(api);
    }

    private static void payShoppingCart(final BaseActivity mContext, final BuyApiDTO buyApiDTO, final int viewType, final int buyFrom) {
        // Saved before the store id may be overwritten below, so every callback can restore it.
        final String originalStoreId = buyApiDTO.getStoreId();
        ShopCartPayNowApi api = new ShopCartPayNowApi(new HttpOnNextListener<ShopCartPay>() {
            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                buyApiDTO.setStoreId(originalStoreId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                buyApiDTO.setStoreId(originalStoreId);
            }

            @Override
            public void onNext(ShopCartPay shopCartPay) {
                // Restored before navigating, so later uses of buyApiDTO see the product's own
                // store.
                buyApiDTO.setStoreId(originalStoreId);
                UmengEventUtils.uMengGoBuyNowEvent(mContext, viewType);
                if (shopCartPay != null) {
                    // The pay response is serialised to JSON and handed to the order-confirmation
                    // screen.
                    String jsonObj = GsonUtil.toJson(shopCartPay);
                    ManagerStartAc.toSureOrder(mContext, jsonObj);
                }
            }
        }, mContext);
        // The list holds the caller's own buyApiDTO instance. With buyFrom 1, setStoreId
        // overwrites its store id with the own store id until the request finishes, when the
        // original id is put back.
        List<BuyApiDTO> list = new ArrayList<>();
        list.add(buyApiDTO);
        for (int i = 0; i < list.size(); i++) {
            if (buyFrom == 1) {
                list.get(i).setStoreId(isOpenStore.getOneself_store_id());
            } else {
                // With buyFrom 2 this sets the store id to its current value, leaving it
                // unchanged.
                list.get(i).setStoreId(buyApiDTO.getStoreId());
            }
        }
        api.setGoodsList(list);

        // The request-level store id follows the same choice as the per-item store id.
        if (buyFrom == 1) {
            api.setStoreId(isOpenStore.getOneself_store_id());
        } else {
            api.setStoreId(buyApiDTO.getStoreId());
        }
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    private static void getIsOpenStore(final Context mContext, final BuyApiDTO buyApiDTO) {
        // Cleared first so a result from an earlier product is never used for this one.
        isOpenStore = null;
        if (App.Companion.isLogin()) {
            String storeId = buyApiDTO.getStoreId();
            // Sends no request when logged out or when the store id is empty; isOpenStore then
            // stays null.
            if (!TextUtils.isEmpty(storeId)) {
                IsOpenStoreApi api = new IsOpenStoreApi(new HttpOnNextListener<IsOpenStore>() {

                    @Override
                    public void onNext(IsOpenStore data) {
                        isOpenStore = data;
                    }

                    @Override
                    public void onCustomError(ApiException exception) {
                        super.onCustomError(exception);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, (RxAppCompatActivity) mContext);
                api.setUsername(App.Companion.getUserName());
                api.setCheckCode(App.Companion.getCheckCode());
                api.setStroreId(storeId);
                api.setSku_id(buyApiDTO.getSkuId());
                HttpManager.getInstance().doHttpDeal(api);
            }
        }
    }

    /**
     * A new instance is created for each "zero" load, so each load resizes the image view once.
     */
    public static class MRequestListener implements RequestListener<String, GlideDrawable> {
        private int iFirst = 0;

        public MRequestListener() {
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false leaves error handling to Glide.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable res, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            Lg.i("height=====" + res.getIntrinsicHeight() + "width====" + res.getIntrinsicWidth());
            // iFirst++ returns 0 only on the first call, so a later resource delivered to the same
            // listener does not resize the view again.
            if (ivStrategy != null && (iFirst++) == 0) {
                // Measured once the popup is laid out: an image from the memory cache comes before
                // that, while getWidth() is still 0.
                ivStrategy.post(() -> {
                    // The popup may have been closed, and its views released, before this ran.
                    if (ivStrategy == null) return;
                    ViewGroup.LayoutParams params = ivStrategy.getLayoutParams();
                    // Example: a 1080px-wide view without padding and a 750x1500 image give scale
                    // 1.44, bh 2160, and a final height of 2160.
                    int bw = ivStrategy.getWidth() - ivStrategy.getPaddingLeft() - ivStrategy.getPaddingRight();
                    float scale =  bw / (float)res.getIntrinsicWidth();
                    int bh = Math.round(res.getIntrinsicHeight() * scale);
                    params.height = ivStrategy.getPaddingTop() + bh + ivStrategy.getPaddingBottom();
                    params.width = bw;
                    ivStrategy.setLayoutParams(params);
                });
            }
            // Returning false lets Glide set the drawable into the view itself.
            return false;
        }
    }
}
