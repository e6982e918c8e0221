/*
 * Shows a paged list of goods from a search, starting from a first page passed into newInstance
 * and fetching more pages through ClassifySearchApi. Pull-to-refresh goes through onRefresh, which
 * resets page to 1 so results replace the list. Reaching the bottom, or stopping within ten items
 * of the end after a downward scroll, goes through onLoadmore, which advances page. Both paths end
 * in search, whose listener appends goods, updates totalCount and sets IS_LOADING_MORE when the
 * last page arrives, so that flag both blocks overlapping loads and ends paging. An
 * UpdateFmFocusEvent on RxBus also triggers a refresh.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.App
import com.event.UpdateFmFocusEvent
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.FootEntity
import com.model.classify.ClassifySearchEntity
import com.model.classify.ClassifyShopEntity
import com.model.classify.ClassifyShopParentEntity
import com.ixsavo.api.home.ClassifySearchApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ClassifySearchShopAdapter
import com.util.DateUtil
import com.util.LogUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.recyclerview.TryLinearLayoutManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_classify_shop.*

import java.util.Date

/**
* 商品列表
 */
class ClassifySearchShopFragment : StateRxFragment(), SpringView.OnFreshListener {

    /**
     * Paging info of the first page, checked once in initView to see whether more pages exist.
     */
    private var foot: FootEntity? = null
    private var storeId: String? = null
    private var cateType: String? = null
    private var brandId: String? = null
    private lateinit var adapter: ClassifySearchShopAdapter
    /**
     * The same list object is handed to the adapter, so search changes it in place and then
     * notifies the adapter.
     */
    private lateinit var list: MutableList<ClassifyShopEntity>
    private var keyWords: String? = null
    private var type: String? = null
    private var page: Int = 1 //页码
    private var sort = 1
    private var typeIn = 2
    private lateinit var linearLayoutManager: TryLinearLayoutManager
    /**
     * Total result count from the latest response, used as the denominator of the scroll index.
     */
    private var totalCount = 0

    companion object {
        /**
         * shopInfo.list must be non-null, or the !! throws. totalCount falls back to 0 when foot
         * or its count is missing.
         */
        fun newInstance(shopInfo: ClassifyShopParentEntity,typeIn:Int,keyWords: String?,type:String,storeId:String?,cateType:String?,brandId: String?): ClassifySearchShopFragment {
            val fragment = ClassifySearchShopFragment()
            fragment.typeIn = typeIn
            fragment.type = type
            fragment.keyWords = keyWords
            fragment.storeId=storeId
            fragment.brandId = brandId
            fragment.foot = shopInfo.foot
            fragment.list = shopInfo.list!!
            fragment.cateType = cateType
            fragment.totalCount = shopInfo.foot?.total_count?:0
            return fragment
        }

    }

    override fun getContentView(): Int = R.layout.fragment_classify_shop

