/*
 * Requests warehouse messages as a string map passed to RemoteService.getWareHouseMessage, without
 * a progress indicator or cancellation. For a logged-in user, getObservable adds the credentials
 * and a signature built from them. storeId is added only if set to a non-empty string before the
 * request starts.
 */
package com.fc.remote.api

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
import java.util.HashMap

class FCWareHouseMSGApi(
    listener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<String>(listener, rxAppCompatActivity) {

    var storeId:String? = null

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun call(t: String?): String {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val parms = HashMap<String, String>()
        if(App.isLogin()){
            val username = App.getUserName()
            val check_code = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lower-cased MD5 of check code, user name and timestamp joined in
            // that order, and the same timestamp is sent so the server can compare them.
            val md5 = DataUtils.MD5(check_code + username + timestamp)!!.toLowerCase()
            // The !! assertions throw a NullPointerException if login is reported while the user
            // name or check code is null.
            parms["username"] = username!!
            parms["check_code"] = check_code!!
            parms["sign"] = md5
            parms["timestamp"] = timestamp
        }
        storeId?.let {
            if(it.isNotEmpty()){
                parms["store_id"] = it
            }
        }

        return methods.getWareHouseMessage(parms)
    }
}
