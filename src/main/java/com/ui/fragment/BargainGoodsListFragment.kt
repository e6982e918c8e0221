/*
 * Shows a paged list of bargain goods inside a swipe-to-load layout, with a feed of dynamic
 * entries above it that is handed to a host callback. Each refresh or load-more first requests the
 * dynamic entries, and only when that request finishes does it request the current page of goods.
 * The goods list is shared by reference with the adapter, so every change to it is followed by a
 * notifyDataSetChanged call. Scroll deltas and show or hide signals go to the optional host
 * callback. Submitting a selected spec either opens the bargain detail page or reopens the spec
 * selector with this fragment as its callback.
 */
package com.ui.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.Ralbebex.BargainListAdsCallback
import com.Ralbebex.BargainPullDownCallback
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fl.activity.R
import com.manager.BargainSkuManager
import com.model.bargain.BargainDynamicEntity
import com.model.bargain.BargainHomeEntity
import com.model.bargain.BargainHomeGoodsEntity
import com.model.bargain.BargainSubmitSkuParentEntity
import com.ixsavo.api.home.BargainDynamicApi
import com.ixsavo.api.home.BargainHomeGoodsListApi
import com.ixsavo.api.home.BargainSumitSkuListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaBargainManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.BargainGoodsAdapter
import com.util.NetUtil
import com.widget.SwipeToLoadLayout
import com.widget.Ts
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.common_refresh_title_recycleview.*

/**
 * 砍价商品列表页面
 */
