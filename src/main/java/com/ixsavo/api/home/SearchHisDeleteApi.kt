/*
 * Deletes search history entries under the method name "Category.delSearchHistory" and posts them
 * through RemoteService.deleteSearchHistory. It builds the same text/plain body as the
 * search-history list request, turning the map to a string and passing it through
 * PHPLoginHeaderExtend. type is always sent and defaults to "1"; ids is sent only when non-empty.
 */
package com.ixsavo.api.home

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

class SearchHisDeleteApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<String>(listener, rxAppCompatActivity) {
    /**
     * type is a string sent as given; this class never checks its value.
     */
    var type: String = "1"
    var ids: String? = null

    init {
        setCancel(false)
        setShowProgress(true)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService?): Observable<HttpResult<String?>> {
        var map: MutableMap<String, Any?> = mutableMapOf()
        if (App.isLogin()) {
            val user = App.getUserName()
            val checkCode = App.getCheckCode()
            map += "username" to user
            map += "check_code" to checkCode
        }
        map += "type" to type
        // When ids is null or empty, the request has no ids key, only type, method and any login
        // fields.
        ids?.let { if (ids!!.isNotEmpty()) map += "ids" to ids!! }
        map += "method" to "Category.delSearchHistory"
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.data = map.toString()
        // addHead receives a null first argument and the entity holding the map text. getResult
        // then produces the string that is actually sent.
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), str)

        return methods!!.deleteSearchHistory(data)
    }


}
