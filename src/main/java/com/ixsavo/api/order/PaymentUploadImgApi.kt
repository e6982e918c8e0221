/*
 * Uploads a local image as a multipart request through RemoteService.paymentTopLoadImag.
 * getObservable builds a JSON object of service_type, username and check_code from App, wraps its
 * text in a BaseHeaderEntity for PHPHeaderExtend.addHead, and sends the string getResult returns
 * for that same JSON as a text/plain part beside the file part. fileName must be set before
 * getObservable runs.
 */
package com.ixsavo.api.order

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPHeaderExtend
import com.model.threeSevenFive.PaymentNounEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import rx.Observable

class PaymentUploadImgApi(listener: HttpOnNextListener<PaymentNounEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<PaymentNounEntity>(listener, rxAppCompatActivity) {
    var fileName: String? = null
    /**
     * Sent as its decimal string under service_type, so the default goes out as "5".
     */
    var serviceType: Int = 5

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<PaymentNounEntity>> {
        val prams = JSONObject()
        prams.put("service_type", serviceType.toString())
        prams.put("username", App.userName)
        prams.put("check_code", App.checkCode)

        var phpParams = PHPHeaderExtend<Any>()
        var dd = BaseHeaderEntity<Any>()
        dd.setData(prams.toString())
        // addHead runs before getResult below, and both receive the same JSON text.
        phpParams.addHead(null, dd)

        // Throws NullPointerException if fileName was never set; the path is not checked for
        // existence here.
        val files = File(fileName!!)
        //签名后的参数内容
        val phpHead = RequestBody.create(MediaType.parse("text/plain"), phpParams.getResult(prams.toString()))

        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files)
        // The form field is file_name and the uploaded filename is the last path segment, e.g.
        // /sdcard/a/receipt.jpg is sent as receipt.jpg.
        val fileBody = MultipartBody.Part.createFormData("file_name", files.name, requestFile)
        return methods.paymentTopLoadImag(phpHead, fileBody)
    }

    override fun call(paymentNounEntity: PaymentNounEntity): PaymentNounEntity? {
        return null
    }
}
