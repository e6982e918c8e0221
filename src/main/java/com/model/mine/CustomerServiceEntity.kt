package com.model.mine

import com.model.user.ServiceQqEntity

import java.io.Serializable

/**
 * 在线客服 实体
 */
data  class CustomerServiceEntity(
    /**
     * QQ 号
     */
    var sever_qq_number: MutableList<ServiceQqEntity>? = null,
    /**
     * 电话
     */
    var sever_phone_number: MutableList<String>? = null,
    /**
     * 服务时间
     */
    var sever_time: String? = null,
    /**
     * 链接
     */
    var url: String? = null
):Serializable
