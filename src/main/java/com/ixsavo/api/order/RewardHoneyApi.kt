/*
 * Asks the server, through RemoteService.isNeedPopUpsByOrder, about pop-ups for the order held in
 * orderNo. It builds a Gson JsonObject with the order number and the method name, and adds the
 * user name and check code only when App reports a login. The JSON text is passed through
 * PHPLoginHeaderExtend, and the string returned by getResult is sent as a text/plain body.
 */
package com.ixsavo.api.order

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.model.order.RewardHoneyEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class RewardHoneyApi(listener: HttpOnNextListener<RewardHoneyEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<RewardHoneyEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    /**
     * The caller sets this before the request is built. Gson's addProperty stores a null value as
     * a JSON null rather than dropping the key.
     */
    var orderNo: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<RewardHoneyEntity>>? {
        val map = JsonObject()
        // A logged-out user sends only orderNo and method, with no credentials.
        if (App.isLogin()) {
            val name = App.getUserName()
            val code = App.getCheckCode()
            map.addProperty("username", name)
            map.addProperty("check_code", code)
        }
        map.addProperty("orderNo", orderNo)
        map.addProperty("method", "Order.isNeedPopUpsByOrder")

        // The header entity gets the same JSON string as its data before addHead and getResult
        // run.
        val fu = PHPLoginHeaderExtend<Any>()
        val head = BaseHeaderEntity<Any>()
        head.data=map.toString()
        fu.addHead(null, head)

        // The body sent is getResult's output for the JSON text, not the raw JSON itself.
        val result = fu.getResult(map.toString())

        // text/plain is given with no charset, unlike the application/json bodies used by the
        // red-envelope requests.
        var data = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods!!.isNeedPopUpsByOrder(data);
    }


    override fun call(t: RewardHoneyEntity?): RewardHoneyEntity {
        TODO("not implemented")
    }

}
