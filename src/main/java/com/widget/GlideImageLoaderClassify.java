package com.widget;

import android.content.Context;
import android.widget.ImageView;

import com.fl.activity.R;
import com.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader of the category pages: the ad image is cropped to fill the banner.
 */
public class GlideImageLoaderClassify extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.loadImgAll(context, imageView, R.mipmap.bg_logo_little,
                GlideUtil.getNetImg(path == null ? null : path.toString()), true);
    }
}
