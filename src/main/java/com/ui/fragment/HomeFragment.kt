/*
 * Shows the store home screen as one vertical RecyclerView that fills in two phases: paged floor
 * data from HomeSortApi, then paged recommended goods from HomeHotJavaGoodsApi under a single
 * title row. The recommended phase starts once the last floor page arrives or the floor request
 * fails. showHomeData turns each response into typed binder objects, chosen by the floor's type
 * string, and appends them to the items list that the multi-type adapter renders. onRefresh resets
 * both page counters and sets REFRESH so the next base response clears the list. The scroll
 * listener drives onLoadMore, which picks the phase from UP_MORE, while IS_LOADING_MORE blocks
 * overlapping requests; side requests keep the cart badge, the floor total and a strategy popup
 * current.
 */
package com.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import com.App
import com.Ralbebex.FmHomeGuideDetailListener
import com.Ralbebex.ToFmClickListener
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.HomeHasShowEvent
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.dto.BannerDTO
import com.model.goods.FMStrategys
import com.model.home.HomeNewsEntity
import com.model.home.HomeSaleGoodsParentEntity
import com.model.threeSixTwo.HomeListParentEntity
import com.model.threeSixTwo.HomeParentEntity
import com.ixsavo.api.home.FloorByCountApi
import com.ixsavo.api.home.FmHomeGuideApi
import com.ixsavo.api.home.HomeHotJavaGoodsApi
import com.ixsavo.api.home.HomeSortApi
import com.ixsavo.api.store.ShopCartNumApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManagerWithoutLogin
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.ui.binder.AdsViewBinder
import com.ui.binder.AdsViewBinderViewBinder
import com.ui.binder.FmHeadLineBinder
import com.ui.binder.FmHeadLineBinderViewBinder
import com.ui.binder.FmHotGoodsBinder
import com.ui.binder.FmHotGoodsBinderViewBinder
import com.ui.binder.FmSaleBinderViewBinder
import com.ui.binder.FmTimeGoodsBinder
import com.ui.binder.FmTimeGoodsBinderViewBinder
import com.ui.binder.HomeFourProductBinder
import com.ui.binder.HomeFourProductBinderViewBinder
import com.ui.binder.HomeHotGoodsTitleBinder
import com.ui.binder.HomeHotGoodsTitleBinderViewBinder
import com.ui.binder.HomeIconBinder
import com.ui.binder.HomeIconBinderViewBinder
import com.ui.binder.HomeImageTextBinder
import com.ui.binder.HomeImageTextBinderViewBinder
import com.ui.binder.HomeLeftAndRightBinder
import com.ui.binder.HomeLeftAndRightBinderViewBinder
import com.ui.binder.HomeRoundImageSlideBinder
import com.ui.binder.HomeRoundImageSlideBinderViewBinder
import com.ui.binder.HomeTextImageBinder
import com.ui.binder.HomeTextImageBinderViewBinder
import com.ui.binder.HomeThreeProductBinder
import com.ui.binder.HomeThreeProductBinderViewBinder
import com.umeng.analytics.MobclickAgent
import com.util.DateUtil
import com.util.LogUtil
import com.util.NetUtil
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.widget.MultiTypeHomeAdapter
import com.widget.PopuWindows.FMPopupwindowNew
import com.widget.SwipeToLoadLayout
import com.widget.recyclerview.TryLinearLayoutManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.home_refresh_recycleview.*

import me.drakeet.multitype.Items

import rx.functions.Action1

class HomeFragment : StateRxHomeFragment(), OnRefreshListener, FmHomeGuideDetailListener, ToFmClickListener, SwipeToLoadLayout.OnMyScrollListener {

