/*
 * Fetches the help list through RemoteService.helpList, which takes no parameters, so no login or
 * signature fields are sent. Progress display is on, isCancel is off, and the result is passed on
 * as the raw ResponseBody.
 */
package com.ixsavo.api.mine

import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.ResponseBody
import rx.Observable

class RuestionApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {

    var imagePath: String? = null
    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {

        return methods.helpList
    }

    override fun call(t: ResponseBody): ResponseBody {
        TODO("not implemented")
    }
}
