/*
 * Requests customer-service data by passing a query map to getCustomerService. For a logged-out
 * user the map is empty. Otherwise it holds the username, the check code, the sign and the
 * timestamp used to make it.
 */
package com.ixsavo.api.mine

import com.App
import com.model.mine.CustomerServiceEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class CustomerServiceApi(listener: HttpOnNextListener<CustomerServiceEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<CustomerServiceEntity>(listener, rxAppCompatActivity) {


    override fun getObservable(methods: RemoteService): Observable<HttpResult<CustomerServiceEntity>>? {
        // Each += builds a new map, so parms must stay a var.
        var parms= mapOf<String,String>()

    if (App.isLogin){
        val code = App.checkCode
        val name = App.userName
        val time = DateUtil.getUTCTime()
        val s = DataUtils.MD5(code + name + time)
        // The sign is the lowercase MD5 of check code + username + time. Changing the join order
        // changes the digest.
        val timestamp = s!!.lowercase()
        parms += "username" to  name
        parms += "check_code" to  code
        parms += "sign" to  timestamp
        parms += "timestamp" to time
    }
        return methods.getCustomerService(parms  )
    }

    override fun call(t: CustomerServiceEntity?): CustomerServiceEntity {
        TODO("not implemented")
    }

    init {
        showProgress = true
        isCancel = false
    }
}
