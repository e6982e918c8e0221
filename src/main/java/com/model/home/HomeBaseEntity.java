/*
 * Holds one sort string for a home-page floor; the constructor sets it and setSort may replace it
 * later.
 */
package com.model.home;

/**
 * 首页楼层的公共基类: 按 sort 排序
 */
public class HomeBaseEntity {
    private String sort;

    public HomeBaseEntity(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
