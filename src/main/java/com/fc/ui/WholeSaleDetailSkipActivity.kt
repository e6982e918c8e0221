/*
 * Loads and shows one wholesale order: the order number from the launching intent is sent in a
 * detail request, and the returned entity sets which status rows are visible, the summary amounts,
 * the product list and the store header. The response is kept in orderDetail, and its product list
 * is copied into productlist, which the adapter shares, so item clicks index rows in the same
 * order. The delete button sends a delete request for the same order number, then posts an event
 * on RxBus and closes the screen.
 */
package com.fc.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.ManagerStartAc
import com.event.TradeManageOrderDeleteEvent
import com.fc.entity.FCOrderDetailSuccessEntity
import com.fc.entity.OrderDetailSuccessListEntity
import com.fc.remote.api.FCDeleteOrderApi
import com.fc.remote.api.FCOrderDetailByJavaIsSuccessApi
import com.fc.ui.adapter.FCWholeSaleDetailAdapter
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.DaoManager
import com.model.goods.ShareDTO
import com.model.greendao.bean.CustomerListBean
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.adapter.common.BaseRVAdapter
import com.util.GlideUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_wholsale_detail_skip.*

import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * 批发详情-跳转
 */

class WholeSaleDetailSkipActivity  : BaseActivity() {

