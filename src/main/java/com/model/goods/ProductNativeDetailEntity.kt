/*
 * Holds one product's detail data: price, stock, promotion and sale fields, plus nested store,
 * spec, promotion, activity, gift and shop-status objects. It has no logic, so callers fill it and
 * read the values back unchanged.
 */
package com.model.goods

import com.model.dto.DetailStoreDTO
import com.model.dto.SpecsDTO
import com.model.shop.IsOpenStore
import java.io.Serializable

/**
 * Each property is a nullable var that defaults to null, so any field may be absent and Kotlin
 * also provides a no-argument constructor. Prices and counts are kept as Strings, so callers must
 * parse them and handle null or non-numeric text. Java serialization of this object fails unless
 * every nested object and list it holds is also serializable.
 */
data class ProductNativeDetailEntity(
        var img: String? = null,
        var is_online: String? = null,
        var sell_nums: String? = null,
        var sale_protection: String? = null,
        var sku_id: String? = null,
        var sku_no: String? = null,
        var name: String? = null,
        var content: String? = null,
        var market_price: String? = null,
        var sell_price: String? = null,
        var brand_name: String? = null,
        var spec_name: String? = null,
        var xg: String? = null,
        var shipment: String? = null,
        var store: DetailStoreDTO? = null,
        var area: String? = null,
        var is_promotion: String? = null,
        var ku_num: String? = null,
        var promotion_price: String? = null,
        var restriction: String? = null,
        var extime: String? = null,
        var soft_text: String? = null,
        var imgs: List<String>? = null,
        var specs: List<SpecsDTO>? = null,
        var promotion: PromotionObjEntity? = null,
        var tip: String? = null,
        var can_buy_num: String? = null,
        var cost_price: String? = null,
        var short_name: String? = null,
        var stock: String? = null,
        var stock_name: String? = null,
        var activity_info: ProductActivityInfo? = null,
        var giveGoods_info: ArrayList<GiveGoodsInfo>? = null,
        var product_id: String? = null,
        var goods_type: String? = null,
        var is_openStore: IsOpenStore? = null,
        var honey_juice: ProductNativeDetailMizhiEntity? = null) : Serializable
