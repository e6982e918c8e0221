/*
 * Loads the bargains the user has started through RemoteService.listByUserBargainGoodsSku and
 * returns that call's observable. No fields are read, and init passes false to both
 * setShowProgress and setCancel.
 */
package com.ixsavo.api.home

import com.model.bargain.BargainMineSelfListEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 功能描述：我发起的砍价
 */
class BargainMyCutListListApi(listener: HttpOnNextListener<List<BargainMineSelfListEntity>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<BargainMineSelfListEntity>>(listener, rxAppCompatActivity) {

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<BargainMineSelfListEntity>>>? {
        // The body is always the literal {} labelled text/plain, so every call sends the same
        // request. Nothing here names which user is meant.
        val mJsonBody = RequestBody.create(MediaType.parse("text/plain"), "{}")
        return methods.listByUserBargainGoodsSku(mJsonBody)
    }

    override fun call(t: List<BargainMineSelfListEntity>?): List<BargainMineSelfListEntity> {
        TODO("not implemented")
    }

}
