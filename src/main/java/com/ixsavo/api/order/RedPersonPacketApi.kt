/*
 * Builds a JSON request body from the current user's name and check code plus a fixed method name,
 * and passes it to RemoteService.getNewRedPacketTotal. The returned observable carries
 * HttpResult<RedPacktTotalEntity>.
 */
package com.ixsavo.api.order

import com.App
import com.model.mine.RedPacktTotalEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class RedPersonPacketApi (listener: HttpOnNextListener<RedPacktTotalEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<RedPacktTotalEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<RedPacktTotalEntity>> {

        // The map has no optional entries, so all three keys go into every request, whatever App
        // returns for the name and code.
        var map =  mapOf(
                "username" to App.getUserName(),
                "check_code" to App.getCheckCode(),
                "method" to "PullUserRedEnvelopes.queryRedEnvelopes")

      // JSONObject(map) turns the Kotlin map into a JSON object, and its toString() text becomes
      // the request body.
      var  param = JSONObject(map)
        // The body is sent as application/json with UTF-8, unlike the text/plain bodies built
        // through PHPLoginHeaderExtend in this package.
        var mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
        return  methods!!.getNewRedPacketTotal(mJsonBody)
                    }

    override fun call(o: RedPacktTotalEntity): RedPacktTotalEntity? {
        return null
    }
}
