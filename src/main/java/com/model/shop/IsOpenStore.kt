/*
 * Serializable holder of nullable store-status strings, each null by default.
 */
package com.model.shop

import java.io.Serializable

data class IsOpenStore(
    var is_open_store: String? = null,
    var oneself_store_id: String? = null,
    var is_advanced_store_front: String? = null// 是否开启高级店铺装修
) : Serializable
