/*
 * Builds the share-link request from seven optional string fields. getObservable adds signed login
 * fields when a user is logged in, then appends each field that is non-null and non-empty under
 * its snake_case key. The finished map goes to RemoteService.getShareUrl.
 */
package com.ixsavo.api.home

import com.App
import com.model.goods.ShareQRImgEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class ShareQRimgApi(listener: HttpOnNextListener<ShareQRImgEntity>,
                    rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ShareQRImgEntity>(listener, rxAppCompatActivity) {

    var skuId: String? = null
    var soft: String? = null
    var shareType: String? = null
    var type : String? = null

    var activityId :String? = null
    var activityType :String? = null
    var storeId: String? = null

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ShareQRImgEntity>>? {
        // Map.plus copies into a new insertion-ordered map each time, so the login fields go out
        // first. They are followed by sku_id, soft, share_type, type, store_id, activity_id and
        // activity_type.
        var parms: Map<String?, String?> = LinkedHashMap()
        if (App.isLogin()) {
            val checkCode = App.getCheckCode()
            val user = App.getUserName()
            val timestamp = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(checkCode + user + timestamp)!!.lowercase()
            parms = parms + ("username" to user)
            parms = parms + ("check_code" to checkCode)
            parms = parms + ("sign" to sign)
            parms = parms + ("timestamp" to timestamp)
        }

        // For example, skuId = "" and soft = "1" with no login send only soft, because an empty
        // string is dropped exactly like null.
        if (skuId!=null&&skuId!!.length>0) {
            parms = parms + ("sku_id" to skuId!!)
        }

        if (soft!=null&&soft!!.length>0) {
            parms = parms + ("soft" to soft!!)
        }

        if (shareType!=null&&shareType!!.length>0) {
            parms = parms + ("share_type" to shareType!!)
        }

        if (type!=null&&type!!.length>0){
            parms = parms + ("type" to type!!)
        }

        if (storeId!=null&&storeId!!.length>0){
            parms = parms + ("store_id" to storeId!!)
        }

        if (activityId!=null&&activityId!!.length>0){
            parms = parms + ("activity_id" to activityId!!)
        }

        if (activityType!=null&&activityType!!.length>0){
            parms = parms + ("activity_type" to activityType!!)
        }
        // Nothing is required here. With no login and every field unset, the request goes out with
        // an empty map.
        return methods.getShareUrl(parms)
    }

    override fun call(t: ShareQRImgEntity?): ShareQRImgEntity {
        TODO("not implemented")
    }
}
