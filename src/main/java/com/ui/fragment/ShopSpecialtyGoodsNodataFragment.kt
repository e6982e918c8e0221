/*
 * Shows a two-column grid of goods handed in through newInstance, with pull-to-refresh and
 * infinite scrolling backed by a paged classify search request. newInstance seeds the goods list
 * and query fields, initView sets up the grid layout and the SpringView header, and initData binds
 * the adapter and attaches a scroll listener. Refresh and load-more both adjust page and call
 * search, which appends results to the shared list. The inherited REFRESH and IS_LOADING_MORE
 * flags tie these together: REFRESH tells the callbacks whether to replace or append, and
 * IS_LOADING_MORE blocks scroll-triggered loads while one is pending or the last page is reached.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.App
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
import com.ui.adapter.ShopSpecialtyGoodsSelectApdater
import com.util.DateUtil
import com.util.LogUtil
import com.widget.recyclerview.DividerGridItemDecoration

import java.util.ArrayList
import java.util.Date

class ShopSpecialtyGoodsNodataFragment : StateRxFragment(), SpringView.OnFreshListener {

    private lateinit var foot: FootEntity
    /**
     * Replaced in newInstance by the caller's goods_info object itself, so refresh and append
     * results change that same list, which the adapter also holds.
     */
    private var list: MutableList<ClassifyGoodsEntity> = ArrayList()
    private lateinit var adapter: ShopSpecialtyGoodsSelectApdater
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var gridItemDecoration: RecyclerView.ItemDecoration
    private var styleType = 1
    private var page = 1
    private var type = "me"
    /**
     * Default only; newInstance always overwrites it, and it is sent as the request's typeIn.
     */
    private var typeIn = 3
    private var keyWords: String? = null
    private var storeId: String? = null
    private var cateType: String? = null
    private var brandId: String? = null
    private var specialtyGoodsStr: String? = null;

    companion object {

        fun newInstance(shopInfo: ClassifyNodataEntity, typeIn: Int, keyWords: String?, cateType: String?, storeId: String?, brandId: String?, specialtyGoodsStr: String?): ShopSpecialtyGoodsNodataFragment {
            val fragment = ShopSpecialtyGoodsNodataFragment()
            fragment.typeIn = typeIn
            fragment.keyWords = keyWords
            fragment.storeId = storeId
            // Both foot and goods_info must be non-null here, otherwise the !! throws while the
            // fragment is being built.
            fragment.foot = shopInfo.foot!!
            fragment.cateType = cateType
            fragment.brandId = brandId
            fragment.list = shopInfo.goods_info!!
            fragment.specialtyGoodsStr = specialtyGoodsStr
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_classify_no_goods
    }

    override fun initView(view: View?) {
        super.initView(view)
        gridLayoutManager = GridLayoutManager(getInstance(), 2, RecyclerView.VERTICAL, false)
        gridItemDecoration = DividerGridItemDecoration(10, ContextCompat.getColor(getInstance(), R.color.line6))

        // The footer is disabled on this SpringView, so loading more pages comes only from the
        // RecyclerView scroll listener below, while the pull header triggers onRefresh.
        getView()!!.findViewById<SpringView>(R.id.mFilterContentView).header = DefaultHeader(App.getInstance())
        getView()!!.findViewById<SpringView>(R.id.mFilterContentView).type = SpringView.Type.FOLLOW
        getView()!!.findViewById<SpringView>(R.id.mFilterContentView).setListener(this)
        getView()!!.findViewById<SpringView>(R.id.mFilterContentView).setEnableFooter(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        adapter = ShopSpecialtyGoodsSelectApdater(getInstance(), list, specialtyGoodsStr)

        getView()!!.findViewById<RecyclerView>(R.id.recycleview).layoutManager = gridLayoutManager
        getView()!!.findViewById<RecyclerView>(R.id.recycleview).addItemDecoration(gridItemDecoration)

        styleType = 2
        getView()!!.findViewById<RecyclerView>(R.id.recycleview).adapter = adapter
        adapter.notifyDataSetChanged()
        getView()!!.findViewById<RecyclerView>(R.id.recycleview).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Remembers the last scroll delta so the idle-state check can tell whether the user
            // was scrolling down.
            private var dy: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //这里为实现滑到底部自动加载
                this.dy = dy
                // canScrollVertically(1) is false once the list cannot move further down, so
                // reaching the very bottom starts a load unless one is already running.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!IS_LOADING_MORE) {
                        LogUtil.i("jy onscrolled 滚动到底了  " + DateUtil.DEFAULT_SDF.format(Date()))
                        IS_LOADING_MORE = true
                        onLoadmore()
                    }
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //防止多次调用，已经调用了
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !IS_LOADING_MORE) {
                    var lastVisiblePosition = 0
                    if (dy > 0) {
                        //获取最后一个可见view的位置
                        lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition()
                        val totalItemCount = gridLayoutManager.itemCount
                        //判断是否接近底部，并且是向下滚动
                        if (lastVisiblePosition >= totalItemCount - 10) {
                            IS_LOADING_MORE = true
                            // Clearing dy means a later idle event with no new downward scroll
                            // does not trigger again.
                            dy = 0
                            //加载更多功能的代码
                            onLoadmore()
                        }
                    }

                }
            }

        })
    }

    override fun onRefresh() {
        REFRESH = true
        page = 1
        search()
    }

    override fun onLoadmore() {
        // The page is incremented before the request; the error callbacks step it back if this
        // load fails.
        REFRESH = false
        page++
        search()
    }

    private fun search() {

        val proDukDetailOnListener = object : HttpOnNextListener<ClassifySearchEntity>() {
            override fun onNext(entity: ClassifySearchEntity?) {
                if (entity != null && entity.recommend_goods != null && entity.recommend_goods!!.goods_info != null
                        && entity.recommend_goods!!.goods_info!!.isNotEmpty()) {
                    // On refresh the old items are cleared only when the response actually has
                    // goods, so an empty refresh result keeps the current list on screen.
                    if (REFRESH) {
                        list.clear()
                        adapter.notifyDataSetChanged()
                    }

                    val goods = entity.recommend_goods?.goods_info
                    if (goods != null) {
                        list.addAll(goods)
                        // The insert start is found as the first index of the first new item in
                        // the list after addAll.
                        adapter.notifyItemRangeInserted(list.indexOf(goods[0]), goods.size)
                    } else {
                        throw NullPointerException()
                    }
                }

                getView()?.findViewById<SpringView>(R.id.mFilterContentView)?.onFinishFreshAndLoad()
                // Leaves loading blocked only when the reported total_page equals the page just
                // fetched; for example with total_page 3, fetching page 3 sets true and stops
                // further scroll loads, while page 2 sets false and allows the next one. A null
                // entity, recommend_goods or foot sets false.
                IS_LOADING_MORE = !(entity == null || entity.recommend_goods == null
                        || entity.recommend_goods!!.foot == null
                        || entity.recommend_goods!!.foot!!.total_page != page)

            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                getView()?.findViewById<SpringView>(R.id.mFilterContentView)?.onFinishFreshAndLoad()
                LogUtil.e(exception?.msg)
                // Only a failed load-more rolls back the page and reopens loading; a failed
                // refresh leaves page at 1.
                if (!REFRESH) {
                    page--
                    IS_LOADING_MORE = false
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getView()?.findViewById<SpringView>(R.id.mFilterContentView)?.onFinishFreshAndLoad()
                e?.printStackTrace()
                if (!REFRESH) {
                    page--
                    IS_LOADING_MORE = false
                }
            }
        }

        // The host returned by getInstance must be an RxAppCompatActivity, or this cast throws.
        val api = ClassifySearchApi(proDukDetailOnListener, getInstance() as RxAppCompatActivity)
        api.page = page
        // A null keyword is sent as an empty string, while the category, brand and store ids are
        // passed through even when null.
        api.keywords = keyWords ?: ""
        api.typeIn = typeIn
        api.cate_type = cateType
        api.type = type
        api.brand_id = brandId
        api.store_id = storeId

        HttpManager.getInstance().doHttpDeal(api)
    }

}
