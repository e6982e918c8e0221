/*
 * Fetches one address's details from RemoteService.getAddressDetail, passing the address id as the
 * only query entry.
 */
package com.ixsavo.api.mine

import com.model.mine.AddressEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import rx.Observable

/**
 * 地址详情接口
 */
class AddressDetailApi(listener: HttpOnNextListener<AddressEntity>, activity: RxAppCompatActivity) :
        BaseApi<AddressEntity>(listener, activity) {

    //地址ID
    var addrId: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AddressEntity>>? {
        val parms = HashMap<String, String>()
        //地址ID
        if (!addrId.isNullOrEmpty())
            parms.put("addrId", addrId!!)
        return methods.getAddressDetail(parms)
    }

    override fun call(t: AddressEntity?): AddressEntity {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
