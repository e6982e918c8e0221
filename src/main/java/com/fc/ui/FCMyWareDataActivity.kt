/*
 * Shows warehouse statistics for a chosen period: it requests figures through FCWareDataApi and
 * fills the stock, shipment and profit views, or shows an empty view when the response is null or
 * every figure is zero. Three fixed tabs map to the DAY, WEEK and MONTH codes. A screen icon opens
 * a popup list of further periods, and picking one appends a fourth tab named after that period
 * and fetches its data. mTitles is the shared state from which setTableLayoutParams rebuilds the
 * tabs, and both the popup click and tab selection keep it at no more than four entries.
 */
package com.fc.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ManagerStartAc
import com.fc.entity.FCWareDataEntity
import com.fc.remote.api.FCWareDataApi
import com.fl.activity.R
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.model.goods.TabEntity
import com.model.mine.DrawerDataEntity
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.ui.adapter.DrawerAdapter
import com.util.StrUtil
import com.widget.DIYView.RecyclerViewDivider
import com.widget.PopuPWindowSelf
import com.widget.PopupWindowHelper
import kotlinx.android.synthetic.main.activity_fc_ware_data.*
import java.util.ArrayList

class FCMyWareDataActivity : BaseActivity() {
    private var pickView: View? = null
    private var popWindow: PopuPWindowSelf? = null
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    private var adapterPop: DrawerAdapter? = null

    private var saleData: FCWareDataEntity? = null

    /**
     * The layout must be set before tv_title and initListener touch the synthetic views, and
     * initPickView must build adapterPop before any tab selection calls notifyDataSetChanged on
     * it.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fc_ware_data)
        setHasNoTitle()
        initPickView()
        tv_title.text = "数据统计"
        initListener()
    }

    private fun initListener() {
        ibBack.setOnClickListener {
            this@FCMyWareDataActivity.finish()
        }
        iv_screen.setOnClickListener {
            showPop()
        }
        right_view.setOnClickListener {
            ManagerStartAc.toStoreIntroductionEditAc(this@FCMyWareDataActivity.getInstance,
                    "https://m.shop.example/cloud/word.html?isinapp=1", "名词解释")
        }
    }

    /**
     * The popup is created on the first call and reused after that, shown full size just below the
     * tab layout. The item and backdrop click handlers rely on it existing, which holds once it
     * has been shown.
     */
    private fun showPop() {
        if (popWindow == null) {
            popWindow = PopupWindowHelper.createPopupWindow7(pickView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT)
            popWindow!!.setOnDismissListener {
            }

        }
        popWindow!!.showAsDropDown(findViewById(R.id.slidingTabLayout) as CommonTabLayout)
    }

    private var mTitles = mutableListOf("今日", "近7天", "近30天")
    private var drawerData: MutableList<DrawerDataEntity> = ArrayList()
    /**
     * These codes are sent as api.status: the fixed tabs use DAY, WEEK and MONTH, and the popup
     * entries use ALL and the codes from WEEK_NOW to YEAR_NOW.
     */
    private val DAY = "1"
    private val WEEK = "2"
    private val ALL = "0"
    private val MONTH = "3"
    private val WEEK_NOW = "4"//本周
    private val MONTH_NOW = "5"
    private val QUARTER_NOW = "6"
    private val YEAR_NOW = "7"


    /**
     * These lists are cleared and refilled from mTitles on every setTableLayoutParams call, so
     * they always match the current tab titles.
     */
    private var mIconUnselectIds: MutableList<Int> = ArrayList()
    private var mIconSelectIds: MutableList<Int> = ArrayList()
    private var mTabEntities: MutableList<TabEntity> = ArrayList()


