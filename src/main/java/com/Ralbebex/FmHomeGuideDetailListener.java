package com.Ralbebex;

/**
 * 首页导航入口被点击; type tells which entry.
 */
public interface FmHomeGuideDetailListener {
    void guideDetailClick(String type);
}
