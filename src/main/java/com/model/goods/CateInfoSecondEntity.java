/*
 * Describes a second-level category with its ads and child categories, plus a selection flag that
 * callers toggle.
 */
package com.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 云店二级分类
 */
public class CateInfoSecondEntity implements Serializable {
    private String id;
    private String name;
    private List<AdInfoEntity> ad_info;
    private List<CategoryRightInfoEntity> child;
    /**
     * Defaults to false; it is the only field with a setter, and serializing the object also
     * carries this flag.
     */
    private boolean isSelect; // 是否选中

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
