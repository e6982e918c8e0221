package com.model.goods

import java.io.Serializable

/**
 * 分享信息
 */
data class ProductShareBaseinfoEntity(
        var storeInfo: ShareStoreInfo? = null,
        var goodsInfo: ShareGoodsIngo? = null
):Serializable
