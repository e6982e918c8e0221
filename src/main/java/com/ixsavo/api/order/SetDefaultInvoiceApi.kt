/*
 * Marks an invoice template, chosen by id, as the default one. getObservable puts the credentials,
 * id and a fixed method name into a map and serialises it to JSON. It then wraps that JSON in a
 * UTF-8 JSON RequestBody and hands it to setDefaultInvoice. Set id first: id!! throws
 * NullPointerException when it is null.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class SetDefaultInvoiceApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {

    var id: String? = null

    init {
        // Shows a progress indicator while the request is running.
        isShowProgress = true
        isCancel = false // 取消按钮销毁
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>> {
        var inputParams: Map<String, Any> = mapOf(

        )

        // The credentials are added even when no user is logged in, unlike the classes that check
        // App.isLogin().
        inputParams = inputParams.plus(
                mapOf(
                        "username" to App.getUserName(),
                        "check_code" to App.getCheckCode(),
                        "id" to id!!,
                        "method" to "Order.set_fapiao_template_default"
                )
        )

        // JSONObject copies each map entry in as a JSON field.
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

        return methods.setDefaultInvoice(mJsonBody);
    }

    /**
     * Returns null and does not use o.
     */
    override fun call(o: Boolean): Boolean? {
        return null;
    }
}