    /**
     * Set in initView; the scroll listener reads the first and last visible positions from it.
     */
    private var linearLayoutManager: TryLinearLayoutManager? = null
    /**
     * Renders items by each object's class using the binders registered in initView, and also
     * supplies divider paint, visibility and margins.
     */
    private var adapter: MultiTypeHomeAdapter? = null
    /**
     * Latest strategy popup built in guideDetailClick; each call replaces it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the headline binder of the most recent type 12 floor; every such floor creates a new
     * one.
     */
    private var fmHeadLineBinder: FmHeadLineBinder? = null
    /**
     * List shared with the adapter; each change to it is followed by a notify call so row
     * positions stay in step with the adapter.
     */
    private var items: Items? = null
    /**
     * One title row placed before the recommended goods; reusing this single instance lets
     * loadHotGoods skip it on later pages with contains().
     */
    private var homeHotGoodsTitleBinder: HomeHotGoodsTitleBinder? = null
    /**
     * Position of the hot title row in items, 0 until it is inserted; the scroll indicator
     * subtracts one for positions at or after it.
     */
    private var hotTitleIndex: Int = 0

    /**
     * Store id of the page shown most recently; it is stamped onto floor entries and passed to the
     * search and cart screens.
     */
    private var storeId: String? = null
    /**
     * Supplied by newInstance and may be null; it receives message 1 after 200 ms when a logged-in
     * user has a new address.
     */
    private var handler:Handler?=null
    /**
     * Floor total from FloorByCountApi, used as the denominator of the position indicator; 0 until
     * that request answers.
     */
    private var totalCount:Int = 0

    /**
     * Fragment-local flag, separate from App.isLogin(); while it is false, getHomeBaseData may
     * send the new-address message.
     */
    private var isLogin:Boolean = false



    fun isLogin(): Boolean {
        return isLogin
    }

    fun setLogin(isLogin: Boolean) {
        this.isLogin = isLogin
    }

    /**
     * One-based page counters for the floor phase and the recommend phase; onRefresh puts both
     * back to 1 and onLoadMore raises only the active phase's counter.
     */
    private var PAGE_INDEX_HOME = 1
    private var PAGE_INDEX_RECOMMEND = 1

    override fun getContentView(): Int {
        return R.layout.home_refresh_recycleview
    }

    companion object {

        /**
         * The handler is stored before the fragment is attached; every later use goes through a
         * safe call, so null is allowed.
         */
        fun newInstance(tag:String,handler:Handler?): HomeFragment {
            val homeFMFragment = HomeFragment()
            homeFMFragment.handler = handler
            homeFMFragment.setTAG(tag)
            return homeFMFragment

        }

    }



