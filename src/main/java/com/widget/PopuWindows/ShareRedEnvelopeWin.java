/*
 * Shows a bottom popup for sharing a red envelope to WeChat friends, WeChat moments or the
 * clipboard, and dims the host activity while it is open. Each button records shareType, closes
 * the popup and calls doShareContent. When isQuest is true, doShareContent fetches a URL through
 * ShareUrlApi and shares once it arrives; when false, it shares at once with the stored
 * shareUrlStr. doResultShareContent then passes the title, content, image and URL to ShareUtil or
 * copies the URL. The loading-dialog pair is not called by this flow.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.ShareDTO;
import com.ixsavo.api.home.ShareUrlApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.ClipboardUtil;
import com.util.GlideUtil;
import com.util.ShareUtil;
import com.util.StringUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.Ts;

/**
 * 分享红包
 */
public class ShareRedEnvelopeWin {

    /**
     * Reread from the activity window before each alpha change, so the window's other attributes
     * are written back unchanged.
     */
    private WindowManager.LayoutParams params;
    /**
     * Held per instance. Each showShare replaces it, and showWin and the buttons act on the popup
     * this instance showed most recently.
     */
    private Basewindow popupWindow = null;

    private String shareUrlStr = "";
    private String shareQRCodeStr = "";
    private String shareTitleStr = "示例商城";
    private String img = "";
    private String shareContentStr = "";
    private String storeidStr;
    /**
     * The buttons set 1 (WeChat friend), 2 (moments) and 7 (copy link); doResultShareContent also
     * handles 3, 4, 5 and 6. The value is read after any URL request finishes.
     */
    private int shareType = 0;
    private View rootView = null;
    /**
     * True for the first and third constructors. The url constructor sets it false, so that URL is
     * shared without a request.
     */
    private boolean isQuest = true;
    /**
     * Passed to each ShareUtil call. For copy link it is also told directly that the share started
     * and finished.
     */
    public UMShareListener umShareListener = null;

    private ShareDTO shareDTO;
    /**
     * Created by the first showLoadding call and reused by later ones.
     */
    Dialog loadingDialog = null;

    private BaseActivity mContext;

    /**
     * Leaves isQuest true, so each share first fetches a URL.
     */
    public ShareRedEnvelopeWin(BaseActivity mContext) {
        this.mContext = mContext;
    }

    /**
     *  分享
     * @param mContext
     * @param url
     */
    public ShareRedEnvelopeWin(BaseActivity mContext, String url) {
        this.mContext = mContext;
        shareUrlStr = url;
        this.isQuest = false;
    }

    /**
     * redContent becomes the share text. redShare is parsed as JSON into shareDTO only when it is
     * not empty; otherwise shareDTO stays null.
     */
    public ShareRedEnvelopeWin(BaseActivity mContext, String redContent, String redShare) {
        this.mContext = mContext;
        this.shareContentStr = redContent;
        if (StringUtils.isNotEmpty(redShare))
            shareDTO = new Gson().fromJson(redShare, ShareDTO.class);
    }

    /**
     * Builds a new popup on every call, shows it at the bottom centre of rootView's window and
     * dims the activity to alpha 0.7. Every close path restores alpha 1.
     */
    private void showShare(View rootView, boolean isQuest) {
        this.isQuest = isQuest;
        this.rootView = rootView;
        final Activity activity = mContext;
        // Inflation uses the root view's context, while dimming acts on mContext's window.
        Context mContexts = rootView.getContext();
        View contentView = LayoutInflater.from(mContexts).inflate(R.layout.popuwindow_share_red_envelope, null);
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width
        // and is as tall as its content.
        popupWindow = new Basewindow(contentView, -1, -2, true);
        popupWindow.setTouchable(true);
        // Restores full brightness however the popup closes, including closes that do not go
        // through the buttons.
        popupWindow.setOnDismissListener(() -> {
            params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });

        // 确定
        contentView.findViewById(R.id.btn_ensure).setOnClickListener(v -> {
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
            // Stored before doShareContent, because with isQuest true the share happens later in
            // the URL reply.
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
            shareType = 2;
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
        // Passes the current isQuest, so a setQuest call made beforehand decides whether a URL is
        // fetched.
        showShare(rootView, isQuest);
    }


    private void showWin(Activity mContext) {
        // Shows the image at shareQRCodeStr in a dialog after closing the popup, for shareType 6.
        // Both the close icon and the ensure button only dismiss it.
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
     * The first call creates the dialog through LoadingDialog.dialogShow. Later calls reshow the
     * same instance only when it is hidden, so repeated calls do not stack dialogs.
     */
    public void showLoadding() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog = LoadingDialog.dialogShow(mContext);
        }
    }

    public void dismissLoadding() {
        // Hides the dialog but keeps the instance for the next showLoadding.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    private void getShareUrl(final BaseActivity mContext) {
        ShareUrlApi api = new ShareUrlApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // The returned URL replaces any earlier shareUrlStr, and sharing starts only once
                // it has arrived.
                shareUrlStr = s;
                doResultShareContent();
            }
        }, mContext);
        HttpManager.getInstance().doHttpDeal(api);
    }


    private void doShareContent() {
        // isQuest is read at tap time, so a setQuest call after the popup opens still applies.
        if (isQuest) {
            getShareUrl(mContext);
        } else {
            doResultShareContent();
        }
    }

    /**
     *  分享内容
     *
     */
    private void doResultShareContent() {
        Lg.e(""+shareUrlStr);
        // A shareType outside 1 to 7 does nothing.
        switch (shareType) {
            case 1: // 微信分享
                ShareUtil.shareWXF(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr);
                break;
            case 2: // 微信朋友圈分享
                ShareUtil.shareWXFGroup(mContext, umShareListener, img, shareTitleStr, shareContentStr, shareUrlStr, false);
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
                ClipboardUtil.copy(shareUrlStr, mContext.getApplicationContext());
                // Copy link has no SDK share behind it, so the listener is told of both start and
                // result with SHARE_MEDIA.MORE. This lets callers treat a copy like a finished
                // share; it is skipped when no listener is set.
                if (null != umShareListener) {
                    umShareListener.onStart(SHARE_MEDIA.MORE);
                    umShareListener.onResult(SHARE_MEDIA.MORE);
                }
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

    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }
}
