/*
 * Shows a bottom-sheet picker of four share targets and turns a tap into a Umeng share of a web
 * link card with a title, description and thumbnail. share() wires each row to doShareURL with a
 * platform code; doShareURL fills in blank text and dispatches to one per-platform builder. Each
 * builder picks a thumbnail, may tag the link with the logged-in user's id, attaches the card and
 * fires the ShareAction. The most recent dialog is held in a static field shared across calls. A
 * separate pair of methods checks and lists the runtime permissions the app asks for.
 */
package com.util;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.App;
import com.fl.activity.R;
import com.model.goods.ShareDTO;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.widget.Ts;

import java.io.File;

public class ShareUtil {

    /**
     * Overwritten by every share() call, so it refers only to the most recently shown picker;
     * earlier dialogs are no longer reachable through it.
     */
    public static BottomSheetDialog dialog;

    /**
     * Inflates the share layout into a new BottomSheetDialog, shows it, then binds each of the
     * four rows to doShareURL with its platform code: 2 moments, 1 WeChat chat, 4 QQ, 3 Weibo.
     * shareStr is the link to share; isSendCoupon only changes the moments title.
     */
    public static void share(final Activity context, final ShareDTO shareDTO,
                             final UMShareListener umShareListener, final String shareStr, final boolean isSendCoupon) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        LinearLayout ll_share_pyq = view.findViewById(R.id.ll_share_pyq);
        LinearLayout ll_share_wx = view.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_qq = view.findViewById(R.id.ll_share_qq);
        LinearLayout ll_share_wb = view.findViewById(R.id.ll_share_wb);
        ll_share_pyq.setOnClickListener(v -> {
            // With no DTO, empty strings are passed, so doShareURL swaps in the fixed title and
            // description and the builder falls back to the bundled logo thumbnail.
            if (shareDTO != null) {
                doShareURL(2, context, umShareListener, shareDTO.getImg(), shareDTO.getTitleStr(), shareDTO.getContentStr(), shareStr, isSendCoupon);
            } else {
                doShareURL(2, context, umShareListener, "", "", "", shareStr, isSendCoupon);
            }

        });
        ll_share_wx.setOnClickListener(v -> {
            if (shareDTO != null) {
                doShareURL(1, context, umShareListener, shareDTO.getImg(), shareDTO.getTitleStr(), shareDTO.getContentStr(), shareStr, isSendCoupon);
            } else {
                doShareURL(1, context, umShareListener, "", "", "", shareStr, isSendCoupon);
            }

        });
        ll_share_qq.setOnClickListener(v -> {
            if (shareDTO != null) {
                doShareURL(4, context, umShareListener, shareDTO.getImg(), shareDTO.getTitleStr(), shareDTO.getContentStr(), shareStr, isSendCoupon);
            } else {
                doShareURL(4, context, umShareListener, "", "", "", shareStr, isSendCoupon);
            }

        });
        ll_share_wb.setOnClickListener(v -> {
            if (shareDTO != null) {
                doShareURL(3, context, umShareListener, shareDTO.getImg(), shareDTO.getTitleStr(), shareDTO.getContentStr(), shareStr, isSendCoupon);
            } else {
                doShareURL(3, context, umShareListener, "", "", "", shareStr, isSendCoupon);
            }

        });
    }

    /**
     * Platform codes: 1 WeChat chat, 2 WeChat moments, 3 Weibo, 4 QQ; any other code does nothing.
     * isSendCoupon reaches only the moments builder and sinaUrl only the Weibo builder.
     */
    public static void doShareURL(int ShareType, Activity activity, UMShareListener umShareListener
            , String Img, String titleStr, String ContentStr, String ShareUrl, boolean isSendCoupon, String sinaUrl) {
        // isVoid returns true for real text, so this branch runs when the title is null, blank,
        // "null" or "NULL" and replaces it with the fixed app text.
        if (!StrUtil.isVoid(titleStr)) {
            titleStr = "示例商城";
        }
        if (!StrUtil.isVoid(ContentStr)) {
            ContentStr = "示例商城";
        }
        switch (ShareType) {
            case 1://微信分享 WX
                shareWXF(activity, umShareListener, Img, titleStr, ContentStr, ShareUrl);
                break;
            case 2://微信圈分享 PYQ
                shareWXFGroup(activity, umShareListener, Img, titleStr, ContentStr, ShareUrl, isSendCoupon);
                break;
            case 3://微博分享 WB
                shareSina(activity, umShareListener, Img, titleStr, ContentStr, ShareUrl, sinaUrl);
                break;
            case 4://QQ分享 QQ
                shareQQF(activity, umShareListener, Img, titleStr, ContentStr, ShareUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Passes an empty sinaUrl, so a Weibo share from here always links to ShareUrl.
     */
    public static void doShareURL(int ShareType, Activity activity, UMShareListener umShareListener
            , String Img, String titleStr, String ContentStr, String ShareUrl, boolean isSendCoupon) {
        doShareURL(ShareType, activity, umShareListener
                , Img, titleStr, ContentStr, ShareUrl, isSendCoupon, "");
    }

    /**
     * 分享微信
     */
    public static void shareWXF(Activity mContext, UMShareListener UMShareListener
            , String Img, String titleStr, String ContentStr, String ShareUrl) {
        // If WeChat is missing, no share starts and only a toast is shown.
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        if (umShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
            UMImage image;
            // A non-empty Img is handed to UMImage as a string; otherwise the bundled logo
            // resource is decoded and used as the thumbnail.
            if (StringUtils.isNotEmpty(Img)) {
                image = new UMImage(mContext, Img);
            } else {
                image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
            }
            image.compressStyle = UMImage.CompressStyle.SCALE;
            ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN);
            // Appends the user id as an extra query parameter, so ShareUrl is expected to already
            // carry a query string: "page?id=5" with user 42 becomes "page?id=5&u=42". Logged-out
            // users share the bare URL.
            if (App.Companion.isLogin()) {
                ShareUrl = ShareUrl + "&u=" + App.Companion.getUserId();
            }
            UMWeb web = new UMWeb(ShareUrl);
            web.setTitle(titleStr);
            web.setThumb(image);
            web.setDescription(ContentStr);
            if (web != null) {
                shareAction.withMedia(web);
            }
            // The callback is optional; with null, the share still runs and no result is reported
            // back.
            if (UMShareListener != null) {
                shareAction.setCallback(UMShareListener);
            }
            shareAction.share();
        } else {
            Ts.s("请先安装微信");
        }
    }

    /**
     * 分享微信朋友圈
     */
    public static void shareWXFGroup(Activity mContext, UMShareListener UMShareListener
            , String Img, String titleStr, String ContentStr, String ShareUrl, boolean isSendCoupon) {
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        // Checks for the WeChat app because moments posts go through the same client.
        if (umShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
            UMImage image;
            if (StringUtils.isNotEmpty(Img)) {
                image = new UMImage(mContext, Img);
            } else {
                image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
            }
            image.compressStyle = UMImage.CompressStyle.SCALE;
            ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            if (App.Companion.isLogin()) {
                ShareUrl = ShareUrl + "&u=" + App.Companion.getUserId();
            }
            UMWeb web = new UMWeb(ShareUrl);
            // For coupon shares the description is folded into the title, e.g. title "A" and
            // content "B" give the title "AB"; the description is still set to "B" below.
            if (isSendCoupon) {
                web.setTitle(titleStr + ContentStr);
            } else {
                web.setTitle(titleStr);
            }
            web.setThumb(image);
            web.setDescription(ContentStr);
            if (web != null) {
                shareAction.withMedia(web);
            }
            if (UMShareListener != null) {
                shareAction.setCallback(UMShareListener);
            }
            shareAction.share();
        } else {
            Ts.s("请先安装微信");
        }
    }

    /**
     * 分享到微博
     */
    public static void shareSina(Activity mContext, UMShareListener UMShareListener, String Img,
                                 String titleStr, String ContentStr, String ShareUrl) {
        // Unlike the WeChat and QQ builders, this one checks no app install and never appends the
        // user id; it is reached only by direct calls.
        UMImage image;
        if (StringUtils.isNotEmpty(Img)) {
            image = new UMImage(mContext, Img);
        } else {
            image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA);
        UMWeb web = new UMWeb(ShareUrl);
        web.setTitle(titleStr);
        web.setThumb(image);
        web.setDescription(ContentStr);
        if (web != null) {
            shareAction.withMedia(web);
        }
        if (UMShareListener != null) {
            shareAction.setCallback(UMShareListener);
        }
        shareAction.share();
    }

    /**
     * Reached from doShareURL for code 3. A non-empty sinaUrl replaces ShareUrl as the card's
     * link; no install check is made and no user id is appended.
     */
    public static void shareSina(Activity mContext, UMShareListener UMShareListener, String Img,
                                 String titleStr, String ContentStr, String ShareUrl, String sinaUrl) {
        UMImage image;
        if (StringUtils.isNotEmpty(Img)) {
            image = new UMImage(mContext, Img);
        } else {
            image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA);
        UMWeb web;
        if (StringUtils.isNotEmpty(sinaUrl)) {
            web = new UMWeb(sinaUrl);
        } else {
            web = new UMWeb(ShareUrl);
        }
        web.setTitle(titleStr);
        web.setThumb(image);
        web.setDescription(ContentStr);
        shareAction.withMedia(web);
        if (UMShareListener != null) {
            shareAction.setCallback(UMShareListener);
        }
        shareAction.share();
    }

    /**
     * 分享QQ
     */

    public static void shareQQF(Activity mContext, UMShareListener UMShareListener, String Img,
                                String titleStr, String ContentStr, String ShareUrl) {
        // Shares to QQ chat when the QQ app is present; otherwise only a toast is shown.
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        if (umShareAPI.isInstall(mContext, SHARE_MEDIA.QQ)) {
            UMImage image;
            if (StringUtils.isNotEmpty(Img)) {
                image = new UMImage(mContext, Img);
            } else {
                image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
            }
            image.compressStyle = UMImage.CompressStyle.SCALE;
            ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ);
            if (App.Companion.isLogin()) {
                ShareUrl = ShareUrl + "&u=" + App.Companion.getUserId();
            }
            UMWeb web = new UMWeb(ShareUrl);
            web.setTitle(titleStr);
            web.setThumb(image);
            web.setDescription(ContentStr);
            shareAction.withMedia(web);
            if (UMShareListener != null) {
                shareAction.setCallback(UMShareListener);
            }
            shareAction.share();
        } else {
            Ts.s("请先安装QQ");
        }
    }

    /**
     * 分享QQ空间
     */

    public static void shareQZONE(Activity mContext, UMShareListener UMShareListener, String Img,
                                  String titleStr, String ContentStr, String ShareUrl) {
        // The install check is for the QQ app, while the target platform is QZONE. doShareURL
        // never reaches this method.
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        if (umShareAPI.isInstall(mContext, SHARE_MEDIA.QQ)) {
            UMImage image;
            if (StringUtils.isNotEmpty(Img)) {
                image = new UMImage(mContext, Img);
            } else {
                image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
            }
            image.compressStyle = UMImage.CompressStyle.SCALE;
            ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE);
            if (App.Companion.isLogin()) {
                ShareUrl = ShareUrl + "&u=" + App.Companion.getUserId();
            }
            UMWeb web = new UMWeb(ShareUrl);
            web.setTitle(titleStr);
            web.setThumb(image);
            web.setDescription(ContentStr);
            if (web != null) {
                shareAction.withMedia(web);
            }
            if (UMShareListener != null) {
                shareAction.setCallback(UMShareListener);
            }
            shareAction.share();
        } else {
            Ts.s("请先安装QQ");
        }
    }


    /**
     * 权限申请页面讲解窗口
     */

    public static boolean checkPermission(Activity context) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking; from 23 on, every listed permission must report 0 (PERMISSION_GRANTED).
        int i = Build.VERSION.SDK_INT;
        return i < 23 || (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.READ_LOGS") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.SET_DEBUG_APP") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.SYSTEM_ALERT_WINDOW") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.GET_ACCOUNTS") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_APN_SETTINGS") == 0 &&
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE") == 0);

    }

    /**
     * Returns a new array each call with the same eleven entries, in the same order, that
     * checkPermission tests.
     */
    public static String[] getPermissionList() {
        String[] mPermissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CALL_PHONE
                , Manifest.permission.READ_LOGS
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.SET_DEBUG_APP
                , Manifest.permission.SYSTEM_ALERT_WINDOW
                , Manifest.permission.GET_ACCOUNTS
                , Manifest.permission.WRITE_APN_SETTINGS
                , Manifest.permission.ACCESS_WIFI_STATE};
        return mPermissionList;
    }


    /**
     * Img is read as a local file path and wrapped in a File. The card goes to the WEIXIN (chat)
     * platform; no install check is made and no user id is added.
     */
    public static void shareWXFGroupLocal(Activity mContext, UMShareListener UMShareListener
            , String Img, String titleStr, String ContentStr, String ShareUrl) {
        UMImage image;
        if (StringUtils.isNotEmpty(Img)) {
            // An empty path falls back to the bundled logo, as in the other builders.
            image = new UMImage(mContext, new File(Img));
        } else {
            image = new UMImage(mContext.getApplicationContext(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_bg_share));
        }

        image.compressStyle = UMImage.CompressStyle.SCALE;
        ShareAction shareAction = new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN);
        UMWeb web = new UMWeb(ShareUrl);
        web.setTitle(titleStr);
        web.setThumb(image);
        web.setDescription(ContentStr);
        if (web != null) {
            shareAction.withMedia(web);
        }
        if (UMShareListener != null) {
            shareAction.setCallback(UMShareListener);
        }
        shareAction.share();
    }
}
