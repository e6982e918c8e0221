/*
 * Inventory tracking data: a stock summary, its rows and totalPage for paging. totalPage reads 0
 * when it is unset, while the object fields read null.
 */
package com.fc.entity;

import java.util.ArrayList;

/**
 * 库存追踪
 */
public class InventoryTrackingEntity {
    private FCProductInventoryEntity productInventory;
    private ArrayList<ResultListEntity> resultList;
    private int totalPage;

    public FCProductInventoryEntity getProductInventory() {
        return productInventory;
    }

    public ArrayList<ResultListEntity> getResultList() {
        return resultList;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
