/*
 * Sends the chosen decoration plate and expects a String result. getObservable needs palteId and
 * adds the login fields when the user is logged in. It picks the ShopDecorate or
 * FlagShipShopDecorate selectShopDecorate method from typeId, runs the map's string form through
 * PHPLoginHeaderExtend, and posts it as text/plain via RemoteService.shopDecoratePlateSelect.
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

/**
 * 保存特色首页的装修信息
 *
 */
class ShopSpecialtyStyleSelectApi(onNextListener:HttpOnNextListener<String>,
                                  appCompatActivity:RxAppCompatActivity): BaseApi<String>(onNextListener,appCompatActivity) {

    init {
        showProgress=true //此处设置是否显示加载框
        isCancel=false   //此处设置是否取消Api
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }


    override fun getObservable(methods: RemoteService):Observable<HttpResult<String>>?{

        var parms: Map<String, Any> = mutableMapOf()
        //每个api里都可能用到的参数----------------------------------
        if (App.isLogin()){
            val username = (App.getUserName())
            val checkCode = App.getCheckCode()
            parms+=("username" to username)
            parms+=("check_code" to checkCode)
        }

        // A null palteId throws NullPointerException here, so set it before the request is built.
        parms+=("plate_id" to palteId!!)

        // A typeId of 0 gives "ShopDecorate.selectShopDecorate" without type_id. A value such as 2
        // adds type_id=2 and uses "FlagShipShopDecorate.selectShopDecorate".
        if (typeId!=0) {
            var type_id: Int = typeId
            parms+=("type_id" to type_id!!)
            parms+=("method" to "FlagShipShopDecorate.selectShopDecorate")
        } else {
            parms+=("method" to "ShopDecorate.selectShopDecorate")
        }


        var rh = PHPLoginHeaderExtend<Any>()
        val base = BaseHeaderEntity<Any>()
        base.setData(parms.toString())
        //设置自定义请求头
        rh.addHead(null, base)
        // Keys appear in insertion order in the encoded text: the login fields, plate_id, then
        // type_id when present, then method.
        val result = rh.getResult(parms.toString())
        val body = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods.shopDecoratePlateSelect(body)
    }

    /**
     * Sent as plate_id; this field and typeId are read only inside getObservable.
     */
    var palteId:String?=null
    var typeId:Int = 0
}
