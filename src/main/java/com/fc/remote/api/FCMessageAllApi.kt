/*
 * Fetches the user's messages. getObservable collects parameters in a string map: signed
 * credentials when a user is logged in, the two type filters, and paging values only when they are
 * present. It then hands the map to RemoteService.getMyFCMessage. All fields are read when
 * getObservable runs.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.FCMessageEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable
import java.util.HashMap

class FCMessageAllApi(listener: HttpOnNextListener<FCMessageEntity>, rxAppCompatActivity: BaseActivity) :
    BaseApi<FCMessageEntity>(
        listener,
        rxAppCompatActivity
    ) {
    var type: String? = ""

    var msg_type: String? = null
    var page: String? = null
    var pagesize: String? = null


    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<FCMessageEntity>> {
        val parms = HashMap<String, String>()

        if (App.isLogin()) {
            val username = App.getUserName()
            val check_code = App.getCheckCode()
            val time = DateUtil.getUTCTime()
            // The signature is the lowercase MD5 of check_code + username + time. The same time is
            // sent as "timestamp", which lets both parts be paired with each other; the local
            // variable named timestamp actually holds the signature.
            val sign = DataUtils.MD5(check_code + username + time)!!
            val timestamp = sign.lowercase()
            parms.put("username", username)
            parms.put("check_code", check_code)
            parms.put("sign", timestamp)
            parms.put("timestamp", time)
        }
        // Both filters are always sent. A null value turns into the text "null", and msg_type
        // starts as null.
        parms.put("type", type.toString())
        parms.put("msg_type", msg_type.toString())
       // page and pagesize are left out when null or empty, so only a caller that sets them sends
       // paging values.
       if (!( page.isNullOrEmpty())){
           parms.put("page", page.toString())
       }
        if (!( pagesize.isNullOrEmpty())){
            parms.put("pagesize", pagesize.toString())

        }


        return methods.getMyFCMessage(parms)

    }


    override fun call(t: FCMessageEntity?): FCMessageEntity {
        TODO("not implemented")
    }
}
