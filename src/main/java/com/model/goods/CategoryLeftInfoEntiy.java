/*
 * Describes a first-level category with its ads and child categories, all read-only; because it is
 * Serializable, every object in both lists must be serializable too for the whole object to
 * serialize.
 */
package com.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类
 */
public class CategoryLeftInfoEntiy implements Serializable {
    private String id;
    private String name;
    private List<AdInfoEntity> ad_info;
    private List<CategoryRightInfoEntity> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AdInfoEntity> getAd_info() {
        return ad_info;
    }

    public List<CategoryRightInfoEntity> getChild() {
        return child;
    }
}
