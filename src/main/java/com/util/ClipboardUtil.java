package com.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板--工具类
 */

public class ClipboardUtil {

    /**
     * 复制
     *
     * @param str
     */

    public static void copy(CharSequence str, Context mContext) {
        //获取剪贴板管理器：
        ClipboardManager mClipboardManager = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // "text" is only the clip's label; the content is str.
        ClipData clipData = ClipData.newPlainText("text", str);
        mClipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 粘贴
     * @param context
     * @return
     */

    public static CharSequence paste(Context context) {

        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Returns null when there is no primary clip; a clip needs at least one item. getText() returns
        // null when item 0 holds no text.
        ClipData clip = cmb.getPrimaryClip();
        if (clip == null) {
            return null;
        }
        return clip.getItemAt(0).getText();

    }


}
