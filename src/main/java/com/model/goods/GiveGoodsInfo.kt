/*
 * Holds one goods record as a mutable, serializable data class; every constructor parameter has a
 * default, so an instance can be built empty and filled one field at a time.
 */
package com.model.goods

import java.io.Serializable

/**
 * Amounts such as productPrice and productCount are strings that default to null, while goods_nums
 * and stock_num are Ints that default to 0.
 */
data class GiveGoodsInfo(
    var sku_id: String? = null,
    var title: String? = null,
    var goods_nums: Int = 0,
    var stock_num: Int = 0,
    var stock_name: String? = null,
    var sku_no: String? = null,
    var id: String? = null,
    var orderId: String? = null,
    var productCode: String? = null,
    var shortName: String? = null,
    var productName: String? = null,
    var originalPrice: String? = null,
    var productPrice: String? = null,
    var productCount: String? = null,
    var productImg: String? = null,
    var productUnit: String? = null,
    var spec: String? = null,
    var skuCode: String? = null,
    var supplierId: String? = null,
    var supplierName: String? = null,
    var remark: String? = null,
    var createUser: String? = null,
    var createTime: String? = null,
    var updateUser: String? = null,
    var updateTime: String? = null,
    var orderDetailId: String? = null
) : Serializable {

}
