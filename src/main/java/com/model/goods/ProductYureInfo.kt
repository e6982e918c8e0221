package com.model.goods

/**
 * @Description 预热相关属性
 */
data class ProductYureInfo(var isYr: Boolean? = false)
