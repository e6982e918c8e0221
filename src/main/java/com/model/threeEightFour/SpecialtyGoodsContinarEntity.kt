/*
 * Serializable group holding a nullable goods list, string isShow and sort flags, and an Int type
 * defaulting to 0.
 */
package com.model.threeEightFour

import java.io.Serializable

data class SpecialtyGoodsContinarEntity (var isShow:String? = null,
                                    var sort:String? = null,
                                    var type: Int = 0,
                                    var goods: List<SpecialtyGoodsEntity>? = null):Serializable
