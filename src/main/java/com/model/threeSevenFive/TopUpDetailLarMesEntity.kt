/*
 * Serializable top-up detail record with nullable string fields, an integer check_status
 * defaulting to 0, and an optional nested TopUpDetailLarMesDiscountEntity.
 */
package com.model.threeSevenFive

import java.io.Serializable

data class TopUpDetailLarMesEntity(
        var lar_id :String?= null,
        var amount :String?= null,
        var pic :String?= null,
        var reason :String?= null,
        var created :String?= null,
        var pic_view :String?= null,
        var check_status :Int = 0,
        var discount :TopUpDetailLarMesDiscountEntity?= null
):Serializable{
}
