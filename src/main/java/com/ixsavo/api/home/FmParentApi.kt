/*
 * Loads parent data for the FM section. A string map holds the login signature and an optional
 * store id, and the map is passed to getFmParent. The map starts empty, so a logged-out call with
 * no store id sends no parameters.
 */
package com.ixsavo.api.home

import com.App
import com.model.threeSixFour.FmParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class FmParentApi(
    listener: HttpOnNextListener<FmParentEntity>,
    rxAppCompatActivity: RxAppCompatActivity,
) : BaseApi<FmParentEntity>(listener, rxAppCompatActivity) {

    var storeId: String? = null

    init {
        setShowProgress(false)
        setCancel(false)
    }

   override fun getObservable(methods: RemoteService): Observable<HttpResult<FmParentEntity?>?>?{
        val parms = HashMap<String, String>()
        // The signature uses the same scheme as the search request: lowercase MD5 of checkCode +
        // userName + utcTime. The timestamp field carries that same utcTime. The !! on userName
        // and checkCode throws if App returns null for either while logged in.
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            val utcTime = DateUtil.getUTCTime()
            val signStr = checkCode + userName + utcTime
            val sign = DataUtils.MD5(signStr)!!.lowercase()
            parms["username"] = userName!!
            parms["check_code"] = checkCode!!
            parms["sign"] = sign
            parms["timestamp"] = utcTime
        }
       // store_id is added only for a non-empty storeId. A null or empty value leaves the key out.
       storeId?.let {
           if (it.isNotEmpty()) {
               parms["store_id"] = it
           }
       }
        return methods.getFmParent(parms)
    }

    override fun call(t: FmParentEntity?): FmParentEntity {
        TODO("not implemented")
    }

}
