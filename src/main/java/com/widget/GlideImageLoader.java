package com.widget;

import android.content.Context;
import android.widget.ImageView;

import com.fl.activity.R;
import com.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader for image paths: relative paths get the image host, then Glide fills the page.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtil.loadImgAll(context, imageView, R.mipmap.pc_loading_fail,
                GlideUtil.getNetImg(path == null ? null : path.toString()), true);
    }
}
