/*
 * Shows a bottom popup of share targets for a coupon and dims the host activity while it is open.
 * On a tap it asks the coupon server to issue a share link, then hands the title, text, image and
 * URL to ShareUtil or copies the URL to the clipboard. showShares builds the popup, and each
 * button records shareType, closes the popup and calls doShareContent. The SendCouponApi reply
 * fills shareUrlStr, img, shareTitleStr and shareContentStr; with isQuest false it goes on to
 * doResultShareContent, which reports the coupon code and dispatches on shareType, and with
 * isQuest true it fetches a URL through ShareUrlApi instead. A status "1" reply shows a blocking
 * notice and then calls OnCouponFaildListener.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.App;
import com.fl.activity.R;
import com.model.coupon.CouponSendEntity;
import com.model.coupon.MyCouponSendEntity;
import com.model.goods.ShareDTO;
import com.ixsavo.api.coupon.SendCouponApi;
import com.ixsavo.api.coupon.SendCouponCallBackApi;
import com.ixsavo.api.home.ShareUrlApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.util.ClipboardUtil;
import com.util.GlideUtil;
import com.util.ShareUtil;
import com.util.StrUtil;
import com.widget.Dialog.MyCustomDialog;
import com.widget.Lg;
import com.widget.Ts;

/**
 *  分享优惠券
 */
public class ShareCouponWin {

    /**
     * Reread from the activity window before each alpha change, so the window's other attributes
     * are written back unchanged.
     */
    private WindowManager.LayoutParams params;
    private Basewindow popupWindow = null;

    /**
     * Replaced by the coupon server's URL in doShareContent and, when isQuest is true, replaced
     * again by getShareUrl.
     */
    private String shareUrlStr = "";
    private String shareQRCodeStr = "";
    private String shareTitleStr = "示例商城";
    private String img = "";
    private String shareContentStr = "";
    private String storeidStr;
    /**
     * Set by the button just tapped and read later in the asynchronous reply. The buttons set 1
     * (WeChat friend), 2 (WeChat moments), 3 (QQ), 5 (Sina Weibo) and 7 (copy link);
     * doResultShareContent also handles 4 and 6.
     */
    private int shareType = 0;
    /**
     * Passed unchanged into each SendCouponApi request.
     */
    private String productId, skuId,skuNo,amount;

    private ShareDTO shareDTO;

    /**
     * Starts as true and no constructor changes it, so setQuest(false) must run before the reply
     * arrives for the coupon code to be reported and the share to be handed off.
     */
    private boolean isQuest = true;
    private UMShareListener umShareListener = null;
    private BaseActivity mContext;
    /**
     * Must be non-null. doShareContent reads its ids and amount to build the request, and its url,
     * amount, product name and search name to build the share text.
     */
    private MyCouponSendEntity mMyCouponSendEntity;

    /**
     * Only stores the product and SKU identifiers, the amount and the coupon; nothing is shown or
     * requested until showShares.
     */
    public ShareCouponWin(BaseActivity mContext, String productId, String skuId,String skuNo,String amount, MyCouponSendEntity coupon) {
        this.mContext = mContext;
        this.productId = productId;
        this.skuId = skuId;
        this.skuNo = skuNo;
        this.amount = amount;
        mMyCouponSendEntity = coupon;
    }

    /**
     * Builds a new popup on every call, replacing popupWindow, and shows it at the bottom centre
     * of rootView's window. The activity is dimmed to alpha 0.7 while it is open, and every close
     * path restores alpha 1.
     */
    private void showShare(View rootView, boolean isQuest) {
        this.isQuest = isQuest;
        final Activity activity = mContext;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popuwindow_share_coupon, null);
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width
        // and is as tall as its content.
        popupWindow = new Basewindow(contentView, -1, -2, true);
        popupWindow.setTouchable(true);
        // Restores full brightness however the popup closes, including closes that do not go
        // through the buttons below.
        popupWindow.setOnDismissListener(() -> {
            params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });

