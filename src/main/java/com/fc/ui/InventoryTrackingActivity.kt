/*
 * Shows a paged list of stock-tracking records for one product and SKU, fetched through
 * FCInventoryTrackingApi and drawn by a CommonAdapterPR bound to dataList. checkIntent stores the
 * product and SKU codes, initView wires the swipe layout and adapter, and each onResume calls
 * onRefresh. onRefresh and onLoadMore set the shared REFRESH flag and page counter before loadData
 * sends the request. The response callbacks read those same fields to decide whether to replace or
 * extend dataList, and whether to step page back after a failure.
 */
package com.fc.ui

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fc.entity.InventoryTrackingEntity
import com.fc.entity.ResultListEntity
import com.fc.remote.api.FCInventoryTrackingApi
import com.fl.activity.R
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.adapter.CommonAdapterPR
import com.ui.adapter.SpaceItemDecoration
import com.ui.adapter.ViewFmHolder
import com.util.StrUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_inventory_tracking.*

import java.util.ArrayList

class InventoryTrackingActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    
    /**
     * Created in initView; loadData dereferences it with !!, so initView must run before any
     * response arrives.
     */
    var mAdapter: CommonAdapterPR<ResultListEntity>? = null
    /**
     * The same list instance is handed to the adapter, so rows change only by mutating it in place
     * and calling notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    var dataList: MutableList<ResultListEntity> = ArrayList()
    var productCodeStr = ""
    var skuCodeStr = ""
    /**
     * Set by onRefresh and onLoadMore and read later, when the response callback runs.
     */
    var REFRESH = true//加载刷新状态
    /**
     * One-based page index, sent as a decimal string, for example 3 becomes "3".
     */
    private var page = 1

    override fun checkIntent(intent: Intent): Boolean {
        // Both codes pass through StrUtil.getString and are sent unchanged as filters on every
        // request.
        productCodeStr = StrUtil.getString(intent.getStringExtra("productCode"))
        skuCodeStr = StrUtil.getString(intent.getStringExtra("skuCode"))
        // Always returns true, so the screen opens even when the extras are absent.
        return true
    }

    override fun initView() {
        super.initView()
        setTitle("库存跟踪")
        setContentView(R.layout.activity_inventory_tracking)

        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)

        swipe_target.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.x1)))
        swipe_target.layoutManager = LinearLayoutManager(getInstance)
        mAdapter = object : CommonAdapterPR<ResultListEntity>(getInstance, R.layout.fc_item_inventory_trackings, dataList) {

            override fun convert(holder: ViewFmHolder?, result: ResultListEntity?, position: Int) {
                if (holder != null && result != null) {
                    holder.getView<TextView>(R.id.txt_type_name).text = StrUtil.getString(result.getFCtraceType())
                    holder.getView<TextView>(R.id.txt_order_no).text = "（订单号：" + StrUtil.getString(result.orderNo) + "）"
                    holder.getView<TextView>(R.id.txt_create_time).text = StrUtil.getString(result.createTime)
                    holder.getView<TextView>(R.id.txt_surplus_inventory).text = "本次结余库存：" + result.surplusInventory

                    // Colour rule: a numeric count above zero is green, a numeric count of zero or
                    // below (such as "0" or "-3") is red, and a non-numeric value falls back to
                    // green.
                    if (isNumber(StrUtil.getString(result.productCount))) {
                        val todouble = StrUtil.getString(result.productCount).toDouble()
                        if (todouble > 0) {
                            holder.getView<TextView>(R.id.txt_product_count).setTextColor(ContextCompat.getColor(getInstance, R.color.bg_green_22))
                        } else {
                            holder.getView<TextView>(R.id.txt_product_count).setTextColor(ContextCompat.getColor(getInstance, R.color.feelee_font_red))
                        }
                    } else {
                        holder.getView<TextView>(R.id.txt_product_count).setTextColor(ContextCompat.getColor(getInstance, R.color.bg_green_22))
                    }


                    // Captured per bind so the click listener below uses this row's type; any type
                    // other than "1", "2" or "3" makes the click do nothing.
                    var typeStr = StrUtil.getString(result.type)

                    holder.getView<TextView>(R.id.txt_product_count).text = StrUtil.getString(result.productCount)
                    // Set again on every bind, so a recycled holder never keeps the previous row's
                    // click target.
                    holder.getView<RelativeLayout>(R.id.rl_item).setOnClickListener {
                        when (typeStr) {
                            "1" -> {
                                ManagerStartAc.toMyShoppingDetailAc(getInstance, result.orderNo.toString())
                            }
                            "2" -> {
                                ManagerStartAc.toWholeSaleDetailSkipAc(getInstance, result.orderNo.toString())
                            }
                            "3" -> {
                                ManagerStartAc.toCloudOrderDetail(getInstance, result.orderNo.toString())
                            }
                        }
                    }

                    // toIntOrNull returns null for non-numeric text and null is not in 2..12, so
                    // such rows hide the tag; "7" shows it and "13" hides it.
                    holder.getView<TextView>(R.id.txt_tag).visibility = if (typeStr.toIntOrNull() in 2..12) View.VISIBLE else View.GONE
                    // Only the text is chosen here; type "1" is already hidden by the range check,
                    // and its branch hides it again.
                    when (typeStr) {
                        "1" -> {
                            holder.getView<TextView>(R.id.txt_tag).visibility = View.GONE
                        }
                        "2" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "批发"
                        }
                        "3" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                        "4" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                        "5" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "批发"
                        }
                        "6" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "批发"
                        }
                        "7" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                        "8" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                        "9" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "批发"
                        }
                        "10" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                        "11" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                        "12" -> {
                            holder.getView<TextView>(R.id.txt_tag).text = "零售"
                        }
                    }
                }
            }
        }
        swipe_target.adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()

    }

    /**
     * matches tests the whole string: "-12.01", "5" and "5." pass, while ".5", "" and "1e3" fail.
     */
    fun isNumber(strs: String) : Boolean{

        // 小数和负数有可能为.  -12.01正则考虑。
        if (strs.matches("-?[0-9]+\\.?[0-9]*".toRegex())) {
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the list from page 1.
        onRefresh()
    }
    override fun initData() {
        super.initData()
    }


    //请求库存跟踪列表
    private fun loadData() {

        // The listener runs when the response arrives, so it reads REFRESH and page as they stand
        // at that moment, not as they were when the request was sent.
        val finacialApi = FCInventoryTrackingApi(object : HttpOnNextListener<InventoryTrackingEntity>() {
            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                // onLoadMore raised page before sending, so this restores it and the next
                // load-more asks for the same page again; the guard keeps page at 1 or above, and
                // a refresh leaves it at 1.
                if (!REFRESH && page > 1) page--
                dismissLoadingView()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Same rollback as in onCustomError, for transport-level failures.
                if (!REFRESH && page > 1) page--
                dismissLoadingView()
            }

            override fun onNext(inventoryTrackingModel: InventoryTrackingEntity?) {

                // A non-empty result replaces the shown rows on refresh, and on load-more it extends
                // them. A null or empty result clears the rows on refresh and leaves them in place
                // on load-more.
                if (inventoryTrackingModel != null && inventoryTrackingModel.resultList.size > 0) {
                    if (REFRESH) {
                        dataList.clear()
                    }
                    var list = inventoryTrackingModel.resultList
                    dataList.addAll(list)
                    mAdapter!!.notifyDataSetChanged()

                    dismissLoadingView()
                } else {

                    if (REFRESH) {
                        dataList.clear()
                        mAdapter!!.notifyDataSetChanged()
                        // The lambda is qualified with this@InventoryTrackingActivity because a
                        // plain onRefresh reference inside the anonymous listener would resolve
                        // against the listener first.
                        showNoDataView(false) {
                            this@InventoryTrackingActivity.onRefresh()
                        }
                        Ts.s(R.string.sys_no_data)
                        dismissLoadingView()
                    } else {
                        dismissLoadingView()
                        Ts.s(R.string.sys_no_more_data)
                    }
                }
                // Runs on every path, so the swipe indicators stop whatever the result.
                dismissLoadingView()
            }
        }, getInstance as RxAppCompatActivity)
        // Buyer id, page and both codes are set before dispatch, because they make up the request
        // that doHttpDeal sends.
        finacialApi.setBuyerId(App.userName)
        finacialApi.setPageNo(page.toString())
        finacialApi.setProductCode(productCodeStr)
        finacialApi.setSkuCode(skuCodeStr)
        // Returns without waiting; the result comes back through the listener above.
        HttpJavaManager.getInstance().doHttpDeal(finacialApi)

    }
    fun showNoDataView(isShow: Boolean, l: () -> Unit) {

    }

    /**
     * Clears both indicators regardless of which one started, and does nothing if the context or
     * the layout view is null.
     */
    fun dismissLoadingView() {
        if (null != getInstance && null != swipeToLoadLayout) {
            swipeToLoadLayout.isRefreshing = false
            swipeToLoadLayout.isLoadingMore = false
        }
    }

    override fun onRefresh() {
        if (swipeToLoadLayout != null) {
            // Load-more is enabled again on each refresh, so paging can resume from page 1.
            swipeToLoadLayout.isLoadMoreEnabled = true
        }
        REFRESH = true
        // For example, after pages 1 to 3 are loaded, a refresh resets page to 1, and its response
        // clears dataList before adding the new rows.
        page = 1
        loadData()
    }

    override fun onLoadMore() {
        REFRESH = false
        // Incremented before the request, for example 2 becomes 3; an error callback then steps it
        // back to 2.
        page++
        loadData()
    }
}
