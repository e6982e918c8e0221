/*
 * Requests one page of conversion goods through RemoteService.conversionList and receives
 * HttpResult<ConversionGoodsParentEntity>. The caller-set username and code, plus a fresh UTC
 * timestamp, produce a lowercased DataUtils.MD5 sign. The four signed fields go as text/plain
 * parts. conversionCode, page and pagesize must always be assigned. username and code are read
 * only when App reports a login.
 */
package com.ixsavo.api.mine

import com.App
import com.model.order.ConversionGoodsParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * Class: [UserConversionListApi]
 *
 * @param listener [HttpOnNextListener]
 * @param rxAppCompatActivity [RxAppCompatActivity]
 */
class UserConversionListApi(listener: HttpOnNextListener<ConversionGoodsParentEntity>,
                            rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ConversionGoodsParentEntity>(listener, rxAppCompatActivity) {

    init {
        isShowProgress = true
        setCancel(false)
    }
    lateinit var username: String
    lateinit var code: String
    lateinit var conversionCode: String
    lateinit var page: String
    lateinit var pagesize: String

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ConversionGoodsParentEntity>>? {
        // These stay null when logged out, so the list is requested with only the conversion code
        // and the paging parts.
        var codeBody: RequestBody?  = null
        var usernameBody: RequestBody?  = null
        var changepwdsignBody: RequestBody?  = null
        var timestampBody: RequestBody?  = null

        if(App.isLogin()) {
            val timestamp = DateUtil.getUTCTime()
            val encrypt = DataUtils.MD5(code + username + timestamp)
            val sign = encrypt!!.lowercase()
            codeBody = RequestBody.create(MediaType.parse("text/plain"), code)
            usernameBody = RequestBody.create(MediaType.parse("text/plain"), username)
            changepwdsignBody = RequestBody.create(MediaType.parse("text/plain"), sign)
            timestampBody = RequestBody.create(MediaType.parse("text/plain"), timestamp)
        }
        val conversionCodeBody = RequestBody.create(MediaType.parse("text/plain"), conversionCode)
        // page and pagesize are sent as text exactly as given. Nothing here parses or range-checks
        // them, so any string the caller sets reaches the service unchanged.
        val pageBody = RequestBody.create(MediaType.parse("text/plain"), page)
        val pagesizeBody = RequestBody.create(MediaType.parse("text/plain"), pagesize)

        // The arguments are positional and must follow conversionList's parameter order: the four
        // signed parts first, then the conversion code, the page and the page size.
        return methods.conversionList(codeBody,usernameBody,changepwdsignBody,timestampBody,conversionCodeBody,pageBody,pagesizeBody)
    }

    override fun call(t: ConversionGoodsParentEntity?): ConversionGoodsParentEntity {
        TODO("not implemented")
    }
}
