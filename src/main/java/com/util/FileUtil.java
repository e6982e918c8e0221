/*
 * Names and stores files under Constants.BASE_PATH. getDataDir makes sure a subdirectory exists,
 * and the name helpers cut a file name out of an image URL. saveShareBitmap writes a bitmap into
 * the "share/" subdirectory, and downPictureImage gives a URL to FileDownloader and reports the
 * outcome through ImageSaveListner. Content Uri lookup is passed on to FileUtils.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.Constants;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.listener.ImageSaveListner;
import com.model.goods.ShareImgsInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图片等文件的存放与命名
 */
public class FileUtil {

    /** 应用目录下的子目录（以/结尾），不存在时创建 */
    public static String getDataDir(String sub) {
        String path = Constants.BASE_PATH + "/" + (sub == null ? "" : sub);
        // The returned path always ends with "/", so callers append a file name directly. A null
        // sub gives BASE_PATH + "/" itself.
        if (!path.endsWith("/")) {
            path += "/";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** 图片地址中的文件名，如 http://host/a/b.jpg → b.jpg */
    public static String getImgName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** 去掉后缀的文件名，如 b.jpg → b */
    public static String getImgNameClearSuffix(String url) {
        String name = getImgName(url);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot is its first character whole: ".jpg" stays ".jpg",
        // while "a.b.jpg" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 把图片存到分享目录
     *
     * @return 文件路径，失败时为空串
     */
    public static String saveShareBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getDataDir("share/") + name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the name's extension, ignoring case: "X.PNG" is written as PNG,
            // and anything else as JPEG at quality 100.
            bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // FileNotFoundException from an unwritable path also lands here, so callers get ""
            // instead of an exception.
            LogUtil.e("saveShareBitmap " + e.getMessage());
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getRealFilePath(Context context, Uri uri) {
        return FileUtils.getRealFilePath(context, uri);
    }

    /** 下载图片到path，完成后告诉listener */
    public static void downPictureImage(String path, String url, final ShareImgsInfo info, final ImageSaveListner listener) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Only completed and error reach the listener. Each passes back the same
                        // info object, so the caller can tell which image finished.
                        listener.saveResult(true, info);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        listener.saveResult(false, info);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }
}
