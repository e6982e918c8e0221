/*
 * Asks for the store's remaining money. getObservable puts the login credentials in a map when a
 * user is logged in and always adds the method name. It serialises the map to JSON, wraps it in a
 * UTF-8 JSON RequestBody and passes it to getRemainingMoney.
 */
package com.ixsavo.api.store

import com.App
import com.model.goods.RemainingMoneyEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class GetRemainingMoneyApi(
        listener: HttpOnNextListener<RemainingMoneyEntity?>,
        rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<RemainingMoneyEntity>(listener, rxAppCompatActivity) {


    init {
        // No progress indicator is shown.
        isShowProgress = false
        isCancel = false // 取消按钮销毁
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<RemainingMoneyEntity>>? {

        var parms: Map<String, Any> = mapOf()
        // If no user is logged in, the body is just the method entry,
        // {"method":"Store.getRemainingMoney"}.
        if (App.isLogin()){
            parms = parms.plus(
                    mapOf(
                            "username" to App.getUserName(),
                            "check_code" to App.getCheckCode()
                    )
            )
        }
        // The keys added here and above are different, so plus never overwrites a credential.
        parms = parms.plus(
                mapOf(
                        "method" to "Store.getRemainingMoney"
                )
        )


        val jsonObject = JSONObject(parms)

        /**
         * 功能描述：通过使用mediaType , 来定义传入对象的类型
         */
        val mediaType = MediaType.parse("application/json; charset=utf-8")

        /**
         * 功能描述：通过RequestBody的静态方法create()来创建RequestBody
         * 所传参数：1、contentType    用于定义请求浏览器的内容类型
         * 2、content        请求体内容
         */
        val mJsonBody = RequestBody.create(mediaType, jsonObject.toString())
        return methods.getRemainingMoney(mJsonBody);
    }

    /**
     * Returns null whatever t is.
     */
    override fun call(t: RemainingMoneyEntity?): RemainingMoneyEntity? {
        return null
    }


}