    /**
     * Wires pull-to-refresh with its built-in load-more turned off, because paging comes from the
     * scroll listener in initData, and hides the top container. It then registers one view binder
     * per item class, so each object placed in items picks its row layout by its type.
     */
    override fun initView(view: View) {
        super.initView(view)
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setLoadMoreEnabled(false)
        swipeToLoadLayout.setMyScrolListener(this)
        onShow(false)
        items = Items()

        adapter = MultiTypeHomeAdapter(instance as Context, items!!)
        adapter!!.register(AdsViewBinder::class.java, AdsViewBinderViewBinder(instance as Context, 1))
        adapter!!.register(HomeIconBinder::class.java, HomeIconBinderViewBinder(instance as Context, this, true))
        adapter!!.register(FmHeadLineBinder::class.java, FmHeadLineBinderViewBinder(instance as Context))
        adapter!!.register(FmTimeGoodsBinder::class.java, FmTimeGoodsBinderViewBinder(instance as Context, this, true))
        // Sale floors are added to items as the entity itself rather than as a wrapper binder, so
        // the entity class is registered directly.
        adapter!!.register(HomeSaleGoodsParentEntity::class.java, FmSaleBinderViewBinder(instance, this, true, 1))
        adapter!!.register(HomeLeftAndRightBinder::class.java, HomeLeftAndRightBinderViewBinder(instance as Context, this, true))
        adapter!!.register(HomeThreeProductBinder::class.java, HomeThreeProductBinderViewBinder(instance as Context, this, true))
        adapter!!.register(HomeFourProductBinder::class.java, HomeFourProductBinderViewBinder(instance as Context, this, true))
        adapter!!.register(HomeTextImageBinder::class.java, HomeTextImageBinderViewBinder(instance as Context))
        adapter!!.register(HomeImageTextBinder::class.java, HomeImageTextBinderViewBinder(instance as Context))
        // This binder is also handed the RecyclerView itself.
        adapter!!.register(HomeRoundImageSlideBinder::class.java, HomeRoundImageSlideBinderViewBinder(instance, this, true, swipe_target))


        adapter!!.register(HomeHotGoodsTitleBinder::class.java, HomeHotGoodsTitleBinderViewBinder())
        adapter!!.register(FmHotGoodsBinder::class.java, FmHotGoodsBinderViewBinder(instance as Context))

        homeHotGoodsTitleBinder = HomeHotGoodsTitleBinder()

        linearLayoutManager = TryLinearLayoutManager(this.instance, LinearLayoutManager.VERTICAL, false)
        swipe_target.layoutManager =linearLayoutManager
        // The adapter serves as paint, visibility and margin provider, so the adapter decides each
        // row's divider.
        swipe_target.addItemDecoration(HorizontalDividerItemDecoration.Builder(this.instance)
                .paintProvider(adapter)
                .visibilityProvider(adapter)
                .marginProvider(adapter)
                .build())
        swipe_target.adapter = adapter
    }


