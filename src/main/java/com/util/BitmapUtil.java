/*
 * Static helpers that start Glide image requests into ImageView targets, each picking its own
 * placeholder, error image, transformation and cache policy, plus a helper that resolves relative
 * image paths against a fixed base address. Most loaders wrap the request in try/catch for both
 * Exception and Error, which only covers failures raised while the request is being built and
 * started; a load that fails later shows the error drawable instead. savePicture chains Glide's
 * byte output into savaFileToSD, which writes the file to external storage and asks the media
 * scanner to index it.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.fl.activity.R;
import com.widget.Lg;
import com.widget.Ts;

import java.io.File;
import java.io.FileOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BitmapUtil {

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private BitmapUtil() {

    }

    /**
     * The body is empty, so calling this has no effect and no other method here depends on it.
     */
    public static void init(Context mContext) {

    }

    /**
     * Uses Glide's default caching with no placeholder or error image; the Context decides which
     * lifecycle the request follows.
     */
    public static void load(Context mContext, String url, ImageView v) {
        Glide.with(mContext).load(url).into(v);
    }

    /**
     * Adds a thumbnail request: the pc_loading_fail resource, blurred with radius 25 and cropped
     * to a circle, shows while the url loads and is replaced once the full image arrives. The
     * request follows the Activity's lifecycle.
     */
    public static void load(Activity mContext, String url, ImageView v) {
        Glide.with(mContext).load(url)
                .thumbnail(Glide.with(mContext)
                        .load(R.mipmap.pc_loading_fail)
                        .bitmapTransform(new BlurTransformation(mContext, 25), new CropCircleTransformation(mContext)))
                .into(v);
    }

    /**
     * Same as the Context overload, but the request is bound to the Fragment, so Glide pauses and
     * clears it along with that fragment's lifecycle.
     */
    public static void load(Fragment mContext, String url, ImageView v) {
        Glide.with(mContext).load(url).into(v);
    }

    public static void load(Fragment mContext, ImageView v, String url, int frontCover, int error) {
        // skipMemoryCache(!true) evaluates to false, so both the memory cache and the ALL disk
        // cache (source and transformed results) are used; frontCover shows while loading and
        // error on failure.
        Glide.with(mContext).load(url).placeholder(frontCover).error(error).skipMemoryCache(!true).diskCacheStrategy(DiskCacheStrategy.ALL).into(v);
    }

    /**
     * Both caches are off, so every call fetches the url again, and pc_loading_fail serves as
     * placeholder and error image. The catch blocks only see throwables raised synchronously while
     * building the request, such as Glide.with refusing a destroyed Activity; they call Lg.e with
     * the url and the view keeps its current content.
     */
    public static void loadgridview(Context mContext, ImageView v, String url) {
        try {
            Glide.with(mContext).load(url).placeholder(R.mipmap.pc_loading_fail).error(R.mipmap.pc_loading_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }

    }

    /**
     * Builds the same request as loadgridview(Context, ...): no caching, with pc_loading_fail as
     * placeholder and error image.
     */
    public static void loadgridview_carsousel(Context mContext, ImageView v, String url) {
        try {
            Glide.with(mContext).load(url).placeholder(R.mipmap.pc_loading_fail).error(R.mipmap.pc_loading_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);

        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }

    }


    /**
     * Once the image is ready, the view's height is changed to match the image's aspect ratio at
     * the view's current width. SOURCE keeps only the original download on disk, so no transformed
     * result is cached.
     */
    public static void loadgridview_carsousel_pro(Context mContext, final ImageView imageView, String url) {
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; this request sets no
                        // error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // 按图片宽高比调整控件高度
                        if (imageView != null) {
                            // FIT_XY is forced because the height set below already matches the
                            // image's ratio, so stretching to the bounds does not distort it.
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // This is the width available for content. Example: width 1080 with
                            // padding 20 per side gives vw 1040; a 520x300 image then gives scale
                            // 2.0, vh 600 and a layout height of 640 after adding top and bottom
                            // padding of 20. The view must already be laid out: with width 0 and
                            // no padding, the height becomes 0.
                            int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                            float scale = (float) vw / (float) resource.getIntrinsicWidth();
                            int vh = Math.round(resource.getIntrinsicHeight() * scale);
                            params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                            imageView.setLayoutParams(params);
                        }

                        // Returning false lets Glide still place the drawable into imageView after
                        // the height change.
                        return false;
                    }
                }).into(imageView);
    }

    public static void load_mpc(Context mContext, ImageView v, String url) {
        try {
            // No caching; nullpic shows while loading and pc_gray_logo on failure.
            Glide.with(mContext).load(url).placeholder(R.drawable.nullpic).error(R.mipmap.pc_gray_logo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }

    }

    public static void load_mpc_order(Context mContext, ImageView v, String url) {
        try {
            // Same as load_mpc plus fitCenter, which scales the image to fit inside the view while
            // keeping its aspect ratio.
            Glide.with(mContext).load(url).placeholder(R.drawable.nullpic).error(R.mipmap.pc_gray_logo).fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }
    }

    public static void load_mpc_freeShare(Context mContext, ImageView v, String url) {
        try {
            // Builds exactly the same request as load_mpc_order.
            Glide.with(mContext).load(url).placeholder(R.drawable.nullpic).error(R.mipmap.pc_gray_logo).fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }
    }

    public static void load_mpc_useinfo(Context mContext, ImageView v, String url) {
        try {
            // Like load_mpc_order, except that pc_defult_photo is the failure image.
            Glide.with(mContext).load(url).placeholder(R.drawable.nullpic).error(R.mipmap.pc_defult_photo).fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }
    }

    public static void load_fee_sort(Context mContext, ImageView v, String url) {
        try {
            // pc_myhoneycomb is both the placeholder and the error image, with fitCenter and no
            // caching.
            Glide.with(mContext).load(url).placeholder(R.mipmap.pc_myhoneycomb).error(R.mipmap.pc_myhoneycomb).fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }
    }

    public static void loadgridview(Fragment mContext, ImageView v, String url) {
        try {
            // Unlike the Context overload, this one uses both caches, uses nullpic as placeholder
            // and error image, and is bound to the Fragment's lifecycle.
            Glide.with(mContext).load(url).placeholder(R.drawable.nullpic).error(R.drawable.nullpic).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }
    }

    public static void loadFriendImg(Context mContext, ImageView v, String url) {
        try {
            // Same as load_fee_sort without fitCenter, so the view's own scale type applies.
            Glide.with(mContext).load(url).placeholder(R.mipmap.pc_myhoneycomb).error(R.mipmap.pc_myhoneycomb).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + url);
        } catch (Error e) {
            Lg.e("Error" + url);
        }
    }

    /**
     * Null gives an empty string. Any other value that is blank, or that UrlUtils.isURLRequest
     * rejects, gets the base address prepended without trimming: "img/a.png" becomes the base
     * followed by "img/a.png", and "" becomes the base alone. Values the check accepts are
     * returned unchanged.
     */
    public static String getNetImg(String imgStr) {
        String strUrl = imgStr;
        if (null != strUrl) {
            strUrl = strUrl.trim().equals("") || !UrlUtils.isURLRequest(strUrl) ?// 不是网络图片
                    "http://api.shop.example/" + strUrl : strUrl;
        } else {
            strUrl = "";
        }
        return strUrl;
    }

    /**
     * The view must be an ImageView, or the cast throws ClassCastException. No placeholder or
     * transformation is applied. With a non-null path, defaultResource appears only on failure;
     * with a null path, it is loaded directly. Neither branch uses a cache.
     */
    public static void uploadCircleImage(Context mContext, String imagePath, int defaultResource, View view) {
        if (imagePath != null) {
            Glide.with(mContext).load(imagePath).error(defaultResource)

                    .skipMemoryCache(true)//

                    .diskCacheStrategy(DiskCacheStrategy.NONE)//

                    .into((ImageView) view);

        } else {
            Glide.with(mContext).load(defaultResource)//

                    .skipMemoryCache(true)//
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//

                    .into((ImageView) view);
        }

    }


    // @param isUseChache :是否要使用缓存

    public static void loadImgAll(Context mContext, ImageView v, int defaultRes, String strUrl, boolean isUseChache) {
        // isUseChache true turns on the memory cache and the ALL disk strategy; false disables
        // both. defaultRes is the placeholder and error image, and dontAnimate makes the loaded
        // image replace it without a crossfade. The catch blocks pass the throwable's text rather
        // than the url.
        try {
            Glide.with(mContext).load(strUrl)
                    .placeholder(defaultRes) //
                    .error(defaultRes)
                    .skipMemoryCache(!isUseChache) //
                    .dontAnimate()
                    .diskCacheStrategy(isUseChache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)//
                    .into(v);
        } catch (Exception e) {
            Lg.e("Exception:" + e.toString());
        } catch (Error e) {
            Lg.e("Error" + e.toString());
        }

    }

    /**
     * 带圆角
     *
     * @param mContext
     * @param v
     * @param defaultRes
     * @param strUrl
     * @param radius      图片圆角
     * @param isUseChache 是否要使用缓存
     */

    public static void loadImgAllWithRoundCorners(Context mContext, ImageView v, int defaultRes, String strUrl, int radius, boolean isUseChache) {
        // Both branches build the same request, rounding all four corners by radius with zero
        // margin. They differ only in caching: memory plus ALL disk when isUseChache is true,
        // neither when it is false.
        if (isUseChache) {
            try {
                Glide.with(mContext).load(strUrl).bitmapTransform(new RoundedCornersTransformation(mContext, radius, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(defaultRes) //
                        .error(defaultRes).skipMemoryCache(false) //
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//
                        .into(v);
            } catch (Exception e) {
                Lg.e("Exception:" + strUrl);
            } catch (Error e) {
                Lg.e("Error" + strUrl);
            }
        } else {
            try {
                Glide.with(mContext).load(strUrl).bitmapTransform(new RoundedCornersTransformation(mContext, radius, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(defaultRes) //
                        .error(defaultRes).skipMemoryCache(true) //
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//
                        .into(v);
            } catch (Exception e) {
                Lg.e("Exception:" + strUrl);
            } catch (Error e) {
                Lg.e("Error" + strUrl);
            }
        }


    }


    // 下载单独图片
    public static void savePicture(final Context mContext, final String fileName, String url, final ImageView imgView) {
        // asBitmap().toBytes() has Glide decode the url and re-encode the bitmap into a byte
        // array, so the saved file holds those re-encoded bytes rather than the original download.
        // The same bytes are then decoded again for imgView. imgView may be null, in which case
        // only the file is written.
        Glide.with(mContext).
                load(url).
                asBitmap().
                toBytes().
                into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            // Runs before the view is updated, so if the write throws, the view is
                            // left unchanged and a failure toast is shown.
                            savaFileToSD(mContext, fileName, resource);
                            // A null or empty array skips decoding, because there would be nothing
                            // to decode.
                            if (imgView != null && resource != null && resource.length > 0) {
                                imgView.setImageBitmap(BitmapFactory.decodeByteArray(resource, 0, resource.length));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Ts.s("图片保存失败");
                        }
                    }
                });
    }


    /**
     * Writes bytes to a file named filename in a picshop folder at the external storage root,
     * replacing any file of that name. When storage is not mounted, nothing is written and no
     * exception is thrown, so savePicture still goes on to update its view.
     */
    public static void savaFileToSD(Context mContext, String filename, byte[] bytes) throws Exception {  //将图片数据写入SD卡上的文件
        //调用Environment.getExternalStorageState()判断是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //调用 Environment.getExternalStorageDirectory() 获取当前SD卡的路径
            String path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/picshop";
            // 如果判断不存在就创建一个文件夹
            File dir = new File(path);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder still cannot be created,
                // opening the stream below throws and the exception reaches the caller.
                dir.mkdirs();
            }
            String filePath = path + "/" + filename;
            //创建输出流
            FileOutputStream outStream = new FileOutputStream(filePath);
            // The finally closes the stream even when the write throws. A failed write propagates
            // before the success message and the media scan, so neither of them runs.
            try {
                //写入数据
                outStream.write(bytes);
            } finally {
                //关闭输出流
                outStream.close();
            }
            Ts.s("图片已成功保存到" + path);
            //通知系统扫描该图片,这样刚保存的图片能在相册看到
            MediaScannerConnection.scanFile(mContext, new String[]{filePath}, null, null);
        } else {
            Ts.s("SD卡不存在或者不可读写");
        }
    }

}
