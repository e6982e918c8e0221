/*
 * Shows product-action popups anchored below a view and runs the network calls behind their
 * buttons. After a login check, a button tap calls doInvitationCodeRegister, which asks the server
 * whether the account must still bind a superior. If it need not, type 2 goes on to
 * payShoppingCart and the order confirmation screen, and type 3 goes on to doAddShopCart.
 * showStrategyPopupWindow builds or refreshes a full-screen popup for the rebate-rule image and
 * returns it without showing it. MRequestListener resizes that image's view to keep the picture's
 * aspect ratio.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.model.goods.FMStrategys;
import com.model.GoodsModel;
import com.model.goods.ShareDTO;
import com.model.shop.ShopCartPay;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.util.CommonPopupWindow;
import com.util.FLRetrofitUtil;
import com.util.GlideImageLoaderUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.Ts;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Static helpers for the goods purchase popup and the rebate-rule popup. Both purchase methods
 * store their popup in the same popupWindow field, so showing one drops the reference to any
 * other. The rule popup in popupWindowd is built once per context and then reused until it is
 * closed or its screen is finished.
 */
public class FMPopupwindow {
    /**
     * These are the views of the rule popup. getChildView sets them and the detach listener
     * releases them. MRequestListener reads ivStrategy to resize it.
     */
    private static ImageView ivClose, ivStrategy;
    /**
     * popupWindow holds the latest purchase popup and is set back to null whenever one of its
     * buttons dismisses it. popupWindowd holds the rule popup.
     */
    private static PopupWindow popupWindow = null, popupWindowd = null;

    /**
     * 加入购物车立即购买弹框
     *
     * @param view
     * @param weight
     * @param goodsModel
     */

