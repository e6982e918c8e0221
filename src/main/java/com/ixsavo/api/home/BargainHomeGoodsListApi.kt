/*
 * Requests one page of bargain goods from RemoteService.listPgHomeBargainGoods. The caller chooses
 * the page through pageNo before getObservable builds the body. init passes false to
 * setShowProgress and setCancel and starts pageNo at 1.
 */
package com.ixsavo.api.home

import com.google.gson.JsonObject
import com.model.bargain.BargainHomeEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 功能描述：自砍商品列表
 */
class BargainHomeGoodsListApi(listener: HttpOnNextListener<BargainHomeEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<BargainHomeEntity>(listener, rxAppCompatActivity) {

    var pageNo: Int = 0// 页数

    init {
        setShowProgress(false)
        setCancel(false)
        // Pages start at 1, replacing the field default of 0.
        pageNo = 1
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<BargainHomeEntity>>? {
        val jo = JsonObject()

        try {
            // param is added as the string "{}", not as a nested object. Page 2 therefore sends
            // {"param":"{}","pageNo":2}, labelled text/plain.
            jo.addProperty("param", "{}")
            jo.addProperty("pageNo", pageNo)

        } catch (e: Exception) {
            e.printStackTrace()
            Lg.e("" + e.toString())
        }

        val mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jo.toString())
        return methods.listPgHomeBargainGoods(mJsonBody)
    }

    override fun call(t: BargainHomeEntity?): BargainHomeEntity {
        TODO("not implemented")
    }

}
