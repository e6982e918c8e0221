package com.model.coupon

import java.io.Serializable

/**
 * 优惠券列表
 */
data class MyCoupoonListEntity(
        /** 总页 */
        var total: Int = 0,
        /** 总页数 */
        var totalPage: String? = null,
        /** 当前页码 */
        var pageNo: String? = null,
        /** 每页记录数 */
        var pageSize: String? = null,
        /** 分页标志 false:否, true:是 */
        var paginationFlag: String? = null,
        /** 优惠券列表 */
        var resultList:

                List<CouponDetailEntity>? = null
) : Serializable