    /**
     * Online, it shows the loading view. Offline with an empty list, it shows the no-network view,
     * whose retry shows the loading view again. It then installs the scroll listener that pages
     * the list and drives the back-to-top button, and wires the search and cart shortcuts to the
     * current storeId.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if(NetUtil.isConnected(instance as Context)){
            // Posted to the layout's queue rather than run inline, so it runs after initData
            // returns.
            swipeToLoadLayout.post { showLoadingView(swipeToLoadLayout) }
        }else{
            if(items!!.size==0){
                showNoWIFI(false, View.OnClickListener { view ->  swipeToLoadLayout.post { showLoadingView(swipeToLoadLayout) }})
            }
        }

        swipe_target?.addOnScrollListener( object : RecyclerView.OnScrollListener(){
            // Last vertical delta seen, kept so the idle-state check preloads only after a
            // downward scroll.
            var dy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.dy = dy
                // canScrollVertically(1) is false at the bottom edge; the IS_LOADING_MORE check
                // stops repeated scroll callbacks from starting a second request.
                if (!recyclerView.canScrollVertically(1)) {
                    if(!IS_LOADING_MORE){
                        LogUtil.i("jy onscrolled 滚动到底了  "+DateUtil.DEFAULT_SDF.format(Date()))
                        IS_LOADING_MORE = true
                        onLoadMore()
                    }
                }
                // The top container is visible only while row 0 is fully visible.
                if (linearLayoutManager!!.findFirstCompletelyVisibleItemPosition() == 0) {
                    onShow(true)
                } else {
                    onShow(false)
                }
                // Despite its name this holds the last visible position; it is -1 when no row is
                // laid out.
                var firstItem = if (null != linearLayoutManager) {
                    linearLayoutManager!!.findLastVisibleItemPosition()
                } else {
                    0
                }
                LogUtil.i("jy onscrolled findLastCompletelyVisibleItemPosition --- $firstItem ---------")
                // From position 20 on, the back-to-top button shows a position count. Example:
                // last visible 25 with hotTitleIndex 10 gives 26 - 1 = 25 of totalCount. While
                // hotTitleIndex is still 0, every such position loses one.
                if(firstItem>=20){
                    flFab?.visibility = View.VISIBLE
                    var topIndex = firstItem + 1
                    // the hot goods title row is not counted
                    if(firstItem>=hotTitleIndex){
                        topIndex = topIndex -1
                    }
                    UIUtil.showIndex(true,tvTopIndex,tvFab,topIndex,totalCount)
                }else{
                    // -1 means nothing is laid out, so the button keeps its current visibility.
                    if(firstItem!=-1){ flFab?.visibility = View.GONE }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When scrolling stops, the indicator is switched to its idle form through
                // showIndex(false, ...), and the list is preloaded ahead of the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    LogUtil.i("jy onscrolled   newState")

                    LogUtil.i("jy onscrolled newState  "+DateUtil.DEFAULT_SDF.format(Date()))
                    var lastVisibleItem = if (null != linearLayoutManager) {
                        linearLayoutManager!!.findLastVisibleItemPosition()
                    } else {
                        0
                    }
                    val totalItemCount = if (linearLayoutManager != null) {linearLayoutManager!!.itemCount} else 0
                     if(lastVisibleItem>=20){
                        UIUtil.showIndex(false,tvTopIndex,tvFab,0,0)
                    }
                    // Preloads when within 10 rows of the end after a downward scroll. Example:
                    // with 50 rows and last visible 41, 41 >= 40, so the next page loads. dy is
                    // then reset, so another downward scroll is needed before the next idle
                    // preload.
                    if (lastVisibleItem >=totalItemCount -10 && !IS_LOADING_MORE&&this.dy>0) {
                        LogUtil.i("jy onscrolled   ---------- lastVisibleItem = $lastVisibleItem  ,,,totalItemCount = $totalItemCount ---------")
                        LogUtil.i("jy onscrolled   ----------   "+DateUtil.DEFAULT_SDF.format(Date()))
                        IS_LOADING_MORE = true
                        this.dy = 0
                        onLoadMore()
                    }
                }
            }
        })
        // Jumps straight to row 0 without animation.
        flFab?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                swipe_target?.scrollToPosition(0)
            }
        } )
        ll_search?.setOnClickListener {
            ManagerStartAc.toSearchAc(instance as Context?,storeId,"other",1,false)
        }
        img_shopping?.setOnClickListener {
            ManagerStartAc.toFYShoppingCartAc(instance as Context?,storeId)
        }
    }
    /**
     * Order matters: REFRESH must be true and IS_LOADING_MORE false before getHomeBaseData,
     * because its callbacks read REFRESH to clear the list and post HomeHasShowEvent. UP_MORE is
     * not reset here; the response for page 1 recomputes it.
     */
    override fun onRefresh() {
        getFloorByCount()
        getShopCartData()
        REFRESH = true
        PAGE_INDEX_HOME = 1
        PAGE_INDEX_RECOMMEND = 1
        IS_LOADING_MORE = false
        getHomeBaseData()
    }

    /**
     * Clearing REFRESH makes showHomeData append instead of clearing. UP_MORE chooses whether the
     * next floor page or the next recommend page is requested.
     */
    private fun onLoadMore() {
        REFRESH = false
        if(UP_MORE){
            PAGE_INDEX_HOME = PAGE_INDEX_HOME+1
            getHomeBaseData()
        }else{
            PAGE_INDEX_RECOMMEND = PAGE_INDEX_RECOMMEND + 1
            loadHotGoods(null,false)
        }
    }


