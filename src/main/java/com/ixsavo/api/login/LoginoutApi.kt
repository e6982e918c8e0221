/*
 * Builds the text request parts for the logout call and passes them to RemoteService.loginout.
 * Callers assign the public lateinit fields before the request runs. getObservable wraps each
 * field as a text/plain RequestBody, and it adds the code and user name only when App reports a
 * logged-in session.
 */
package com.ixsavo.api.login

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class LoginoutApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {


    /**
     * Read only when App.isLogin() is true. fromModule, device and deviceInfo are read on every
     * call, so each must be assigned first or Kotlin throws UninitializedPropertyAccessException.
     */
    public lateinit var code: String
    public lateinit var username: String

    public lateinit var fromModule: String
    public lateinit var device: String
    public lateinit var deviceInfo: String


    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        // These stay null when the user is not logged in. changepwdsign and timestamp are never
        // assigned here, so those slots go to loginout as null.
        var code: RequestBody? = null
        var username: RequestBody? = null
        var changepwdsign: RequestBody? = null
        var timestamp: RequestBody? = null


        if (App.isLogin()) {
            DateUtil.getUTCTime()

            val codeTypet = MediaType.parse("text/plain")
            code = RequestBody.create(codeTypet, this.code)

            val usernameType = MediaType.parse("text/plain")
            username = RequestBody.create(usernameType, this.username)
        }


        val fromModuleType = MediaType.parse("text/plain")
        val fromModule = RequestBody.create(fromModuleType, this.fromModule)

        val deviceType = MediaType.parse("text/plain")
        val device = RequestBody.create(deviceType, this.device)

        val deviceInfoType = MediaType.parse("text/plain")
        val deviceInfo = RequestBody.create(deviceInfoType, this.deviceInfo)


        return methods.loginout(code, username, changepwdsign, timestamp, fromModule, device, deviceInfo)
    }


    override fun call(t: Boolean?): Boolean {
        TODO("not implemented")
    }
}
