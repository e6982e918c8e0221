/*
 * Builds the JSON body for a share-code request and returns the RemoteService.wxSmallCodeShare
 * observable for BaseApi to run. Callers set the public fields first, and getObservable reads them
 * when it builds the request.
 */
package com.ixsavo.api.home

import com.google.gson.JsonObject
import com.model.goods.ImagePathEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class ShareSmallwxApi(listener: HttpOnNextListener<ImagePathEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ImagePathEntity>(listener, rxAppCompatActivity) {
    var activityId: String? = null
    var activityType: String? = null
    var storeId: String? = null
    var skuNo: String? = null
    var userId: String? = null

    /**
     * The progress dialog is shown and cannot be dismissed while the request runs.
     */
    init {
        setShowProgress(true)//是否展现对话框
        setCancel(false)//是否支持对话框取消
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ImagePathEntity>>? {
        val jo = JsonObject()
        // storeId and skuNo are always written, and Gson stores a null value as JSON null.
        jo.addProperty("storeId", storeId)
        jo.addProperty("skuNo", skuNo)
        // These optional fields are left out when null or empty, so an empty string is never sent.
        if (!activityId.isNullOrEmpty()) jo.addProperty("activityId", activityId)
        if (!activityType.isNullOrEmpty()) jo.addProperty("activityType", activityType)
        if (!userId.isNullOrEmpty()) jo.addProperty("userId", userId)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.wxSmallCodeShare(body)
    }

    override fun call(t: ImagePathEntity?): ImagePathEntity {
        TODO("not implemented")
    }
}
