/*
 * Requests the drawer list for the current user. getObservable posts a JSON body containing only
 * buyerId through RemoteService.drawerList, showing progress and not allowing cancellation.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.FCMessageEntity
import com.google.gson.JsonObject
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FCStockDrawerApi(listener: HttpOnNextListener<String?>, rxAppCompatActivity: BaseActivity) :
    BaseApi<String?>(
        listener,
        rxAppCompatActivity
    ) {

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<*> {

        val jo = JsonObject()
        // The user name is read when the request is built, not when this object is created.
        jo.addProperty("buyerId", App.getUserName())
        val data = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), jo.toString()
        )
        return methods.drawerList(data)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
