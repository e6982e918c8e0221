/*
 * Fetches logistics details for an order by passing a parameter map to getOrderDetialLogistics.
 * When the user is logged in, the map also carries username, check_code, a UTC timestamp and a
 * signature built from them. id must be set before the call.
 */
package com.ixsavo.api.order

import com.App
import com.model.order.OrderdetialLogisticsEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class OrderDetailLogisticsApi(listener: HttpOnNextListener<OrderdetialLogisticsEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<OrderdetialLogisticsEntity>(listener, rxAppCompatActivity) {
    var id: String? = null

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<OrderdetialLogisticsEntity>>? {

        var params = mapOf<String, String?>()
        if(App.isLogin()){
            val userName= App.getUserName()
            val checkCode= App.getCheckCode()
            val timestamp= DateUtil.getUTCTime()
            // The signature is the lowercase MD5 of checkCode, userName and timestamp joined in
            // that order. The timestamp is also sent so the same string can be rebuilt from the
            // request.
            val sign= DataUtils.MD5(checkCode+ userName+ timestamp)!!.toLowerCase()
            params = params + ("username" to userName)
            params = params + ("check_code" to checkCode)
            params = params + ("sign" to sign)
            params = params + ("timestamp" to timestamp)
        }
        // The same id is sent under both type and id. A null id throws here.
        params = params + ("type" to id!!)
        params = params + ("id" to id!!)
        return methods.getOrderDetialLogistics(params)
    }

    override fun call(t: OrderdetialLogisticsEntity?): OrderdetialLogisticsEntity {
        TODO("not implemented")
    }

}
