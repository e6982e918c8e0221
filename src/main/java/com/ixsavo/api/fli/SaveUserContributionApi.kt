/*
 * Posts a single contribution record to RemoteService.saveUserContributionLog as a JSON body. The
 * four public fields are copied into one JsonObject, wrapped in a one-element JsonArray and
 * serialized with a UTF-8 JSON media type.
 */
package com.ixsavo.api.fli

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class SaveUserContributionApi(listener: HttpOnNextListener<List<Any?>?>,
        rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<Any?>?>(listener, rxAppCompatActivity) {
    var type: String? = null
    var userId: String? = null
    var largeType: String? = null
    var contribution: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<Any>>>? {
        // The payload is an array even for one record, e.g.
        // [{"userId":"7","largeType":"a","type":"b","contribution":"3"}]; a field left null is
        // written as JSON null rather than omitted.
        val param = JsonArray()
        val job = JsonObject()
        job.addProperty("userId", userId)
        job.addProperty("largeType", largeType)
        job.addProperty("type", type)
        job.addProperty("contribution", contribution)
        param.add(job)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
        return methods.saveUserContributionLog(body)
    }

    override fun call(t: List<Any?>?): List<Any> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    init {
        setShowProgress(false)
        setCancel(false)
    }
}
