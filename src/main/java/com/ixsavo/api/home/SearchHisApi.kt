/*
 * Loads one page of search history under the method name "Category.getSearchHistory". The
 * parameter map is not sent as JSON. It passes through PHPLoginHeaderExtend, and the resulting
 * string is posted as text/plain via RemoteService.getSearchHistory. Set page before the request
 * is built; it defaults to 1.
 */
package com.ixsavo.api.home

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.threeEightTwo.SearchHisEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class SearchHisApi(listener: HttpOnNextListener<SearchHisEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<SearchHisEntity>(listener, rxAppCompatActivity) {
    var page: Int = 1

    init {
        setCancel(false)
        setShowProgress(true)
    }

    override fun call(t: SearchHisEntity?): SearchHisEntity {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService?): Observable<HttpResult<SearchHisEntity?>> {
        var map: MutableMap<String, Any?> = mutableMapOf()
        if (App.isLogin()) {
            val user = App.getUserName()
            val checkCode = App.getCheckCode()
            map += "username" to user
            map += "check_code" to checkCode
        }
        // page is sent as a string, for example "1", not as a number.
        map += "page" to (page.toString())
        map += "method" to "Category.getSearchHistory"
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        // Both the header entity's data and getResult receive map.toString(), which is Kotlin's
        // {key=value, ...} form, not JSON.
        dd.data = map.toString()
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), str)

        // methods is declared nullable here but dereferenced with !!, so a null RemoteService
        // throws.
        return methods!!.getSearchHistory(data)
    }


}
