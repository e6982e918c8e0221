/*
 * Requests one page of the user's coupon list. The outer JSON holds pageNo and a param field. The
 * value of param is a second JSON object turned into a string, holding userId when logged in and
 * status when non-empty. The whole text goes as a text/plain body to
 * RemoteService.getCouponListData.
 */
package com.ixsavo.api.mine

import android.text.TextUtils
import com.App
import com.model.coupon.MyCoupoonListEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class MyCouponListApi : BaseApi<MyCoupoonListEntity> {
    var isShow = false
    var status: String? = null
    var pageNo: String? = null

    /**
     * isShow is stored and also copied to isShowProgress, so each caller chooses the flag per
     * instance.
     */
    constructor(isShow: Boolean, listener: HttpOnNextListener<MyCoupoonListEntity>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        this.isShow = isShow
        isShowProgress = this.isShow
        isCancel = false
    }


    override fun call(o: MyCoupoonListEntity): MyCoupoonListEntity? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<MyCoupoonListEntity>> {
        val jsonObject = JSONObject()
        val jo = JSONObject()
        try {
            // A null pageNo makes put drop the key, so the page field is absent rather than sent
            // as null.
            jsonObject.put("pageNo", pageNo)
            if (App.isLogin()) {
                jo.put("userId", App.getUserName())
            }
            if (!TextUtils.isEmpty(status)) {
                jo.put("status", status)
            }
            // Nested as a string, not as an object, e.g.
            // {"pageNo":"1","param":"{\"userId\":\"u1\",\"status\":\"0\"}"}.
            jsonObject.put("param", jo.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.e("" + e.toString())
        }
        val mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString())
        return methods.getCouponListData(mJsonBody)
    }
}
