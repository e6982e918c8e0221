/*
 * Shows a paged, sortable, searchable list of stock products and lets the user start stocking a
 * product from a row. onRefresh and onLoadmore set the page number and the inherited REFRESH flag.
 * loadList then sends FCStockListApi with the current category ids, search text and sort fields,
 * and its onNext replaces or appends rows in the list that FCStockListAdapter displays. Tapping a
 * row first checks the remaining warehouse slots from the last response, then asks FCGetIsStockApi
 * whether stocking is allowed before opening FCStockDetailActivity. A result code of 2 from that
 * screen resets the sort and reloads from page 1.
 */
package com.fc.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.App
import com.fc.entity.StockListEntity
import com.fc.entity.StockProductListEntity
import com.fc.remote.api.FCGetIsStockApi
import com.fc.remote.api.FCStockListApi
import com.fc.ui.FCStockDetailActivity
import com.fc.ui.adapter.FCStockListAdapter
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.listener.DrawerOpenListener
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.fragment.StateRxFragment
import com.util.KeyBoardUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fc_activity_stock_list.*

class FCStockListParentFragment : StateRxFragment(), SpringView.OnFreshListener {

    // Category ids sent with each list request; update replaces them.
    private var ids: String? = null
    private var productName: String? = null
    private lateinit var adapter: FCStockListAdapter
    // Backing list shared with the adapter. It is changed in place and the adapter is notified by
    // range, so it must not be reassigned.
    private var list: MutableList<StockProductListEntity> = mutableListOf()
    // 1-based page for the next loadList. It is reset to 1 on refresh and stepped back if a
    // load-more fails.
    private var page: Int = 1
    // sortType "1" with sortId "1" sorts by purchase price. sortType "2" with sortId "1" or "2"
    // sorts by sale price in the up or down direction, as set by changeSort.
    private var sortType: String = "1"
    private var sortId: String = ""
    // Last list response, kept for the warehouse slot counts used when a row is tapped.
    private var info: StockListEntity? = null
    private var drawerOpenListener: DrawerOpenListener? = null
    private var lastWareHouseNum: Int = 0

