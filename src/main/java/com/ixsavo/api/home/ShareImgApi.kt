/*
 * Requests a share-picture entity with no input of its own. The only parameters are the signed
 * login fields, added when a user is logged in, and the resulting map goes to
 * RemoteService.toShareImg.
 */
package com.ixsavo.api.home

import com.App
import com.model.mine.CloudSharePictureEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class ShareImgApi(listener: HttpOnNextListener<CloudSharePictureEntity>,
                  rxAppCompatActivity: RxAppCompatActivity) : BaseApi<CloudSharePictureEntity>(listener, rxAppCompatActivity) {

    init {
        isShowProgress = false
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<CloudSharePictureEntity>>? {
        // Each + below returns a new map instead of changing this one, and Kotlin's Map.plus keeps
        // insertion order, so keys go out as username, check_code, sign, timestamp.
        var parms: Map<String?,String?> = LinkedHashMap<String?, String?>()
        if (App.isLogin()) {
            val user = App.getUserName()
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(checkCode + user + timestamp)!!.lowercase()
            parms = parms + ("username" to  user)
            parms = parms + ("check_code" to  checkCode)
            parms = parms + ("sign" to  sign)
            parms = parms + ("timestamp" to  timestamp)
        }
        // When no user is logged in, the map stays empty and the request carries no parameters.
        return methods.toShareImg(parms)
    }

    override fun call(t: CloudSharePictureEntity?): CloudSharePictureEntity {
        TODO("not implemented")
    }
}
