/*
 * Requests decorate-style data for an ordinary shop from RemoteService.getShopDecorateStyleOne,
 * the same service method the flagship variant uses. It differs by sending the method name
 * ShopDecorate.getShopDecorateStyleOne and by having no type id. getObservable collects the login
 * fields, then store id and type when they are non-empty, and adds the method name last. The map's
 * toString text is converted by PHPLoginHeaderExtend and sent as a plain-text body.
 */
package com.ixsavo.api.store

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.threeEightFour.SpecialtyEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class ShopSpecialtyPrePlateGoodsApi(listener: HttpOnNextListener<SpecialtyEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<SpecialtyEntity>(listener, rxAppCompatActivity) {

    /**
     * Both are optional, and leaving either null or empty omits its key; with neither set, only
     * the login fields and the method name go out.
     */
    var storeId: String? = null
    var type: String? = null

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SpecialtyEntity>>? {
        // Declared as a read-only Map, so each plus yields a fresh map that replaces the old one,
        // and the insertion order of those copies sets the serialized key order.
        var params: Map<String, Any> = mutableMapOf()
        if (App.isLogin()) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            params= params.plus("username" to username)
            params= params.plus("check_code" to checkCode)
        }

        if (storeId!=null&&storeId!!.length>0) {params= params.plus("store_id" to storeId!!)}
        if (type!=null&&type!!.length>0) {params= params.plus("type" to type!!)}

        params= params.plus("method" to "ShopDecorate.getShopDecorateStyleOne")


        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(params.toString())
        phpHeaderExtend.addHead(null, dd)
        // The map text goes to both the header entity and getResult, and the request body is
        // getResult's return value.
        val conversion = phpHeaderExtend.getResult(params.toString())

        val mediaType = MediaType.parse("text/plain")
        val data = RequestBody.create(mediaType, conversion)

        return methods.getShopDecorateStyleOne(data)
    }

    override fun call(t: SpecialtyEntity?): SpecialtyEntity {
        return TODO("not implemented")
    }
}
