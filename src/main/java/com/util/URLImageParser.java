/*
 * Supplies Html.ImageGetter drawables for a TextView. Each img source gets a URLDrawable at once
 * while Universal Image Loader fetches the bitmap. When the bitmap arrives, it is stored in the
 * drawable, the bounds take the bitmap's size, and the TextView's text is set again so the layout
 * picks up that size. The aspect ratio of the latest loaded image is kept in a field shared by all
 * getDrawable calls on one parser. resizeImage is a standalone scaling helper.
 */
package com.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageParser implements Html.ImageGetter {
    /**
     * Read for its width in getDrawable and refreshed when a load completes.
     */
    TextView mTextView;

    float bei;

    /**
     * Width divided by height of the most recently loaded image; it stays 0 until the first load
     * completes.
     */
    private float beisu;//图片宽高比

    public URLImageParser(TextView textView, Activity ac) {
        this.mTextView = textView;
        // Each parser keeps its own Activity for logging; no static field holds it past the parser.
        this.ac = ac;
    }

    /**
     * Returns immediately with a drawable that has no bitmap yet; the image keeps loading
     * asynchronously.
     */
    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();

        // get the actual source
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {

            @Override
            @SuppressLint("NewApi")
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                urlDrawable.bitmap = loadedImage;
                // The width is cast to float before dividing, so a 600x400 image gives 1.5 rather
                // than 1.
                beisu = (float) loadedImage.getWidth() / loadedImage.getHeight();

                LogUtils.Print(ac, "打印看看：" + height);
                // These bounds replace the full-width ones set in getDrawable, so the image ends
                // up at its own pixel size.
                urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                // 刷新文本以显示加载完成的图片
                mTextView.invalidate();
                // Setting the same text again makes the TextView lay out its spans anew with the
                // new bounds; invalidate alone would only redraw at the old size.
                mTextView.setText(mTextView.getText());
            }
        });
        //宽度占满屏，高度根据图片宽高比计算
        urlDrawable.setBounds(0, 0, mTextView.getWidth(), beisu > 0 ? (int) (mTextView.getWidth() / beisu) : 0);


        return urlDrawable;
    }

    /**
     * Draws nothing until onLoadingComplete sets bitmap.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        @SuppressLint("NewApi")
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // Each draw replaces the stored bitmap with a mutable RGB_565 copy, which has no
                // alpha channel, and then draws it at the top-left with the drawable's paint.
                bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }

        }
    }

    private Activity ac;

    private int width = 0;

    private int height = 0;

    /**
     * @param bitmap 原图片
     * @param w      图片目标宽度
     * @param h      图片目标高度
     * @return
     */
    public static Bitmap resizeImage(Bitmap bitmap, float w, float h) {

        // Scales bitmap to w by h with a separate factor per axis; for example, 200x100 to w 400
        // and h 50 gives factors of 2.0 and 0.5. On an exception the original is returned.
        // Otherwise the original is recycled, so the caller must stop using it.
        Bitmap BitmapOrg = bitmap;

        int width = BitmapOrg.getWidth();

        int height = BitmapOrg.getHeight();

        float newWidth = w;

        float newHeight = h;

        float scaleWidth = newWidth / width;

        float scaleHeight = newHeight / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = null;

        try {

            resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);

        } catch (Exception e) {

            return bitmap;

        } finally {

            // createBitmap may return the source object itself. This check keeps the source from
            // being recycled in that case, and also when creation failed and resizedBitmap is
            // null.
            if (resizedBitmap != null && resizedBitmap != BitmapOrg) {
                BitmapOrg.recycle();
            }

            // The finally block runs on every path, success included, so this gc call and the
            // print below happen on every call.
            System.gc();

            LogUtils.Print(null, "--内存溢出了");

        }

        return resizedBitmap;

    }
}