    public static void showPopupWindow(final Activity activity, View view, int weight, final GoodsModel goodsModel) {
        // The anchor's context inflates the layout and opens the login screen. The activity is
        // used only to start the share screen.
        final Context mContext = view.getContext();
        final View contentView = LayoutInflater.from(mContext).inflate(com.fl.activity.R.layout.popupwindow_fm_by, null);
        Button btn_fx = contentView.findViewById(com.fl.activity.R.id.btn_fx);
        Button btn_goshopp = contentView.findViewById(com.fl.activity.R.id.btn_goshopp);
        Button btn_buy = contentView.findViewById(com.fl.activity.R.id.btn_buy);
        ImageView img_cclose = contentView.findViewById(com.fl.activity.R.id.img_cclose);
        // Sharing turns the goods' sku, store, image, title and search name into JSON for the
        // share screen, then closes the popup. A logged-out user is sent to login instead, and the
        // popup stays open.
        btn_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(),
                            goodsModel.getTitle(), goodsModel.getSearch_name());
                    ManagerStartAc.toCreateFXShareAc(activity, new Gson().toJson(shareDTO));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } else {
                    ManagerStartAc.toLoginAc(mContext);
                }
            }
        });

        //添加购物车
        btn_goshopp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    // This variant leaves the popup open while the superior check and the
                    // add-to-cart request run.
                    doInvitationCodeRegister(mContext, goodsModel, 3);
                } else {
                    ManagerStartAc.toLoginAc(mContext);
                }
            }
        });
        //立即购买
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The field is cleared after dismissing, so the next isShowing check finds no popup.
        img_cclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // The width comes from the caller and the height wraps the content. The final true makes
        // the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(contentView, weight, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无法点击PopupWindow
        popupWindow.setBackgroundDrawable(view.getResources()
                .getDrawable(com.fl.activity.R.drawable.btn_popupw_back_radius));
        // Shows the popup just below the anchor view, aligned to its left edge.
        popupWindow.showAsDropDown(view);
    }

    /**
     * Builds the same layout as showPopupWindow, with two differences: weight is passed as the
     * popup width and width as its height, and the background drawable is different. Here the cart
     * and buy buttons close the popup before their request starts.
     */
    public static void showPopupWindows(final Activity activity, View view, int weight, int width, final GoodsModel goodsModel, final View.OnClickListener onClickListener) {
        final Context mContext = view.getContext();
        final View contentView = LayoutInflater.from(mContext)
                .inflate(com.fl.activity.R.layout.popupwindow_fm_by, null);
        Button btn_fx = contentView.findViewById(com.fl.activity.R.id.btn_fx);
        Button btn_goshopp = contentView.findViewById(com.fl.activity.R.id.btn_goshopp);
        Button btn_buy = contentView.findViewById(com.fl.activity.R.id.btn_buy);
        ImageView img_cclose = contentView.findViewById(com.fl.activity.R.id.img_cclose);
        btn_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(),
                            goodsModel.getTitle(), goodsModel.getSearch_name());
                    ManagerStartAc.toCreateFXShareAc(activity, new Gson().toJson(shareDTO));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } else {
                    ManagerStartAc.toLoginAc(mContext);
                }
            }
        });

        //添加购物车
        btn_goshopp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    // The popup is closed first, so the result toast appears after the popup is
                    // gone.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    doInvitationCodeRegister(mContext, goodsModel, 3);
                    // The caller's listener is called with a null view as soon as the request has
                    // been started, before any result arrives. It must not rely on the view
                    // argument, or on the cart having changed already.
                    onClickListener.onClick(null);
                } else {
                    ManagerStartAc.toLoginAc(mContext);
                }
            }
        });
        //立即购买
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (App.isLogin()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    // Type 2 leads to payShoppingCart once the superior check passes.
                    doInvitationCodeRegister(mContext, goodsModel, 2);
                } else {
                    ManagerStartAc.toLoginAc(mContext);
                }
            }
        });
        img_cclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // The argument order is (content, width, height, focusable). For example, weight 600 and
        // width 400 give a popup 600 wide and 400 tall.
        popupWindow = new PopupWindow(contentView, weight, width, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无法点击PopupWindow
        popupWindow.setBackgroundDrawable(view.getResources()
                .getDrawable(com.fl.activity.R.drawable.popupw_back_radius));
        popupWindow.showAsDropDown(view);
    }

    /**
     * Checks whether the account must first bind a superior before any cart action. The request
     * parameters are filled by UserDataUtils.initrequest_check. The call runs on the io scheduler
     * and its result is handled on the main thread. A result of true opens the binding screen and
     * drops the requested action. A false or null result goes on with type 2 (pay now) or type 3
     * (add to cart). Any other type does nothing, and so does a null HttpResult.
     */
    public static void doInvitationCodeRegister(final Context mContext, final GoodsModel goodsModel, final int type) {
        Map<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(parms);
        FLRetrofitUtil.getRxApiService()
                .doRegisterCode(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<Boolean>>() {

                    @Override
                    public void onSuccess(@NonNull HttpResult<Boolean> t) {
                        // Exceptions and Errors thrown while the result is handled, including by
                        // the screens or requests it starts, are only logged.
                        try {
                            Lg.e("sendsysmsg_onSuccess:" + GsonUtil.toJson(t));
                            if (t != null) {
                                //账号为空没绑定上级
                                if (t.getResult() != null && t.getResult().booleanValue()) {
                                    ManagerStartAc.toBundingSuperior(mContext);
                                } else //账号有关联上级开始购物
                                {
                                    if (type == 2) {
                                        payShoppingCart(mContext, goodsModel);
                                    } else if (type == 3) {
                                        doAddShopCart(mContext, goodsModel);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.e("error:" + e.toString());
                        } catch (Error e) {
                            e.printStackTrace();
                            Lg.e("error:" + e.toString());
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        // On failure only a toast is shown, and no cart action runs.
                        Lg.e("sendsysmsg_onFail:" + e.toString());
                        Ts.s("请求失败");
                    }
                });

    }


    /**
     * Adds the goods to the cart as one unit per call. store_id is sent only when StrUtil.isVoid
     * accepts it, and count is always "1". The result is handled on the main thread and reported
     * with a toast.
     */
    public static void doAddShopCart(Context mContext, GoodsModel goodsModel) {

        Map<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(mContext, parms);

        if (StrUtil.isVoid(goodsModel.store_id)) {
            parms.put("store_id", goodsModel.store_id);
        }
        parms.put("sku_id", goodsModel.sku_id + "");
        parms.put("sku_no", goodsModel.sku_no + "");
        parms.put("count", "1");

        FLRetrofitUtil.getRxApiService()
                .addShopCart(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            // OkHttp's ResponseBody.string() reads and closes the body, so it can
                            // be called only once. The text is kept in resultStr for the log and
                            // the parse.
                            String resultStr = t.string();
                            Lg.e("doAddShopCart_onSuccess:" + resultStr);
                            // The body is parsed only when StrUtil.isVoid accepts it. Otherwise
                            // the failure toast is shown.
                            if (StrUtil.isVoid(resultStr)) {

                                JSONObject jsonObject = new JSONObject(resultStr);
                                // A missing status defaults to "-1". For example, {"status":"0"}
                                // counts as success, while {"status":1} gives "1" and shows the
                                // failure toast. Text that is not valid JSON throws, and the catch
                                // below reports failure.
                                String status = jsonObject.optString("status", "-1");
                                if (status != null && status.equals("0")) {
                                    Ts.s("成功加入购物车+1");
                                } else {
                                    Ts.s("加入购物车失败");
                                }
                            } else {
                                Ts.s("加入购物车失败");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Ts.s("加入购物车失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Ts.s("加入购物车失败");
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("doAddShopCart_onFail:" + e.toString());
                        Ts.s("加入购物车失败");
                    }
                });

    }

    /**
     * Builds a one-item order and requests its payment data, showing a loading dialog until any
     * outcome arrives. The goods parameter is a JSON array holding one object, for example
     * [{"number":"1","sku_id":"12","store_id":"5"}].
     */
    private static void payShoppingCart(final Context mContext, GoodsModel goodsModel) {
        final Dialog dialog = LoadingDialog.dialogShow(mContext);
        HashMap<String, String> params = new HashMap<>();
        UserDataUtils.initrequest_check(mContext, params);
        JSONArray jsonarry = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("number", "1");
            jsonObject.put("sku_id", goodsModel.getSku_id() + "");
            jsonObject.put("store_id", goodsModel.getStore_id() + "");
            jsonarry.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonGoods = jsonarry.toString();
        params.put("goods", jsonGoods);
        // This call uses RetrofitFactory with RequestService and a ResponseObserver, so its
        // outcomes arrive through the three ResponseCallBack methods below.
        RetrofitFactory.create()
                .create(RequestService.class)
                .pay(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<HttpResult<ShopCartPay>>(new ResponseCallBack<HttpResult<ShopCartPay>>() {
                    @Override
                    public void onSuccess(HttpResult<ShopCartPay> result) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //订单支付
                        ShopCartPay object = result.getResult();
                        // The payment result is turned into JSON and passed to the order
                        // confirmation screen.
                        String jsonObj = GsonUtil.toJson(object);
                        ManagerStartAc.toSureOrder(mContext, jsonObj);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors and failures only close the loading dialog; nothing else is
                        // shown.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }));

    }

    /**
     * @Description 返利规则
     */
    public static PopupWindow showStrategyPopupWindow(final Context mContext, FMStrategys strategys, final String type) {
        // The popup, and the views found in getChildView, are created on the first call from each
        // context. Later calls from the same context, while it is up, reuse them and only reload
        // the image and listeners.
        if (popupWindowd == null || popupWindowd.getContentView().getContext() != mContext) {
            popupWindowd = new CommonPopupWindow.Builder(mContext).setOutsideTouchable(true)
                    .setView(com.fl.activity.R.layout.pop_fy_strategy_detail)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(final View view, int layoutResId) {
                            ivClose = view.findViewById(com.fl.activity.R.id.iv_close_pop);
                            ivStrategy = (PhotoView) view.findViewById(com.fl.activity.R.id.iv_strategy);
                            //设置菜单不能获取焦点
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
                        }
                    })
                    .create();
        }
        // With null strategys, a reused popup keeps its last image and a new popup shows none.
        // When strategys is set, type must not be null, because equals is called on it.
        if (strategys != null) {
            // Type "zero" loads getZero() through Glide with MRequestListener, so the view is
            // resized to the picture. Any other type loads getFull_return_desc() through
            // GlideImageLoaderUtil, with no resizing.
            if (ivStrategy != null && type.equals("zero")) {
                Glide.with(mContext).load(strategys.getZero()).listener(new MRequestListener()).into(ivStrategy);
            } else if (ivStrategy != null) {
                GlideImageLoaderUtil.loadImage(mContext, strategys.getFull_return_desc(), 0, ivStrategy);
            }
        }
        // Listeners are set again on every call. Closing dismisses the popup, which releases it, so
        // the next call builds a new one.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowd != null) {
                    popupWindowd.dismiss();
                }
            }
        });
        popupWindowd.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && v.getId() == com.fl.activity.R.id.iv_close_pop) {
                    if (popupWindowd != null) {
                        popupWindowd.dismiss();
                    }
                }
            }
        });
        // The popup is not focusable and outside touches do not close it; this overrides the
        // builder's setOutsideTouchable(true). It closes through the close icon or when its window
        // detaches.
        popupWindowd.setFocusable(false);
        popupWindowd.setOutsideTouchable(false);
        popupWindowd.setTouchable(true);
        // The full-screen size is set again on every call, including for a reused popup.
        popupWindowd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The caller must show the returned popup; this method only builds or refreshes it.
        return popupWindowd;
    }

    /**
     * 请求监听
     * 处理返利规则弹框预览图片的宽高
     */
    public static class MRequestListener implements RequestListener<String, GlideDrawable> {
        /**
         * Counts resource-ready callbacks. Only the first one resizes the view, and
         * showStrategyPopupWindow creates a new listener for each load.
         */
        private int iFirst = 0;

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false lets Glide go on with its own failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            //根据图片的尺寸和imageview的尺寸比例算出缩放倍数，再设置imageview的宽高
            Lg.i("height=====" + resource.getIntrinsicHeight() + "width====" + resource.getIntrinsicWidth());
            // Because of short-circuiting, iFirst is only counted while ivStrategy exists. A
            // callback that arrives after the popup is released therefore leaves the next one free
            // to resize.
            if (ivStrategy != null && iFirst++ == 0) {
                // Measured once the popup is laid out: an image from the memory cache comes before
                // that, while getWidth() is still 0.
                ivStrategy.post(new Runnable() {
                    @Override
                    public void run() {
                        // The popup may have been closed, and its views released, before this ran.
                        if (ivStrategy == null) return;
                        ViewGroup.LayoutParams params = ivStrategy.getLayoutParams();
                        // Example: a view 1080 wide with 20 padding on each side gives bw 1040. An
                        // image 520 by 2000 then gives scale 2.0 and bh 4000, and with top and
                        // bottom padding of 20 the height becomes 4040.
                        int bw = ivStrategy.getWidth() - ivStrategy.getPaddingLeft() - ivStrategy.getPaddingRight();
                        float scale = (float) bw / (float) resource.getIntrinsicWidth();
                        int bh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = ivStrategy.getPaddingTop() + bh + ivStrategy.getPaddingBottom();
                        params.width = bw;
                        ivStrategy.setLayoutParams(params);
                    }
                });
            }
            // Returning false lets Glide still place the drawable into ivStrategy.
            return false;
        }
    }
}
