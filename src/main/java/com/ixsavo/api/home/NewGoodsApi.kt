/*
 * Assembles the query map for the new-arrivals request and returns the observable from
 * RemoteService.getNewGoods. Logged-in users add username, check code, timestamp and a signature
 * built from them. store_id and page follow only when set and non-empty. Both values are read at
 * the moment getObservable runs, so setStoreId and setPage come before the request is started.
 */
package com.ixsavo.api.home

import com.App
import com.model.goods.NewGoodsEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * description: 新品首发
 */
class NewGoodsApi(listener: HttpOnNextListener<NewGoodsEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<NewGoodsEntity>(listener, rxAppCompatActivity) {
    private  var page: String? = null
    private  var storeId: String? = null
    init {
        showProgress = false
        cancel = false
    }
    override fun call(t: NewGoodsEntity?): NewGoodsEntity {
        return TODO("not implemented")

    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<NewGoodsEntity>>? {
        var map = mutableMapOf<String, String?>()
        if (App.isLogin()) {
            val userName: String? = App.getUserName()
            val checkCode: String? = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The hash input is check code, user name and timestamp joined in that order. The
            // result is lowercased before it goes into the map beside the same timestamp.
            val sign: String? = DataUtils.MD5(checkCode + userName + timestamp)!!.lowercase()
            map.put("username", userName)
            map.put("check_code", checkCode)
            map.put("sign", sign)
            map.put("timestamp", timestamp)
        }
        // A null or empty store id or page is omitted from the map instead of being sent as a
        // blank parameter.
        storeId?.let {
            if (it.isNotEmpty()) {
                map.put("store_id", it)
            }
        }
        page?.let {
            if (it.isNotEmpty()) {
                map.put("page", it)
            }
        }

        return methods.getNewGoods(map)
    }

    fun getPage(): String? {
        return page
    }

    fun setPage(page: String?) {
        this.page = page
    }
    fun getStoreId(): String? {
        return storeId
    }
    fun setStoreId(storeId: String?) {
        this.storeId = storeId
    }
}
