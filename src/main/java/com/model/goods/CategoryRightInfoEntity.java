/*
 * Forms a category tree whose child list holds nodes of the same type, so nesting can go to any
 * depth; name, children and a selection flag can be changed after loading.
 */
package com.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 二级/三级分类
 */
public class CategoryRightInfoEntity implements Serializable {
    private String id;
    private String name;
    private String img;
    private String path;
    private List<AdInfoEntity> ad_info;
    /**
     * Null until set, so a recursive walk must stop on null as well as on an empty list; setChild
     * keeps the given list itself.
     */
    private List<CategoryRightInfoEntity> child;
    private boolean isSelect; // 是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public String getPath() {
        return path;
    }

    public List<AdInfoEntity> getAd_info() {
        return ad_info;
    }

    public List<CategoryRightInfoEntity> getChild() {
        return child;
    }

    public void setChild(List<CategoryRightInfoEntity> child) {
        this.child = child;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
