package com.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Ralbebex.ImageHeightCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fl.activity.R;
import com.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader of the goods detail pictures. When a picture arrives it is shown at the banner's
 * full width and the height it takes at that width (width * h / w) is reported to the callback,
 * with the order in which the banner asked for it, so the row can take the picture's height.
 */
public class SimpleProductLoader extends ImageLoader {

    private final ImageHeightCallback callback;
    private int requested;

    public SimpleProductLoader(ImageHeightCallback callback) {
        this.callback = callback;
    }

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        final int position = requested++;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.bg_logo_small);
        Glide.with(context).load(GlideUtil.getNetImg(path == null ? null : path.toString()))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        int width = imageView.getWidth() > 0 ? imageView.getWidth()
                                : imageView.getResources().getDisplayMetrics().widthPixels;
                        if (callback != null && resource.getWidth() > 0) {
                            callback.onLoadImageSuccess(position, width * resource.getHeight() / resource.getWidth());
                        }
                    }
                });
    }
}
