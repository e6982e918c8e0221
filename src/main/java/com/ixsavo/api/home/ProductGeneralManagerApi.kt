/*
 * Requests the product manager list by posting a JSON body to RemoteService.getProductManager. The
 * body always carries the user's name and check code plus the fixed method name
 * GoodsManage.GoodsManageList. It adds actId and skuId only when they are set and non-empty. No
 * timestamp or signature is attached, and a progress indicator is shown.
 */
package com.ixsavo.api.home

import com.App
import com.model.goods.ProductGeneralManagerEntity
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
 *Description:  商品总管--接口
 */
class ProductGeneralManagerApi(listener: HttpOnNextListener<ProductGeneralManagerEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ProductGeneralManagerEntity>(listener, rxAppCompatActivity) {
    init {
        showProgress = true
        cancel = false
    }
    private var skuId: String? = null
    private var actId: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ProductGeneralManagerEntity>> {

        var param = mutableMapOf<String, String>()
        param["username"] = App.getUserName()
        param["check_code"] = App.getCheckCode()
        param["method"] = "GoodsManage.GoodsManageList"

        // The isNullOrEmpty check lets Kotlin smart-cast it to a non-null String, which the
        // String-valued map requires.
        actId.let {
            if (!it.isNullOrEmpty()) {
                param.put("actId", it)
            }
        }
        skuId.let {
            if (!it.isNullOrEmpty()) {
                param.put("skuId", it)
            }
        }
        // JSONObject turns the map into one flat object. For example, with only actId "5" set, the
        // body holds username, check_code, method and actId "5".
        val jsonObject = JSONObject(param)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.getProductManager(mJsonBody)
    }

    override fun call(o: ProductGeneralManagerEntity): ProductGeneralManagerEntity? {
        return null
    }

    fun getActId(): String? {
        return actId
    }

    fun setActId(actId: String?) {
        this.actId = actId
    }

    fun getSkuId(): String? {
        return skuId
    }

    fun setSkuId(skuId: String?) {
        this.skuId = skuId
    }

}