    companion object {
        /**
         * Fields are assigned directly on the new instance, so initData sees productName and the
         * first request sends ids.
         */
        fun newInstance(ids: String?, productName: String?, drawerOpenListener: DrawerOpenListener): FCStockListParentFragment {
            val fragment = FCStockListParentFragment()
            fragment.ids = ids
            fragment.productName = productName
            fragment.drawerOpenListener = drawerOpenListener
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fc_activity_stock_list
    }

    override fun initView(view: View?) {
        super.initView(view)
        etSearch.setSingleLine()
        springView.setHeader(DefaultHeader(App.instance))
        springView.setFooter(DefaultFooter(App.instance))
        springView.type = SpringView.Type.FOLLOW
        springView.setListener(this)
        // The adapter is given the same list instance that loadList fills.
        adapter = FCStockListAdapter(getInstance(), list)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance()).size(10).color(ContextCompat.getColor(getInstance(), R.color.line6)).build())
        recyclerView.layoutManager = LinearLayoutManager(getInstance())
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(object : FCStockListAdapter.OnItemChildClickListener {
            override fun onclick(position: Int, view: View) {
                if (!clickUtil.check(view.id) && UIUtil.isListNotEmpty(list)) {
                    val entity = list.getOrNull(position)
                    val totalStock = entity?.totalInventory
                    val skuCode = entity?.skuCode
                    val productCode = entity?.productCode
                    val projectId = entity?.projectId ?: ""
                    // Free slots are total minus used from the last response, e.g. 10 and 10 give
                    // 0. Before any response both default to 0.
                    lastWareHouseNum = (info?.wareHouseNum?.toInt() ?: 0) - (info?.usedWareHouseNum?.toInt() ?: 0)
                    // The tap is blocked locally only when no slots remain and the product has
                    // zero stock. A row without skuCode or productCode does nothing.
                    if (lastWareHouseNum == 0 && totalStock != null && totalStock == 0) {
                        Ts.s("您的蜂仓仓位已用完，无法进货")
                    } else if (skuCode != null && productCode != null) {
                        checkCanStock(skuCode, productCode, projectId)
                    }
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        searchTextOnCenter(false)
        ib_back.setOnClickListener {
            getInstance().finish()
        }
        tvCancel.setOnClickListener {
            searchTextOnCenter(false)
            etSearch.setText("")
            productName = ""
            onRefresh()
        }
        etSearch.setOnClickListener {
            searchTextOnCenter(true)
        }
        // Focus changes keep the search box layout in step: gaining focus switches to editing
        // mode, and losing it restores the centred hint.
        etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, b -> searchTextOnCenter(b) }
        etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                var isevent = false
                // Only ACTION_UP is handled, so one key press searches once, and empty text leaves
                // the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event?.action == KeyEvent.ACTION_UP) {
                        if (StringUtils.isNotEmpty(etSearch.text.toString())) {
                            productName = etSearch.text.toString()
                            etSearch.setSelection(productName?.length ?: 0)
                            onRefresh()
                            isevent = true
                            KeyBoardUtil.closeKeybord(etSearch, getInstance())
                        }
                    }
                }
                return isevent
            }
        })
        //进货价排序
        tvPurchasingPrice.setOnClickListener {
            // Tapping the purchase-price sort while it is already active does nothing; otherwise
            // it switches the sort and reloads from page 1.
            if (sortType != "1") {
                changeSort(1)
                onRefresh()
            }
        }
        //销售价升降序
        llSalePrice.setOnClickListener {
            // Cycles the sale-price direction. From any other state the first tap picks down (3),
            // the next tap picks up (2), then down again.
            if (sortType == "2" && sortId == "2") {
                changeSort(2)
            } else {
                changeSort(3)
            }
            onRefresh()
        }
        llFilt.setOnClickListener {
            KeyBoardUtil.closeKeybord(etSearch, getInstance())
            drawerOpenListener?.openDrawer()
        }
        // A productName passed to newInstance pre-fills the box, so the first request is a search.
        if (StringUtils.isNotEmpty(productName)) {
            etSearch.setText(productName)
            searchTextOnCenter(true)
        }
        onRefresh()
        changeSort(1)
    }

    // Resets to purchase-price sorting and reloads. It is called after the detail screen returns
    // result code 2.
    fun updateList() {
        changeSort(1)
        onRefresh()
    }

    // Switches to another category and drops any search text before reloading from page 1.
    fun update(cateId: String) {
        this.ids = cateId
        searchTextOnCenter(false)
        etSearch.setText("")
        productName = ""
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // A last-page response disables the footer, so a refresh turns load-more back on.
        if (springView != null && !springView.isEnableFooter) {
            springView.setEnableFooter(true)
        }
        // REFRESH tells onNext to replace rows rather than append them.
        REFRESH = true
        page = 1
        loadList()
    }

    override fun onLoadmore() {
        REFRESH = false
        page++
        loadList()
    }

    private fun loadList() {
       val api = FCStockListApi(object : HttpOnNextListener<StockListEntity>() {
            override fun onNext(stockListEntity: StockListEntity?) {
                info = stockListEntity
                // An empty or missing resultList adds nothing. Only on refresh does it switch to
                // the no-data view, so an empty later page keeps the rows already shown.
                val size = stockListEntity?.resultList?.size ?: 0
                if (size > 0) {
                    if (REFRESH) {
                        showNodata(false)
                        // Old rows are removed before the new page is added, so the adapter sees
                        // one removal followed by one insertion.
                        val nowSize = list.size
                        list.clear()
                        adapter.notifyItemRangeRemoved(0, nowSize)
                    }
                    stockListEntity!!.resultList?.apply {
                        list.addAll(this)
                        // indexOf finds the first new item to start the inserted range, e.g. 20
                        // existing rows plus 20 new ones notify an insertion at 20 of 20 items.
                        adapter.notifyItemRangeInserted(list.indexOf(this[0]), this.size)
                    }
                } else if (REFRESH) {
                    showNodata(true)
                }
                // Shown as used/total, with 0 for any missing count.
                tvSpace.text = "${stockListEntity?.usedWareHouseNum ?: 0}/${stockListEntity?.wareHouseNum ?: 0}"
                if (springView != null) {
                    springView.onFinishFreshAndLoad()
                }
                // Reaching totalPage turns off load-more, e.g. totalPage 3 disables it once page 3
                // arrives; onRefresh turns it back on.
                if (stockListEntity != null && stockListEntity.totalPage == page) {
                    springView.setEnableFooter(false)
                }
            }

            // Errors stop the refresh animation and step a failed load-more page back; rows stay as they are.
            override fun onError(e: Throwable?) {
                super.onError(e)
                if (!REFRESH && page > 1) page--
                if (springView != null) {
                    springView!!.onFinishFreshAndLoad()
                }
            }

            // Handles API-level errors the same way as onError.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!REFRESH && page > 1) page--
                if (springView != null) {
                    springView!!.onFinishFreshAndLoad()
                }
            }
        }, getInstance() as RxAppCompatActivity)
        // Request fields are read at call time, so sort and search changes must be made before
        // onRefresh is called.
        api.page = page
        api.ids = ids
        api.productName = productName
        api.sortId = sortId
        api.sortType = sortType
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    // The server decides whether this buyer may stock the SKU. Only an explicit true opens the
    // detail screen; false or null show the same message as the local slot check.
    private fun checkCanStock(skuCode: String?, productCode: String?, projectId: String) {
        val api = FCGetIsStockApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(t: Boolean?) {
                if (t == true) {
                    var intent = Intent(getInstance(), FCStockDetailActivity::class.java)
                    intent.putExtra("productCode", productCode)
                    intent.putExtra("skuCode", skuCode)
                    intent.putExtra("project_id", projectId)
                    // Request code 1 pairs with onActivityResult, which reloads when the detail
                    // screen returns result code 2.
                    startActivityForResult(intent, 1)
                } else {
                    Ts.s("您的蜂仓仓位已用完，无法进货")
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // No list load runs here; finishing the spring view only clears any refresh or
                // load animation still showing.
                springView.onFinishFreshAndLoad()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                springView.onFinishFreshAndLoad()
            }
        }, getInstance() as RxAppCompatActivity)
        // The buyer is identified by App.userName.
        api.buyerId = App.userName
        api.skuCode = skuCode
        api.productCode = productCode
        HttpJavaManager.getInstance().doHttpDeal(api)
    }


    // Swaps the list container and the empty text so that exactly one of them is visible.
    private fun showNodata(show: Boolean) {
        if (show) {
            tvNodata.visibility = View.VISIBLE
            springView.visibility = View.GONE
        } else {
            tvNodata.visibility = View.GONE
            springView.visibility = View.VISIBLE
        }
    }

    // true puts the box into editing mode with focus, left-aligned text, a cancel button and the
    // keyboard. false makes it unfocusable, centres it, shows the hint and logo, and hides the
    // keyboard.
    private fun searchTextOnCenter(center: Boolean) {
        if (center) {
            etSearch.isFocusableInTouchMode = true
            etSearch.isFocusable = true
            etSearch.requestFocus()
            tvCancel.visibility = View.VISIBLE
            etSearch.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            etSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.nav_search_icon, 0, 0, 0)
            tvHint.visibility = View.GONE
            tvSearchLogo.visibility = View.GONE
            KeyBoardUtil.openKeybord(etSearch, getInstance())
        } else {
            etSearch.clearFocus()
            // While the box is unfocusable, a tap reaches the click listener, which calls this
            // with true to make it focusable again.
            etSearch.isFocusable = false
            tvCancel.visibility = View.GONE
            etSearch.gravity = Gravity.CENTER
            etSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvHint.visibility = View.VISIBLE
            tvSearchLogo.visibility = View.VISIBLE
            KeyBoardUtil.closeKeybord(etSearch, getInstance())
        }
    }

    /**
     * 1：进货价排序   2：销售价格（向上箭头）   3：销售价格（向下箭头）
     * @param index Int
     */
    private fun changeSort(index: Int) {
        // Any other index value changes nothing.
        when (index) {
            1 -> {
                sortType = "1"
                sortId = "1"
                tvPurchasingPrice.setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                tvSalePrice.setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                tvSalePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            2 -> {
                sortType = "2"
                sortId = "1"
                tvPurchasingPrice.setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                tvSalePrice.setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                tvSalePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)
            }
            3 -> {
                sortType = "2"
                sortId = "2"
                tvPurchasingPrice.setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                tvSalePrice.setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                tvSalePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the stock detail request returning result code 2 triggers a reload.
        if (requestCode == 1 && resultCode == 2) {
            updateList()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment pauses, for example when the detail screen
        // opens.
        KeyBoardUtil.closeKeybord(etSearch, getInstance())
    }
}
