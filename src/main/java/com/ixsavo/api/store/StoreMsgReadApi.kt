/*
 * Builds the request for RemoteService.readStoreMsg. When the user is logged in, getObservable
 * adds the username, the check code, a lowercase MD5 sign and the UTC timestamp it was computed
 * from. It adds store_id only when storeId is non-empty and passes the raw map on without a
 * request body.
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

class StoreMsgReadApi(onNextListener: HttpOnNextListener<Any>, appCompatActivity: RxAppCompatActivity):BaseApi<Any>(onNextListener,appCompatActivity){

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
            // The time is read once, so the sign and the timestamp field agree.
            var timestamp = DateUtil.getUTCTime()
            // The sign is the MD5 of check_code + username + timestamp; the !! throws if MD5
            // returns null.
            val sign: String = DataUtils.MD5(check_code + username + timestamp)!!
            parms+=("username" to username)
            parms+=("check_code" to check_code)
            parms+=("sign" to sign.toLowerCase())
            parms+=("timestamp" to timestamp)
        }
        // A null or empty storeId leaves store_id out; the call is made either way.
        if(storeId!=null&&storeId!!.length>0){
            parms+=("store_id" to storeId!!)
        }
        return methods.readStoreMsg(parms)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

    /**
     * This field is read only during getObservable, so set it before the request starts.
     */
    var storeId: String?=null

}
