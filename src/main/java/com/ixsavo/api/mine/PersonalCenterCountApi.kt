/*
 * Requests the counts for the personal center. A JSONObject is filled with the login fields and
 * the method name. Its text is passed through PHPLoginHeaderExtend, and the result is posted as a
 * plain-text body. The observable is typed as HttpResult wrapping PersonalCenterCountParentEntity.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.user.PersonalCenterCountParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class PersonalCenterCountApi(listener: HttpOnNextListener<PersonalCenterCountParentEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<PersonalCenterCountParentEntity>(listener, rxAppCompatActivity) {
    init {
        showProgress = false
        cancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<PersonalCenterCountParentEntity>> {
        var param = JSONObject()
        // Only username and check_code are added, with no sign or timestamp. The text then goes
        // through PHPLoginHeaderExtend.
        if (App.isLogin()) {
            val userName = App.userName
            val checkCode = App.checkCode
            param.put("username", userName)
            param.put("check_code", checkCode)
        }
        param.put("method", "PersonalCenter.getNum")

        // This wraps the request the same way as the fund-password error count. The JSON text is
        // stored as the header entity's data and registered with addHead, and the same text is fed
        // to getResult, whose output becomes the body.
        val phpHeaderExtend = PHPLoginHeaderExtend<String>()
        val dd = BaseHeaderEntity<String>()
        dd.data = param.toString()
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(param.toString())

        val data = RequestBody.create(MediaType.parse("text/plain"), str)
        return methods.personalCenterOrderCount(data)
    }

    override fun call(o: PersonalCenterCountParentEntity): PersonalCenterCountParentEntity? {
        return null
    }
}
