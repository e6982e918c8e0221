/*
 * Holds a category's id and name as read-only strings.
 */
package com.model.goods;

/**
 * 云店商品管理的一级分类
 */
public class CateInfoFirstTitleListEntiy {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
