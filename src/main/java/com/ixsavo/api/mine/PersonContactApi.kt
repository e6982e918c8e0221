/*
 * Saves the user's contact details. Each non-empty value among phone, email, addr, province, city
 * and county is copied into a string map next to the signed login fields. The map is then passed
 * to RemoteService.editPersonContact. Fields left null or empty are not sent.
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
 * 个人信息编辑接口
 */
class PersonContactApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {
    /**
     * 电话号码
     */
    var phone: String? = null

    /**
     * 邮箱
     */
    var email: String? = null

    /**
     * 详细地址
     */
    var addr: String? = null

    /**
     * 省
     */
    var province: String? = null

    /**
     * 市
     */
    var city: String? = null

    /**
     * 区
     */
    var county: String? = null

    /**
     * Sets showProgress to true, unlike the count requests; cancel stays false.
     */
    init {
        showProgress = true
        cancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        // When the user is logged out, only the contact fields that are set are sent, with no sign
        // or timestamp.
        var parms: Map<String, String> = mutableMapOf()
        if (App.isLogin()) {
            val checkCode = App.checkCode
            val userName = App.userName
            val times = DateUtil.getUTCTime()
            // This uses the same signature as the other requests: the lowercase MD5 of check code,
            // user name and UTC timestamp, joined in that order.
            val sign = DataUtils.MD5(checkCode + userName + times)!!.toLowerCase()
            parms += Pair("username", userName)
            parms += Pair("check_code", checkCode)
            parms += Pair("sign", sign)
            parms += Pair("timestamp", times)
        }

        // Each field is added under its own key only when it is non-null and non-empty. For
        // example, phone "" and city "X" add just the city key beside the login fields.
        if (phone != null && phone!!.isNotEmpty()) {
            parms += Pair("phone", phone!!)
        }
        if (email != null && email!!.isNotEmpty()) {
            parms += Pair("email", email!!)
        }
        if (addr != null && addr!!.isNotEmpty()) {
            parms += Pair("addr", addr!!)
        }
        if (province != null && province!!.isNotEmpty()) {
            parms += Pair("province", province!!)
        }
        if (city != null && city!!.isNotEmpty()) {
            parms += Pair("city", city!!)
        }
        if (county != null && county!!.isNotEmpty()) {
            parms += Pair("county", county!!)
        }

        // The map itself is handed to RemoteService, not a JSON body, so its wire encoding depends
        // on how editPersonContact is declared.
        return methods.editPersonContact(parms)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }
}
