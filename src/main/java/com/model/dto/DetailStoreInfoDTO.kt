package com.model.dto

import java.io.Serializable

/**
 * Every field is a nullable String defaulting to null, so the class can be built with no arguments
 * and filled in later. Flags, times and amounts stay as text, and callers must parse them. Because
 * equals and hashCode read these mutable fields, changing one alters both.
 */
data class DetailStoreInfoDTO(
    /**
     * user_info
     */

    //用户邀请码
    var invitation_code: String? = null,
    //用户ID
    var user_id: String? = null,


    /**
     * storesite_info
     */

    //门店ID
    var id: String? = null,
    //门店名称
    var name: String? = null,
    //门店LOGO图片路径
    var logopath: String? = null,
    //门店背影图片路径
    var bgpath: String? = null,
    //门店介绍
    var introduction: String? = null,
    //门店短码
    var short_number: String? = null,
    //门店保证金
    var deposit: String? = null,
    //门店二维码
    var qr_code: String? = null,
    //门店创建时间
    var create_time: String? = null,
    //门店是否到期 1 是
    var store_is_expire: String? = null,
    //门店到期时间
    var store_end_time: String? = null,
    //门店保证金
    var margin_money: String? = null,
    //门店保证金是否缴纳
    var margin_status: String? = null,


    /**
     * sys_brand_info
     */

    //门店品牌LOGO路径
    var brand_logo_path: String? = null,
    //门店品牌ID
    var brand_id: String? = null,
    //门店品牌名称
    var brand_name: String? = null,
    //门店品牌营业执照
    var business_license: String? = null,


    /**
     * sys_store_version_info
     */

    //门店版本
    var store_version: String? = null,
    //门店版本名称
    var version_name: String? = null,
    //门店版本ID
    var version_id: String? = null,
    //门店是否开通高级装修
    var is_advanced_store_front: String? = null,


    /**
     * sys_users
     */

    //用户账号
    var username: String? = null,
    //用户昵称
    var nick: String? = null


) : Serializable
