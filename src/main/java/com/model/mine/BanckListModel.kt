package com.model.mine

/**
 * 银行卡列表实体
 */
data class BanckListModel(
    var id: String? = null,
    var title: String? = null,
    var c_name: String? = null,
    var account_id: String? = null,
    var is_default: String? = null,
    var status: String? = null,
    var img: String? = null
)
