/*
 * Requests share data for one product as a JSON body sent through
 * RemoteService.getProductShareData. The request carries the "Share.goods" method name, login
 * credentials when App reports a signed-in user, and whichever of the five id fields the caller
 * has set to non-empty strings. Those fields must be assigned before getObservable runs, and call
 * returns null.
 */
package com.ixsavo.api.home

import com.App
import com.model.goods.ProductShareEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class ProductShareApi(listener: HttpOnNextListener<ProductShareEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<ProductShareEntity>(listener, rxAppCompatActivity) {
    var activityId: String? = null
    var storeId: String? = null
    var source: String? = null
    var productId: String? = null
    var skuId: String? = null

    init {
        this.showProgress = true
        this.setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ProductShareEntity?>>? {
        var parms: MutableMap<String, Any?> = mutableMapOf()

        // When no user is logged in, username and check_code are left out entirely rather than
        // sent as null.
        if (App.isLogin()) {
            val checkCode = App.getCheckCode()
            val user = App.getUserName()
            parms += "username" to user
            parms += "check_code" to checkCode
        }
        parms += "method" to "Share.goods"
        // Each optional field is skipped if it is null or empty. For example, skuId="5" with
        // storeId="" and the rest null adds only skuId beside method and any login keys.
        skuId?.let { if (skuId!!.isNotEmpty()) parms += "skuId" to skuId!! }
        storeId?.let { if (storeId!!.isNotEmpty()) parms += "storeId" to storeId!! }
        source?.let { if (source!!.isNotEmpty()) parms += "source" to source!! }
        productId?.let { if (productId!!.isNotEmpty()) parms += "productId" to productId!! }
        activityId?.let { if (activityId!!.isNotEmpty()) parms += "activityId" to activityId!! }
        val jsonObject = JSONObject(parms)
        val mJsonBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        return methods.getProductShareData(mJsonBody)
    }


    override fun call(t: ProductShareEntity?): ProductShareEntity? {
        return null
    }
}
