/*
 * Sends an app-start log entry without a progress indicator. device and deviceInfo go into a JSON
 * object with method Log.addLog. PHPLoginHeaderExtend turns that object into the final text, which
 * is sent as a plain-text body to RemoteService.warehouseLicense.
 */
package com.ixsavo.api.mine

import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class StartAppLogApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {

    /**
     * Both lateinit fields must be assigned before getObservable runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var device: String
    public lateinit var deviceInfo: String

    init {
        this.isShowProgress = false
        this.isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        val json = JSONObject()
        json.put("method", "Log.addLog")
        json.put("device", device)
        json.put("device_info", deviceInfo)
        json.put("from_module", "2")
        val header = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.data = json.toString()
        // The same JSON text is used as the header entity's data and as the argument to getResult,
        // and the body sent is whatever getResult returns.
        header.addHead(null, dd)
        val result = header.getResult(json.toString())
        val body: RequestBody = RequestBody.create(MediaType.parse("text/plain"), result)

        return methods.warehouseLicense(body)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

}
