/*
 * Shows one category's goods as a paged list that can be searched, sorted and refreshed. It starts
 * from a first page handed in by newInstance, then fetches more pages as the user scrolls, pulls,
 * types a search or taps a sort column. Every fetch goes through onRefresh or onLoadmore, which
 * set REFRESH and page before loadData picks one of two backends by storeVersion. Both response
 * handlers write into the single list that the adapter also holds, then send it matching notify
 * calls. They also set IS_LOADING_MORE, which the scroll listener reads to avoid asking for a page
 * while one is in flight or after the last page.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.listener.DrawerOpenListener
import com.model.goods.GoodsInfoListEntity
import com.model.goods.ListBeanEntity
import com.model.goods.ProductManageByCateEntity
import com.model.user.UserInfoBean
import com.ixsavo.api.home.ProductManageCateGoodsApi
import com.ixsavo.api.home.ProductManageCateGoodsCommenApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ProductManageAdapter
import com.util.DateUtil
import com.util.KeyBoardUtil
import com.util.LogUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.recyclerview.TryLinearLayoutManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Pull-down on the SpringView calls onRefresh through OnFreshListener. The SpringView footer is
 * turned off, so onLoadmore is only reached from the scroll listener in setScrollListener.
 */
class ProductManageFragment : StateRxFragment(), SpringView.OnFreshListener {


    /**
     * 1-based page number sent with each request. It is reset to 1 by onRefresh, increased by
     * onLoadmore, and decreased again by loadFailed when a load-more fails.
     */
    private var page = 1
    /**
     * Sent only by the common backend request. The flagship request does not use it.
     */
    private var type = 0
    /**
     * Page size sent only by the common backend. The flagship JSON body has no page-size entry.
     */
    private val pageSize = 10
    /**
     * The same MutableList instance is given to the adapter in initView, so each change to it must
     * be followed by a notify call on the adapter.
     */
    private var list: MutableList<GoodsInfoListEntity> = mutableListOf()
    private lateinit var cateId: String
    private lateinit var adapter: ProductManageAdapter
    private var userInfo: UserInfoBean? = null
    private lateinit var linearLayoutManager: TryLinearLayoutManager
    /**
     * Sort code from 1 to 6: 1/2 is purchasing price, 3/4 is sale price and 5/6 is profit. Odd
     * codes show a down arrow and even codes an up arrow. The default of 5 matches the
     * changeSort(5) call in initData.
     */
    private var sort = 5
    /**
     * When this is null or empty, the flagship request leaves out "keywords". The Cancel handler
     * sets it to "" instead of null.
     */
    private var keywords: String? = null
    /**
     * Total item count shown by the scroll index. It starts from the page handed in and is
     * overwritten by every successful response, even an empty one.
     */
    private var totalCount = 0
    /**
     * Only the value "7" sends requests to the flagship backend. Null or any other value uses the
     * common backend.
     */
    private var storeVersion: String? = null
    private lateinit var drawerOpenListener: DrawerOpenListener
    private var info: ListBeanEntity? = null

