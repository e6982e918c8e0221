package com.fc.entity

import java.io.Serializable

/**
 * 获取仓库数据
 */
class FCWareDataEntity(
    var buyerId: String? = null,//用户ID
    var status: String? = null,//显示状态 1:显示，0：隐藏
    var stockNumber: String? = null,//入库操作次数
    var shipmentsNumber: String? = null,//出库操作次数
    var purchaseTotal: String? = null,//入库总金额
    var shipmentTotal: String? = null,//出库总金额
    var profitTotal: String? = null//利润总额

) : Serializable
