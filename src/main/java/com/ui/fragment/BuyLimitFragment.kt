/*
 * Shows one tab of a limited-time promotion as a two-column grid of goods, loading pages from
 * BuyLimitListApi with pull-to-refresh and load-more. The tab's status, type and promotion id come
 * from a JSON title list at the index given in the arguments. The status is stamped onto every
 * loaded item, and the type and id are passed on when an item or banner opens product detail.
 * onRefresh resets the page to 1 and replaces the list, while onLoadMore advances the page and
 * appends, rolling the page back if the request fails. freshStoreId swaps the store filter and
 * reloads.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import com.App
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.BuyLimitGoodsObjEntity
import com.model.goods.BuyLimitTitleList
import com.model.goods.PromotionGoodsListBeanEntity
import com.model.goods.ShareDTO
import com.ixsavo.api.home.BuyLimitListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.BuyLimitAdapter
import com.util.GsonUtil
import com.util.NetUtil
import com.util.StrUtil
import com.widget.recyclerview.DividerGridItemDecoration
import kotlinx.android.synthetic.main.common_refresh_recycleview.*

class BuyLimitFragment : StateRxFragment(), OnRefreshListener, OnLoadMoreListener {

    private var titleState: String? = null//商品活动状态字段
    private var listStr: String? = null//商品列表整合数据
    private var storeId: String? = null//商品切换id
    private var position: Int = 0//条目索引
    private var mAdapter: BuyLimitAdapter? = null
    // The same list object backs mAdapter, so onNext clears and appends it in place and the shown
    // code never reassigns it.
    private var list = mutableListOf<PromotionGoodsListBeanEntity>()
    private var activityType: String? = null//商品活动类型
    private var activityId: String? = null//商品活动id
    private var page: Int = 1//页码索引
    private var titleList: List<BuyLimitTitleList>? = null//标签列表

    override fun getContentView(): Int {
        return R.layout.common_refresh_recycleview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back what newInstance put in the bundle, so the values survive when the system
        // recreates the fragment.
        arguments?.let {
            position = it.getInt("position")
            listStr = it.getString("listStr")
            storeId = it.getString("storeId")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        setSwipeToLoadLayout(swipeToLoadLayout)
        titleList = GsonUtil.jsontoListHasMap(this.listStr, BuyLimitTitleList::class.java)
        titleList?.let {
            // If the parsed list is null or has no entry at position, titleState, activityType and
            // activityId stay null and the request goes out without a promotion id.
            if (it.size > position) {
                titleState = StrUtil.getString(titleList?.get(position)?.status)
                activityType = it[position].type
                activityId = it[position].id
            }
        }
        with(swipe_target) {
            // Set up only once, so running initView again does not stack a second divider
            // decoration.
            if (layoutManager == null) {
                layoutManager = GridLayoutManager(instance, 2, GridLayoutManager.VERTICAL, false)
                addItemDecoration(DividerGridItemDecoration(10, ContextCompat.getColor(instance!!, R.color.line6)))
            }
        }
        mAdapter = BuyLimitAdapter(R.layout.item_fy_buy_limit, list)
        swipe_target.adapter = mAdapter

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, pos: Int) {
                // getOrNull turns a position outside the list into no navigation.
                val item = list.getOrNull(pos)
                item?.let {
                    val shareDTO = ShareDTO(it.skuNo,
                            it.skuId,
                            it.store_id,
                            it.img,
                            it.title,
                            it.searchName,
                            activityId,
                            activityType)
                    ManagerStartAc.toProductDetail(instance!!, GsonUtil.toJson(shareDTO), it.skuId, it.store_id, activityId, activityType)
                }
            }

        }
        mAdapter!!.setOnBannerClickListener(object : BuyLimitAdapter.OnBannerListenerM {
            override fun OnBannerClick(position: Int) {
                val item = list.getOrNull(position)
                item?.let {
                    val shareDTO = ShareDTO(it.skuNo,
                            it.skuId,
                            it.store_id,
                            it.img,
                            it.title,
                            it.searchName,
                            activityId,
                            activityType)
                    ManagerStartAc.toProductDetail(instance!!, Gson().toJson(shareDTO), it.skuId, it.store_id, activityId, activityType)
                }
            }
        })
        // When offline, onRefresh is handed to showNoWIFI as the retry action.
        if (NetUtil.isConnected(instance!!)) {
            swipeToLoadLayout.post {
                showLoadingView(swipeToLoadLayout)
            }
        } else {
            showNoWIFI(false) {
                onRefresh()
            }
        }
    }

    private fun loadData(storeId: String?) {
        val api = BuyLimitListApi(object : HttpOnNextListener<BuyLimitGoodsObjEntity>() {
            override fun onNext(entity: BuyLimitGoodsObjEntity?) {
                entity?.let {
                    dismissResultView(true)
                    var promotionGoodsList = it.promotionGoodsList
                    var startTime = it.startTime
                    promotionGoodsList?.let {
                        // When the tab status is "3", every item gets the response's startTime.
                        // The inner loop repeats that for each i with the same result. Each item's
                        // status is then set to the tab status, so with 4 items and status "3",
                        // all four carry startTime and status "3".
                        for (i in 0 until it.size) {
                            if (titleState == "3") {
                                for (j in 0 until it.size) {
                                    it[j].startTime = startTime
                                }
                            }
                            it[i].status = titleState
                        }
                        // A refresh removes and reports the old rows before the new page is
                        // appended. A load-more only appends.
                        if (REFRESH) {
                            val oldSize = list.size
                            list.clear()
                            mAdapter?.notifyItemRangeRemoved(0, oldSize)
                        }
                        list.addAll(it)
                        mAdapter!!.notifyDataSetChanged()
                        dismissLoadingView()
                    }
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again. For example, page 2 moves to 3, the request fails, and page goes back to
                // 2.
                if (!REFRESH) page--
                dismissLoadingView()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!REFRESH) page--
                dismissLoadingView()
            }
        }, instance)
        api.username = App.userName
        api.checkCode = App.checkCode
        api.promotionId = activityId
        api.page = page.toString()
        // storeId is sent only when it is non-empty, so a null or "" store means no store filter.
        if (!TextUtils.isEmpty(storeId))
            api.storeId = storeId
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onRefresh() {
        super.onRefresh()
        // REFRESH and page must be set before loadData because the response callbacks read REFRESH
        // to choose between replace and append.
        REFRESH = true
        page = 1
        loadData(storeId)
    }

    override fun onLoadMore() {
        REFRESH = false
        // The next page is requested with REFRESH false, so its items are appended.
        page++
        loadData(storeId)
    }

    companion object {
        /**
         * Sets the fields directly and also writes them to the bundle that onCreate reads back.
         */
        fun newInstance(position: Int, listStr: String, storeId: String?): BuyLimitFragment {
            val buyLimitFragment = BuyLimitFragment()
            buyLimitFragment.position = position
            buyLimitFragment.listStr = listStr
            buyLimitFragment.storeId = storeId
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("listStr", listStr)
            bundle.putString("storeId", storeId)
            buyLimitFragment.arguments = bundle
            return buyLimitFragment
        }
    }

    fun freshStoreId(storeId: String?) {
        // Acts only once the view is bound. Before that, the new storeId is dropped rather than
        // stored.
        if (swipeToLoadLayout != null) {
            this.storeId = storeId
            onRefresh()
        }
    }
}
