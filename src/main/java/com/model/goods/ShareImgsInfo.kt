package com.model.goods

import java.io.Serializable

//商品详情内容
data class ShareImgsInfo(
        var content: String? = null,
        var imgs: List<String>? = null) : Serializable
