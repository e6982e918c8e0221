/*
 * Sets the wallet eye display state by sending a string map to walletEyeStatus, expecting a
 * Boolean. When logged in, it adds the stored username and check code, a UTC timestamp and the
 * lowercase MD5 of check code, username and timestamp. type is always sent and status only when
 * non-empty. isShowProgress is off for this call.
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

//设置钱包眼睛的显示状态
class WalletEyeStatusApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {

    public var type: String? = null;
    public var status: String? = null;

    init {
        this.isShowProgress = false
        this.isCancel = false
    }

    override fun call(t: Boolean?): Boolean {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        var parms: MutableMap<String, String> = mutableMapOf()
        if (App.isLogin()) {

            val checkCode = App.getCheckCode()
            val userName = App.getUserName()

            //MD5(checkcode+username+timestamp)
            val timestamp = DateUtil.getUTCTime()
            //签名验证
            val sign = DataUtils.MD5(checkCode + userName + timestamp)!!.toLowerCase()

            parms.put("username", userName)
            parms.put("check_code", checkCode)
            parms.put("sign", sign)
            parms.put("timestamp", timestamp)
        }
        // type is required. A null type throws through `!!` here, after any signing work has
        // already been done.
        parms.put("type", type!!)
        // A null or empty status sends no "status" key rather than an empty one.
        if (status?.isNotEmpty() == true) {
            parms.put("status", status!!)
        }

        return methods.walletEyeStatus(parms);
    }
}
