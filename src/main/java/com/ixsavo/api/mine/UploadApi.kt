/*
 * Uploads one file as multipart data. userId becomes a plain request body, and the file at
 * filePath becomes a part named file that carries the file's own name; both go to
 * RemoteService.upload. Both fields must be set before getObservable runs, or the !! throws before
 * any request is built. No progress is shown and the request is not cancellable.
 */
package com.ixsavo.api.mine

import com.model.mine.UploadImgEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

/**
 * Class: [UploadApi] 上传图片
 *
 * @param listener [HttpOnNextListener]
 * @param rxAppCompatActivity [RxAppCompatActivity]
 */
class UploadApi(listener: HttpOnNextListener<UploadImgEntity>,
                   rxAppCompatActivity: RxAppCompatActivity) : BaseApi<UploadImgEntity>(listener, rxAppCompatActivity) {

    var userId: String? = null
    var filePath: String? = null

    init {
        isShowProgress = false
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<UploadImgEntity>>? {
        // File only wraps the path and does not check that it exists; OkHttp reads the file when
        // the body is written.
        val file = File(filePath?.toString()!!)
        // 创建 RequestBody，用于封装构建RequestBody
        val id = RequestBody.create(MediaType.parse("multipart/form-data"), userId!!)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part，这里的partName是用file
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return methods.upload(id,part)
    }

    override fun call(t: UploadImgEntity?): UploadImgEntity {
        TODO("not implemented")

    }
}
