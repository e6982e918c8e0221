package com.event;

/**
 * 客户数据已同步，订阅者刷新客户数量. No payload.
 */
public class UpdateCustomerCountEvent {
}
