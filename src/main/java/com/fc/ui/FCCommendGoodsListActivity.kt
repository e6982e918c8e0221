/*
 * Shows a paged, pull-to-refresh list of recommended goods for the project_id passed in the
 * intent. onRefresh restarts at page 1 and onLoadMore asks for the next page; both go through
 * loadList, which sends pageNo and projectId through FCCommendGoodsListApi. Results land in list,
 * which the adapter shares, and the inherited REFRESH flag decides whether a response replaces the
 * list or extends it. Load more is switched off on the last page and switched back on by the next
 * refresh.
 */
package com.fc.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fc.entity.FCCommendGoodsEntity
import com.fc.entity.FCCommendGoodsParentEntity
import com.fc.remote.api.FCCommendGoodsListApi
import com.fc.ui.adapter.FCRecommendGoodsAdapter
import com.fl.activity.R
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.StateRefreshScreen
import com.util.NetUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.common_refresh_recycleview.*

class FCCommendGoodsListActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener {
    internal var adapter: FCRecommendGoodsAdapter? = null
    // Read once in checkIntent; it stays null when the intent has no project_id, and that null is
    // passed on as the request's projectId.
    private var projectId : String? = null

    //将请求的数据存储数组
    internal var list: MutableList<FCCommendGoodsEntity> = ArrayList()
    // Page that will be requested next, starting at 1; it is incremented before a load more and
    // rolled back if that load fails.
    private var pageIndex = 1

    override fun checkIntent(intent: Intent?): Boolean {
        projectId = intent?.getStringExtra("project_id")
        return true
    }

    override fun initView() {
        setContentView(R.layout.common_refresh_recycleview)
        setTitle("商品列表")
        //下拉刷新的监听器
        swipeToLoadLayout?.apply {
            setOnRefreshListener(this@FCCommendGoodsListActivity)
        }

        swipeToLoadLayout?.apply {
            setOnLoadMoreListener(this@FCCommendGoodsListActivity)
        }

        showLoadingView(swipeToLoadLayout)

        swipe_target?.apply {
            // The adapter is built over list itself, so the adds and clears in loadList show up
            // after notifyDataSetChanged.
            this@FCCommendGoodsListActivity.adapter = FCRecommendGoodsAdapter(this@FCCommendGoodsListActivity, list)
            setAdapter(this@FCCommendGoodsListActivity.adapter)
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this@FCCommendGoodsListActivity)
                    .size(1)
                    .color(ContextCompat.getColor(this@FCCommendGoodsListActivity, R.color.content_bg))
                    .build())
            //设置RecyclerView的布局样式 参数为布局的方向
            layoutManager = LinearLayoutManager(this@FCCommendGoodsListActivity, LinearLayoutManager.VERTICAL, false)
        }

        // The parent's initView runs last, after the layout, listeners and list have been set up.
        super.initView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Without a connection the no-wifi view is shown, and its retry action calls onRefresh
        // directly.
        if (NetUtil.isConnected(this)) {
            swipeToLoadLayout.post { // 更新刷新状态为正在刷新
                showLoadingView(swipeToLoadLayout)
            }
        } else {
            showNoWifiView { onRefresh() }
        }
    }
    override fun onRefresh() {
        pageIndex = 1
        REFRESH = true
        swipeToLoadLayout?.apply {
            // Undoes any earlier last-page shutoff so that a fresh list can page again.
            setLoadMoreEnabled(true)
        }
        loadList()
    }

    override fun onLoadMore() {
        pageIndex++
        REFRESH = false
        loadList()
    }

    /**
     * 加载商品列表
     */
    private fun loadList() {
        dismissResultView()
        val homeListApi = FCCommendGoodsListApi(object : HttpOnNextListener<FCCommendGoodsParentEntity>() {
            override fun onNext(t: FCCommendGoodsParentEntity?) {

                // An empty or missing page leaves list unchanged, even on a refresh.
                if ((t?.resultList?.size ?: 0) > 0) {
                    if (REFRESH!!) {
                        list.clear()
                    }
                    t?.resultList?.let { list.addAll(it) }
                    adapter?.notifyDataSetChanged()
                }
                dismissLoadingView()

                // Equal page numbers mark the last page; a null response also matches here because
                // both sides are null.
                if (t?.pageNo == t?.totalPage) {
                    swipeToLoadLayout?.setLoadMoreEnabled(false)
                }
                // When a successful call leaves nothing to show, the no-data view offers a tap
                // that posts the loading view again.
                if (list.size == 0) {
                    showNoDataView(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            swipeToLoadLayout.post { // 更新刷新状态为正在刷新
                                showLoadingView(swipeToLoadLayout)
                            }
                        }
                    })
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Only a failed load more rolls back. For example, a failed request for page 3
                // sets pageIndex back to 2, so the next load more asks for page 3 again.
                if (REFRESH == false && pageIndex > 1) {
                    pageIndex--
                }
                dismissLoadingView()

                if (list.size == 0) {
                    showNoDataView(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            swipeToLoadLayout.post { // 更新刷新状态为正在刷新
                                showLoadingView(swipeToLoadLayout)
                            }
                        }
                    })
                }
            }
        }, this)
        homeListApi?.pageNo = pageIndex
        homeListApi?.projectId = projectId
        HttpJavaManager.getInstance().doHttpDeal(homeListApi)
    }
}
