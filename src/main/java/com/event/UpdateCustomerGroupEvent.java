package com.event;

/**
 * 客户分组有变动，订阅者重新读取分组. No payload.
 */
public class UpdateCustomerGroupEvent {
}
