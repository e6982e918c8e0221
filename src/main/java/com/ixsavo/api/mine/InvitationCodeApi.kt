/*
 * Sends the invitation-code login request as a string map to
 * RemoteService.loginWithInvitationCode. Callers fill the optional properties before getObservable
 * runs. Each property reaches the map only when it is non-null and non-empty, under a snake_case
 * key. Signed login fields are added only when App reports a logged-in user, so a guest request
 * may carry just the invitation fields, or an empty map.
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

/**
 * 用于登录输入邀请码时
 */
class InvitationCodeApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    /**
     * Sent under the key type; null or empty leaves it out.
     */
    var type: String? = null
    /**
     * 输入的邀请码
     */
    var invitationCode: String? = null
    /**
     * 手机设备名称
     */
    var device: String? = null
    /**
     * 手机设备信息
     */
    var deviceInfo: String? = null
    /**
     * 从哪里登录
     */
    var fromModule: String? = null

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {

        // A string map rather than a JSON body, so every value must be a non-null String; the
        // isNullOrEmpty checks below guard each !! unwrap.
        val setParams = mutableMapOf<String, String>()
        if (App.isLogin()) {
            var name = App.getUserName()
            var code = App.getCheckCode()
            var timestamp = DateUtil.getUTCTime()
            // The lowercased MD5 of check code + username + timestamp; the timestamp that is sent
            // is the one that was hashed.
            var sign = DataUtils.MD5(code + name + timestamp)
            sign = sign!!.toLowerCase()
            setParams["username"] = name
            setParams["check_code"] = code
            setParams["sign"] = sign
            setParams["timestamp"] = timestamp
        }
        // Example: type is null, invitationCode is "AB12", device is "Pixel", the rest are empty,
        // and nobody is logged in; the map becomes {invitation_code=AB12, device=Pixel}.
        if (!type.isNullOrEmpty()) {
            setParams["type"] = type!!
        }

        if (!invitationCode.isNullOrEmpty()) {
            setParams["invitation_code"] = invitationCode!!
        }

        if (!device.isNullOrEmpty()) {
            setParams["device"] = device!!
        }

        if (!deviceInfo.isNullOrEmpty()) {
            setParams["device_info"] = deviceInfo!!
        }

        if (!fromModule.isNullOrEmpty()) {
            setParams["from_module"] = fromModule!!
        }

        return methods.loginWithInvitationCode(setParams)
    }

}
