/*
 * Asks the server through getChangeLoginCodeByQQ for a login code for a mobile number, optionally
 * with a picture code, and reports a String result through BaseApi's listener.
 */
package com.ixsavo.api.login

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import rx.Observable

class GetLoginCodeByQQApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    var mobile: String? = null
    var check_code: String? = null
    /**
     * Decides whether check_code is sent; when true, check_code must be set or getObservable
     * throws.
     */
    var isUsePcCode: Boolean? = false

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var map: Map<String, String?> = mutableMapOf()
        // Throws if mobile is null.
        map = map + ("mobile" to mobile!!)
        if (isUsePcCode!!) {
            map = map + ("check_code" to check_code!!)
        }

        Lg.e("param:=" + map.toString())
        return methods.getChangeLoginCodeByQQ(map)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    init {
        // Unlike the picture-code check, this request passes false to setShowProgress.
        setShowProgress(false)
        setCancel(false)
    }
}
