/*
 * Requests advertisement data for a classification. getObservable writes classifyId into a JSON
 * body and posts it through RemoteService.getFCAdData, showing progress and not allowing
 * cancellation.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.AdListEntity
import com.fc.entity.FCMessageEntity
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable
import java.util.ArrayList

class FCAdDataApi(listener: HttpOnNextListener<ArrayList<AdListEntity>>, rxAppCompatActivity: BaseActivity) :
    BaseApi<ArrayList<AdListEntity>>(
        listener,
        rxAppCompatActivity
    ) {
    //      广告页参数
    var classifyId: String? = ""

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<*> {
        val  jo= JSONObject()
        // classifyId is added only for a logged-in user, so a logged-out caller sends the body
        // "{}". A null classifyId becomes the text "null" through toString().
        if (App.isLogin()) {
        jo.put("classifyId", classifyId.toString())
        }
        val data = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), jo.toString()
        )
        return methods.getFCAdData(data)
    }

    override fun call(t: ArrayList<AdListEntity>?): ArrayList<AdListEntity> {
        TODO("not implemented")
    }
}
