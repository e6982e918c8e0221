/*
 * Builds the request that changes the user name. When App reports a login, it signs the request
 * with the stored check code, the stored user name and a UTC timestamp. It then adds the new name
 * and passes the map to RemoteService.updateUserName. The caller sets username before the base
 * class asks for the observable.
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
 * Class: [UpdateUserNameApi] 用户名修改
 *
 * @param listener [HttpOnNextListener]
 * @param rxAppCompatActivity [RxAppCompatActivity]
 */
class UpdateUserNameApi(listener: HttpOnNextListener<String>,
                   rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    var username: String? = null

    init {
        isShowProgress = true
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var map: MutableMap<String?, String?> = mutableMapOf()
        if(App.isLogin()) {
            val userName = App.getUserName()
            val code = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the DataUtils.MD5 result of check code, user name and timestamp joined
            // in that order, then lowercased. The same timestamp value goes into the map, so the
            // sent fields match the signed string.
            val encrypt = DataUtils.MD5(code + userName + timestamp)
            val sign = encrypt!!.lowercase()
            map.put("username",userName)
            map.put("check_code",code)
            map.put("sign",sign)
            map.put("timestamp",timestamp)
        }
        // A null or empty username leaves save_user out, so a logged-out call sends an empty map.
        username?.let {
            if(it.isNotEmpty()){
                map.put("save_user", it)
            }
        }

        return methods.updateUserName(map)
    }

    override fun call(t: String?): String {
        TODO("not implemented")

    }
}
