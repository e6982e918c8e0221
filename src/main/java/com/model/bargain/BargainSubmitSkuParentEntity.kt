/*
 * Pairs nullable type and bargainNo strings with a nullable mutable list of SKU entries.
 */
package com.model.bargain

import java.io.Serializable

class BargainSubmitSkuParentEntity(
    var type: String? = null,
    var bargainNo: String? = null,
    var list: MutableList<BargainSubmitSkuEntity>? = null
) : Serializable
