/*
 * Builds the request for one client's detail record. getObservable puts the login credentials
 * (only when a user is logged in), undlineId and a fixed method name into a JSON object. It passes
 * that JSON text through PHPLoginHeaderExtend and posts the result as plain text through
 * RemoteService.getClientDetail. undlineId must be set before getObservable runs, because the body
 * is built only at that point.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.entity.ClientDetailEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class ClientDetailApi(listener: HttpOnNextListener<ClientDetailEntity>, rxAppCompatActivity: BaseActivity) :
    BaseApi<ClientDetailEntity>(
        listener,
        rxAppCompatActivity
    ) {
/**
 * A null value is still added, as a JSON null, so the request is sent without a usable id.
 */
var undlineId:String? = null
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ClientDetailEntity>> {
        val map = JsonObject()

        // A logged-out user gets a body holding only undlineId and method.
        if (App.isLogin()) {
            val username = App.getUserName()
            val check_code = App.getCheckCode()
            map.addProperty("username", username)
            map.addProperty("check_code", check_code)
        }
        map.addProperty("undlineId", undlineId)
        map.addProperty("method", "CustomerLabel.customerDetail")
        val phpLoginHeaderExtend= PHPLoginHeaderExtend<Any>()
        val dd= BaseHeaderEntity<Any>()
        dd.setData(map.toString())
phpLoginHeaderExtend.addHead(null,dd)
        // The body is pi, the output of getResult for the JSON text, not the raw JSON; the header
        // entity built above carries that same JSON text.
        val pi = phpLoginHeaderExtend.getResult(map.toString())

        val data = RequestBody.create(MediaType.parse("text/plain"), pi)
        return methods.getClientDetail(data)
    }

    /**
     * Always returns null and never reads the parsed entity.
     */
    override fun call(o: ClientDetailEntity): ClientDetailEntity? {
        return null
    }
}
