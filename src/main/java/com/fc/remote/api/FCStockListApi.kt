/*
 * Fetches one page of the stock list with optional filters. getObservable builds an inner JSON
 * object of filters, turns it into a string under "param", adds a numeric pageNo and posts the
 * result through RemoteService.getStockList. sortType and sortId are sent together only when
 * sortType is "2".
 */
package com.fc.remote.api

import com.App
import com.fc.entity.StockListEntity
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FCStockListApi(listener: HttpOnNextListener<StockListEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<StockListEntity>(
        listener,
        rxAppCompatActivity
    ) {
    /**
     * Sent as a JSON number, so page 2 goes out as "pageNo":2.
     */
    var page: Int = 1
    /**
     * 产品名称
     */
    var productName: String? = null

    /**
     *  排序类型：2：规格排序
     */
    var sortType: String? = null

    /**
     * 规格id（规格排序传）
     */
    var sortId: String? = null

    var ids: String? = null

    var param: Array<String>? = null

    init {
        setShowProgress(true)
        setCancel(false)
        this.page = 1
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<StockListEntity>> {
        val jsonObject = JsonObject()

        // The single ids string is wrapped in a list and sent as that list's text. For example,
        // ids "5" becomes "[5]" and "5,6" becomes "[5,6]".
        if (StringUtils.isNotEmpty(ids)) {
            val ids = java.util.ArrayList<String>()
            ids.add(this.ids!!)
            jsonObject.addProperty("ids", ids.toString())
        }

        jsonObject.addProperty("buyerId", App.getUserName())
        if (StringUtils.isNotEmpty(productName)) {
            jsonObject.addProperty("productName", productName)
        }
        // sortType is always added; a null value becomes a JSON null.
        jsonObject.addProperty("sortType", sortType)
        // sortId is sent only for sortType "2"; for any other sortType it is ignored even when
        // set.
        if (sortType == "2") {
            jsonObject.addProperty("sortId", sortId)
        }

        // param is sent as a JSON string, not a nested object
        val list = JsonObject()
        list.addProperty("param", jsonObject.toString())
        // The full body looks like {"param":"{\"buyerId\":\"u\",\"sortType\":null}","pageNo":1}.
        list.addProperty("pageNo", page)
        val data = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), list.toString()
        )


        return methods.getStockList(data)
    }

    override fun call(o: StockListEntity): StockListEntity? {
        return null
    }
}
