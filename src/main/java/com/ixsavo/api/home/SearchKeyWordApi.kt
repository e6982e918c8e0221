/*
 * Builds the keyword search request for BaseApi. Callers set keyword and page, and optionally
 * storeId, before getObservable runs. It collects them into a parameter map, adds signed login
 * fields when a user is logged in, and passes the map to RemoteService.getSearchKeyWord.
 */
package com.ixsavo.api.home

import com.App
import com.model.threeSixFour.SearchParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import com.util.StringUtils

import rx.Observable

class SearchKeyWordApi(listener: HttpOnNextListener<SearchParentEntity>,
                       rxAppCompatActivity: RxAppCompatActivity) : BaseApi<SearchParentEntity>(listener, rxAppCompatActivity) {

    var keyword: String? = null
    var page: Int? = null
    var storeId: String? = null

    init {
        isCancel = false
        isShowProgress = false
    }

    override fun getObservable(methods: RemoteService?): Observable<HttpResult<SearchParentEntity>> {
        val params = HashMap<String, Any>()
        // keyword and page are required: a null in either throws here, before any request is made.
        params.put("keyword", keyword!!)
        params.put("page", page!!)
        if (App.isLogin()) {
            val user = App.getUserName()
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of check code, user name and timestamp joined in that
            // order, and the three inputs are also sent as fields of their own.
            val sign = DataUtils.MD5(checkCode + user + timestamp)!!.lowercase()
            params.put("username", user!!)
            params.put("check_code", checkCode!!)
            params.put("sign", sign)
            params.put("timestamp", timestamp)
        }
        // store_id is left out entirely, not sent empty, unless StringUtils.isNotEmpty accepts
        // storeId.
        if (StringUtils.isNotEmpty(storeId)) {
            params.put("store_id", storeId!!)
        }
        return methods!!.getSearchKeyWord(params)

    }

    override fun call(t: SearchParentEntity?): SearchParentEntity {
        TODO("not implemented")
    }
}
