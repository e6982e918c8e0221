/*
 * Shows a shareable QR image for one goods item and lets the user preview it, save it, or share it
 * via the Umeng social SDK. checkIntent parses a ShareDTO from the intent, and initView then calls
 * getData. getData requests the image and link from the server and stores them in shareImgStr and
 * shareUrlStr. Each share button sets shareType and reports it with the link through toRequest. It
 * then hands the image URL to a ShareAction. onDestroy and onActivityResult pass lifecycle events
 * to UMShareAPI.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.ShareDTO;
import com.model.goods.ShareQRImgEntity;
import com.ixsavo.api.home.ShareImgServiceApi;
import com.ixsavo.api.home.ShareQRimgApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.util.GlideUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.widget.PicShowDialog;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分享
 * 商品的分享链接地址  图片地址文字说明
 */
public class MySharePictureActivity extends BaseActivity {

    /**
     * Filled by getData's response; tapping it opens the full-screen preview.
     */
    @BindView(R.id.img_share_img)
    ImageView img_share_img;

    /**
     * Set only in checkIntent; getData and showLocalShare read it with no null check.
     */
    private ShareDTO shareDTO;
    /**
     * Both strings stay empty until getData's callback runs, so actions taken before that use
     * empty values.
     */
    private String shareImgStr = "";  //分享二维码图片
    private String shareUrlStr = "";   //  分享二维码链接地址
    /**
     * Channel code sent by toRequest; each share button assigns it just before calling toRequest.
     */
    private int shareType = 1;    // 1 微信  2微信朋友圈   4QQ 分享  5QQ空间
    @Override
    protected boolean checkIntent(Intent intent) {
        // A missing or empty "share_str" extra shows a toast and returns false. Malformed JSON
        // makes Gson throw, and nothing here catches it.
        String share = intent.getStringExtra("share_str");
        if (StringUtils.isNotEmpty(share)) {
            shareDTO = new Gson().fromJson(share, ShareDTO.class);
            return true;
        } else {
            Ts.s("数据错误");
            return false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_my_share_picture);
        setTitle(R.string.str_share_img);
        getData();
    }

    @OnClick({R.id.ll_share_wx, R.id.ll_share_qq, R.id.ll_share_local,R.id.img_share_img})
    public void viewClick(View v) {
     switch (v.getId()){
         case R.id.img_share_img:  //预览图片
             // Before the image arrives the list is empty, so the dialog opens with no pictures at
             // start index 0.
             List<String> picList = new ArrayList<>();
             if (!TextUtils.isEmpty(shareImgStr)) {
                 picList.add(shareImgStr);
             }
             PicShowDialog dialog = new PicShowDialog(MySharePictureActivity.this,picList,0);
             dialog.show();
             break;
         case R.id.ll_share_qq:   //qq 分享
             showQQShare();
         break;
         case R.id.ll_share_wx:  //wx 分享
             showWxShare();
             break;
         case R.id.ll_share_local:  //保存到本地
             showLocalShare();
             // The activity finishes right after savePicture is called, whatever that call's
             // outcome.
             finish();
             break;
         default:break;
     }
    }

