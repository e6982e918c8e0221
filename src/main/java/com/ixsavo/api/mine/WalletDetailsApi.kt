package com.ixsavo.api.mine

import com.App
import com.model.mine.WalletDetailsEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import rx.Observable

//钱包详情
class WalletDetailsApi(listener: HttpOnNextListener<WalletDetailsEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<WalletDetailsEntity>(listener, rxAppCompatActivity) {

    public var type: Int = 1;
    public var page = 1;
    public var pageSize = 10;

    init {
        this.isShowProgress = false
        this.isCancel = false
    }

    override fun call(t: WalletDetailsEntity?): WalletDetailsEntity {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<WalletDetailsEntity>>? {

        // The paging values are Ints. Page goes out as "p" and pageSize as "num", and the defaults ask
        // for page 1 of 10 rows with type 1.
        var map: MutableMap<String, Any> = mutableMapOf()
        map.put("type", type)
        map.put("p", page)
        map.put("num", pageSize)
        if (App.isLogin()) {
            map.put("username", App.userName)
            map.put("check_code", App.checkCode)
        }
        return methods.getWalletEetails(map);
    }


}
