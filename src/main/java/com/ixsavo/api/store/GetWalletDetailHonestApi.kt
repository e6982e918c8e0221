/*
 * Fetches the detail for the method ShopDecorate.getIntegrityRewardDetail. getObservable always
 * adds username, check_code and that method name, and adds date only when it holds text. The map
 * is turned into a UTF-8 JSON RequestBody and passed to getHonestReminderDetail.
 */
package com.ixsavo.api.store

import com.App
import com.model.home.HonestReminderDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class GetWalletDetailHonestApi(listener: HttpOnNextListener<HonestReminderDetailEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<HonestReminderDetailEntity>(listener, rxAppCompatActivity) {
    /**
     * Optional. When it is null or empty, the request goes out without a date field.
     */
    var date: String? = null //日期

    init {
        isShowProgress = false
        isCancel = false // 取消按钮销毁
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<HonestReminderDetailEntity>> {
        var inputParams: Map<String, Any> = mapOf()

        // The credentials are read without checking App.isLogin(), so they are sent in every
        // state.
        inputParams = inputParams.plus(
                mapOf(
                        "username" to App.getUserName(),
                        "check_code" to App.getCheckCode(),
                        "method" to "ShopDecorate.getIntegrityRewardDetail"
                )
        )
        // This check does the same as isNullOrEmpty, so date!! cannot throw here.
        if(date != null && date!!.isNotEmpty()){
            inputParams = inputParams.plus(
                    mapOf(
                            "date" to date!!
                    ))
        }

        val jsonObject = JSONObject(inputParams)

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


        return methods.getHonestReminderDetail(mJsonBody)
    }

    /**
     * Returns null and does not use o.
     */
    override fun call(o: HonestReminderDetailEntity): HonestReminderDetailEntity? {
        return null
    }


}