class BargainGoodsListFragment : StateRxHomeFragment(), OnRefreshListener, OnLoadMoreListener,
    SwipeToLoadLayout.OnMyScrollListener,BargainPullDownCallback {
    companion object {
        /**
         * The callback may be null; every later use of it is null-safe, so a fragment built
         * without one simply sends no scroll, dynamic or ads events.
         */
        fun newInstance(bargainListAdsCallback: BargainListAdsCallback?): BargainGoodsListFragment {
            var bargainGoodsListFragment = BargainGoodsListFragment()
            bargainGoodsListFragment.bargainListAdsCallback = bargainListAdsCallback
            return bargainGoodsListFragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.common_refresh_title_recycleview
    }

    private var bargainListAdsCallback: BargainListAdsCallback? = null

    override fun initView(view: View?) {
        super.initView(view)

        // This fragment serves as the refresh, load-more and custom scroll listener; those
        // callbacks drive the paging state.
        swipeToLoadLayout!!.setOnRefreshListener(this)
        swipeToLoadLayout!!.setOnLoadMoreListener(this)
        swipeToLoadLayout!!.setMyScrolListener(this)

        swipe_target.run {
            // The adapter receives the same goodslist instance the fragment mutates, not a copy,
            // so clearing or appending here changes what the adapter shows.
            this@BargainGoodsListFragment.adapter = BargainGoodsAdapter(getInstance(),this@BargainGoodsListFragment, goodslist)
            adapter = this@BargainGoodsListFragment.adapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(getInstance())
                    .color(ContextCompat.getColor(getInstance(), R.color.white))
                    .size(40)
                    .build()
            )
            layoutManager = LinearLayoutManager(
                getInstance(),
                RecyclerView.VERTICAL,
                false
            )

            swipe_target.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only the vertical delta is forwarded, so the host can react to scrolling,
                    // for example dy of 12 when scrolling down and -12 when scrolling up.
                    bargainListAdsCallback?.scollerListener(dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
    }

    private var pageNo = 1
    private var headlist: MutableList<BargainDynamicEntity> = arrayListOf()

    override fun onRefresh() {
        super.onRefresh()
        pageNo = 1
        REFRESH = true
        // Load-more is turned back on because reaching the last page disables it in loadGoodsList.
        swipeToLoadLayout?.setLoadMoreEnabled(true)
        loadHeadData()
    }

    override fun onLoadMore() {
        // The page number is advanced before the request; on failure loadGoodsList rolls it back
        // so the next attempt asks for the same page again.
        pageNo++
        REFRESH = false
        loadHeadData()
    }

    override fun downData() {
        super.downData()
        if (NetUtil.isConnected(getInstance())) {
            // Posting defers showing the loading view until the layout has been attached and
            // measured.
            swipeToLoadLayout!!.post {
                showLoadingView(swipeToLoadLayout)
            }
        } else {
            // The no-network view is shown only when nothing has been loaded yet; existing goods
            // stay visible while offline.
            if (goodslist.size==0) {
                showNoWIFI(false, View.OnClickListener {
                    swipeToLoadLayout!!.post {
                        showLoadingView(swipeToLoadLayout)
                    }
                })
            }
        }
    }

    /**
     * 提交所选规格
     */
    override fun pullDonw(selectType:Int,productId: String?, skuNo: String?,skuId:String?) {
        submitSku(selectType,productId,skuNo,skuId)
    }

    /**
     * 加载动态轮播的数据
     */
    private fun loadHeadData() {
        var okListener = object : HttpOnNextListener<List<BargainDynamicEntity>>() {

            override fun onNext(t: List<BargainDynamicEntity>?) {
                // A null or empty response leaves the previous dynamic entries and the host
                // untouched.
                var size = t?.size?:0
                if (size>0) {
                    headlist.clear()
                    headlist.addAll(t!!)
                    bargainListAdsCallback?.setDynamic(headlist)
                }
                // The goods request is chained here and in onCustomError, so it runs after the
                // dynamic request whether or not that one succeeds.
                loadGoodsList()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                loadGoodsList()
            }
        }
        // The host must be an RxAppCompatActivity; otherwise the cast or the non-null assertion
        // throws.
        var getOrdersApi = BargainDynamicApi(okListener, (getInstance() as RxAppCompatActivity?)!!)
        HttpJavaBargainManager.getInstance().doHttpDeal(getOrdersApi)
    }

    private var adapter: BargainGoodsAdapter? = null
    private var goodslist: MutableList<BargainHomeGoodsEntity> = arrayListOf()

    /**
     * 分页加载商品列表
     */
    private fun loadGoodsList() {
        var okListener = object : HttpOnNextListener<BargainHomeEntity>() {

            override fun onNext(t: BargainHomeEntity?) {
                var size = t?.resultList?.size?:0
                // An empty page changes nothing, so a refresh that returns no goods keeps the old
                // list on screen.
                if (size>0) {
                    if (REFRESH) {
                        // When refreshing, the old goods are cleared only once new results have
                        // arrived, which replaces page one rather than appending to stale data.
                        if (goodslist.size > 0) {
                            goodslist.clear()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    goodslist.addAll(t?.resultList!!)
                    adapter?.notifyDataSetChanged()
                }
                dismissLoadingView()
                // Once the reported page equals the total, for example page 3 of 3, further
                // load-more is disabled until the next refresh.
                if (t?.totalPage==t?.pageNo) {
                    swipeToLoadLayout?.setLoadMoreEnabled(false)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Only a failed load-more past page one is rolled back, for example page 3 falls
                // back to 2; refresh failures leave pageNo at 1.
                if (!REFRESH && pageNo > 1) {
                    pageNo--
                }
                dismissLoadingView()
            }
        }
        var getOrdersApi = BargainHomeGoodsListApi(
            okListener,
            (getInstance() as RxAppCompatActivity?)!!
        )
        getOrdersApi.pageNo = pageNo
        HttpJavaBargainManager.getInstance().doHttpDeal(getOrdersApi)
    }

    /**
     * 提交所选商品规格
     */
    private fun submitSku(selectType:Int, productId: String?, skuNo: String?, skuId: String?) {
        var okListener = object : HttpOnNextListener<BargainSubmitSkuParentEntity>() {

            override fun onNext(t: BargainSubmitSkuParentEntity?) {
                // selectType为0时直接打开砍价详情页
                if (selectType==0) {
                    // The detail page is addressed by the bargain number from the response.
                    ManagerStartAc.toBargainHome(getInstance() as Context,"https://m.bargain-shop.example/bargain/bargaindetail?id=${t?.bargainNo}&isInApp=1","砍价免费拿",false)
                }else {
                    // 根据返回的状态来判断用户的下一步操作
                    when (t?.type) {
                        "2" -> {
                            if ((t?.list?.size?:0)>0) {
                                t?.list?.forEach {
                                    // The entry whose skuNo matches the one just submitted is
                                    // marked checked, so the selector opens with the current
                                    // choice preselected.
                                    it.hasCheck = it.skuNo==skuNo
                                }
                                // The selector gets this fragment as its callback, so a new choice
                                // comes back through pullDonw and triggers another submit.
                                BargainSkuManager(getInstance(), this@BargainGoodsListFragment, t!!.list!!).showSku()
                            }
                        }
                        "4" -> Ts.s("该商品已被砍光")
                        else -> ManagerStartAc.toBargainHome(getInstance() as Context,"https://m.bargain-shop.example/bargain/bargaindetail?id=${t?.bargainNo}&isInApp=1","砍价免费拿",false)
                    }
                }

            }
        }
        var getOrdersApi = BargainSumitSkuListApi(
            okListener,
            (getInstance() as RxAppCompatActivity?)!!
        )
        // selectType is not sent; it only decides how the response is handled.
        getOrdersApi.productId = productId
        getOrdersApi.skuNo = skuNo
        getOrdersApi.skuId = skuId
        HttpJavaBargainManager.getInstance().doHttpDeal(getOrdersApi)
    }

    override fun onShow(show: Boolean) {
        // The visibility flag is passed straight to the host's showAds.
        bargainListAdsCallback?.showAds(show)
    }
}
