/*
 * Builds the request that sends a focus_status value for a store_id. Both values are required and
 * go into a parameter map. Signed login fields are added when a user is logged in, and the map is
 * then passed to RemoteService.searchPerFocus.
 */
package com.ixsavo.api.home

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class SearchPerFocusApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) :
        BaseApi<String>(listener, rxAppCompatActivity) {
    var focusStaus: Int? = null
    var storeId: String? = null

    init {
        // Unlike the keyword search, this request sets isShowProgress to true.
        isCancel = false
        isShowProgress = true
    }

    override
    fun getObservable(methods: RemoteService?): Observable<HttpResult<String>> {
        val params = HashMap<String, Any>()

        // A null focusStaus or storeId throws here, so both must be set before the request is
        // built.
        params.put("focus_status", focusStaus!!)
        params.put("store_id", storeId!!)
        if (App.isLogin()) {
            val user = App.getUserName()
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(checkCode + user + timestamp)!!.lowercase()
            params.put("username", user!!)
            params.put("check_code", checkCode!!)
            params.put("sign", sign)
            params.put("timestamp", timestamp)
        }
        return methods!!.searchPerFocus(params)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
