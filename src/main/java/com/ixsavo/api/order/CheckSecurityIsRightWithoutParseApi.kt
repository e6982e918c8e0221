/*
 * Checks a security code with the server and returns an Observable of the raw ResponseBody instead
 * of an HttpResult wrapper. When a user is logged in, the login fields and MD5 sign are added
 * first. Then securitycode is added and the map goes to checkSecurityIsRight.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.ResponseBody
import rx.Observable

/**
 * 检查安全码是否正确 , 返回响应体
 */
class CheckSecurityIsRightWithoutParseApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: BaseActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {



    init {
        setShowProgress(true)
        setCancel(false)
    }

    var securitycode: String? = null

    override fun getObservable(methods: RemoteService): Observable<ResponseBody> {
        var parms = HashMap<String, String>()

        //  登录的用户
        if (App.isLogin()) {
            val username = App.userName
            val timestamp = DateUtil.getUTCTime()
            val checkCode = App.checkCode
            val signature = DataUtils.MD5(checkCode + username + timestamp)!!
                    .toLowerCase()
            parms.put("username", username)
            parms.put("check_code", checkCode)
            parms.put("sign", signature)
            parms.put("timestamp", timestamp)
        }

        // securitycode is required, so if it was never assigned, !! throws NullPointerException.
        // Unlike the optional fields in CreateOrderApi, an empty value is still sent here.
        parms.put("securitycode", securitycode!!)


        return methods.checkSecurityIsRight(parms)
    }




    override fun call(o: ResponseBody): ResponseBody? {
        return null
    }
}
