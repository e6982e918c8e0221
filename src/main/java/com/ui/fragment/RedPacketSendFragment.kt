/*
 * Shows a user's sent red-envelope records as a paged list under a header with avatar, nickname,
 * sent amount and sent count. The factory stores the user and summary entities, initView binds the
 * adapter to recordList, and initData fills the header. onRefresh and onLoadMore set page and
 * REFRESH and call loadData, which fetches ten records for that page and merges them into
 * recordList. recordList, page and REFRESH are the state shared between these callbacks.
 */
package com.ui.fragment

import android.content.Context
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
import com.model.mine.RedEnvelopeListResultListEntity
import com.model.mine.RedEnvelopeMainEntity
import com.model.mine.SendRedNevelopeListEntity
import com.model.user.UserModel
import com.ixsavo.api.order.SendRedNevelopeListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.ui.adapter.SendRedEnvelopeHistoryListAdapter
import com.util.GlideUtil
import com.util.NetUtil
import com.widget.SwipeToLoadLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class RedPacketSendFragment : StateRxHomeFragment(), OnRefreshListener, OnLoadMoreListener{

    companion object {
        /**
         * Either entity may be null; the ?. reads in initData then set null text on the header
         * views.
         */
        fun newInstance(userInfo:UserModel?,redEnvelopeMainEntity: RedEnvelopeMainEntity?) =
                RedPacketSendFragment().apply {
                    this.userInfo=userInfo
                    this.redEnvelopeMainEntity=redEnvelopeMainEntity
                }
    }

    private lateinit var mAdapter: SendRedEnvelopeHistoryListAdapter
    private  var redEnvelopeMainEntity: RedEnvelopeMainEntity?=null
    private  var userInfo:UserModel?=null
    /**
     * One-based page number, sent to the server as the pageNo string.
     */
    private var page: Int = 1
    /**
     * The adapter holds this same list instance, so the list is only cleared or appended to and
     * then notifyDataSetChanged is called, never reassigned.
     */
    private val recordList: MutableList<RedEnvelopeListResultListEntity> = mutableListOf()

    override fun getContentView(): Int {
        return R.layout.fragment_red_packet_general_list
    }

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)
        val mRecyclerview =requireView().findViewById<RecyclerView>(R.id.swipe_target)
        mRecyclerview.layoutManager = LinearLayoutManager(instance)
        mRecyclerview.addItemDecoration(HorizontalDividerItemDecoration.Builder(instance)
                .size(2)
                .color(ContextCompat.getColor(instance, R.color.line6))
                .build())
        mAdapter = SendRedEnvelopeHistoryListAdapter(instance as Context, recordList)
        mRecyclerview.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //头像
        GlideUtil.uploadCircleImage(instance as Context,requireView().findViewById<ImageView>(R.id.ivUserImg),R.drawable.default_photo,userInfo?.head_pic,true)
        requireView().findViewById<TextView>(R.id.tvName)?.text=userInfo?.nick
        requireView().findViewById<TextView>(R.id.tvPrice)?.text=redEnvelopeMainEntity?.sendAmount
        requireView().findViewById<TextView>(R.id.tvCount)?.text=redEnvelopeMainEntity?.sendCount
    }

    override fun downData() {
        super.downData()
        // When connected, the loading view is posted to run later on the layout's queue. When
        // offline with no records, the no-network view is shown and its click posts the same
        // loading call. When offline with records, the list is left as it is.
        if (NetUtil.isConnected(instance as Context)) {
            requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post {
                showLoadingView(requireView().findViewById(R.id.swipeToLoadLayout))
            }
        } else if (recordList.size == 0) {
            showNoWIFI(false, View.OnClickListener {
                requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post {
                    showLoadingView(requireView().findViewById(R.id.swipeToLoadLayout))
                }
            })
        }
    }

    override fun onRefresh() {
        // Restarting at page 1 and turning load-more back on undoes the disable applied when the
        // last page arrived.
        page = 1
        REFRESH = true
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isLoadMoreEnabled = true
        loadData()
    }

    override fun onLoadMore() {
        // The page is advanced before the request; onCustomError steps it back if the request
        // fails, so a failed request for page 3 leaves page at 2 and the next load-more asks for 3
        // again.
        page++
        REFRESH = false
        loadData()
    }

    private fun loadData() {
        dismissResultView(true)
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(SendRedNevelopeListApi(object : HttpOnNextListener<SendRedNevelopeListEntity>() {
            override fun onNext(result: SendRedNevelopeListEntity?) {
                // A null or empty result leaves recordList unchanged, even on refresh.
                if ((result?.resultList?.size ?: 0) > 0) {
                    // Only a refresh clears old records; load-more appends after them.
                    if (REFRESH&&recordList.size>0){
                        recordList.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                    recordList.addAll(result?.resultList!!)
                    mAdapter.notifyDataSetChanged()
                }
                dismissLoadingView()
                // Reaching the last page, e.g. totalPage 4 and pageNo 4, stops further load-more;
                // two null values also compare equal here and stop it too.
                if (result?.totalPage == result?.pageNo) {
                    requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isLoadMoreEnabled=false
                }
                showNodata(recordList.size== 0)
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // A failed refresh keeps page at 1.
                if (!REFRESH) page--
                dismissLoadingView()
                // Records already shown stay visible after an error; the no-data image appears
                // only when the list is empty.
                if (recordList.size== 0)
                    showNodata(true)
            }
        },instance as BaseActivity).apply {
            // Parameters are set on the request inside apply, before doHttpDeal receives it;
            // pageSize is fixed at ten.
            userId = App.userName
            pageNo=page.toString()
            pageSize="10"
            paginationFlag="true"
        })
    }

    //是否显示暂无数据
    private fun showNodata(show: Boolean) {
        // Toggles the no-data image and the list container so that exactly one of them is visible.
        if (show) {
            requireView().findViewById<ImageView>(R.id.ivNodata).visibility=View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.relative_layout_common).visibility=View.GONE
        } else if (!show) {
            requireView().findViewById<ImageView>(R.id.ivNodata).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id.relative_layout_common).visibility=View.VISIBLE
        }
    }
}
