/*
 * Builds the paged home-store listing request for RemoteService.getShopSpecialtyHome. A caller
 * sets the filters and page, and getObservable adds the login fields followed by type, page, sort,
 * a fixed source of 2, store id, store type and keywords, in that order. Any text filter that is
 * null or empty is skipped. The map's toString text goes through PHPLoginHeaderExtend and is sent
 * as a plain-text body.
 */
package com.ixsavo.api.store

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.threeEightFour.SpecialtyHomeEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class ShopSpecialtyHomeApi(listener: HttpOnNextListener<SpecialtyHomeEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<SpecialtyHomeEntity>(listener, rxAppCompatActivity) {
    var storeType: String? = null
    var storeId: String? = null
    /**
     * This is non-null and has no initializer, so the init block must assign it; it starts at 1
     * and callers can change it before the request is built.
     */
    var page: Int
    var type: String? = null
    var keywords: String? = null
    var sort: String? = null

    init {
        setShowProgress(true)
        setCancel(false)

        page=1
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SpecialtyHomeEntity>>? {
        var params: Map<String, Any> = mutableMapOf()
        if (App.isLogin()) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            params= params.plus("username" to username)
            params= params.plus("check_code" to checkCode)
        }

        if (type!=null&&type!!.length>0) {params= params.plus("type" to type!!)}
        // page is always sent as text, so page 3 is added as "3" and prints as page=3 in the map
        // text.
        params= params.plus("page" to page.toString())
        if (sort!=null&&sort!!.length>0) {params= params.plus("sort" to sort!!)}
        // source is a constant and is sent on every request, whether or not a user is logged in.
        params= params.plus("source" to "2")
        if (storeId!=null&&storeId!!.length>0) {params= params.plus("store_id" to storeId!!)}
        if (storeType!=null&&storeType!!.length>0) {params= params.plus("store_type" to storeType!!)}
        // The check looks only at length, so keywords of " " has length 1 and is sent.
        if (keywords!=null&&keywords!!.length>0) {params= params.plus("keywords" to keywords!!)}


        params= params.plus("method" to "ShopDecorate.myHomeStore")


        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(params.toString())
        phpHeaderExtend.addHead(null, dd)
        val conversion = phpHeaderExtend.getResult(params.toString())

        val mediaType = MediaType.parse("text/plain")
        val data = RequestBody.create(mediaType, conversion)

        return methods.getShopSpecialtyHome(data)
    }

    override fun call(t: SpecialtyHomeEntity?): SpecialtyHomeEntity {
        return TODO("not implemented")
    }
}
