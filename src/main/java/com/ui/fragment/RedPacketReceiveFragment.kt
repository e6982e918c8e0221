/*
 * Shows one user's received red-envelope history: a header with avatar, nickname, received amount
 * and count, above a paged list fetched from the server. Swipe-to-refresh resets to page 1, and
 * load-more advances the page. Both go through loadData, which appends each response to
 * recordList, the list the adapter reads from. REFRESH is set before every request and tells the
 * response handler whether to replace or append, and whether a failed request should roll the page
 * back.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fl.activity.R
import com.model.mine.ReciveRedHistoryEntity
import com.model.mine.ReciveRedNevelopeHistoryListEntity
import com.model.mine.RedEnvelopeMainEntity
import com.model.user.UserModel
import com.ixsavo.api.order.ReceiveRedNevelopeListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ReciveRedEnvelopeHistoryListAdapter
import com.util.GlideUtil
import com.util.NetUtil
import com.widget.SwipeToLoadLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class RedPacketReceiveFragment : StateRxHomeFragment(), OnRefreshListener, OnLoadMoreListener {

    private var redEnvelopeMainEntity: RedEnvelopeMainEntity? = null
    private var userInfo: UserModel? = null
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it so the next swipe retries the same page.
     */
    private var page: Int = 1
    private lateinit var mAdapter: ReciveRedEnvelopeHistoryListAdapter

    companion object {

        /**
         * Either argument may be null. The matching header fields then show empty text.
         */
        fun newInstance(userInfo: UserModel?, redEnvelopeMainEntity: RedEnvelopeMainEntity?): RedPacketReceiveFragment {
            val fragment = RedPacketReceiveFragment()
            fragment.userInfo = userInfo
            fragment.redEnvelopeMainEntity = redEnvelopeMainEntity
            return fragment
        }
    }

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val recordList: MutableList<ReciveRedHistoryEntity> = ArrayList()

    override fun getContentView(): Int {
        return R.layout.fragment_red_packet_general_list
    }

    /**
     * Registers this fragment as both the refresh and load-more listener on the one
     * SwipeToLoadLayout, then sets up a vertical list with 2-pixel divider lines.
     */
    override fun initView(v: View?) {
        super.initView(v)
        //刷新控件
        val layout = view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        layout?.setOnRefreshListener(this)
        //加载更多
        val layout1 = view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        layout1?.setOnLoadMoreListener(this)
        val target: RecyclerView = view.findViewById(R.id.swipe_target)
        target.layoutManager = LinearLayoutManager(instance)
        //添加下边线
        target.addItemDecoration(HorizontalDividerItemDecoration.Builder(instance)
                .size(2)
                .color(ContextCompat.getColor(instance, R.color.line6))
                .build())
        mAdapter = ReciveRedEnvelopeHistoryListAdapter(instance, recordList)
        target.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        GlideUtil.uploadCircleImage(instance, view.findViewById(R.id.ivUserImg), R.drawable.default_photo, userInfo?.head_pic, true)
        if (view.findViewById<TextView>(R.id.tvName) != null) {
            view.findViewById<TextView>(R.id.tvName).text = userInfo?.nick
        }
        if (view.findViewById<TextView>(R.id.tvPrice) != null) {
            view.findViewById<TextView>(R.id.tvPrice).text = redEnvelopeMainEntity?.receiveAmount
        }
        if (view.findViewById<TextView>(R.id.tvCount) != null) {
            view.findViewById<TextView>(R.id.tvCount).text = redEnvelopeMainEntity?.receiveCount
        }
    }

    /**
     * Online, the loading view is queued with post on the swipe layout. Offline with nothing
     * loaded, the no-network view appears, and its callback queues the same loading step.
     */
    override fun downData() {
        super.downData()
        if (NetUtil.isConnected(instance)) {
            view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)!!.post {
                showLoadingView(view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
            }
        } else if (recordList.size == 0) {
            showNoWIFI(false) {
                view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)!!.post {
                    showLoadingView(view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
                }
            }
        }
    }


    /**
     * Re-enables load-more, which loadData turns off once the last page has arrived.
     */
    override fun onRefresh() {
        page = 1
        REFRESH = true
        view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isLoadMoreEnabled = true
        loadData()
    }

    override fun onLoadMore() {
        page++
        REFRESH = false
        loadData()
    }

    private fun loadData() {
        dismissResultView(true)
        val baseApi = ReceiveRedNevelopeListApi(object : HttpOnNextListener<ReciveRedNevelopeHistoryListEntity?>() {
            override fun onNext(result: ReciveRedNevelopeHistoryListEntity?) {
                // A null or empty result list leaves recordList untouched. On a refresh that does
                // return rows, old rows are cleared first so page 1 is not appended twice.
                if (result?.resultList?.size ?: 0 > 0) {
                    if (REFRESH && recordList.size > 0) {
                        recordList.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                    recordList.addAll(result?.resultList!!)
                    mAdapter.notifyDataSetChanged()
                }
                dismissLoadingView()
                // For example, totalPage 3 and pageNo 3 turns load-more off. If both are null they
                // also compare equal, and load-more is turned off.
                if (result?.totalPage == result?.pageNo)
                    //显示没有更多数据
                    view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isLoadMoreEnabled = false
                showNodata(recordList.size == 0)
            }

            // Only load-more rolls the page back: a failed request for page 3 returns page to 2. A
            // failed refresh keeps page at 1.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!REFRESH)
                    page--
                dismissLoadingView()
                if (recordList.size == 0)
                    showNodata(true)
            }
        }, instance)
        baseApi.userId = App.userName
        // The page size is fixed at ten, so page n covers records 10(n-1)+1 through 10n.
        baseApi.pageNo = page.toString()
        baseApi.pageSize = "10"
        baseApi.paginationFlag = "true"
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(baseApi)
    }

    /**
     * Exactly one of the two views is visible: the no-data image when show is true, the common
     * layout otherwise.
     */
    private fun showNodata(show: Boolean) {
        if (show) {
            view.findViewById<ImageView>(R.id.ivNodata).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.relative_layout_common).visibility = View.GONE
        } else if (!show) {
            view.findViewById<ImageView>(R.id.ivNodata).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.relative_layout_common).visibility = View.VISIBLE
        }
    }
}
