/*
 * Shows the user's red-packet records as a paged list inside a SpringView that handles
 * pull-to-refresh and load-more. initViewParams binds the adapter to the shared recordList and
 * registers this activity as the SpringView listener. onRefresh resets page to 1 and onLoadmore
 * advances it; both then call initData, which requests that page and merges the result in its
 * callback. The inherited REFRESH flag tells the callback whether to replace the list or append to
 * it. A SendRedPacketEvent on RxBus starts a fresh reload.
 */
package com.ui

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.event.SendRedPacketEvent
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.goods.NewRedPacktEntity
import com.model.goods.NewRedPacktListEntity
import com.ixsavo.api.order.RedPacketNewPerListApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ReceiveRedNewPersonAdapter
import com.util.DensityUtil
import com.util.RxBus

class RedPacketRecordNewPersonActivity : StateRefreshScreen() , SpringView.OnFreshListener{
    /**
     * No extras are read, so every intent is accepted.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }
    /**
     * The adapter is given recordList itself, so the list is changed in place and then
     * notifyDataSetChanged is called, never replaced.
     */
    var mAdapter:ReceiveRedNewPersonAdapter?=null
    var recordList = mutableListOf<NewRedPacktListEntity>()
    /**
     * One-based page to request: reset to 1 by onRefresh, raised before each load-more request,
     * and lowered again if that request fails.
     */
    var page = 1
    override fun initView() {
        super.initView()
        // The layout has to be set before initViewParams, because that method looks up views in
        // it.
        setContentView(R.layout.act_redpack_newperson)
        setTitle("创业扶持红包")
        initViewParams()
    }

    override fun initData() {
        // Records the page this request asked for. Example: load-more moves page from 2 to 3 and
        // the request fails; page still equals 3, so it goes back to 2 and the next load-more asks
        // for 3 again.
        val requestPage = page
        var listener = object :HttpOnNextListener<NewRedPacktEntity>(){
            override fun onNext(t: NewRedPacktEntity?) {
                if (t != null){
                    // A null or empty list leaves recordList as it is; a refresh clears the old
                    // items only when new ones arrived.
                    if (t.list?.size?:0 > 0){
                        if (REFRESH){
                            recordList.clear()
                        }
                        recordList.addAll(t.list!!)
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
                // no more pages to load once the last page has been reached
                t?.page?.run {
                    // Compared with the activity's page, not a field of the response's page
                    // object. With total_page 3 and page 3 the footer is switched off, and
                    // onRefresh switches it back on.
                    if (total_page == this@RedPacketRecordNewPersonActivity.page){
                        findViewById<SpringView>(R.id.springView).setEnableFooter(false)
                    }
                }
                // The empty-data view follows the whole list built up so far, not just this
                // response.
                if (recordList.size > 0){
                    findViewById<LinearLayout>(R.id.llNullData).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.llNullData).visibility = View.VISIBLE
                }
                findViewById<SpringView>(R.id.springView)?.onFinishFreshAndLoad()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed refresh keeps page at 1; only a failed load-more is rolled back.
                if (!REFRESH && page == requestPage) page = requestPage - 1
                // Both outcomes must end the header and footer animation, or the spinner stays
                // visible.
                findViewById<SpringView>(R.id.springView)?.onFinishFreshAndLoad()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!REFRESH && page == requestPage) page = requestPage - 1
                findViewById<SpringView>(R.id.springView)?.onFinishFreshAndLoad()
            }

        }
        val api1 = RedPacketNewPerListApi(listener,getInstance as RxAppCompatActivity)
        api1.page = page
        HttpPHPGFManager.getInstance().doHttpDeal(api1)
    }
    private fun initViewParams(){
        // All list and SpringView setup is skipped if the layout has no rvPacketNewPerson.
        if (findViewById<RecyclerView>(R.id.rvPacketNewPerson) != null){
            findViewById<RecyclerView>(R.id.rvPacketNewPerson).layoutManager = LinearLayoutManager(getInstance)
            mAdapter = ReceiveRedNewPersonAdapter(getInstance,recordList)
            findViewById<RecyclerView>(R.id.rvPacketNewPerson).adapter = mAdapter
            findViewById<SpringView>(R.id.springView).header = DefaultHeader(App.getInstance())
            findViewById<SpringView>(R.id.springView).footer = DefaultFooter(App.getInstance())
            findViewById<SpringView>(R.id.springView).type = SpringView.Type.FOLLOW
            findViewById<SpringView>(R.id.springView).setListener(this)
        }

        // Inflated without a parent, then added to rightView with params that pin it to the right
        // edge with a 15dp margin.
        val rightText = layoutInflater.inflate(R.layout.right_textview , null) as TextView

        rightText.text = "使用攻略"
        rightText.setTextColor(ContextCompat.getColor(getInstance, R.color.color_999999))
        var lp1: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.MATCH_PARENT)
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp1.rightMargin = DensityUtil.dip2px(getInstance,(15).toFloat())
        rightView.addView(rightText,lp1)
        rightText.setOnClickListener {
            ManagerStartAc.toStoreIntroductionEditAc(getInstance,"https://m.app.example/envelope/use?isInApp=1","创业扶持红包使用攻略")
        }
    }

    override fun onRefresh() {
        REFRESH = true
        // Turns the footer back on after the last-page check disabled it, so load-more works again
        // after a refresh.
        if (findViewById<SpringView>(R.id.springView) != null && !findViewById<SpringView>(R.id.springView).isEnableFooter) findViewById<SpringView>(R.id.springView).setEnableFooter(true)
        page = 1
        initData()
    }

    override fun onLoadmore() {
        REFRESH = false
        page += 1
        initData()
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription ends at DESTROY; every SendRedPacketEvent reloads from page 1.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            if (it is SendRedPacketEvent){
                onRefresh()
            }
        })
    }

}
