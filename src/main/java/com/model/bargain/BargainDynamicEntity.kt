package com.model.bargain

import java.io.Serializable

//砍价好友动态
data class BargainDynamicEntity(
        /**
        分享用户名称
         */
        var nick: String? = null,
        /**
        分享用户头像
         */
        var headPic: String? = null,
        /**
        商品名称
         */
        var shortName: String? = null,
        /**
        商品原价
         */
        var originalPrice: Int = 0,
        /**
        砍价内容
         */
        var content: String? = null
) : Serializable
