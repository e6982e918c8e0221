/*
 * Loads the list of decoration styles, parsed as ShopSpecialtyStyleEntity items. getObservable
 * adds the login fields when the user is logged in and picks the remote method from typeId. It
 * runs the map's string form through PHPLoginHeaderExtend and sends the result as a text/plain
 * body to RemoteService.shopDecoratePlateList.
 */
package com.ixsavo.api.store

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.threeEightFour.ShopSpecialtyStyleEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 装修专用（首页）
 *
 */
class ShopSpecialtyStyleListApi(onNextListener:HttpOnNextListener<List<ShopSpecialtyStyleEntity>>,
                                appCompatActivity:RxAppCompatActivity): BaseApi<List<ShopSpecialtyStyleEntity>>(onNextListener,appCompatActivity) {

    init {
        showProgress=true //此处设置是否显示加载框
        isCancel=false   //此处设置是否取消Api
    }

    override fun call(t: List<ShopSpecialtyStyleEntity>?): List<ShopSpecialtyStyleEntity> {
        TODO("not implemented")
    }


    override fun getObservable(methods: RemoteService):Observable<HttpResult<List<ShopSpecialtyStyleEntity>>>?{

        // Each += on this read-only Map type creates a new map and reassigns the variable;
        // insertion order is kept in the string form.
        var parms: Map<String, Any> = mutableMapOf()
        //每个api里都可能用到的参数----------------------------------
        if (App.isLogin()){
            val username = (App.getUserName())
            val checkCode = App.getCheckCode()
            parms+=("username" to username)
            parms+=("check_code" to checkCode)
        }
        // A typeId of 0 picks "ShopDecorate.getShopDecorateStyle" with no type_id. Any other
        // value, for example 3, adds type_id=3 and picks
        // "FlagShipShopDecorate.getShopDecorateStyle"; negative values also take this branch.
        if (typeId!=0) {
            var type_id: Int = typeId
            parms+=( "type_id" to type_id!!)
            parms+=( "method" to "FlagShipShopDecorate.getShopDecorateStyle")
        } else {
            parms+=( "method" to "ShopDecorate.getShopDecorateStyle")
        }


        var rh = PHPLoginHeaderExtend<Any>()
        val base = BaseHeaderEntity<Any>()
        base.setData(parms.toString())
        //设置自定义请求头
        rh.addHead(null, base)
        // getResult receives the same "{key=value, ...}" text that was given to the header entity.
        val result = rh.getResult(parms.toString())
        val body = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods.shopDecoratePlateList(body)
    }

    /**
     * The default of 0 keeps the ShopDecorate method; set a nonzero value before the request is
     * built to switch to the FlagShipShopDecorate one.
     */
    var typeId:Int = 0
}
