/*
 * Builds and sends the order-submission request from the fields the caller sets beforehand.
 * getObservable walks each store's goods and turns them into one CommitOrderIn per store. The list
 * is serialized to a JSON string, and that string is wrapped in a JSON object posted as text.
 * Goods with both an activity id and an activity type are sent with that activity. Other goods
 * carry the ids of matching selected coupons, and each coupon is marked as it is picked so later
 * goods skip it.
 */
package com.ixsavo.api.order

import android.text.TextUtils
import android.widget.CheckBox
import com.App
import com.model.coupon.MyCouponUseEntity
import com.model.order.CommitOrderGoodsEntity
import com.model.order.CommitOrderIn
import com.model.order.CommitOrderOrderEntity
import com.model.shop.ShopCartPay
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.GsonUtil
import com.util.LogUtil
import com.util.StrUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import rx.Observable

class OrderCreateApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {
    var orign: String? = null
    var stores: List<ShopCartPay.GoodsShopBean>? = null
    var addressId: String? = null
    /**
     * Read when the request is built; its checked state sets both each store's order flag and the
     * top-level is_use_feemoney value. A null box counts as unchecked.
     */
    var ckSwitch: CheckBox? = null
    var content: String? = null
    //优惠 optional
    var coupons: MutableList<MyCouponUseEntity>? = null
    var isPerson: Boolean = false

    init {
        setShowProgress(true)
        setCancel(false)
    }
    override fun getObservable(methods: RemoteService): Observable<ResponseBody> {

        var orderJson = JSONObject()
        var list = ArrayList<CommitOrderIn>()
        // stores must be set before this call, or the !! throws.
        stores!!.forEach { store ->
            var gooodsList = ArrayList<CommitOrderGoodsEntity>()
            // The fourth argument is "0" when the store's ticketContent is null or empty,
            // otherwise "1". invoice_status defaults to "1" when null.
            var orderBean = CommitOrderOrderEntity(store.store.invoice_type,store.store.reMark,StrUtil.getString(store.store.store_id),when{
                    store.store.ticketContent.isNullOrEmpty() -> "0"
                    else -> "1"
                },
                    store.store.type,if(ckSwitch!=null && ckSwitch!!.isChecked)"1" else "0",store.store.invoice_id,store.store.invoice_status?:"1")
            // Stays null for a store with no goods, so that store is left out of the list.
            var orderIn: CommitOrderIn? = null
            store.store.goods.forEach { good ->
                if (!TextUtils.isEmpty(good.activity_id) && !TextUtils.isEmpty(good.activity_type)) {
                    var goodsBean = CommitOrderGoodsEntity(good.number, good.sku_id, good.activity_id, good.activity_type)
                    gooodsList.add(goodsBean)
                    // Every good rebuilds orderIn around the same growing gooodsList, so the last
                    // assignment holds all of this store's goods.
                    orderIn = CommitOrderIn(orderBean, gooodsList)
                } else {
                    // Built fresh for each good, so coupon ids never carry over from one good to
                    // the next.
                    var couList: ArrayList<String> = ArrayList<String>()
                    var suName = ""
                    // pick this store's selected coupons that apply to the goods' sku, each coupon only once
                    coupons?.forEachIndexed { i, t ->
                        if (TextUtils.equals(t.storeId, store.store.username)) {
                            t.list?.forEachIndexed { i, entity ->
                                if (entity.isRead == "1") {
                                    val skuNos = entity.skuNos
                                    if (skuNos != null) {
                                        // hasCheck is set on the shared coupon entity and is not
                                        // cleared in this class. A coupon matched for one good is
                                        // therefore skipped for every later good, in this store
                                        // and in later stores.
                                        if (skuNos.contains(good.sku_no) && !couList.contains(entity.id) && !entity.hasCheck) {
                                            couList.add(entity.id ?: "")
                                            // Ends as the storeId of the last matched group, or ""
                                            // when nothing matched.
                                            suName = t.storeId ?: ""
                                            entity.hasCheck = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                    var goodsBean = CommitOrderGoodsEntity(good.number, good.sku_id, couList, suName)
                    gooodsList.add(goodsBean)
                    orderIn = CommitOrderIn(orderBean, gooodsList)
                }
            }
            if (orderIn != null) list.add(orderIn!!)
        }
        // order_products is put in as a JSON string, so the server receives the goods list as text
        // nested inside orderJson, not as an array.
        var orderProducts = GsonUtil.toJson(list)
        LogUtil.e("jy order $orderProducts")
        orderJson.put("new_status", "1")
        orderJson.put("order_products", orderProducts)
        orderJson.put("trade_from","app_android")
        orderJson.put("method", "Order.order_act")
        // Credentials are added only for a logged-in user; otherwise the request goes out without
        // username or check_code.
        if (App.isLogin()) {
            orderJson.put("username", App.getUserName())
            orderJson.put("check_code", App.getCheckCode())
        }
        if (ckSwitch != null && ckSwitch!!.isChecked) {
            orderJson.put("is_use_feemoney", "1")
        } else {
            orderJson.put("is_use_feemoney", "0")
        }
        if (!addressId.isNullOrEmpty()) {
            orderJson.put("address_id", addressId)
        }
        if (orign.isNullOrEmpty().not()){
            orderJson.put("orign", orign!!)
        }
        // The body is JSON text but is labelled text/plain.
        val mJsonBody = RequestBody.create(MediaType.parse("text/plain"), orderJson.toString())
        return methods.createOrder(mJsonBody)
    }

    override fun call(o: ResponseBody): ResponseBody? {
        return null
    }
}
