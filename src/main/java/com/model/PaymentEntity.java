package com.model;

/**
 * 支付结果（旧接口）
 */
public class PaymentEntity {
}
