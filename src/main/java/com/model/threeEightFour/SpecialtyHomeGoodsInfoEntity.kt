/*
 * Pairs a plate id and footer with a list of goods containers; any of them may be null.
 */
package com.model.threeEightFour

import com.model.FootEntity
import java.io.Serializable

data class SpecialtyHomeGoodsInfoEntity(
	var plate_id:String? = null,
	var foot: FootEntity? = null,
	var list: List<SpecialtyGoodsContinarEntity>? = null
) : Serializable
