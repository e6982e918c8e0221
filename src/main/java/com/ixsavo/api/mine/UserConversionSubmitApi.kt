/*
 * Submits a conversion by turning each field into a plain-text RequestBody and passing them all to
 * submitConversion. When the user is logged in, the request carries code, username, a timestamp
 * and a signature. The signature is a lowercase MD5 of code, username and that UTC time. When
 * logged out, those four parts are passed as null. Conversion code and sku id are always sent, and
 * the address id only when it is non-empty.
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
import com.util.StringUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class UserConversionSubmitApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    /**
     * Read only inside the App.isLogin() branch, for both the signature and its own part. In that
     * case it and username must be set before getObservable, or the lateinit access throws.
     */
    lateinit var code: String;
    lateinit var username: String;
    lateinit var conversionCode: String;
    lateinit var skuId: String;
    var addressId: String? = null;

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var codeBody: RequestBody? = null;
        var usernameBody: RequestBody? = null;
        var changepwdsignBody: RequestBody? = null;
        var timestampBody: RequestBody? = null;
        // Unlike the other calls here, the signature uses this object's code and username rather
        // than values stored in App.
        if (App.isLogin()) {
            val time = DateUtil.getUTCTime()
            //签名验证
            val changepwdsign = DataUtils.MD5(code + username + time)
            // The MD5 input is code, username and time joined with no separators. The same time
            // string is sent as the timestamp part.
            val toLowerCase = changepwdsign!!.toLowerCase()

            codeBody = RequestBody.create(MediaType.parse("text/plain"), code)
            usernameBody = RequestBody.create(MediaType.parse("text/plain"), username)
            changepwdsignBody = RequestBody.create(MediaType.parse("text/plain"), toLowerCase)
            timestampBody = RequestBody.create(MediaType.parse("text/plain"), time)
        }
        // Built unconditionally, so conversionCode and skuId must be assigned before every call.
        val conversionCodeBody = RequestBody.create(MediaType.parse("text/plain"), conversionCode)
        val skuIdBody = RequestBody.create(MediaType.parse("text/plain"), skuId)
        var addressIdBody: RequestBody? = null
        // A null or empty addressId leaves its part null instead of sending an empty value.
        if (StringUtils.isNotEmpty(addressId)) {
            addressIdBody = RequestBody.create(MediaType.parse("text/plain"), addressId)
        }
        return methods.submitConversion(codeBody, usernameBody, changepwdsignBody, timestampBody, conversionCodeBody, skuIdBody, addressIdBody)
    }
}
