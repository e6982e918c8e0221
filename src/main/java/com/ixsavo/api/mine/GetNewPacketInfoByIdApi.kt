/*
 * Builds the request that fetches one red-packet entry by its id and returns the Observable from
 * RemoteService.getNewRedPacketInfoById. The caller must set id before getObservable runs, because
 * the id is read there with !!.
 */
package com.ixsavo.api.mine

import com.App
import com.model.goods.NewRedPacktInfoEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class GetNewPacketInfoByIdApi(listener: HttpOnNextListener<NewRedPacktInfoEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<NewRedPacktInfoEntity>(listener, rxAppCompatActivity) {
    /**
     * Must be assigned before getObservable runs; if it is still null, the id!! below throws
     * NullPointerException.
     */
    var id:String?=null
    override fun call(o: NewRedPacktInfoEntity): NewRedPacktInfoEntity? {
        return null
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<NewRedPacktInfoEntity>> {
        val params = mapOf("username" to App.getUserName(),
                "check_code" to App.getCheckCode(),
                "id" to id!!,
                "method" to "PullUserRedEnvelopes.queryRedEnvelopesInfoById")
        // The map becomes one flat object with four keys, for example "id":"42" next to username,
        // check_code and the fixed method name; it is sent as a UTF-8 JSON body.
        val jsonObject = JSONObject(params)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.getNewRedPacketInfoById(mJsonBody)
    }

    /**
     * Runs after BaseApi's constructor has received listener and activity, so these two values
     * replace any defaults that constructor set.
     */
    init {
        isShowProgress = true
        isCancel = false
    }
}
