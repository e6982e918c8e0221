/*
 * Fetches the open-store prompt text and the store's current status through
 * RemoteService.getStoreRemindText. A map of the login fields from App when logged in, store_id
 * and the method name is built into an org.json JSONObject and posted as UTF-8 JSON.
 */
package com.ixsavo.api.store

import com.App
import com.model.shop.StoreRemindTextEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

/**
 * 开店提示语和当前店铺状态接口
 */
class StoreRemindTextApi(listener: HttpOnNextListener<StoreRemindTextEntity?>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<StoreRemindTextEntity?>(listener, rxAppCompatActivity) {
    var store_id: String? = null

    init {
        // The request runs with no progress dialog.
        isShowProgress = false
        isCancel = false
    }

    override fun call(t: StoreRemindTextEntity?): StoreRemindTextEntity? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<StoreRemindTextEntity>>? {
        // The map is read-only. Each += builds a new map and reassigns it, and a repeated key
        // would replace the earlier value.
        var parms = mapOf<String, String?>()
        if (App.isLogin) {
            parms += "username" to App.userName
            parms += "check_code" to App.checkCode
        }
        // store_id is added even when it is null.
        parms += "store_id" to store_id
        parms += "method" to "Store.getStoreRemindText"

        // JSONObject copies the finished map, so the keys added above are all that is sent.
        val jsonObject = JSONObject(parms)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.getStoreRemindText(mJsonBody)
    }
}