        // 确定
        contentView.findViewById(R.id.btn_ensure).setOnClickListener(
                v -> {
                    // The ensure button only closes the popup; no request is made.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        params = activity.getWindow().getAttributes();
                        params.alpha = 1f;
                        activity.getWindow().setAttributes(params);
                    }
                });
        //微信好友分享
        contentView.findViewById(R.id.ll_share_wx_a).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            // The type is stored before the request is sent, so the asynchronous reply knows which
            // target gets the content.
            shareType = 1;
            doShareContent();
        });
        //微信朋友圈分享
        contentView.findViewById(R.id.ll_share_wx_group).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            // Moments shares get content without the search name; see doShareContent.
            shareType = 2;
            doShareContent();
        });
        //新浪微博
        contentView.findViewById(R.id.ll_share_sina).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 5;
            doShareContent();
        });
        //QQ
        contentView.findViewById(R.id.ll_share_qq).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 3;
            doShareContent();
        });
        //复制链接
        contentView.findViewById(R.id.ll_share_copy_url).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            // Copy link also goes through the coupon request, so the copied URL is the one the
            // server issues for this coupon.
            shareType = 7;
            doShareContent();
        });
        popupWindow.setBackgroundDrawable(rootView.getResources().getDrawable(R.drawable.nullpic));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = activity.getWindow().getAttributes();
        // Dims the host window behind the popup; the dismiss listener and the button handlers undo
        // this.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 分享页面的入口
     *
     * @param rootView
     */
    public void showShares(View rootView) {
        // Passes the current isQuest, so a setQuest call made beforehand decides which branch the
        // reply takes.
        showShare(rootView, isQuest);
    }

    /**
     *  保存二维码
     * @param mContext
     */
    private void showWin(Activity mContext) {
        // Shows the image at shareQRCodeStr in a dialog after closing the popup. This is reached
        // for shareType 6, and both the close icon and the ensure button only dismiss the dialog.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_sava_picture, null);
        ImageView img_qrcode = (ImageView) contentView.findViewById(R.id.img_qrcode);
        GlideUtil.loadImgAll(mContext, img_qrcode, R.drawable.nullpic, shareQRCodeStr, false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        AlertDialog builderDialog = new AlertDialog.Builder(mContext, R.style.mystyle).setView(contentView).setIcon(R.drawable.nullpic).create();
        builderDialog.show();
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_ensure).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
        });
    }

    /**
     *  获取分享链接
     * @param mContext
     */
    private void getShareUrl(final BaseActivity mContext) {
        // Stores the returned URL and does nothing else; no share is started here.
        ShareUrlApi api = new ShareUrlApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                shareUrlStr = s;
            }
        }, mContext);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     *  分享
     */
    private void doShareContent () {
        // Issues the coupon for this product and SKU. The reply arrives later on this listener,
        // after the popup has already closed.
        SendCouponApi api = new SendCouponApi(new HttpOnNextListener<CouponSendEntity>() {
            @Override
            public void onNext(CouponSendEntity couponSend) {
                // A null reply, a null status or any status other than "0" or "1" ends here with
                // nothing shown.
                if (couponSend != null && couponSend.getStatus() != null) {
                    switch (couponSend.getStatus()) {
                        case "0":
                            // The issued coupon's URL becomes the share link, and the image comes
                            // from the coupon entity given to the constructor.
                            shareUrlStr = couponSend.getUrl();
                            setImg(mMyCouponSendEntity.getUrl());
                            // The title is "【" + the amount through subZeroAndDot + "元代金券】" + the
                            // product name; for example, amount "5" and product "Tea" give
                            // "【5元代金券】Tea".
                            setShareTitleStr("【" + StrUtil.subZeroAndDot(mMyCouponSendEntity.getCouponAmount()) + "元代金券】" + mMyCouponSendEntity.getProductName());
                            // For moments (2) the content is only the "点击领取" line; for other
                            // targets the search name comes on the line before it.
                            if (shareType == 2) {
                                setShareContentStr("\n点击领取");
                            } else {
                                setShareContentStr(mMyCouponSendEntity.getSearchName() + "\n点击领取");
                            }

                            // When true, fetches a URL into shareUrlStr, replacing the one just
                            // set, and stops there. When false, reports the coupon code and hands
                            // off the share.
                            if (isQuest) {
                                getShareUrl(mContext);
                            } else {
                                doResultShareContent(couponSend.getCouponsCode());
                            }

                            break;
                        case "1":
                            // Status "1" shows a one-button notice that cannot be closed by
                            // tapping outside or by pressing back. The user must press its button,
                            // which closes the notice and calls onCouponFaildListener when one is
                            // set.
                            MyCustomDialog dialog = new MyCustomDialog(mContext);
                            dialog.setTitleText("提示");
                            dialog.setContentText("该优惠券已停止发放");
                            dialog.setPositiveButtonText("确定");
                            dialog.setPositiveClick(v -> {
                                dialog.dismiss();
                                if (null != onCouponFaildListener) {
                                    onCouponFaildListener.onFail();
                                }
                            });
                            AlertDialog alertDialog = dialog.showOneButtonView();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                            break;
                    }
                }
            }
        }, mContext);

        api.setProductId(productId);
        api.setSkuId(skuId);
        api.setSkuNo(skuNo);
        api.setAmount(amount);
        // The user id comes from the app-wide user name, not from the coupon entity.
        api.setUserId(App.Companion.getUserName());
        api.setCouponAmount(mMyCouponSendEntity.getCouponAmount());
        api.setGoodsCouponsId(mMyCouponSendEntity.getGoodsCouponsId());
        api.setGoodsSkuCouponsId(mMyCouponSendEntity.getGoodsSkuCouponsId());
        api.setCouponName(mMyCouponSendEntity.getCouponName());
        // Sent through HttpRedEnvelopeJavaManager, while getShareUrl uses HttpManager.
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api);
    }

    /**
     *  上报已发送的优惠券码
     * @param couponsCode
     */
    private void sendCouponCallBack(String couponsCode) {
        // Reports the issued coupon code; the reply body is ignored.
        SendCouponCallBackApi api = new SendCouponCallBackApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {

            }
        }, mContext);
        api.setCouponsCode(couponsCode);
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api);
    }

    /**
     *  分享内容
     */
    private void doResultShareContent(String couponsCode) {
        Lg.e(""+shareUrlStr);
        // The code is reported before the share is handed off, so it is reported whether or not
        // the user completes the share.
        sendCouponCallBack(couponsCode);
        // A shareType outside 1 to 7 leads to nothing beyond the report above.
        switch (shareType) {
            case 1: // 微信分享
                ShareUtil.shareWXF(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 2: // 微信朋友圈分享
                ShareUtil.shareWXFGroup(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr, true);
                break;
            case 3: // QQ分享
                ShareUtil.shareQQF(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 4: // QQ空间
                ShareUtil.shareQZONE(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 5: // 新浪分享
                ShareUtil.shareSina(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 6: // 二维码截图保存
                showWin(mContext);
                break;
            case 7: // 复制链接
                // Copies through the application context; unlike the other cases, no
                // UMShareListener callback runs here.
                ClipboardUtil.copy(shareUrlStr, mContext.getApplicationContext());
                Ts.s("复制成功");
                break;
        }
    }

    public String getShareUrlStr() {
        return shareUrlStr;
    }

    public void setShareUrlStr(String shareUrlStr) {
        this.shareUrlStr = shareUrlStr;
    }

    public String getShareQRCodeStr() {
        return shareQRCodeStr;
    }

    public void setShareQRCodeStr(String shareQRCodeStr) {
        this.shareQRCodeStr = shareQRCodeStr;
    }

    public String getShareTitleStr() {
        return shareTitleStr;
    }

    public void setShareTitleStr(String shareTitleStr) {
        this.shareTitleStr = shareTitleStr;
    }

    public String getShareContentStr() {
        return shareContentStr;
    }

    public void setShareContentStr(String shareContentStr) {
        this.shareContentStr = shareContentStr;
    }

    public String getStoreidStr() {
        return storeidStr;
    }

    public void setStoreidStr(String storeidStr) {
        this.storeidStr = storeidStr;
    }

    public boolean isQuest() {
        return isQuest;
    }

    public void setQuest(boolean quest) {
        isQuest = quest;
    }

    public ShareDTO getShareDTO() {
        return shareDTO;
    }

    public void setShareDTO(ShareDTO shareDTO) {
        this.shareDTO = shareDTO;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public UMShareListener getUmShareListener() {
        return umShareListener;
    }

    /**
     * Passed to each ShareUtil call as it is, so null is passed on when no listener is set.
     */
    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }

    /**
     * Called only after the user presses the button on the "stopped issuing" notice, and skipped
     * when null.
     */
    private OnCouponFaildListener onCouponFaildListener;
    /**
     * 优惠券失效监听
    */
    public interface OnCouponFaildListener {
        void onFail();
    };

    public void setOnCouponFaildListener(OnCouponFaildListener onListener) {
        this.onCouponFaildListener = onListener;
    }
}
