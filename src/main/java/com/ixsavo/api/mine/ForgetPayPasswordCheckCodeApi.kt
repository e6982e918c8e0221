/*
 * Builds the request that submits a pay-password verification code and returns the observable from
 * checkPayPwdCode, whose result holds a string list. If App reports a logged-in user, the stored
 * user name and check code go in first, then the method name, then the code. The map is turned
 * into JSON text and handed to PHPLoginHeaderExtend twice: once as header entity data and once as
 * getResult input. The result of getResult is sent as a text/plain body.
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
import org.json.JSONObject

import rx.Observable

class ForgetPayPasswordCheckCodeApi(
    listener: HttpOnNextListener<List<String>>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<List<String>>(listener, rxAppCompatActivity) {
    /**
     * Optional; when null or empty no "code" key is added to the request.
     */
    var code: String? = null

    init {
        setShowProgress(false)
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<String>>> {
        var data: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()
        if (App.isLogin) {
            val userName = App.userName
            val checkCode = App.checkCode
            data["username"] = userName
            data["check_code"] = checkCode
        }
        data["method"] = "PaySet.checkCode"


        // The length test also drops an empty string, so the server never gets "code":"".
        if (code != null && code!!.length > 0) {
            data["code"] = code
        }

        // Parameters are sent as a plain-text body built by the login header helper
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(JSONObject(data).toString())
        phpHeaderExtend.addHead(null, dd)
        // The header data and the body both come from the map as JSON text, in insertion order,
        // e.g. {"username":"u1","check_code":"c1","method":"PaySet.checkCode","code":"012345"}.
        val res = phpHeaderExtend.getResult(JSONObject(data).toString())
        val body: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), res)
        return methods.checkPayPwdCode(body)
    }

    /**
     * Always returns null and ignores the response passed in.
     */
    override fun call(o: List<String>): List<String>? {
        return null
    }
}
