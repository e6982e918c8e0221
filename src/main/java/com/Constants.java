/*
 * Holds shared constants: folder paths under the external storage root, and the order-status codes
 * for the trade tabs. Index i of getTradeType belongs to tab i, and the empty first code stands
 * for the 全部 tab.
 */
package com;

import android.os.Environment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 公共常量
 */
public class Constants {

    /** 应用在存储卡上的目录（安装包等） */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenglei";

    /** 图片目录（开屏广告） */
    public static final String IMAGE_PATH = BASE_PATH + "/image";

    /**
     * 交易管理各页签对应的订单状态：全部、待付款、待发货、待收货、交易成功、交易关闭
     */
    public static class TradeType {
        private static final List<String> TYPES =
                Collections.unmodifiableList(Arrays.asList("", "2", "3", "5", "6", "7"));

        public static List<String> getTradeType() {
            return TYPES;
        }
    }
}
