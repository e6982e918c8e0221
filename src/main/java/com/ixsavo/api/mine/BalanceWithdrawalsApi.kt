/*
 * Builds the balance withdrawal request. getObservable gathers form parameters into a map and
 * hands it to RemoteService.balanceWithdrawalsNewRule. Session credentials are read from App at
 * the moment the request is built, while the five public fields must be assigned before that.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.ResponseBody
import rx.Observable

/**
 * 余额提现
 */
class BalanceWithdrawalsApi(listener: HttpOnNextListener<ResponseBody>,
                      rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<ResponseBody>(listener,rxAppCompatActivity) {
init {
    setShowProgress(true)
    setCancel(false)
}
    var num : String?=null
    var cardId : String?=null
    var description : String?  =null
    var type : String?  =null
    var securitycode : String?  =null

    //提现接口
    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        // A LinkedHashMap keeps entries in the order they are put, so the credentials come before
        // the withdrawal fields.
        val map: MutableMap<String, String> = LinkedHashMap()
        if (App.isLogin() ) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The signature is the lowercased result of DataUtils.MD5 over the check code, user
            // name and timestamp joined in that order. For example, "c", "u" and "t" give the
            // input "cut". The !! throws if MD5 returns null.
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.toLowerCase()

            map["username"] = username
            map["check_code"] = checkCode
            map["sign"] = sign
            map["timestamp"] = timestamp
        }
        // A null or empty field is left out of the map rather than sent blank. When the user is
        // logged out and every field is empty, the map is sent with no entries.
        if(!num.isNullOrEmpty()){
            map["num"] = num!!
        }
        if(!cardId.isNullOrEmpty()){
            map["card_id"] = cardId!!
        }
        if(!description.isNullOrEmpty()){
            map["description"] = description!!
        }
        if (!type.isNullOrEmpty()){
            map["type"] = type!!
        }
        if(!securitycode.isNullOrEmpty()){
            map["securitycode"] = securitycode!!
        }
        return methods.balanceWithdrawalsNewRule(map)
    }

    override fun call(t: ResponseBody?) :ResponseBody{
        TODO("not implemented")
    }

}
