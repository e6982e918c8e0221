/*
 * Fetches a page of FM items as a multipart request. Each value becomes its own
 * multipart/form-data part, and the parts are passed to getFmPierre. The login parts and the store
 * part stay null when they do not apply. Page and page size are always included.
 */
package com.ixsavo.api.home

import com.App
import com.model.threeSixFour.FmPierrePrentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FmPierreApi(
    listener: HttpOnNextListener<FmPierrePrentEntity>,
    rxAppCompatActivity: RxAppCompatActivity,
) : BaseApi<FmPierrePrentEntity>(listener, rxAppCompatActivity) {
    /**
     * These values are turned into text with toString. A page or pagesize left null is therefore
     * sent as the text null.
     */
    var page: Int? = null
    var pagesize: Int? = null
    var storeId: String? = null // 门店Id

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<FmPierrePrentEntity?>?>?{
        // All four login parts stay null when no user is logged in, and getFmPierre receives those
        // nulls unchanged.
        var username: RequestBody? = null
        var check_code: RequestBody? = null
        var sign: RequestBody? = null
        var timestamp: RequestBody? = null
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            val utcTime = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of checkCode, userName and utcTime joined in that
            // order. The timestamp part reuses that same utcTime.
            val signStr = checkCode + userName + utcTime
            val MD5 = DataUtils.MD5(signStr)!!.lowercase()
            username = RequestBody.create(MediaType.parse("multipart/form-data"), userName)
            check_code = RequestBody.create(MediaType.parse("multipart/form-data"), checkCode)
            sign = RequestBody.create(MediaType.parse("multipart/form-data"), MD5)
            timestamp = RequestBody.create(MediaType.parse("multipart/form-data"), utcTime)
        }
        val page = RequestBody.create(MediaType.parse("multipart/form-data"), page.toString())
        val pagesize =
            RequestBody.create(MediaType.parse("multipart/form-data"), pagesize.toString())
        // The store part is created only when StringUtils.isNotEmpty accepts storeId. Otherwise it
        // stays null.
        var stroeId: RequestBody? = null
        if (StringUtils.isNotEmpty(storeId)) {
            stroeId = RequestBody.create(MediaType.parse("multipart/form-data"), storeId)
        }
        // The arguments are positional. Their order here (page, pagesize, username, check_code,
        // sign, timestamp, store) must match getFmPierre's parameter order.
        return methods.getFmPierre(page, pagesize, username, check_code, sign,timestamp, stroeId)
    }

    override fun call(t: FmPierrePrentEntity?): FmPierrePrentEntity {
        TODO("not implemented")
    }

}
