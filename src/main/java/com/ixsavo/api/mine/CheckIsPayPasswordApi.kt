/*
 * Asks the server to check an old payment password. When logged in, it collects the username and
 * check code, with no sign or timestamp. It adds the fixed method name and the old password if one
 * is given. It then turns the map into text, passes it through PHPLoginHeaderExtend and posts the
 * result to checkPassword as a text/plain body.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class CheckIsPayPasswordApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<Boolean>(listener, rxAppCompatActivity) {
    var old_pay_passwd: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>> {
        var parms: Map<String, String> = mapOf()
        if (App.isLogin) {
            val name = App.userName
            val code = App.checkCode
            parms += "username" to name
            parms += "check_code" to code
        }
        parms += "method" to "PaySet.checkOldPayPasswd"

        if (old_pay_passwd != null && old_pay_passwd!!.isNotEmpty()) {
            parms += "old_pay_passwd" to old_pay_passwd!!
        }
        // wrap the parameters with the PHP login header before sending them as plain text
        val extend = PHPLoginHeaderExtend<String>()
        val dd = BaseHeaderEntity<String>()
        // toString gives Kotlin's map form, not JSON, e.g. {username=a, check_code=b,
        // method=PaySet.checkOldPayPasswd, old_pay_passwd=c}.
        dd.data = parms.toString()
        extend.addHead(null, dd)
        val text = extend.getResult(parms.toString())

        val data = RequestBody.create(MediaType.parse("text/plain"), text)
        return methods.checkPassword(data)
    }

    /**
     * Returns null instead of transforming the received value.
     */
    override fun call(o: Boolean): Boolean? {
        return null
    }

    init {
        showProgress = false
        isCancel = false
    }
}