    private fun initPickView() {
        drawerData.add(DrawerDataEntity("全部", false, ALL))
        drawerData.add(DrawerDataEntity("本周", false, WEEK_NOW))
        drawerData.add(DrawerDataEntity("本月", false, MONTH_NOW))
        drawerData.add(DrawerDataEntity("本季度", false, QUARTER_NOW))
        drawerData.add(DrawerDataEntity("本年", false, YEAR_NOW))
        pickView = getInstance.layoutInflater.inflate(R.layout.pop_scene1, null)
        // Tapping the area around the list closes the popup.
        pickView!!.setOnClickListener {
            _: View? -> popWindow!!.dismiss() }
        val rvPickview = pickView!!.findViewById<RecyclerView>(R.id.rv_pickview)
        val linearLayoutManager = LinearLayoutManager(getInstance)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvPickview!!.layoutManager = linearLayoutManager
        rvPickview.addItemDecoration(RecyclerViewDivider())
        adapterPop = DrawerAdapter(getInstance, drawerData)
        rvPickview.adapter = adapterPop
        adapterPop!!.setOnItemChildClickListener(object :
                DrawerAdapter.OnItemChildClickListener {
            override fun onclick(position: Int) {
                // The loop selects only the clicked entry and clears the rest. Because i is
                // incremented inside the comparison, i - 1 is the current index. With position 2,
                // entries 0, 1, 3 and 4 become false and entry 2 becomes true.
                var i = 0
                for (s in drawerData) {
                    if (i++ == position) {
                        drawerData[position].isSelect = true

                    } else {
                        drawerData[i - 1].isSelect = false
                    }
                }
                popWindow!!.dismiss()
                adapterPop!!.notifyDataSetChanged()
                // Removing an earlier fourth tab before adding the new title keeps at most one
                // extra tab. Picking twice in a row gives four titles, not five.
                if (mTitles.size == 4) {
                    mTitles.removeAt(3)
                }
                // The screen icon stays hidden while the fourth tab exists; reselecting that tab
                // reopens the popup instead.
                iv_screen.visibility = View.GONE
                mTitles.add(drawerData[position].title!!)
                setTableLayoutParams()
                getSaleData(drawerData[position].type!!)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTableLayoutParams()
        getSaleData(DAY)
    }

    /**
     * The same icon is used for both the selected and unselected state of every tab.
     */
    var ids = R.mipmap.home_tab_btn_normal1
    private fun getSaleData(type: String) {
        val api = FCWareDataApi(object : HttpOnNextListener<FCWareDataEntity>() {
            override fun onNext(s: FCWareDataEntity?) {
                if (s != null) {
                    saleData = s
                    // every figure is zero: show the empty view instead of the content
                    if (TextUtils.equals("0", saleData!!.stockNumber) && TextUtils.equals("0.00", saleData!!.purchaseTotal)
                            && TextUtils.equals("0.00", saleData!!.profitTotal) && TextUtils.equals("0.00", saleData!!.shipmentTotal)
                            && TextUtils.equals("0", saleData!!.shipmentsNumber)) {
                        llErrorView.visibility = View.VISIBLE
                        ll_ware_content.visibility = View.GONE
                    } else {
                        llErrorView.visibility = View.GONE
                        ll_ware_content.visibility = View.VISIBLE
                    }
                    // Money totals go through the StrUtil formatter, while the counts are shown
                    // exactly as received.
                    StrUtil.priceTextWithSemicolon(tv_stock_mongey, saleData!!.purchaseTotal)
                    StrUtil.priceTextWithSemicolon(tv_shipment_money, saleData!!.shipmentTotal)
                    StrUtil.priceTextWithSemicolon(tv_fc_profit, saleData!!.profitTotal)
                    tv_stock_num.text = saleData!!.stockNumber
                    tv_shipment_num.text = saleData!!.shipmentsNumber
                } else {
                    // A null response is handled the same way as an all-zero one.
                    llErrorView.visibility = View.VISIBLE
                    ll_ware_content.visibility = View.GONE
                }
            }
        }, this@FCMyWareDataActivity)
        api.status = type
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    private var tabPos = 100000
    private fun setTableLayoutParams() {
        mIconSelectIds.clear()
        mIconUnselectIds.clear()
        mTabEntities.clear()
        for (s in mTitles) {
            mIconSelectIds.add(ids)
            mIconUnselectIds.add(ids)
        }
        var i = 0
        for (s in mTitles) {
            mTabEntities.add(TabEntity(s, mIconSelectIds[i], mIconUnselectIds[i]))
            i++
        }
        // The cast succeeds because mTabEntities is created as an ArrayList and never replaced.
        slidingTabLayout.setTabData(mTabEntities as ArrayList<CustomTabEntity>)

        if (mTitles.size == 4) {
            // The 100 ms delay lets the tab layout be measured before its width is read. It then
            // selects the new tab and sizes iv_screen to a quarter of that width; a 1080 px layout
            // gives 270 px.
            Handler().postDelayed({
                slidingTabLayout.currentTab = 3
                val width = slidingTabLayout.width / 4
                val params1 = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
                params1.gravity = Gravity.CENTER
                this.iv_screen.layoutParams = params1
                this.iv_screen.setPadding(0, 0, 0, 0)
            }, 100)
        }


        // The listener is set again on each rebuild, replacing the previous one.
        slidingTabLayout.setOnTabSelectListener(object:OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Selecting any tab while the extra tab exists removes it, shows the screen icon
                // again, rebuilds the tabs and clears every popup selection. This returns the
                // screen to three tabs.
                if (mTitles.size == 4) {
                    iv_screen.visibility = View.VISIBLE
                    mTitles.removeAt(3)
                    setTableLayoutParams()
                    var i = 0
                    for (s in drawerData) {
                        drawerData[i].isSelect = false
                        i++
                    }
                    adapterPop!!.notifyDataSetChanged()
                }
                tabPos = position
                // Only positions 0 to 2 start a request here; data for the extra tab is fetched
                // from the popup click.
                when (position) {
                    0 -> {
                        getSaleData(DAY)
                    }
                    1 -> {
                        getSaleData(WEEK)
                    }
                    2 -> {
                        getSaleData(MONTH)
                    }
                }
            }

            override fun onTabReselect(position: Int) {
                // Index 3 exists only while a popup period is shown, so reselecting it lets the
                // user pick another period.
                if (position == 3) {
                    showPop()
                }

            }


        })
    }

}
