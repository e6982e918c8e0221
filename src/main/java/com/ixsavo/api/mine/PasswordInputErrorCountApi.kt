/*
 * Builds the request for the fund-password error count. BaseApi hands in the RemoteService, and
 * getObservable fills a map with the login fields and a method name. The map's JSON text then goes
 * through PHPLoginHeaderExtend, and the result is posted as a plain-text body. The observable is
 * typed as a raw ResponseBody, unlike the HttpResult types of the other requests here.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import rx.Observable

/**
 * 资金密码错误次数计数
 */
class PasswordInputErrorCountApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {

    /**
     * Sets showProgress and cancel to false on the BaseApi base class before any request is built.
     */
    init {
        showProgress = false
        cancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody> {
        // The map is typed as read-only, so each += builds a new map and reassigns the var. A
        // logged-out user sends only the method key.
        var param: Map<String, String> = mutableMapOf()
        if (App.isLogin()) {
            val userName = App.userName
            val checkCode = App.checkCode
            param += Pair("username", userName)
            param += Pair("check_code", checkCode)
        }
        param += Pair("method", "PaySet.isNeedBomb")

        val phpHeaderExtend = PHPLoginHeaderExtend<String>()
        val dd = BaseHeaderEntity<String>()
        // dd.data and getResult receive the same JSON text of the map.
        dd.data = JSONObject(param).toString()
        phpHeaderExtend.addHead(null, dd)
        // The body is the string returned by getResult, not the raw JSON. When logged in, that
        // JSON holds three keys; otherwise it holds only method.
        val str = phpHeaderExtend.getResult(JSONObject(param).toString())

        val data = RequestBody.create(MediaType.parse("text/plain"), str)
        return methods.getPwdCountError(data)
    }

    override fun call(o: ResponseBody): ResponseBody? {
        return null
    }
}
