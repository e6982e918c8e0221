/*
 * Shows a scrollable feed of a banner, a titled focus section and a paged recommendation list,
 * with pull-to-refresh and load-more. A refresh resets to page 1 and requests the focus and banner
 * data, then always chains into the recommendation request, passing the focus result or null if
 * that call failed. Load-more skips the focus request and asks only for the next recommendation
 * page. The shared items list, pageIndex and the REFRESH flag tie the two requests together and
 * decide whether results replace or extend the feed.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.UpdateFmFocusEvent
import com.fl.activity.R
import com.model.dto.BannerDTO
import com.model.threeSixFour.FmParentEntity
import com.model.threeSixFour.FmPierreEntity
import com.model.threeSixFour.FmPierrePrentEntity
import com.model.threeSixFour.SearchKeyEntity
import com.ixsavo.api.home.FmParentApi
import com.ixsavo.api.home.FmPierreApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.binder.AdsViewBinder
import com.ui.binder.AdsViewBinderViewBinder
import com.ui.binder.HomeFmAttentionBinderViewBinder
import com.ui.binder.HomeFmSeascapeBinderViewBinder
import com.ui.binder.HomeHotGoodsTitleBinder
import com.ui.binder.HomeHotGoodsTitleBinderViewBinder
import com.umeng.analytics.MobclickAgent
import com.util.NetUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.MultiTypeAdapter
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.common_refresh_recycleview.*
import me.drakeet.multitype.Items

class HomeFMFragment : StateRxFragment(),
        OnRefreshListener, OnLoadMoreListener {
    override fun getContentView(): Int {
        return R.layout.common_refresh_recycleview
    }

    private var storeId: String? = null

    /**
     * Must be called before the first refresh, because the focus request reads storeId when it is
     * built.
     */
    fun setStoreId(storeId: String?): Unit {
        this.storeId = storeId
    }

    private var items: Items = Items()
    private var adapter: MultiTypeAdapter? = null

    companion object {
        /**
         * 创建 HomeFMFragment 实例
         *
         * @return HomeFMFragment
         */
        fun newInstance(tag: String, storeId: String?): HomeFMFragment {
            val fragment = HomeFMFragment()
            // TAG is assigned on the fragment before it is attached, alongside the store id.
            fragment.TAG = tag
            fragment.setStoreId(storeId)
            return fragment
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        setSwipeToLoadLayout(swipeToLoadLayout)
        // Each entry type in items needs a binder registered here; an unregistered type cannot be
        // shown.
        adapter = MultiTypeAdapter(getInstance(), items)
        adapter!!.register(AdsViewBinder::class.java, AdsViewBinderViewBinder(getInstance(), 3))
        adapter!!.register(HomeHotGoodsTitleBinder::class.java, HomeHotGoodsTitleBinderViewBinder())
        adapter!!.register(SearchKeyEntity::class.java, HomeFmAttentionBinderViewBinder(getInstance(), adapter!!, true))
        adapter!!.register(FmPierreEntity::class.java, HomeFmSeascapeBinderViewBinder(getInstance()))
        swipe_target.setLayoutManager(LinearLayoutManager(getInstance(), LinearLayoutManager.VERTICAL, false))
        // The adapter is cast to three divider provider interfaces, so MultiTypeAdapter must
        // implement all of them or these casts throw ClassCastException.
        swipe_target.addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance())
                .paintProvider(adapter as FlexibleDividerDecoration.PaintProvider).visibilityProvider(
                        adapter as FlexibleDividerDecoration.VisibilityProvider).marginProvider(
                        adapter as HorizontalDividerItemDecoration.MarginProvider
                ).build());
        swipe_target.adapter = adapter
    }

    /**
     * Pages are 1-based; onRefresh resets to 1 and onLoadMore increments before requesting.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (NetUtil.isConnected(getInstance())) {
            // The loading view is posted so it runs after the layout has been attached and
            // measured.
            swipeToLoadLayout.post(Runnable { showLoadingView(swipeToLoadLayout) })
        } else {
            // Offline, the retry click runs a full refresh rather than a single page request.
            showNoWIFI(false, View.OnClickListener { onRefresh() })
        }
    }

    override fun onResume() {
        super.onResume()
        // The same page name string must be passed to onPageEnd in onPause so the analytics start
        // and end pair up.
        MobclickAgent.onPageStart("蜂觅");
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("蜂觅");
    }

    override fun onRefresh() {
        super.onRefresh()
        REFRESH = true
        pageIndex = 1
        // Load-more is re-enabled because a previous empty page may have switched it off.
        swipeToLoadLayout?.setLoadMoreEnabled(true)
        getFocusAndBannar()
    }

    override fun onLoadMore() {
        REFRESH = false
        pageIndex += 1
        getPierre(null)
    }

    /**
     * 获取焦点位与banner
     */
    private fun getFocusAndBannar() {
        if (getInstance() == null) return
        val api = FmParentApi(object : HttpOnNextListener<FmParentEntity>() {
            override fun onNext(t: FmParentEntity?) {
                getPierre(t)
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Focus failures are not shown to the user; the recommendation request still runs,
                // with no focus section.
                getPierre(null)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getPierre(null)
            }
        }, getInstance() as RxAppCompatActivity)
        api.storeId = storeId
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 推荐
     */
    private fun getPierre(focus: FmParentEntity?) {
        val api = FmPierreApi(object : HttpOnNextListener<FmPierrePrentEntity>() {
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Undoes the increment from onLoadMore, so a failed page is requested again: page
                // 1 to 2, failure, back to 1, and the next load-more asks for 2 again.
                if (!REFRESH) pageIndex -= 1
                dismissLoadingView()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (!REFRESH) pageIndex -= 1
                dismissLoadingView()
            }

            override fun onNext(t: FmPierrePrentEntity?) {
                if (REFRESH) {
                    dismissResultView(true)
                    // The feed is cleared only when the refresh returned something to show; if
                    // both focus and list are empty, the old content stays in place.
                    if (focus != null || UIUtil.isListNotEmpty(t?.list)) {
                        items.clear()
                        adapter!!.notifyDataSetChanged()
                    }
                    if (focus != null) {
                        // Each banner path is copied into a new BannerDTO, and all of them go into
                        // one AdsViewBinder entry.
                        if ((focus.banner?.size ?: 0) > 0) {
                            val ads = AdsViewBinder(null)
                            var bannerDTOList = ArrayList<BannerDTO>()
                            focus.banner?.forEach {
                                var tempBannerDto = BannerDTO()
                                tempBannerDto.img = it.path;
                                bannerDTOList.add(tempBannerDto)
                            }
                            ads.bannerDTOList = bannerDTOList
                            items.add(ads)
                        }
                        // The focus title is added only when there is both a non-empty title and
                        // at least one focus entry to sit under it.
                        if ((focus.focus_title?.length ?: 0) > 0 && (focus.focus?.size ?: 0) > 0) {
                            val focusTitle = HomeHotGoodsTitleBinder()
                            focusTitle.title = focus.focus_title
                            items.add(focusTitle)
                        }
                        if ((focus.focus?.size ?: 0) > 0) {
                            items.addAll(focus.focus!!)
                        }
                    }
                }
                if (t?.list?.size ?: 0 > 0) {
                    // The fixed section title goes in only on refresh, so later pages append
                    // directly under earlier ones.
                    if (REFRESH) {
                        val hotTitle = HomeHotGoodsTitleBinder();
                        hotTitle.title = "臻品"
                        items.add(hotTitle)
                    }
                    items.addAll(t!!.list!!)
                    adapter!!.notifyDataSetChanged()
                    dismissLoadingView()
                } else {
                    dismissLoadingView()
                    // On a refresh with nothing at all to show, the no-data view appears.
                    // Otherwise an empty page ends paging by disabling load-more, which also
                    // covers a refresh that kept old content.
                    if (REFRESH && items.size == 0) {
                        showNoDataView(false, null)
                    } else {
                        swipeToLoadLayout?.setLoadMoreEnabled(false)
                    }
                }
            }
        }, getInstance() as RxAppCompatActivity)
        // Only the page number and size are sent; storeId is used by the focus request alone.
        api.page = pageIndex;
        api.pagesize = pageSize;
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription lasts until the fragment's DESTROY event, and an UpdateFmFocusEvent
        // triggers a full refresh.
        RxBus.getInstance().toObserverable(bindUntilEvent(FragmentEvent.DESTROY)).subscribe({ ob ->
            if (ob is UpdateFmFocusEvent) onRefresh();
        })
    }
}
