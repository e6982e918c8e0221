/*
 * Wraps a list of stock orders; the list is null until filled.
 */
package com.fc.entity;

import java.util.List;

/**
 * 进货单列表
 */
public class ShoppingListEntity {
    private List<ShoppingEntity> resultList;

    public List<ShoppingEntity> getResultList() {
        return resultList;
    }
}
