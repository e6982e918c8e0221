/*
 * Asks findIndexFloorByCount for a single Long. It posts an empty JSON object because this call
 * takes no parameters.
 */
package com.ixsavo.api.home

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FloorByCountApi(
    listener: HttpOnNextListener<Long>,
    rxAppCompatActivity: RxAppCompatActivity,
) : BaseApi<Long>(listener, rxAppCompatActivity) {
    /**
     * No progress indicator is shown for this request, and cancelling is turned off.
     */
    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Long?>?>?{
        // The body is the literal "{}". There are no fields to set on this class.
        val mJsonBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            "{}"
        )
        return methods.findIndexFloorByCount(mJsonBody)
   }
    override fun call(t: Long?): Long {
        TODO("not implemented")
    }

}
