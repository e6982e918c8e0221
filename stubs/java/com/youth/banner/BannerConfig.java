// Stand-in for youth banner 1.4.x's constants (the indicator gravities the app names).
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