    /**
     * Read from the intent extra "orderNo" in getIntentData and used by both the detail load and
     * the delete request; it is null if the extra is absent.
     */
    private var orderNo: String? = null
    /**
     * Holds the last detail response; it stays null until the request returns, so item clicks
     * before then do nothing.
     */
    private var orderDetail: FCOrderDetailSuccessEntity? = null
    private var mAdapter: FCWholeSaleDetailAdapter? = null
    /**
     * Handed to the adapter by reference, so updateData clears and refills this same list in place
     * and must call notifyDataSetChanged after each change.
     */
    private val productlist: MutableList<OrderDetailSuccessListEntity> = ArrayList()

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_wholsale_detail_skip)
        setTitle("批发订单详情")
        iniViewParams()

        tvOrderStatus.setTextColor(ContextCompat.getColor(getInstance, R.color.color_999999))
        tvOrderStatus.setTextColor(ContextCompat.getColor(getInstance, R.color.color_ff5e50))
    }

    private fun iniViewParams() {
        // Vertical scrolling is turned off in the product list's own layout manager.
        rvProductList.setLayoutManager(object : LinearLayoutManager(getInstance) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        mAdapter = FCWholeSaleDetailAdapter(getInstance, productlist)
        rvProductList.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener {
            override fun onclick(position: Int) {

                // Reads the tapped row from orderDetail's list rather than productlist; the
                // positions match because updateData copies that list into productlist in the same
                // order. Navigation happens only when the row has a non-empty store_id and a
                // non-empty sku_id.
                if (orderDetail?.orderDetailList != null) {
                    val goodsModel = orderDetail?.orderDetailList?.get(position)
                    if (goodsModel != null) {
                        val store_id = goodsModel.store_id
                        if (StringUtils.isNotEmpty(store_id)) {
                            val product_id = goodsModel.sku_id
                            if (!TextUtils.isEmpty(product_id)) {
                                // The share object is serialized to JSON and passed along with the
                                // raw sku and store ids; its last argument is an empty string.
                                val shareDTO = ShareDTO(goodsModel.skuCode, product_id,
                                        store_id, goodsModel.productImg, goodsModel.productName, "")
                                ManagerStartAc.toProductDetailFromPifa(getInstance,
                                        Gson().toJson(shareDTO), product_id, store_id, true)
                            }
                        }
                    }
                }
            }
        })

        btn_delete_order.setOnClickListener {
            deleteOrder(orderNo)
        }
    }

    override fun initData() {
        super.initData()
        getIntentData()
    }

    private fun getIntentData() {
        // getStringExtra gives null when the extra is missing, and that null is passed unchanged
        // to the detail request and later to the delete request.
        orderNo = intent.getStringExtra("orderNo")
        loadSuccessData(orderNo)
    }

    fun loadSuccessData(orderNo: String?) {
        val api = FCOrderDetailByJavaIsSuccessApi(object : HttpOnNextListener<FCOrderDetailSuccessEntity>() {
            @SuppressLint("WrongConstant")
            override fun onNext(entity: FCOrderDetailSuccessEntity?) {
                if (entity != null) {
                    orderDetail = entity
                    tvOrderStatus.text = entity.orderStatusName
                    tvOrderStatus.setTextColor(ContextCompat.getColor(getInstance, R.color.color_999999))
                    // A status outside "1" to "5" matches no branch, so these rows keep whatever
                    // visibility they already had; llDelete is changed only for "1" and "3".
                    when (entity.orderStatus) {
                        "4", "5" -> {
                            llPayTime.visibility = View.VISIBLE
                            fl_earn.visibility = View.GONE
                        }
                        "1" -> {
                            llPayTime.visibility = View.GONE
                            fl_earn.visibility = View.GONE
                            llDelete.visibility = View.GONE
                        }
                        "2" -> {
                            llPayTime.visibility = View.VISIBLE
                            fl_earn.visibility = View.VISIBLE
                        }
                        "3" -> {
                            llPayTime.visibility = View.GONE
                            fl_earn.visibility = View.GONE
                            llDelete.visibility = View.VISIBLE
                        }
                    }

                    // Runs after the when block, so its own fl_earn rule overrides the one set
                    // above; for example, status "2" with profitTotal parsing to 0.0 ends with
                    // fl_earn hidden.
                    updateData(entity, entity.orderStatus)
                }
            }
        }, getInstance as RxAppCompatActivity)

        api.setOrderNo(orderNo)
        HttpManager.getInstance().doHttpDeal(api)

    }

    private fun updateData(entity: FCOrderDetailSuccessEntity, orderStatus: String) {
        // Cleared first so that a repeated load replaces the rows instead of appending to them.
        productlist.clear()
        val orderDetailList = entity.orderDetailList
        val user_info = entity.user_info

        tvOrderNo.text = entity.orderNo
       val  totalCount = UIUtil.StringToInt(entity.totalCount)
        val  purchaseTotal = UIUtil.StringToDouble(entity.purchaseTotal)
        val  profitTotal = UIUtil.StringToDouble(entity.profitTotal)
        val  salesAmount = UIUtil.StringToDouble(entity.salesAmount)
        // The stock block is hidden only when all four parsed figures equal zero; one non-zero
        // value, such as a totalCount of 3 with zero amounts, keeps it visible.
        if (totalCount == 0 && purchaseTotal == 0.0 && profitTotal == 0.0
                && salesAmount == 0.0) {
              llStock.visibility = View.GONE
        } else {
            llStock.visibility = View.VISIBLE
        }
        tvSalesNum.text = entity.totalCount
        tvStockSum.text = "¥" + StrUtil.cleanEndZero(entity.purchaseTotal)
        tvProfitSum.text = "¥" + StrUtil.cleanEndZero(entity.profitTotal)
        tvSaleSum.text = "¥" + StrUtil.cleanEndZero(entity.salesAmount)


        //描述：赚
        tv_group_success.text = "赚：¥ " + StrUtil.cleanEndZero(entity.profitTotal)


        val quantity_sold = UIUtil.StringToInt(entity.quantitySold)
        val purchase_amount = UIUtil.StringToDouble(entity.purchaseAmount)
        val sales_amount1 =   UIUtil.StringToDouble(entity.salesAmount1)

        // Same rule for the second block: it is hidden only when the sold quantity and both
        // amounts all parse to zero.
        if (quantity_sold == 0 && purchase_amount == 0.0 && sales_amount1 == 0.0) {
            llSkip.visibility = View.GONE
        } else {
            llSkip.visibility = View.VISIBLE
        }
        tvSkipSaleNum.text = entity.quantitySold
        tvSkipBuySum.text = "¥" + StrUtil.cleanEndZero(entity.purchaseAmount)
        tvSkipSaleSum.text = "¥" + StrUtil.cleanEndZero(entity.salesAmount1)


        // The earnings frame shows only for status "2" with a non-zero profitTotal; any other
        // status hides it even when profit is non-zero.
        if (UIUtil.StringToDouble(entity.profitTotal) != 0.0
                && TextUtils.equals("2", orderStatus)) {
            fl_earn.visibility = View.VISIBLE
        } else {
            fl_earn.visibility = View.GONE
        }
        tvTotalSum.text = "¥" + StrUtil.cleanEndZero(entity.orderTotal)
        tvRealPayPrice.text = "¥" + StrUtil.cleanEndZero(entity.receivedAmount)
        tvCreateTime.text = entity.createTime
        tvPayTime.text = entity.payTime
        // A null or empty list leaves productlist empty, and the adapter is still notified so that
        // earlier rows disappear.
        if (orderDetailList != null && orderDetailList.size > 0) {
            productlist.addAll(orderDetailList)
        }
        mAdapter!!.notifyDataSetChanged()


        if (user_info != null) {

            GlideUtil.uploadCircleImage(getInstance, iv_store_logo, R.mipmap.head_bg_default, user_info.logopath, true)
            tvStoreName.text = StrUtil.getString(user_info.nick)

            // When the buyer id equals the store user's id, the row loses its arrow and its click
            // listener; otherwise a tap looks up the local customer record for that user id.
            if (TextUtils.equals(entity.buyerId, user_info.user_id)) {
                ivStoreMore.visibility = View.GONE
                llStore.setOnClickListener(null)
            } else {
                ivStoreMore.visibility = View.VISIBLE
                llStore.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        DaoManager()
                                .findCustomerByUserId(StrUtil.getString(user_info.user_id))
                                ?.observeOn(Schedulers.io())
                                ?.subscribe(object : Subscriber<List<CustomerListBean>>() {
                                    override fun onCompleted() {

                                    }

                                    override fun onError(e: Throwable?) {
                                        e?.printStackTrace()
                                    }

                                    override fun onNext(t: List<CustomerListBean>?) {

                                        // Only the first matching customer is serialized and
                                        // opened; a null or empty result does nothing.
                                        if ((t?.size?: 0) > 0) {
                                            ManagerStartAc.toClientDetailActivity(this@WholeSaleDetailSkipActivity,
                                                    Gson().toJson(t!![0]))
                                        }
                                    }
                                })
                    }
                })
            }
        }

    }

    fun deleteOrder(orderNo: String?) {
        val mHttpOnNextListener = object : HttpOnNextListener<Any>() {
            override fun onNext(entity: Any?) {
                Ts.s("订单删除成功")
                // Posts the delete event carrying this order number before the screen finishes, so
                // RxBus subscribers can react; the two leading string arguments are passed as they
                // are.
                RxBus.getInstance().post(TradeManageOrderDeleteEvent("2", "3", orderNo))
                this@WholeSaleDetailSkipActivity.finish()
            }
        }
        val api = FCDeleteOrderApi(mHttpOnNextListener, getInstance as RxAppCompatActivity)
        api.orderNo = orderNo
        // The delete request goes through HttpJavaManager, while the detail load uses HttpManager.
        HttpJavaManager.getInstance().doHttpDeal(api)
    }
}
