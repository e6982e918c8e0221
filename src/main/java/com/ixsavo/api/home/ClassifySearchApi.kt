/*
 * Builds a paged product search request. Fields set on this object become filters in a JSON body
 * posted through classifySearchList. A logged-in user also gets a signature added. Optional
 * filters are sent only when they hold text. type, type_in, sort, source and page are always sent.
 */
package com.ixsavo.api.home

import com.App
import com.google.gson.JsonObject
import com.model.classify.ClassifySearchEntity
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

class ClassifySearchApi(
    listener: HttpOnNextListener<ClassifySearchEntity>,
    rxAppCompatActivity: RxAppCompatActivity,
) : BaseApi<ClassifySearchEntity>(listener, rxAppCompatActivity) {
    /**
     * Only the keys that are actually sent are fixed here. The field defaults also decide what the
     * body holds: typeIn 2, sort 1, page 1 and pagesize 20.
     */
    var type: String? = null // 行业
    var typeIn: Int = 2 // 行业类型
    var sort: Int = 1 // 排序规则
    var keywords: String? = null // 输入的关键字
    var cate_type: String? = null // 品类
    var brand_id: String? = null // 品牌
    var store_id: String? = null // 门店ID
    var page: Int = 1 // 页码
    var pagesize: Int = 20 // 每页显示条数

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ClassifySearchEntity?>?>?{
        val jo = JsonObject()

        // The sign is the lowercase MD5 of checkCode, userName and utcTime joined in that order.
        // For example, "c", "u" and "t" are hashed as "cut". The timestamp field carries that same
        // utcTime, so both must come from this one call. The !! throws if DataUtils.MD5 returns
        // null.
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            val utcTime = DateUtil.getUTCTime()
            val signStr = checkCode + userName + utcTime
            val sign = DataUtils.MD5(signStr)!!.lowercase()
            jo.addProperty("username", userName) // 用户名
            jo.addProperty("check_code", checkCode) // checkcode
            jo.addProperty("sign", sign) // 加密的sign
            jo.addProperty("timestamp", utcTime) // 时间戳
        }
        // type is always written, as a JSON null when it is unset.
        jo.addProperty("type", type) // 行业
        jo.addProperty("type_in", typeIn) // 行业类型
        jo.addProperty("sort", sort) // 排序规则
        jo.addProperty("source", 2)

        // Each optional filter from here to store_id is left out when it is null or empty.
        keywords?.let {
            if (it.isNotEmpty()) {
                jo.addProperty("keywords", keywords) // 输入的关键字
            }
        }

        cate_type?.let {
            if (it.isNotEmpty()) {
                jo.addProperty("cate_type", cate_type) // 品类
            }
        }

        brand_id?.let {
            if (it.isNotEmpty()) {
                jo.addProperty("brand_id", brand_id) // 品牌
            }
        }

        store_id?.let {
            if (it.isNotEmpty()) {
                jo.addProperty("store_id", store_id) // 门店Id
            }
        }

        jo.addProperty("page", page) // 页码
        // pagesize is sent only when it differs from 20. Setting 30 adds "pagesize":30, while 20
        // leaves the key out.
        if (pagesize != 20) {
            jo.addProperty("pagesize", pagesize) // 每页显示条数
        }

        val mJsonBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jo.toString()
        )

        return methods.classifySearchList(mJsonBody)
    }

    override fun call(t: ClassifySearchEntity?): ClassifySearchEntity {
        TODO("not implemented")
    }
}
