package com.model.goods

import java.io.Serializable

/**
 * @Description 列表单个entity
 */
data class RuestionEntity(var title: String? = null,
                          var content: String? = null) : Serializable
