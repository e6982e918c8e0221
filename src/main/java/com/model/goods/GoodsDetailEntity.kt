/*
 * Holds the data for one product's detail view. Prices, stock, status flags and sale rules are
 * kept as strings, next to nested store, spec, promotion, gift and recommendation objects. Every
 * field is mutable and defaults to null, except can_buy_num, which defaults to 0, so readers must
 * null-check each value before use.
 */
package com.model.goods

import com.model.dto.DetailStoreDTO
import com.model.shop.IsOpenStore
import java.io.Serializable

/**
 * Because every parameter has a default, the JVM also gets a no-argument constructor. Flags and
 * numbers arrive as strings such as "0" or "1", so callers compare or parse them. Java
 * serialization of an instance also writes each non-null nested object, and throws
 * NotSerializableException if any of their classes is not Serializable.
 */
data class GoodsDetailEntity(
    var tip: String? = null,                //团购价下方注释
    var is_flcoin_deduction: String? = null,//麻分抵扣标记
    var cost_price: String? = null,         //成本价
    var deductible_cash: String? = null,    //可抵金额
    var deductible_currency: String? = null,//可抵币值
    var searchname: String? = null,
    var status: String? = null,             //商品状态【0=下架，1=上架】
    var is_deleted: String? = null,         //【0=未删除，1=已删除】
    var content: String? = null,            //商品长描述(包含图文)
    var sk_is_deleted: String? = null,      //供货方是否删除【0=未删除，1=已删除】
    var short_name: String? = null,         //商品短描述(非商城编辑)
    var soft_text: String? = null,          //小黄签
    var img: String? = null,                //商品主图
    var is_online: String? = null,          //上下架【0=下架，1=上架】
    var sell_nums: String? = null,          //商品销售量
    var sale_protection: String? = null,    //售后方式【1=上门取货,2=上门维修】图片
    var imgs: List<String>? = null,
    var product_id: String? = null,
    var sku_id: String? = null,             //商品规格id
    var sku_no: String? = null,             //商品货号
    var restriction: String? = null,        //单笔限购数
    var name: String? = null,               //商品名称
    var market_price: String? = null,       //原价
    var sell_price: String? = null,         //售价
    var goods_type: String? = null,         //商品分类【1=虚拟商品,2=实物商品】
    var brand_name: String? = null,         //品牌名称
    var spec_name: String? = null,          //大小规格类型拼接的名称
    var shipment: String? = null,           //运送方式【1=平邮,2=速递,3=配合市区运送,5=统一价】
    var area: String? = null,
    var stock: String? = null,              //商品规格库存
    var stock_name: String? = null,         //库存文字
    var can_buy_num: Int = 0,               //限购数量
    var specs: List<GoodsDetailSpecsEntity>? = null, //规格
    var store: DetailStoreDTO? = null,//店铺
    var promotion: PromotionObjEntity? = null,//营销类型信息
    var activity_info: ProductActivityInfo? = null,//营销类型
    var giveGoods_info: List<GiveGoodsInfo>? = null,//赠送商品的列表 or 老会员列表
    var is_openStore: IsOpenStore? = null,//是否开过店
    var honey_juice: ProductNativeDetailMizhiEntity? = null,//麻值购买 => 弹窗信息
    var user_info: GoodsDetailUserInfoEntity? = null,// 是否是vip vip 到期时间
    var youMayAlsoLike: List<GoodsDetailYouMayAlsoLikeEntity>? = null,// 猜你喜欢
) : Serializable
