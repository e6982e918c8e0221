/*
 * Fetches share data for a limited-time sale. The parameters are built as an ordered map, then
 * turned into text. That text is set as the header entity's data and is also passed to
 * PHPLoginHeaderExtend.getResult. The result of getResult becomes the plain-text body posted
 * through getLimitShareData.
 */
package com.ixsavo.api.home

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.threeSixFour.BuyLimitShareData
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

public class BuyLimitShareApi(
    listener: HttpOnNextListener<BuyLimitShareData>,
    rxAppCompatActivity: RxAppCompatActivity
) :
    BaseApi<BuyLimitShareData>(listener, rxAppCompatActivity) {
    var promotionId: String? = null

    init {

        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<BuyLimitShareData?>?> {


        // A LinkedHashMap keeps insertion order. Its toString therefore always lists the keys as
        // username, check_code, method, promotionId, for example {username=u, check_code=c,
        // method=Share.fq}.
        var param = LinkedHashMap<String, String?>()



        // Login fields are added only when a user is logged in. When logged out, the text starts
        // at method.
        if (App.isLogin()) {
            var username = App.getUserName()
            var code = App.getCheckCode()
            param["username"] = username
            param["check_code"] = code
        }

        param["method"] = "Share.fq"

        // promotionId is left out when it is null or empty, so the !! below cannot fail.
        if (!promotionId.isNullOrEmpty()) {
            param["promotionId"] = promotionId!!
        }
        val baseEntity = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()

        // The same param.toString() text, in Kotlin map format rather than JSON, goes into both
        // the header entity and getResult.
        dd.data = param.toString()
        baseEntity.addHead(null, dd)
        val result = baseEntity.getResult(param.toString())
        val data = RequestBody.create(
            MediaType.parse("text/plain"),
            result
        )
        return methods.getLimitShareData(data)
    }

    override fun call(o: BuyLimitShareData): BuyLimitShareData? {
        return null
    }
}