    companion object {
        fun newInstance(type: Int, keywords: String?, cateId: String, info: ListBeanEntity
                        , userInfo: UserInfoBean?, drawerOpenListener: DrawerOpenListener, storeVersion: String): ProductManageFragment {
            val fragment = ProductManageFragment()
            fragment.keywords = keywords
            fragment.cateId = cateId
            fragment.userInfo = userInfo
            fragment.type = type
            fragment.drawerOpenListener = drawerOpenListener
            fragment.info = info
            // Plain assignment, so the fragment keeps info's own goods_info list, not a copy.
            // Clearing it on refresh clears that same object. When goods_info is null or empty,
            // the fragment keeps its own empty list.
            if ((info.goods_info?.size ?: 0) > 0) {
                fragment.list = info.goods_info!!
            }
            fragment.storeVersion = storeVersion
            // When foot is missing, this is 0, and the scroll index shows a total of 0 until the
            // first response arrives.
            fragment.totalCount = info.foot?.total_count ?: 0
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_product_manage
    }

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<TextView>(R.id.title).text = "商品管理"
        requireView().findViewById<SpringView>(R.id.springView).setHeader(DefaultHeader(App.instance))
        requireView().findViewById<SpringView>(R.id.springView).type = SpringView.Type.FOLLOW
        requireView().findViewById<SpringView>(R.id.springView)?.setEnableFooter(false)
        requireView().findViewById<SpringView>(R.id.springView).setListener(this)
        requireView().findViewById<EditText>(R.id.etSearch).setSingleLine()
        // The adapter is built on the list seeded by newInstance, so the first page appears with
        // no request made.
        adapter = ProductManageAdapter(getInstance(), list, userInfo)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance())
                .size(10).color(ContextCompat.getColor(getInstance(), R.color.line6)).build())
        linearLayoutManager = TryLinearLayoutManager(getInstance())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Blocks scroll loading when the page handed in is already the last one. For example,
        // total_page 1 and page 1 give true, so scrolling never asks for page 2. A null info or
        // foot compares null with 1, which gives false, so loading stays enabled.
        IS_LOADING_MORE = info?.foot?.total_page == page
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.ibBack).setOnClickListener {
            getInstance().finish()
        }
        // Cancel leaves search mode, clears the text and keywords, then reloads page 1 with no
        // keyword filter.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            searchTextOnCenter(false)
            requireView().findViewById<EditText>(R.id.etSearch).setText("")
            keywords = ""
            this@ProductManageFragment.onRefresh()
        }
        requireView().findViewById<EditText>(R.id.etSearch).setOnClickListener {
            searchTextOnCenter(true)
        }
        // Focus alone switches the search box layout, so tabbing into or out of it has the same
        // effect as a tap or Cancel.
        requireView().findViewById<EditText>(R.id.etSearch).setOnFocusChangeListener { v, hasFocus ->
            searchTextOnCenter(hasFocus)
        }
        // Searches only on the release of Enter and only when the box has text. Returning true
        // consumes that key event. Enter on an empty box returns false and goes on to default
        // handling.
        requireView().findViewById<EditText>(R.id.etSearch).setOnKeyListener { v, keyCode, event ->
            var isevent = false
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (StringUtils.isNotEmpty(requireView().findViewById<EditText>(R.id.etSearch).text.toString())) {
                        keywords = requireView().findViewById<EditText>(R.id.etSearch).text.toString()
                        requireView().findViewById<EditText>(R.id.etSearch).setText(keywords)
                        requireView().findViewById<EditText>(R.id.etSearch).setSelection(keywords?.length
                                ?: 0)
                        onRefresh()
                        isevent = true
                        KeyBoardUtil.closeKeybord(requireView().findViewById(R.id.etSearch), getInstance())
                    }
                }
            }
            isevent
        }
        // Each column toggles between its two codes. A tap while this column is already on its odd
        // code switches to the even code, and any other state goes to the odd code. For example,
        // sort 5 and a tap here gives 1. A second tap gives 2, and a third gives 1 again.
        requireView().findViewById<LinearLayout>(R.id.llPurchasingPrice).setOnClickListener {
            if (sort == 1) {
                changeSort(2)
            } else {
                changeSort(1)
            }
            // changeSort runs first, so the refresh request carries the new sort value.
            onRefresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llSalePrice).setOnClickListener {
            if (sort == 3) {
                changeSort(4)
            } else {
                changeSort(3)
            }
            onRefresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llProfitPrice).setOnClickListener {
            if (sort == 5) {
                changeSort(6)
            } else {
                changeSort(5)
            }
            onRefresh()
        }
        // Opening the filter drawer is handed to the host's listener. No request is made here.
        requireView().findViewById<LinearLayout>(R.id.llFilt).setOnClickListener {
            drawerOpenListener.openDrawer()
        }
        // The no-data panel doubles as a retry button that reloads page 1.
        requireView().findViewById<LinearLayout>(R.id.tvNodata).setOnClickListener {
            onRefresh()
        }
        // With no first page, the no-data panel replaces the list. Otherwise the header is painted
        // for the default sort 5.
        if (list.size == 0) {
            showNodata(true)
        } else {
            changeSort(5)
        }
        setScrollListener()
        // The button scrolls smoothly back to row 0. It is shown and hidden by the scroll listener
        // below.
        requireView().findViewById<FrameLayout>(R.id.flFab)?.setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
        }
    }


    /**
     * Loads the next page in two ways: at once when the list hits its bottom edge, and when
     * scrolling stops within 10 rows of the end. Both check and set IS_LOADING_MORE, so only one
     * request starts until a response or failure clears it. The same listener also shows the
     * back-to-top button with a position index.
     */
    private fun setScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Direction of the last scroll step. The idle check uses it to load ahead only
                    // after scrolling down.
                    var dy = 0
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        this.dy = dy
                        // canScrollVertically(1) is false once the list cannot move further down.
                        // It is also false when the list is shorter than the screen, so a short
                        // list can start a load from any small scroll.
                        if (!recyclerView.canScrollVertically(1)) {
                            if (!IS_LOADING_MORE) {
                                LogUtil.i("jy onscrolled 滚动到底了  " + DateUtil.DEFAULT_SDF.format(Date()))
                                IS_LOADING_MORE = true
                                onLoadmore()
                            }
                        }
                        // Despite its name, this holds the last visible position. From index 20
                        // on, the button shows position+1 over totalCount. For example, index 24
                        // with totalCount 300 shows 25 and 300.
                        val firstItem = linearLayoutManager.findLastVisibleItemPosition()
                        LogUtil.i("jy onscrolled findLastCompletelyVisibleItemPosition --- " + firstItem + " ---------")
                        if (firstItem >= 20) {
                            requireView().findViewById<FrameLayout>(R.id.flFab).visibility = android.view.View.VISIBLE
                            UIUtil.showIndex(true, requireView().findViewById(R.id.tvTopIndex), requireView().findViewById(R.id.tvFab), firstItem + 1, totalCount)
                        } else {
                            // -1 means no rows are laid out. The button is then left as it is
                            // rather than hidden.
                            if (firstItem != -1) {
                                requireView().findViewById<FrameLayout>(R.id.flFab).visibility = android.view.View.GONE
                            }
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LogUtil.i("jy onscrolled   newState")
                            LogUtil.i("jy onscrolled newState  " + DateUtil.DEFAULT_SDF.format(Date()))
                            val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()  //最后一个可见位置
                            val totalItemCount = linearLayoutManager.itemCount
                            // Once scrolling stops, the index text is switched off with
                            // showIndex(false, ...). The button's visibility is left unchanged
                            // here.
                            if (lastVisibleItem >= 20) {
                                UIUtil.showIndex(false, requireView().findViewById(R.id.tvTopIndex), requireView().findViewById(R.id.tvFab), 0, 0)
                            }
                            // Loads ahead before the end. For example, itemCount 30 and last
                            // visible 20 gives 20 >= 20, so page+1 is asked for if the last step
                            // moved down.
                            if (lastVisibleItem >= totalItemCount - 10) {
                                if (!IS_LOADING_MORE && dy > 0) {
                                    LogUtil.i("jy onscrolled   ---------- lastVisibleItem = " + lastVisibleItem + " ,,," + "totalItemCount = " + totalItemCount + " ---------")
                                    LogUtil.i("jy onscrolled   ----------   " + DateUtil.DEFAULT_SDF.format(Date()))
                                    IS_LOADING_MORE = true
                                    // Clears the stored direction, so a later idle state with no
                                    // new downward scroll does not ask for another page.
                                    dy = 0
                                    onLoadmore()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * A refresh always restarts at page 1. The response handler then replaces the list instead of
     * appending to it.
     */
    override fun onRefresh() {
        REFRESH = true
        page = 1
        loadData()
    }

    override fun onLoadmore() {
        REFRESH = false
        page++
        loadData()
    }

    /**
     * Only the storeVersion value "7" goes to the flagship backend. Both paths share the same
     * onNext and failure handling.
     */
    private fun loadData() {
        if (storeVersion != null) {
            when (storeVersion) {
                "7" -> {
                    loadDataFlagShip()
                }
                else -> {
                    loadDataCommen()
                }
            }
        } else {
            loadDataCommen()
        }
    }

    /**
     * Sends type, sort, keywords, category, page and page size through the common API.
     */
    private fun loadDataCommen() {
        val api = ProductManageCateGoodsCommenApi(object : HttpOnNextListener<ProductManageByCateEntity>() {
            // On success, a non-empty page is appended to the list, or it replaces the list on
            // refresh. An empty page on refresh shows the no-data panel. An empty page on
            // load-more leaves the rows and page as they are.
            override fun onNext(data: ProductManageByCateEntity?) {
                totalCount = data?.list?.foot?.total_count ?: 0
                if ((data?.list?.goods_info?.size ?: 0) > 0) {
                    if (REFRESH) {
                        showNodata(false)
                        val size = list.size
                        // The old rows are removed and notified before the new ones are added, so
                        // the adapter never sees a count that does not match the list.
                        list.clear()
                        adapter.notifyItemRangeRemoved(0, size)
                    }
                    val list1 = data?.list?.goods_info!!
                    list.addAll(list1)
                    // The insert range starts at the position of the first new item. After a
                    // refresh this is 0. After a load-more onto 10 rows, it is 10 with a length of
                    // list1.size.
                    adapter.notifyItemRangeInserted(list.indexOf(list1[0]), list1.size)
                    // Repaints the header for the current sort. This is needed after a refresh
                    // because initData skipped it when the first page was empty.
                    changeSort(sort)
                } else {
                    if (REFRESH) {
                        showNodata(true)
                    }
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                // True only when the page just loaded is the last page, so scrolling stops asking
                // for more. A missing foot gives false, which allows further load-more attempts.
                IS_LOADING_MORE = data?.list?.foot?.total_page == page
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                loadFailed()
            }

            override fun onCustomError(e: ApiException?) {
                super.onCustomError(e)
                loadFailed()
            }
        }, getInstance() as RxAppCompatActivity)
        api.type = type
        api.sort = sort
        api.keywords = keywords
        api.cate_type = cateId
        api.page = page
        api.pagesize = pageSize
        api.showProgress = false
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * A failed load-more gives back its page and lets scrolling load again. Both ways end the
     * header animation.
     */
    private fun loadFailed() {
        // A failed refresh leaves the current rows and page 1 as they were.
        if (!REFRESH) {
            page--
            IS_LOADING_MORE = false
        }
        requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
    }

    /**
     * Sends the request through the PHP-style manager. The parameters are set both on the API
     * object and in a JSON body handed to the manager as its data string. The response handling
     * matches loadDataCommen.
     */
    private fun loadDataFlagShip() {
        val api = ProductManageCateGoodsApi(object : HttpOnNextListener<ProductManageByCateEntity>() {
            override fun onNext(data: ProductManageByCateEntity?) {
                totalCount = data?.list?.foot?.total_count ?: 0
                if ((data?.list?.goods_info?.size ?: 0) > 0) {
                    if (REFRESH) {
                        showNodata(false)
                        val size = list.size
                        list.clear()
                        adapter.notifyItemRangeRemoved(0, size)
                    }
                    val list1 = data?.list?.goods_info!!
                    list.addAll(list1)
                    adapter.notifyItemRangeInserted(list.indexOf(list1[0]), list1.size)
                    changeSort(sort)
                } else {
                    if (REFRESH) {
                        showNodata(true)
                    }
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                IS_LOADING_MORE = data?.list?.foot?.total_page == page
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                loadFailed()
            }

            override fun onCustomError(e: ApiException?) {
                super.onCustomError(e)
                loadFailed()
            }
        }, getInstance() as RxAppCompatActivity)
        api.setSort(sort)
        api.setKeywords(keywords)
        api.setCate_type(cateId)
        api.setPage(page)
        val params = JSONObject()
        try {
            // Empty keywords and an empty category are left out of the body, not sent as blank
            // values.
            if (keywords != null && keywords!!.isNotEmpty()) params.put("keywords", keywords)
            params.put("sort", sort)
            params.put("page", page)
            if (cateId.isNotEmpty()) params.put("cate_type", cateId)
            // Fixed source and method entries are sent with every flagship request.
            params.put("source", "2")
            params.put("method", "FlagShip.productManageClass")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(params.toString()).doHttpDeal(api)
    }

    /**
     * Stores the sort code and paints the three sort headers to match it. The chosen column gets
     * the dark colour and an arrow (down for odd codes, up for even), and the other two get the
     * grey colour and a neutral arrow. A value outside 1 to 6 changes nothing, and the stored sort
     * stays as it was.
     */
    private fun changeSort(sort: Int) {
        when (sort) {
            1 -> {
                this.sort = 1
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvSalePrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)
                requireView().findViewById<TextView>(R.id.tvSalePrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            2 -> {
                this.sort = 2
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvSalePrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)
                requireView().findViewById<TextView>(R.id.tvSalePrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            3 -> {
                this.sort = 3
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvSalePrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvSalePrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            4 -> {
                this.sort = 4
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvSalePrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvSalePrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            5 -> {
                this.sort = 5
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvSalePrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvSalePrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)
            }
            6 -> {
                this.sort = 6
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvSalePrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPurchasingPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvSalePrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
                requireView().findViewById<TextView>(R.id.tvProfitPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)
            }
        }
    }

    /**
     * Shows either the no-data panel or the list container, never both at once. Hiding the
     * SpringView also stops pull-to-refresh until data shows again.
     */
    private fun showNodata(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(R.id.tvNodata).visibility = android.view.View.VISIBLE
            requireView().findViewById<SpringView>(R.id.springView).visibility = android.view.View.GONE
        } else if (!show) {
            requireView().findViewById<LinearLayout>(R.id.tvNodata).visibility = android.view.View.GONE
            requireView().findViewById<SpringView>(R.id.springView).visibility = android.view.View.VISIBLE
        }
    }

    /**
     * true switches the search box to editing: Cancel is shown, the text is left-aligned with a
     * search icon, the hint and logo are hidden and the keyboard opens. false restores the centred
     * hint layout and closes the keyboard. The text and keywords are left alone.
     */
    private fun searchTextOnCenter(center: Boolean) {
        if (center) {
            requireView().findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etSearch).gravity = Gravity.START or Gravity.CENTER_VERTICAL
            requireView().findViewById<EditText>(R.id.etSearch).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.nav_search_icon, 0, 0, 0)
            requireView().findViewById<TextView>(R.id.tvHint).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tvSearchLogo).visibility = View.GONE
            KeyBoardUtil.openKeybord(requireView().findViewById(R.id.etSearch), getInstance())
        } else if (!center) {
            requireView().findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etSearch).gravity = Gravity.CENTER
            requireView().findViewById<EditText>(R.id.etSearch).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            requireView().findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.tvSearchLogo).visibility = View.VISIBLE
            KeyBoardUtil.closeKeybord(requireView().findViewById(R.id.etSearch), getInstance())
        }
    }

    /**
     * Public so the host can close the soft keyboard from outside, for example when the filter
     * drawer opens.
     */
    fun closeKeyBord() {
        KeyBoardUtil.closeKeybord(requireView().findViewById(R.id.etSearch), getInstance())
    }

}
