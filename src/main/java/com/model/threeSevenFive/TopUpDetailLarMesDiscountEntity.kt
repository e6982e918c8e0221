/*
 * Serializable discount record: the integer type and act_status default to 0, and the text fields
 * default to null.
 */
package com.model.threeSevenFive

import java.io.Serializable

data class TopUpDetailLarMesDiscountEntity(
        var type :Int = 0,
        var money :String?= null,
        var content :String?= null,
        var act_status :Int = 0
):Serializable{
}
