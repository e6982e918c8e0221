/*
 * Reports a share event under the method name "Share.cb", with a link URL, type and channel,
 * posted as JSON through RemoteService.setProductShareCount. Unlike the product share request, it
 * shows no progress. When a user is logged in, the user name is sent twice, as username and as
 * userId.
 */
package com.ixsavo.api.home

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class ProductShareCountApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<String>(listener, rxAppCompatActivity) {
    var linkUrl: String? = null
    var type: String? = null
    var channel: String? = null


    init {
        this.showProgress = false
        this.setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String?>>? {
        var parms: MutableMap<String, Any?> = mutableMapOf()
        if (App.isLogin()) {
            val checkCode = App.getCheckCode()
            val user = App.getUserName()
            parms += "username" to user
            parms += "check_code" to checkCode
        }
        parms += "method" to "Share.cb"
        linkUrl?.let { if (linkUrl!!.isNotEmpty()) parms += "linkUrl" to linkUrl!! }
        // Login is checked a second time, so userId appears only for signed-in users. The !!
        // throws if App.getUserName() returns null while isLogin is true.
        if (App.isLogin())
            parms += "userId" to App.getUserName()!!
        type?.let { if (type!!.isNotEmpty()) parms += "type" to type!! }
        channel?.let { if (channel!!.isNotEmpty()) parms += "channel" to channel!! }
        val jsonObject = JSONObject(parms)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.setProductShareCount(mJsonBody)
    }

    /**
     * call ignores the value from the server and yields an empty string.
     */
    override fun call(t: String?): String {
        return ""
    }
}
