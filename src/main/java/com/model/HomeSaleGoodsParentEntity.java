/*
 * Wraps a list of HomeSaleGoodsEntity under a type string; HomeEntity's saleGoods field holds one
 * instance.
 */
package com.model;

import java.util.List;

public class HomeSaleGoodsParentEntity {
    private String type;
    /**
     * Null until setData is called, and getData returns the stored list without copying it.
     */
    private List<HomeSaleGoodsEntity> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HomeSaleGoodsEntity> getData() {
        return data;
    }

    public void setData(List<HomeSaleGoodsEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HomeSaleGoodsParentEntity{" +
                "type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
