/*
 * Serializable pair of mutable id and name strings, both nullable and defaulting to null.
 */
package com.model.threeEightTwo

import java.io.Serializable

class SearchHisKeyEntity(var id: String? = null, var name: String? = null) : Serializable
