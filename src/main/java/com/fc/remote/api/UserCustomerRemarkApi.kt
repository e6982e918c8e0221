/*
 * Saves a telemarketing remark for a customer. getObservable fills a Gson JsonObject with optional
 * credentials, the remark name, undlineId, the remark text and the method name. It wraps this via
 * PHPLoginHeaderExtend and posts the resulting string as a text/plain body to
 * RemoteService.addCustomerRemarks. The init block turns on the progress indicator and turns off
 * cancellation.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 顾客电销备注
 */
class UserCustomerRemarkApi(
    listener: HttpOnNextListener<Any>,
    rxAppCompatActivity: BaseActivity
) : BaseApi<Any>(listener, rxAppCompatActivity) {


    init {
        setShowProgress(true)
        setCancel(false)
    }

    var undlineId: String? = null
    var remarks: String? = null
    var remarksName: String? = null

    override fun call(o: Any): Any? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>> {
        val map = JsonObject()
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            map.addProperty("username", userName)
            map.addProperty("check_code", checkCode)
        }
        // remarks_name and undlineId are always added, so a null value goes out as a JSON null.
        map.addProperty("remarks_name",remarksName)
        map.addProperty("undlineId", undlineId)
        // The remark text is sent only when it is non-null and non-empty, so an empty string
        // leaves out the remarks key rather than sending "".
        remarks?.let {
            if(it.isNotEmpty()){
                map.addProperty("remarks",remarks)
            }
        }
        map.addProperty("method", "CustomerLabel.addCustomerRemarks")

        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val baseHeaderEntity = BaseHeaderEntity<Any>()
        baseHeaderEntity.data = map.toString()
        phpHeaderExtend.addHead(null, baseHeaderEntity)
        val body = phpHeaderExtend.getResult(map.toString())
        val ss = RequestBody.create(MediaType.parse("text/plain"), body)
        return methods.addCustomerRemarks(ss)
    }
}
