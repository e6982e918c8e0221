/*
 * Streams a file from an HTTP URL into app storage while driving a ProgressDialog. The single
 * static method opens the connection and requires a 200 answer. It sets the dialog's maximum in KB
 * from the content length, copies the body in 8 KB chunks with a progress update after each one,
 * and disconnects whether it succeeds or throws.
 */
package com.widget;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package, showing the progress (in KB) on the given dialog.
 */
public class DownLoadManager {

    /**
     * Private, so the class is used only through its static method.
     */
    private DownLoadManager() {
    }

    /**
     * Blocking: call off the main thread. Returns the downloaded file, or throws when the server
     * does not answer 200 or the transfer fails.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Only the connect phase has a 5 second limit; no read timeout is set here.
        conn.setConnectTimeout(5000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: HTTP " + conn.getResponseCode());
            }
            // The maximum is whole KB by integer division, e.g. 2,500,000 bytes gives 2441. An
            // unknown length of -1 gives 0 through Math.max.
            pd.setMax(Math.max(conn.getContentLength() / 1024, 0));
            Context context = pd.getContext();
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal cache directory is used instead.
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getCacheDir();
            }
            // Each call uses the same file name, so a new download overwrites the previous file.
            File file = new File(dir, "update.apk");
            InputStream is = new BufferedInputStream(conn.getInputStream());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                long total = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // total is a long, so large byte counts add up without overflow; dividing by
                    // 1024 keeps progress in the same KB unit as the maximum.
                    pd.setProgress((int) (total / 1024));
                }
            } finally {
                // The streams are closed in finally, so a failed read or write still releases both
                // before the exception leaves.
                fos.close();
                is.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
