package com.fc.entity

/**
 *  描述：零售会员的订单
 */
data class FCTradeManageEntity(
        val foot: FCTradeManageFootBeanEntity? = null,
        var list: List<FCTrademanageListEntity>? = null)
