/*
 * Builds a home screen from a paged list of server-defined floors, each turned into a typed row
 * object that a multi-type adapter draws in a vertical RecyclerView, followed by a paged list of
 * recommended goods under a single title row. Pull-to-refresh resets both page counters and starts
 * again from the floor endpoint. Scroll callbacks trigger load more, which asks for the next floor
 * page while UP_MORE holds and for the next recommendation page once it clears. getHomeBaseData,
 * loadHotGoods and showHomeData share items, the page counters, UP_MORE, REFRESH and
 * IS_LOADING_MORE, so the order of their callbacks decides which rows are cleared or appended.
 * Side requests fill the cart badge, the user's store header and the floor total used by the
 * position indicator.
 */
package com.ui

import android.content.Context
import android.content.Intent
import android.support.percent.PercentRelativeLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.Ralbebex.FmHomeGuideDetailListener
import com.Ralbebex.ToFmClickListener
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.dto.BannerDTO
import com.model.goods.FMStrategys
import com.model.home.HomeNewsEntity
import com.model.home.HomeSaleGoodsParentEntity
import com.model.threeSixTwo.HomeListParentEntity
import com.model.threeSixTwo.HomeParentEntity
import com.model.user.UserModel
import com.model.user.UserStoreEntity
import com.ixsavo.api.home.FloorByCountApi
import com.ixsavo.api.home.FmHomeGuideApi
import com.ixsavo.api.home.HomeHotJavaGoodsApi
import com.ixsavo.api.home.HomeSortApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.api.store.ShopCartNumApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManagerWithoutLogin
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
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
import com.util.DateUtil
import com.util.GlideUtil
import com.util.LogUtil
import com.util.NetUtil
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.widget.MultiTypeHomeAdapter
import com.widget.PopuWindows.FMPopupwindowNew
import com.widget.PopuWindows.ShareWin
import com.widget.SwipeToLoadLayout
import com.widget.recyclerview.TryLinearLayoutManager
import com.youth.banner.Banner
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.Date

import me.drakeet.multitype.Items

import rx.functions.Action1

/**
 * 首页
 */