    /**
     * Analytics page timing; the page name matches the one in onPause so start and end pair up.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("首页") //统计页面
    }

    override fun onPause() {
        super.onPause()
        // Keeps no loading view up while the fragment is paused.
        dismissLoadingView()
        MobclickAgent.onPageEnd("首页")
    }
    /**
     * True while floor pages remain; every floor response recomputes it, and empty or missing
     * floor data sets it to false.
     */
    private var UP_MORE = true
    /**
     * Requests floor page PAGE_INDEX_HOME without login. A middle page is shown at once and clears
     * IS_LOADING_MORE. The last page is held back and passed to loadHotGoods, so it is appended
     * together with the first recommend page. Missing pages, or any failure except code 1005,
     * switch to the recommend phase from page 1.
     */
    private fun getHomeBaseData() {
        var listener = object : HttpOnNextListener<HomeParentEntity>() {
            override fun onNext(homeEntity: HomeParentEntity?) {
                if(homeEntity!=null&&homeEntity.totalPage>0){
                    // Example: pageNo 2 of totalPage 3 keeps UP_MORE true; pageNo 3 of 3 makes it
                    // false, and the page goes to loadHotGoods.
                    UP_MORE = homeEntity.pageNo != homeEntity.totalPage
                    LogUtil.i("jy onscrolled UP_MORE  $UP_MORE")
                    if(UP_MORE){
                        showHomeData(homeEntity, true)
                        dismissLoadingView()
                        if(REFRESH){
                            RxBus.getInstance().post(HomeHasShowEvent())
                        }
                        IS_LOADING_MORE = false
                    }else{
                        loadHotGoods(homeEntity,false)
                    }
                }else{
                    UP_MORE = false
                    PAGE_INDEX_RECOMMEND = 1
                    // clear is true only for a refresh while online, so a fallback during
                    // load-more keeps the existing rows.
                    loadHotGoods(null,REFRESH&&NetUtil.isConnected(instance as Context))
                }
                // Fires once per new address, because the App flag is cleared right after the
                // delayed message is sent; it also needs this fragment's isLogin to be false.
                if(App.isLogin()&&App.isAddressNew()&&!isLogin){
                    handler?.sendEmptyMessageDelayed(1,200L)
                    App.setAddressNew(false)
                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                LogUtil.e("jy ---- getData  --"+exception.message)
                // Code 1005 only hides the loading view and does not fall back to recommended
                // goods.
                if("1005" == exception.code){
                    dismissLoadingView()
                }else{
                    PAGE_INDEX_RECOMMEND = 1
                    loadHotGoods(null,REFRESH&&NetUtil.isConnected(instance as Context))
                }
            }

             override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                 PAGE_INDEX_RECOMMEND = 1
                 loadHotGoods(null,REFRESH&&NetUtil.isConnected(instance as Context))
            }
        }
        val api = HomeSortApi(listener, instance)
        api.setPageNo(PAGE_INDEX_HOME.toString())
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(api)
    }

