package com.event;

/**
 * 充值记录有变动，订阅者从第一页重新加载. No payload.
 */
public class UpdatePaymentRecordEvent {
}
