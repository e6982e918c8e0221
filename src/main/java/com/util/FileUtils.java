/*
 * Checks whether a file exists, treating null as missing, and resolves a Uri to a path. A Uri with
 * no scheme or the file scheme yields its own path. A content Uri is queried for the MediaStore
 * DATA column of its first row. Anything else gives null, as does a query with no row or no such
 * column.
 */
package com.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean fileIsExists(File file) {
        return file != null && file.exists();
    }

    /** Uri对应的文件路径，取不到时为null */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor on every path, including the early
                    // return of the found value.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
