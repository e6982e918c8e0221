/*
 * Requests sales statistics as a SaleDataEntity through RemoteService.getSaleDataEntity,
 * optionally narrowed by type and version. When a user is logged in, the request carries username,
 * check_code, a timestamp and a sign derived from those three; otherwise only the optional fields
 * are sent.
 */
package com.ixsavo.api.login

import com.App
import com.model.goods.SaleDataEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * 类描述： 获取销售统计
 */
class SalesDataApi(listener: HttpOnNextListener<SaleDataEntity>, rxAppCompatActivity: RxAppCompatActivity) :BaseApi<SaleDataEntity>(listener, rxAppCompatActivity){

    var type: String?=null   //-:统计类型
    var version:String?=null   //-:版本信息
    init {
        isShowProgress=true
        isCancel=false
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<SaleDataEntity>>? {
        val parms=HashMap<String,String>()
        if (App.isLogin()){
            val username=App.getUserName()
            val check_code=App.getCheckCode()
            val timestamp=DateUtil.getUTCTime()
            // MD5 over check_code + username + timestamp, lowercased; since the timestamp is taken
            // fresh on each call, each run of getObservable can produce a different sign.
            val sign=DataUtils.MD5(check_code+username+timestamp)!!.toLowerCase()
            parms.put("username", username)
            parms.put("check_code", check_code)
            parms.put("sign", sign)
            parms.put("timestamp", timestamp)
        }
        // type and version are sent only when non-null and non-empty; leaving both unset sends
        // neither key.
        if (type!=null && !type!!.isEmpty()){
            parms.put("type", type!!)
        }
        if (version!=null && !version!!.isEmpty()){
            parms.put("version", version!!)
        }
        return methods.getSaleDataEntity(parms)
    }

    override fun call(t: SaleDataEntity?): SaleDataEntity {
        TODO("not implemented")
    }

}
