/*
 * Asks the server to make one saved address the default. The caller sets id, and getObservable
 * puts the login fields, the id and a method name into a JSON request body for
 * RemoteService.setDefaultAddress. call always returns null.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class SetDefaultAddressApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {
    public var id: String? = null

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    public override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>> {
        var param: Map<String, Any> = LinkedHashMap()
        param = param.plus(Pair("username", App.getUserName()))
        param = param.plus(Pair("check_code", App.getCheckCode()))
        // id must be set first, because id!! throws NullPointerException when it is null. Unlike
        // the signed requests in this package, no login check, sign or timestamp is added, so the
        // map is built even when logged out.
        param = param.plus(Pair("id", id!!))
        param = param.plus(Pair("method", "AddressLimitRule.setDefaultAddress"))

        val jsonObject = JSONObject(param)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.setDefaultAddress(mJsonBody)
    }

    override fun call(o: Boolean): Boolean? {
        return null
    }
}
