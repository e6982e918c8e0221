/*
 * Requests the province list from RemoteService.addressCityList with a query map that carries
 * signed credentials only when App reports a logged-in user. When logged in, callers must set
 * username and code first; otherwise the map is sent empty.
 */
package com.ixsavo.api.mine

import com.App
import com.model.mine.ProvinceEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class AddressCityListApi(listener: HttpOnNextListener<List<ProvinceEntity>>, activity: RxAppCompatActivity) :
        BaseApi<List<ProvinceEntity>>(listener, activity) {

    lateinit var username: String
    lateinit var code: String

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<ProvinceEntity>>>? {
        var parms = HashMap<String, String>()
        if (App.isLogin()) {
            val userName = username
            val timestamp = DateUtil.getUTCTime()
            // username and code are read only inside this branch, so they may stay unset for a
            // logged-out user. The raw code goes under check_code, while sign holds the lowercased
            // DataUtils.MD5 of code, username and the UTC timestamp joined in that order.
            val checkCode = DataUtils.MD5(code + userName + timestamp).toLowerCase()
            parms.put("username", userName)
            parms.put("check_code", code)
            parms.put("sign", checkCode)
            parms.put("timestamp", timestamp)
        }
        return methods.addressCityList(parms)
    }

    override fun call(t: List<ProvinceEntity>?): List<ProvinceEntity> {
        TODO("not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
