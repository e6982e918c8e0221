package com.alnora.android.lib;

public final class R {
    public static final class attr {
        public static final int bga_sil_bottomMode = 2130968646;
        public static final int bga_sil_springDistance = 2130968647;
        public static final int bga_sil_swipeAble = 2130968648;
        public static final int bga_sil_swipeDirection = 2130968649;
    }
    public static final class id {
        public static final int layDown = 2131296957;
        public static final int left = 2131296958;
        public static final int pullOut = 2131297438;
        public static final int right = 2131297514;
    }
    public static final class string {
        public static final int app_name = 2131689538;
    }
    public static final class styleable {
        public static final int[] BGASwipeItemLayout = { 2130968646, 2130968647, 2130968648, 2130968649 };
        public static final int BGASwipeItemLayout_bga_sil_bottomMode = 0;
        public static final int BGASwipeItemLayout_bga_sil_springDistance = 1;
        public static final int BGASwipeItemLayout_bga_sil_swipeAble = 2;
        public static final int BGASwipeItemLayout_bga_sil_swipeDirection = 3;
    }
}
