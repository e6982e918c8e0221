/*
 * Shows a share panel at the bottom of the screen, dims the host activity, and sends the chosen
 * target to a social share, a QR-code dialog or the clipboard. showShare inflates the panel,
 * stores the caller's flags and wires each button to set shareType. doShareContent then either
 * fetches a fresh link through ShareUrlApi or goes straight to doResultShareContent, which
 * switches on shareType. The QR button instead opens the store's QR dialog when showType is 1;
 * otherwise it fetches an image through ShareImgApi, whose reply reaches doResultShareContent with
 * type 6 and opens showWin. The open panel is held in a static field that every instance shares.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fl.activity.R;
import com.model.mine.CloudSharePictureEntity;
import com.model.threeEightFour.SpecialtyStoreInfoEntity;
import com.ixsavo.api.home.ShareImgApi;
import com.ixsavo.api.home.ShareUrlApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.ClipboardUtil;
import com.util.DialogUtils;
import com.util.GlideUtil;
import com.util.ShareUtil;
import com.util.StringUtils;
import com.widget.Ts;

public class ShareAllWin {

    private BaseActivity mContext;
    private String shareUrlStr = "";
    private String shareQRCodeStr = "";
    private String shareTitleStr = "优享";
    private String imageUrl;
    private String shareContentStr = "";
    /**
     * Each button handler sets this before dispatching, and doResultShareContent reads it later,
     * possibly only after a network reply arrives; a second click before that reply changes which
     * target the reply is sent to.
     */
    private int shareType = 0;//0不分享 1X微信 2X朋友圈 3X QQ好友 4X QQ空间群组 5X 新浪微博 6 二维码 7 复制
    private View rootView = null;
    /**
     * When true, each share click first replaces shareUrlStr with the link returned by
     * ShareUrlApi; when false, the URL from the constructor or setter is used as is. The QR button
     * never reads it.
     */
    private boolean isQuest = true;//默认都是请求地址 根据是否来决定二次请求地址


    /**
     * Window attributes of the host activity, read again before each alpha change so the change is
     * applied to the current attributes.
     */
    private WindowManager.LayoutParams params;
    /**
     * Static, so it holds the panel most recently shown by any instance; handlers null-check it
     * because a dismiss listener may already have cleared it.
     */
    private static Basewindow popupWindow = null;
    /**
     * Only the value 1 changes behaviour: it selects the layout without the QQ-zone entry and
     * routes the QR button to the store dialog. It must be set before showShare, because the
     * layout is chosen there.
     */
    private int showType;//0 全部 1 自己小店
    /**
     * Read only when showType is 1; if it is null, the QR button just closes the panel.
     */
    private SpecialtyStoreInfoEntity storeINFO;
    /**
     * Passed only to the WeChat-moments share (type 2).
     */
    private boolean isSendCoupon = false;// 判断是否是优惠卷分享
    /**
     * All four callbacks are empty, so share start, result, error and cancel produce no reaction
     * here.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Leaves imageUrl null, so doResultShareContent passes an empty string as the image unless
     * setImageUrl is called.
     */
    public ShareAllWin(BaseActivity mContext, String shareUrlStr) {
        this.mContext = mContext;
        this.shareUrlStr = shareUrlStr;
    }


    public ShareAllWin(BaseActivity mContext, String shareUrlStr, String imageUrl, String shareContentStr) {
        this.mContext = mContext;
        this.shareUrlStr = shareUrlStr;
        this.imageUrl = imageUrl;
        this.shareContentStr = shareContentStr;
    }


    /**
     * Delegates with isQuest true, so every share click on this panel fetches the link before
     * sharing.
     */
    public void showShare(View rootView, boolean isSendCoupon) {
        showShare(rootView, true, isSendCoupon);
    }


    /**
     * The flags are stored before the panel is built, because the button handlers and
     * doShareContent read these fields when clicked, not the parameters.
     */
    public void showShare(View rootView, boolean isQuest, boolean isSendCoupon) {
        this.isQuest = isQuest;
        this.rootView = rootView;
        this.isSendCoupon = isSendCoupon;
        final Activity activity = mContext;
        Context mContexts = rootView.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContexts);
        // showType is read once here; changing it after the panel is shown does not swap the
        // layout.
        View contentView = inflater.inflate(showType == 1 ? R.layout.popuwindow_share_public_all_wothout_qqzone : R.layout.popuwindow_share_public_all, null);
        popupWindow = new Basewindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Compares content views so that dismissing an older panel does not clear the static field
        // when a newer panel has replaced it.
        popupWindow.setOnDismissListener(() -> {
            //恢复背景透明度
            params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
            if (popupWindow != null && popupWindow.getContentView() == contentView) {
                popupWindow = null;
            }
        });
        //确认
        contentView.findViewById(R.id.btn_ensure).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        //微信好友
        contentView.findViewById(R.id.ll_share_wx_a).setOnClickListener(v -> {
            // Every share handler follows this order: close the panel and undim, record the target
            // in shareType, then dispatch.
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 1;
            doShareContent();
        });

        //微信朋友圈
        contentView.findViewById(R.id.ll_share_wx_group).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 2;
            doShareContent();
        });

        contentView.findViewById(R.id.ll_share_qq_friend).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 3;
            doShareContent();
        });

        contentView.findViewById(R.id.ll_share_qq_group).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 4;
            doShareContent();
        });
        contentView.findViewById(R.id.ll_share_sina_group).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 5;
            doShareContent();
        });

        //分享二维码
        contentView.findViewById(R.id.ll_share_qr).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 6;
            // The store path builds its dialog from storeINFO alone and makes no request.
            if (showType == 1) {
                if (storeINFO != null) {
                    DialogUtils.shopSpecialtyHomeShareQRcode((BaseActivity) activity, storeINFO.getStore_name(),
                            storeINFO.getLogopath(), storeINFO.getQr_code(), storeINFO.getQrcode_desc());
                }
            } else {
                // The reply sets shareQRCodeStr, then goes through doResultShareContent with
                // shareType 6 into showWin.
                getShareQrImg();
            }
        });

        //复制
        contentView.findViewById(R.id.ll_share_copy_url).setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
            shareType = 7;
            doShareContent();
        });
        popupWindow.setBackgroundDrawable(rootView.getResources().getDrawable(R.drawable.nullpic));
        // Anchored at the bottom centre of the window holding rootView, with no offset.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //背景变暗
        params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Loads the QR image into a dialog and closes the share panel if it is still open. Close only
     * dismisses the dialog; confirm dismisses it and saves the image.
     */
    private void showWin(final Activity mContext) {
        //保存到本地
        View contentViews = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_sava_picture, null);
        ImageView img_qrcode = (ImageView) contentViews.findViewById(R.id.img_qrcode);
        // shareQRCodeStr was set by getShareQrImg just before this runs.
        GlideUtil.loadImgAll(mContext, img_qrcode, R.drawable.nullpic, shareQRCodeStr, false);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        final AlertDialog builderDialog = new AlertDialog.Builder(mContext, R.style.mystyle)
                .setView(contentViews)
                .setIcon(R.drawable.nullpic)
                .create();
        builderDialog.show();
        contentViews.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
        });
        contentViews.findViewById(R.id.btn_ensure).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
            //保存文件到本地
            GlideUtil.savePicture(mContext, "qrcode_" + System.currentTimeMillis() + ".png", shareQRCodeStr, null);
        });
    }


    //获取链接
    private void getShareUrl(BaseActivity mContext) {
        // On success the fetched link overwrites shareUrlStr, so later calls with isQuest false
        // reuse it.
        ShareUrlApi api = new ShareUrlApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String str) {
                shareUrlStr = str;
                doResultShareContent();
            }
        }, mContext);
        HttpManager.getInstance().doHttpDeal(api);
    }


    //获取二维码
    private void getShareQrImg() {
        // A null entity stops here: no QR dialog is shown and shareQRCodeStr keeps its old value.
        ShareImgApi api = new ShareImgApi(new HttpOnNextListener<CloudSharePictureEntity>() {
            @Override
            public void onNext(CloudSharePictureEntity entity) {
                if (entity != null) {
                    shareQRCodeStr = entity.getQr_code();
                    doResultShareContent();
                }
            }
        }, mContext);
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Chooses between waiting for a fresh link and sharing immediately with the stored
     * shareUrlStr.
     */
    private void doShareContent() {
        if (isQuest) {
            getShareUrl(mContext);
        } else {
            doResultShareContent();
        }
    }


    private void doResultShareContent() {
        // Values 0 and any unlisted number fall into default and do nothing.
        switch (shareType) {//0不分享 1X微信,2X朋友圈 3X QQ好友,4X QQ空间群组,  5X 新浪微博 6 二维码 7 复制
            case 1:
                // If StringUtils.isNotEmpty rejects imageUrl, an empty string is passed instead;
                // this pattern repeats for cases 2 to 5.
                ShareUtil.shareWXF(mContext, umShareListener, StringUtils.isNotEmpty(imageUrl) ? imageUrl : "", shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 2:
                ShareUtil.shareWXFGroup(mContext, umShareListener, StringUtils.isNotEmpty(imageUrl) ? imageUrl : "", shareTitleStr, shareContentStr, shareUrlStr, isSendCoupon);
                break;
            case 3:
                ShareUtil.shareQQF(mContext, umShareListener, StringUtils.isNotEmpty(imageUrl) ? imageUrl : "", shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 4:
                ShareUtil.shareQZONE(mContext, umShareListener, StringUtils.isNotEmpty(imageUrl) ? imageUrl : "", shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 5:
                ShareUtil.shareSina(mContext, umShareListener, StringUtils.isNotEmpty(imageUrl) ? imageUrl : "", shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 6:
                // Reached from getShareQrImg's reply, once shareQRCodeStr has just been filled.
                showWin(mContext);
                break;
            case 7:
                // With isQuest true, this copies the link fetched by getShareUrl, not the
                // constructor's URL.
                ClipboardUtil.copy(shareUrlStr, mContext.getApplicationContext());
                Ts.s("复制成功");
                break;
            default:
                break;
        }
    }


    public String getShareContentStr() {
        return shareContentStr;
    }


    public void setShareContentStr(String shareContentStr) {
        this.shareContentStr = shareContentStr;
    }


    public int getShowType() {
        return showType;
    }


    /**
     * Takes effect on the next showShare call; a panel already on screen keeps its layout and its
     * QR route.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }


    /**
     * Returns the panel shown last by any instance, or null after that panel is dismissed.
     */
    public static Basewindow getPopupWindow() {
        return popupWindow;
    }

    public static void setPopupWindow(Basewindow popupWindow) {
        ShareAllWin.popupWindow = popupWindow;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public String getShareUrlStr() {
        return shareUrlStr;
    }

    /**
     * With isQuest true, this value is replaced by the fetched link before any share uses it.
     */
    public void setShareUrlStr(String shareUrlStr) {
        this.shareUrlStr = shareUrlStr;
    }

    public String getShareQRCodeStr() {
        return shareQRCodeStr;
    }

    /**
     * Overwritten by each successful getShareQrImg reply.
     */
    public void setShareQRCodeStr(String shareQRCodeStr) {
        this.shareQRCodeStr = shareQRCodeStr;
    }

    public String getShareTitleStr() {
        return shareTitleStr;
    }

    public void setShareTitleStr(String shareTitleStr) {
        this.shareTitleStr = shareTitleStr;
    }

    public BaseActivity getmContext() {
        return mContext;
    }

    /**
     * showShare captures the activity it uses for dimming, so replacing this afterwards changes
     * only the share and dialog calls.
     */
    public void setmContext(BaseActivity mContext) {
        this.mContext = mContext;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public boolean isQuest() {
        return isQuest;
    }

    /**
     * showShare overwrites this, but a value set after showShare applies to later clicks on that
     * panel.
     */
    public void setQuest(boolean quest) {
        isQuest = quest;
    }

    public SpecialtyStoreInfoEntity getStoreINFO() {
        return storeINFO;
    }

    /**
     * Read when the QR button is clicked, so it can be set after the panel is shown.
     */
    public void setStoreINFO(SpecialtyStoreInfoEntity storeINFO) {
        this.storeINFO = storeINFO;
    }

    public UMShareListener getUmShareListener() {
        return umShareListener;
    }

    /**
     * Replaces the listener passed to every ShareUtil call in doResultShareContent.
     */
    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }
}