    /**
     * Inflates a dialog with a QR preview and two buttons. Each button dismisses the dialog, sets
     * shareType, checks that WEIXIN is installed, reports the share, then shares the image URL.
     */
    public void showWxShare(){
        View contentViews= LayoutInflater.from(getInstance).inflate(R.layout.dialog_share_wx_pictuer,null);
        ImageView  img_shop_qrcode =  contentViews.findViewById(R.id.img_shop_qrcode);
        GlideUtil.loadImgAll(getInstance,img_shop_qrcode,R.drawable.nullpic,shareImgStr,true);
        AlertDialog builderDialog = new AlertDialog.Builder(getInstance,R.style.mystyle).setView(contentViews).setIcon(R.drawable.nullpic).create();
        builderDialog.setCanceledOnTouchOutside(true);
        builderDialog.setCancelable(true);
        builderDialog.show();
        // shareType must be assigned before toRequest, because toRequest reads the field as the
        // channel.
        contentViews.findViewById(R.id.rl_share_friend).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
            shareType = 1;
            if (UMShareAPI.get(getInstance).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                // The report is sent before the ShareAction starts, so it does not depend on the
                // user finishing the share.
                toRequest();
                UMImage image = new UMImage(getInstance, shareImgStr);
                if (image != null) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).share();
                }
            } else {
                Ts.s("请先安装微信");
            }
        });

        // Uses the same WEIXIN install check but shares to WEIXIN_CIRCLE with shareType 2.
        contentViews.findViewById(R.id.rl_share_group).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
            shareType = 2;
            if (UMShareAPI.get(getInstance).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                toRequest();
                UMImage image = new UMImage(getInstance, shareImgStr);
                if (image != null) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).share();
                }
            } else {
                Ts.s("请先安装微信");
            }
        });
    }
    /**
     * Mirrors showWxShare for QQ; the QZONE button also checks that QQ, not a separate app, is
     * installed.
     */
    public void showQQShare(){
        View contentViews= LayoutInflater.from(getInstance).inflate(R.layout.dialog_share_qq_pictuer,null);
        ImageView  img_shop_qrcode =  contentViews.findViewById(R.id.img_shop_qrcode);
        GlideUtil.loadImgAll(getInstance,img_shop_qrcode,R.drawable.nullpic,shareImgStr,true);
        AlertDialog builderDialog = new AlertDialog.Builder(getInstance,R.style.mystyle).setView(contentViews).setIcon(R.drawable.nullpic).create();
        builderDialog.setCanceledOnTouchOutside(true);
        builderDialog.setCancelable(true);
        builderDialog.show();
        contentViews.findViewById(R.id.rl_share_friend).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
            shareType = 4;
            if (UMShareAPI.get(getInstance).isInstall(this, SHARE_MEDIA.QQ)) {
                toRequest();
                UMImage image = new UMImage(getInstance, shareImgStr);
                if (image != null) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(image).share();
                }
            } else {
                Ts.s("请先安装QQ");
            }
        });

        contentViews.findViewById(R.id.rl_share_group).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
            shareType = 5;
            if (UMShareAPI.get(getInstance).isInstall(this, SHARE_MEDIA.QQ)) {
                toRequest();
                UMImage image = new UMImage(getInstance, shareImgStr);
                if (image != null) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).share();
                }
            } else {
                Ts.s("请先安装QQ");
            }
        });
    }
    public void showLocalShare(){
        // Builds the file name from the SKU id, so an id of 123 gives "shopQrCode123.png".
        GlideUtil.savePicture(getInstance, "shopQrCode" + shareDTO.getSkuId() + ".png", shareImgStr, null);
    }

    //进行分享的请求接口数据
    public void toRequest() {
        // The response is ignored, so the request only reports the share.
        ShareImgServiceApi shareApi = new ShareImgServiceApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String tempentity) {
            }
        }, this);
        // Sends shareType as text, for example "4" after the QQ friend button.
        shareApi.setChannel(""+shareType);
        shareApi.setUrl(""+shareUrlStr);
        HttpManager.getInstance().doHttpDeal(shareApi);
    }
    public void getData() {
        // Sends one "qr" request built from the ShareDTO fields. The callback stores the link and
        // image and then either loads the image or shows a toast, depending on StrUtil.isVoid.
        ShareQRimgApi shareQRimgApi = new ShareQRimgApi(new HttpOnNextListener<ShareQRImgEntity>() {
            @Override
            public void onNext(ShareQRImgEntity shareQRImgEntity) {
                // A null response leaves both fields as they were.
                if (shareQRImgEntity != null) {
                    shareUrlStr = shareQRImgEntity.getUrl();
                    shareImgStr = shareQRImgEntity.getImg();
                    if (StrUtil.isVoid(shareImgStr)) {
                        GlideUtil.loadImgAll(getInstance, img_share_img, R.drawable.nullpic, shareImgStr, true);
                    } else {
                        Ts.s("分享的图片不可用");
                    }
                }
            }
        }, this);
        shareQRimgApi.setSkuId(shareDTO.getSkuId());
        // initView calls this before any button is pressed, so the value sent here is the initial
        // 1.
        shareQRimgApi.setShareType("" + shareType);
        shareQRimgApi.setSoft("" + shareDTO.getSkuNo());
        shareQRimgApi.setType("qr");
        shareQRimgApi.setActivityId(shareDTO.getActivity_id());
        shareQRimgApi.setActivityType(shareDTO.getActivity_type());
        shareQRimgApi.setStoreId(shareDTO.getStoreId());
        HttpManager.getInstance().doHttpDeal(shareQRimgApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of share screens started here to UMShareAPI so it can finish those share
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
