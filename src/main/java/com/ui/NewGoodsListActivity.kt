/*
 * Shows a two-column grid of goods whose source and title depend on the "fm_more_details" type
 * read from the intent. Type 3 loads new goods page by page and can be narrowed to a store, while
 * types 0 to 2 fetch one list through the free-buy API. Paging is started by a scroll listener
 * rather than the swipe layout's own load-more. The datas list is shared with the adapter, filled
 * in place by the response callbacks, and shown with notifyDataSetChanged. Swipe refresh, a login
 * event and a store picked in another screen reload the data.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.LoginEvent
import com.fl.activity.R
import com.model.goods.NewGoodsEntity
import com.model.goods.NewGoodsListEntity
import com.ixsavo.api.home.FreeBuyGoodsApi
import com.ixsavo.api.home.NewGoodsApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.NewGoodsAdapter
import com.util.DateUtil
import com.util.LogUtil
import com.util.NetUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.Lg
import com.widget.recyclerview.DividerGridItemDecoration

import java.util.Date

import kotlinx.android.synthetic.main.activity_new_goods_list.*

class NewGoodsListActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener {
     // Built in initView with datas, titleType, isFragment and storeId; its storeId is updated
     // when the store changes.
     private var commonAdapter: NewGoodsAdapter? = null

     private var titleType: Int = 0  //0  0元购   1 热门推荐   2 vip专享  3 新品发布
     private var gridLayoutManager: GridLayoutManager? = null
     // Page most recently requested: 1 after a refresh, raised before each load-more and lowered
     // again if a new-goods request fails.
     private var page: Int = 1
     // The same list object is given to the adapter, so it is only cleared and refilled, never
     // replaced.
     private val datas: MutableList<NewGoodsListEntity> = ArrayList()
     private var storeId: String? = null
     private var isNeedBackMyOwnStore: Boolean = false  //切换过店铺

     // When true, storeId is not read from the intent, so new-goods requests go out without a
     // store id.
     private var isFragment = false

     // Started by onBackPressed when present and no store switch has happened.
     private var jumpIntent: Intent? = null

     override fun checkIntent(intent: Intent): Boolean {
         // jumpIntent and isFragment come from the activity's own intent, while titleType comes
         // from the intent passed in.
         jumpIntent = getIntent().getParcelableExtra("jump_intent")
         titleType = intent.getIntExtra("fm_more_details", 0)
         isFragment = getIntent().getBooleanExtra("is_home_fragment", false)
         if (!isFragment) {
             storeId = getIntent().getStringExtra("store_id")
         }
         return true
     }

     override fun onNewIntent(intent: Intent) {
         super.onNewIntent(intent)
         Lg.i("jy -  onNext -- onNewIntent")
         // Repeats the loading setup and adds the scroll listener again.
         initData(null)
     }
     override fun initView() {
         setContentView(R.layout.activity_new_goods_list)
         setTitle(getTitleName(titleType))

         swipeToLoadLayout!!.setOnRefreshListener(this)
         // Built-in load-more stays off; setScrollListener calls onLoadMore instead.
         swipeToLoadLayout!!.setLoadMoreEnabled(false)

         gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
         swipe_target!!.setLayoutManager(gridLayoutManager)
         swipe_target!!.addItemDecoration(DividerGridItemDecoration(10, ContextCompat.getColor(this@NewGoodsListActivity, R.color.line6)))
         commonAdapter = NewGoodsAdapter(this, datas, titleType, isFragment,storeId)
         swipe_target!!.setAdapter(commonAdapter)
         super.initView()
     }

     override fun initData(savedInstanceState: Bundle?) {
         super.initData(savedInstanceState)
         if (swipeToLoadLayout != null) {
             // Connected: the loading view is posted to the layout's queue. Offline: a no-network
             // view is shown, and tapping it posts the same loading view.
             if (NetUtil.isConnected(getInstance)) {
                 if (swipeToLoadLayout != null)
                     swipeToLoadLayout!!.post { showLoadingView(swipeToLoadLayout!!) }
             } else {
                 showNoWifiView(View.OnClickListener {
                     if (swipeToLoadLayout != null)
                         swipeToLoadLayout!!.post { showLoadingView(swipeToLoadLayout!!) }
                 })
             }
         }

         setScrollListener()
     }

     // 设置滚动监听
     private fun setScrollListener() {
         swipe_target!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
             // Holds the last scroll delta so the idle check can tell that the user was scrolling
             // down.
             var dy = 0

             override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                 super.onScrolled(recyclerView, dx, dy)
                 this.dy = dy
                 // First trigger: the list cannot scroll further down and IS_LOADING_MORE is
                 // clear; setting the flag before onLoadMore stops repeated scroll events from
                 // asking for the same page twice.
                 if (recyclerView.canScrollVertically(1).not() && !IS_LOADING_MORE) {
                     LogUtil.i("jy onscrolled 滚动到底了  " + DateUtil.DEFAULT_SDF.format(Date()))
                     IS_LOADING_MORE = true
                     onLoadMore()
                 }
             }

             override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                 super.onScrollStateChanged(recyclerView, newState)
                 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                     LogUtil.i("jy onscrolled   newState")
                     LogUtil.i("jy onscrolled newState  " + DateUtil.DEFAULT_SDF.format(Date()))
                     val lastVisibleItem = this@NewGoodsListActivity.gridLayoutManager?.findLastVisibleItemPosition() ?: 0
                     val totalItemCount = this@NewGoodsListActivity.gridLayoutManager?.itemCount ?: 0

                     // Second trigger, on settling: the last visible item lies within 10 of the
                     // end, for example 10 >= 20 - 10 with 20 items, and the last movement was
                     // downward.
                     if (lastVisibleItem >= totalItemCount - 10) {
                         if (!IS_LOADING_MORE && dy > 0) {
                             LogUtil.i("jy onscrolled   ---------- lastVisibleItem = " + lastVisibleItem + " ,,,totalItemCount = " + totalItemCount + " ---------")
                             LogUtil.i("jy onscrolled   ----------   " + DateUtil.DEFAULT_SDF.format(Date()))
                             IS_LOADING_MORE = true
                             // Clears the stored delta so a later idle state without a new
                             // downward scroll does not load again.
                             dy = 0
                             onLoadMore()
                         }
                     }
                 }
             }
         })
     }

     private fun getTitleName(type: Int): String {
         // Any type other than 0 to 2 gets the same title as 3.
         when (type) {
             0 -> return "'0'元购"
             1 -> return "热门推荐"
             2 -> return "vip专享"
             3 -> return "新品发布"
             else -> return "新品发布"
         }
     }

     override fun onLoadMore() {
         // The page is raised before the request, so getNewGoods sends the next page number.
         page++
         toRequest()
     }

     override fun onRefresh() {
         page = 1
         toRequest()
     }


     private fun toRequest() {

         // Only type 3 pages. The other types send no page number, and a non-empty reply replaces
         // the whole list.
         if (titleType == 3) {
             getNewGoods()
         } else {
             val hp = object : HttpOnNextListener<List<NewGoodsListEntity>>() {
                 override fun onNext(newGoodsListEntities: List<NewGoodsListEntity>) {
                     if (UIUtil.isListNotEmpty(newGoodsListEntities)) {
                         dismissResultView()
                         datas.clear()
                         datas.addAll(newGoodsListEntities)
                     }

                     if (commonAdapter != null) {
                         commonAdapter!!.notifyDataSetChanged()
                     }

                 }
             }

             val freeBuyGoodsApi = FreeBuyGoodsApi(hp, this)
             // Picks the free-buy list by type; for a type outside 0 to 2, setType is not called
             // here.
             when (titleType) {
                 0 -> freeBuyGoodsApi.setType("zero_goods")
                 1 -> freeBuyGoodsApi.setType("freeRobList")
                 2 -> freeBuyGoodsApi.setType("vip_goods")
             }
             HttpManager.getInstance().doHttpDeal(freeBuyGoodsApi)

         }
     }

     private fun getNewGoods() {

         val hp = object : HttpOnNextListener<NewGoodsEntity>() {
             override fun onNext(newGoodsEntity: NewGoodsEntity?) {
                 if (newGoodsEntity != null && UIUtil.isListNotEmpty(newGoodsEntity.list)) {
                     dismissResultView()
                     // Page 1 replaces the list and later pages append. An empty or null reply
                     // leaves the list as it was.
                     if (page == 1) {
                         datas.clear()
                     }
                     datas.addAll(newGoodsEntity.list!!)
                 }

                 if (commonAdapter != null) {
                     commonAdapter!!.notifyDataSetChanged()
                 }

                 dismissLoadingView()

                 // Leaving the flag true on the last page stops both scroll triggers. For example,
                 // with total_page 3 and page 3, further scrolling loads nothing until a refresh
                 // resets page.
                 IS_LOADING_MORE = if (newGoodsEntity == null || newGoodsEntity.foot == null) {
                     false
                 } else {
                     newGoodsEntity.foot!!.total_page == page
                 }

             }

             override fun onCustomError(exception: ApiException) {
                 super.onCustomError(exception)
                 dismissLoadingView()
                 // Undoes the increment from onLoadMore so the next attempt asks for the same page
                 // again. Clearing the flag lets scrolling retry.
                 if (page > 1) {
                     page--
                 }
                 IS_LOADING_MORE = false
             }

             override fun onError(e: Throwable) {
                 super.onError(e)
                 dismissLoadingView()
                 if (page > 1) {
                     page--
                 }
                 IS_LOADING_MORE = false
             }
         }

         val newGoodsApi = NewGoodsApi(hp, this)
         // The store id is added only when it is non-empty; the page goes out as a string.
         if (!TextUtils.isEmpty(storeId)) {
             newGoodsApi.setStoreId(storeId)
         }
         newGoodsApi.setPage("" + page)

         HttpManager.getInstance().doHttpDeal(newGoodsApi)
     }

     override fun onBackPressed() {
         super.onBackPressed()
         // After a store switch the back action opens the main screen with 0. Otherwise it starts
         // jumpIntent, or finishes when there is none.
         if (isNeedBackMyOwnStore) {  //从店铺切换过来，跳转到自己店铺
             ManagerStartAc.toMainAcv(this, 0)
             finish()
         } else {
             if (jumpIntent != null) {
                 startActivity(jumpIntent)
             } else {
                 finish()
             }
         }
     }

     override fun initEvent() {
         super.initEvent()
         // The subscription lasts until the DESTROY event. Only LoginEvent reacts, by running
         // initData again.
         RxBus.getInstance().toObserverable<Any>(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
             if (it is LoginEvent) {
                 //初始化页面
                 initData(null)
             }
         }
     }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
         // Only result code 10000 with data counts. A store id equal to the current one changes
         // nothing.
         if (resultCode == 10000 && data != null) {
             val storeid_new = data.getStringExtra("storeid_new")
             if (!TextUtils.equals(storeId, storeid_new)) {
                 storeId = storeid_new
                 // The adapter gets the new store, page 1 is loaded again, and the back action is
                 // redirected.
                 commonAdapter!!.storeId = storeId
                 onRefresh()
                 isNeedBackMyOwnStore = true
             }
         }
     }
 }
