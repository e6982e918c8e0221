/*
 * Builds the flagship shop decoration request sent through shopDecorateDecorateShop. It collects
 * login credentials when present, six caller-set string fields, typeId and the method name into a
 * map. The map's toString form is wrapped by PHPLoginHeaderExtend and sent as a text/plain body.
 * None of the six string fields is optional here.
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

class ShopFlagshipDecorateShopApi(listener : HttpOnNextListener<String>, activity: RxAppCompatActivity): BaseApi<String>(listener, activity) {

    var plateId:String?=null
    var type:String?=null
    var sort:String?=null
    var skuId:String?=null
    var index:String?=null
    var operateType:String?=null
    /**
     * Defaults to 2 and, unlike the string fields, is always sent and needs no assignment.
     */
    var typeId:Int = 2

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: String?): String {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var map = mutableMapOf<String, Any>()
        if(App.isLogin()){
            val usrName = App.getUserName()
            val pwd = App.getCheckCode()
            map.put("username",usrName)
            map.put("check_code",pwd)
        }
        // Each of these six fields must be assigned before getObservable runs; if any is null, !!
        // throws NullPointerException and no request is built.
        map.put("plate_id",plateId!!)
        map.put("type",type!!)
        map.put("sort",sort!!)
        map.put("sku_id",skuId!!)
        map.put("index",index!!)
        map.put("operate_type",operateType!!)
        map.put("type_id", typeId!!)
        map.put("method", "FlagShipShopDecorate.decorateShop")
        val extend = PHPLoginHeaderExtend<Any>();
        val bodyEntity = BaseHeaderEntity<Any>();
        bodyEntity.setData(map.toString());
        extend.addHead(null, bodyEntity); //头部为 null 时，直接放请求参数
        var mjson = extend.getResult(map.toString());
        val body = RequestBody.create(MediaType.parse("text/plain"), mjson);
        return methods.shopDecorateDecorateShop(body)
    }
}
