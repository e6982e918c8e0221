/*
 * Category tree node: child nests more categories, and the flags hold per-node state.
 */
package com.model.goods

import com.google.gson.annotations.Expose
import java.io.Serializable

data class ProductCateInfoEntity(
    var id: String? = null,
    var name: String? = null,
    var child: List<ProductCateInfoEntity>? = null,
    @Expose var type: Int = 0,
    @Expose var open: Boolean = false,//展开
    @Expose var select: Boolean = false,//选择
): Serializable
