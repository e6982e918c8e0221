/*
 * Tab description for the FlycoTabLayout CustomTabEntity interface. The constructor fixes the
 * title and the two icon ints, and the three getters return them unchanged.
 */
package com.model.goods;

/**
 * 标签栏的一个标签: 标题和选中/未选中图标
 */
public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Icons are stored as given; nothing checks that the ints are nonzero or differ from each
     * other.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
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
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
