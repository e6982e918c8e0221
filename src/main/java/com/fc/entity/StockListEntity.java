/*
 * Read-only page of stockable products with warehouse counts and a page total.
 */
package com.fc.entity;

import java.util.List;

/**
 * 进货商品列表
 */
public class StockListEntity {
    private String wareHouseNum;
    private String usedWareHouseNum;
    /**
     * A primitive int, so it reads as 0 when never filled, unlike the text total in
     * MyInventoryManagerEntity.
     */
    private int totalPage;
    private List<StockProductListEntity> resultList;

    public String getWareHouseNum() {
        return wareHouseNum;
    }

    public String getUsedWareHouseNum() {
        return usedWareHouseNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<StockProductListEntity> getResultList() {
        return resultList;
    }
}
