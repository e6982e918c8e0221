package com.model.goods

import com.model.FootEntity

// 新版红包界面的新版红包
data class NewRedPacktEntity(
    var list: List<NewRedPacktListEntity>? = null,
    var page: FootEntity? = null
) {}
