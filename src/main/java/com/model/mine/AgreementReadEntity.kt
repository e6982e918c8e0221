package com.model.mine

/**
 * 名称：用户服务协议 是否阅读 实体
 */
data class AgreementReadEntity(
    /**
     * 是否阅读
     */
    var is_read: String? = null
)
