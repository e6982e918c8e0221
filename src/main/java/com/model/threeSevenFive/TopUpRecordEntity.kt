package com.model.threeSevenFive

import java.io.Serializable

//充值纪录
data class TopUpRecordEntity(
        var lar_id :String?= null,
        var amount :String?= null,
        var pic :String?= null,
        var reason :Any?= null,
        var modified :String?= null,
        var created :String?= null,
        var check_status :Int = 0
):Serializable{
}
