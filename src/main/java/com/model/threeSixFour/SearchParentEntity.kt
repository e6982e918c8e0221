package com.model.threeSixFour

//搜索key大列表
data class SearchParentEntity(
    var list: List<SearchKeyEntity>?,
    var type: String?
)
