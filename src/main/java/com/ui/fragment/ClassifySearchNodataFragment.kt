package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.App
import com.Ralbebex.ClassifyTitleChangeCallback
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.FootEntity
import com.model.classify.ClassifyGoodsEntity
import com.model.classify.ClassifyNodataEntity
import com.model.classify.ClassifySearchEntity
import com.ixsavo.api.home.ClassifySearchApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ClassifyGoodsApdater
import com.util.DateUtil
import com.util.LogUtil
import com.widget.recyclerview.DividerGridItemDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_classify_no_goods.*
import java.util.Date

/**
 * Implements SpringView.OnFreshListener, so pull-down gestures on mFilterContentView call
 * onRefresh.
 */
class ClassifySearchNodataFragment : StateRxFragment(), SpringView.OnFreshListener {
    override fun getContentView(): Int {
        return R.layout.fragment_classify_no_goods
    }

    override fun initView(view: View?) {
        super.initView(view)
        gridLayoutManager = GridLayoutManager(getInstance(), 2, GridLayoutManager.VERTICAL, false)
        linearLayoutManager = LinearLayoutManager(getInstance())
        linearItemDecoration = HorizontalDividerItemDecoration.Builder(getInstance())
                .color(ContextCompat.getColor(getInstance(), R.color.line6))
                .size(20)
                .build()
        // The grid decoration uses a 10-pixel line where the single-column one uses 20. Both are
        // the same line6 colour.
        gridItemDecoration = DividerGridItemDecoration(10, ContextCompat.getColor(getInstance(), R.color.line6))
        mFilterContentView.setHeader(DefaultHeader(App.getInstance()))
        mFilterContentView.setType(SpringView.Type.FOLLOW)
        mFilterContentView.setListener(this)
        // With the footer turned off, SpringView never starts load-more itself. Paging comes only
        // from the scroll listener below.
        mFilterContentView.setEnableFooter(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The adapter holds the same list object that search later clears and appends to. Updates
        // therefore need only notify calls, not a new adapter.
        adapter = ClassifyGoodsApdater(instance, list)
        recycleview.layoutManager = gridLayoutManager
        recycleview.addItemDecoration(gridItemDecoration)
        styleType = 2
        adapter.viewType = 2
        classifyTitleChangeCallback?.updateLogo(2)
        recycleview.adapter = adapter
        adapter.notifyDataSetChanged()
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Keeps the last scroll delta so that onScrollStateChanged, which gets no delta, can
            // tell whether the last movement was toward the end.
            var dy: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.dy = dy
                // canScrollVertically(1) is false once the list cannot move further down. The flag
                // is set before onLoadmore, so repeated onScrolled calls at the bottom send only
                // one request.
                if (!recyclerView.canScrollVertically(1) && !IS_LOADING_MORE) {
                    LogUtil.i("jy onscrolled 滚动到底了  " + DateUtil.DEFAULT_SDF.format(Date()))
                    IS_LOADING_MORE = true
                    onLoadmore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //如果是停止滑动 并且不是正在加载中 判断是否滑动到指定item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!IS_LOADING_MORE) {
                        if (dy > 0) {
                            val visibleItemCount: Int
                            val itemCount: Int
                            when (styleType) {
                                1 -> {
                                    // Despite its name, this holds the adapter position of the
                                    // last visible item, not a count of visible items.
                                    visibleItemCount = linearLayoutManager.findLastVisibleItemPosition()
                                    itemCount = linearLayoutManager.itemCount
                                }
                                else -> {
                                    visibleItemCount = gridLayoutManager.findLastVisibleItemPosition()
                                    itemCount = gridLayoutManager.itemCount
                                }
                            }
                            //到达倒数第10个 加载更多
                            if (visibleItemCount >= itemCount - 10) {
                                // Clearing dy stops a later idle state, reached without new
                                // downward scrolling, from requesting again.
                                dy = 0
                                IS_LOADING_MORE = true
                                onLoadmore()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        REFRESH = true
        // REFRESH makes onNext clear the old items, but only once a non-empty page arrives.
        page = 1
        search()
    }

    override fun onLoadmore() {
        REFRESH = false
        // The page is advanced before the request. Both error callbacks step it back, so a retry
        // asks for the same page.
        page++
        search()
    }

    /**
     * 商品搜索
     */
    private fun search() {
        var httpOnNextListener = object : HttpOnNextListener<ClassifySearchEntity>() {
            override fun onNext(entity: ClassifySearchEntity?) {
//                上一次点击，清除一下之前的数据
                entity?.recommend_goods?.goods_info?.let {
                    // A missing or empty goods list leaves the current items untouched. A refresh
                    // that returns nothing therefore keeps what was shown.
                    if (it.isNotEmpty()) {
                        if (REFRESH) {
                            list.clear()
                            adapter.notifyDataSetChanged()
                        }
                        val temp = entity.recommend_goods?.goods_info
                        //这里只返回商品，不用更新foot信息
                        list.addAll(temp!!)
                        // The insert range starts where the first new item sits. For example, 20
                        // existing items plus 10 appended notifies positions 20 to 29.
                        adapter.notifyItemRangeInserted(list.indexOf(temp[0]), temp.size)
                    }
                }
                // Called on every outcome, so the pull-down header never stays in its loading
                // state.
                mFilterContentView.onFinishFreshAndLoad()
                // Reaching or passing the last page leaves the load-more flag set, so neither scroll
                // trigger fires again. A missing footer clears the flag.
                IS_LOADING_MORE = entity?.recommend_goods?.foot?.total_page?.let { it <= page } == true
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                mFilterContentView.onFinishFreshAndLoad()
                // Only a load-more advanced the page, so only that case is rolled back. After a
                // failed refresh, page stays at 1.
                if (!REFRESH) page--
                IS_LOADING_MORE = false
                LogUtil.e(exception?.msg)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mFilterContentView.onFinishFreshAndLoad()
                if (!REFRESH) page--
                IS_LOADING_MORE = false
                e?.printStackTrace()
            }
        }
        var api = ClassifySearchApi(httpOnNextListener, instance as RxAppCompatActivity)
        api.page = page
        // A null keyword is sent as an empty string rather than as null.
        api.keywords = keyWords ?: ""
        api.typeIn = typeIn
        api.cate_type = cateType
        api.type = type
        api.brand_id = brandId
        api.store_id = storeId
        // The request shows no progress dialog. The SpringView header is the only loading
        // indicator here.
        api.isShowProgress = false
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Toggles between single-column cards (style 1) and the two-column grid (style 2). The old
     * decoration is removed before the new one is added, so two divider styles never stack.
     */
    fun checkStyle() {
        if (styleType == 2) {
//            切换大卡
            adapter.viewType = 1
            styleType = 1
            classifyTitleChangeCallback?.updateLogo(1)
            recycleview.layoutManager = linearLayoutManager
            recycleview.removeItemDecoration(gridItemDecoration)
            recycleview.addItemDecoration(linearItemDecoration)
        } else {
//            大卡切换至宫格样式
            styleType = 2
            adapter.viewType = 2
            classifyTitleChangeCallback?.updateLogo(2)
            recycleview.layoutManager = gridLayoutManager
            recycleview.removeItemDecoration(linearItemDecoration)
            recycleview.addItemDecoration(gridItemDecoration)
        }
        // A full rebind is needed because viewType changes which layout every row uses.
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Passes the state through direct field assignment rather than fragment arguments.
         */
        fun newInstance(
                shopInfo: ClassifyNodataEntity,
                typeIn: Int,
                keyWords: String?,
                cateType: String?,
                type: String,
                storeId: String?,
                brandId: String?,
                classifyTitleChangeCallback: ClassifyTitleChangeCallback?
        ): ClassifySearchNodataFragment {
            val classifySearchNodataFragment = ClassifySearchNodataFragment()
            classifySearchNodataFragment.typeIn = typeIn
            classifySearchNodataFragment.type = type
            classifySearchNodataFragment.keyWords = keyWords
            classifySearchNodataFragment.storeId = storeId
            // shopInfo.foot and shopInfo.goods_info must be non-null; otherwise the !! operators
            // throw here.
            classifySearchNodataFragment.foot = shopInfo.foot!!
            classifySearchNodataFragment.classifyTitleChangeCallback = classifyTitleChangeCallback
            classifySearchNodataFragment.cateType = cateType
            classifySearchNodataFragment.brandId = brandId
            // The fragment takes shopInfo's own list, so later appends and clears change that same
            // list.
            classifySearchNodataFragment.list = shopInfo.goods_info!!
            return classifySearchNodataFragment
        }
    }

    private lateinit var adapter: ClassifyGoodsApdater
    private var brandId: String? = null
    private var cateType: String? = null
    private var classifyTitleChangeCallback: ClassifyTitleChangeCallback? = null
    private lateinit var foot: FootEntity
    private lateinit var gridItemDecoration: RecyclerView.ItemDecoration
    private lateinit var gridLayoutManager: GridLayoutManager
    private var keyWords: String? = null
    private lateinit var linearItemDecoration: RecyclerView.ItemDecoration
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var storeId: String? = null
    private var type: String? = null
    private var list: MutableList<ClassifyGoodsEntity> = ArrayList()
    /**
     * 1 means single-column cards and 2 means grid. initData sets it to 2 before anything reads
     * it.
     */
    private var styleType = 1
    /**
     * Starts at 1. onRefresh resets it to 1, onLoadmore raises it, and the error callbacks lower
     * it again.
     */
    private var page = 1
    private var typeIn = 2
}
