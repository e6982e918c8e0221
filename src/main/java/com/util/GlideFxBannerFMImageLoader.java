/*
 * Loads banner images from a BannerDTO's path field into the banner's ImageView, stretched with
 * FIT_XY. pc_banner_bg_error is shown while loading and on failure. No click listener is attached,
 * so tapping these banners does nothing through this loader.
 */
package com.util;

import android.content.Context;
import android.widget.ImageView;

import com.fl.activity.R;
import com.model.dto.BannerDTO;
import com.widget.Lg;
import com.youth.banner.loader.ImageLoader;

public class GlideFxBannerFMImageLoader extends ImageLoader {
    public static final int TYPE_HOME = 0x01;
    public static final int TYPE_HOME_ACTIVITY = 0x02;
    public static final int TYPE_OTHER = 0x03;
    private int type;
    private int imageSize = 1;
    private String store_id;
    private ClickUtil clickUtil;

    public GlideFxBannerFMImageLoader() {
        clickUtil = new ClickUtil();
    }

    public GlideFxBannerFMImageLoader(int isHome) {
        this.type = isHome;
        clickUtil = new ClickUtil();
    }

    public GlideFxBannerFMImageLoader(int type, String store_id) {
        this.type = type;
        this.store_id = store_id;
        clickUtil = new ClickUtil();
    }

    /**
     * Sets only the store id; type stays at 0, which equals none of the TYPE_ constants.
     */
    public GlideFxBannerFMImageLoader(String store_id) {
        this.store_id = store_id;
        clickUtil = new ClickUtil();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Paths that are not BannerDTO, and banners with an empty path, leave the view unchanged.
        if (path instanceof BannerDTO) {
            BannerDTO model = (BannerDTO) path;
            Lg.e("path:" + GsonUtil.toJson(model));
            if (StringUtils.isNotEmpty(model.getPath())) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Caching is on, and loadImgAll skips the load when not on the main thread.
                GlideUtil.loadImgAll(context, imageView, R.mipmap.pc_banner_bg_error, model.getPath(), true);
            }

        }
    }

    public void setErrorImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
