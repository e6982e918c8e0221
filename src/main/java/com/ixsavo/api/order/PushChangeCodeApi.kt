/*
 * Fetches a RedPackageInfoEntity through RemoteService.getChangeCode from a parameter map. For a
 * logged-in user the map carries username and check_code from App, plus a timestamp and a sign.
 * star_id is added independently whenever it is non-empty, so a request made without login holds
 * only star_id, or nothing at all.
 */
package com.ixsavo.api.order

import com.App
import com.model.mine.RedPackageInfoEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class PushChangeCodeApi(listener: HttpOnNextListener<RedPackageInfoEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<RedPackageInfoEntity>(listener, rxAppCompatActivity) {
    init {
        this.setShowProgress(true)
        this.setCancel(false)
    }

    var star_id: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<RedPackageInfoEntity?>>? {
        var parms: MutableMap<String, String> = mutableMapOf()
        if (App.isLogin()) {
            var username = App.userName
            var checkCode = App.checkCode
            var timeStamp = DateUtil.getUTCTime()
            // checkCode, username and timestamp are joined in that order, passed to DataUtils.MD5
            // and lowercased; the timestamp is also sent, so all three inputs appear in the map.
            var sign = DataUtils.MD5(
                    "$checkCode$username$timeStamp")!!.lowercase()
            parms["username"] = username
            parms["check_code"] = checkCode
            parms["sign"] = sign
            parms["timestamp"] = timeStamp
        }
        // Null and empty are both skipped, so star_id = "" sends no star_id key.
        if (star_id != null && star_id!!.isNotEmpty()) {
            parms["star_id"] = star_id!!
        }
        return methods.getChangeCode(parms)
    }

    override fun call(t: RedPackageInfoEntity?): RedPackageInfoEntity {
        TODO("not implemented")
    }
}
