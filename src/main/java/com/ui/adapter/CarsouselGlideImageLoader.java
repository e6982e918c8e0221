/*
 * Supplies images to the banner library. A String path is passed through GlideUtil.getNetImg and
 * loaded as a network image; an Integer path is passed to GlideUtil as a resource. Each path is
 * logged, and paths of any other type load nothing.
 */
package com.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fl.activity.R;
import com.util.GlideUtil;
import com.widget.Lg;
import com.youth.banner.loader.ImageLoader;

public class CarsouselGlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof String) {
            String str_path = (String) path;
            Lg.e("path:" + str_path);
            // The String branch skips loading when context or view is null; the Integer branch
            // makes no such check.
            if (context != null && imageView != null)

                GlideUtil.loadgridview_carsousel_pro(context, imageView, GlideUtil.getNetImg(str_path));
        }
        else if (path instanceof Integer) {
            int str_path = (int) path;
            Lg.e("path:" + str_path);
            GlideUtil.loadImgAll(context, imageView, R.mipmap.bg_logo_little, str_path, false);
        }

    }

}
