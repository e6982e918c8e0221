/*
 * Drives a list screen with swipe-to-refresh and load-more, backed by the shared items list and
 * the adapter. A refresh requests banner and focus data first, then always follows with a paged
 * product request, whatever the outcome of the first. The product response rebuilds items in a
 * fixed order: banner, focus title, focus entries, a title row, then products. Load-more reuses
 * the product request and only appends to items, with the REFRESH flag choosing between rebuilding
 * and appending. Separate requests fill the store name and logo, put the cart count into the
 * banner item and open a guide popup, and an RxBus event triggers a full refresh until the
 * activity is destroyed.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.App
import com.Ralbebex.FmHomeGuideDetailListener
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.UpdateFmFocusEvent
import com.fl.activity.R
import com.model.dto.BannerDTO
import com.model.goods.FMStrategys
import com.model.threeSixFour.FmParentEntity
import com.model.threeSixFour.FmPierreEntity
import com.model.threeSixFour.FmPierrePrentEntity
import com.model.threeSixFour.SearchKeyEntity
import com.model.user.UserModel
import com.ixsavo.api.home.FmHomeGuideApi
import com.ixsavo.api.home.FmParentApi
import com.ixsavo.api.home.FmPierreApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.api.store.ShopCartNumApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.binder.AdsViewBinder
import com.ui.binder.AdsViewBinderViewBinder
import com.ui.binder.HomeFmAttentionBinderViewBinder
import com.ui.binder.HomeFmSeascapeBinderViewBinder
import com.ui.binder.HomeHotGoodsTitleBinder
import com.ui.binder.HomeHotGoodsTitleBinderViewBinder
import com.util.GlideUtil
import com.util.LogUtil
import com.util.NetUtil
import com.util.RxBus
import com.widget.MultiTypeAdapter
import com.widget.PopuWindows.FMPopupwindowNew
import com.youth.banner.Banner
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.fragment_home_fm_new.*

import me.drakeet.multitype.Items

/**
 * 首页界面
 */
class HomeFmActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener, FmHomeGuideDetailListener{

    /**
     * Renders items through four registered item classes; the attention binder also gets this
     * adapter so it can act on the list itself.
     */
    private var adapter: MultiTypeAdapter? = null
    private var storeId : String? = null
    private var isHomeFragment = false
    private var adsViewBinder: AdsViewBinder? = null
    /**
     * Mutated in place by the response callbacks and then announced with notifyDataSetChanged, so
     * the adapter and this list must stay the same instance.
     */
    private var items = Items()

    /**
     * One-based page counter: onRefresh resets it to 1, onLoadMore raises it before the request,
     * and a failed load-more lowers it again, so after page 3 fails it is 2 and the next attempt
     * asks for 3 again.
     */
    private var pageIndex = 1
    private var pageSize = 10
    private  var popupWindow : PopupWindow? = null
    /**
     * Cached so that a banner item built on a later refresh starts with the last known cart count.
     */
    private var cartNum = 0

