/*
 * Requests the user's cloud store data. When a user is logged in, getObservable adds the
 * credentials, an MD5 sign and a timestamp to a map; when logged out, the map stays empty. It
 * passes the map directly to myCloudStore without converting it to JSON.
 */
package com.ixsavo.api.store

import com.App
import com.model.goods.MyCloudStore
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable
import java.util.Locale

class MyCloudStoreApi(
        listener: HttpOnNextListener<MyCloudStore?>,
        rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<MyCloudStore>(listener, rxAppCompatActivity) {


    init {
        // Shows a progress indicator, unlike ServiceDetailApi, which builds its map the same way.
        isShowProgress = true
        isCancel = false // 取消按钮销毁
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<MyCloudStore>>? {

        var inputParams: Map<String, Any> = mutableMapOf()
        if (App.isLogin()){
            val name = App.getUserName()
            val code = App.getCheckCode()
            val time = DateUtil.getUTCTime()
            // The sign joins check code, name and time in that order before hashing, and time is
            // sent as timestamp alongside it.
            inputParams = inputParams.plus(mapOf(
                    "username" to name,
                    "check_code" to code,
                    "sign" to DataUtils.MD5(code + name + time)!!.lowercase(Locale.getDefault()),
                    "timestamp" to time
            ))
        }
        return methods.myCloudStore(inputParams)
    }

    override fun call(t: MyCloudStore?): MyCloudStore {
        TODO("not implemented")
    }

}
