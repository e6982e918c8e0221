/*
 * Holds one opening ad's fields as nullable strings that default to null, plus a nested redirect
 * entity.
 */
package com.model.home

import java.io.Serializable

/**
 * Implementing Serializable lets instances pass through Java object serialization.
 */
data class OpenAdsEntity (
    var id:String?=null,
    var ad_effective_start: String? = null,
    var ad_effective_end: String? = null,
    var second: String? = null,
    var ad_url: String? = null,
    var ad_link_type: String? = null,
    var param: String? = null,
    var content: String? = null,
    var is_deleted: String? = null,
    var redirect_url: OpenAdsChildEntity? = null
):Serializable
