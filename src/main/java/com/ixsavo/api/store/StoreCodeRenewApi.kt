/*
 * Builds a license renewal request from an optional code. When the user is logged in,
 * getObservable adds the username, the check code and an MD5 digest of the check code, username
 * and UTC time. It always sets "Store.licenseRenewals", then posts the map as a UTF-8 JSON body
 * via RemoteService.storeRenewByCode. The class sets neither showProgress nor isCancel.
 */
package com.ixsavo.api.store

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class StoreCodeRenewApi(onNextListener: HttpOnNextListener<Boolean>, appCompatActivity: RxAppCompatActivity):BaseApi<Boolean>(onNextListener,appCompatActivity){

    override  fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>>? {
        var parms: Map<String, Any> = mutableMapOf()
        //每个api里都可能用到的参数----------------------------------
        if (App.isLogin()) {
            var check_code = App.getCheckCode()
            var username = App.getUserName()
            parms+=("username" to username)
            parms+=("check_code" to check_code)
            var timestamp = DateUtil.getUTCTime()
            // The digest input is the plain text check_code + username + timestamp; the !! throws
            // if DataUtils.MD5 returns null.
            val sign: String = DataUtils.MD5(check_code + username + timestamp)!!
            parms+=("timestamp" to sign.toLowerCase())
        }
        parms+=("method" to "Store.licenseRenewals")
        // When StringUtils.isNotEmpty rejects the code, the code key is left out of the body
        // entirely.
        if (StringUtils.isNotEmpty(code)) {
            parms+=("code" to code!!)
        }

        // JSONObject(Map) makes each map entry a top-level JSON field of the body.
        var  data = JSONObject(parms)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        return methods.storeRenewByCode(mJsonBody)
    }

    /**
     * Returns null instead of mapping the result.
     */
    override fun call(t: Boolean?): Boolean? {
        return null
    }

    var code:String?=null


}
