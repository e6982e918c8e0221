package com.fc.entity

/**
 * Plain class, so equals compares references. Prices, counts and commissions are nullable strings:
 * check null and parse before any arithmetic.
 */
class FCGoodsInformationEntity(
        var cost_price: String? = null,// 成本
        var sell_price: String? = null,// 建议零售价
        var goods_nums: String? = null,// 出售总量
        var type_msg: String? = null,// 类型消息
        var type: String? = null,//商品类型
        var commission: String? = null,// 销售佣金
        var img: String? = null,// 商品图片
        var title: String? = null,// 商品标题
        var supplierId: String? = null,// 供应商id
        var sku_id: String? = null,// skuid
        var profitTotal: String? = null,//分销商获得的佣金
        var fc_order_remark: String? = null,//订单备注
        var properties: String? = null) //商品属性
