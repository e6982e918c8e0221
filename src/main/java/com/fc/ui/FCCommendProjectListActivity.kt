/*
 * Shows recommended projects as a paged list with pull-to-refresh and load-more. onRefresh resets
 * to page 1 and sets the inherited REFRESH flag, while onLoadMore advances the page and clears the
 * flag. Both then call loadList, which sends pageIndex through HttpJavaManager. On success, a
 * non-empty page replaces the list (refresh) or is appended to it (load-more); load-more is
 * switched off once pageNo equals totalPage, and an empty list shows the no-data view. On error, a
 * failed load-more rolls the page counter back.
 */
package com.fc.ui

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fc.entity.ProjectListEntity
import com.fc.entity.ProjectListParentEntity
import com.fc.remote.api.FCCommendProjectListApi
import com.fc.ui.adapter.FCRecommendProjectAdapter
import com.fl.activity.R
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.StateRefreshScreen
import com.util.NetUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.common_refresh_recycleview.*

class FCCommendProjectListActivity: StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener{

    // Created in initView over the same list instance, so loadList changes list in place and then
    // notifies this adapter.
    var adapter: FCRecommendProjectAdapter?=null
    var list: MutableList<ProjectListEntity> = ArrayList()
    // Page numbers start at 1, and this value is sent as the request's pageNo.
    private var pageIndex = 1

    override fun initView() {
        setContentView(R.layout.common_refresh_recycleview)
        setTitle("推荐项目")
        swipeToLoadLayout?.setOnRefreshListener(this)
        swipeToLoadLayout?.setOnLoadMoreListener(this)
        showLoadingView(swipeToLoadLayout)
        val target = findViewById<RecyclerView>(R.id.swipe_target)
        // The adapter, divider and layout manager are attached only when the layout has a
        // swipe_target RecyclerView.
        if (target != null) {
            adapter= FCRecommendProjectAdapter(this, list)
            target?.adapter = adapter
            target!!.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                    .size(20).color(ContextCompat.getColor(this, R.color.content_bg)).build())
            target?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        super.initView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // When offline, the no-wifi view's click handler retries through onRefresh, which starts
        // again from page 1.
        if(NetUtil.isConnected(this)){
            swipeToLoadLayout?.post(object: Runnable{
                override fun run() {
                    showLoadingView(swipeToLoadLayout)
                }
            })
        }else{
            showNoWifiView(View.OnClickListener {
                onRefresh()
            })
        }
    }

    override fun onRefresh() {
        // Load-more is turned back on because reaching the last page switches it off.
        pageIndex = 1
        REFRESH = true
        swipeToLoadLayout?.isLoadMoreEnabled = true
        loadList()
    }

    override fun onLoadMore() {
        // The page is advanced before the request; onCustomError decrements it again if this load
        // fails.
        pageIndex++
        REFRESH = false
        loadList()
    }

    private fun loadList(){
        dismissResultView()
        val api = FCCommendProjectListApi(object : HttpOnNextListener<ProjectListParentEntity>(){
            override fun onNext(t: ProjectListParentEntity?) {
                val resultList: MutableList<ProjectListEntity>? = t?.resultList
                // Only a non-empty page changes the list, so an empty or null resultList leaves
                // the current items as they are.
                if((resultList?.size?:0)>0){
                    if(REFRESH) list.clear()
                    list.addAll(resultList!!)
                    adapter?.notifyDataSetChanged()
                }
                dismissLoadingView()

                //是否全部加载完成
                if(t?.pageNo==t?.totalPage){
                    // For example, pageNo 3 with totalPage 3 disables further loading; a null
                    // response also matches, because both sides are null.
                    swipeToLoadLayout?.isLoadMoreEnabled = false
                }

                // The no-data view's click handler posts showLoadingView onto the refresh layout.
                if(list.size==0) showNoDataView(View.OnClickListener {
                    swipeToLoadLayout?.post(object: Runnable{
                        override fun run() {
                            showLoadingView(swipeToLoadLayout)
                        }
                    })
                })
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Undoes the increment from onLoadMore, so if page 3 fails the counter returns to
                // 2 and the next load-more asks for page 3 again.
                if(!REFRESH) pageIndex--
                dismissLoadingView()
                if(list.size==0) showNoDataView(View.OnClickListener {
                    swipeToLoadLayout?.post(object: Runnable{
                        override fun run() {
                            showLoadingView(swipeToLoadLayout)
                        }
                    })
                })
            }
        }, this)
        // The page must be set before the request is dispatched on the next line.
        api.pageNo = pageIndex
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

}
