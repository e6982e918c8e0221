/*
 * Holds only a category id as text, readable but never set here.
 */
package com.fc.entity;

/**
 * 进货商品分类
 */
public class ProductTypeEntity {
    private String id;

    public String getId() {
        return id;
    }
}
