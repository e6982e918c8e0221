/*
 * Builds the JSON body for a paged, filtered specialty search and returns the
 * RemoteService.specialtySearchList observable. Callers set the filter and paging fields first.
 * When a user is logged in, getObservable also adds the username, check code, an MD5 sign and a
 * UTC timestamp.
 */
package com.ixsavo.api.home

import com.App
import com.google.gson.JsonObject
import com.model.threeEightFour.SpecialtySearchEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class SpecialtySearchApi(listener: HttpOnNextListener<SpecialtySearchEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<SpecialtySearchEntity>(listener, rxAppCompatActivity) {
    public var type: String? = null
    /**
     * typeIn and sort are always sent, with defaults of 2 and 1 when left unchanged.
     */
    public var typeIn: Int = 2
    public var sort: Int = 1
    public var keywords: String? = null
    public var cate_type: String? = null
    public var brand_id: String? = null
    public var store_id: String? = null
    /**
     * Paging starts at page 1, and the caller increments page to load more results.
     */
    public var page = 1
    public var pagesize = 20

    init {
        setShowProgress(true)//是否展现对话框
        setCancel(false)//是否支持对话框取消
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SpecialtySearchEntity>>? {
        val jo = JsonObject()
        if (App.isLogin()) {
            val userId: String = App.getUserName()
            val checkCode: String = App.getCheckCode()
            val timestamp: String = DateUtil.getUTCTime()
            // The sign is the lowercased MD5 of checkCode, userId and timestamp joined in that
            // order, and the same timestamp is added to the body.
            val sign = DataUtils.MD5(checkCode + userId + timestamp)!!.toLowerCase()//签名
            jo.addProperty("username", userId)
            jo.addProperty("check_code", checkCode)
            jo.addProperty("sign", sign)
            jo.addProperty("timestamp", timestamp)
        }
        // type is always written, so an unset type is sent as JSON null.
        jo.addProperty("type", type)
        jo.addProperty("type_in", typeIn)
        jo.addProperty("sort", sort)
        // source is fixed at 2 whatever the caller has set.
        jo.addProperty("source", 2)
        // Filters that are null or empty are left out of the body rather than sent blank.
        if (!keywords.isNullOrEmpty()) jo.addProperty("keywords", keywords)
        if (!cate_type.isNullOrEmpty()) jo.addProperty("cate_type", cate_type)
        if (!brand_id.isNullOrEmpty()) jo.addProperty("brand_id", brand_id)
        if (!store_id.isNullOrEmpty()) jo.addProperty("store_id", store_id)
        jo.addProperty("page", page)
        // pagesize is sent only when it differs from 20. For example, 20 leaves the key out and 30
        // sends "pagesize":30.
        if (pagesize != 20) jo.addProperty("pagesize", pagesize)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.specialtySearchList(body)
    }

    override fun call(t: SpecialtySearchEntity?): SpecialtySearchEntity {
        TODO("not implemented")
    }
}
