/*
 * Builds the request for product manager goods filtered by category and sends it to
 * RemoteService.productManageByCate. getObservable fills a JSONObject from the current field
 * values and passes its text through PHPLoginHeaderExtend. Whatever getResult returns is posted as
 * a text/plain body. sort and page default to 1 and are sent as strings, while keywords and
 * cate_type are added only when non-empty. The setters must be called before the request starts,
 * since the fields are read only inside getObservable.
 */
package com.ixsavo.api.home

import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.goods.ProductManageByCateEntity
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
 * description:商品总管按类型获取商品
 */
class ProductManageCateGoodsApi(listener: HttpOnNextListener<ProductManageByCateEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ProductManageByCateEntity>(listener, rxAppCompatActivity) {
    init {
        showProgress = true
        cancel = false
    }

    override fun call(t: ProductManageByCateEntity?): ProductManageByCateEntity {
        return TODO("not implemented")
    }

    private var keywords: String? = null
    private var sort = 1
    private var page = 1
    private var pagesize = 10
    private var cate_type: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ProductManageByCateEntity>>? {

        val param = JSONObject()
        keywords.let {
            if (!it.isNullOrEmpty()) {
                param.put("keywords", it)
            }
        }
        // Numbers go in as text, so page 3 is sent as "3" rather than 3.
        param.put("sort", sort.toString())
        param.put("page", page.toString())

        cate_type.let {
            if (!it.isNullOrEmpty()) {
                param.put("cate_type", it)
            }
        }
        // source "2" and the method name are fixed for every call. With all defaults the object
        // holds sort "1", page "1", source "2" and the method name.
        param.put("source", "2")

        param.put("method", "FlagShip.productManageClass")

        // The header helper gets a BaseHeaderEntity whose data is the JSON text, then getResult
        // builds the final body from that same text.
        val extend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.data = param.toString() //json自定义
        extend.addHead(null, dd)
        val getResult = extend.getResult(param.toString())

        val data = RequestBody.create(MediaType.parse("text/plain"), getResult)
        return methods.productManageByCate(data)
    }

    fun getKeywords(): String? {
        return keywords
    }

    fun setKeywords(keywords: String?) {
        this.keywords = keywords
    }

    fun getSort(): Int {
        return sort
    }

    fun setSort(sort: Int) {
        this.sort = sort
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getPagesize(): Int {
        return pagesize
    }

    fun setPagesize(pagesize: Int) {
        this.pagesize = pagesize
    }

    fun getCate_type(): String? {
        return cate_type
    }

    fun setCate_type(cate_type: String?) {
        this.cate_type = cate_type
    }
}
