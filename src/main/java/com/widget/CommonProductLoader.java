package com.widget;

import android.content.Context;
import android.widget.ImageView;

import com.fl.activity.R;
import com.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader of product pictures: the whole picture is shown inside the (square) page.
 */
public class CommonProductLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.loadImgAll(context, imageView, R.mipmap.bg_logo_small,
                GlideUtil.getNetImg(path == null ? null : path.toString()), true);
    }
}