    override fun initView(view: View?) {
        super.initView(view)

        llSortContainer.visibility=View.GONE
        linearLayoutManager = TryLinearLayoutManager(instance)

        springView.setHeader(DefaultHeader(App.getInstance()))
        springView.type = SpringView.Type.FOLLOW
        springView.setListener(this)
        springView.setEnableFooter(false)
        // If the first page is already the last one (e.g. total_page 1 with page 1), the flag is
        // set so scrolling never requests another page.
        if (foot != null && foot!!.total_page == page) {
            IS_LOADING_MORE = true
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        adapter = ClassifySearchShopAdapter(instance, list)
        recycleview.layoutManager = linearLayoutManager
        recycleview.addItemDecoration(HorizontalDividerItemDecoration.Builder(instance).color(ContextCompat.getColor(instance, R.color.line6)).size(20).build())
        recycleview.adapter = adapter

        flFab?.setOnClickListener { recycleview.scrollToPosition(0) }
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Keeps the latest vertical delta so onScrollStateChanged only loads after a downward
            // scroll.
            private var dy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.dy = dy
                // canScrollVertically(1) is false once the list cannot move further down.
                if (!recyclerView.canScrollVertically(1)) { // 划到底部
                    if (!IS_LOADING_MORE) {
                        LogUtil.i("jy onscrolled 滚动到底了  " + DateUtil.DEFAULT_SDF.format(Date()))
                        IS_LOADING_MORE = true
                        onLoadmore()

                    }
                }
                // Both values are the last visible position, which is -1 when nothing is laid out.
                val firstItem = linearLayoutManager.findLastVisibleItemPosition()
                val firstAllItem = linearLayoutManager.findLastVisibleItemPosition()
                LogUtil.i("jy onscrolled findLastCompletelyVisibleItemPosition --- $firstItem ---------")
                // From position 20 on, the top button and index appear; e.g. position 24 with
                // totalCount 100 passes 25 and 100.
                if (firstAllItem >= 20) {
                    flFab.visibility=View.VISIBLE
                    UIUtil.showIndex(true, tvTopIndex, tvFab, firstAllItem + 1, totalCount) // firstAllItem+1 让index从1开始
                }else if(firstAllItem!=-1){
                    flFab.visibility=View.GONE
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                /*检测底部的*/
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = linearLayoutManager.itemCount
                    // With 40 items, any last visible position of 30 or more counts as near the
                    // end.
                    if (lastVisibleItem >= totalItemCount - 10) {
                        if (!IS_LOADING_MORE && dy > 0) {
                            IS_LOADING_MORE = true
                            onLoadmore()
                        }
                    }
                    // Once scrolling stops far enough down, showIndex is called with false and
                    // zero counts.
                    if (lastVisibleItem >= 20) {
                        UIUtil.showIndex(false , tvTopIndex, tvFab, 0, 0)
                    }

                }
            }
        })

    }

    override fun onRefresh() {
        // REFRESH makes onNext clear the list before adding the new page.
        REFRESH = true
        page = 1
        search()
    }

    override fun onLoadmore() {
        REFRESH = false
        // The page is advanced before the request; the error handlers step it back if the load
        // fails.
        page++
        search()
    }

    private fun search(){
        // No request is made when the synthetic view reference is null.
        if(springView!=null){
            val listener = object : HttpOnNextListener<ClassifySearchEntity>() {
                override fun onNext(entity: ClassifySearchEntity?) {
                    totalCount = entity?.store_goods?.foot?.total_count?:0
                    // A missing or empty list leaves the shown items untouched, even on a refresh.
                    if (entity?.store_goods?.list != null && entity.store_goods?.list!!.isNotEmpty()) {
                        if (REFRESH) {
                            list.clear()
                            adapter.notifyDataSetChanged()
                        }
                        val goods = entity.store_goods?.list!!
                        // New items go after the existing ones; e.g. 20 items plus 10 goods
                        // notifies positions 20 to 29.
                        val start = list.size
                        list.addAll(goods)
                        adapter.notifyItemRangeInserted(start, goods.size)
                    }
                    springView.onFinishFreshAndLoad()
                    // True only when the page just loaded equals total_page; a missing foot
                    // compares null with page and yields false, so loading stays enabled.
                    IS_LOADING_MORE = entity?.store_goods?.foot?.total_page==page
                }

                override fun onCustomError(exception: ApiException?) {
                    super.onCustomError(exception)
                    // Only a failed load-more is undone: page goes back and the flag is cleared so
                    // the next scroll can retry the same page.
                    if (!REFRESH && IS_LOADING_MORE) { page--; IS_LOADING_MORE = false }
                    springView.onFinishFreshAndLoad()
                    LogUtil.e(exception?.msg)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    if (!REFRESH && IS_LOADING_MORE) { page--; IS_LOADING_MORE = false }
                    springView.onFinishFreshAndLoad()
                    e?.printStackTrace()
                }
            }
            // The host must be an RxAppCompatActivity, or this cast throws.
            val api = ClassifySearchApi(listener, instance as RxAppCompatActivity)
            api.page = page
            // A null keyword is sent as an empty string.
            api.keywords = keyWords?:""
            api.typeIn = typeIn
            api.type = type
            api.sort = sort
            api.brand_id = brandId
            api.store_id = storeId
            api.cate_type = cateType
            api.isShowProgress = false
            HttpManager.getInstance().doHttpDeal(api)
        }
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription is tied to the fragment's DESTROY event, so events stop triggering
        // refreshes after that.
        RxBus.getInstance().toObserverable(bindUntilEvent(FragmentEvent.DESTROY)).subscribe { any ->
            if (any is UpdateFmFocusEvent) {
                onRefresh()
            }
        }
    }

}
