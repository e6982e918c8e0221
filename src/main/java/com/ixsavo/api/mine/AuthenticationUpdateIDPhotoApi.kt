/*
 * Builds the request that changes a user's identity verification record. The caller sets the
 * public string fields, then getObservable packs all seven of them into one JSON object and posts
 * it as the body of RemoteService.updateUserAuth. The init block turns on the progress indicator
 * and turns off cancelling for this request, settings that BaseApi keeps.
 */
package com.ixsavo.api.mine

import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 修改认证照片
 */
class AuthenticationUpdateIDPhotoApi(listener: HttpOnNextListener<String>,
                                rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<String>(listener,rxAppCompatActivity) {
init {
    setShowProgress(true)
    setCancel(false)
}

    //用户唯一标识
    var id: String? = null
    //认证状态
    var auditStatus: String? = null
    /**
     * 用户头像
     */
    var identityCardImg: String? = null
    /**
     * 身份证正面照图片ID
     */
    var identityCardPositiveImg: String? = null
    /**
     * 身份证背面照图片ID
     */
    var identityCardBackImg: String? = null
    /**
     * 用户身份证号
     */
    var userCertificateNo: String? = null

    /**
     * 用户名称
     */
    var userName: String? = null

    override
    fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {

        //拼接Json字符串
        val jo = JsonObject()
        // Every field is written, whether set or not. The JSON keys are the literal strings here,
        // so renaming a Kotlin property leaves the sent key unchanged, but editing a key string
        // changes what is sent.
        jo.addProperty("id", id)
        jo.addProperty("identityCardImg", identityCardImg)
        jo.addProperty("identityCardPositiveImg", identityCardPositiveImg)
        jo.addProperty("identityCardBackImg", identityCardBackImg)
        jo.addProperty("userCertificateNo", userCertificateNo)
        jo.addProperty("userName", userName)
        jo.addProperty("auditStatus", auditStatus)

        // The JSON text goes out as a UTF-8 encoded body, so non-ASCII values such as userName
        // keep their characters.
        val usernameBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8") , jo.toString())
        return methods.updateUserAuth(usernameBody)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
