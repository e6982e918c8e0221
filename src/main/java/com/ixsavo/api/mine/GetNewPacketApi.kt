package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.mine.RedPacktNerPerEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

import rx.Observable

/**
 * Pushes new red envelopes for a store using PullUserRedEnvelopes.pushNewRedEnvelopes4Store, sent
 * as JSON text in a plain-text body.
 */
class GetNewPacketApi(
    listener: HttpOnNextListener<RedPacktNerPerEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<RedPacktNerPerEntity>(listener, rxAppCompatActivity) {
    var id: String? = null
    var user_id: String? = null
    var user_name: String? = null

    init {
        setShowProgress(true)
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<RedPacktNerPerEntity>> {
        var data: Map<String, String?> = LinkedHashMap<String, String?>()
        if (App.isLogin) {
            val userName = App.userName
            val checkCode = App.checkCode
            data =
                data.plus("username" to userName)
            data =
                data.plus("check_code" to checkCode)
        }
        // id, user_id and user_name are each added only when non-null and non-empty, so unset
        // fields are absent rather than blank.
        if (id != null && id!!.length > 0)
            data =
                data.plus("id" to id)
        if (user_id != null && user_id!!.length > 0)
            data =
                data.plus("user_id" to user_id)
        if (user_name != null && user_name!!.length > 0)
            data =
                data.plus("user_name" to user_name)

        // method is always the last key. For example, when logged out with only id set, the text
        // is {"id":"7","method":"PullUserRedEnvelopes.pushNewRedEnvelopes4Store"}.
        data =
            data.plus("method" to "PullUserRedEnvelopes.pushNewRedEnvelopes4Store")

        // Parameters are sent as a plain-text body built by the login header helper
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(JSONObject(data).toString())
        phpHeaderExtend.addHead(null, dd)
        // The header entity and the result use the same JSON text, so both carry identical
        // parameters.
        val res = phpHeaderExtend.getResult(JSONObject(data).toString())
        val body: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), res)
        return methods.getNewRedPacket(body)
    }

    override fun call(o: RedPacktNerPerEntity): RedPacktNerPerEntity? {
        return null
    }
}
