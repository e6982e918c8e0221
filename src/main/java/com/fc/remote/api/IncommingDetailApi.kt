/*
 * Fetches the balance detail list for the logged-in user. getObservable puts the method name,
 * credentials and a fixed type into a map, serialises it with org.json and posts it as a
 * text/plain body to RemoteService.getIncommingDetial. The untyped call(Any?) casts its input to a
 * list of IncomingDetailEntity and forwards it to the typed overload.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.IncomingDetailEntity
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

/**
 * 余额明细
 */
class IncommingDetailApi(listener: HttpOnNextListener<*>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService?): Observable<*> {
        val params = hashMapOf<String,String?>()
        params["method"] = "User.InCommissionDetail"
        params["username"] = App.getUserName()
        params["check_code"] = App.getCheckCode()
        params["type"] = "combination"
        val jsonObject = JSONObject(params)
        val mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString())
        // methods is nullable in the signature, so !! throws if BaseApi passes null.
        return methods!!.getIncommingDetial(mJsonBody)
    }

    fun call(t: List<IncomingDetailEntity>?): List<IncomingDetailEntity>? {
        return null
    }


    override fun call(o: Any?): Any? {
        return call(o as List<IncomingDetailEntity>?)
    }
}
