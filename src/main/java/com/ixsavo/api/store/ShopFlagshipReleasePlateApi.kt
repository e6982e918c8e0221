/*
 * Sends the flagship shop's publish call through RemoteService.shopDecorateReleasePlate, carrying
 * only the login fields and the method name. getObservable builds the map, passes its toString
 * text through PHPLoginHeaderExtend and wraps the result in a plain-text body. There are no
 * properties to set before the call.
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

class ShopFlagshipReleasePlateApi(listener: HttpOnNextListener<List<Any>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<Any>>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<Any>>>? {
        var params: Map<String, Any> = mutableMapOf()
        // When no user is logged in, the map holds only the method entry, so the text sent for
        // conversion is {method=FlagShipShopDecorate.fabu}.
        if (App.isLogin()) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            params= params.plus("username" to username)
            params= params.plus("check_code" to checkCode)
        }

        params= params.plus("method" to "FlagShipShopDecorate.fabu")

        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(params.toString())
        phpHeaderExtend.addHead(null, dd)
        // The body is whatever getResult returns for the map text, not the map text itself.
        val conversion = phpHeaderExtend.getResult(params.toString())

        val mediaType = MediaType.parse("text/plain")
        val data = RequestBody.create(mediaType, conversion)

        return methods.shopDecorateReleasePlate(data)
    }

    override fun call(t: List<Any>?): List<Any> {
        return TODO("not implemented")
    }

}
