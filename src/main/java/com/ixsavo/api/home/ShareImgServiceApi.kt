/*
 * Builds the share-image server request from optional channel and url values plus the user name.
 * It adds signed login fields when a user is logged in and passes the map to
 * RemoteService.toShareImgServer.
 */
package com.ixsavo.api.home

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class ShareImgServiceApi(listener: HttpOnNextListener<String>,
                         rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    var channel: String? = null
    var url: String? = null

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var parms: Map<String?, String?> = LinkedHashMap()
        // A null channel and an empty one are treated alike, and the key is left out.
        if (channel!=null&&channel!!.length>0) {
            parms = parms + ("channel" to  channel!!)
        }
        // The user name is read outside the login check and always added last, so it is sent even
        // when no one is logged in; the map's nullable value type lets a null name through.
        val username = App.getUserName()
        if (App.isLogin()) {
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of check code, user name and timestamp in that order.
            // It uses the same username value that is appended at the end.
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.lowercase()
            parms = parms + ("check_code" to checkCode)
            parms = parms + ("sign" to sign)
            parms = parms + ("timestamp" to timestamp)
        }
        if (url!=null&&url!!.length>0){
            parms = parms + ("url" to url!!)
        }
        parms = parms + ("username" to username)
        return methods.toShareImgServer(parms)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
