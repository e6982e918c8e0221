/*
 * Checks gift stock when an order is submitted. goodData is sent under goods together with the
 * method name Order.gift_tip. For a logged-in user, username, check_code, a UTC timestamp and a
 * signature are added as well. The map is turned into a JSON object and posted as text/plain to
 * checkOrderGiftStock. The reply is typed as a list of GiftTitle.
 */
package com.ixsavo.api.order

import com.App
import com.model.goods.GiftTitle
import com.model.shop.ShopCartPay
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

/**
 * Description: 订单提交校验赠品库存
 */
class OrderGiftStockCheckApi(listener: HttpOnNextListener<java.util.ArrayList<GiftTitle>>, rxAppCompatActivity: RxAppCompatActivity)
    : BaseApi<java.util.ArrayList<GiftTitle>>(listener, rxAppCompatActivity) {
    var stores: List<ShopCartPay.GoodsShopBean>? = null
    /**
     * Sent unchanged as the goods value; it must be set before getObservable runs, or the !!
     * throws.
     */
    var goodData: String? = null
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ArrayList<GiftTitle>>> {
        // Each + returns a new map, so param is reassigned at every step instead of changed in
        // place.
        var param = mapOf<String,String?>()
        param = param + ("goods" to goodData!!)
        param = param + ("method" to "Order.gift_tip")
        if (App.isLogin()) {
            val userName= App.getUserName()
            val checkCode= App.getCheckCode()
            val timestamp= DateUtil.getUTCTime()
            // The signature is the lowercase MD5 of checkCode, userName and timestamp joined in
            // that order.
            val sign= DataUtils.MD5(checkCode+ userName+ timestamp)!!.toLowerCase()
            param = param + ("username" to userName)
            param = param + ("check_code" to checkCode)
            param = param + ("sign" to sign)
            param = param + ("timestamp" to timestamp)
        }
        var jsonObject = JSONObject(param)
        // The body is JSON text labelled text/plain.
        var mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString())
        return methods.checkOrderGiftStock(mJsonBody)
    }

    override fun call(o: ArrayList<GiftTitle>): ArrayList<GiftTitle>? {
        return null
    }

}
