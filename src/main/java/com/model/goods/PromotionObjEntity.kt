/*
 * Serializable promotion record whose fields, prices and stock included, are all nullable strings
 * except the warm-up flag.
 */
package com.model.goods

import java.io.Serializable

/**
 * Not a data class, so equals and hashCode compare identity; isYr defaults to false and cannot be
 * null.
 */
class PromotionObjEntity(
        var is_promotion: String? = null, // 是否促销
        var activity_id: String? = null, // 活动ID
        var activity_type: String? = null, // 活动类型
        var limit_buy_desc: String? = null, // 活动内容
        var limit_buy_pic: String? = null, // 特卖时候用到的图片地址
        var restriction: String? = null, // 限购
        var cost_price: String? = null, // 原价
        var act_status: String? = null, // 活动状态
        var promotion_price: String? = null, // 活动价
        var ku_num: String? = null, // 库存数量
        var extime: String? = null, // 商品属性额外增加的时间
        var extime_info: String? = null,

        var isYr: Boolean = false // 是否是预热
) : Serializable {
}
