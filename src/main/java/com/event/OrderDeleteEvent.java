/*
 * No fields at all; only the class identity matters to subscribers.
 */
package com.event;

/**
 * 删除订单
 */

public class OrderDeleteEvent {
    public OrderDeleteEvent(){

    }
}
