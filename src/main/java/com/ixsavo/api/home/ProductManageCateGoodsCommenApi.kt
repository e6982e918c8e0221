/*
 * Builds the JSON request for a category-filtered product list and sends it through
 * RemoteService.productManageByCateCommon. Callers set sort, page, pagesize, keywords and
 * cate_type on an instance before BaseApi calls getObservable, because the body is read from those
 * fields at that moment. The constructor turns on the progress display and calls setCancel(false).
 */
package com.ixsavo.api.home

import com.google.gson.JsonObject
import com.model.goods.ProductManageByCateEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class ProductManageCateGoodsCommenApi(listener: HttpOnNextListener<ProductManageByCateEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ProductManageByCateEntity>(listener, rxAppCompatActivity) {
    var type: Int = 0
    var sort: Int = 1
    var page: Int = 1
    var pagesize: Int = 10
    var keywords: String? = null
    var cate_type: String? = null


    init {
        this.showProgress = true
        this.setCancel(false)
    }

    /**
     * The body always carries sort, a fixed source of 2, page and pagesize; with the defaults it
     * is {"sort":1,"source":2,"page":1,"pagesize":10} plus any filters.
     */
    override fun getObservable(methods: RemoteService): Observable<HttpResult<ProductManageByCateEntity?>>? {
        val jo = JsonObject()
        jo.addProperty("sort", sort)
        jo.addProperty("source", 2)
        // keywords and cate_type are added only when they are non-null and non-empty, so an empty
        // string leaves the key out instead of sending an empty filter.
        keywords?.let { if (keywords!!.isNotEmpty()) jo.addProperty("keywords", keywords) }
        cate_type?.let { if (cate_type!!.isNotEmpty()) jo.addProperty("cate_type", cate_type) }
        jo.addProperty("page", page)
        jo.addProperty("pagesize", pagesize)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.productManageByCateCommon(body)
    }

    override fun call(t: ProductManageByCateEntity?): ProductManageByCateEntity {
        TODO("not implemented")
    }
}
