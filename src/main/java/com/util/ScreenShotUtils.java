/*
 * Renders a view into a white-backed PNG file and can ask the media scanner to index a saved file.
 * viewSaveToImage runs the draw on the main thread through a FutureTask, waits for it with get,
 * then compresses the bitmap to disk on the calling thread and recycles it in finally. Every
 * failure comes back as an empty string.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 把控件画成图片保存
 */
public class ScreenShotUtils {

    /**
     * 控件保存为分享目录下的 name.png。控件总在主线程上画（别的线程调用时交给主线程画并等它画完，
     * 免得与界面的绘制同时进行），文件在调用的线程上写
     *
     * @return 文件路径，失败时为空串
     */
    public static String viewSaveToImage(View view, String name) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out yet has zero size, and createBitmap rejects a zero or
        // negative dimension.
        if (width <= 0 || height <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap is transparent; the white fill makes areas the view leaves undrawn come out
        // white in the PNG.
        canvas.drawColor(Color.WHITE);
        FutureTask<Void> draw = new FutureTask<>(() -> view.draw(canvas), null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            draw.run();
        } else {
            new Handler(Looper.getMainLooper()).post(draw);
        }
        File file = new File(FileUtil.getDataDir("share/") + name + ".png");
        FileOutputStream out = null;
        try {
            // get blocks until the main thread has run the draw; an exception thrown while drawing
            // surfaces here as ExecutionException.
            draw.get();
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException | InterruptedException | ExecutionException e) {
            LogUtil.e("viewSaveToImage " + e.getMessage());
            return "";
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 通知相册刷新这个文件 */
    public static void notifyImageChange(Context context, String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
