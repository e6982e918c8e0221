/*
 * Sends a password change as seven multipart parts through loginNewPsd: the code, username, type,
 * current and new passwords, a UTC timestamp, and a signature over code, username and timestamp.
 * The signature and the timestamp part share one time value. Every field must be set before the
 * request, or a !! throws.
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

class LoginNewPsdApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {
    var code: String? = null
    var type: String? = null
    var username: String? = null
    var password: String? = null
    var newPassword: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        var params: HashMap<String, String> = HashMap()
        // The time is read once and reused for both the signature and the timestamp part, so the
        // two always agree.
        var data=DateUtil.getUTCTime()
        // signature: lowercase MD5 of code + username + timestamp
        var sign:String=DataUtils.MD5(code+""+username+""+data)!!.toLowerCase()

        params["code"] = code!!

        params["username"] = username!!
        params["changepwdsign"]=sign
        params["timestamp"]=data
        params["type"] = type!!
        params["password"]=password!!
        params["new_password"]=newPassword!!

        // Each value is wrapped as its own multipart/form-data body, in the order loginNewPsd
        // takes its parameters.
        var body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), code!!)
        var body_username: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), username!!)
        var body_changepwdsign: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), sign)
        var body_timestamp: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data)
        var body_type: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), type!!)
        var body_password: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), password!!)
        var body_newPassword: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), newPassword!!)
        // The argument order must match the parameter order of RemoteService.loginNewPsd.
        return methods.loginNewPsd(body, body_username,body_changepwdsign,body_timestamp, body_type,body_password,body_newPassword)
    }

    override fun call(t: Boolean?): Boolean {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
