/*
 * Builds a request for the FengcangLicense.warehouseLicense method. getObservable gathers the
 * parameters into an ordered map and renders that map to its string form. It hands the string to
 * PHPLoginHeaderExtend and sends the resulting text as a plain-text body through
 * RemoteService.warehouseLicense. code must be set before getObservable runs, and the init block
 * sets the BaseApi progress and cancel flags once at construction.
 */
package com.ixsavo.api.fc

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class OpenFCFormCodeApi(
        listener: HttpOnNextListener<Any>,
        rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<Any>(listener, rxAppCompatActivity) {
    var code: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        // map is a read-only Map held in a var, so each += below yields a new map with the pair
        // appended; Map.plus keeps LinkedHashMap insertion order, and keys print in the order they
        // are added.
        var map: Map<String?, String?> = LinkedHashMap()
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            map += "username" to userName
            map += "check_code" to checkCode
        }
        map += "method" to "FengcangLicense.warehouseLicense"
        // code is added only when it is non-null and non-empty, and always after method; e.g. with
        // App.isLogin() false and code "A1" the map prints as
        // {method=FengcangLicense.warehouseLicense, code=A1}.
        if (code != null && !code!!.isEmpty()) map += "code" to code!!

        // the header is built from the string form of the parameter map
        val phpHeaderExtend = PHPLoginHeaderExtend<Any?>()
        val dd: BaseHeaderEntity<Any?> = BaseHeaderEntity<Any?>()
        dd.data = map.toString()
        phpHeaderExtend.addHead(null, dd)
        val result = phpHeaderExtend.getResult(map.toString())
        val body: RequestBody = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods.warehouseLicense(body)
    }

    override fun call(t: Any?): Any {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }
}
