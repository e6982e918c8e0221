/*
 * Shows a two-column bargain list inside a swipe layout that supports pull-to-refresh and
 * load-more. Both gestures end in loadGoodsDetonating, which fetches one page of hot goods; for
 * logged-in users loadMyGoods first fetches the user's own cut list and passes it along, or passes
 * null if that request fails. On a refresh the shared list is rebuilt from the cut items or an
 * empty-state item, followed by a header and the hot goods. Later pages only append hot goods.
 * pageNo and REFRESH are set by the gesture handlers and read back in the network callbacks.
 */
package com.ui.fragment

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.App
import com.Ralbebex.BargainChangeTabListener
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fl.activity.R
import com.model.bargain.BargainHotGoodsParentEntity
import com.model.bargain.BargainMineItem
import com.model.bargain.BargainMineSelfListEntity
import com.ixsavo.api.home.BargainMyCutListListApi
import com.ixsavo.api.home.BargainSelfGoodsDetonatingApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaBargainManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.BargainMyselfAdapter
import com.util.DateUtil
import com.util.ListUtil
import com.util.NetUtil
import com.util.timeout.TimeoutManager
import com.widget.spanSizeLookup.BargainSpanSizeLookup

class BargainMineSelfListFragment : StateRxFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page number for the hot-goods request: reset on refresh, raised on load-more and
     * lowered again if that load-more fails.
     */
    private var pageNo = 1
    private var adapter: BargainMyselfAdapter? = null
    /**
     * The adapter and the span lookup hold this same list, so it is changed in place and never
     * reassigned.
     */
    private var list = arrayListOf<BargainMineItem>()
    /**
     * Set only through newInstance; a fragment built any other way hands null to the adapter.
     */
    private var changeTabListener: BargainChangeTabListener? = null

    companion object {
        fun newInstance(changeTabListener: BargainChangeTabListener?): BargainMineSelfListFragment {
            val f = BargainMineSelfListFragment()
            f.changeTabListener = changeTabListener
            return f
        }
    }

    override fun getContentView(): Int = R.layout.common_refresh_recycleview

    override fun initView(view: View?) {
        super.initView(view)
        (requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)).setOnRefreshListener(this)
        (requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.swipe_target)
                .setBackgroundResource(R.color.white)
        // Setup runs only while the RecyclerView has no layout manager, so the adapter is created
        // only on that pass and otherwise keeps its earlier value.
        if (requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager == null) {
            val gridLayoutManager = GridLayoutManager(instance as Context, 2)
            gridLayoutManager.orientation = RecyclerView.VERTICAL
            // The lookup reads the shared list to decide how many of the two spans each item
            // takes.
            gridLayoutManager.spanSizeLookup = BargainSpanSizeLookup(list)
            requireView().findViewById<RecyclerView>(R.id.swipe_target)
                    .layoutManager = gridLayoutManager
            adapter = BargainMyselfAdapter(instance, list, changeTabListener, false)
            requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        }
    }

    /**
     * Shows the loading view when online, posted so it runs on the layout's message queue. When
     * offline, the no-network view appears only if nothing is listed yet, and its retry just shows
     * the loading view again.
     */
    override fun downData() {
        super.downData()
        if (NetUtil.isConnected(instance)) {
            requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
                .post {
                    showLoadingView(requireView().findViewById(R.id.swipeToLoadLayout))
                }

        } else {
            if (list.size == 0)
                showNoWIFI(false, View.OnClickListener {
                    requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post {
                        showLoadingView(requireView().findViewById(R.id.swipeToLoadLayout))
                    }
                })
        }
    }

    /**
     * Load-more is re-enabled here because reaching the last page turns it off.
     */
    override fun onRefresh() {
        super.onRefresh()
        pageNo = 1
        REFRESH = true
        requireView().findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)?.setLoadMoreEnabled(true)
        if (App.isLogin())
            loadMyGoods()
        else
            loadGoodsDetonating(null)
    }

    /**
     * The page is raised before the request goes out; onCustomError lowers it again so a retry
     * asks for the same page.
     */
    override fun onLoadMore() {
        pageNo++
        REFRESH = false
        if (App.isLogin())
            loadMyGoods()
        else
            loadGoodsDetonating(null)
    }

    /**
     * cutlist is null for guests, when the cut-list request failed, and on every load-more; it is
     * only read while REFRESH is true.
     */
    private fun loadGoodsDetonating(cutlist: List<BargainMineSelfListEntity>?) {
        dismissResultView(true)
        val subscriber: HttpOnNextListener<BargainHotGoodsParentEntity> = object : HttpOnNextListener<BargainHotGoodsParentEntity>() {
            override fun onNext(t: BargainHotGoodsParentEntity?) {
                if (REFRESH) {
                    list.clear()
                    adapter?.notifyDataSetChanged()
                    //我砍价过的列表
                    if ((cutlist?.size ?: 0) > 0) {
                        val openList: ArrayList<BargainMineItem> = arrayListOf()
                        // The copy is taken before the loop assigns countdown timers to the
                        // original entries.
                        val copyList = ListUtil.deepCopy(cutlist)
                        cutlist?.forEach {
                            // Status "1" counts down from time and status "2" from yTime, each
                            // split into hours, minutes and seconds, with a null value treated as
                            // zero. Entries with any other status get no timer but are still
                            // listed.
                            if (it.status == "1") {
                                it.time?.toLong().let { milliSecond ->
                                    it.timeoutManager = TimeoutManager(
                                            DateUtil.getHour(milliSecond
                                                    ?: 0), DateUtil.getMin(milliSecond
                                            ?: 0), DateUtil.getSec(milliSecond
                                            ?: 0))

                                }
                            } else if (it.status == "2") {
                                val yTime = it.yTime?.toLong() ?: 0L

                                it.timeoutManager =
                                        TimeoutManager(
                                                DateUtil.getHour(
                                                        yTime),
                                                DateUtil.getMin(
                                                        yTime),
                                                DateUtil.getSec(
                                                        yTime))
                            }
                            openList.add(BargainMineItem(1, false, it))
                        }
                        adapter?.openList = copyList
                        list.addAll(openList)
                        // Index 4 receives a type-5 item only when the adapter exists and
                        // showCloseGoods is false. For example, six cut items become four cut
                        // items, the inserted item, then the last two.
                        if (list.size > 4)//超过4个时在第5位插入一项
                        {
                            if (adapter != null && !adapter!!.showCloseGoods)
                                list.add(4, BargainMineItem(5))
                        }
                    } else//没有我砍过的商品
                        list.add(BargainMineItem(4))
                }
                //热销商品
                val itemSize = t?.resultList?.size ?: 0
                if (itemSize > 0) {
                    // The type-2 header is added only on a refresh. Hot goods become type-3 items
                    // whose left flag follows the index within the current page, so index 0 is
                    // left and index 1 is right.
                    if (REFRESH)
                        list.add(BargainMineItem(2))
                    t?.resultList?.withIndex()?.forEach {
                        val left: Boolean = it.index % 2 == 0
                        list.add(BargainMineItem(3, left, null, it.value))
                    }
                    adapter?.notifyDataSetChanged()
                }
                dismissLoadingView()
                // Load-more is disabled when the returned page equals totalPage. A null response
                // also makes both sides null and equal, so it disables load-more as well.
                if (t?.pageNo == t?.totalPage)
                    requireView().findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)?.setLoadMoreEnabled(false)
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // A failed refresh keeps pageNo at 1 and leaves the current list as it is.
                if (!REFRESH)
                    pageNo--
                dismissLoadingView()
            }
        }
        val httpManager: HttpJavaBargainManager = HttpJavaBargainManager.getInstance()
        val api: BargainSelfGoodsDetonatingApi = BargainSelfGoodsDetonatingApi(subscriber, instance as RxAppCompatActivity)
        api.pageNo = pageNo
        httpManager.doHttpDeal(api)
    }

    /**
     * Fetched without paging on every refresh and every load-more by a logged-in user. On a
     * load-more the result only triggers the next hot-goods page.
     */
    private fun loadMyGoods() {
        //我砍过的列表
        val subscriber: HttpOnNextListener<List<BargainMineSelfListEntity>> = object : HttpOnNextListener<List<BargainMineSelfListEntity>>() {
            override fun onNext(t: List<BargainMineSelfListEntity>?) {
                loadGoodsDetonating(t)
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // A failed cut-list request still loads hot goods, and a refresh then shows the
                // empty-state item.
                loadGoodsDetonating(null)
            }
        }
        val httpManager: HttpJavaBargainManager = HttpJavaBargainManager.getInstance()
        val api: BargainMyCutListListApi = BargainMyCutListListApi(subscriber, instance as RxAppCompatActivity)
        httpManager.doHttpDeal(api)
    }
}
