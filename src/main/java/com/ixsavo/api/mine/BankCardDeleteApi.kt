/*
 * Builds the request that removes a bank card. getObservable signs the caller-supplied username
 * and code, adds the card id and passes the map to RemoteService.bankCardDelete. The result is
 * delivered to the listener as a String.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * 删除银行卡
 */
class BankCardDeleteApi(listener: HttpOnNextListener<String>,
                             rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<String>(listener,rxAppCompatActivity) {
init {
    setShowProgress(true)
    setCancel(false)
}
    /**
     * Read only when App reports a login, but then they must already be assigned, or the lateinit
     * access throws.
     */
    lateinit var username:String
    lateinit var code:String
    var cardId:String?=null


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val map: MutableMap<String, String> = LinkedHashMap()
        if (App.isLogin()) {

            val username = username
            val checkCode = code
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercased MD5 of check code, then user name, then timestamp. A
            // change in that order yields a different hash.
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.toLowerCase()
            map["username"] = username
            map["check_code"] = checkCode
            map["sign"] = sign
            map["timestamp"] = timestamp
        }
        // The card id is always sent, even without credentials. A null cardId throws here.
        map["id"] = cardId!!

       return methods.bankCardDelete(map)
    }

    override fun call(t: String?):String {
        TODO("not implemented")
    }

}
