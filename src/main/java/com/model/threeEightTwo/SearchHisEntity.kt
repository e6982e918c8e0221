/*
 * Serializable holder pairing a nullable foot with a nullable, mutable list of SearchHisKeyEntity
 * items.
 */
package com.model.threeEightTwo

import com.model.FootEntity
import java.io.Serializable

class SearchHisEntity(var foot: FootEntity? = null, var list: MutableList<SearchHisKeyEntity>? = null) : Serializable
