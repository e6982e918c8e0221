/*
 * Shows a detail screen for one red packet whose id comes from the launching intent, with a header
 * of totals, balance and expiry above a paged list of entries. A pull-down refresh, which also
 * runs on every resume, resets to page one and requests both the header and the first list page.
 * Pulling up requests the next page. The shared page counter and the REFRESH flag decide whether a
 * response replaces or extends the list, and the error paths roll the counter back so that a
 * failed page can be asked for again.
 */
package com.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.goods.NewRedPacktDetailEntity
import com.model.goods.NewRedPacktDetailListEntity
import com.model.goods.NewRedPacktInfoEntity
import com.ixsavo.api.mine.GetNewPacketInfoByIdApi
import com.ixsavo.api.order.NewRedPacketDetailApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ReciveRedNewPersonDetailAdapter
import com.util.StrUtil
import com.util.UIUtil
import kotlinx.android.synthetic.main.act_redpack_newperson_detail.*

class RedPacketNewPersonDetailActivity : StateRefreshScreen(), SpringView.OnFreshListener {
    // Stores the "redpacketid" extra as the id that both requests send; the !! throws on a null
    // intent, and the method always accepts.
    override fun checkIntent(intent: Intent?): Boolean {
        redId = intent!!.getStringExtra("redpacketid")
        return true
    }
    // The adapter is given this same list, so responses change it in place and then notify the
    // adapter.
    var data: MutableList<NewRedPacktDetailEntity> = ArrayList()
    var adapter: ReciveRedNewPersonDetailAdapter? = null
    // The 1-based page to request: reset to 1 on refresh and incremented before each load-more.
    var page = 1

    private var redId = ""

    override fun initView() {
        setContentView(R.layout.act_redpack_newperson_detail)
        setTitle("创业扶持红包详情")
        initViewParams()
    }

    private fun getListData() {
        // Captures which page this request is for, so an error can check whether page still points
        // at it before rolling back.
        val requestedPage = page
        val listener = object : HttpOnNextListener<NewRedPacktDetailListEntity>() {
            override fun onNext(t: NewRedPacktDetailListEntity?) {
                // Only a non-empty page changes data: on refresh it replaces the old entries, and
                // on load-more it is appended.
                if (t?.list?.size ?: 0 > 0) {
                    if (REFRESH) data.clear()
                    data.addAll(t!!.list!!)
                    adapter!!.notifyDataSetChanged()
                }
                // Last page reached: no more loading from the footer
                if (t?.page != null && t.page!!.total_page == page) {
                    refreshView.setEnableFooter(false)
                }

                // The empty-state view follows the whole accumulated list, not just this response.
                if (data.size > 0) {
                    llNullData.setVisibility(View.GONE)
                } else {
                    llNullData.setVisibility(View.VISIBLE)
                }
                refreshView?.onFinishFreshAndLoad()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // For example, if loading page 3 fails, page goes back to 2 and the next pull-up
                // asks for 3 again. A failed page 1 is never rolled back, and a counter already
                // reset by a refresh is left alone.
                if (requestedPage > 1 && page == requestedPage) page = requestedPage - 1
                refreshView?.onFinishFreshAndLoad()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (requestedPage > 1 && page == requestedPage) page = requestedPage - 1
                refreshView?.onFinishFreshAndLoad()
            }
        }
        var api = NewRedPacketDetailApi(listener, getInstance as RxAppCompatActivity)
        api.id = redId
        api.page = page
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    private fun getHeadData() {
        val listener = object : HttpOnNextListener<NewRedPacktInfoEntity>() {
            override fun onNext(t: NewRedPacktInfoEntity?) {
                t?.let {
                    // An overdue packet shows a grey zero and hides the send button, whatever its
                    // balance.
                    if(it.isOverdue){
                        findViewById<TextView>(R.id.tv_send_redpacket).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_new_person_detail_time).setText("已过期")
                        findViewById<TextView>(R.id.tv_new_person_detail_money).setText("0.00")
                        findViewById<TextView>(R.id.tv_new_person_detail_money).setTextColor(resources.getColor(R.color.color_999999))
                    }else {
                        findViewById<TextView>(R.id.tv_send_redpacket).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_new_person_detail_time).setText("有效期至：${it.expiry_time}")
                        findViewById<TextView>(R.id.tv_new_person_detail_money).setText(StrUtil.cleanEndZero(it.money_balance))
                        findViewById<TextView>(R.id.tv_new_person_detail_money).setTextColor(resources.getColor(R.color.color_333333))
                        // A live packet whose balance converts to 0.0 also hides the send button.
                        if (UIUtil.StringToDouble(it.money_balance) == 0.toDouble()) {
                            findViewById<TextView>(R.id.tv_send_redpacket).setVisibility(View.GONE)
                        }
                    }
                   // These totals and the pull count are filled in for both overdue and live
                   // packets.
                   findViewById<TextView>(R.id.tv_new_person_detail_total).setText("¥ ${StrUtil.cleanEndZero(it.money)}")
                   findViewById<TextView>(R.id.tv_new_person_detail_retrun).setText("¥ ${StrUtil.cleanEndZero(it.money_return)}")
                   findViewById<TextView>(R.id.tv_new_person_detail_send).setText("¥ ${StrUtil.cleanEndZero(it.money_send)}")
                   findViewById<TextView>(R.id.tv_new_person_detail_pull_num).setText(it.pull_user)
                }
            }
        }
        var api = GetNewPacketInfoByIdApi(listener, getInstance as RxAppCompatActivity)
        api.id = redId
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    private fun initViewParams() {
        findViewById<SpringView>(R.id.refreshView).setListener(this)
        findViewById<TextView>(R.id.tv_send_redpacket).setOnClickListener {
            ManagerStartAc.toOutingNewPersonRedPacketAc(getInstance, redId)
        }
        refreshView.setHeader(DefaultHeader(App.getInstance()))
        refreshView.setFooter(DefaultFooter(App.getInstance()))
        refreshView.setType(SpringView.Type.FOLLOW)
        refreshView.setGive(SpringView.Give.BOTH)
        // The adapter wraps the data list, so later clears and additions show up after
        // notifyDataSetChanged.
        adapter = ReciveRedNewPersonDetailAdapter(getInstance, data)
        recyclerView.setLayoutManager(LinearLayoutManager(getInstance))
        recyclerView.setAdapter(adapter)

    }

    override fun onRefresh() {
        REFRESH = true

        if (refreshView != null) {
            // Turns the footer back on after a last page has turned it off, because paging starts
            // over.
            if (!refreshView.isEnableFooter) {
                refreshView.setEnableFooter(true)
            }
        }
        page = 1
        // The header and list requests are sent independently, and either may answer first.
        getHeadData()
        getListData()
    }

    override fun onLoadmore() {
        REFRESH = false;
        // The page is advanced before the request, and the error handlers undo this if that page
        // fails.
        page++;
        getListData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page one each time the screen comes to the foreground, including its first
        // showing, which is where the first load starts.
        onRefresh()
    }
}