class HomeActivity : StateRefreshNewScreen(), OnRefreshListener, OnLoadMoreListener
        , FmHomeGuideDetailListener, ToFmClickListener, SwipeToLoadLayout.OnMyScrollListener {

    // Backing list of the adapter, holding mixed row objects: floor binders, sale entities, the
    // recommendation title row and recommended rows. Every change made to it here is followed by a
    // matching adapter notify call.
    var items: Items? = null
    var adapter: MultiTypeHomeAdapter? = null
    // Used by the scroll listener to find the first and last visible positions.
    private var linearLayoutManager: TryLinearLayoutManager? = null
    // Holds the strategy popup most recently built by guideDetailClick.
    private var popupWindow: PopupWindow? = null
    // Read from the intent; decides whether onBackPressed opens the cloud shop screen instead of
    // only finishing.
    private var need_back: Boolean = false
    // Starts as the intent's store_id and is then replaced by the storeId of each floor response
    // in showHomeData. Search, cart, both list requests and every row built afterwards use the
    // current value.
    private var storeId: String? = null
    // Newest banner row built by showHomeData. onResume and onPause only check that it is still in
    // items, and the cart count is written into it.
    private var adsViewBinder: AdsViewBinder? = null
    private var fmHeadLineBinder: FmHeadLineBinder? = null
    // Single title row instance reused across refreshes; the contains check in loadHotGoods keeps
    // it from being added twice.
    var homeHotGoodsTitleBinder: HomeHotGoodsTitleBinder? = null
    // Position of the title row in items, compared with the last visible position when the index
    // indicator is computed.
    var hotTitleIndex = 0
    // Total from FloorByCountApi, shown by the index indicator; it stays 0 until that response
    // arrives.
    private var totalCount = 0

    // 1-based page of the recommendation list. It is reset to 1 on refresh and whenever the floor
    // request ends empty or fails.
    var PAGE_INDEX_RECOMMEND: Int = 1
    // True while more floor pages remain, and onLoadMore uses it to choose which endpoint to page.
    // For example, pageNo 2 of totalPage 3 keeps it true, and pageNo 3 of 3 sets it false.
    private var UP_MORE: Boolean = true
    // 1-based page of the floor list, reset to 1 on refresh.
    private var PAGE_INDEX_HOME: Int = 1

    // store_id is read from the passed intent and need_back from the activity's own intent.
    // Returning true accepts every intent.
    override fun checkIntent(intent: Intent): Boolean {
        storeId = intent.getStringExtra("store_id")
        need_back = this.intent.getBooleanExtra("need_back", false)
        return true
    }

    override fun initView() {
        setContentView(R.layout.activity_home)
        setHasNoTitle()
        // The swipe layout handles pull-to-refresh only. Its own load more is disabled because
        // load more is driven by the RecyclerView scroll listener in setOnscollListener.
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setLoadMoreEnabled(false)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setMyScrolListener(this)

        // The adapter picks a view binder by the class of each item, so every class that
        // showHomeData or loadHotGoods puts into items is registered here.
        items = Items()
        adapter = MultiTypeHomeAdapter(getInstance, items!!)
        adapter!!.register(AdsViewBinder::class.java, AdsViewBinderViewBinder(getInstance, 2))
        adapter!!.register(HomeIconBinder::class.java, HomeIconBinderViewBinder(getInstance, this, false))
        adapter!!.register(FmHeadLineBinder::class.java, FmHeadLineBinderViewBinder(getInstance))
        adapter!!.register(FmTimeGoodsBinder::class.java, FmTimeGoodsBinderViewBinder(getInstance, this, false))
        adapter!!.register(HomeSaleGoodsParentEntity::class.java, FmSaleBinderViewBinder(getInstance, this, false, 3))
        adapter!!.register(HomeLeftAndRightBinder::class.java, HomeLeftAndRightBinderViewBinder(getInstance, this, false))
        adapter!!.register(HomeThreeProductBinder::class.java, HomeThreeProductBinderViewBinder(getInstance, this, false))
        adapter!!.register(HomeFourProductBinder::class.java, HomeFourProductBinderViewBinder(getInstance, this, false))
        adapter!!.register(HomeTextImageBinder::class.java, HomeTextImageBinderViewBinder(getInstance))
        adapter!!.register(HomeImageTextBinder::class.java, HomeImageTextBinderViewBinder(getInstance))
        // This view binder also receives the RecyclerView itself.
        adapter!!.register(HomeRoundImageSlideBinder::class.java
                , HomeRoundImageSlideBinderViewBinder(getInstance, this, false, findViewById<RecyclerView>(R.id.swipe_target)))
        adapter!!.register(HomeHotGoodsTitleBinder::class.java, HomeHotGoodsTitleBinderViewBinder())
        adapter!!.register(FmHotGoodsBinder::class.java, FmHotGoodsBinderViewBinder(getInstance))

        // Created once here and kept for the life of the screen, so later refreshes re-add the
        // same object.
        homeHotGoodsTitleBinder = HomeHotGoodsTitleBinder()

        linearLayoutManager = TryLinearLayoutManager(getInstance, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = linearLayoutManager
        // Paint, visibility and margin of each divider are all supplied by the adapter, so
        // dividers are decided per row.
        findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(getInstance)
                        .paintProvider(adapter)
                        .visibilityProvider(adapter)
                        .marginProvider(adapter)
                        .build())
        findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter

        // The base initView runs only after the adapter and layout manager are attached.
        super.initView()
    }

    override fun initData() {
        super.initData()
        // When connected, the loading view is posted so it runs after the swipe layout has been
        // laid out. When offline with no rows yet, a no-network view is shown whose click posts
        // onRefresh.
        if (NetUtil.isConnected(getInstance)) {
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post({
                showLoadingView(findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
            })
        } else {
            // 网络异常-首次进入
            if (items!!.size == 0) {
                showNoWifiView(View.OnClickListener {
                    findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post({
                        onRefresh()
                    })
                })
            }
        }
        // The safe calls skip any of these views that the layout does not contain.
        findViewById<LinearLayout>(R.id.ll_search)?.setOnClickListener {
            ManagerStartAc.toSearchAc(this@HomeActivity, storeId, "other", 1, false)
        }

        findViewById<ImageView>(R.id.img_shopping)?.setOnClickListener {
            ManagerStartAc.toFYShoppingCartAc(this@HomeActivity, storeId)
        }
        findViewById<ImageView>(R.id.img_left)?.setOnClickListener {
            // The soft keyboard is hidden before leaving. onBack() decides whether the back button
            // click handler runs at all.
            val inputManager = findViewById<ImageView>(R.id.img_left).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputManager.isActive) {
                inputManager.hideSoftInputFromWindow(findViewById<ImageView>(R.id.img_left).applicationWindowToken, 0)
            }
            if (onBack()) onBackButtonClick(findViewById<ImageView>(R.id.img_left))
        }
        findViewById<ImageView>(R.id.img_shop_share)?.setOnClickListener {
            val shareWin = ShareWin()
            shareWin.showShare(getInstance, findViewById<View>(R.id.media_layout))
        }
        // The floating button jumps the list back to the first row.
        findViewById<FrameLayout>(R.id.flFab)?.setOnClickListener {
            findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(0);
        }
        // The floor total is fetched once per initData, and the indicator shows 0 as its total
        // until it arrives.
        getFloorByCount()

        setOnscollListener()
    }

    // Load more has two triggers: reaching the bottom in onScrolled, and settling within the last
    // 10 rows after a downward move. Both check IS_LOADING_MORE and set it before calling
    // onLoadMore, so repeated callbacks do not start a second request until a response clears the
    // flag.
    private fun setOnscollListener() {
        findViewById<RecyclerView>(R.id.swipe_target)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Last vertical delta seen in onScrolled, read on idle to require that the last
            // movement was downward; it is cleared once it has triggered a load.
            var dy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.dy = dy
                // canScrollVertically(1) is false once the list cannot move further down,
                // including when its content is shorter than the view.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!IS_LOADING_MORE) {
                        LogUtil.i("jy onscrolled 滚动到底了  ${DateUtil.DEFAULT_SDF.format(Date())}")
                        IS_LOADING_MORE = true
                        onLoadMore()
                    }
                }
                // The second action bar is shown only while the first row is completely visible.
                if (linearLayoutManager!!.findFirstCompletelyVisibleItemPosition() == 0) {
                    onShow(true)
                } else {
                    onShow(false)
                }
                // Despite its name, this holds the last visible position. It is -1 when no row is
                // visible and 0 if the layout manager is null.
                val firstAllItem = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
                LogUtil.i("jy onscrolled findLastCompletelyVisibleItemPosition --- $firstAllItem ---------")
                // From position 20 on, the floating button is shown with a position number.
                // Positions at or past the title row are counted one lower, so they skip it. For
                // example, with the last visible position at 25 and hotTitleIndex at 10 this
                // passes 25; with hotTitleIndex at 30 it passes 26. Below 20 the button is hidden,
                // except at -1, where it is left as it was.
                if (firstAllItem >= 20) {
                    findViewById<FrameLayout>(R.id.flFab).visibility = View.VISIBLE
                    UIUtil.showIndex(true, findViewById<TextView>(R.id.tvTopIndex), findViewById<TextView>(R.id.tvFab), if (firstAllItem >= hotTitleIndex) {
                        firstAllItem + 1 - 1
                    } else {
                        firstAllItem + 1
                    }, totalCount)
                } else {
                    if (firstAllItem != -1) findViewById<FrameLayout>(R.id.flFab).visibility = View.GONE
                }
            }

            // When scrolling stops, the position number is hidden (showIndex false) if the list is
            // past row 20, and then the second load-more trigger is checked.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.i("jy onscrolled   newState")
                    LogUtil.i("jy onscrolled newState  ${DateUtil.DEFAULT_SDF.format(Date())}")
                    val lastVisibleItem = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
                    val totalItemCount = linearLayoutManager?.itemCount ?: 0
                    if (lastVisibleItem >= 20) {
                        UIUtil.showIndex(false, findViewById<TextView>(R.id.tvTopIndex), findViewById<TextView>(R.id.tvFab), 0, 0)
                    }
                    // For example, with 50 rows and the last visible position at 40, 40 >= 50 - 10
                    // holds, so a downward scroll that settles here loads more.
                    if (lastVisibleItem >= totalItemCount - 10 && !IS_LOADING_MORE && dy > 0) {
                        LogUtil.i("jy onscrolled   ---------- lastVisibleItem = $lastVisibleItem ,,,totalItemCount = $totalItemCount ---------")
                        LogUtil.i("jy onscrolled   ----------   ${DateUtil.DEFAULT_SDF.format(Date())}")
                        IS_LOADING_MORE = true
                        // Clearing dy stops the same drag from triggering again on the next idle.
                        dy = 0
                        onLoadMore()
                    }
                }
            }
        })

    }

    // User info and the cart count are refreshed on every call. The feed is reset only when the
    // swipe layout exists: REFRESH true makes the next floor response replace the rows instead of
    // appending.
    override fun onRefresh() {
        loadUserInfo()
        getShopCartData()
        if (findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout) != null) {
            REFRESH = true
            PAGE_INDEX_HOME = 1
            PAGE_INDEX_RECOMMEND = 1
            getHomeBaseData()
        }
    }

    // REFRESH false keeps the current rows so new ones are appended. The page counter is advanced
    // before the request is sent, and UP_MORE picks the floor or the recommendation endpoint.
    override fun onLoadMore() {
        REFRESH = false
        if (UP_MORE) {
            PAGE_INDEX_HOME++
            getHomeBaseData()
        } else {
            PAGE_INDEX_RECOMMEND++
            loadHotGoods(null, false)
        }
    }


    // The banner is taken to be the first child of the first visible child of the list. Any cast
    // failure, for example when the banner row is scrolled off, is caught and nothing happens, so
    // autoplay resumes only when that layout is at the top.
    override fun onResume() {
        super.onResume()
        if (adsViewBinder != null && items!!.contains(adsViewBinder)) {
            try {
                val childAt = findViewById<RecyclerView>(R.id.swipe_target).getChildAt(0) as LinearLayout
                val banner = childAt.getChildAt(0) as Banner

                banner.startAutoPlay()
            } catch (e: Exception) {
            }

        }

    }

    // Same lookup as onResume, used to stop autoplay; failures are caught the same way.
    override fun onPause() {
        super.onPause()
        if (adsViewBinder != null && items!!.contains(adsViewBinder)) {
            try {
                val childAt = findViewById<RecyclerView>(R.id.swipe_target).getChildAt(0) as LinearLayout
                val banner = childAt.getChildAt(0) as Banner
                banner.stopAutoPlay()
            } catch (e: Exception) {
            }
        }
    }

    /**********************************************************************************************
     * 请求首页楼层基本信息
     */
    private fun getHomeBaseData() {
        // Requests floor page PAGE_INDEX_HOME for storeId. If pages remain, the floors are shown
        // and loading ends. On the last page, the floors are handed to loadHotGoods, which shows
        // them together with the first recommendation page. An empty result goes straight to
        // recommendation page 1.
        dismissResultView()
        val homeSortApi = HomeSortApi(object : HttpOnNextListener<HomeParentEntity>() {
            override fun onNext(homeEntity: HomeParentEntity?) {
                // A null entity or totalPage 0 is treated as no floors.
                if (homeEntity != null && homeEntity.totalPage > 0) {
                    UP_MORE = homeEntity.pageNo != homeEntity.totalPage
                    if (UP_MORE) {
                        showHomeData(homeEntity, true)
                        dismissLoadingView()
                        IS_LOADING_MORE = false
                    } else {
                        // The last floor page is not shown here. loadHotGoods shows it inside its
                        // callbacks, so these floors come before the title row.
                        loadHotGoods(homeEntity, false)
                    }
                } else {
                    UP_MORE = false
                    PAGE_INDEX_RECOMMEND = 1
                    // The clear argument wipes the rows when recommendations arrive, but only for
                    // a refresh while connected.
                    loadHotGoods(null, REFRESH && NetUtil.isConnected(this@HomeActivity))
                }
            }

            override fun onCustomError(e: ApiException) {
                super.onCustomError(e)
                LogUtil.e("jy ---- getData  --" + e.message)
                // Code "1005" only ends the loading view and does not fall back to
                // recommendations.
                when {
                    TextUtils.equals(e.code, "1005") -> dismissLoadingView()
                    else -> {
                        // On load more or while offline the current rows are kept, so the
                        // screen does not go blank.
                        if (REFRESH && NetUtil.isConnected(getInstance)) {
                            items!!.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        PAGE_INDEX_RECOMMEND = 1
                        loadHotGoods(null, REFRESH && NetUtil.isConnected(this@HomeActivity))
                    }
                }
            }

            // Any other failure keeps the current rows and falls back to recommendation page 1.
            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                PAGE_INDEX_RECOMMEND = 1
                loadHotGoods(null, REFRESH && NetUtil.isConnected(this@HomeActivity))
            }
        }, getInstance as RxAppCompatActivity)
        // Floors go through HttpRedEnvelopeJavaManager, while recommendations use
        // HttpJavaManagerWithoutLogin.
        homeSortApi.setStoreId(storeId)
        homeSortApi.setPageNo(PAGE_INDEX_HOME.toString())
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(homeSortApi)
    }

    /**********************************************************************************************
     * 展示数据
     */
    fun showHomeData(homeEntity: HomeParentEntity?, isBase: Boolean) {
        // Turns each floor in resultList into one row object chosen by its type string, keeps them
        // in response order and appends them as one block. isBase selects indexFloorDetailList for
        // floor responses or recommendGoodsFloorDetailList for recommendation responses. A null
        // entity or an empty list changes nothing.
        dismissResultView()
        val size = homeEntity?.resultList?.size ?: 0
        if (size > 0) {
            if (REFRESH) {
                // On refresh, rows are cleared only when non-empty floor data (isBase) arrives.
                // Recommendation pages never clear here.
                if (items!!.size > 0 && isBase) {
                    items!!.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
            val listData: List<HomeListParentEntity>? = homeEntity?.resultList
            // The response's storeId replaces the field even when it is null, and every row built
            // below uses it.
            storeId = homeEntity?.storeId
            val sortList = ArrayList<Any>()
            listData?.forEach { item ->
                val styleType = item.type
                val indexFloorDetailList = when {
                    isBase -> item.indexFloorDetailList
                    else -> item.recommendGoodsFloorDetailList
                }
                // Types 1–3 become a banner row that is added only if it has at least one banner.
                // adsViewBinder still points at it even when it is left out.
                if (TextUtils.equals(styleType, "1")
                        || TextUtils.equals(styleType, "2")
                        || TextUtils.equals(styleType, "3")) {
                    val adsBinder = AdsViewBinder(item.sort)
                    adsViewBinder = adsBinder
                    val arrayList = ArrayList<BannerDTO>()
                    // Each detail gets store_id set before its bannerDTO is copied into the list.
                    indexFloorDetailList?.forEach {
                        //设置storeId
                        it.store_id = storeId
                        arrayList.add(it.bannerDTO)
                    }
                    adsBinder.bannerDTOList = arrayList
                    adsBinder.storeId = storeId
                    adsBinder.setType(styleType)
                    adsBinder.isShow = item.isShow
                    adsBinder.setTitle(item.title)
                    adsBinder.setFrequency(StringUtils.toInt(item.frequency))
                    if (arrayList.size > 0) sortList.add(adsBinder)
                } else if (TextUtils.equals(styleType, "13") || TextUtils.equals(styleType, "14") || TextUtils.equals(styleType, "15")) {
                    val homeIconBinder = HomeIconBinder(indexFloorDetailList, item.type, item.title, item.isShow, item.frequency, item.sort, item.titleImg, storeId)
                    sortList.add(homeIconBinder)
                } else if (TextUtils.equals(styleType, "12")) {
                    val homeNewsEntityList = ArrayList<HomeNewsEntity>()
                    fmHeadLineBinder = FmHeadLineBinder(item.sort)
                    indexFloorDetailList?.forEach {
                        homeNewsEntityList.add(it.homeNewsEntity)
                    }
                    // News and title are set only when the floor carries news; the row is still
                    // added, with its image set.
                    if (homeNewsEntityList.size > 0) {
                        fmHeadLineBinder!!.isShow = item.isShow
                        fmHeadLineBinder!!.title = item.title
                        fmHeadLineBinder!!.setNews(item.img, homeNewsEntityList)
                    }
                    fmHeadLineBinder!!.img = item.img
                    fmHeadLineBinder?.apply { sortList.add(this) }
                } else if (TextUtils.equals(styleType, "4") && indexFloorDetailList?.size ?: 0 > 0) {
                    indexFloorDetailList!![0].store_id = storeId
                    val homeSaleGoodsParentEntity = HomeSaleGoodsParentEntity(item.sort, item.type, item.title, item.isShow, item.frequency, indexFloorDetailList[0])
                    sortList.add(homeSaleGoodsParentEntity)
                } else if (TextUtils.equals(styleType, "5") && indexFloorDetailList?.size ?: 0 > 0) {
                    val fmTimeGoodsBinder = FmTimeGoodsBinder(item.sort, storeId, item.type, item.title, item.isShow, item.frequency, indexFloorDetailList)
                    sortList.add(fmTimeGoodsBinder)
                } else if (TextUtils.equals(styleType, "6") && indexFloorDetailList?.size ?: 0 > 0) {
                    val homeSaleGoodsBinder = HomeLeftAndRightBinder(item.sort)
                    homeSaleGoodsBinder.setStore_id(storeId)
                    homeSaleGoodsBinder.setTitleStatus(item.isShow)
                    homeSaleGoodsBinder.setTitle(item.title)
                    homeSaleGoodsBinder.setHomeDataListEntity(indexFloorDetailList)
                    sortList.add(homeSaleGoodsBinder)
                } else if (TextUtils.equals(styleType, "10") && indexFloorDetailList?.size ?: 0 > 0) {
                    val homeTextImageBinder = HomeTextImageBinder(indexFloorDetailList, item.type, item.title, item.isShow, item.frequency, item.sort, item.titleImg, storeId)
                    sortList.add(homeTextImageBinder)
                } else if (TextUtils.equals(styleType, "11") && indexFloorDetailList?.size ?: 0 > 0) {
                    val homeImageTextBinder = HomeImageTextBinder(indexFloorDetailList, item.type, item.title, item.isShow, item.frequency, item.sort, item.titleImg, storeId)
                    sortList.add(homeImageTextBinder)
                } else if (TextUtils.equals(styleType, "8") && indexFloorDetailList?.size ?: 0 > 0) {
                    val threeProductBinder = HomeThreeProductBinder(indexFloorDetailList, item.type, item.title, item.isShow, item.frequency, item.sort, item.titleImg, storeId)
                    sortList.add(threeProductBinder)
                } else if (TextUtils.equals(styleType, "9") && indexFloorDetailList?.size ?: 0 > 0) {
                    val fourProductBinder = HomeFourProductBinder(indexFloorDetailList, item.type, item.title, item.isShow, item.frequency, item.sort, item.titleImg, storeId)
                    sortList.add(fourProductBinder)
                } else if (TextUtils.equals(styleType, "7") && indexFloorDetailList?.size ?: 0 > 0) {
                    val roundImageSlideBinder = HomeRoundImageSlideBinder(indexFloorDetailList, item.type, item.title, item.isShow, item.frequency, item.sort, item.titleImg, storeId)
                    sortList.add(roundImageSlideBinder)
                }
            }
            items!!.addAll(sortList)
            // An empty sortList has added nothing, so no insert is reported.
            if (sortList.isEmpty()) return

            // The appended block is reported as inserted from its first row. On load more the row
            // before the block is rebound too. For example, if 10 rows are followed by 5 appended
            // ones, positions 10–14 are inserted and load more also rebinds row 9.
            val start = items!!.indexOf(sortList[0])
            adapter!!.notifyItemRangeInserted(start, sortList.size) // 局部刷新
            if (!REFRESH && start > 0) {
                adapter!!.notifyItemChanged(start - 1)
            }
        }
    }

    /**
     * 加载热卖商品信息
     */
    private fun loadHotGoods(homeEntity: HomeParentEntity?, clear: Boolean) {
        // Requests recommendation page PAGE_INDEX_RECOMMEND. The held floor page (homeEntity,
        // possibly null) is shown by showHomeData at the start of each callback, so it comes
        // before any recommendation rows. clear is true only in calls that pass a null floor page.
        dismissResultView()
        val homeHotGoodsApi = HomeHotJavaGoodsApi(object : HttpOnNextListener<HomeParentEntity>() {
            override fun onNext(homeHotGoodsEntity: HomeParentEntity?) {
                // With a null homeEntity this call adds nothing.
                showHomeData(homeEntity, true)
                if (homeHotGoodsEntity != null) {
                    // The rows are cleared only after the response arrives, so old rows stay
                    // visible until their replacements are ready.
                    if (clear) {
                        items!!.clear()
                        adapter!!.notifyDataSetChanged()
                    }
                    // The title row is inserted once per filled list, and again after a clear, and
                    // its position is stored for the indicator.
                    if (!items!!.contains(homeHotGoodsTitleBinder)) {
                        items!!.add(homeHotGoodsTitleBinder)
                        homeHotGoodsTitleBinder?.title = "推荐商品"
                        hotTitleIndex = items!!.indexOf(homeHotGoodsTitleBinder)
                        adapter?.notifyItemInserted(hotTitleIndex)
                    }
                    showHomeData(homeHotGoodsEntity, false)
                    dismissLoadingView()
                    // On the last recommendation page the flag stays true, which stops both scroll
                    // triggers. Otherwise it is cleared so scrolling can load again. For example,
                    // pageNo 3 of totalPage 3 leaves it true.
                    IS_LOADING_MORE = if (homeHotGoodsEntity.pageNo == homeHotGoodsEntity.totalPage) true else false
                } else {
                    dismissLoadingView()
                    // A null body also blocks further loads.
                    IS_LOADING_MORE = true
                }
            }

            override fun onCustomError(e: ApiException) {
                super.onCustomError(e)
                showHomeData(homeEntity, true)
                dismissLoadingView()
                // Code "1002" shows the no-network view only when nothing is shown; its retry
                // posts the loading view. IS_LOADING_MORE is left as it was in this callback.
                if (TextUtils.equals(e.code, "1002")) {
                    //刷新异常
                    if (items!!.size == 0)
                        showNoWifiView(View.OnClickListener {
                            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post({
                                showLoadingView(findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
                            })
                        })
                } else {
                    // For other codes on the first recommendation page, the no-data view appears
                    // when exactly one row is in items.
                    if (PAGE_INDEX_RECOMMEND == 1) {
                        if (items!!.size == 1)
                            showNoDataView(View.OnClickListener {
                                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post({
                                    showLoadingView(findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
                                })
                            })
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                showHomeData(homeEntity, true)
                // While paging recommendations, the counter is stepped back so the next load more
                // asks for the same page, and the flag is cleared to allow that retry.
                if (!UP_MORE) PAGE_INDEX_RECOMMEND--
                dismissLoadingView()
                IS_LOADING_MORE = false
            }
        }, getInstance as RxAppCompatActivity)
        // Page and store are sent without login credentials through HttpJavaManagerWithoutLogin.
        homeHotGoodsApi.setPageNo(PAGE_INDEX_RECOMMEND.toString())
        homeHotGoodsApi.setStoreId(storeId)
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(homeHotGoodsApi)
    }

    /**********************************************************************************************
     * 获取购物车数据
     */
    private fun getShopCartData() {
        // When logged out, the banner row's count is zeroed and the badge hidden without a
        // request. Otherwise the count is fetched with the app's username and checkCode.
        if (!App.isLogin()) {
            adsViewBinder?.carNum = 0
            findViewById<TextView>(R.id.tv_shopping_cart_num).visibility = View.GONE
        } else {
            val mine = ShopCartNumApi(object : HttpOnNextListener<Int>() {
                override fun onNext(num: Int?) {
                    if (adsViewBinder != null) {
                        adsViewBinder!!.carNum = num!!
                        // Only position 0 is rebound to show the count there.
                        adapter!!.notifyItemRangeChanged(0, 1) // 局部刷新
                    }
                    // The badge and the second action bar are shown only for a positive count.
                    if (num != null && num > 0) {
                        findViewById<TextView>(R.id.tv_shopping_cart_num).text = "" + num.toString()
                        findViewById<TextView>(R.id.tv_shopping_cart_num).visibility = View.VISIBLE
                        onShow(true)
                    } else {
                        findViewById<TextView>(R.id.tv_shopping_cart_num).visibility = View.GONE
                    }
                }
            }, getInstance as RxAppCompatActivity?)
            mine.checkCode = App.checkCode
            mine.username = App.userName
            HttpManager.getInstance().doHttpDeal(mine)
        }
    }

    // Stores the floor total for the indicator; a null result becomes 0.
    private fun getFloorByCount() {
        val mine = FloorByCountApi(object : HttpOnNextListener<Long>() {
            override fun onNext(t: Long?) {
                totalCount = t?.toInt() ?: 0
            }
        }, this@HomeActivity)
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(mine)
    }

    // Fetches the strategy for type, builds its popup and shows it centred on the root layout if
    // it is not already showing. The window alpha is then set to 0.2 to dim the screen behind it.
    override fun guideDetailClick(type: String) {
        val about = FmHomeGuideApi(object : HttpOnNextListener<FMStrategys>() {
            override fun onNext(fmStrategys: FMStrategys?) {
                if (fmStrategys != null) {
                    popupWindow = FMPopupwindowNew.showStrategyPopupWindow(getInstance, fmStrategys, type)
                    if (!popupWindow!!.isShowing) {
                        popupWindow!!.showAtLocation(findViewById<RelativeLayout>(R.id.ll_home_activity_root), Gravity.CENTER, 0, 0)
                    }
                    val lp = getInstance.window.attributes
                    lp.alpha = 0.2f
                    getInstance.window.attributes = lp
                }
            }
        }, getInstance as RxAppCompatActivity?)
        about.username = App.userName
        about.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(about)
    }

    /**********************************************************************************************
     * 获取用户信息
     */
    fun loadUserInfo() {
        // Skipped when no username is set. If the user has a store, its header is shown with the
        // stored name, or a fixed default when the name is empty, and a circular logo with a
        // placeholder; otherwise the header is hidden.
        if (TextUtils.isEmpty(App.userName)) return
        var mine = UserInfoApi(object : HttpOnNextListener<UserModel>() {
            override fun onNext(userModel: UserModel?) {
                if (userModel?.store != null) {
                    findViewById<LinearLayout>(R.id.ll_my_store).visibility = View.VISIBLE
                    val store: UserStoreEntity = userModel.store!!
                    findViewById<TextView>(R.id.tv_store_name).text = if (StringUtils.isEmpty(store.name)) "云店" else store.name
                    GlideUtil.uploadCircleImage(getInstance, findViewById<ImageView>(R.id.iv_store_logo)
                            , R.mipmap.pc_defult_photo, store.logopath, true)
                } else {
                    findViewById<LinearLayout>(R.id.ll_my_store).visibility = View.GONE
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("jy mine userinfo" + e.message)
            }
        }, getInstance as RxAppCompatActivity?)
        mine.username = App.userName
        mine.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(mine)
    }

    // Opens the store's screen for the given storeId.
    override fun onClickToFm(storeId: String) {
        ManagerStartAc.toFmActivity(getInstance, storeId, false)
    }

    // Shows or hides the second action bar container; the null check covers layouts without it.
    // Scroll callbacks and the cart response both call this.
    override fun onShow(show: Boolean) {
        if (findViewById<PercentRelativeLayout>(R.id.pr_home_acbar2_container) != null) {
            findViewById<PercentRelativeLayout>(R.id.pr_home_acbar2_container).visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    // The bus subscription ends at DESTROY. Only UpdateCartNumEvent triggers a cart count reload,
    // and other events are ignored.
    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Any> {
                    override fun call(t: Any?) {
                        if (t is UpdateCartNumEvent) {
                            getShopCartData()
                        }
                    }
                })
    }

    // The base handling runs first. Then, if need_back was passed, the cloud shop screen is opened
    // with an empty argument; otherwise finish is called.
    override fun onBackPressed() {
        super.onBackPressed()
        if (need_back) {
            ManagerStartAc.toMyCloudShopAcNeedBcak(getInstance, "")
        } else {
            finish()
        }
    }
}
