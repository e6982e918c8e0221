/*
 * Shows a two-column, paged grid of goods that can be redeemed with a conversion code passed in
 * the intent, with pull-to-refresh and load-more. onRefresh and onLoadMore set the shared REFRESH
 * flag and the page number, then loadData requests that page. Its callback either replaces or
 * appends to the list backing the adapter, and the failure callbacks undo a load-more page
 * increment. When a screen started from here returns request code 1 with result code 2, this
 * screen closes with result 1.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.App
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fl.activity.R
import com.model.order.ConversionGoodsEntity
import com.model.order.ConversionGoodsParentEntity
import com.ixsavo.api.mine.UserConversionListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ConversionListAdapter
import com.util.NetUtil
import com.widget.recyclerview.DividerGridItemDecoration

class UserConversionListActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener {
    lateinit var code: String
    private var page = 1
    private val pageSize = 10
    private var list: MutableList<ConversionGoodsEntity> = mutableListOf()
    lateinit var adapter: ConversionListAdapter

    /**
     * 读取传递过来的兑换码
     */
    override fun checkIntent(intent: Intent?): Boolean {
        // The !! throws if the intent or the conversion_code extra is missing. initView builds the
        // adapter with code, so it needs this value set first.
        code = intent?.getStringExtra("conversion_code")!!
        return true
    }

    /**
     * 初始化布局
     */
    override fun initView() {
        setContentView(R.layout.conversion_refresh_recycleview)
        setTitle("可兑换商品")
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)
        // The guard keeps repeated initView calls from stacking another layout manager and divider
        // decoration.
        if(findViewById<RecyclerView>(R.id.swipe_target).layoutManager==null) {
            findViewById<RecyclerView>(R.id.swipe_target).layoutManager = GridLayoutManager(this, 2,RecyclerView.VERTICAL,false)
            findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(DividerGridItemDecoration(10, ContextCompat.getColor(this,R.color.transparent)))
        }
        adapter = ConversionListAdapter(this,list,code)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        super .initView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // When there is no network, the retry action of the no-network view starts a first-page
        // refresh.
        if (NetUtil.isConnected(getInstance)) {
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post {
                showLoadingView(findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
            }
        } else {
            showNoWifiView({
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post{
                    onRefresh()
                }
            })
        }
    }


    /**
     * 下拉刷新
     */
    override fun onRefresh() {
       // loadData's callbacks read REFRESH when the response arrives, to decide whether to clear
       // the list or append to it.
       REFRESH=true
        page = 1
        loadData()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore() {
        REFRESH=false
        // The page is advanced before the request. The failure callbacks decrement it again, so if
        // page 3 fails, the next load-more asks for page 3 again.
        page++
        loadData()
    }

    fun loadData() {
        val api = UserConversionListApi(object : HttpOnNextListener<ConversionGoodsParentEntity>() {
            override fun onNext(t: ConversionGoodsParentEntity?) {
                val result = t?.list
                if (result.isNullOrEmpty()) {
                    // An empty result shows the no-data view only when it is the first page and
                    // nothing is listed. An empty later page leaves the existing items in place.
                    if (page == 1 && list.size==0)
                        showNoDataView({
                                onRefresh()
                        })
                } else {
                    dismissResultView()
                    // 刷新的清除原来的数据
                    if (REFRESH) {
                        // The size is captured before clearing, so the removal notice covers
                        // exactly the items that were dropped.
                        val size = list.size
                        list.clear()
                        adapter.notifyItemRangeRemoved(0, size)
                    }
                    //请求到数据后记得通知Adapter更新数据源
                    val start = list.size
                    // start is the old size. With 10 items already listed and 10 new ones, the
                    // adapter is told about positions 10 through 19.
                    list.addAll(result!!)
                    adapter.notifyItemRangeInserted(start, result!!.size)
                }
                dismissLoadingView()

            }

            override fun onCancel() {
                super.onCancel()
                // A refresh always requests page 1, so only a load-more needs the page rolled
                // back.
                if (!REFRESH) page--
                dismissLoadingView()
            }


            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!REFRESH) page--
                dismissLoadingView()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (!REFRESH) page--
            }

        }, this)
        // Every parameter is sent as a string, and the page size is fixed at 10.
        api.code = App.checkCode
        api.username = App.userName
        api.conversionCode = code
        api.page=page.toString()
        api.pagesize=pageSize.toString()
        HttpManager.getInstance().doHttpDeal(api)
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // The result is passed back and the screen closes only for this exact request and
            // result code pair.
            if(requestCode==1&&resultCode==2){
                this.setResult(1)
                finish()
            }
    }
}
