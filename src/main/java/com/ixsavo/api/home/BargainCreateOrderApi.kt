/*
 * Assembles a nested order body for RemoteService.submitBargainCreateOrder from the fields a
 * caller sets, then returns that call's observable. The body has one store entry holding one
 * product entry, so each request covers a single bargain SKU. init passes true to setShowProgress
 * and false to setCancel, and sets count to 1.
 */
package com.ixsavo.api.home

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.model.bargain.BargainCreateOrderEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 功能描述：提交订单
 */
class BargainCreateOrderApi(listener: HttpOnNextListener<BargainCreateOrderEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<BargainCreateOrderEntity>(listener, rxAppCompatActivity) {

    /**
     * Written as storeId of the store entry. The product entry takes goodsStoreId under its own
     * storeId key, so the two values can differ.
     */
    var storeId: String? = null// 店铺ID string
    /**
     * Both amounts go out as JSON numbers, for example 19.9 rather than "19.9".
     */
    var orderTotal: Float = 0f// 订单总金额
    var productPrice: Float = 0f// 商品总金额
    var isInvoice: String? = null// 是否需要发票
    var addressId: String? = null// 地址ID
    var bargainNo: String? = null// 自砍编号
    var skuNo: String? = null// 规格编号
    var skuId: String? = null// 货品ID
    var count: Int = 0// 数量
    var goodsStoreId: String? = null// 商品店铺idstring
    var leaveMessage: String? = null// 留言
    var storeName: String? = null//可空

    init {
        setShowProgress(true)
        setCancel(false)
        // Overrides the field default of 0, so an order that never sets count buys one unit.
        count = 1
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<BargainCreateOrderEntity>>? {
        val jo = JsonObject()
        // Any exception here is logged and swallowed. The request is then sent with whatever keys
        // jo already holds.
        try {
            jo.addProperty("addressId", addressId)// 地址ID
            jo.addProperty("orderTotal", orderTotal)// 订单总金额

            val ja = JsonArray()
            val storeJo = JsonObject()
            storeJo.addProperty("storeId", storeId)// 店铺ID
            // storeName and leaveMessage are left out when null or empty. Every other key is
            // written even when its field is null.
            if (!storeName.isNullOrEmpty()) {
                storeJo.addProperty("storeName", storeName)// 店铺名称
            }
            if (!leaveMessage.isNullOrEmpty()) {
                storeJo.addProperty("leaveMessage", leaveMessage)// 留言
            }
            storeJo.addProperty("isInvoice", isInvoice)// 是否需要发票

            val goodsJa = JsonArray()

            val goodsJo = JsonObject()

            goodsJo.addProperty("bargainNo", bargainNo)// 自砍编号

            goodsJo.addProperty("skuNo", skuNo)// 规格编号
            goodsJo.addProperty("skuId", skuId)// 规格ID
            goodsJo.addProperty("count", count)// 数量(购买)

            goodsJo.addProperty("storeId", goodsStoreId)
            goodsJo.addProperty("productPrice", productPrice)

            goodsJa.add(goodsJo)
            storeJo.add("productInfoDtoList", goodsJa)
            ja.add(storeJo)
            // The final shape is {"addressId","orderTotal","orderStoreList":[{store
            // keys,"productInfoDtoList":[{product keys}]}]}.
            jo.add("orderStoreList", ja)
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.e("" + e.toString())
        }

        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.submitBargainCreateOrder(mJsonBody)
    }

    override fun call(t: BargainCreateOrderEntity?): BargainCreateOrderEntity {
        TODO("not implemented")
    }

}
