/*
 * Asks whether a payment password has been set. The signed login fields, added only when logged
 * in, and the method PaySet.isSetPayPasswd are turned into a JSONObject. They are posted to
 * checkIsSetPassword as a UTF-8 JSON body.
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
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class CheckIsSetPayPasswordApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>> {
        var parms= mapOf<String,String>()
        if (App.isLogin) {
            val name = App.userName
            val code = App.checkCode
            val time = DateUtil.getUTCTime()
            val s = DataUtils.MD5(code + name + time)
            val timestamp = s!!.lowercase()
            parms += "username" to name
            parms += "check_code" to  code
            parms += "sign" to timestamp
            parms += "timestamp" to time
        }
        // The method entry is added whether or not a user is logged in.
        parms+="method" to "PaySet.isSetPayPasswd"

        // For a logged-out user the body holds only the method key with value
        // PaySet.isSetPayPasswd.
        val jsonObject = JSONObject(parms)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.checkIsSetPassword(mJsonBody)
    }

    /**
     * Returns null rather than mapping the Boolean.
     */
    override fun call(o: Boolean): Boolean? {
        return null
    }

    init {
        showProgress = false
        isCancel = false
    }
}
