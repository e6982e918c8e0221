/*
 * Mutable holder for category data: two independent lists of CategoryLeftInfoEntiy and two version
 * strings. Each is exposed through a plain getter and setter with no checks, and each setter keeps
 * the caller's reference.
 */
package com.model.goods;

import java.util.List;

public class ProductManageCategeryEntity {
    private List<CategoryLeftInfoEntiy> categoryInfo;
    /**
     * Starts as an empty string, while store_version starts null, so getVersion_id returns
     * non-null until a null is set explicitly.
     */
    private String version_id = "";
    private String store_version;
    /**
     * Separate from categoryInfo; nothing keeps the two lists in step, so writing one leaves the
     * other unchanged.
     */
    private List<CategoryLeftInfoEntiy> cate_info;

    public List<CategoryLeftInfoEntiy> getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(List<CategoryLeftInfoEntiy> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public String getVersion_id() {
        return version_id;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public String getStore_version() {
        return store_version;
    }

    public void setStore_version(String store_version) {
        this.store_version = store_version;
    }

    public List<CategoryLeftInfoEntiy> getCate_info() {
        return cate_info;
    }

    public void setCate_info(List<CategoryLeftInfoEntiy> cate_info) {
        this.cate_info = cate_info;
    }
}
