/*
 * Sends the type and device strings as two multipart/form-data parts to RemoteService.addDevice,
 * which yields a Boolean result. Both lateinit properties must be assigned before getObservable
 * runs, since reading an unset lateinit property throws UninitializedPropertyAccessException.
 */
package com.ixsavo.api.mine

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AddMessageApi(listener: HttpOnNextListener<Boolean>, activity: RxAppCompatActivity) :
        BaseApi<Boolean>(listener, activity) {
    lateinit var type: String
    lateinit var device: String

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        val typeFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), type)
        val DeviceFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), device)
        return methods.addDevice(typeFileBody, DeviceFileBody)
    }

    override fun call(t: Boolean?): Boolean {
        TODO("not implemented")
    }

    init {
        // Progress display is switched off for this request, unlike the other requests in this
        // package shown here.
        setShowProgress(false)
        setCancel(false)
    }
}
