package com.model.threeSixFour

//关注信息
data class FocusEntity(
    val user_id: String?,
    val store_id: String?,
    val focus: String?,
    val follow_user_id: String?,
    val head_sculpture: Any?,
    val username: String?,
    val personal_sign: String?,
    val version: String?,
    val store_name: Any?,
    val goods: List<SearchGoodsEntity>?
)
