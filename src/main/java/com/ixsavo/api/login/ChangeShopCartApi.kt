/*
 * Builds the parameter map for changing a shopping-cart entry and passes it to
 * RemoteService.changeShopCart, whose HttpResult wraps a String. Signed session fields are
 * included only when App reports a login. Each of the six optional properties is then sent under
 * its snake_case key only if it is neither null nor empty. Callers set the properties after
 * construction and before the request is built.
 */
package com.ixsavo.api.login

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class ChangeShopCartApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    /**
     * All six start as null, and null and the empty string are treated alike: either one leaves
     * its key out of the request.
     */
    var skuId: String? = null
    var storeId: String? = null
    var count: String? = null
    var type: String? = null
    var activityId: String? = null
    var activityType: String? = null

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var map = mapOf<String, String>()
        if (App.isLogin()) {
            val userName = App.userName
            val checkCode = App.checkCode
            val utcTime = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(checkCode + userName + utcTime).toLowerCase()
            map += Pair("username", userName)
            map += Pair("check_code", checkCode)
            map += Pair("sign", sign)
            map += Pair("timestamp", utcTime)
        }

        // The null-safe let skips null values and the inner check skips "", so with skuId "12",
        // count "" and the rest null, sku_id is the only one of these keys that is sent.
        skuId?.let {
            if (it.isNotEmpty()) {
                map += Pair("sku_id", it)
            }
        }

        storeId?.let {
            if (it.isNotEmpty()) {
                map += Pair("store_id", it)
            }
        }

        count?.let {
            if (it.isNotEmpty()) {
                map += Pair("count", it)
            }
        }

        type?.let {
            if (it.isNotEmpty()) {
                map += Pair("type", it)
            }
        }

        activityId?.let {
            if (it.isNotEmpty()) {
                map += Pair("activity_id", it)
            }
        }

        activityType?.let {
            if (it.isNotEmpty()) {
                map += Pair("activity_type", it)
            }
        }

        return methods.changeShopCart(map)

    }

    override fun call(t: String?): String = throw NotImplementedError("An operation is not implemented: not implemented")

}
