/*
 * Saves personal profile details the same way the contact request does. Real name, sex, birthday
 * and constellation are each added to a signed login map only when non-empty. The map is then
 * passed to RemoteService.editPersonData.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * 个人信息编辑接口
 */
class PersonEditApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {
    /**
     * 姓名
     */
    var realName: String? = null

    /**
     * 性别
     */
    var sex: String? = null

    /**
     * 生日
     */
    var birthday: String? = null

    /**
     * 星座
     */
    var constellation: String? = null


    init {
        // Sets showProgress to true and cancel to false.
        showProgress = true
        cancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        var parms: Map<String, String> = mutableMapOf()
        if (App.isLogin()) {
            val checkCode = App.checkCode
            val userName = App.userName
            val times = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of checkCode + userName + timestamp, in that order.
            // The server receives the timestamp too, so it can rebuild the same string.
            val sign = DataUtils.MD5(checkCode + userName + times)!!.toLowerCase()
            parms += Pair("username", userName)
            parms += Pair("check_code", checkCode)
            parms += Pair("sign", sign)
            parms += Pair("timestamp", times)
        }

        // realName is sent under "real_name"; the other three fields use their property names as
        // keys.
        if (realName != null && realName!!.isNotEmpty()) {
            parms += Pair("real_name", realName!!)
        }
        if (sex != null && sex!!.isNotEmpty()) {
            parms += Pair("sex", sex!!)
        }
        if (birthday != null && birthday!!.isNotEmpty()) {
            parms += Pair("birthday", birthday!!)
        }
        if (constellation != null && constellation!!.isNotEmpty()) {
            parms += Pair("constellation", constellation!!)
        }

        // The map is passed as is, so unset fields are absent rather than sent empty.
        return methods.editPersonData(parms)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }
}
