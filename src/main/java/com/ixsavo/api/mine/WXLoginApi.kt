/*
 * Looks up the user for a given uid by sending a string map to toWXGetUserInfo and expecting a
 * WXUserInfo back. The map holds the uid, a fixed from_module value, and the phone model and
 * system from DeviceUtils.
 */
package com.ixsavo.api.mine

import com.model.mine.WXUserInfo
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DeviceUtils
import com.widget.Lg

import rx.Observable

class WXLoginApi(listener: HttpOnNextListener<WXUserInfo>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<WXUserInfo>(listener, rxAppCompatActivity) {

    var uid: String? = null;

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    override fun call(t: WXUserInfo?): WXUserInfo {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<WXUserInfo>>? {
        var map: MutableMap<String, String> = mutableMapOf()
        // uid must be set before getObservable; a null uid throws here through `!!`.
        map.put("uid", uid!!)
        map.put("from_module", "2")
        map.put("device", DeviceUtils.getPhoneModels())
        map.put("device_info", DeviceUtils.getPhoneSystem())

        // Every call writes the whole map, device details included, to the log through Lg.e.
        Lg.e("param:=" + map.toString())

        return methods.toWXGetUserInfo(map)
    }

}
