/*
 * Records a click with the RegAct.addClickRecording method. Unlike HomeActApi, it always signs the
 * request and does not check App.isLogin. It then adds type and date, passes the JSON text through
 * PHPLoginHeaderExtend, and sends the result as a text/plain body to
 * RemoteService.homeActivityClose.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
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

class HomeActCloseApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

    init {
        isShowProgress = false
        isCancel = false
    }

    /**
     * Sent as a JSON number; the value is 1 unless the caller changes it before getObservable
     * runs.
     */
    var type = 1
    /**
     * Optional. If it is left null, org.json's put removes the key, so the request carries no date
     * field.
     */
    var date: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {

        var json = JSONObject()
        var name = App.getUserName()
        var code = App.getCheckCode()
        var timestamp = DateUtil.getUTCTime()
        // Same scheme as HomeActApi: the lowercased MD5 of check code + username + timestamp, with
        // the same timestamp sent alongside. sign!! throws if MD5 returns null.
        var sign = DataUtils.MD5(code + name + timestamp)
        sign = sign!!.toLowerCase()

        json.put("username", name)
        json.put("check_code", code)
        json.put("sign", sign)
        json.put("timestamp", timestamp)

        json.put("method", "RegAct.addClickRecording")
        json.put("type", type)
        json.put("date", date)

        //经 PHPLoginHeaderExtend 处理 json 后作为请求体
        val headerExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.data = json.toString()
        headerExtend.addHead(null, dd)
        val result = headerExtend.getResult(json.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), result)

        return methods.homeActivityClose(data)
    }

}
