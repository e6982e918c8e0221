/*
 * Builds the parameter map for a request that sends a unionid plus a fixed module value and the
 * device model and system to RemoteService.toQQGetUserInfo, yielding a WXUserInfo. unionid is read
 * only when getObservable runs, so it must be assigned before then.
 */
package com.ixsavo.api.login

import com.model.mine.WXUserInfo
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DeviceUtils
import com.widget.Lg
import rx.Observable

class QQLoginApi(listener: HttpOnNextListener<WXUserInfo>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<WXUserInfo>(listener,rxAppCompatActivity){

    var unionid:String? = null

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<WXUserInfo>>? {
        val parm = mutableMapOf<String,String>()
        // Throws NullPointerException if unionid was never assigned; an empty string is sent
        // unchanged.
        parm["unionid"] = unionid!!
        // from_module is a fixed value, identical in every request built here.
        parm["from_module"] = "2"
        parm["device"] = DeviceUtils.getPhoneModels()
        parm["device_info"] = DeviceUtils.getPhoneSystem()
        Lg.e("param:=${parm.toString()}")
        return methods.toQQGetUserInfo(parm)
    }

    override fun call(t: WXUserInfo?): WXUserInfo {
        TODO("not implemented")
    }
}
