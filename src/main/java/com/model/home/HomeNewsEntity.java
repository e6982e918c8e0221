/*
 * Immutable holder for one headline: title, sort, id and type are set once by the constructor and
 * only read afterward, since no setters exist.
 */
package com.model.home;

import java.io.Serializable;

/**
 * 首页头条: type 1 个人, 其他 店铺
 */
public class HomeNewsEntity implements Serializable {
    private String title;
    private int sort;
    private int id;
    /**
     * Per the class note, 1 marks a personal entry and any other value a store entry; the class
     * itself never checks the value.
     */
    private int type;

    public HomeNewsEntity(String title, int sort, int id, int type) {
        this.title = title;
        this.sort = sort;
        this.id = id;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
