/*
 * Builds a message deletion request sent as a JSON body. The caller sets message_ids, del_type,
 * select_type and type. getObservable writes them with the fixed method name into one JSONObject
 * and hands the UTF-8 JSON body to RemoteService.deleteMsg.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import org.json.JSONObject

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class DeleteMessageApi : BaseApi<String> {

    var message_ids: String? = null
    var del_type: String? = null
    var select_type: String? = null
    var type: String? = null

    constructor(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: String?): String {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val json = JSONObject()
        // Credentials are included only for a logged-in user; otherwise the body carries just the
        // message fields and the method name.
        if (App.isLogin()) {
            json.put("username", App.userName)
            json.put("check_code", App.checkCode)
        }
        // unset values are sent as the text "null"
        json.put("type", type.toString())
        json.put("method", "Message.delMsgs")
        json.put("message_ids", message_ids.toString())
        json.put("del_type", del_type.toString())
        json.put("select_type", select_type.toString())
        // The content type declares JSON in UTF-8, which matches the text that json.toString()
        // produces.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        return methods.deleteMsg(body)
    }
}
