/*
 * Builds the paged query for the flagship home store listing, selected by the type codes in the
 * class comment, and sends it through getShopSpecialtyHome. It collects logged-in credentials,
 * only the filters that are set, a fixed source, the page and the method name in insertion order.
 * The map is stringified, wrapped by PHPLoginHeaderExtend with a null header, and sent as a
 * text/plain body.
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

/**
 * 品牌馆
 * 品类
 * 特惠
 */
class ShopFlagshipHomeApi(listener : HttpOnNextListener<SpecialtyHomeEntity>, activity: RxAppCompatActivity): BaseApi<SpecialtyHomeEntity>(listener, activity) {

    /**
     * Zero means no type filter, because type_id is only added when this is non-zero; it goes in
     * as an Int, while page is converted to a string.
     */
    var typeId:Int =0
    var type:String?=null          //0 品牌馆,1 品类,2特惠
    var sort:String?=null          //1升序，2降序
    var storeId:String?=null       //门店ID
    var storeType:String?=null     //门店编码
    var keywords:String?=null      //商品名称
    /**
     * Starts at 1 and is always sent, converted to a string.
     */
    var page:Int =1


    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: SpecialtyHomeEntity?): SpecialtyHomeEntity {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<SpecialtyHomeEntity>>? {
        var map = mutableMapOf<String, Any>()
        if(App.isLogin()){
            val usrName = App.getUserName()
            val pwd = App.getCheckCode()
            map.put("username",usrName)
            map.put("check_code",pwd)
        }
        if (typeId != 0) {
            map.put("type_id", typeId)
        }
        // Null and empty strings are treated alike and omitted; e.g. type "0" with sort "" and
        // page 1 yields type=0 and page=1 but no sort entry.
        if (null != type && type?.length!!>0) {
            map.put("type", type!!)
        }
        if (null != sort && sort?.length!!>0) {
            map.put("sort", sort!!)
        }
        map.put("source", "2")
        if (null != storeId && storeId?.length!!>0) {
            map.put("store_id", storeId!!)
        }
        if (null != storeType && storeType?.length!!>0) {
            map.put("store_type", storeType!!)
        }
        if (null != keywords && keywords?.length!!>0) {
            map.put("keywords", keywords!!)
        }
        map.put("page", page.toString())
        map.put("method", "FlagShipShopDecorate.myHomeStore")
        val extend = PHPLoginHeaderExtend<Any>();
        val bodyEntity = BaseHeaderEntity<Any>();
        bodyEntity.setData(map.toString());
        extend.addHead(null, bodyEntity); //头部为 null 时，直接放请求参数
        var mjson = extend.getResult(map.toString());
        val body = RequestBody.create(MediaType.parse("text/plain"), mjson);
        return methods.getShopSpecialtyHome(body)
    }
}
