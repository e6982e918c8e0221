/*
 * Shows a full-screen popup for picking a province, city and district from three side-by-side
 * lists, then reports the chosen trio to a SelectAddressListener. The constructor marks the
 * entries whose codes match the given defaults, records their positions, and then calls show().
 * show() builds the popup, a TabLayout that tracks progress, and three RecyclerViews with their
 * adapters. A province tap fills the city list, a city tap fills the district list, and a district
 * tap passes the selected entity from each list to selectProvince and closes the popup. The select
 * flags on the model entities are the shared state that the final callback reads back.
 */
package com.manager

import android.annotation.SuppressLint
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.Ralbebex.SelectAddressListener
import com.fl.activity.R
import com.listener.AreaOnItemClickListener
import com.listener.OnItemClickListener
import com.manager.adapter.AddressAreaListAdapter
import com.manager.adapter.AddressCityListAdapter
import com.manager.adapter.AddressProvinceListAdapter
import com.model.mine.AreaEntity
import com.model.mine.CityEntity
import com.model.mine.ProvinceEntity
import com.ui.BaseActivity
import com.util.StringUtils
import com.util.UIUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Creating an instance shows the popup at once, because init ends by calling show(). The select
 * flags on the provinceList entities are rewritten.
 */
class AddressManger(
        val context: BaseActivity,
        val rootView: View,
        var provinceList: List<ProvinceEntity>,
        val select: SelectAddressListener,
        val checkProvinceCode: String?,
        val checkCityCode: String?,
        val checkAreaCode: String?
) {
    /**
     * Cached display size. A value of 0 means it has not been read yet; getScreenWidth() fills it
     * in lazily.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    //视图
    private var itemProvinceView: RecyclerView? = null
    private var itemCityView: RecyclerView? = null
    private var itemCountyView: RecyclerView? = null

    //适配器
    lateinit var provinceAdapter: AddressProvinceListAdapter
    lateinit var cityAdapter: AddressCityListAdapter
    lateinit var areaAdapter: AddressAreaListAdapter

    //视图数据
    internal var cityList: MutableList<CityEntity> = mutableListOf()
    /**
     * Reassigned to the tapped city's own child list, which is a reference and not a copy, so the
     * placeholder entry added to an empty list stays in the model.
     */
    internal var countyList: MutableList<AreaEntity> = mutableListOf()

    //默认选中项
    var provinceIndex: Int = -1
    /**
     * Positions of the default entries found in init, or -1 when there is none. The click handlers
     * apply each one once and then reset it to -1, so later taps are not redirected.
     */
    var cityIndex: Int = -1
    var areaIndex: Int = -1

    /**
     * Assigned in show(). The back button and the final district click both dismiss it.
     */
    lateinit var dialog: PopupWindow

    /**
     * Only the matched province's cities, and the matched city's districts, have their flags
     * changed; every other province is just set unselected. For example, codes that match the 3rd
     * province, its 2nd city and its 5th district give indexes 2, 1 and 4. If checkProvinceCode is
     * empty, nothing is marked and all indexes stay -1.
     */
    init {
        //选中默认项
        if (StringUtils.isNotEmpty(checkProvinceCode)) {
            //1.匹配到当前省
            provinceList.forEachIndexed { i, item ->
                if (item.code == checkProvinceCode) {
                    provinceIndex = i
                    item.select = true
                    item.child?.let {
                        //2.匹配到当前市
                        it.forEachIndexed { i1, city ->
                            if (city.code == checkCityCode) {
                                //匹配到当前区
                                cityIndex = i1
                                city.select = true
                                city.child?.let {
                                    it.forEachIndexed { i2, area ->
                                        if (area.code == checkAreaCode) {
                                            areaIndex = i2
                                            area.select = true
                                        } else {
                                            area.select = false
                                        }
                                    }
                                }
                            } else {
                                city.select = false
                            }
                        }

                    }
                } else {
                    item.select = false
                }
            }
        }
        show()
    }

    /**
     * Inflates the popup and wires up the tabs and the three lists. It relies on init having
     * already set provinceIndex, which the default selection at the end uses.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val selectView = LayoutInflater.from(context).inflate(R.layout.view_address_manager, null)
        dialog = PopupWindow(context)
        dialog!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.contentView = selectView
        dialog!!.isOutsideTouchable = false
        dialog!!.isFocusable = false
        dialog!!.setBackgroundDrawable(null)
        dialog!!.animationStyle = R.style.PopupAnimation
        // The popup is full-screen, non-focusable and not dismissed by outside touches, so only
        // the back button or a completed pick closes it.
        dialog!!.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val back = selectView.findViewById<ImageButton>(R.id.ib_selectProvince_back)
        // The touch listener set on this scroll view consumes every event, so the user cannot
        // swipe the panels. They move only through the smoothScrollTo calls below.
        val recyclerBoxSv = selectView.findViewById<HorizontalScrollView>(R.id.recyclerBoxSv)
        val tabLayout = selectView.findViewById<TabLayout>(R.id.tabLayout)
        val recyclerBoxLl = selectView.findViewById<LinearLayout>(R.id.recyclerBoxLl)

        //=====初始化数据
        recyclerBoxSv.setOnTouchListener { v, event -> true }
        back.setOnClickListener { dialog.dismiss() }
        val tab = tabLayout.newTab().setCustomView(R.layout.tab_custom_address).setText("请选择")
        tabLayout.addTab(tab)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs 0 and 1 show the left edge, and tab 2 scrolls right to bring the district
                // panel into view. HorizontalScrollView clamps smoothScrollTo to its scroll range,
                // so passing the screen width simply reaches the right end.
                when (tab?.position) {
                    0, 1 -> {
                        recyclerBoxSv.smoothScrollTo(0, 0)
                    }
                    2 -> {
                        recyclerBoxSv.smoothScrollTo(getScreenWidth(), 0)
                    }
                }
            }

        })

        // The three lists are built the same way, each with a 1-pixel divider.
        itemProvinceView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_alone, null) as RecyclerView
        itemProvinceView!!.layoutManager = LinearLayoutManager(context)
        itemProvinceView!!.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(1)
                .color(ContextCompat.getColor(context, R.color.color_f6f6f6))
                .build())
        itemCityView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_alone, null) as RecyclerView
        itemCityView!!.layoutManager = LinearLayoutManager(context)
        itemCityView!!.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(1)
                .color(ContextCompat.getColor(context, R.color.color_f6f6f6))
                .build())
        itemCountyView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_alone, null) as RecyclerView
        itemCountyView!!.layoutManager = LinearLayoutManager(context)
        itemCountyView!!.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(1)
                .color(ContextCompat.getColor(context, R.color.color_f6f6f6))
                .build())

        provinceAdapter = AddressProvinceListAdapter(context, provinceList)
        provinceAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
                // The first province tap turns the lone prompt tab into two tabs: one for the
                // province and a new prompt for the city.
                if (tabLayout.tabCount == 1) {
                    tabLayout.getTabAt(0)?.text = "省"
                    tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_custom_address).setText("请选择"))
                }
                tabLayout.getTabAt(1)?.select()
                provinceAdapter.provinceList.forEach { it.select = false }
                provinceAdapter.provinceList[position].select = true
                try {
                    // Picking another province resets the city tab to the prompt and removes any
                    // district tab, so no stale district label remains.
                    tabLayout.getTabAt(0)?.text = provinceAdapter.provinceList[position].name
                    if (tabLayout.tabCount > 1) {
                        tabLayout.getTabAt(1)?.text = "请选择"
                        if (tabLayout.tabCount > 2) {
                            tabLayout.removeTabAt(2)
                        }
                    } else if (tabLayout.tabCount > 2) {
                        tabLayout.removeTabAt(2)
                    }
                } catch (e: Exception) {

                }

                // Throws if the province has no child list. The city flags are cleared so that no
                // earlier pick carries over into the new list.
                cityList = provinceAdapter.provinceList[position].child!!
                cityList.forEach { it.select = false }
                provinceAdapter.notifyDataSetChanged()

                // The city panel slides in only the first time it changes from invisible to
                // visible.
                if (itemCityView != null && itemCityView!!.visibility == View.INVISIBLE) {
                    itemCityView?.startAnimation(AnimationUtils.loadAnimation(provinceAdapter.context, R.anim.anim_right_to_left))
                    itemCityView?.visibility = View.VISIBLE
                }

                cityAdapter.setList(cityList)
                cityAdapter.notifyDataSetChanged()
                // Applies the default city from init once, then clears it.
                if (cityIndex != -1){
                    cityAdapter.checkIndex(cityIndex)
                    cityIndex = -1
                }

            }

        })
        itemProvinceView?.adapter = provinceAdapter

        // The click handlers read cityAdapter and areaAdapter, which are lateinit, so no click may
        // fire before all three adapters are assigned. This is why the default selection is
        // triggered only at the end of show().
        cityAdapter = AddressCityListAdapter(context, cityList)
        cityAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
                if (tabLayout.tabCount == 2) {
                    tabLayout.getTabAt(1)?.text = "市"
                }
                // Tab 2 may not exist yet. In that case getTabAt returns null and nothing is
                // selected.
                tabLayout.getTabAt(2)?.select()
                cityList.forEach { it.select = false }
                cityList.getOrNull(position)?.select = true
                try {
                    tabLayout.getTabAt(1)?.text = cityList[position].name
                    if (tabLayout.tabCount > 2) {
                        tabLayout.removeTabAt(2)
                    }
                } catch (e: Exception) {

                }

                countyList = cityList[position].child!!
                //补充全区
                if (countyList.isEmpty()) {
                    // A city with no districts gets a single "全区" entry with an empty code, so the
                    // user can still finish a pick. Because the list belongs to the city, the
                    // entry is added only once.
                    countyList.add(AreaEntity("全区", "", false))
                }
                countyList.forEach { it.select = false }
                cityAdapter.notifyDataSetChanged()

                itemCountyView?.visibility = View.VISIBLE

                areaAdapter.setList(countyList)
                areaAdapter.notifyDataSetChanged()
                recyclerBoxSv.smoothScrollTo(getScreenWidth(), 0)

                // A third tab is added here only on the pass driven by the default district, just
                // before checkIndex applies the stored position.
                if (areaIndex != -1) {
                    tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_custom_address).setText("请选择"))
                    areaAdapter.checkIndex(areaIndex)
                    areaIndex = -1
                }

            }

        })
        itemCityView?.adapter = cityAdapter

        areaAdapter = AddressAreaListAdapter(context, countyList)
        areaAdapter.setOnItemClickListener(object : AreaOnItemClickListener {

            // Marks the district, shows its name on tab 2 and scrolls right. The scroll is posted
            // so that it runs after the current tab and list updates have been processed.
            override fun initArea(position: Int) {
                countyList.forEach { it.select = false }
                countyList[position].select = true
                areaAdapter.notifyDataSetChanged()
                tabLayout.getTabAt(2)?.text = countyList[position].name
                tabLayout.getTabAt(2)?.select()
                recyclerBoxSv.post {
                    recyclerBoxSv.smoothScrollTo(getScreenWidth(), 0)
                }
            }

            override fun onClick(position: Int) {
                countyList.forEach { it.select = false }
                countyList[position].select = true
                // single throws unless exactly one item in each of provinceList, cityList and
                // countyList has select set. This is why every click handler clears the flags
                // before marking one.
                select.selectProvince(provinceList.single { it.select }, cityList.single { it.select }, countyList.single { it.select })
                dialog.dismiss()
            }


        })
        itemCountyView?.adapter = areaAdapter

        // Each panel is half the screen wide, so together the three span one and a half screens.
        // If the scroll view spans the screen, scrolling left shows province and city, and
        // scrolling right shows city and district.
        recyclerBoxLl.addView(itemProvinceView,
                LinearLayout.LayoutParams(getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT))
        recyclerBoxLl.addView(itemCityView,
                LinearLayout.LayoutParams(getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT))
        recyclerBoxLl.addView(itemCountyView,
                LinearLayout.LayoutParams(getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT))

        //初始化选中省份
        if (provinceIndex != -1) {
            // Hands the default province position to the province adapter. cityIndex and areaIndex
            // are applied later by the click handlers above.
            provinceAdapter.checkIndex(provinceIndex)
        }
    }

    internal fun getScreenWidth(): Int {
        // Reads the display metrics only once. screenHeight is stored as the display height minus
        // the status bar height.
        if (screenWidth == 0) {
            val dm = context!!.resources.displayMetrics
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels - UIUtil.getStatusHeight(context)
        }
        return screenWidth
    }
}
