/*
 * Requests one page of products for a project. getObservable nests buyerId and the project id
 * under "param", adds pageNo as a string and posts the JSON through
 * RemoteService.listProjectProduct. Set projectId and pageNo before each request; no progress
 * indicator is shown.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.FCCommendGoodsParentEntity
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FCCommendGoodsListApi(listener: HttpOnNextListener<FCCommendGoodsParentEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<FCCommendGoodsParentEntity>(
        listener,
        rxAppCompatActivity
    ) {
    /**
     * Starts at 1 and is sent as text, so page 2 goes out as "pageNo":"2".
     */
    var pageNo: Int = 1
    var projectId:String?=null
    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<FCCommendGoodsParentEntity>>? {
        val param = JsonObject()
        val list = JsonObject()
            // buyerId is read at request time and is added without any login check.
            param.addProperty("buyerId", App.getUserName())
        param.addProperty("id", projectId)

        // Here "param" is a nested object, for example
        // {"param":{"buyerId":"u","id":"p"},"pageNo":"1"}. A null projectId appears as JSON null.
        list.add("param", param)
        list.addProperty("pageNo", pageNo.toString())
        val data = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), list.toString()
        )


        return methods.listProjectProduct(data);
    }


    override fun call(t: FCCommendGoodsParentEntity?): FCCommendGoodsParentEntity {
        TODO("not implemented")
    }
}
