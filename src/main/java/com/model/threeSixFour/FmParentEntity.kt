package com.model.threeSixFour

import com.model.dto.BannerDTO

/**
 * Fields are val, but both lists are mutable and can change in place.
 */
data class FmParentEntity(
    val focus_title: String? = null,
    val banner: MutableList<BannerDTO>? = null,
    val focus: MutableList<SearchKeyEntity>? = null
)
