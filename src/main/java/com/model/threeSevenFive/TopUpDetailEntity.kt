/*
 * Serializable data value combining the last top-up info with config_text settings; either part
 * may be null.
 */
package com.model.threeSevenFive

import java.io.Serializable

data class TopUpDetailEntity(
    var lar_mes: TopUpDetailLarMesEntity? = null, //	上次充值信息
    var config_text: TopUpDetailConfigTextEntity? = null, //  配置信息
) : Serializable
