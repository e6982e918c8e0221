/*
 * Requests the ad list from RemoteService.openAds: the caller sets type, and getObservable wraps
 * it in a one-key JSON body for that call. init passes false to both setShowProgress and
 * setCancel.
 */
package com.ixsavo.api.home

import com.model.home.OpenAdsEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

/**
 * 功能描述：获取广告
 */
class AdsApi(listener: HttpOnNextListener<List<OpenAdsEntity>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<OpenAdsEntity>>(listener, rxAppCompatActivity) {

    /**
     * Must be assigned before getObservable runs, since reading an unassigned lateinit property
     * throws.
     */
    lateinit var type: String

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<OpenAdsEntity>>>? {
        val jo = JSONObject()
        jo.put("type", type)
        // The body text is the JSON string, for example {"type":"home"}, labelled with the
        // multipart/form-data media type.
        val idBody = RequestBody.create(MediaType.parse("multipart/form-data"), jo.toString())
        return methods.openAds(idBody)
    }

    override fun call(t: List<OpenAdsEntity>?): List<OpenAdsEntity> {
        TODO("not implemented")
    }

}
