/*
 * Fetches honest-reminder data with method StoreRenew.honestReminder, posted as an
 * application/json UTF-8 body. When the user is logged in, the request adds username, check_code,
 * a sign and a timestamp, in that order, ahead of the method. When logged out, only the method is
 * sent.
 */
package com.ixsavo.api.mine

import com.App
import com.model.home.HonestReminderEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import rx.Observable

class GetHonestPacketApi(
    listener: HttpOnNextListener<HonestReminderEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<HonestReminderEntity>(listener, rxAppCompatActivity) {

    init {
        setShowProgress(false)
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<HonestReminderEntity>> {
        var data: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()
        if (App.isLogin) {
            val userName = App.userName
            val checkCode = App.checkCode
            // The time is read once so that the sign and the timestamp field carry the same value,
            // which keeps the two consistent.
            val utcTime = DateUtil.getUTCTime()
            // Request signature: lowercase MD5 of check code, user name and timestamp
            val sign = DataUtils.MD5(checkCode + userName + utcTime)!!.lowercase()
            // plus on an empty map does not return a LinkedHashMap, so the first addition is
            // wrapped in a new one. Later plus calls on a non-empty map return LinkedHashMap
            // copies, which lets the casts below succeed.
            data =
                LinkedHashMap(data.plus("username" to userName))
            data =
                data.plus("check_code" to checkCode) as LinkedHashMap<String, String?>
            data =
                data.plus("sign" to sign) as LinkedHashMap<String, String?>
            data =
                data.plus("timestamp" to utcTime) as LinkedHashMap<String, String?>
        }
        // Wrapped for the same reason: when logged out the map is still empty here, and the body
        // becomes {"method":"StoreRenew.honestReminder"}.
        data =
            LinkedHashMap(data.plus("method" to "StoreRenew.honestReminder"))


        val jsonObject = JSONObject(data as Map<*, *>?)
        val mJsonBody: RequestBody? = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        return methods.getHonestReminder(mJsonBody)
    }

    /**
     * Always returns null whatever entity is passed.
     */
    override fun call(o: HonestReminderEntity): HonestReminderEntity? {
        return null
    }
}
