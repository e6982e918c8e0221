/*
 * Builds the request that removes an item from the shopping cart. When a user is logged in, it
 * adds the username, check code, timestamp and sign. It then adds only the sku, store and goods
 * ids that are non-empty. The map is passed straight to delShopCart as parameters instead of being
 * stringified into a text body.
 */
package com.ixsavo.api.store

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class ShopCartDelelteApi(listener : HttpOnNextListener<String>, activity: RxAppCompatActivity): BaseApi<String>(listener, activity) {

    var skuId: String? = null
    var storeId:String? =null
    var goodsId:String?=null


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
            val timestamp= DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of the check code, username and timestamp joined in
            // that order, and the same timestamp value is sent alongside it so both sides hash
            // identical input.
            val sign = DataUtils.MD5(pwd+usrName+timestamp)!!.toLowerCase()
            map.put("username",usrName)
            map.put("check_code",pwd)
            map.put("sign",sign)
            map.put("timestamp",timestamp)
        }
        if (null != skuId  && 0 < skuId?.length!!) {
            map.put("sku_id", skuId!!)
        }
        if (null != storeId  && 0 < storeId?.length!!) {
            map.put("store_id", storeId!!)
        }
        if (null != goodsId  && 0 < goodsId?.length!!) {
            map.put("goods_id", goodsId!!)
        }
        return methods.delShopCart( map )
    }
}
