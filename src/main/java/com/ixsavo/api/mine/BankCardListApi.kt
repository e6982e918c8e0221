/*
 * Fetches the user's bank card list. getObservable sends only the signed credentials, with no
 * other parameters, to RemoteService.getBankCardList. The listener receives a list of
 * BanckListModel. The caller fills username and code before the request is built.
 */
package com.ixsavo.api.mine

import com.App
import com.model.mine.BanckListModel
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * 获取我的银行卡列表
 */
class BankCardListApi(listener: HttpOnNextListener<List<BanckListModel>>,
                                   rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<List<BanckListModel>>(listener,rxAppCompatActivity) {
    init {
        setShowProgress(true)
        setCancel(false)
    }
    /**
     * Needed only on the logged-in path. If the user is logged in and these are not assigned, the
     * lateinit read throws.
     */
    lateinit var username:String
    lateinit var code :String

    override fun getObservable(methods: RemoteService)
            : Observable<HttpResult<List<BanckListModel>>>? {
        val map: MutableMap<String, String> = LinkedHashMap()
        if (App.isLogin()) {
            val username = username
            val checkCode = code
            // Each call to getObservable takes a new timestamp, so the sign changes with it even
            // for the same user and check code.
            val timestamp = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.toLowerCase()
            map["username"] = username
            map["check_code"] = checkCode
            map["sign"] = sign
            map["timestamp"] = timestamp
        }

       // When the user is not logged in, the map reaches getBankCardList empty.
       return methods.getBankCardList(map)
    }

    override fun call(t: List<BanckListModel>?):List<BanckListModel> {
        TODO("not implemented")
    }

}
