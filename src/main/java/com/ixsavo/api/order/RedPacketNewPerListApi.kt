/*
 * Requests one page of a user's red envelope list through RemoteService.getNewRedPacketList. The
 * JSON body names the server operation in its method field, and the credentials come from App.
 * page must be set before getObservable, or the !! on it throws.
 */
package com.ixsavo.api.order

import com.App
import com.model.goods.NewRedPacktEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import rx.Observable

class RedPacketNewPerListApi(
    listener: HttpOnNextListener<NewRedPacktEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<NewRedPacktEntity>(listener, rxAppCompatActivity) {
    var page: Int? = null
    var pageSize: Int? = null

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<NewRedPacktEntity>> {
        // linkedMapOf keeps the keys in the order they are put below.
        val param: MutableMap<String, String?> = linkedMapOf()
        param["username"] = App.userName
        param["check_code"] = App.checkCode
        // page 2 goes out as the string "2".
        param["page"] = page!!.toString()
        // The page size is always sent as the fixed string "20".
        param["pageSize"] = "20"
        param["method"] = "PullUserRedEnvelopes.queryRedEnvelopesList"
        val jsonObject = JSONObject(param)
        val mJsonBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )

        return methods.getNewRedPacketList(mJsonBody)
    }

    override fun call(newRedPacktEntity: NewRedPacktEntity): NewRedPacktEntity? {
        return null
    }
}
