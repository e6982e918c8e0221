package com.model.mine

/**
 * Every field, flags and ids included, is a nullable string defaulting to null, so callers must
 * null-check before use.
 */
data class AddressEntity(
    var is_default:String? = null, //是否设置为默认
    var house_number:String? = null, //门牌号
    var province:String? = null,//省
    var city:String? = null,//市
    var county:String? = null,//区
    var id:String? = null,
    var accept_name:String? = null,//收件人
    var mobile:String? = null,//手机号码
    var zip:String? = null,//邮编
    var addr:String? = null,//详细地址
    var sex:String? = null,//性别
    var phone:String? = null,//收件人电话
    var province_chinese:String? = null,//省
    var city_chinese:String? = null,//市
    var tag_name:String? = null,//标签名
    var tag:String? = null,//标签id
    var county_chinese:String? = null//区
)
