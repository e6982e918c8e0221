/*
 * Pairs an optional FootEntity with an optional mutable ClassifyShopEntity list, both null by
 * default.
 */
package com.model.classify

import com.model.FootEntity
import java.io.Serializable

data class ClassifyShopParentEntity(
	var foot : FootEntity? = null,
	var list : MutableList<ClassifyShopEntity>? = null ): Serializable
