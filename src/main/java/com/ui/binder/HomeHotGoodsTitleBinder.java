package com.ui.binder;

/**
 * Title row over a list of goods (e.g. "推荐商品").
 */
public class HomeHotGoodsTitleBinder {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
