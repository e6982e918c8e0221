/*
 * Requests goods detail data through RemoteService.goodsGet, passing the parameters as a map
 * rather than a serialized body. When App.isLogin() is true, the map also carries the user name,
 * check code, a timestamp and a lowercased DataUtils.MD5 signature over those three. The item id
 * is required, the activity fields are optional and new_status is always "1".
 */
package com.ixsavo.api.goods

import com.App
import com.model.goods.GoodsDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class GoodsDetailNewApi(
        listener: HttpOnNextListener<GoodsDetailEntity>,
        rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<GoodsDetailEntity?>(listener, rxAppCompatActivity) {
    var itemid: String? = null
    var activityId: String? = null
    var activityType: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<GoodsDetailEntity?>>? {
        // A HashMap is used here, so unlike the string-rendered maps built for the other goods and
        // license requests, key order is not fixed.
        val `object`: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            val time = DateUtil.getUTCTime()
            // The signature input is checkCode, userName and time concatenated in that order, e.g.
            // "c9" + "amy" + T.
            val sign = DataUtils.MD5(checkCode + userName + time)!!.toLowerCase()
            `object`["username"] = userName
            `object`["check_code"] = checkCode
            `object`["sign"] = sign
            `object`["timestamp"] = time
        }
        // itemid must be set before the request is built; a null value throws NullPointerException
        // here.
        `object`["itemid"] = itemid!!
        // Empty strings are treated like null, so an activity id of "" leaves activity_id out of
        // the map; activity_type follows the same rule.
        if (activityId != null && activityId!!.length > 0) `object`["activity_id"] = activityId!!
        if (activityType != null && activityType!!.length > 0) `object`["activity_type"] = activityType!!
        `object`["new_status"] = "1"
        return methods.goodsGet(`object`)
    }

    override fun call(t: GoodsDetailEntity?): GoodsDetailEntity {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    init {
        setShowProgress(false)
        setCancel(false)
    }
}
