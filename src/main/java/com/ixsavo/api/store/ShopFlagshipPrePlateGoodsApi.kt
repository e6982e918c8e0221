/*
 * Builds the request for a flagship shop's decorate-style lookup and sends it through
 * RemoteService.getShopDecorateStyleOne. Callers set storeId, type and typeId, and then
 * getObservable runs. It puts the login fields and whichever filters are set into an
 * insertion-ordered map and adds the method name last. The map's toString text is passed through
 * PHPLoginHeaderExtend, and the result is sent as a plain-text body.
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

class ShopFlagshipPrePlateGoodsApi(listener: HttpOnNextListener<SpecialtyEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<SpecialtyEntity>(listener, rxAppCompatActivity) {
    var storeId: String? = null
    var type: String? = null
    /**
     * Zero means unset and leaves type_id out of the request, so a real type id of 0 cannot be
     * sent.
     */
    var typeId: Int = 0

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SpecialtyEntity>>? {
        // Each plus returns a new insertion-ordered map that is reassigned here, so the order of
        // these lines fixes the key order in the serialized text.
        var params: Map<String, Any> = mutableMapOf()
        if (App.isLogin()) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            params= params.plus("username" to username)
            params= params.plus("check_code" to checkCode)
        }

        // Null and empty ids are both skipped: storeId "" adds nothing, while "12" adds
        // store_id=12.
        if (storeId!=null&&storeId!!.length>0) {params= params.plus("store_id" to storeId!!)}
        if (type!=null&&type!!.length>0) {params= params.plus("type" to type!!)}
        if (typeId != 0) {params= params.plus("type_id" to typeId)}

        params= params.plus("method" to "FlagShipShopDecorate.getShopDecorateStyleOne")


        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        // The same map text, such as {username=a, check_code=b, store_id=12, method=...}, goes to
        // both the header entity and getResult, and only getResult's output becomes the body.
        dd.setData(params.toString())
        phpHeaderExtend.addHead(null, dd)
        val conversion = phpHeaderExtend.getResult(params.toString())

        val mediaType = MediaType.parse("text/plain")
        val data = RequestBody.create(mediaType, conversion)

        return methods.getShopDecorateStyleOne(data)
    }

    override fun call(t: SpecialtyEntity?): SpecialtyEntity {
        return TODO("not implemented")
    }
}
