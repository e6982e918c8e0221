/*
 * Serializable wrapper pairing a nullable list of TopUpRecordEntity with a nullable
 * HomeHotGoodsFootEntity foot.
 */
package com.model.threeSevenFive

import com.model.home.HomeHotGoodsFootEntity
import java.io.Serializable

data class TopUpRecordParentEntity(
        var list :List<TopUpRecordEntity>?= null,
        var foot : HomeHotGoodsFootEntity?= null
):Serializable{
}
