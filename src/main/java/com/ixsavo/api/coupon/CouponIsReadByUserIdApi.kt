/*
 * Posts a JSON body to RemoteService.getFCAdData and expects a list of AdListEntity, carrying the
 * user id only for a logged-in user; the initializer turns the progress flag on and the cancel
 * flag off.
 */
package com.ixsavo.api.coupon

import com.App
import com.fc.entity.AdListEntity
import com.fc.entity.FCMessageEntity
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class CouponIsReadByUserIdApi(
        listener: HttpOnNextListener<ArrayList<AdListEntity>>, rxAppCompatActivity: BaseActivity
):BaseApi<ArrayList<AdListEntity>>(listener, rxAppCompatActivity){

    init {
        setShowProgress(true)
        setCancel(false)
    }
    override fun getObservable(methods: RemoteService): Observable<*> {
        val jo = JSONObject()
        // When not logged in, no userId key is written, so the body is the empty object {}.
        if (App.isLogin()){
            jo.put("userId", App.userName)
        }

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.getFCAdData(body)
    }

    override fun call(t: ArrayList<AdListEntity>?): ArrayList<AdListEntity> {
        TODO("not implemented")
    }


}
