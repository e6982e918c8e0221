/*
 * Lists the user's bank cards in a swipe-enabled RecyclerView and puts an add button in the title
 * bar. Each onResume asks BankCardListApi for the cards using the app's stored user name and code.
 * The result refills listdatas, which the adapter was built with, and the screen toggles between
 * the list and a no-data image. The intent decides whether the adapter runs in address-select
 * mode.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.mine.BanckListModel
import com.ixsavo.api.mine.BankCardListApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.BankListAdapter
import com.ui.adapter.BaseConfig
import com.util.DensityUtil
import com.widget.DIYView.RecyclerViewDivider
import com.widget.SwipeItemRecyclerLayout

class BanckListActivity : BaseActivity() {

    private lateinit var adapter: BankListAdapter
    /**
     * This backing list is handed to the adapter in initView, and getBanckList clears and refills
     * it in place.
     */
    private var listdatas: MutableList<BanckListModel> = arrayListOf()
    private var doType: Int = 0

    override fun checkIntent(intent: Intent): Boolean {
        val isAddressSelect = intent.getIntExtra("is_address_select", 0)
        // Only an is_address_select extra of exactly 8 switches on BaseConfig.SELECTADDRESS; any
        // other value, including the default 0, gives type 0.
        doType = if (isAddressSelect == 8) BaseConfig.SELECTADDRESS else 0
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_bancklist)
        setTitle("银行卡")
        val recl_bancklist: RecyclerView = findViewById(R.id.recl_bancklist)
        recl_bancklist.layoutManager = LinearLayoutManager(getInstance)
        recl_bancklist.addItemDecoration(RecyclerViewDivider())
        // listdatas is still empty here, so rows appear only once getBanckList fills it.
        adapter = BankListAdapter(this, doType, listdatas)
        recl_bancklist.adapter = adapter
        recl_bancklist.addOnItemTouchListener(SwipeItemRecyclerLayout.OnSwipeItemTouchListener(this))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val img = ImageView(getInstance)
        img.setImageResource(R.mipmap.add_bank_icon)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.rightMargin = DensityUtil.dip2px(getInstance, 8f)
        // The add icon is aligned to the right of the title bar's right view with an 8dp margin,
        // and tapping it opens the add-card screen.
        getRightView().addView(img, params)
        img.setOnClickListener { v ->
            ManagerStartAc.toBanckAddAc(getInstance)
        }
    }

    override fun onResume() {
        super.onResume()
        getBanckList()
    }

    fun getBanckList() {
        val api1 = BankCardListApi(object : HttpOnNextListener<List<BanckListModel>>() {
            override fun onNext(listdata: List<BanckListModel>?) {
                // A null or empty response leaves the current cards untouched, so the no-data
                // image shows only if nothing has been loaded yet.
                if (listdata != null && !listdata.isEmpty()) {
                    val oldLength = listdatas.size
                    listdatas.clear()
                    // The old size is captured before clearing so the removal notice covers
                    // exactly the rows the adapter had. For example, 3 old cards and 5 new ones
                    // give remove(0,3) and then insert(0,5).
                    adapter.notifyItemRangeRemoved(0, oldLength)
                    listdatas.addAll(listdata)
                    adapter.notifyItemRangeInserted(0, listdatas.size)
                }
                if (listdatas.size == 0) {
                    findViewById<ImageView>(R.id.ivNodata).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recl_bancklist).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ivNodata).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recl_bancklist).visibility = View.VISIBLE
                }
            }
        }, this)
        // The request carries App's stored user name and check code, set here before it is
        // dispatched.
        api1.username = App.userName
        api1.code = App.checkCode
        HttpManager.getInstance().doHttpDeal(api1)
    }
}
