/*
 * Builds the request for the address list. getObservable fills a parameter map and passes it to
 * RemoteService.addressList. When App.isLogin() reports a logged-in user, the map carries the
 * username, check_code, a timestamp and a lowercase signature hashed from code, username and
 * timestamp. Otherwise the map is sent empty.
 */
package com.ixsavo.api.mine

import com.App
import com.model.mine.AddressParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class AddressListApi(listener: HttpOnNextListener<AddressParentEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<AddressParentEntity>(listener, rxAppCompatActivity) {
    init {
        this.isShowProgress = true
        this.setCancel(false)
    }

    /**
     * Must be set before getObservable runs while logged in, because reading an unset lateinit
     * property throws; when logged out it is never read.
     */
    lateinit var code: String

    lateinit var username: String

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AddressParentEntity>>? {
        val parms = HashMap<String, String>()
        if (App.isLogin()) {
            val name = username
            val time = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(code + name + time)!!.toLowerCase()

            parms["username"] = name
            parms["check_code"] = code
            parms["sign"] = sign
            parms["timestamp"] = time
        }
        return methods.addressList(parms)
    }

    override fun call(t: AddressParentEntity?): AddressParentEntity {
        TODO("not implemented")
    }
}
