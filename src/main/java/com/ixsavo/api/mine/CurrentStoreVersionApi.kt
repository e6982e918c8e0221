/*
 * Fetches the current store entry by posting a JSON body to getCurrentStoreVersion. The body holds
 * method Store.getCurrnetStore and, when logged in, the username and check code. Unlike the signed
 * requests, it adds no sign or timestamp.
 */
package com.ixsavo.api.mine

import com.App
import com.model.shop.StoreVlistEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class CurrentStoreVersionApi(listener: HttpOnNextListener<StoreVlistEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<StoreVlistEntity>(listener, rxAppCompatActivity) {
        /**
         * Returns null, so the received entity is not converted here.
         */
        override fun call(t: StoreVlistEntity?): StoreVlistEntity? {
            return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<StoreVlistEntity>>? {
        var parms= mapOf<String,String>()
        if (App.isLogin){
            parms+="username" to  App.userName
            parms+="check_code" to  App.checkCode
        }
        parms+="method" to  "Store.getCurrnetStore"

        // JSONObject copies the map entries, so the body has the method key and, when logged in,
        // the username and check_code keys.
        val jsonObject = JSONObject(parms)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.getCurrentStoreVersion(mJsonBody)
    }


}
