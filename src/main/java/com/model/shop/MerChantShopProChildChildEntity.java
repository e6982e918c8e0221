/*
 * Read-only id and name of one category entry; both stay null until a parser fills them.
 */
package com.model.shop;

/**
 * 商家店铺的其他分类
 */
public class MerChantShopProChildChildEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
