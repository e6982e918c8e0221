/*
 * Requests the detail of one sent red envelope through RemoteService.getNewRedPacketRecordDetail.
 * The JSON body carries username and check_code from App, the optional id, and a method field
 * naming the server operation. No sign or timestamp is added.
 */
package com.ixsavo.api.order

import com.App
import com.model.mine.SendRedEnvelopesDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import rx.Observable

class RedPacketNewPersonDetailApi(
    listener: HttpOnNextListener<SendRedEnvelopesDetailEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<SendRedEnvelopesDetailEntity>(listener, rxAppCompatActivity) {
    var id: String? = null

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SendRedEnvelopesDetailEntity>> {
        val param: MutableMap<String, String?> = linkedMapOf()
        param["username"] = App.userName
        param["check_code"] = App.checkCode
        // A null or empty id leaves the key out, so the body then holds only the credentials and
        // method.
        if (id != null && id!!.isNotEmpty()) {
            param["id"] = id
        }
        // Put after id, so in the linked map it always follows the optional id entry.
        param["method"] = "PullUserRedEnvelopes.queryRedEnvelopesSendInfoById"
        val jsonObject = JSONObject(param)
        val mJsonBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        return methods.getNewRedPacketRecordDetail(mJsonBody)
    }

    override fun call(sendRedEnvelopesDetailEntity: SendRedEnvelopesDetailEntity): SendRedEnvelopesDetailEntity? {
        return null
    }
}
