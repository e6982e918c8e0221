/*
 * Banner loader that, for BannerModel items, loads the model's path as given through
 * BitmapUtil.loadImgAll with caching on, and makes the slide clickable. A click builds a ShareDTO
 * and passes its JSON to ManagerStartAc.toProductDetail.
 */
package com.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.BannerModel;
import com.model.goods.ShareDTO;
import com.widget.Lg;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        // Any other path type is ignored: no image is loaded and no click listener is set.
        if (path instanceof BannerModel) {
            final BannerModel model = (BannerModel) path;
            Lg.e("path:" + GsonUtil.toJson(model));
            // A blank path skips loading, but the click listener below is still attached.
            if (model.path != null && !model.path.trim().equals("")) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                BitmapUtil.loadImgAll(context, imageView, R.mipmap.pc_banner_bg_error, model.path, true);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both sku_no and sku_id must be non-empty, or the click does nothing.
                    if (!TextUtils.isEmpty(model.sku_no) && !TextUtils.isEmpty(model.sku_id)) {
                        ShareDTO shareDTO = new ShareDTO(model.getSku_no(), model.getSku_id(), model.getStore_id(),
                                model.getPath(), model.getTitle(), "");
                        // App.getInstance() is passed here instead of the displayImage context.
                        ManagerStartAc.toProductDetail(App.getInstance(), new Gson().toJson(shareDTO), model.getSku_id(), model.getStore_id());
                    }
                }
            });
        }
    }
}
