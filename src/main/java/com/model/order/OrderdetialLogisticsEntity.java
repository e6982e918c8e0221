/*
 * Holds the latest logistics entry for an order: a message and its creation time, both strings.
 */
package com.model.order;

/**
 * 订单最新物流
 */
public class OrderdetialLogisticsEntity {
    private String message;
    private String created;

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }
}
