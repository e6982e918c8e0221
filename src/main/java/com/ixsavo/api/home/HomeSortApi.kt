/*
 * Builds the same body shape as HomeHotJavaGoodsApi but sends it to
 * RemoteService.homeGoodsNewList. The optional storeId goes inside a nested "param" object and
 * pageNo at the top level, so no store id and pageNo "2" produce {"param":{},"pageNo":"2"}. Fields
 * are read when getObservable runs, so the setters must be called first.
 */
package com.ixsavo.api.home

import com.google.gson.JsonObject
import com.model.threeSixTwo.HomeParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StringUtils
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 *首页商品新接口
 */
class HomeSortApi(listener: HttpOnNextListener<HomeParentEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<HomeParentEntity>(listener, rxAppCompatActivity) {
    private var storeId: String? = null
    private var pageNo: String? = null

    init {
        showProgress = false
        cancel = false
    }

    override fun call(o: HomeParentEntity): HomeParentEntity? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<HomeParentEntity>> {
        val mJson = JsonObject()
        val jo = JsonObject()
        // Errors during construction are printed and logged but do not stop the request.
        try {
            if (StringUtils.isNotEmpty(storeId)) {
                mJson.addProperty("storeId", storeId)
            }
            jo.add("param", mJson)
            jo.addProperty("pageNo", pageNo)
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.e("" + e.toString())
        }
        // The JSON text is wrapped with a text/plain media type, which sets the Content-Type the
        // server receives.
        val mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jo.toString())
        return methods.homeGoodsNewList(mJsonBody)
    }

    fun getStoreId(): String? {
        return storeId
    }

    fun setStoreId(storeId: String?) {
        this.storeId = storeId
    }

    fun getPageNo(): String? {
        return pageNo
    }

    fun setPageNo(pageNo: String?) {
        this.pageNo = pageNo
    }
}
