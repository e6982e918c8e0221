/*
 * Groups one hot-goods section: a type string, a footer entity and a list of HotGoodsEntity items.
 * These are exposed through plain getters and setters with no checks, and toString prints the
 * whole list through each item's own toString.
 */
package com.model.home;

import java.util.List;

//首页 热销商品实体类。
public class HomeHotGoodsEntity {
    private HomeHotGoodsFootEntity foot;
    private String type;
    /**
     * Stays null until setList is called, so callers that iterate it must check it first.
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
        return "HomeHotGoodsEntity{" +
                "foot=" + foot +
                ", type='" + type + '\'' +
                ", list=" + list +
                '}';
    }
}
