/*
 * Builds the query map for the home-page activity goods request and hands it to
 * RemoteService.getFreeBuyBoods, which yields an observable of the goods list. For a logged-in
 * user the map carries username, check code, a UTC timestamp and a signature over them. The
 * optional type filter is added afterwards. getObservable reads type when it runs, so setType must
 * be called before the request starts.
 */
package com.ixsavo.api.home

import com.App
import com.model.goods.NewGoodsListEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * description:首页活动商品
 */
class FreeBuyGoodsApi(listener: HttpOnNextListener<List<NewGoodsListEntity>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<NewGoodsListEntity>>(listener, rxAppCompatActivity) {
     private  var type: String? = null
    init {
        showProgress = false
        cancel = false
    }
    override fun call(t: List<NewGoodsListEntity>?): List<NewGoodsListEntity> {
        return TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<NewGoodsListEntity>>>? {
        var map = mutableMapOf<String, String?>()

        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The signed string is check code, then user name, then timestamp, so check code "c",
            // user "u" and timestamp "t" hash "cut". The same timestamp value is also put into the
            // map below.
            val sign = DataUtils.MD5(checkCode + userName + timestamp)!!.lowercase()
            map.put("username", userName)
            map.put("check_code", checkCode)
            map.put("sign", sign)
            map.put("timestamp", timestamp)
        }
        // A null or empty type leaves the key out rather than sending a blank value.
        type?.let {
            if (it.isNotEmpty()) {
                map.put("type", it)
            }
        }
        return methods.getFreeBuyBoods(map)
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

}
