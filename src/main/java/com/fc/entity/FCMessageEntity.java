/*
 * A page of messages. total_page reads 0 when it is unset, while list reads null.
 */
package com.fc.entity;

import java.util.List;

/**
 * 蜂仓消息列表
 */
public class FCMessageEntity {
    private List<FCMSGListEntity> list;
    private int total_page;

    public List<FCMSGListEntity> getList() {
        return list;
    }

    public int getTotal_page() {
        return total_page;
    }
}
