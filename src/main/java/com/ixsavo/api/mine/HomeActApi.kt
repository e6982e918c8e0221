/*
 * Posts the RegAct.regWelfare request. The code builds a JSON object and adds signed login fields
 * only when App reports a logged-in user. It always adds the method name. It then passes the JSON
 * text through PHPLoginHeaderExtend and sends the result as a text/plain body to
 * RemoteService.homeActivity. isShowProgress is false for this call.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.home.HomeActivityParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class HomeActApi(listener: HttpOnNextListener<HomeActivityParentEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<HomeActivityParentEntity>(listener, rxAppCompatActivity) {

    override fun call(t: HomeActivityParentEntity?): HomeActivityParentEntity {
        TODO("not implemented")
    }

    init {
        isShowProgress = false
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<HomeActivityParentEntity>>? {

        var json = JSONObject()


        // Guests send only the method key; logged-in users also send username, check_code, sign
        // and timestamp.
        if (App.isLogin()) {
            var name = App.getUserName()
            var code = App.getCheckCode()
            var timestamp = DateUtil.getUTCTime()
            // The sign is the MD5 of check code, username and timestamp joined in that order,
            // lowercased. For example, code "c1", name "u1" and timestamp "t" hash "c1u1t". The
            // same timestamp is sent, so the hashed inputs match the sent fields. MD5 must return
            // non-null or sign!! throws.
            var sign = DataUtils.MD5(code + name + timestamp)
            sign = sign!!.toLowerCase()

            json.put("username", name)
            json.put("check_code", code)
            json.put("sign", sign)
            json.put("timestamp", timestamp)
        }

        json.put("method", "RegAct.regWelfare")

        //经 PHPLoginHeaderExtend 处理 json 后作为请求体
        val headerExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.data = json.toString()
        // The header entity carries the same JSON text that getResult receives next. addHead is
        // called first, and getResult then produces the body.
        headerExtend.addHead(null, dd)
        val result = headerExtend.getResult(json.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), result)

        return methods.homeActivity(data)
    }

}
