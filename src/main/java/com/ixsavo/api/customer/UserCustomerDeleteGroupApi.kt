/*
 * Builds the request that deletes one customer group. getObservable gathers credentials, the group
 * id from labelId and the method name into a JSON object. It hands that JSON to
 * PHPLoginHeaderExtend and posts the returned string as text/plain through delCustomerGroup.
 */
package com.ixsavo.api.customer

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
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
 * 删除选中的分组
 */
class UserCustomerDeleteGroupApi(
    listener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    /**
     * Must be set before getObservable; if left null, Gson writes "id":null.
     */
    var labelId: String? = null

    override fun call(t: String?): String {
        TODO("not implemented")
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val map = JsonObject()
        // Logged-out callers send no username or check_code keys at all, rather than empty ones.
        if (App.isLogin()) {
            val name = App.getUserName()
            val code = App.getCheckCode()
            map.addProperty("username", name)
            map.addProperty("check_code", code)
        }
        map.addProperty("id", labelId)
        map.addProperty("method", "CustomerLabel.del")
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(map.toString())
        phpHeaderExtend.addHead(null, dd)
        // The same JSON goes into the header entity and into getResult, and only getResult's
        // output becomes the body.
        val str = phpHeaderExtend.getResult(map.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), str)
        return methods.delCustomerGroup(data)
    }
}
