/*
 * Shows a store's share picture, a QR code image whose address comes from a server request, and
 * lets the user preview it, share it to WEIXIN, WEIXIN_CIRCLE, QQ or QZONE, or save it locally.
 * initView starts toRequest, and its success callback fills the store name and stores the image
 * address in shareImaStr. shareImaStr is the one piece of shared state: the preview, both share
 * dialogs and the save action all read it when clicked, so they use whatever address the latest
 * response left there. onDestroy and onActivityResult hand lifecycle events to the sharing SDK so
 * share sessions can finish and release.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.mine.CloudSharePictureEntity;
import com.ixsavo.api.home.ShareImgApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.util.GlideUtil;
import com.widget.PicShowDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCloudShopSharePictureActivity extends BaseActivity {
    private CloudSharePictureEntity entity;

    @BindView(R.id.img_share_img)
    ImageView img_share_img;
    @BindView(R.id.tv_store_name)
    TextView tv_store_name;
    /**
     * Image address from the latest successful response; it starts empty, and each click handler
     * reads it at click time rather than keeping its own copy.
     */
    private String shareImaStr="";


    /**
     * Accepts every launching intent, because the page loads its data from the server instead of
     * from intent extras.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_mycloudshop_share_picture);
        setHasNoTitle();
        setBGColor("#fff9f8f6");
        setTitle("分享店铺");
        setBottomLine(0);
        // The request is started last, after the layout is in place, because its callback writes
        // into img_share_img and tv_store_name.
        toRequest();
    }


    /**
     * One handler for the picture and the three share rows, dispatched on the clicked view's id.
     */
    @OnClick({R.id.img_share_img, R.id.ll_share_wx, R.id.ll_share_qq, R.id.ll_share_local})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_share_img:
                // The viewer gets a list of zero or one picture: it stays empty until a response
                // has set shareImaStr, and index 0 is the first and only entry.
                List<String>list=new ArrayList<>();
                if(!TextUtils.isEmpty(shareImaStr)){
                    list.add(shareImaStr);
                }
                PicShowDialog dialog = new PicShowDialog(MyCloudShopSharePictureActivity.this, list, 0);
                dialog.show();

                break;
            case R.id.ll_share_wx:
                showWxShare();
                break;
            case R.id.ll_share_qq:
                showQQShare();
                break;
            case R.id.ll_share_local:
                showLocalShare();
                break;

        }
    }

    public void showWxShare() {
        // Builds a cancelable dialog from the WEIXIN share layout, shows the same picture in it,
        // and wires its two rows to two WEIXIN targets.
        View contentViews = LayoutInflater.from(getInstance).inflate(R.layout.dialog_share_wx_pictuer, null);
        ImageView img_shop_qrcode =  contentViews.findViewById(R.id.img_shop_qrcode);
        GlideUtil.loadImgAll(getInstance, img_shop_qrcode,
                R.drawable.nullpic, shareImaStr, true);
        final AlertDialog builderDialog = new AlertDialog.Builder(getInstance, R.style.mystyle)
                .setView(contentViews)
                .setIcon(R.drawable.nullpic).create();
        builderDialog.setCanceledOnTouchOutside(true);
        builderDialog.setCancelable(true);
        builderDialog.show();

        // The friend row closes the dialog first, then shares the picture to SHARE_MEDIA.WEIXIN.
        contentViews.findViewById(R.id.rl_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builderDialog != null) {
                    builderDialog.dismiss();
                }
                // The share image is built from the current network address, and the image is also
                // set as its own thumbnail.
                UMImage image = new UMImage(getInstance, shareImaStr);//网络图片
                image.setThumb(image);
                if (image != null) {
                    new ShareAction(MyCloudShopSharePictureActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image)
                            .share();
                }
            }
        });
        // The group row follows the same steps but targets SHARE_MEDIA.WEIXIN_CIRCLE.
        contentViews.findViewById(R.id.rl_share_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builderDialog != null) {
                    builderDialog.dismiss();
                }
                UMImage image = new UMImage(getInstance, shareImaStr);//网络图片
                image.setThumb(image);
                if (image != null) {
                    new ShareAction(MyCloudShopSharePictureActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(image)
                            .share();
                }
            }
        });
    }

    public void showQQShare() {
        // Same structure as showWxShare, but with the QQ layout: the friend row shares to
        // SHARE_MEDIA.QQ and the group row to SHARE_MEDIA.QZONE.
        View contentViews = LayoutInflater.from(getInstance).inflate(R.layout.dialog_share_qq_pictuer, null);
        ImageView img_shop_qrcode =  contentViews.findViewById(R.id.img_shop_qrcode);
        GlideUtil.loadImgAll(getInstance, img_shop_qrcode,
                R.drawable.nullpic, shareImaStr, true);
        final AlertDialog builderDialog = new AlertDialog.Builder(getInstance, R.style.mystyle)
                .setView(contentViews)
                .setIcon(R.drawable.nullpic).create();
        builderDialog.setCanceledOnTouchOutside(true);
        builderDialog.setCancelable(true);
        builderDialog.show();

        contentViews.findViewById(R.id.rl_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builderDialog != null) {
                    builderDialog.dismiss();
                }
                UMImage image = new UMImage(getInstance, shareImaStr);//网络图片
                image.setThumb(image);
                if (image != null) {
                    new ShareAction(MyCloudShopSharePictureActivity.this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(image)
                            .share();
                }
            }
        });
        contentViews.findViewById(R.id.rl_share_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builderDialog != null) {
                    builderDialog.dismiss();
                }
                UMImage image = new UMImage(getInstance, shareImaStr);//网络图片
                image.setThumb(image);
                if (image != null) {
                    new ShareAction(MyCloudShopSharePictureActivity.this)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(image)
                            .share();
                }
            }
        });
    }

    public void showLocalShare() {
        // Hands the current image address to GlideUtil.savePicture with the fixed name
        // CloudQrCode.png, so each save passes that same file name.
        GlideUtil.savePicture(getInstance, "CloudQrCode.png", shareImaStr,null);
    }

    public void toRequest() {
        ShareImgApi api = new ShareImgApi(new HttpOnNextListener<CloudSharePictureEntity>() {
            @Override
            public void onNext(CloudSharePictureEntity entity) {
                // A null response changes nothing; the store name is set only when it is
                // non-empty, so the layout's text stays otherwise.
                if(entity!=null){
                    if(!TextUtils.isEmpty(entity.getName())){
                        tv_store_name.setText(entity.getName());
                    }
                    // The address is replaced by getQr_code whatever it holds, then loaded into
                    // the preview with nullpic as the placeholder.
                    shareImaStr=entity.getQr_code();
                    GlideUtil.loadImgAll(getInstance, img_share_img,
                            R.drawable.nullpic,shareImaStr, true);
                }
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sharing SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the external share apps come back here, and the SDK needs them to finish
        // its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
