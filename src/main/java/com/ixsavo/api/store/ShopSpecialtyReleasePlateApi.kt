/*
 * Builds the request that publishes one decoration plate. getObservable adds the login fields when
 * the user is logged in, then plate_id and the method "ShopDecorate.fabu". It passes the map's
 * string form through PHPLoginHeaderExtend and posts the result as a text/plain body via
 * RemoteService.shopDecorateReleasePlate. plateId must be set before the request is built.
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
class ShopSpecialtyReleasePlateApi(onNextListener:HttpOnNextListener<List<Any>>,
                                   appCompatActivity:RxAppCompatActivity): BaseApi<List<Any>>(onNextListener,appCompatActivity) {

    init {
        showProgress=true //此处设置是否显示加载框
        isCancel=false   //此处设置是否取消Api
    }

    override fun call(t: List<Any>?): List<Any> {
        TODO("not implemented")
    }


    override fun getObservable(methods: RemoteService):Observable<HttpResult<List<Any>>>?{

        // The type is a read-only Map, so each += builds a new map and reassigns parms; a repeated
        // key keeps the last value added.
        var parms: Map<String, Any> = mutableMapOf()
        //每个api里都可能用到的参数----------------------------------
        if (App.isLogin()){
            val username = (App.getUserName())
            val checkCode = App.getCheckCode()
            parms+=("username" to username)
            parms+=("check_code" to checkCode)
        }

        // A plateId that was never set throws NullPointerException here, before any request
        // exists.
        parms+=("plate_id" to plateId!!)
        parms+=("method" to "ShopDecorate.fabu")

        var rh = PHPLoginHeaderExtend<Any>()
        val base = BaseHeaderEntity<Any>()
        base.setData(parms.toString())
        //设置自定义请求头
        rh.addHead(null, base)
        // getResult and the header entity both get Kotlin's map text, for example "{username=...,
        // check_code=..., plate_id=7, method=ShopDecorate.fabu}".
        val result = rh.getResult(parms.toString())
        val body = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods.shopDecorateReleasePlate(body)
    }

    /**
     * Only getObservable reads this, so assign it after construction and before the request
     * starts.
     */
    var plateId:String?=null
}
