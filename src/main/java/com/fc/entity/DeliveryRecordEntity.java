/*
 * Wraps the stock-movement rows; resultList stays null unless it is filled from outside.
 */
package com.fc.entity;

import java.util.List;

/**
 * 出入库记录
 */
public class DeliveryRecordEntity {
    private List<DeliveryRecordListEntity> resultList;

    public List<DeliveryRecordListEntity> getResultList() {
        return resultList;
    }
}
