/*
 * Submits an enterprise's authentication images for a user. The caller fills the seven public
 * fields, and getObservable then copies each one under a key of the same name into a JSON object.
 * The object is sent as a UTF-8 JSON body through RemoteService.saveEnterprise, and the reply is
 * typed as AuthenticationEnterpriseEntity. Every key is always written, so this call suits a first
 * full submission, while AuthenticationUpdateEnterpriseApi sends only the fields that are filled
 * in.
 */
package com.ixsavo.api.mine

import com.google.gson.JsonObject
import com.model.threeSevenTwo.AuthenticationEnterpriseEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AuthenticationSaveEnterpriseApi : BaseApi<AuthenticationEnterpriseEntity> {

    /**
     * The fields are plain strings copied as they stand, with no check on their format. Any that
     * are still null when getObservable runs are sent as JSON nulls.
     */
    var userId: String? = null
    var businessLicenseImg: String? = null
    var accountOpeningPermitImg: String? = null
    var identityCardPositiveImg: String? = null
    var copyBusinessLicenseImg: String? = null
    var copyAccountOpeningPermitImg: String? = null
    var identityCardBackImg: String? = null

    constructor(listener: HttpOnNextListener<AuthenticationEnterpriseEntity>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity)

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AuthenticationEnterpriseEntity>>? {
        val jo = JsonObject()
        jo.addProperty("userId", userId)
        jo.addProperty("businessLicenseImg", businessLicenseImg)
        jo.addProperty("accountOpeningPermitImg", accountOpeningPermitImg)
        jo.addProperty("identityCardPositiveImg", identityCardPositiveImg)
        jo.addProperty("copyBusinessLicenseImg", copyBusinessLicenseImg)
        jo.addProperty("copyAccountOpeningPermitImg", copyAccountOpeningPermitImg)
        jo.addProperty("identityCardBackImg", identityCardBackImg)

        // The media type names UTF-8, so OkHttp encodes the JSON text with that charset.
        val usernameBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.saveEnterprise(usernameBody)
    }

    override fun call(t: AuthenticationEnterpriseEntity?): AuthenticationEnterpriseEntity {
        TODO("not implemented")
    }
}
