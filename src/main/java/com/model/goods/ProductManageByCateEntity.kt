package com.model.goods

import com.model.user.UserInfoBean

import java.io.Serializable

/**
 * 获取商品管理列表则页面的数据
 */
data class ProductManageByCateEntity(
    var list: ListBeanEntity?,
    var user_info: UserInfoBean?,
    var cate_info: MutableList<ProductCateInfoEntity>?,
    var store_version: String?
):Serializable
