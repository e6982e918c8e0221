/*
 * Requests an agreement read through RemoteService.agreementRead for the type held in
 * agreementType. getObservable packs the current user's name and check code from App, the method
 * name "Agreement.read" and the type into a Gson JsonObject. It then sends the object's JSON text
 * as the request body, labelled multipart/form-data.
 */
package com.ixsavo.api.mine

import com.App
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AgreementReadApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        this.isShowProgress = true
        this.setCancel(false)
    }
    var agreementType: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val jo = JsonObject()
        jo.addProperty("username", App.getUserName())
        jo.addProperty("check_code", App.getCheckCode())
        jo.addProperty("method", "Agreement.read")
        jo.addProperty("agreement_type", agreementType)
        // The whole JSON string becomes a single body, and no separate form fields are built.
        val mJsonBody = RequestBody.create(MediaType.parse("multipart/form-data"), jo.toString())
        return methods.agreementRead(mJsonBody)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
