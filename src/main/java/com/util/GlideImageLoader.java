/*
 * Banner loader for BannerModel items that prefixes relative paths with the base address, loads
 * them through BitmapUtil.loadImgAll with caching on, and attaches a click listener that acts only
 * when the model has no target url.
 */
package com.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fl.activity.R;
import com.model.BannerModel;
import com.widget.Lg;
import com.widget.Ts;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof BannerModel) {
            final BannerModel model = (BannerModel) path;
            Lg.e("path:" + GsonUtil.toJson(model));
            if (model.path != null && !model.path.trim().equals("")) {
                // The prefixed path is written back into model.path, so the model passed in stays
                // changed for anything that reads it later.
                if (!UrlUtils.isURLRequest(model.path)) { // 不是网络图片
                    model.path = "http://api.shop.example/" + model.path;
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                BitmapUtil.loadImgAll(context, imageView, R.mipmap.pc_loading_fail, model.path, true);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or blank url leads to Ts.s with a notice; a non-blank url does
                    // nothing here.
                    if (model.url == null || model.url.trim().equals("")) {
                        Ts.s("敬请期待");
                    }
                }
            });
        }
    }
}
