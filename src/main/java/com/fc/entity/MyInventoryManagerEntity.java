/*
 * Read-only holder for one page of the buyer's warehouse listing; with no setters or constructor,
 * every field stays null until filled by reflection.
 */
package com.fc.entity;

import java.util.List;

/**
 * 我的蜂仓
 */
public class MyInventoryManagerEntity {
    private String wareHouseNum;
    private String usedWareHouseNum;
    /**
     * Page total as text, unlike the int in StockListEntity, so paging code must parse it.
     */
    private String totalPage;
    private List<FCResultListEntity> resultList;
    private List<AdListEntity> adList;

    public String getWareHouseNum() {
        return wareHouseNum;
    }

    public String getUsedWareHouseNum() {
        return usedWareHouseNum;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<FCResultListEntity> getResultList() {
        return resultList;
    }

    public List<AdListEntity> getAdList() {
        return adList;
    }
}
