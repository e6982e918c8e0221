/*
 * Fetches one page of detail records for a red packet by posting a JSON body instead of a form
 * map. The fields and a fixed method name are collected into a string map. The method name selects
 * the server operation. The map is then serialized with org.json and sent through
 * RemoteService.getNewRedPacketDetail.
 */
package com.ixsavo.api.order

import com.App
import com.model.goods.NewRedPacktDetailListEntity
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
 * 红包明细记录
 */
class NewRedPacketDetailApi(listener: HttpOnNextListener<NewRedPacktDetailListEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<NewRedPacktDetailListEntity>(listener, rxAppCompatActivity) {

    var id: String? = null
    var page: Int? = null  //分页start
    var pageSize: Int? = null  //分页长度

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<NewRedPacktDetailListEntity>> {

        //封装参数
        var param: MutableMap<String, String> = mutableMapOf()
        // User name and check code are always added, with no login check and no timestamp or sign.
        param["username"] = App.getUserName()
        param["check_code"] = App.getCheckCode()
        // page and id must be set before the call. pageSize falls back to 20 when left null, so
        // page=2 with pageSize unset sends page "2" and pageSize "20".
        param["page"] = page!!.toString()
        param["pageSize"] = (pageSize ?: 20).toString()
        param["id"] = id!!
        param["method"] = "PullUserRedEnvelopes.queryRedEnvelopesDetailRecord"


        val jsonObject = JSONObject(param)
        // Every value in the map is a String, so the page numbers arrive as JSON strings.
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())

        return methods.getNewRedPacketDetail(mJsonBody)
    }

    override fun call(o: NewRedPacktDetailListEntity): NewRedPacktDetailListEntity? {
        return null
    }
}
