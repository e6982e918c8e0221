package com.event;

/**
 * 本地客户分组有变动，订阅者重新同步分组. No payload.
 */
public class UpdateCustomerLocalGroupEvent {
}
