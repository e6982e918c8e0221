/*
 * Shows a screen of sales figures: amounts, profit, cost and order counts for a period picked from
 * a tab strip. The strip has three fixed tabs (day, week, month), and a popup can add a fourth for
 * the all, week_now, month_now, quarter_now and year_now periods. Every tab or popup choice
 * rebuilds the tabs if needed and calls getSaleData with a type string. The response is stored in
 * saleData, and setHeaderData fills the views from it. mTitles, drawerData and the tab entity
 * lists are shared state: their size (3 or 4) decides whether the popup tab is showing.
 */
package com.ui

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
import com.fl.activity.R
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.model.goods.SaleDataEntity
import com.model.goods.TabEntity
import com.model.mine.DrawerDataEntity
import com.ixsavo.api.login.SalesDataApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.DrawerAdapter
import com.util.StrUtil
import com.util.StringUtils
import com.widget.DIYView.RecyclerViewDivider
import com.widget.PopuPWindowSelf
import com.widget.PopupWindowHelper
import kotlinx.android.synthetic.main.activity_fy_sale_data.*

/**
 * 销售数据
 */
class SaleDataActivity : BaseActivity() {

    // Holds the latest non-null response; setHeaderData reads it with !!, so it must be set before
    // that call.
    private var saleData: SaleDataEntity? = null
    private var adapterPop: DrawerAdapter? = null
    // Popup content, inflated once in initPickView and reused by every showPop.
    private var pickView: View? = null
    // Created lazily on the first showPop; the click handlers in initPickView dereference it with
    // !!, and they only fire after it exists.
    private var popWindow: PopuPWindowSelf? = null

    /**
     * 页卡标题集合
     * 第0页卡是【今日】，type = day
     * 第1页卡是【近7天】，type = week
     * 第2页卡是【近30天】，type = month
     * 第3页卡是选择页卡，其中
     * drawerData.get(0) 是【全部】，type = all
     * drawerData.get(1) 是【本周】，type = week_now
     * drawerData.get(2) 是【本月】，type = month_now
     * drawerData.get(3) 是【本季度】，type = quarter_now
     * drawerData.get(4) 是【本年】，type = year_now
     */
    private var mTitles = mutableListOf<String>("今日", "近7天", "近30天")

    /*选中某个下拉菜单对应选项*/
    private var drawerData: MutableList<DrawerDataEntity> = ArrayList()

    private val DAY = "day"//今日
    private val WEEK = "week"//过去7天
    private val ALL = "all"//全部
    private val MONTH = "month"//过去30天

    private val WEEK_NOW = "week_now"//本周
    private val MONTH_NOW = "month_now"//本月
    private val QUARTER_NOW = "quarter_now"//本季度
    private val YEAR_NOW = "year_now"//本年

    private val TAG = "SaleDataActivity"

    // Filled from the "tradeManage" extra in checkIntent.
    private var storeId = ""