    private var need_back = false
    override fun checkIntent(intent: Intent?): Boolean {
        // A null intent or a missing extra both give false, and the check always accepts the
        // intent.
        need_back = intent?.getBooleanExtra("need_back",false) ?: false
        return  true
    }
    override fun initView() {
        setContentView(R.layout.fragment_home_fm_new)
        setHasNoTitle()
        // May be null; it is passed unchanged to both feed requests.
        storeId = intent.getStringExtra("store_id")
        // Chooses between the titled layout without the store row and the untitled layout with the
        // store row visible.
        isHomeFragment = intent.getBooleanExtra("is_home_fragment", false)
        if(isHomeFragment){
            setTitle("蜂觅")
            llMyStore.visibility = View.GONE
        } else{
            setHasNoTitle()
            llMyStore.visibility = View.VISIBLE
        }
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        adapter = MultiTypeAdapter(getInstance, items)
        adapter!!.register(AdsViewBinder::class.java, AdsViewBinderViewBinder(getInstance, 2))
        adapter!!.register(HomeHotGoodsTitleBinder::class.java, HomeHotGoodsTitleBinderViewBinder())
        adapter!!.register(SearchKeyEntity::class.java, HomeFmAttentionBinderViewBinder(getInstance, adapter!!, false))
        adapter!!.register(FmPierreEntity::class.java, HomeFmSeascapeBinderViewBinder(getInstance))
        swipe_target.layoutManager = LinearLayoutManager(getInstance, LinearLayoutManager.VERTICAL, false)
        // The same adapter supplies paint, visibility and margin for the dividers, so it has to
        // implement all three provider interfaces, or these casts throw when the view is set up.
        swipe_target.addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance).paintProvider(adapter as FlexibleDividerDecoration.PaintProvider).visibilityProvider(adapter as FlexibleDividerDecoration.VisibilityProvider).marginProvider(adapter as HorizontalDividerItemDecoration.MarginProvider).build())
        swipe_target.adapter = adapter
        super.initView()
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (NetUtil.isConnected(getInstance)) {
            // With a connection only the loading view is shown here; without one, clicking the
            // no-network view posts onRefresh onto the layout's message queue.
            swipeToLoadLayout.post { showLoadingView(swipeToLoadLayout) }
        } else {
            showNoWifiView("没有网络", View.OnClickListener {
                swipeToLoadLayout.post { onRefresh() }
            })
        }
        //返回
        imgLeft.setOnClickListener {
            onBackPressed()
        }
        // Returns at once when no user name is stored.
        loadUserInfo()

    }


    override fun onRefresh() {
        // Set before any request so that the product response clears and rebuilds the list instead
        // of appending to it.
        REFRESH = true
        pageIndex = 1
        getFocusAndBannar()
    }

    override fun onLoadMore() {
        REFRESH = false
        // Load-more is switched back on each time because an empty page switches it off.
        swipeToLoadLayout.setLoadMoreEnabled(true)
        pageIndex++
        getPierre(null)

    }

    override fun onResume() {
        super.onResume()
        if (adsViewBinder != null && items.contains(adsViewBinder)) {
            try {
                // Assumes the first visible child of the list is a LinearLayout whose first child
                // is the banner; when the banner has scrolled away or the layout differs, the cast
                // throws and the exception is swallowed.
                val ll = (swipe_target.getChildAt(0) as LinearLayout).getChildAt(0) as Banner
                ll.startAutoPlay()
            } catch (e: Exception) {

            }

        }
    }

    override fun onPause() {
        super.onPause()
        if (adsViewBinder != null && items.contains(adsViewBinder)) {
            try {
                val ll = (swipe_target.getChildAt(0) as LinearLayout).getChildAt(0) as Banner
                ll.stopAutoPlay()
            } catch (e: Exception) {

            }

        }
    }

    private fun getFocusAndBannar() {
        val mOnHttpResultListener = object : HttpOnNextListener<FmParentEntity>() {
            override fun onNext(entity: FmParentEntity?) {
                // The product request only starts after this response arrives, so the banner and
                // focus data are available to it.
                getPierre(entity)
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Any error code other than "999" clears the items; with "999" the old items stay
                // until the product response, and remain on screen if that also fails.
                if (!TextUtils.equals(exception?.code, "999")) {
                    items.clear()
                }
                getPierre(null)


            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                items.clear()
                getPierre(null)
            }
        }
        val focusAndBannarApi = FmParentApi(mOnHttpResultListener, getInstance as RxAppCompatActivity)
        focusAndBannarApi.storeId = storeId
        HttpManager.getInstance().doHttpDeal(focusAndBannarApi)
    }

    /**
     * The focus argument is only read while REFRESH is set, so load-more passes null.
     */
    private fun getPierre(focus: FmParentEntity?) {
        val mOnHttpResultListener = object : HttpOnNextListener<FmPierrePrentEntity>() {
            override fun onNext(entity: FmPierrePrentEntity?) {

                if (REFRESH) {

                    dismissLoadingView()
                    items.clear()
                    adapter!!.notifyDataSetChanged()
                    if (focus != null) {
                        // Each banner path becomes one BannerDTO image, so three banners give
                        // three DTOs inside a single AdsViewBinder, which is the first item
                        // because the list was just cleared.
                        if ((focus.banner?.size ?: 0) > 0) {
                            adsViewBinder = AdsViewBinder(null)
                            val bannerDTOs = java.util.ArrayList<BannerDTO>()
                            focus.banner?.forEach {
                                val tempBannerDto = BannerDTO()
                                tempBannerDto.img = it.path
                                bannerDTOs.add(tempBannerDto)
                            }
                            adsViewBinder!!.bannerDTOList = bannerDTOs
                            adsViewBinder!!.carNum = cartNum
                            adsViewBinder!!.showNum = false
                            items.add(adsViewBinder!!)
                        }
                        // The title row needs both a non-empty focus title and at least one focus
                        // entry; a title with no entries adds nothing.
                        if ((focus.focus_title?.length ?: 0) > 0 && (focus.focus?.size ?: 0) > 0) {
                            val hotGoodsTitleBinder = HomeHotGoodsTitleBinder()
                            hotGoodsTitleBinder.title = focus.focus_title
                            items.add(hotGoodsTitleBinder)
                        }
                        if ((focus.focus?.size ?: 0) > 0) {
                            items.addAll(focus.focus!!)
                        }


                    }
                }
                if (entity != null && entity.list != null && entity.list!!.size > 0) {
                    if (REFRESH) {
                        // On refresh a fixed title row separates the focus section from the first
                        // product page; appended pages get no title.
                        val hotGoodsTitleBinder = HomeHotGoodsTitleBinder()
                        hotGoodsTitleBinder.title = "臻品"
                        items.add(hotGoodsTitleBinder)
                    }
                    items.addAll(entity.list!!)
                    dismissLoadingView()

                } else {
                    dismissLoadingView()
                    // A refresh with no products and no banner or focus items shows the no-data
                    // view; otherwise an empty or missing page means the end, and load-more is
                    // turned off. For example, a refresh with only a banner leaves one item and
                    // disables load-more.
                    if (REFRESH && items.size == 0) {
                        showNoDataView(null)
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(false)
                    }
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                dismissLoadingView()
                // Undoes the increment made by onLoadMore so the same page is requested next time;
                // a failed refresh leaves the index at 1.
                if (!REFRESH) pageIndex--

            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                dismissLoadingView()
                if (!REFRESH) pageIndex--
            }
        }
        val fmPierreApi = FmPierreApi(mOnHttpResultListener, getInstance as RxAppCompatActivity)
        // Page size stays at 10 for every request.
        fmPierreApi.page = pageIndex
        fmPierreApi.pagesize = pageSize
        fmPierreApi.storeId = storeId
        HttpManager.getInstance().doHttpDeal(fmPierreApi)
    }

    /**
     * 获取购物车数量
     */
    fun getShopCartData() {
        // Skipped entirely when no user is logged in.
        if(App.isLogin()) {
            val shopCartNumApi = ShopCartNumApi(object : HttpOnNextListener<Int>() {
                override fun onNext(num: Int?) {
                    // The count is kept only while a banner item exists; position 0 is redrawn
                    // because the banner is always added first.
                    if(adsViewBinder != null){
                        cartNum = num!!
                        adsViewBinder!!.carNum = num
                        adapter!!.notifyItemRangeChanged(0, 1)
                    }

                }

            }, getInstance as RxAppCompatActivity)
            shopCartNumApi.checkCode = App.getCheckCode()
            shopCartNumApi.username = App.getUserName()
            HttpManager.getInstance().doHttpDeal(shopCartNumApi)
        }

    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo() {
        if (TextUtils.isEmpty(App.getUserName())) {
            return

        }
        val userInfoApi = UserInfoApi(object : HttpOnNextListener<UserModel>() {
            override fun onNext(userModel: UserModel?) {
                if (userModel?.store != null) {
                    val userStoreEntity = userModel.store
                    // Falls back to "云店" when the store has no name; the logo load uses the
                    // default photo resource as its placeholder.
                    tvStoreName.text = userStoreEntity?.name ?: "云店"
                    GlideUtil.uploadCircleImage(getInstance, ivStoreLogo, R.mipmap.pc_defult_photo, userStoreEntity?.logopath, true)
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("jy mine userinfo" + e.message)
            }
        }, getInstance as RxAppCompatActivity)
        userInfoApi.username = App.getUserName()
        userInfoApi.checkCode = App.getCheckCode()
        HttpManager.getInstance().doHttpDeal(userInfoApi)
    }

    /**
     * Requests the guide data for the current user, then builds the popup with the given type and
     * shows it centred on the root view unless it is already showing.
     */
    override fun guideDetailClick(type: String) {
        val fmHomeGuideApi = FmHomeGuideApi(object : HttpOnNextListener<FMStrategys>() {

            override fun onNext(fmStrategys: FMStrategys?) {
                if (fmStrategys != null) {
                    popupWindow = FMPopupwindowNew.showStrategyPopupWindow(getInstance, fmStrategys , type)
                    if (!popupWindow!!.isShowing) {
                        popupWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.ll_fragment_home_fm_new_rootview), Gravity.CENTER, 0, 0)
                    }
                    val lp = getInstance.window.attributes
                    // Dims the whole window to 0.2 alpha behind the popup.
                    lp.alpha = 0.2f
                    getInstance.window.attributes = lp

                }
            }
        }, getInstance as RxAppCompatActivity)
        fmHomeGuideApi.username = App.getUserName()
        fmHomeGuideApi.checkCode = App.getCheckCode()
        HttpManager.getInstance().doHttpDeal(fmHomeGuideApi)
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription lasts until DESTROY; only UpdateFmFocusEvent triggers a refresh, and
        // other bus events are ignored.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
            if (it is UpdateFmFocusEvent) {
                onRefresh()
            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // With need_back set, ManagerStartAc.toHomeAcv is called with 0 after the normal back
        // handling; otherwise finish is called.
        if (need_back){
            ManagerStartAc.toHomeAcv(this ,0)
        }else{
            finish()
        }
    }
}
