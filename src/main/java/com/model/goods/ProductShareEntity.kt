/*
 * Serializable holder for shared product data: base info, link URL and image list, each nullable.
 */
package com.model.goods

import java.io.Serializable

data class ProductShareEntity(var baseInfo: ProductShareBaseinfoEntity? = null,
                              var linkUrl: String? = null,
                              var imgsInfo: List<ShareImgsInfo>? = null) : Serializable
