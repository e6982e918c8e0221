/*
 * Submits a forgotten-password verification through newForgotPassword as five text/plain parts:
 * code, username, type, a UTC timestamp, and a lowercase MD5 signature over code, username and
 * timestamp. It uses the same signing as the password change but sends no password fields. The
 * Boolean result goes to the listener through BaseApi.
 */
package com.ixsavo.api.login

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class LoginVerifyApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {
    var code: String? = null
    var type: String? = null
    var username: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        // The time is read once so the signed time and the sent timestamp match.
        var data=DateUtil.getUTCTime()
        // signature: lowercase MD5 of code + username + timestamp
        var sign:String=DataUtils.MD5(code+""+username+""+data)!!.toLowerCase()
        // code and username must be non-null here or !! throws; each value becomes a separate
        // text/plain part.
        val codes: RequestBody = RequestBody.create(MediaType.parse("text/plain"), code!!)
        val usernames: RequestBody = RequestBody.create(MediaType.parse("text/plain"), username!!)
        val changepwdsigns: RequestBody = RequestBody.create(MediaType.parse("text/plain"), sign)
        val timestamps: RequestBody = RequestBody.create(MediaType.parse("text/plain"), data)
        val types: RequestBody = RequestBody.create(MediaType.parse("text/plain"), type)
        // The arguments follow the parameter order of RemoteService.newForgotPassword.
        return methods.newForgotPassword(codes, usernames,changepwdsigns,timestamps, types)
    }

    override fun call(t: Boolean?): Boolean {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
