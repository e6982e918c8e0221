/*
 * Fetches a flagship shop's goods list. getObservable fills a JSONObject from the filter fields
 * and leaves out any optional field that is null or empty. That JSON goes through
 * PHPLoginHeaderExtend, and the string it returns is sent as a text/plain body to
 * getGoodsListByCate.
 */
package com.ixsavo.api.store

import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.threeEightFour.SpecialtySearchEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class GetGoodsListByCateFlagshipApi(listener: HttpOnNextListener<SpecialtySearchEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<SpecialtySearchEntity>(listener, rxAppCompatActivity) {
    var keywords: String? = null
    /**
     * sort and page both default to 1.
     */
    var sort: Int = 1
    var page: Int = 1
    var pagesize: Int = 20
    /**
     * type_id defaults to "0", so it is sent unless a caller sets it to an empty string.
     */
    var type_id: String = "0"
    var brand_id: String?=null
    var cate_type: String?=null
    var store_id: String?=null
    var type: String?=null
    var type_in: String?=null

    init {
        isShowProgress = true
        isCancel = false // 取消按钮销毁
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<SpecialtySearchEntity>> {

        var json = JSONObject()
        if (!keywords.isNullOrEmpty()) {
            json.put("keywords", keywords)
        }
        // sort and page go out as strings, for example page 3 becomes "3", while source below
        // stays a number.
        json.put("sort", sort.toString())
        json.put("page", page.toString())
        if (type_id.isNotEmpty()) {
            json.put("type_id", type_id)
        }
        if (!brand_id.isNullOrEmpty()) {
            json.put("brand_id", brand_id)
        }
        if (!cate_type.isNullOrEmpty()) {
            json.put("cate_type", cate_type)
        }
        json.put("source", 2)
        if (!store_id.isNullOrEmpty()) {
            json.put("store_id", store_id)
        }
        if (!type.isNullOrEmpty()) {
            json.put("type", type)
        }
        if (!type_in.isNullOrEmpty()) {
            json.put("type_in", type_in)
        }
        json.put("method", "FlagShipShopDecorate.getGoodsListByCate")

        var mParam: String = ""
        // Puts the JSON text into a BaseHeaderEntity and registers it through addHead with a null
        // first argument. getResult, given the same JSON text, then produces the body that is
        // actually sent.
        val header = PHPLoginHeaderExtend<String>()
        val dd = BaseHeaderEntity<String>()
        dd.data = json.toString()
        header.addHead(null, dd)
        mParam = header.getResult(json.toString())

        // The media type carries no charset.
        var data = RequestBody.create(MediaType.parse("text/plain"), mParam)

        return methods.getGoodsListByCate(data)
    }


    //每个接口返回自己需要的数据即可
    override fun call(o: SpecialtySearchEntity): SpecialtySearchEntity? {
        return null
    }


}
