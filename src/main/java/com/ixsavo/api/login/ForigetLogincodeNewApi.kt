/*
 * Requests the new forgotten-login-code flow for one username through
 * RemoteService.getForigetLogincodeNew, and BaseApi hands the raw ResponseBody to the listener.
 */
package com.ixsavo.api.login

import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.ResponseBody
import rx.Observable

class ForigetLogincodeNewApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {
    /**
     * This must be assigned before the request runs, because reading it while unset throws.
     */
    lateinit var username: String

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        var map: Map<String, String?> = mutableMapOf()
        // An empty username sends an empty map instead of a blank username field.
        if (username!!.isNotEmpty()) {
            map = map + ("username" to username!!)
        }

        return methods.getForigetLogincodeNew(map)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
