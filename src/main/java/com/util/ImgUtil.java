/*
 * Standalone bitmap helpers, apart from correctImage, which chains the others. It reads the EXIF
 * rotation with getBitmapDegree, decodes through decodeFile, rotates, and writes back with
 * saveImage. getImageContentUri looks a file up by path in the external images MediaStore table
 * and inserts a row when none exists.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、压缩、旋转与保存
 */
public class ImgUtil {

    /** 缩放到指定宽高 */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each axis is scaled separately, so the aspect ratio isn't kept: fitting 200x100 into
        // 100x100 scales x by 0.5 and y by 1.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 按质量压缩到约500KB以内 */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division lets sizes up to 500 KB plus 1023 bytes pass. Quality steps down 100,
        // 90 and so on to 10, and stops there even if the result is still larger.
        while (out.toByteArray().length / 1024 > 500 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The decoded bitmap keeps the same pixel size; only the JPEG quality loss carries over.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /** 读图片，较大的图按2的幂缩小到边长不超过1280 */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 photo, 4000 and 2000 exceed 1280 but 1000 doesn't, so sample 4 gives
        // about 1000x750. An unreadable file leaves outWidth at -1, so the loop doesn't run and
        // the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 存为JPEG */
    public static boolean saveImage(Bitmap bitmap, String path, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e("saveImage " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 照片的旋转角度（0/90/180/270） */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations land here too, so only plain rotations are
                // reported.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF can't be read counts as upright, so correctImage leaves it alone.
            return 0;
        }
    }

    /** 把照片转正后存回原文件 */
    public static void correctImage(Context context, String path) {
        int degree = getBitmapDegree(path);
        if (degree == 0) {
            return;
        }
        // decodeFile may downsample, so a rotated photo is also rewritten at no more than 1280 px
        // on its longer side. Bitmap.compress writes no EXIF, so a later call sees 0 and returns
        // early.
        Bitmap bitmap = decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        saveImage(rotated, path, 100);
    }

    /** 文件在媒体库中的content Uri，没有时加入媒体库 */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no row and no file on disk, there is nothing to register and the result is null.
        // Otherwise a row holding just the path is inserted, and its Uri is returned.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
