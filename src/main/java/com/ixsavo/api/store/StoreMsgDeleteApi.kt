/*
 * Builds a message delete request. When the user is logged in, getObservable adds the username,
 * the check code, a lowercase MD5 sign and the UTC timestamp it was made from. msg_id is added
 * only when msgId is non-empty. The raw map goes to RemoteService.deleteMsgs without being encoded
 * into a request body.
 */
package com.ixsavo.api.store

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class StoreMsgDeleteApi(onNextListener: HttpOnNextListener<Any>, appCompatActivity: RxAppCompatActivity):BaseApi<Any>(onNextListener,appCompatActivity){

    init {
        showProgress=false //此处设置是否显示加载框
        isCancel=false   //此处设置是否取消Api
    }

    override  fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        var parms: Map<String, Any> = mutableMapOf()
        //每个api里都可能用到的参数----------------------------------
        if (App.isLogin()) {
            var username = App.getUserName()
            var check_code = App.getCheckCode()
            // The time is read once, so the sign and the timestamp field carry the same value.
            var timestamp = DateUtil.getUTCTime()
            // The sign is the MD5 of check_code + username + timestamp; the !! throws if MD5
            // returns null.
            val sign: String = DataUtils.MD5(check_code + username + timestamp)!!
            parms+=("username" to username)
            parms+=("check_code" to check_code)
            parms+=("sign" to sign.toLowerCase())
            parms+=("timestamp" to timestamp)
        }
        // A null or empty msgId leaves msg_id out, but the request is still sent.
        if(msgId!=null&&msgId!!.length>0){
            parms+=("msg_id" to msgId!!)
        }
        return methods.deleteMsgs(parms)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

    /**
     * This field is read only when getObservable runs.
     */
    var msgId: String?=null

}
