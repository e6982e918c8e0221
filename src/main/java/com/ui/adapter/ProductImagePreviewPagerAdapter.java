/*
 * Builds one full-size ImageView per picture url, only when the ViewPager asks for that page.
 * instantiateItem starts an asynchronous Glide bitmap load into the view and wires tap and long
 * press to the listener. destroyItem removes the view again, and setPrimaryItem records the
 * current page so the owner can read its tag before offering to save it.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Ralbebex.SelectImageface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fl.activity.R;
import com.util.GlideUtil;

import java.util.List;

/**
 * Pages of the goods picture preview. A page shows the placeholder (and carries it as its tag,
 * which marks it as not savable) until its picture has loaded. A tap reports 2 to the listener
 * and a long press 1 (offer saving). getPrimaryItem is the page shown.
 */
public class ProductImagePreviewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> images;
    private final SelectImageface listener;
    /**
     * Set on each setPrimaryItem call and null until the first one.
     */
    private View primaryItem;

    public ProductImagePreviewPagerAdapter(Context context, List<String> images, SelectImageface listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.mipmap.bg_logo_small);
        // The tag is set together with the placeholder, so a page whose load never finishes still
        // reads as not savable.
        imageView.setTag(R.mipmap.bg_logo_small);
        // The url goes through GlideUtil.getNetImg first. DiskCacheStrategy.ALL keeps both the
        // source and the transformed result on disk, so reopening the preview can reuse them.
        Glide.with(context).load(GlideUtil.getNetImg(images.get(position)))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        // Clearing the tag marks the page as holding a real picture.
                        imageView.setTag(null);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load restores both the placeholder and its tag, so a failed
                        // page stays not savable.
                        imageView.setImageResource(R.mipmap.bg_logo_small);
                        imageView.setTag(R.mipmap.bg_logo_small);
                    }
                });
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.setOnItemselectionpro(2);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.setOnItemselectionpro(1);
            }
            // Returning true consumes the long press, so no tap is reported after it.
            return true;
        });
        // The view is added to the container here, as PagerAdapter requires, and destroyItem
        // removes this same object.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = (View) object;
    }

    public View getPrimaryItem() {
        return primaryItem;
    }
}
