/*
 * Fetches one page of messages as a MessageDetailsModel. When the user is logged in, getObservable
 * adds the username, the check code, a lowercase MD5 sign and the UTC timestamp used for it. It
 * always adds page and passes the raw map to RemoteService.getMsgList. page is a required String
 * that must be set first.
 */
package com.ixsavo.api.store

import com.App
import com.model.home.MessageDetailsModel
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class StoreMsgListApi(onNextListener: HttpOnNextListener<MessageDetailsModel>, appCompatActivity: RxAppCompatActivity):BaseApi<MessageDetailsModel>(onNextListener,appCompatActivity){

    init {
        showProgress=true //此处设置是否显示加载框
        isCancel=false   //此处设置是否取消Api
    }

    override  fun getObservable(methods: RemoteService): Observable<HttpResult<MessageDetailsModel>>? {

        var parms: Map<String, Any> = mutableMapOf()
        //每个api里都可能用到的参数----------------------------------
        if (App.isLogin()) {
            var username = App.getUserName()
            var check_code = App.getCheckCode()
            // The time is captured once, so the sign below and the timestamp field match.
            var timestamp = DateUtil.getUTCTime()
            // The sign is the MD5 of check_code + username + timestamp concatenated as text; the
            // !! throws if MD5 returns null.
            val sign: String = DataUtils.MD5(check_code + username + timestamp)!!
            parms+=("username" to username)
            parms+=("check_code" to check_code)
            parms+=("sign" to sign.toLowerCase())
            parms+=("timestamp" to timestamp)
        }
        // A null page throws NullPointerException before any request is made; a value such as "1"
        // is sent as given.
        parms+=("page" to page!!)
        return methods.getMsgList(parms)
    }

    override fun call(t: MessageDetailsModel?): MessageDetailsModel {
        TODO("not implemented")
    }

    /**
     * Held as a String and passed through unchanged.
     */
    var page: String?=null

}
