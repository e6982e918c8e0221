/*
 * Builds the request that fetches all of the user's customer groups, typed as a list of
 * CustomerGroupBean. getObservable needs no fields set beforehand: it reads username and
 * check_code from App and adds the method name. It then runs that JSON through
 * PHPLoginHeaderExtend and posts the returned string through allUserLabel.
 */
package com.ixsavo.api.customer

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.model.greendao.bean.CustomerGroupBean
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 分组查询接口
 */
class UserCustomerGroupApi(
    listener: HttpOnNextListener<List<CustomerGroupBean>>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<List<CustomerGroupBean>>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = false
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<CustomerGroupBean>>>? {
        val map = JsonObject()
        // Unlike the delete, list and save requests, credentials are read without an App.isLogin()
        // check, so these keys are always present.
        val name = App.getUserName()
        val code = App.getCheckCode()
        map.addProperty("check_code", code)
        map.addProperty("method", "CustomerLabel.allUserLabel")
        map.addProperty("username", name)
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(map.toString())
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        // The body is labelled as JSON here, while the other customer requests send the same kind
        // of getResult string as text/plain.
        val data = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        return methods.allUserLabel(data)
    }

    override fun call(t: List<CustomerGroupBean>?): List<CustomerGroupBean> {
        TODO("not implemented")
    }

}
