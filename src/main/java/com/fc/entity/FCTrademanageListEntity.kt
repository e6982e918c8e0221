/*
 * Holds one order row of a trade list as mutable fields that all start as null; money, status and
 * time values are kept as strings, and buyer profile, goods, order details and detail lines sit in
 * nested entity objects.
 */
package com.fc.entity

/**
 * Describe: 后台管理获取交易列表
 */
class FCTrademanageListEntity {
    var isShow: String? = null//是否显示图标标识
    var totalCount: String? = null
    var id: String? = null
    var createUser: String? = null
    var updateUser: String? = null
    var orderNo: String? = null//订单编号
    var buyerId: String? = null
    var supplierId: String? = null
    var supplierName: String? = null
    var orderStatus: String? = null
    var orderStatusName: String? = null
    var source: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var buyerName: String? = null
    var coupons_money: String? = null
    var preferentialMoney: String? = null
    var isPlatform: String? = null
    var payTime: String? = null
    var orgTotal: String? = null
    var total_commission: String? = null
    var profitTotal: String? = null
    var orderTotal: String? = null
    var finalPay: String? = null
    var payStatus: String? = null
    var remark: String? = null
    var payType: String? = null
    var purchaseTotal: String? = null
    /**
     * Buyer nickname, avatar path and user id, kept apart from buyerId and buyerName above.
     */
    var user_info: FCUserInfoEntity? = null
    /**
     * Null and empty are separate states, so callers must check for null before iterating.
     */
    var goods_information: List<FCGoodsInformationEntity>? = null
    var order_details: FCOrderDetailsEntity? = null
    var orderDetailList: List<FCOrderDetailListEntity>? = null
}
