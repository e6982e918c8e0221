/*
 * Stars or unstars a customer. getObservable collects the fields into a Gson JsonObject, wraps it
 * through PHPLoginHeaderExtend and posts the resulting string as a text/plain body to
 * RemoteService.starCient. undlineId and type must be set before the request runs, and init turns
 * on a progress indicator and turns off cancellation.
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
 * 收藏 取消收藏
 */
class StarClientApi(
        listener: HttpOnNextListener<Any>,
        rxAppCompatActivity: BaseActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {


    var undlineId: String? = null
    var type: String? = null


    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(o: Any): Any? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>> {
        val map = JsonObject()
        // Credentials are included only for a logged-in user; otherwise the body carries just
        // undlineId, type and the method name.
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            map.addProperty("username", userName)
            map.addProperty("check_code", checkCode)
        }
        map.addProperty("undlineId", undlineId)
        map.addProperty("type", type)
        map.addProperty("method", "CustomerLabel.clientStar")

        // The same serialised map is stored on the header entity and passed to getResult, whose
        // returned string becomes the request body.
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val baseHeaderEntity = BaseHeaderEntity<Any>()
        baseHeaderEntity.data = map.toString()
        phpHeaderExtend.addHead(null, baseHeaderEntity)
        val body = phpHeaderExtend.getResult(map.toString())
        val ss = RequestBody.create(MediaType.parse("text/plain"), body)
        return methods.starCient(ss)
    }
}
