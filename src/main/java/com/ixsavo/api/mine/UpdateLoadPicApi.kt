/*
 * Uploads one image as a multipart request through RemoteService.uploadImage. getObservable
 * collects the login fields and sign into an ordered map, then sends a photo part from the file at
 * imagePath followed by one form part per map entry.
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
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import java.io.File

class UpdateLoadPicApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {

    var imagePath: String? = null

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    public override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>> {
        var parms: Map<String, String> = LinkedHashMap<String, String>()
        if (App.isLogin()) {
            val check_code = App.getCheckCode()
            val username = App.getUserName()
            val timestamp = DateUtil.getUTCTime()

            // This is the same sign as in the other signed requests: the lowercase MD5 of
            // check_code + username + timestamp.
            val sign = DataUtils.MD5(check_code + username + timestamp)!!.toLowerCase()
            parms = parms.plus(Pair("username", username))
            parms = parms.plus(Pair("check_code", check_code))
            parms = parms.plus(Pair("sign", sign))
            parms = parms.plus(Pair("timestamp", timestamp))
        }
        // imagePath must be set, since File(null) throws NullPointerException. The parts go in
        // this order: the photo named image.png as image/png, then username, check_code, sign and
        // timestamp. When logged out, only the photo is sent.
        val parts = ArrayList<MultipartBody.Part>()
        //这里创建的请求参数body问image/png
        val requestBody1 = RequestBody.create(MediaType.parse("image/png"), File(imagePath));
        //参数1是上传到服务器的文件key值
        parts.add(MultipartBody.Part.createFormData("photo", "image.png", requestBody1))
        // Each map value becomes a plain text form field, and only the key is logged, never the
        // value.
        for ((key, value) in parms) {
            parts.add(MultipartBody.Part.createFormData(key, value))
            Lg.i("key= " + key)
        }
        return methods.uploadImage(parts)
    }

    override fun call(o: Any): Any? {
        return null
    }
}
