/*
 * Shows the user's purchase list as a paged RecyclerView with pull-to-refresh and load-more, and
 * opens an order's detail screen when a row is tapped. initData sets up the list, the adapter and
 * the SpringView listeners, then makes the first request. loadData builds an FCShoppingListApi for
 * the current page, and its listener merges the response into shoppingList, which the adapter
 * reads directly. The refresh and load-more callbacks move page before calling loadData. The
 * response then decides whether rows are replaced or appended, and whether the empty view or the
 * list is shown.
 */
package com.fc.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.App
import com.ManagerStartAc
import com.fc.entity.ShoppingEntity
import com.fc.entity.ShoppingListEntity
import com.fc.remote.api.FCShoppingListApi
import com.fc.ui.adapter.FCShoppingListAdapter
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.adapter.SpaceItemDecoration
import com.ui.adapter.common.BaseRVAdapter

import kotlinx.android.synthetic.main.fc_activity_shopping_list.*

class FCShoppingListActivity : BaseActivity() {

    // Sent as the request's pageSize, so each page asks for 20 rows.
    private val pageNo = 20
    // One-based page index; a response for page 1 replaces the list instead of
    // appending.
    private var page = 1
    private var mAdapter: FCShoppingListAdapter? = null
    private val shoppingList = ArrayList<ShoppingEntity>()

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.fc_activity_shopping_list)
        title = "我的采购清单"
    }

    override fun initData() {
        super.initData()
        // All view setup is skipped when the synthetic view lookup yields null, but the first load
        // below still runs.
        if (rvShoppingList != null) {
            // The pixel size of this dimension resource is used as the gap between rows.
            val dp4 = getResources().getDimensionPixelSize(R.dimen.x19)
            rvShoppingList.layoutManager = LinearLayoutManager(getInstance)
            rvShoppingList.addItemDecoration(SpaceItemDecoration(dp4))
            // The adapter receives the same list instance that onNext clears and fills, so
            // notifyDataSetChanged is enough to show new rows.
            mAdapter = FCShoppingListAdapter(getInstance, shoppingList)
            rvShoppingList.adapter = mAdapter

            springView.setHeader(DefaultHeader(App.instance))
            springView.setFooter(DefaultFooter(App.instance))
            springView.setType(SpringView.Type.FOLLOW)
            springView.setListener(object : SpringView.OnFreshListener {

                override fun onRefresh() {
                    // Resetting to 1 makes the response clear the old rows before adding the new
                    // ones.
                    page = 1
                    loadData()
                }

                override fun onLoadmore() {
                    // The page is advanced while the request is built and kept once its response
                    // arrives, so the response is appended after the rows already shown.
                    page++
                    loadData()
                    // Because page is put back right away, a load-more that gets no response
                    // leaves page as it was, and the next load-more asks for the same page again.
                    page--
                }
            })

            mAdapter!!.setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener {
                override fun onclick(position: Int) {
                    // position indexes shoppingList, the same list the adapter draws.
                    val stockDetailBean = shoppingList[position]
                    ManagerStartAc.toMyShoppingDetailAc(getInstance, stockDetailBean.orderNo);
                }
            })
        }
        loadData()
    }

    fun loadData() {
        // Captured now so the response knows which page it answers. For example, from page 2 a
        // load-more sends 3 and page drops back to 2; when the response arrives, 3 > 2 raises page
        // to 3.
        val requestPage = page
        val listener = object : HttpOnNextListener<ShoppingListEntity>() {
            override fun onNext(entity: ShoppingListEntity?) {
                if (springView != null) {
                    // Stops the header or footer animation on any response, even one with a null
                    // entity.
                    springView.onFinishFreshAndLoad()
                }
                if (entity != null) {
                    val resultList = entity.resultList
                    // This only ever raises page, so a response never lowers it.
                    if (requestPage > page) {
                        page = requestPage
                    }
                    if (shoppingList != null && requestPage == 1) {
                        shoppingList.clear()
                    }
                    if (resultList != null) {
                        shoppingList.addAll(resultList)
                    }
                    mAdapter!!.notifyDataSetChanged()
                    // An empty result on page 1 shows the error view instead of the list; an empty
                    // later page keeps the rows already shown.
                    if (shoppingList == null || shoppingList.size == 0) {
                        if (llErrorView != null) {
                            llErrorView.visibility = View.VISIBLE
                        }
                        if (rvShoppingList != null) {
                            rvShoppingList.visibility = View.GONE
                        }
                    } else {
                        if (llErrorView != null) {
                            llErrorView.visibility = View.GONE
                        }
                        if (rvShoppingList != null) {
                            rvShoppingList.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // getInstance is cast to RxAppCompatActivity, so the host screen must be one.
        val fcShoppingListApi = FCShoppingListApi(listener, getInstance as RxAppCompatActivity)
        fcShoppingListApi.buyerId = App.userName
        fcShoppingListApi.page = page
        fcShoppingListApi.pageSize = pageNo
        HttpJavaManager.getInstance().doHttpDeal(fcShoppingListApi)
    }
}
