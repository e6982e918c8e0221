package com.model.goods

import java.io.Serializable

/**
 * @Description 问题列表
 */
data class RuestionListEntity(var list: List<RuestionEntity>) : Serializable
