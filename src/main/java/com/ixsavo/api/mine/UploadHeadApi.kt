/*
 * Uploads a head image as a list of multipart parts for RemoteService.uploadHeadImg. The picture
 * at imagePath goes in a part named File, with the fixed file name image.png and the type
 * image/png. A type=img field follows, and then the signed session fields when App reports a
 * login. imagePath must be set before getObservable runs, or the !! throws.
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
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

/**
 * Class: [UploadHeadApi]
 *
 * @param listener [HttpOnNextListener]
 * @param rxAppCompatActivity [RxAppCompatActivity]
 */
class UploadHeadApi(listener: HttpOnNextListener<String>,
                   rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    var imagePath: String? = null

    init {
        isShowProgress = true
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var parms: MutableMap<String, String?> = mutableMapOf()
        if(App.isLogin()) {
            val code = App.getCheckCode()
            val userName = App.getUserName()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the DataUtils.MD5 result of check code, user name and timestamp joined
            // in that order, then lowercased.
            val encrypt = DataUtils.MD5(code + userName + timestamp)
            val sign = encrypt!!.lowercase()
            parms["username"] = userName
            parms["check_code"] = code
            parms["sign"] = sign
            parms["timestamp"] = timestamp
        }
        val parts: MutableList<MultipartBody.Part> = mutableListOf()
        val requestFile = RequestBody.create(MediaType.parse("image/png"), File(imagePath!!))
        // MultipartBody.Part，这里的partName是用File
        parts.add(MultipartBody.Part.createFormData("File", "image.png", requestFile))
        parts.add(MultipartBody.Part.createFormData("type", "img"))
        // Each signed field becomes its own form part, in insertion order, because mutableMapOf
        // keeps keys ordered. When logged out the map is empty, and only the file part and the
        // type part are sent.
        for (key in parms.keys) {
            parts.add(MultipartBody.Part.createFormData(key, parms.get(key)))
            Lg.i("key= $key")
        }
        return methods.uploadHeadImg(parts)
    }

    override fun call(t: String?): String {
        TODO("not implemented")

    }
}
