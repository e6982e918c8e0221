/*
 * Fetches "Goods.queryYrInfo" data for one SKU in a store, posting JSON through
 * RemoteService.getProductYureInfo. For signed-in users it adds username, check_code and a
 * timestamp field, which is a lowercase MD5 of the check code, user name and current UTC time.
 * This class sets neither progress nor cancel, so BaseApi's own settings apply.
 */
package com.ixsavo.api.home

import com.App
import com.model.goods.ProductYureInfo
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class ProductYureInfoApi(listener: HttpOnNextListener<ProductYureInfo>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<ProductYureInfo>(listener, rxAppCompatActivity) {
    var skuId: String? = null
    var storeId: String? = null
    override fun call(t: ProductYureInfo?): ProductYureInfo? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ProductYureInfo?>>? {
        var parms: MutableMap<String, Any?> = mutableMapOf()
        if (App.isLogin()) {
            val checkCode = App.getCheckCode()
            val user = App.getUserName()
            parms += "username" to user
            parms += "check_code" to checkCode
            val time = DateUtil.getUTCTime()
            // The hashed text is checkCode + user + time in that order, and a different order
            // gives a different value. The !! requires DataUtils.MD5 to return non-null.
            val timestamp = DataUtils.MD5(checkCode + user + time)!!.toLowerCase()
            parms += "timestamp" to timestamp
        }
        parms += "method" to "Goods.queryYrInfo"
        // StringUtils.isNotEmpty is checked before the !!, so a null or empty skuId or storeId is
        // omitted.
        if (StringUtils.isNotEmpty(skuId))
            parms += "skuId" to skuId!!
        if (StringUtils.isNotEmpty(storeId))
            parms += "storeId" to storeId!!


        val jsonObject = JSONObject(parms)
        val mJsonBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        return methods.getProductYureInfo(mJsonBody)

    }
}
