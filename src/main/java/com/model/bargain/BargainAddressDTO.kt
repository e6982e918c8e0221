/*
 * Carries one delivery address as a serializable data class whose properties are all mutable. Text
 * fields are nullable and default to null; tag, isDefault, sex and status are Ints that default to
 * zero. Each region is stored twice, once as region information and once as its display name.
 */
package com.model.bargain

import java.io.Serializable

/**
 * As a data class, equals and hashCode compare all nineteen properties, and copy can replace any
 * of them.
 */
data class BargainAddressDTO(
    var id: String? = null,
    var userId: String? = null,

    /**
     * 收货人姓名
     */
    var acceptName: String? = null,

    /**
     * 手机
     */
    var mobile: String? = null,

    /**
     * 电话
     */
    var phone: String? = null,

    /**
     * 省份信息
     */
    var province: String? = null,

    /**
     * 省份
     */
    var provinceName: String? = null,

    /**
     * 城市信息
     */
    var city: String? = null,

    /**
     * 城市
     */
    var cityName: String? = null,

    /**
     * 区县信息
     */
    var county: String? = null,

    /**
     * 区县名称
     */
    var countyName: String? = null,

    /**
     * 邮编
     */
    var zip: String? = null,

    /**
     * gps
     */
    var gps: String? = null,

    /**
     * 地址
     */
    var addr: String? = null,

    /**
     * 位置标签
     */
    var tag: Int = 0,

    /**
     * 门牌号
     */
    var houseNumber: String? = null,

    /**
     * 是否默认地址
     */
    var isDefault: Int = 0,

    /**
     * 性别
     */
    var sex: Int = 0,

    /**
     * 状态
     */
    var status: Int = 0
) : Serializable
