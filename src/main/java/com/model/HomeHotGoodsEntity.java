/*
 * Groups a footer object, a type string and a list of HotGoodsEntity items.
 */
package com.model;

import java.util.List;

public class HomeHotGoodsEntity {
    private HomeHotGoodsFootEntity foot;
    private String type;
    /**
     * Holds whatever list setList received, or null until it is called.
     */
    private List<HotGoodsEntity> list;

    public HomeHotGoodsFootEntity getFoot() {
        return foot;
    }

    public void setFoot(HomeHotGoodsFootEntity foot) {
        this.foot = foot;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HotGoodsEntity> getList() {
        return list;
    }

    public void setList(List<HotGoodsEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // foot prints through its own toString, and the list prints each HotGoodsEntity's full
        // field dump.
        return "HomeHotGoodsEntity{" +
                "foot=" + foot +
                ", type='" + type + '\'' +
                ", list=" + list +
                '}';
    }
}
