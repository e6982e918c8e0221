/*
 * Posts one shop decoration edit through RemoteService.shopDecorateDecorateShop. Unlike the other
 * request builders here, it treats all six properties as required. getObservable adds each of them
 * unconditionally after the login fields and then appends the method name. The map's toString text
 * is converted by PHPLoginHeaderExtend and sent as a plain-text body.
 */
package com.ixsavo.api.store

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class ShopSpecialtyDecorateShopApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    /**
     * All six properties must be assigned before getObservable runs, because a null in any of them
     * throws NullPointerException at its !! and no request is built.
     */
    var operateType: String? = null
    var plateId: String? = null
    var type: String? = null
    var sort: String? = null
    var skuId: String? = null
    var index: String? = null

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var params: Map<String, Any> = mutableMapOf()
        if (App.isLogin()) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            params= params.plus("username" to username)
            params= params.plus("check_code" to checkCode)
        }

        // Empty strings are not filtered here, so an empty plateId is still sent as plate_id= with
        // nothing after it.
        params= params.plus("plate_id" to plateId!!)
        params= params.plus("type" to type!!)
        params= params.plus("sort" to sort!!)
        params= params.plus("sku_id" to skuId!!)
        params= params.plus("index" to index!!)
        // operate_type is declared first but added last among the fields, because key order in the
        // serialized text follows these lines.
        params= params.plus("operate_type" to operateType!!)


        params= params.plus("method" to "ShopDecorate.decorateShop")


        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(params.toString())
        phpHeaderExtend.addHead(null, dd)
        val conversion = phpHeaderExtend.getResult(params.toString())

        val mediaType = MediaType.parse("text/plain")
        val data = RequestBody.create(mediaType, conversion)

        return methods.shopDecorateDecorateShop(data)
    }

    override fun call(t: String?): String {
        return TODO("not implemented")
    }
}
