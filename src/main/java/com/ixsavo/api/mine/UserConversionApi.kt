/*
 * Sends a conversion code to RemoteService.conversionVrst and returns the raw ResponseBody, not an
 * HttpResult. The signing inputs come from the caller-set username and code, not from App.
 * conversionCode must always be assigned. username and code must also be assigned when App reports
 * a login, or reading them throws UninitializedPropertyAccessException.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import rx.Observable

/**
 * Class: [UserConversionApi]
 *
 * @param listener [HttpOnNextListener]
 * @param rxAppCompatActivity [RxAppCompatActivity]
 */
class UserConversionApi(listener: HttpOnNextListener<ResponseBody>,
                        rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {

    init {
        isShowProgress = true
        setCancel(false)
    }
    lateinit var username: String
    lateinit var code: String
    lateinit var conversionCode: String

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        // These four stay null when logged out, so the service gets null for every sign field and
        // only the conversion code as a real body.
        var codeBody: RequestBody?  = null
        var usernameBody: RequestBody?  = null
        var changepwdsignBody: RequestBody?  = null
        var timestampBody: RequestBody?  = null

        if(App.isLogin()) {
            val timestamp = DateUtil.getUTCTime()
            // The sign is the DataUtils.MD5 result of code, username and timestamp joined in that
            // order, then lowercased. It is sent in the changepwdsign body beside the timestamp it
            // was built from.
            val encrypt = DataUtils.MD5(code + username + timestamp)
            val sign = encrypt!!.lowercase()
            codeBody = RequestBody.create(MediaType.parse("text/plain"), code)
            usernameBody = RequestBody.create(MediaType.parse("text/plain"), username)
            changepwdsignBody = RequestBody.create(MediaType.parse("text/plain"), sign)
            timestampBody = RequestBody.create(MediaType.parse("text/plain"), timestamp)
        }
        val conversionCodeBody = RequestBody.create(MediaType.parse("text/plain"), conversionCode)

        return methods.conversionVrst(codeBody,usernameBody,changepwdsignBody,timestampBody,conversionCodeBody)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        TODO("not implemented")
    }
}
