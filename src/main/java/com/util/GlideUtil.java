/*
 * Static helpers that start Glide 3 image loads into ImageViews, with a placeholder, an error
 * image, a cache policy and an optional circle, blur or rounded-corner transform. Two more helpers
 * turn relative image paths into full addresses, and download an image, save it to external
 * storage and show it. Most loaders return silently when the context is null or the call is off
 * the main thread. Several catch any Exception or Error raised while building the request and only
 * log it. savePicture hands downloaded bytes to savaFileToSD, which writes the file, shows a toast
 * and asks the media scanner to index it.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.widget.Lg;
import com.widget.Ts;

import java.io.File;
import java.io.FileOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

	private GlideUtil() {

	}

	public static void load(Fragment mContext, ImageView v, String urladdr, int defaultId, int errId) {
		// Loads with the fragment's lifecycle, using separate placeholder and error images, the
		// memory cache on and full disk caching; this method has no thread or null checks.
		Glide.with(mContext).load(urladdr).placeholder(defaultId).error(errId).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(v);
	}

	/**
	 * 加载图片并按控件宽度等比调整高度
	 * @param mContext
	 * @param imageView
	 * @param imagePath
	 */
	public static void loadgridview_carsousel_pro(Context mContext, final ImageView imageView, String imagePath){

		if (mContext == null || Looper.myLooper() != Looper.getMainLooper()) {//判断是否主线程
			return;
		}
        // DiskCacheStrategy.SOURCE caches only the original download, not resized results.
        Glide.with(mContext).load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // Returning false lets Glide show its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
						if(imageView != null){
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							ViewGroup.LayoutParams params = imageView
									.getLayoutParams();
							int vw = imageView.getWidth() - imageView.getPaddingLeft()
									- imageView.getPaddingRight();
							// Worked example: a 1080 px wide view with 20 px side padding and a
							// 750 x 400 image gives vw 1040, scale about 1.387 and vh 555. The
							// view then becomes 555 px plus its top and bottom padding. With width
							// 0 and no side padding the scale is 0, and the height shrinks to the
							// vertical padding.
							float scale = (float) vw / (float) glideDrawable.getIntrinsicWidth();
							int vh = Math.round(glideDrawable.getIntrinsicHeight() * scale);
							params.height = vh + imageView.getPaddingTop()
									+ imageView.getPaddingBottom();
							imageView.setLayoutParams(params);
						}
                        // Returning false lets Glide still place the drawable into the view after
                        // the resize.
                        return false;
                    }
                }).into(imageView);

    }

	public static String getNetImg(String imgStr) {
		String strUrl = imgStr;
		// null becomes "". A blank string, or one that UrlUtils.isURLRequest rejects, gets the
		// base address prepended untrimmed, so "img/a.png" becomes that address followed by
		// "img/a.png". A string it accepts is returned unchanged.
		if (null != strUrl) {
			if (strUrl.trim().equals("")
					|| !UrlUtils.isURLRequest(strUrl)) {
				strUrl = "http://api.mallapp.example/" + strUrl;
			}
		} else {
			strUrl = "";
		}
		return strUrl;
	}


	public static void uploadCircleImage(Context context, ImageView view, int defaultResource, Object imagePath,boolean isUseChache) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {//判断是否主线程
			return;
		}
		// Crops to a circle and fades in over 1000 ms. isUseChache chooses full disk caching or
		// none; the memory cache is not switched off here.
		Glide.with(context).load(imagePath)
				.placeholder(defaultResource)
				.error(defaultResource)
				.diskCacheStrategy(isUseChache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
				.bitmapTransform(new CropCircleTransformation(context))
				.crossFade(1000)
				.into(view);
	}

	/**
	 * 加载图片
	 * @param context   上下文
	 * @param view       视图
	 * @param defaultResource  默认图片
	 * @param imagePath   img
	 * @param isUseChache  是否取缓存
	 */
	public static void loadImgAll(Context context, ImageView view, int defaultResource, Object imagePath,boolean isUseChache) {
		try {
			// Off the main thread, or with no context, it returns without loading. Any Exception
			// or Error while building the request is logged instead of thrown.
			if (Looper.myLooper() != Looper.getMainLooper()|| context == null) {//判断是否主线程
				return;
			}
			// skipMemoryCache(!isUseChache) and the disk strategy both follow the flag, so false
			// bypasses both caches. dontAnimate shows the image with no transition.
			Glide.with(context)
					.load(imagePath)
					.placeholder(defaultResource)
					.error(defaultResource)
					.skipMemoryCache(!isUseChache)
					.dontAnimate()
					.diskCacheStrategy(isUseChache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
					.into(view);
		} catch (Exception e) {
			Lg.e("Exception:" + e.toString());
		} catch (Error e) {
			Lg.e("Error" + e.toString());
		}
	}

	/**
	 * 加载图片
	 * @param context context
	 * @param view View
	 * @param defaultResource  defaultResource
	 * @param imagePath imagePath
	 * @param isUseChache isUseChache
	 */
	public static void loadLoginImgAll(Context context, ImageView view, int defaultResource, String imagePath,boolean isUseChache) {
		try {
			if (Looper.myLooper() != Looper.getMainLooper()|| context == null) {//判断是否主线程
				return;
			}
			// Same request as loadImgAll, but it only accepts a String path.
			Glide.with(context)
					.load(imagePath)
					.placeholder(defaultResource)
					.error(defaultResource)
					.skipMemoryCache(!isUseChache)
					.dontAnimate()
					.diskCacheStrategy(isUseChache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
					.into(view);
		} catch (Exception e) {
			Lg.e("Exception:" + e.toString());
		} catch (Error e) {
			Lg.e("Error" + e.toString());
		}
	}

	/**
	 * 模糊图片
	 * @param context context
	 * @param view view
	 * @param defaultResource defaultResource
	 * @param imagePath imagePath
	 * @param isUseChache isUseChache
	 * @param value value
	 */
	public static void loadImgGauss(Context context, ImageView view, int defaultResource, String imagePath,boolean isUseChache,int value) {
		try {
			if (Looper.myLooper() != Looper.getMainLooper()|| context == null) {//判断是否主线程
				return;
			}
			// value is the BlurTransformation radius; larger values blur more.
			Glide.with(context)
					.load(imagePath)
					.placeholder(defaultResource)
                    .bitmapTransform(new BlurTransformation(context, value))
					.error(defaultResource)
					.skipMemoryCache(!isUseChache)
					.dontAnimate()
					.diskCacheStrategy(isUseChache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
					.into(view);
		} catch (Exception e) {
			Lg.e("Exception:" + e.toString());
		} catch (Error e) {
			Lg.e("Error" + e.toString());
		}
	}

	public static void loadImgAllWithRoundCorners(Context context, ImageView view, int defaultResource, String imagePath,int radius,boolean isUseChache) {
		try {
			if (context == null||Looper.myLooper() != Looper.getMainLooper()) {//判断是否主线程
				return;
			}
			// All four corners are rounded by radius with no margin, and the disk cache strategy
			// is ALL.
			Glide.with(context)
					.load(imagePath)
					.bitmapTransform(new RoundedCornersTransformation(context,radius,0,RoundedCornersTransformation.CornerType.ALL))
					.placeholder(defaultResource)
					.error(defaultResource)
					.skipMemoryCache(isUseChache)
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(view);
		} catch (Exception e) {
			// Failures log only the image path, not the exception.
			Lg.e("Exception:" + imagePath);
		} catch (Error e) {
			Lg.e("Error" + imagePath);
		}
	}

	/**
	 * 单独保存一张图片
	 */
	public static void savePicture(final Context context, final String fileName, String imgUrl, final ImageView imgView) {
		if (context == null||Looper.myLooper() != Looper.getMainLooper()) {//判断是否主线程
			return;
		}

		// asBitmap().toBytes() delivers the encoded image bytes. Glide runs this callback on the
		// main thread after the download, and it saves first, then decodes the same bytes into
		// imgView.
		Glide.with(context).load(imgUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
			@Override
			public void onResourceReady(byte[] bys, GlideAnimation<? super byte[]> glideAnimation) {
				// Any exception from writing the file is caught here and shown as a failure toast,
				// and in that case the view is not updated.
				try {
					savaFileToSD(context, fileName, bys);
					if (imgView != null && bys != null && bys.length > 0) {
						imgView.setImageBitmap(BitmapFactory.decodeByteArray(bys, 0, bys.length));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Ts.s("图片保存失败");
				}
			}
		});
	}

	/**
	 * 实际保存圖片
	 */
	private static void savaFileToSD(final Context context, String filename, byte[] bytes) throws Exception {
		//如果手机已插入sd卡
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Files go to a mallapp folder at the root of external storage; an existing file with
			// the same name is overwritten.
			String filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/mallapp";
			File dir = new File(filePath);
			if (!dir.exists()) { //判断文件目录是否存在
				// If the directory cannot be created, the FileOutputStream constructor below
				// throws and savePicture shows its failure toast.
				dir.mkdirs();
			}
			String sdCardDir = filePath + "/" + filename;
			FileOutputStream output = new FileOutputStream(sdCardDir);
			try {
				output.write(bytes);
			} finally {
				// finally closes the stream even when write throws.
				output.close();
			}
			Ts.s("图片已成功保存到" + filePath);
			// The scan broadcast lets the gallery pick up the new file.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE , Uri.fromFile(new File(sdCardDir)))); //更新相册
		} else {
			// Without mounted storage nothing is written, but savePicture still decodes the bytes
			// into imgView.
			Ts.s("SD卡不存在或者不可读写");
		}
	}

}
