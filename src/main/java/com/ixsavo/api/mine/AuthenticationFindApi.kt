/*
 * Looks up an authentication record by passing bizNo and userId to
 * RemoteService.findAuthentication. getObservable adds each of the two only when it is non-null
 * and non-empty. With neither set, the request carries an empty map.
 */
package com.ixsavo.api.mine

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import rx.Observable

class AuthenticationFindApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    var bizNo: String? = null
    var userId: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        // Insertion order is kept, so bizNo comes first and userId second.
        var map: Map<String, String> = linkedMapOf()
        if (bizNo != null && bizNo!!.isNotEmpty()) {
            map += "bizNo" to bizNo!!
        }
        if (userId != null && userId!!.isNotEmpty()) {
            map += "userId" to userId!!
        }

        return methods.findAuthentication(map)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
