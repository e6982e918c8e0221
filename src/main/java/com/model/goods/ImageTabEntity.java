/*
 * Implements a tab whose icons are image address strings: the constructor stores the title and
 * both icon strings, the int icon methods return 0, and the string methods return what was stored.
 * Nothing can be changed after construction.
 */
package com.model.goods;

/**
 * 以网络图片为图标的标签
 */
public class ImageTabEntity implements com.model.mine.CustomTabEntity {
    private String title;
    private String selectedIcon;
    private String unSelectedIcon;

    public ImageTabEntity(String title, String selectedIcon, String unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    @Override
    public String getTabSelectedIconByString() {
        return selectedIcon;
    }

    @Override
    public String getTabUnSelectedIconByString() {
        return unSelectedIcon;
    }
}
