/*
 * Sends code and username to RemoteService.openFc as separate plain-text parts, together with a
 * timestamp and a signature derived from all three. The four parts are built only when
 * App.isLogin() is true; otherwise every argument passed to openFc stays null.
 */
package com.ixsavo.api.fc

import com.App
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

class OpenFcApi(listener: HttpOnNextListener<Boolean>,
        rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean?>(listener, rxAppCompatActivity) {
    /**
     * Both lateinit fields are read only inside the App.isLogin() branch, so they must be assigned
     * before getObservable runs in that case, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var username: String
    lateinit var code: String
    public override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean?>?>? {
        var usernameBody: RequestBody? = null
        var codeBody: RequestBody? = null
        var timestampBody: RequestBody? = null
        var changepwdsignBody: RequestBody? = null
        if (App.isLogin()) {
            val timestamp = DateUtil.getUTCTime()
            // The signature input is code, username and timestamp concatenated in that order, e.g.
            // code "42", username "bob" and timestamp T give "42bob" followed by T; the same
            // timestamp value is sent as its own part.
            val changepwdsign = DataUtils.MD5(code + username + timestamp)!!.toLowerCase()
            codeBody = RequestBody.create(MediaType.parse("text/plain"), code)
            usernameBody = RequestBody.create(MediaType.parse("text/plain"), username)
            changepwdsignBody = RequestBody.create(MediaType.parse("text/plain"), changepwdsign)
            timestampBody = RequestBody.create(MediaType.parse("text/plain"), timestamp)
        }

        // The argument order is code, username, sign, timestamp, which differs from the order the
        // bodies are built in above.
        return methods.openFc(codeBody, usernameBody, changepwdsignBody, timestampBody)
    }

    public override fun call(t: Boolean?): Boolean {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
