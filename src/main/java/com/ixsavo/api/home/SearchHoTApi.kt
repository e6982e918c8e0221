/*
 * Wraps the parameterless hot-search request for BaseApi: getObservable hands back RemoteService's
 * hostSearch observable unchanged, and the result is a list of strings.
 */
package com.ixsavo.api.home

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import rx.Observable

class SearchHoTApi(listener: HttpOnNextListener<List<String>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<String>>(listener, rxAppCompatActivity) {
    override fun call(t: List<String>?): List<String> {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService?): Observable<HttpResult<List<String>>> {
        // No parameters or signing fields are added, and a null service throws here.
        return methods!!.hostSearch
    }
}
