/*
 * Holds one user's profile, contact, location, balance, agreement and store details as a single
 * mutable value object. Every property is nullable and defaults to null, so an instance can be
 * built with none, some or all fields set, and data-class equality, hashing and copying compare
 * every property.
 */
package com.model.user

import com.model.mine.RedPacketDialogEntity
import java.io.Serializable

/**
 * Java serialization writes each non-null property, so the nested store, warehouse, red packet and
 * protection period objects, and whatever value is put in img, must be serializable at runtime, or
 * writing the object throws NotSerializableException.
 */
data class UserModel(
    var grade: String? = null,
    var username: String? = null,
    var nick: String? = null,
    var sex: String? = null,
    var head_pic: String? = null,
    var img: Any? = null,
    var feemoney: String? = null,
    var balance: String? = null,
    var is_allow_open_store: String? = null,
    var is_using_store: String? = null,
    var mobile: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var addr: String? = null,
    var real_name: String? = null,
    var birthday: String? = null,
    var constellation: String? = null,
    var user_id: String? = null,
    var province: String? = null,
    var city: String? = null,
    var county: String? = null,
    var province_chinese:String?=null,
    var city_chinese:String?=null,
    var county_chinese:String?=null,
    var store: UserStoreEntity? = null,
    var pwd_status: String? = null,
    var msg_n: String? = null,
    var name: String? = null,
    var tip_info: String? = null,
    var personal_sign: String? = null,
    var source: String? = null,
    var real_status: String? = null,
    var largePay_msg_two: String? = null,
    var prepayments: String? = null,
    var fengstore_agreement_status:String?=null,
    var fengcang_agreement_status:String?=null,
    var bee_ware_hourse:UserWareHouse?=null,
    var actRPTipsInfo:RedPacketDialogEntity?=null,
    var comRPTipsInfo: RedPacketDialogEntity?=null,
    var invitation_code: String? = null,
    var storeProtectionPeriod: UserStoreProtectionPeriod?=null
):Serializable
