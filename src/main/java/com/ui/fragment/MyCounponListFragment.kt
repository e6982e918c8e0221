/*
 * Shows a paged list of coupons for one status, loaded from the server through pull-to-refresh and
 * load-more gestures. onRefresh and onLoadMore set REFRESH and PAGE_INDEX_HOME before
 * getCouponList builds a MyCouponListApi request, and the response listener then either replaces
 * or extends couponList. The adapter holds the same couponList object, so each change is followed
 * by notifyDataSetChanged. PAGE_INDEX_HOME and REFRESH are shared between the gesture handlers and
 * the response callbacks, which is why a failed load-more rolls both back.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fl.activity.R
import com.model.coupon.CouponDetailEntity
import com.model.coupon.MyCoupoonListEntity
import com.ixsavo.api.mine.MyCouponListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.MyCouponListAdapter
import com.ui.adapter.SpaceItemDecoration
import com.util.LogUtil
import com.util.UIUtil

class MyCounponListFragment : StateRxFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Status sent with every request as api.status; stays "1" unless newInstance sets it.
     */
    private var type: String = "1"
    private var couponList: MutableList<CouponDetailEntity> = ArrayList()
    private var mAdapter: MyCouponListAdapter? = null
    /**
     * One-based page to request next: reset to 1 on refresh and raised before each load-more.
     */
    private var PAGE_INDEX_HOME = 1

    companion object {
        fun newInstance(type: String?): MyCounponListFragment {
            val list = MyCounponListFragment()
            // The !! throws a NullPointerException when type is null, so callers must pass a
            // value.
            list.type = type!!
            return list

        }
    }

    override
    fun getContentView(): Int {
        return R.layout.fragment_my_couponlist
    }

    override
    fun initData(savedInstanceState: Bundle?) {

        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(SpaceItemDecoration(UIUtil.dipToPixels(instance, 15)))
        // The adapter is handed the couponList object itself, so the later clear and addAll in
        // getCouponList reach it without creating a new adapter.
        mAdapter = MyCouponListAdapter(instance!!, couponList)
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = mAdapter
        // post queues the call on the UI thread to run after initData returns.
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post(object : Runnable {
            override
            fun run() {
                showLoadingView(requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))


            }
        })
    }

    /**
     * 获取优惠券列表
     *  */
    private fun getCouponList(isShow: Boolean) {
        var listener: HttpOnNextListener<MyCoupoonListEntity> = object : HttpOnNextListener<MyCoupoonListEntity>() {
            override fun onNext(homeEntity: MyCoupoonListEntity?) {
                dismissLoadingView()
                // On refresh the old items are dropped before the new page is added; on load-more
                // the page is appended to what is already shown.
                if (REFRESH) {
                    couponList.clear()
                }
                if (homeEntity != null) {
                    // A null or empty resultList adds nothing, but the adapter is still notified
                    // below.
                    if ((homeEntity.resultList?.size ?: 0) > 0)
                        couponList?.addAll(homeEntity.resultList ?: ArrayList<CouponDetailEntity>())
                }
                mAdapter?.notifyDataSetChanged()

                // Load-more is switched off only when totalPage equals the page just loaded: with
                // totalPage "3", loading page 3 disables it, while page 2 leaves it on. onRefresh
                // switches it back on.
                if (UIUtil.StringToInt(homeEntity?.totalPage) == PAGE_INDEX_HOME) {
                    requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadMoreEnabled = false
                }

                // The empty view is shown when no items are shown, and hidden otherwise.
                if (couponList.isEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.icuErrowCoupon).setVisibility(View.VISIBLE);
                } else {
                    requireView().findViewById<LinearLayout>(R.id.icuErrowCoupon).setVisibility(View.GONE);
                }
            }

            override
            fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                LogUtil.e("jy ---- getData  --" + exception.message)
                // Errors dismiss the loading view; the list stays as shown and a failed
                // load-more gives back its increment of PAGE_INDEX_HOME.
                if (!REFRESH) { PAGE_INDEX_HOME--; REFRESH = true }
                dismissLoadingView()
            }

            override
            fun onError(e: Throwable) {
                super.onError(e)
                e?.printStackTrace()
                // Same rollback as onCustomError, so the next load-more asks for the same page
                // number again.
                if (!REFRESH) { PAGE_INDEX_HOME--; REFRESH = true }
                dismissLoadingView()
            }

        }
        // The cast requires the hosting context to be an RxAppCompatActivity; isShow is passed
        // through to the request unchanged.
        var api = MyCouponListApi(isShow, listener, instance as RxAppCompatActivity);
        // The page is sent as a string, such as "2" for the second page.
        api.pageNo = PAGE_INDEX_HOME.toString()
        api.status = type
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api);
    }

    override fun onRefresh() {
        REFRESH = true
        PAGE_INDEX_HOME = 1
        if (requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout) != null)
            // Re-enables load-more, which a response for the last page may have switched off.
            requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadMoreEnabled = true
        getCouponList(true)

    }

    override fun onLoadMore() {
        REFRESH = false
        // Raised before the request so it names the page being fetched: once page 1 is shown, this
        // asks for page 2.
        PAGE_INDEX_HOME++
        getCouponList(true)

    }
}
