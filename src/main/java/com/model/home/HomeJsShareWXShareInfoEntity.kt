/*
 * Groups five nullable string fields describing a shared store and product, all defaulting to
 * null.
 */
package com.model.home

import java.io.Serializable

class HomeJsShareWXShareInfoEntity(
     var storeLogo: String? = null,
     var storeName: String? = null,
     var productImage: String? = null,
     var wxpcode: String? = null,
     var shareDesc: String? = null
):Serializable
