/*
 * Builds Hawk storage with NoEncryption, so values are kept unencrypted. init must run before any
 * Hawk read or write.
 */
package com.util;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * Hawk的初始化（不加密）。写在Java里：Hawk的Encryption接口不是public，Kotlin调用setEncryption时会对它做类型转换而出错
 */
public class HawkUtil {

    public static void init(Context context) {
        Hawk.init(context).setEncryption(new NoEncryption()).build();
    }
}
