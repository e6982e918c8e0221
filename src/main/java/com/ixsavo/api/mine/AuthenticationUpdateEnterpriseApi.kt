/*
 * Updates an existing enterprise authentication record with only the fields the caller filled in.
 * The caller sets any of the fifteen string properties, usually id plus whichever values changed.
 * getObservable then builds a JSON object holding just the properties that are neither null nor
 * empty, and sends it as UTF-8 JSON through RemoteService.updateEnterprise, expecting a String
 * result. This differs from AuthenticationSaveEnterpriseApi, which writes every key even when it
 * is null.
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

class AuthenticationUpdateEnterpriseApi : BaseApi<String> {

    /**
     * Every property is optional. A property left null or set to "" is treated the same way: it is
     * not sent at all. Because of this, a field cannot be cleared to an empty value through this
     * call.
     */
    var id: String? = null
    var userId: String? = null
    var businessLicenseImg: String? = null
    var accountOpeningPermitImg: String? = null
    var identityCardPositiveImg: String? = null
    var copyBusinessLicenseImg: String? = null
    var copyAccountOpeningPermitImg: String? = null
    var identityCardBackImg: String? = null
    var businessLicenseCode: String? = null
    var contact: String? = null
    var enterpriseName: String? = null
    var address: String? = null
    var telephone: String? = null
    var legalPersonName: String? = null
    var legalPersonCertificateNo: String? = null

    constructor(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity)

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {

        // Only non-empty fields are sent, so unchanged values are left as they are
        val jo = JsonObject()
        // Kotlin cannot smart-cast a mutable class property after a null check, so !! is used. It
        // cannot throw here unless another thread changes the property between the check and the
        // use. Example: id="7", address="" and the rest null produce the body {"id":"7"}.
        if (null != id && id!!.length > 0) {
            jo.addProperty("id", id)
        }
        if (null != userId && userId!!.length > 0) {
            jo.addProperty("userId", userId)
        }
        if (null != businessLicenseImg && businessLicenseImg!!.length > 0) {
            jo.addProperty("businessLicenseImg", businessLicenseImg)
        }
        if (null != accountOpeningPermitImg && accountOpeningPermitImg!!.length > 0) {
            jo.addProperty("accountOpeningPermitImg", accountOpeningPermitImg)
        }
        if (null != identityCardPositiveImg && identityCardPositiveImg!!.length > 0) {
            jo.addProperty("identityCardPositiveImg", identityCardPositiveImg)
        }
        if (null != copyBusinessLicenseImg && copyBusinessLicenseImg!!.length > 0) {
            jo.addProperty("copyBusinessLicenseImg", copyBusinessLicenseImg)
        }
        if (null != copyAccountOpeningPermitImg && copyAccountOpeningPermitImg!!.length > 0) {
            jo.addProperty("copyAccountOpeningPermitImg", copyAccountOpeningPermitImg)
        }
        if (null != identityCardBackImg && identityCardBackImg!!.length > 0) {
            jo.addProperty("identityCardBackImg", identityCardBackImg)
        }
        if (null != businessLicenseCode && businessLicenseCode!!.length > 0) {
            jo.addProperty("businessLicenseCode", businessLicenseCode)
        }
        if (null != contact && contact!!.length > 0) {
            jo.addProperty("contact", contact)
        }
        if (null != enterpriseName && enterpriseName!!.length > 0) {
            jo.addProperty("enterpriseName", enterpriseName)
        }
        if (null != address && address!!.length > 0) {
            jo.addProperty("address", address)
        }
        if (null != telephone && telephone!!.length > 0) {
            jo.addProperty("telephone", telephone)
        }
        if (null != legalPersonName && legalPersonName!!.length > 0) {
            jo.addProperty("legalPersonName", legalPersonName)
        }
        if (null != legalPersonCertificateNo && legalPersonCertificateNo!!.length > 0) {
            jo.addProperty("legalPersonCertificateNo", legalPersonCertificateNo)
        }

        // If every property is null or empty, the body is the empty object {} and it is still
        // sent.
        val usernameBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.updateEnterprise(usernameBody)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
