/*
 * Checks a username, and optionally a picture code, through RemoteService.checkPictureCode.
 * BaseApi calls getObservable to get the request stream and delivers the Boolean result to the
 * listener. Callers set the fields before the request starts.
 */
package com.ixsavo.api.login

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import rx.Observable

class CheckPictureCodeApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {
    var check_code: String? = null
    var username: String? = null
    /**
     * When this is true, check_code must also be non-null, or getObservable throws.
     */
    var isUsePcCode: Boolean? = false

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        var map: Map<String, String?> = mutableMapOf()
        // Each + returns a new map; a null username throws here.
        map = map + ("username" to username!!)
        if (isUsePcCode!!) {
            map = map + ("check_code" to check_code!!)
        }
        Lg.e("param:=" + map.toString())
        return methods.checkPictureCode(map)
    }

    override fun call(t: Boolean?): Boolean {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
