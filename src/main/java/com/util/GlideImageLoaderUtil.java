/*
 * Loads a URL into an ImageView with Glide, using defaultResource as the placeholder and error
 * image when it is non-zero. Calls with a null context or view, or from any thread but the main
 * one, return without loading.
 */
package com.util;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoaderUtil {

	/**
	 * 加载图片
	 * @param context
	 * @param url
	 * @param defaultResource
	 * @param imageView
	 */
	public static void loadImage(Context context, @NonNull String url, int defaultResource,
			ImageView imageView) {
		if ((context == null) || (imageView == null)) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {//判断是否主线程
			return;
		}
		if (defaultResource == 0) {
			// With defaultResource 0 no placeholder or error image is set; an empty url loads the
			// resource id itself instead.
			Glide.with(context).load(TextUtils.isEmpty(url) ? defaultResource : url)
					.into(imageView);
		} else if (Looper.myLooper() == Looper.getMainLooper()) {
			Glide.with(context).load(TextUtils.isEmpty(url) ? defaultResource : url)
					.error(defaultResource).placeholder(defaultResource).into(imageView);
		}
	}
}
