/*
 * Builds the request that fetches flagship shop goods categories. Optional store and type ids go
 * into a map in insertion order, followed by the fixed source and method entries. The map is
 * flattened with toString(), wrapped by PHPLoginHeaderExtend with a null header, and sent as a
 * text/plain body through getProductCateFlagship. The fields are read when getObservable runs, so
 * set them before that call.
 */
package com.ixsavo.api.store

import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.goods.ProductManageCategeryEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class ProductManageCateFlagshipApi(listener : HttpOnNextListener<ProductManageCategeryEntity>, activity: RxAppCompatActivity) : BaseApi<ProductManageCategeryEntity>(listener, activity) {

    var type_id: String?=null                 //类型 id
    var store_id: String?=null                //门店 id

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(o: ProductManageCategeryEntity): ProductManageCategeryEntity? {
        return null
    }

    override fun getObservable( methods: RemoteService):Observable<HttpResult<ProductManageCategeryEntity>> {
        var map = mutableMapOf<String, Any>()
        // Null and empty ids are both left out rather than sent blank; e.g. store_id "12" with
        // type_id "" gives {store_id=12, source=2, method=FlagShipShopDecorate.goodsCategory}.
        if( null != store_id  && 0 < store_id?.length!!) {
            map.put("store_id", store_id!!)
        }
        if( null != type_id  && 0 < type_id?.length!!) {
            map.put("type_id", type_id!!)
        }
        map.put("source", "2")
        map.put("method", "FlagShipShopDecorate.goodsCategory")
        val extend = PHPLoginHeaderExtend<Any>();
        val bodyEntity = BaseHeaderEntity<Any>();
        bodyEntity.setData(map.toString());
        extend.addHead(null, bodyEntity);
        var mjson = extend.getResult(map.toString())
        val body = RequestBody.create(MediaType.parse("text/plain"), mjson)
        return methods.getProductCateFlagship(body);
    }
}
