/*
 * Requests a share image through RemoteService.getSharePlayImg with a query map that is filled and
 * signed only while App.isLogin() is true, and otherwise stays empty. Unlike the other calls here,
 * it takes username and checkCode from its own fields instead of App.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class PlayBgImgApi(
    listener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        this.setShowProgress(true)
        this.setCancel(false)
    }

    /**
     * The caller sets these fields; they, not App's values, feed the sign.
     */
    var username: String? = null
    var checkCode: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String?>>? {
        val parms = HashMap<String, String>()
        if (App.isLogin()) {
            val timeStamp = DateUtil.getUTCTime()
            // sign is the lowercased DataUtils.MD5 result of checkCode, username and timestamp
            // joined in that order; a null field enters the text as "null".
            val sign = DataUtils.MD5("$checkCode$username$timeStamp")!!.lowercase()
            // Throws if the user is logged in but username or checkCode was never set.
            parms["username"] = username!!
            parms["check_code"] = checkCode!!
            parms["sign"] = sign
            parms["timestamp"] = timeStamp
        }
        return methods.getSharePlayImg(parms)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
