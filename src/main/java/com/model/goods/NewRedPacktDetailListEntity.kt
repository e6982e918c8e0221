package com.model.goods

import com.model.FootEntity

// 新版红包界面的新版红包详情
data class NewRedPacktDetailListEntity(
    var list: List<NewRedPacktDetailEntity>? = null,
    var page: FootEntity? = null
) {}