    // Returns true for any intent.
    override fun checkIntent(intent: Intent): Boolean {
        storeId = intent.getStringExtra("tradeManage")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_sale_data)
        setHasNoTitle()
        initPickView()
        tv_title.text = "销售数据"
        initListener()
    }

    private fun initListener() {
        ibBack.setOnClickListener {
            finish()
        }
        iv_screen.setOnClickListener {
            showPop()
        }
        // Each checkbox hides its detail row when checked and shows it when unchecked.
        ck_sale_profit.setOnCheckedChangeListener { _, isChecked -> ll_ck_profit.visibility = if (isChecked) View.GONE else View.VISIBLE }
        ck_sale_num.setOnCheckedChangeListener { _, isChecked -> ll_ck_num.visibility = if (isChecked) View.GONE else View.VISIBLE }
        ck_order.setOnCheckedChangeListener { _, isChecked -> ll_ck_order.visibility = if (isChecked) View.GONE else View.VISIBLE }
        right_view.setOnClickListener {
            ManagerStartAc.toStoreIntroductionEditAc(getInstance, "https://m.shop.example/cloud/word.html?isinapp=1", "名词解释")
        }
    }

    // Anchors the popup below the tab strip.
    private fun showPop() {
        if (popWindow == null) {
            popWindow = PopupWindowHelper.createPopupWindow7(pickView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        popWindow!!.showAsDropDown(slidingTabLayout)
    }

    // Builds the five popup options, all unselected; their order fixes the positions listed in the
    // mTitles comment.
    private fun initPickView() {
        /*筛选菜单数据*/
        drawerData.add(DrawerDataEntity("全部", false, ALL))
        drawerData.add(DrawerDataEntity("本周", false, WEEK_NOW))
        drawerData.add(DrawerDataEntity("本月", false, MONTH_NOW))
        drawerData.add(DrawerDataEntity("本季度", false, QUARTER_NOW))
        drawerData.add(DrawerDataEntity("本年", false, YEAR_NOW))

        // The RecyclerView inside the popup scrolls horizontally and lists drawerData through
        // DrawerAdapter.
        val mAc = getInstance
        /*第一个选筛选*/
        pickView = mAc.layoutInflater.inflate(R.layout.pop_scene1, null)
        // A tap on the popup background outside the list closes it.
        pickView!!.setOnClickListener {
            popWindow!!.dismiss()
        }
        val rv = pickView!!.findViewById<RecyclerView>(R.id.rv_pickview)
        val layoutManager = LinearLayoutManager(mAc)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = layoutManager
        rv.addItemDecoration(RecyclerViewDivider())
        adapterPop = DrawerAdapter(mAc, drawerData)
        rv.adapter = adapterPop
        adapterPop!!.setOnItemChildClickListener(object : DrawerAdapter.OnItemChildClickListener {
            override fun onclick(position: Int) {
                /*选中某个下拉菜单对应选项*/
                for ((index, entity) in drawerData.withIndex()) {
                    if (index == position) {
                        drawerData[position].isSelect = true
                    } else {
                        drawerData[index].isSelect = false
                    }
                }
                popWindow!!.dismiss()
                adapterPop!!.notifyDataSetChanged()
                /*将第三个item替换掉*/
                if (mTitles.size == 4) {
                    mTitles.removeAt(3)
                }
                // While the fourth tab is showing, the screen button is hidden; onTabSelect shows
                // it again when the fourth tab is removed.
                iv_screen.visibility = View.GONE
                mTitles.add(drawerData[position].title!!)
                setTableLayoutParams()
                // setTableLayoutParams runs before the fetch, so the new tab exists and is
                // selected in the delayed step while the request is pending.
                getSaleData(drawerData[position].type!!)
            }
        })
    }

    // Builds the three default tabs and makes a first request with an empty type.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTableLayoutParams()
        getSaleData("")
    }

    /**
     * 获取销售数据
     */
    private fun getSaleData(type: String) {
        // The listener runs once per response. A null entity shows the error view. Otherwise the
        // header is filled, and the empty state is chosen when both closing and sales totals are
        // "0.00".
        val subscriber = SalesDataApi(object : HttpOnNextListener<SaleDataEntity>() {
            override fun onNext(entity: SaleDataEntity?) {
                if (null != entity) {
                    // In the check below, an empty cancel_amount.total counts as "0.00", but
                    // sell_amount.total is compared as given. For example, cancel "" with sell
                    // "0.00" shows the empty view, while cancel "0.00" with sell "12.50" shows the
                    // content.
                    saleData = entity
                    setHeaderData()
                    /*如果结单金额和销货金额均为0.00则显示空缺页*/
                    if (TextUtils.equals(if (StringUtils.isEmpty(saleData!!.cancel_amount.total)) "0.00" else saleData!!.cancel_amount.total, "0.00") && TextUtils.equals("0.00", saleData!!.sell_amount.total)) {
                        llErrorView.visibility = View.VISIBLE
                        scroll_content.visibility = View.GONE
                    } else {
                        llErrorView.visibility = View.GONE
                        scroll_content.visibility = View.VISIBLE
                    }
                } else {
                    llErrorView.visibility = View.VISIBLE
                    scroll_content.visibility = View.GONE
                }
            }
        }, this)
        // type selects the period. The empty string sent from initData carries no period name.
        subscriber.type = type
        subscriber.version = "3.7.6"
        // Sends the request; this activity was passed to the api as its second argument.
        HttpManager.getInstance().doHttpDeal(subscriber)
    }

    /**
     * 设置头部的数据
     */
    private fun setHeaderData() {
        // The priceTextWithSemicolon calls format the amount into the given view. The fengcang
        // lines instead build their text here, with trailing zeros stripped by cleanEndZero.
        StrUtil.priceTextWithSemicolon(tv_arrive_profit, saleData!!.arrived_amount.total)//已到账利润
        tv_arrive_fc_profit.text = "含蜂仓利润：¥${StrUtil.cleanEndZero(saleData!!.arrived_amount.fengcang)}"//含蜂仓利润
        StrUtil.priceTextWithSemicolon(tv_will_arrive_profit, saleData!!.wait_arrived_amount.total)//待到账利润
        tv_will_arrive_fc_profit.text = "含蜂仓利润：¥${StrUtil.cleanEndZero(saleData!!.wait_arrived_amount.fengcang)}"//含蜂仓利润
        StrUtil.priceTextWithSemicolon(tv_sale_money, saleData!!.sell_amount.total)//销货金额
        StrUtil.priceTextWithSemicolon(tv_closeorder_money, saleData!!.cancel_amount.total)//结单金额
        StrUtil.priceTextWithSemicolon(tv_cost_money, saleData!!.cost_amount.total)//销售成本
        StrUtil.priceTextWithSemicolon(tv_cost_fc_money, saleData!!.cost_amount.fengcang)//含蜂仓成本
        StrUtil.priceTextWithSemicolon(tv_cost_dx_money, saleData!!.cost_amount.cost_amount_dcdx)

        // Counts are shown with toString, so they are not formatted like the amounts above.
        tv_order_num.text = saleData!!.total_number.toString()//订单数
        tv_ordernum_retail.text = saleData!!.total_retial_number.toString()//零售订单数
        tv_ordernum_wholesale.text = saleData!!.total_pifa_number.toString()//批发订单数
        tv_ordernum_willrec.text = saleData!!.wait_received_num.toString()//待收
        tv_ordernum_sale.text = saleData!!.complete_number.toString()//销货
        tv_ordernum_willsend.text = saleData!!.wait_send_num.toString()//待送

        tv_ordernum_close.text = saleData!!.cancel_number.toString()//结单

    }

    /** 基本配置  */
    private val mIconUnselectIds = ArrayList<Int>()//未选择状态
    // Both icon lists get the same drawable for every tab, so tabs look the same selected or not.
    private val mIconSelectIds = ArrayList<Int>()//选择状态
    private val mTabEntities = ArrayList<TabEntity>()

    /**
     * 设置页卡和筛选按钮的尺寸
     */
    private fun setTableLayoutParams() {
        // The three lists are cleared and rebuilt from mTitles on each call, so their sizes always
        // match mTitles.
        val strID = R.mipmap.home_tab_btn_normal1
        mIconSelectIds.clear()
        mIconUnselectIds.clear()
        mTabEntities.clear()

        for (s in mTitles) {
            mIconSelectIds.add(strID)
            mIconUnselectIds.add(strID)
        }

        for ((index, s) in mTitles.withIndex()) {
            mTabEntities.add(
                    TabEntity(
                            s,
                            mIconSelectIds[index],
                            mIconUnselectIds[index]
                    )
            )
        }
        // Replaces the strip's tabs with the rebuilt list; this runs on every call, with three
        // tabs or four.
        slidingTabLayout.setTabData(mTabEntities as ArrayList<CustomTabEntity>)

        //适配滚动tab
        if (mTitles.size == 4) {
            // Runs after a 100 ms delay, once the new tabs are set. It selects the fourth tab and
            // resizes iv_screen to one tab's width.
            Handler().postDelayed({
                slidingTabLayout.setCurrentTab(3)
                // Splits the strip into four equal slots; for example, a width of 1080 gives each
                // slot 270.
                val width = slidingTabLayout.width / 4// 获取tab宽度
                val layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)//MATCH_PARENT
                layoutParams.gravity = Gravity.CENTER
                iv_screen.layoutParams = layoutParams
                iv_screen.setPadding(0, 0, 0, 0)
            }, 100)
        }

        // Called on every rebuild, so the newest listener replaces the previous one.
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Leaving the fourth tab removes it, shows iv_screen again and clears every popup
                // selection. Positions 0 to 2 are unchanged by the removal, so the when below
                // still fetches the right period.
                if (mTitles.size == 4) {
                    /*将第三个item还原*/
                    mTitles.removeAt(3)
                    setTableLayoutParams()
                    iv_screen.visibility = View.VISIBLE
                    for ((index, entity) in drawerData.withIndex()) {
                        drawerData[index].isSelect = false
                    }
                    adapterPop!!.notifyDataSetChanged()
                }
                // Saved so onActivityResult can refetch the same period. The starting value 100000
                // matches no branch, so nothing is refetched before a tab is picked.
                tabPos = position
                when (position) {
                    0 -> getSaleData(DAY)
                    1 -> getSaleData(WEEK)
                    2 -> getSaleData(MONTH)
                }
            }

            // Tapping the already selected fourth tab reopens the popup to choose another period.
            override fun onTabReselect(position: Int) {
                if (position == 3) {
                    showPop()
                }
            }
        })

    }

    private var tabPos = 100000
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 1 refetches the period of the last fixed tab chosen. The popup periods
        // have no branch, so they are not refetched here.
        if (resultCode == 1) {
            when (tabPos) {
                0 -> getSaleData(DAY)
                1 -> getSaleData(WEEK)
                2 -> getSaleData(MONTH)
            }
        }
    }
}
