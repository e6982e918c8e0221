/*
 * Asks for a pay-password code to be sent using method PaySet.send, and returns the raw
 * ResponseBody observable from getPayPwdCode rather than an HttpResult. If App.isLogin holds, the
 * user name and check code come before the method name. The map is passed to PHPLoginHeaderExtend
 * as the map's toString text, not as JSON.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import rx.Observable

class ForgetPayPasswordSendCodeApi(
    listener: HttpOnNextListener<ResponseBody>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {


    init {
        setShowProgress(false)
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody> {
        var data: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()
        if (App.isLogin) {
            val userName = App.userName
            val checkCode = App.checkCode
            // Keys keep their insertion order in the toString text.
            data["username"] = userName
            data["check_code"] = checkCode
        }
        data["method"] = "PaySet.send"


        // Parameters are sent as a plain-text body built by the login header helper
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        // toString gives Kotlin map text without quotes, e.g. {username=u1, check_code=c1,
        // method=PaySet.send}, or {method=PaySet.send} when logged out.
        dd.setData(data.toString())
        phpHeaderExtend.addHead(null, dd)
        val res = phpHeaderExtend.getResult(data.toString())
        val body: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), res)
        return methods.getPayPwdCode(body)
    }

    /**
     * Always returns null; the ResponseBody argument is not read.
     */
    override fun call(o: ResponseBody): ResponseBody? {
        return null
    }
}
