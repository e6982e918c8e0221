/*
 * Saves the bargain SKU the user picked. The caller sets productId, skuNo and, if it has one,
 * skuId. getObservable then packs these fields into a JSON object and posts it through
 * saveUserBargainGoodsSku.
 */
package com.ixsavo.api.home

import com.google.gson.JsonObject
import com.model.bargain.BargainSubmitSkuParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class BargainSumitSkuListApi(
    listener: HttpOnNextListener<BargainSubmitSkuParentEntity>,
    rxAppCompatActivity: RxAppCompatActivity,
) : BaseApi<BargainSubmitSkuParentEntity>(listener, rxAppCompatActivity) {
    var productId: String? = null // 商品系列Id
    var skuId: String? = null // 商品sku id
    var skuNo: String? = null // 商品SKU编号

    /**
     * These settings go to BaseApi when the object is built, so every request from this class
     * shows progress and has cancelling turned off.
     */
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<BargainSubmitSkuParentEntity?>?>?{
        val jo = JsonObject()
        try {
            // Gson writes a null productId or skuNo as a JSON null, so both keys are always
            // present. skuId below is left out entirely when it is null or empty.
            jo.addProperty("productId", productId) // 商品系列Id
            jo.addProperty("skuNo", skuNo) // 商品SKU编号
            skuId?.let {
                if (it.isNotEmpty()) {
                    jo.addProperty("skuId", skuId) // 商品SKU ID
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
            Lg.e(e.toString())
        }
        // The body holds JSON text but is labelled text/plain, not application/json.
        val mJsonBody = RequestBody.create(
            MediaType.parse("text/plain"),
            jo.toString()
        )
        return methods.saveUserBargainGoodsSku(mJsonBody)
    }

    override fun call(t: BargainSubmitSkuParentEntity?): BargainSubmitSkuParentEntity {
        TODO("not implemented")
    }
}
