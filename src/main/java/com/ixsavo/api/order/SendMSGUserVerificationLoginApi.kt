/*
 * Sends a JSON payload built from username and any non-empty optional field to
 * RemoteService.getLogincode. The payload is wrapped with PHPLoginHeaderExtend in the same order
 * of steps as RewardHoneyApi and sent as a text/plain body. It is the only request in this package
 * that sets isShowProgress to false.
 */
package com.ixsavo.api.order

import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class SendMSGUserVerificationLoginApi (listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isCancel = false
        isShowProgress = false
    }
    /**
     * The caller sets these fields before getObservable runs. The code requires only username; the
     * other three are optional.
     */
    var username: String? = null
    var checkThinkCode: String? = null
    var picturCode: String? = null
    var weixin_user_info: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val prams = JSONObject()
        // org.json's put with a null value removes the key, so a null username leaves the key out
        // of the payload.
        prams.put("username", username)

        // The value of checkThinkCode is never sent. Any non-empty value only adds the constant
        // type check_think_code, so it works as a switch.
        if (StringUtils.isNotEmpty(checkThinkCode)) {
            prams.put("type", "check_think_code")
        }
        // The picture code goes under the key think_check_code, not under its field name.
        if (StringUtils.isNotEmpty(picturCode)) {
            prams.put("think_check_code", picturCode)
        }

        if (StringUtils.isNotEmpty(weixin_user_info)) {
            prams.put("weixin_user_info", weixin_user_info)
        }
        val fu = PHPLoginHeaderExtend<Any>()
        val head = BaseHeaderEntity<Any>()
        head.setData(prams.toString())
        fu.addHead(null, head)

        // As in RewardHoneyApi, the header receives the payload text first, and the body is
        // getResult's output for that same text.
        val result = fu.getResult(prams.toString())

        val data = RequestBody.create(MediaType.parse("text/plain"), result)

        return methods!!.getLogincode(data)
    }

    override fun call(o: String): String? {
        return null
    }

}