    /**
     * Converts each floor of a page into a binder object chosen by its type string, and appends
     * them as one block. isBase picks indexFloorDetailList for floor pages and
     * recommendGoodsFloorDetailList for recommend pages. A null entity or an empty resultList
     * changes nothing beyond hiding the result view.
     */
    fun showHomeData(homeEntity: HomeParentEntity?, isBase:Boolean) {
        dismissResultView(true)
        val homeList = homeEntity?.resultList ?: emptyList<HomeListParentEntity>()
        if (homeList.isNotEmpty() && !homeList.isEmpty()) {
            // Only a base page clears old rows on refresh, so recommend pages never remove floors.
            if (REFRESH && this.items!!.size > 0&&isBase) {
                items!!.clear()
                adapter?.let { it.notifyDataSetChanged() }
            }
            val listData = homeEntity?.resultList
            // storeId follows whichever page was shown last, recommend pages included.
            storeId = homeEntity?.storeId
            val sortList = ArrayList<Any>()
            listData?.forEach {
                val type = it.type
                val indexFloorDetailList = if(isBase)it.indexFloorDetailList else it.recommendGoodsFloorDetailList
                // A type string matching no branch adds nothing.
                if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2") || TextUtils.equals(type, "3")) {
                    val adsEntity = AdsViewBinder(it.sort)
                    val bannerDTOList = ArrayList<BannerDTO>()
                    indexFloorDetailList?.forEach {
                        it.setStore_id(storeId)
                        bannerDTOList.add(it.bannerDTO)
                    }
                    adsEntity.bannerDTOList = bannerDTOList
                    adsEntity.storeId = storeId
                    adsEntity.type = type
                    adsEntity.setIsShow(it.isShow)
                    adsEntity.title = it.title
                    adsEntity.frequency = StringUtils.toInt(it.frequency)
                    // Banner floors with no entries are dropped. The branches below also skip
                    // empty detail lists, but icon and headline floors are always added.
                    if(bannerDTOList.size>0){
                        sortList.add(adsEntity)
                    }
                } else if (TextUtils.equals(type, "13") || TextUtils.equals(type, "14") || TextUtils.equals(type, "15")) {
                    val iconBinder = HomeIconBinder(indexFloorDetailList,
                            type, it.title, it.isShow, it.frequency, it.sort, it.titleImg,storeId)
                    sortList.add(iconBinder)
                } else if (TextUtils.equals(type, "12")) {
                    val newsDataList = ArrayList<HomeNewsEntity>()
                    // The field is overwritten for each headline floor. News and title are set
                    // only when the floor has entries; the image is set every time.
                    fmHeadLineBinder = FmHeadLineBinder(it.sort)
                    indexFloorDetailList?.forEach {
                        val homeNewsEntity = it.homeNewsEntity
                        newsDataList.add(homeNewsEntity)
                    }
                    if (newsDataList.size > 0) {
                        fmHeadLineBinder!!.setIsShow(it.isShow)
                        fmHeadLineBinder!!.title = it.title
                        fmHeadLineBinder!!.setNews(it.img, newsDataList)
                    }
                    fmHeadLineBinder!!.img = it.img
                    fmHeadLineBinder?.let { it1 ->
                        sortList.add(it1)
                    }
                } else if (TextUtils.equals(type, "4")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        // Only the first detail entry of a sale floor is used.
                        indexFloorDetailList?.get(0)?.setStore_id(storeId)
                        val homeSaleEntity = HomeSaleGoodsParentEntity(it.sort,
                                it.type,
                                it.title,
                                it.isShow,
                                it.frequency,
                                indexFloorDetailList?.get(0))
                        sortList.add(homeSaleEntity)
                    }
                } else if (TextUtils.equals(type, "5")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val fmTimeGoodsBinder = FmTimeGoodsBinder(it.sort,
                                storeId,
                                it.type,
                                it.title,
                                it.isShow,
                                it.frequency,
                                indexFloorDetailList)
                        sortList.add(fmTimeGoodsBinder)
                    }
                } else if (TextUtils.equals(type, "6")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val lrBinder = HomeLeftAndRightBinder(it.sort)
                        lrBinder.setStore_id(storeId)
                        lrBinder.titleStatus = it.isShow
                        lrBinder.title = it.title
                        lrBinder.homeDataListEntity = indexFloorDetailList
                        sortList.add(lrBinder)
                    }
                } else if (TextUtils.equals(type, "10")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val imageTextBinder = HomeTextImageBinder(indexFloorDetailList,
                                type, it.title, it.isShow, it.frequency, it.sort, it.titleImg,storeId)
                        sortList.add(imageTextBinder)
                    }
                } else if (TextUtils.equals(type, "11")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val roundImageBinder = HomeImageTextBinder(indexFloorDetailList,
                                type, it.title, it.isShow, it.frequency, it.sort, it.titleImg,storeId)
                        sortList.add(roundImageBinder)
                    }
                } else if (TextUtils.equals(type, "8")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val lrBinder = HomeThreeProductBinder(indexFloorDetailList,
                                type, it.title, it.isShow, it.frequency, it.sort, it.titleImg,storeId)
                        sortList.add(lrBinder)
                    }
                } else if (TextUtils.equals(type, "9")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val fourBinder = HomeFourProductBinder(indexFloorDetailList,
                                type, it.title, it.isShow, it.frequency, it.sort, it.titleImg,storeId)

                        sortList.add(fourBinder)
                    }
                } else if (TextUtils.equals(type, "7")) {
                    if (indexFloorDetailList?.size?:0 > 0) {
                        val roundImageBinder = HomeRoundImageSlideBinder(indexFloorDetailList,
                                type, it.title, it.isShow, it.frequency, it.sort, it.titleImg,storeId)

                        sortList.add(roundImageBinder)
                    }
                }
            }
            items!!.addAll(sortList)
            // Nothing needs notifying when every floor was skipped.
            if (sortList.isEmpty()) {
                return
            }
            // The block was appended at the end and is reported as inserted from its first row.
            // On load-more the row above the block is rebound too. For example, with 10 old rows
            // and 5 new ones, (10, 5) is inserted and a load-more also rebinds row 9.
            val start = items!!.indexOf(sortList[0])
            adapter?.notifyItemRangeInserted(start, sortList.size)
            if(!REFRESH && start > 0){
                adapter?.notifyItemChanged(start-1)
            }
        }
    }


    /**
     * Requests recommend page PAGE_INDEX_RECOMMEND, and on every outcome first shows homeEntity,
     * the held-back last floor page, so it lands above the recommendations. clear is true only
     * when homeEntity is null, so clearing never drops that pending page. A non-null response adds
     * the title row once, appends the goods and sets IS_LOADING_MORE from whether the last page
     * was reached.
     */
    private fun loadHotGoods(homeEntity: HomeParentEntity?, clear: Boolean) {
        dismissResultView(true)
        val listener = object : HttpOnNextListener<HomeParentEntity>() {
            override fun onNext(homeHotGoodsEntity: HomeParentEntity?) {
                showHomeData(homeEntity, true)
                if(homeHotGoodsEntity!=null){
                    if(clear){
                        items!!.clear()
                        adapter!!.notifyDataSetChanged()
                    }
                    // The contains check on the single shared instance stops later pages from
                    // adding a second title.
                    if (!this@HomeFragment.items!!.contains(homeHotGoodsTitleBinder)) {
                        this@HomeFragment.items!!.add(homeHotGoodsTitleBinder)
                        homeHotGoodsTitleBinder?.title = "推荐商品"
                        // Recorded for the scroll indicator; with 12 rows before it, the title
                        // sits at position 12.
                        this@HomeFragment.hotTitleIndex = this@HomeFragment.items!!.indexOf(homeHotGoodsTitleBinder)
                        adapter?.notifyItemInserted(this@HomeFragment.hotTitleIndex)
                    }
                    showHomeData(homeHotGoodsEntity, false)
                    dismissLoadingView()
                    if(REFRESH){
                        RxBus.getInstance().post(HomeHasShowEvent())
                    }
                    // Example: pageNo 4 of totalPage 4 sets it true, so scrolling requests no
                    // further page until a refresh; 2 of 4 sets it false.
                    IS_LOADING_MORE = homeHotGoodsEntity.pageNo == homeHotGoodsEntity.totalPage
                }else{
                    dismissLoadingView()
                    if(REFRESH){
                        RxBus.getInstance().post(HomeHasShowEvent())
                    }
                    // A null response also blocks further load-more.
                    IS_LOADING_MORE = true
                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                showHomeData(homeEntity, true)
                dismissLoadingView()
                // Code 1002 shows the no-network view only when the list is still empty.
                if("1002" == exception.code){
                    if(items!!.size==0){
                        showNoWIFI(false, View.OnClickListener { view ->  swipeToLoadLayout.post { showLoadingView(swipeToLoadLayout) }})
                    }
                }else{
                    // Exactly one row on the first recommend page counts as no data, and the retry
                    // runs a full refresh.
                    if (PAGE_INDEX_RECOMMEND == 1&&items!!.size == 1) {
                        showNoDataView(false, View.OnClickListener { view ->   onRefresh() })
                    }
                }
            }

            // A plain failure shows any pending last floor page and hides the loading view, and the
            // paging flags stay as they are.
            override fun onError(e: Throwable) {
                super.onError(e)
                showHomeData(homeEntity, true)
                dismissLoadingView()
            }
        }
        val api = HomeHotJavaGoodsApi(listener, instance)
        api.setPageNo(PAGE_INDEX_RECOMMEND.toString())

        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(api)

    }

    /**
     * Updates the cart badge. It does nothing before the badge view exists and hides the badge
     * when logged out. Otherwise it asks with the stored check code and user name, through
     * HttpManager rather than the without-login client.
     */
    private fun getShopCartData() {
        if (tv_shopping_cart_num != null) {
            if (!App.isLogin()) {
                tv_shopping_cart_num.visibility = View.GONE
                return
            }
            val listener = object : HttpOnNextListener<Int>() {
                override fun onNext(num: Int?) {
                    // A count of null or 0 hides the badge; a positive count also shows the top
                    // container.
                    if (null != num  && num > 0) {
                        tv_shopping_cart_num.text = "" + num
                        tv_shopping_cart_num.visibility = View.VISIBLE
                        onShow(true)
                    } else {
                        tv_shopping_cart_num.visibility = View.GONE
                    }
                }
            }
            val cartApi = ShopCartNumApi(listener, instance)
            cartApi.checkCode = App.getCheckCode()
            cartApi.username = App.getUserName()
            HttpManager.getInstance().doHttpDeal(cartApi)
        }
    }

    /**
     * Fetches the total used by the position indicator on every refresh.
     */
    private fun getFloorByCount(){
        val listener = object : HttpOnNextListener<Long>() {
            override fun onNext(t: Long?) {
                // The Long is narrowed to Int, and a null answer stores 0.
                totalCount = t?.toInt() ?: 0
            }
        }
        val api = FloorByCountApi(listener, instance)
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(api)
    }

    /**
     * Loads guide strategies for type using the user's credentials and shows them in a centered
     * popup, setting the host window's alpha to 0.2. A null result shows nothing.
     */
    override fun guideDetailClick(type: String) {
            val listener = object : HttpOnNextListener<FMStrategys>() {
                override fun onNext(fmStrategys: FMStrategys?) {
                    if (null != fmStrategys) {
                        popupWindow = FMPopupwindowNew.showStrategyPopupWindow(instance as Context, fmStrategys, type)
                        // The popup is shown only if the returned one is not already visible.
                        if (!popupWindow!!.isShowing) {
                            popupWindow!!.showAtLocation(relative_layout_common, Gravity.CENTER, 0, 0)
                        }
                        val lp = instance!!.window.attributes
                        lp.alpha = 0.2f
                        instance!!.window.attributes = lp
                    }
                }

            }
            val api1 = FmHomeGuideApi(listener, instance)
            api1.username = App.getUserName()
            api1.checkCode = App.getCheckCode()
            HttpManager.getInstance().doHttpDeal(api1)

    }

    /**
     * Listens on the app event bus until the fragment is destroyed; only UpdateCartNumEvent is
     * handled, by reading the cart count again.
     */
    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance().toObserverable(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : Action1<Any> {
                    override fun call(any: Any?) {
                        if (any is UpdateCartNumEvent) {
                            getShopCartData()
                        }
                    }
                })
    }

    /**
     * Called by binders that were given this fragment as their listener; it opens the screen for
     * the clicked store id.
     */
    override fun onClickToFm(storeId: String) {
        ManagerStartAc.toFmActivity(this.instance as Context?,storeId,true)
    }

    /**
     * Shows or hides the top container, and does nothing while the container view is absent.
     */
    override fun onShow(show:Boolean) {
        if (pr_home_acbar2_container != null) {
            pr_home_acbar2_container.visibility = if(show)View.VISIBLE else View.GONE
        }
    }

}
