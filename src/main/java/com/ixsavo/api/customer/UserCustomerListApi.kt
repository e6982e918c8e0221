/*
 * Builds the paged request for the user's customer list. Callers set page, pageSize and optionally
 * dateTime. getObservable then packs them with login credentials and the method name into JSON,
 * passes it through PHPLoginHeaderExtend and posts the result as text/plain through
 * getCustomerList.
 */
package com.ixsavo.api.customer

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.model.userCustomer.CustomerListParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class UserCustomerListApi(
    listener: HttpOnNextListener<CustomerListParentEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<CustomerListParentEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    /**
     * Both paging values travel as JSON strings: page 1 with the default size becomes
     * "page":"1","pageSize":"2000".
     */
    var page = 1
    var pageSize: String? = "2000"

    /**
     * 时间参数，为空时不传
     */
    var dateTime: String? = null
    override fun call(t: CustomerListParentEntity?): CustomerListParentEntity {
        TODO("not implemented")
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<CustomerListParentEntity>>? {
        val map = JsonObject()
        // When logged out, username and check_code are simply left out.
        if (App.isLogin()) {
            val name = App.getUserName()
            val code = App.getCheckCode()
            map.addProperty("username", name)
            map.addProperty("check_code", code)
        }
        map.addProperty("page", page.toString())
        // A null pageSize is still written, as "pageSize":null.
        map.addProperty("pageSize", pageSize)
        // Both null and "" leave the key out entirely instead of sending an empty value.
        if (!dateTime.isNullOrEmpty()) {
            map.addProperty("dateTime", dateTime)
        }
        map.addProperty("method", "CustomerLabel.getCustomerList")
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(map.toString())
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), str)
        return methods.getCustomerList(data)
    }


}
