/*
 * Builds the request that asks the server which SKUs may show the coupon button, and posts it
 * through RemoteService.isShowCoupon. The JSON object holds the login fields when the user is
 * logged in, then sku_id and store_id when they are non-empty, then the method name.
 * PHPLoginHeaderExtend.getResult turns that text into the string that is sent as a UTF-8 JSON
 * body.
 */
package com.ixsavo.api.coupon

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.model.coupon.IsShowCouponEntity
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable
import java.util.ArrayList

/**
 * 商品各规格是否显示发券按钮接口: sku_id holds the sku ids joined by commas.
 */
class IsShowByCouponButtonApi(listener: HttpOnNextListener<ArrayList<IsShowCouponEntity>>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<ArrayList<IsShowCouponEntity>>(listener, rxAppCompatActivity) {
    var sku_id: String? = null
    var store_id: String? = null

    init {
        // With no progress dialog, DealSubscriber shows nothing while this check runs.
        isShowProgress = false
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ArrayList<IsShowCouponEntity>>> {
        val map = JsonObject()
        if (App.isLogin()) {
            map.addProperty("username", App.getUserName())
            map.addProperty("check_code", App.getCheckCode())
        }
        // isNullOrEmpty leaves out both null and "", so a missing id drops its key instead of
        // sending null.
        if (!sku_id.isNullOrEmpty()) map.addProperty("sku_id", sku_id)
        if (!store_id.isNullOrEmpty()) map.addProperty("store_id", store_id)
        map.addProperty("method", "MyEvi.isShowByCouponButton")
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        // The BaseHeaderEntity and getResult receive the same JSON text, and addHead is called
        // with a null builder before getResult.
        dd.setData(map.toString())
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        val data = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        return methods.isShowCoupon(data)
    }

    override fun call(t: ArrayList<IsShowCouponEntity>?): ArrayList<IsShowCouponEntity>? {
        return null
    }
}
