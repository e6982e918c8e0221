/*
 * Second-level category with an id, a name and its child entries. getChild hands back the stored
 * list itself, and returns null when none was set.
 */
package com.model.shop;

import java.util.List;

/**
 * 商家店铺二级分类
 */
public class MerChantShopProChildInfoEntity {
    private String id;
    private String name;
    private List<MerChantShopProChildChildEntity> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MerChantShopProChildChildEntity> getChild() {
        return child;
    }
}
