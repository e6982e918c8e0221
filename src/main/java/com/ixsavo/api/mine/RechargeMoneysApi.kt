/*
 * Fetches the data typed as SmallRechargeMoneyParentModel. getObservable builds a string map of
 * login fields with an MD5 sign and UTC timestamp, and hands it to
 * RemoteService.getRechargeMoneys. No method key or other parameters are sent.
 */
package com.ixsavo.api.mine

import com.App
import com.model.shop.SmallRechargeMoneyParentModel
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class RechargeMoneysApi(listener: HttpOnNextListener<SmallRechargeMoneyParentModel>, rxAppCompatActivity: RxAppCompatActivity)
    : BaseApi<SmallRechargeMoneyParentModel>(listener, rxAppCompatActivity) {

    init {
        // Sets showProgress to true and cancel to false.
        showProgress = true
        cancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SmallRechargeMoneyParentModel>>? {
        // When the user is logged out, nothing is added, and an empty map is sent.
        var map: Map<String, String> = mutableMapOf()
        if (App.isLogin()) {
            val userName = App.userName
            val checkCode = App.checkCode
            val times = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of check code, user name and timestamp, joined in that
            // order. The !! throws if DataUtils.MD5 returns null.
            val sign = DataUtils.MD5(checkCode + userName + times)!!.toLowerCase()
            map += Pair("username", userName)
            map += Pair("check_code", checkCode)
            map += Pair("sign", sign)
            map += Pair("timestamp", times)
        }
        return methods.getRechargeMoneys(map)
    }

    override fun call(t: SmallRechargeMoneyParentModel?): SmallRechargeMoneyParentModel {
        TODO("not implemented")
    }
}
