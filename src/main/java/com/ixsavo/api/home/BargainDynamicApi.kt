/*
 * Fetches the bargain dynamic list from RemoteService.listBargainDynamic. The request takes no
 * parameters, so nothing needs setting before getObservable. init passes false to both
 * setShowProgress and setCancel.
 */
package com.ixsavo.api.home

import com.model.bargain.BargainDynamicEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 功能描述：砍价动态
 */
class BargainDynamicApi(listener: HttpOnNextListener<List<BargainDynamicEntity>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<BargainDynamicEntity>>(listener, rxAppCompatActivity) {

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<BargainDynamicEntity>>>? {
        // The body is always the fixed empty object {} labelled application/json. Nothing from the
        // instance goes into it.
        val s = "{}"
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
        return methods.listBargainDynamic(body)
    }

    override fun call(t: List<BargainDynamicEntity>?): List<BargainDynamicEntity> {
        TODO("not implemented")
    }

}
