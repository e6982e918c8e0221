/*
 * Builds the query map for the bank-card request. When a user is logged in, it adds the username,
 * the check code, a lowercase MD5 sign and the timestamp the sign was made from. It then adds any
 * non-empty c_name, code and title filters and hands the map to RemoteService.doBankCard.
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

class BankListApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String?>(listener, rxAppCompatActivity) {
    var code: String? = null
    var title: String? = null
    var cName: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var parms = mapOf<String,String>()
        if (App.isLogin) {
            val name = App.userName
            val code = App.checkCode
            val time = DateUtil.getUTCTime()
            val s = DataUtils.MD5(code + name + time)
            // The sign is the MD5 of check code, username and time joined in that order. The !!
            // throws if MD5 returns null.
            val timestamp = s!!.lowercase()
            parms += "username" to name
            parms += "check_code" to  code
            parms += "sign" to timestamp
            parms += "timestamp" to time
        }
        // Null and empty filters are both left out of the map.
        if (cName != null && cName!!.isNotEmpty()) {
            parms += "c_name" to  cName!!
        }
        if (code != null && code!!.isNotEmpty()) {
            parms += "code" to  code!!
        }
        if (title != null && title!!.isNotEmpty()) {
            parms += "title" to  title!!
        }
        return methods.doBankCard(parms)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    init {
        showProgress = true
        isCancel = false
    }
}
