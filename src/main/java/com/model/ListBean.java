/*
 * One product group: a type label and the ProductManageData items under it, read only through
 * getters.
 */
package com.model;

import com.model.goods.ProductManageData;
import java.util.List;

/**
 * 云店商品管理的一组商品（按类型）
 */
public class ListBean {
    private String type;
    private List<ProductManageData> data;

    public String getType() {
        return type;
    }

    public List<ProductManageData> getData() {
        return data;
    }
}
