/*
 * Deletes an address by sending five multipart/form-data parts to RemoteService.addressDelete:
 * code, username, sign, timestamp and the address id. All three lateinit properties must be set
 * before getObservable runs. Unlike the city list request, signing here happens whatever the login
 * state.
 */
package com.ixsavo.api.mine

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AddressDeleteApi(listener: HttpOnNextListener<String>, activity: RxAppCompatActivity) :
        BaseApi<String>(listener, activity) {

    lateinit var username: String
    lateinit var code: String
    lateinit var id: String

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val timestamp = DateUtil.getUTCTime()
        // sign is the lowercased DataUtils.MD5 of code + username + timestamp, and the same
        // timestamp string is sent alongside it, so both must come from this one call.
        val sign = DataUtils.MD5(code + username + timestamp).toLowerCase()
        val computing_device = RequestBody.create(MediaType.parse("multipart/form-data"), code)
        val login = RequestBody.create(MediaType.parse("multipart/form-data"), username)
        val timestampRequest = RequestBody.create(MediaType.parse("multipart/form-data"), timestamp)
        val signRequest = RequestBody.create(MediaType.parse("multipart/form-data"), sign)
        val products = RequestBody.create(MediaType.parse("multipart/form-data"), id)
        // Parts are passed as code, username, sign, timestamp, id, which is not the order they are
        // built in; this order has to match the parameters of addressDelete.
        return methods.addressDelete(computing_device, login, signRequest, timestampRequest, products)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
