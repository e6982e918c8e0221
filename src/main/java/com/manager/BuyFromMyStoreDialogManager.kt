/*
 * Shows a full-screen prompt that lets the user place an order either in the current store or in
 * their own store, then sends the matching request. Callers create it with a type and must set the
 * public fields before a button is tapped. With type 1, a tap adds one SKU to the cart through
 * HttpManager. With any other type, a tap starts an immediate purchase of goodsList through
 * HttpPHPGFManager and opens the order confirmation screen with the JSON result. Both buttons
 * share one path and differ only in the buyFrom value, which picks the store id.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.order.BuyApiDTO
import com.model.shop.ShopCartPay
import com.ixsavo.api.store.ShopCartAddApi
import com.ixsavo.api.store.ShopCartPayNowApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.DensityUtil
import com.util.GsonUtil
import com.util.RxBus
import com.widget.Ts

/**
 * mContext must be a BaseActivity, because both request methods cast it to one and the cast throws
 * otherwise.
 */
class BuyFromMyStoreDialogManager(var mContext: Context, var type: Int) : Dialog(mContext, R.style.custom_dialog) {

    var checkCode: String? = null
    var storeId: String? = null
    /**
     * Used as the store id when buyFrom is 1 (negative button); storeId is used when buyFrom is 2
     * (positive button).
     */
    var myOwnStoreId: String? = null

    //加入购物车
    var skuId: String? = null
    var skuNo: String? = null
    var count: Int = 0
    var activityType: String? = null
    var activityId: String? = null

    //立即购
    var username: String? = null
    /**
     * Must be non-null before a tap when type is not 1, since payShoppingCart dereferences it with
     * !!.
     */
    var goodsList: List<BuyApiDTO>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_my_normal_layout)
        initView()
        initListener()
    }

    private fun initView() {
        val dialogWindow = window
        // The window exists here because setContentView has already run in onCreate.
        val lp = dialogWindow!!.attributes;
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        var title = findViewById<TextView>(R.id.title)
        title.setText("提示")
        val content = findViewById<TextView>(R.id.message)
        content.setText("你已经开通星河云店,是否选择在自己的云店中进行下单?")
        findViewById<TextView>(R.id.message).setLineSpacing(10f, 1.0f)
        val payOk = findViewById<Button>(R.id.positiveButton)
        payOk.setText("继续在此购买")
        val payCancel = findViewById<Button>(R.id.negativeButton)
        payCancel.setText("从我的云店购买")
        // The translucent frame fills the window, and 23dp side padding keeps the dialog card away
        // from the screen edges.
        findViewById<FrameLayout>(R.id.fl_frame).setBackgroundColor(mContext.getResources().getColor(R.color.trans_black))
        findViewById<FrameLayout>(R.id.fl_frame).setPadding(DensityUtil.dip2px(mContext, 23f), 0, DensityUtil.dip2px(mContext, 23f), 0)

    }

    private fun initListener() {
        findViewById<Button>(R.id.positiveButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // For example, type 1 with the positive button calls doAddShopCart(2), which sends
                // storeId.
                if (type == 1) {
                    doAddShopCart(2)
                } else {
                    payShoppingCart(2)
                }
            }
        })
        findViewById<Button>(R.id.negativeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (type == 1) {
                    doAddShopCart(1)
                } else {
                    payShoppingCart(1)
                }
            }
        })
    }

    /**
     * The dialog closes after every outcome (success, custom error or failure), so each tap sends
     * only one add-to-cart request.
     */
    private fun doAddShopCart(buyFrom: Int) {
        var addShopCartHttpListener: HttpOnNextListener<Boolean> = object : HttpOnNextListener<Boolean>() {
            override fun onNext(isSuccess: Boolean?) {
                if (isSuccess != null && isSuccess) {
                    Ts.s("成功加入购物车")
                    RxBus.getInstance().post(UpdateCartNumEvent())
                } else {
                    Ts.s("加入购物车失败")
                }
                this@BuyFromMyStoreDialogManager.dismiss()
            }

            override fun onCustomError(e: ApiException) {
                super.onCustomError(e)
                // A custom error with code "200" is treated as a success, so the cart badge is
                // still refreshed.
                if (TextUtils.equals(e.code, "200")) {
                    Ts.s(e.message)
                    RxBus.getInstance().post(UpdateCartNumEvent())
                } else {
                    Ts.s(e.message)
                }
                this@BuyFromMyStoreDialogManager.dismiss()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Ts.s("加入购物车失败")
                this@BuyFromMyStoreDialogManager.dismiss()
            }
        }
        var addShopCartApi: ShopCartAddApi = ShopCartAddApi(addShopCartHttpListener, mContext as BaseActivity)
        // For example, buyFrom 1 with myOwnStoreId "S9" sends "S9"; buyFrom 2 sends storeId.
        addShopCartApi.setStoreId(if (buyFrom == 1) myOwnStoreId else storeId)
        addShopCartApi.setSkuId(skuId)
        addShopCartApi.setSkuNo(skuNo)
        addShopCartApi.setCount(count)
        addShopCartApi.setUsername(App.userName)
        addShopCartApi.setCheckCode(App.checkCode)
        // For example, activityType "1" with activityId "A7" sends both fields; activityType "2",
        // or an empty id, sends neither.
        if (!TextUtils.equals("2", activityType) && !TextUtils.isEmpty(activityId)) {
            addShopCartApi.setActivityId(activityId)
            addShopCartApi.setActivityType(activityType)
        }
        HttpManager.getInstance().doHttpDeal(addShopCartApi)
    }


    /**
     * This listener closes the dialog only when a non-null ShopCartPay arrives, so a null result
     * leaves it open for another tap.
     */
    private fun payShoppingCart(buyFrom: Int) {
        var payNowListener: HttpOnNextListener<ShopCartPay> = object : HttpOnNextListener<ShopCartPay>() {
            override fun onNext(shopCartPay: ShopCartPay?) {
                if (shopCartPay != null) {
                    val jsonObj = GsonUtil.toJson(shopCartPay)
                    ManagerStartAc.toSureOrder(mContext, jsonObj)
                    this@BuyFromMyStoreDialogManager.dismiss()
                }
            }
        }
        var payNowApi: ShopCartPayNowApi = ShopCartPayNowApi(payNowListener, mContext as BaseActivity)
        payNowApi.setUsername(App.userName)
        payNowApi.setStoreId(if (buyFrom == 1) myOwnStoreId else storeId)
        payNowApi.setCheckCode(App.checkCode)

        // This changes the caller's BuyApiDTO objects in place, so each item carries the same
        // store id as the request.
        goodsList!!.forEach { item -> item.setStoreId(if (buyFrom == 1) myOwnStoreId else storeId) }
        payNowApi.setGoodsList(goodsList)
        HttpPHPGFManager.getInstance().doHttpDeal(payNowApi)
    }


}
