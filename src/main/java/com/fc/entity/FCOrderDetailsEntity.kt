/*
 * Holds an order's summary fields, each a nullable String defaulting to null.
 */
package com.fc.entity

/**
 * Not a data class, so equality is by identity.
 */
class FCOrderDetailsEntity(var order_no: String? = null,// 订单编号
                             var remark: String? = null,// 订单备注
                             var real_amount: String? = null,// 订单总价
                             var create_time: String? = null,// 创建时间
                             var order_status: String? = null,// 订单状态
                             var salesAgent: String? = null)
