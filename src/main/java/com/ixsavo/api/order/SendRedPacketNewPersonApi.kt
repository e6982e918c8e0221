/*
 * Sends the PullUserRedEnvelopes.pushRedEnvelopes method to RemoteService.sendNewRedPacket as a
 * JSON body. The body holds the current user's credentials and id, plus nums and content when they
 * are non-empty.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class  SendRedPacketNewPersonApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }
    /**
     * id must be set before getObservable runs, because id!! throws a NullPointerException when it
     * is null. nums and content default to empty, and an empty value is left out.
     */
    var id: String? = null
    var nums: String = ""
    var content: String = ""

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        // A mutable map is needed because the optional keys and method are added after the map is
        // created.
        var map =  mutableMapOf(
                "username" to App.getUserName(),
                "check_code" to App.getCheckCode(),
                "id" to id!!)
        if (StringUtils.isNotEmpty(nums)) {
            map["nums"] = nums
        }
        if (StringUtils.isNotEmpty(content)) {
            map["content"] = content
        }
        // method is added on every call, whatever the optional fields hold.
        map.put("method", "PullUserRedEnvelopes.pushRedEnvelopes")
        var param = JSONObject(map)
        var  mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
        return  methods.sendNewRedPacket(mJsonBody)
    }
    override fun call(o: String): String? {
        return null
    }

}
