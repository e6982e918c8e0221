/*
 * Requests a share URL through RemoteService.toShareURL, sending query parameters. When a user is
 * logged in it adds signed credentials, and otherwise it sends an empty map.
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

class ShareUrlApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(true)//是否展现对话框
        setCancel(false)//是否支持对话框取消
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        // The map starts empty, so a logged-out call passes no parameters.
        var map: Map<String, String> = mutableMapOf()
        if (App.isLogin()) {
            val userId: String = App.getUserName()
            val checkCode: String = App.getCheckCode()
            val timestamp: String = DateUtil.getUTCTime()
            // The sign is the lowercased MD5 of checkCode, userId and timestamp joined in that
            // order, and the same timestamp is sent with it.
            val sign = DataUtils.MD5(checkCode + userId + timestamp)!!.toLowerCase()//签名
            // plus returns a new map, so each result must be assigned back to map.
            map = map.plus("username" to userId)
            map = map.plus("check_code" to checkCode)
            map = map.plus("sign" to sign)
            map = map.plus("timestamp" to timestamp)
        }
        return methods.toShareURL(map)
    }


    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
