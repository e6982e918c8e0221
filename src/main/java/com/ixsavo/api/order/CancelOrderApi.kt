/*
 * Sends a cancel-order request to RemoteService.cancelOrder. For a logged-in user the map gets
 * username, check_code, sign and timestamp first, then itemid and reason are always added. From
 * construction, progress display is off and cancellation is disabled.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class CancelOrderApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: BaseActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    var username: String? = null

    var checkCode: String? = null

    var orderNum: String? = null

    var reason: String? = null


    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<*> {
        var parms = HashMap<String, String>()

        //  登录的用户
        if (App.isLogin()) {
            val username = App.userName
            val timestamp = DateUtil.getUTCTime()
            val checkCode = App.checkCode
            val signature = DataUtils.MD5(checkCode + username + timestamp)!!
                    .toLowerCase()
            parms.put("username", username)
            parms.put("check_code", checkCode)
            parms.put("sign", signature)
            parms.put("timestamp", timestamp)
        }

        // orderNum and reason must be set before getObservable runs, because a null in either
        // throws NullPointerException here. Empty strings are sent as they are, and orderNum is
        // sent under the key itemid.
        parms.put("itemid", orderNum!!)
        parms.put("reason", reason!!)
        return methods.cancelOrder(parms)
    }

    override fun call(o: String): String? {
        return null
    }

}
