/*
 * Runs a two-pane category browser: the left pane is a flat lvMenu or an expandable elMenu, and
 * the right pane (fragment_container) holds a ClassifyProductListFragment for the chosen category.
 * initView picks the adapters from typeIn, and initData starts one of three category requests and
 * wires up the listeners. Each response sets storeVersion, which decides, together with typeIn,
 * which list backs the menu: menuList, menuListFlag or groupList/children. A click on a flat row
 * goes through updateProductList(position). A click on an expandable child comes back through
 * selectChild and updateProductList(position, list). Every selection clears adList and
 * childHomeList before refilling them.
 */
package com.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.goods.AdInfoEntity
import com.model.goods.CateInfoSecondEntity
import com.model.goods.CategoryLeftInfoEntiy
import com.model.goods.CategoryRightInfoEntity
import com.model.goods.ProductManageCategeryEntity
import com.ixsavo.api.home.ProductCategoryApi
import com.ixsavo.api.home.ProductManageCategoryApi
import com.ixsavo.api.store.ProductManageCateFlagshipApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ClassifyMemuAdapter
import com.ui.adapter.ProductMenuAdapter
import com.ui.adapter.ProductMenuAdapterFlag
import com.util.KeyBoardUtil
import com.util.StringUtils
import com.util.UIUtil

import kotlinx.android.synthetic.main.activity_product_classify.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ClassifyMemuAdapter.ChildSelectInterface, so the expandable adapter reports child
 * taps back through selectChild once setExpandableClickListener has registered this fragment.
 */
class HomeClassifyFragment : BaseFragment(), ClassifyMemuAdapter.ChildSelectInterface {

    companion object {

        /**
         * Stores the tag through setTAG on a new instance and sets no other state; typeIn keeps
         * its declared value.
         */
        fun newInstance(tag: String): HomeClassifyFragment {
            val homeFMFragment = HomeClassifyFragment()
            homeFMFragment.setTAG(tag)
            return homeFMFragment
        }
    }

    private var menuAdapter: ProductMenuAdapter? = null
    private var menuAdapterFlag: ProductMenuAdapterFlag? = null
    /**
     * Built only when typeIn is neither 1 nor 3. Its groupList and children are the same objects
     * this fragment later clears and refills.
     */
    private var expandAdapter: ClassifyMemuAdapter? = null
    private var storeId: String? = null

    /**
     * Passed along unchanged to every ClassifyProductListFragment and to the type-6
     * specialty-goods search.
     */
    private var specialtyGoodsStr: String? = null
    private val type = "other"
    private val menuList = mutableListOf<CategoryLeftInfoEntiy>()
    /**
     * Holds the second-level entries of every flagship category, concatenated in order. It backs
     * menuAdapterFlag in the flat flagship layout.
     */
    private val menuListFlag = mutableListOf<CategoryRightInfoEntity>()
    /**
     * Cleared and refilled with the selected entry's child list on every selection, alongside
     * adList.
     */
    private val childHomeList = mutableListOf<CategoryRightInfoEntity>()
    private val menuProductManageList = mutableListOf<CateInfoSecondEntity>()
    private val groupList = mutableListOf<CategoryLeftInfoEntiy>()
    /**
     * Maps each group's id to that group's child list. If two groups share an id, the later
     * group's list replaces the earlier one, because HashMap.put overwrites.
     */
    private val children = HashMap<String, MutableList<CategoryRightInfoEntity>>()
    private val adList = mutableListOf<AdInfoEntity>()
    /**
     * Sent as type_id in the flagship category request and passed to the type-6 specialty-goods
     * search.
     */
    private var typeFlagShip = "0"
    private var typeIn = 1// 1、3 首页  2 产品管理  5、6 旗舰店
    /**
     * Stays empty until a category response sets it. The value "2" selects the expandable layout
     * and "7" selects the flagship layout in the product-management path. monitorMenu and
     * updateProductList read it again on every click.
     */
    private var storeVersion = ""

    override fun getContentView() = R.layout.activity_product_classify

    /**
     * Chooses adapters before any data arrives. For home types (1 or 3) a flat adapter is built
     * over menuList. Every other type gets a flat adapter plus the expandable one, and either can
     * be replaced or hidden once the response is known.
     */
    override fun initView(view: View?) {
        super.initView(view)
        storeId = App.storeId


        ib_back.visibility = View.INVISIBLE

        tvEdit.setOnClickListener {
            ManagerStartAc.toSearchAc(getInstance(), storeId, type, 2, false)
        }

        // Closes the keyboard only when it is open, then clears the text. Clearing also hides the
        // delete icon through the TextWatcher below.
        tv_cancel.setOnClickListener {
            if (KeyBoardUtil.isOpen(getInstance())) {
                KeyBoardUtil.closeKeybord(et_search, getInstance())
            }
            et_search.setText("")
        }
        if (typeIn == 1 || typeIn == 3) {
            menuAdapter = ProductMenuAdapter(getInstance(), menuList)
            lvMenu.adapter = menuAdapter
        } else {
            menuAdapter = ProductMenuAdapter(getInstance(), menuProductManageList, "")
            lvMenu.adapter = menuAdapter

            expandAdapter = ClassifyMemuAdapter(groupList, children, getInstance())
            elMenu.setAdapter(expandAdapter)
            setExpandableClickListener()
        }
    }

    /**
     * Exactly one request is started for typeIn 1, 2, 3, 5 or 6; any other value loads nothing.
     * Both listener setups run on every call.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (typeIn == 1 || typeIn == 3) {
            loadDataFromHome(App.storeId, type)
        } else if (typeIn == 5 || typeIn == 6) {
            loadDataFromFlaShip()
        } else if (typeIn == 2) {
            loadDataFromProductManage()
        }

        monitorMenu()
        motitorEdit()
    }

    /**
     * Re-reads the global store id so later searches and fragment creations use the current value.
     * loadDataFromHome itself receives App.storeId directly.
     */
    override fun onResume() {
        super.onResume()
        storeId = App.storeId
    }

    private fun motitorEdit() {
        if (typeIn == 5 || typeIn == 6) {
            et_search.hint = "搜索店铺内的宝贝"
            tvEdit.hint = "搜索店铺内的宝贝"
        }
        // Only Enter is handled. The search runs on ACTION_UP and only when the text is non-empty;
        // ACTION_DOWN and empty text fall through to false.
        et_search.setOnKeyListener { _, keyCode, event ->
            val searchStr = et_search.text.toString()
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                //回车键
                if (event.action == KeyEvent.ACTION_UP && StringUtils.isNotEmpty(
                        searchStr
                    )
                ) {
                    KeyBoardUtil.closeKeybord(et_search, getInstance())
                    // Type 5 searches within the classification, type 6 opens the specialty-goods
                    // list with typeFlagShip, and every other type opens the product search with
                    // storeVersion.
                    when (typeIn) {
                        5 -> ManagerStartAc.toClassifySearch(
                            getInstance(),
                            storeId,
                            typeIn,
                            type, searchStr,"",false,"1"
                        )
                        6 -> ManagerStartAc.startResultToShopSpecialtyGoodsListKey(
                            getInstance(),
                            searchStr,
                            specialtyGoodsStr,
                            typeIn,
                            typeFlagShip,
                            storeId,
                            false,"1"
                        )
                        else -> ManagerStartAc.toProductSearch(
                            getInstance(), searchStr
                            , "", 0, storeVersion
                        )
                    }
                    return@setOnKeyListener true
                }
            }
            // Returning false leaves all other keys, and Enter without a search, to the EditText's
            // default handling.
            false
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows the delete icon whenever the field holds any text and hides it when the field
            // is empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(
                        s.toString()
                    )
                ) {
                    ivdelteds.visibility = View.VISIBLE
                } else {
                    ivdelteds.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Hides the icon explicitly. setText("") also triggers onTextChanged, which would hide it
        // as well.
        ivdelteds.setOnClickListener {
            et_search.setText("")
            ivdelteds.visibility = View.GONE
        }
    }


    private fun setExpandableClickListener() {
        expandAdapter?.setSelectInterface(this)
        // Toggles the group by hand so that the adapter's indicator can be updated in the same
        // step.
        elMenu.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                val isExpanded = parent.isGroupExpanded(groupPosition)
                if (isExpanded) {
                    parent.collapseGroup(groupPosition)
                } else {
                    parent.expandGroup(groupPosition, true)
                }
                // isExpanded holds the state from before the toggle; for example, true means the
                // group has just collapsed.
                expandAdapter?.setIndicatorState(groupPosition, isExpanded)

                // Returning true consumes the click, so ExpandableListView does not toggle the
                // group a second time.
                return true
            }
        })
    }

    private fun monitorMenu() {
        lvMenu.setOnItemClickListener { _, _, position, _ ->
            if (typeIn != 1 && typeIn != 3 && (typeIn == 5 || typeIn == 6 || TextUtils.equals(storeVersion, "7"))) {
                menuAdapterFlag?.setSelectItem(position)
                menuAdapterFlag?.notifyDataSetInvalidated()
            } else {
                menuAdapter?.setSelectItem(position)
                menuAdapter?.notifyDataSetInvalidated()
            }

            // setSelectItem runs first, so the adapter already holds the new position when
            // updateProductList reads getSelectItem.
            updateProductList(position)
        }
    }

    /**
     * position indexes the list that backs the current flat menu. Home types and the non-"2"/"7"
     * product-management layout use menuList, and flagship types or storeVersion "7" use
     * menuListFlag.
     */
    private fun updateProductList(position: Int) {
        adList.clear()
        childHomeList.clear()
        if (typeIn == 1 || typeIn == 3) {
            val maListEntity = menuList[position].ad_info
            val childList = menuList[position].child
            if (null != maListEntity && maListEntity.size > 0) {
                adList.addAll(maListEntity)
            }
            if (null != childList && childList.size > 0) {
                childHomeList.addAll(childList)
            }

            // The fragment is built from the adapter's selected index, falling back to 0 when
            // there is no adapter, rather than from position. After a click from monitorMenu both
            // refer to the same row.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ClassifyProductListFragment.newInstance(
                        menuList[menuAdapter?.getSelectItem() ?: 0], storeId, type,
                        typeIn, specialtyGoodsStr,storeVersion
                    )
                )
                .commit()
        } else if (typeIn == 5 || typeIn == 6 || TextUtils.equals(storeVersion, "7")) {
            // Flagship rows are second-level entries, so ad_info and child come from a
            // CategoryRightInfoEntity.
            val maListEntity = menuListFlag[position].ad_info
            val childList = menuListFlag[position].child
            if (null != maListEntity && maListEntity.isNotEmpty()) {
                adList.addAll(maListEntity)
            }
            if (null != childList && childList.isNotEmpty()) {
                childHomeList.addAll(childList)
            }

            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ClassifyProductListFragment.newInstance(
                        menuListFlag[menuAdapterFlag?.getSelectItem() ?: 0], storeId, type,
                        typeIn, specialtyGoodsStr,storeVersion
                    )
                )
                .commit()
        } else {
            // Product-management stores that show a flat list use the shorter newInstance
            // overload, which takes no storeId or type.
            val maListEntity = menuList[position].ad_info
            val childList = menuList[position].child
            if (null != maListEntity && maListEntity.size > 0) {
                adList.addAll(maListEntity)
            }
            if (null != childList && childList.size > 0) {
                childHomeList.addAll(childList)
            }
            val listEntity = menuList[position]

            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ClassifyProductListFragment.newInstance(listEntity, typeIn, specialtyGoodsStr,storeVersion)
                )
                .commit()
        }
    }

    /**
     * The storeId parameter shadows the field, so this request uses the argument, while the
     * fragment created on success uses the field.
     */
    fun loadDataFromHome(storeId: String, type: String) {

        val api =
            ProductCategoryApi(object : HttpOnNextListener<ProductManageCategeryEntity>() {
                override fun onNext(dataEntity: ProductManageCategeryEntity) {
                    // storeVersion is set before the fragment is built, so the fragment receives
                    // the version from this response.
                    storeVersion = dataEntity.version_id
                    elMenu.visibility=View.GONE
                    lvMenu.visibility=View.VISIBLE
                    // The list is cleared before the notify, so a second response replaces the
                    // menu instead of appending to it.
                    menuList.clear()
                    dataEntity.categoryInfo?.apply {
                        if (this.size > 0) {
                            menuList.addAll(this)
                        }
                    }
                    menuAdapter?.notifyDataSetChanged()
                    // With an empty or missing categoryInfo, no product fragment is shown.
                    if (menuList.isEmpty()) return
                    // The first product list follows the adapter's current selection, or index 0
                    // when no adapter exists.
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            ClassifyProductListFragment.newInstance(
                                menuList[menuAdapter?.getSelectItem() ?: 0], storeId, type,
                                typeIn, specialtyGoodsStr,storeVersion
                            )
                        )
                        .commit()
                }

            }, getInstance())
        api.storeId=storeId
        api.type=type
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Branches on version_id from the response. "2" builds the expandable group/child menu, "7" is
     * handed to showFlagShip, and anything else builds a flat menu from cate_info.
     */
    private fun loadDataFromProductManage() {
        val api = ProductManageCategoryApi(object : HttpOnNextListener<ProductManageCategeryEntity>() {
            override fun onNext(dataEntity: ProductManageCategeryEntity?) {
                dataEntity?.apply {
                    storeVersion=this.version_id
                    if (TextUtils.equals(storeVersion, "2")) {
                        elMenu.visibility = View.VISIBLE
                        lvMenu.visibility = View.GONE
                        groupList.clear()
                        children.clear()
                        this.cate_info?.apply {
                            if (this.size > 0) {
                                groupList.addAll(this)
                            }
                        }

                        // Builds the group-id to child-list map that the expandable adapter reads
                        // for child rows.
                        for (i in 0 until groupList.size) {
                            val produces = groupList.getOrNull(i)
                            if (null != produces) {
                                val sendList = produces.child
                                children.put(produces.id, sendList)
                            }
                        }

                        Log.i("children.size()", "onNext: ================" + children.size)
                        Log.i("groupList.size()", "onNext: ================" + groupList.size)
                        expandAdapter?.updateData(groupList, children)
                        // Expands the first group only when at least one group exists, and only
                        // after updateData, so group 0 is present in the adapter.
                        if (UIUtil.isListNotEmpty(groupList)) {
                            elMenu.expandGroup(0)
                        }
                        updateFirstProductData()
                    } else if (TextUtils.equals(storeVersion, "7")) {
                        // Reuses the flagship layout logic for version "7" stores. Later clicks
                        // then take the menuListFlag branches, because storeVersion equals "7".
                        showFlagShip(this.cate_info)
                    } else {
                        elMenu.visibility = View.GONE
                        lvMenu.visibility = View.VISIBLE
                        menuList.clear()
                       this.cate_info?.apply {
                           if (this.size>0){
                               menuList.addAll(this)
                           }
                       }
                        // A fresh adapter replaces the one from initView. monitorMenu reads the
                        // menuAdapter field when each click happens, so it uses this new instance.
                        menuAdapter = ProductMenuAdapter(getInstance(), menuList)
                        lvMenu.adapter = menuAdapter

                        // The category list must not be empty here.
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.fragment_container,
                                ClassifyProductListFragment.newInstance(
                                    menuList[0], storeId, type, typeIn,
                                    specialtyGoodsStr,storeVersion
                                )
                            )
                            .commit()
                    }
                }
            }
        }, getInstance())
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Requests the flagship categories. The store and type ids are set on the api object and also
     * sent in a JSON body through HttpPHPBaseNewManager.
     */
    private fun loadDataFromFlaShip() {
        val api = ProductManageCateFlagshipApi(
            object : HttpOnNextListener<ProductManageCategeryEntity>() {
                override fun onNext(dataEntity: ProductManageCategeryEntity?) {
                    if (null != dataEntity) {
                        storeVersion=dataEntity.version_id
                        showFlagShip(dataEntity.categoryInfo)
                    }
                }

            }, getInstance()
        )
        api.store_id = storeId
        api.type_id = typeFlagShip
        // The method name and source travel in this body. If put throws, the exception is only
        // printed, and the request still goes out with whatever keys were already added.
        val prams = JSONObject()
        try {
            prams.put("store_id", storeId)
            prams.put("type_id", typeFlagShip)
            prams.put("source", "2")
            prams.put("method", "FlagShipShopDecorate.goodsCategory")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // setDataStr is called before doHttpDeal, so the request goes out with this body.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }


    /**
     * Only the first two entries are checked. Two or more entries: both child lists null shows no
     * data; exactly one null gives the flat layout; neither null gives the grouped layout. One
     * entry: a non-null child gives the flat layout, otherwise no data. For example, entries
     * [null, [a], [b]] lead to showFlagShipResult(..., false).
     */
    private fun showFlagShip(cate_info: List<CategoryLeftInfoEntiy>) {

        if (cate_info.size > 1) {
            if (cate_info[0].child == null || cate_info[1].child == null) {
                if (cate_info[0].child== null&&cate_info[1].child == null){
                    showNoData()
                }else{
                    showFlagShipResult(cate_info, false)
                }
            } else {
                showFlagShipResult(cate_info, true)
            }
        } else if (cate_info.size > 0 && cate_info[0].child != null) {
            showFlagShipResult(cate_info, false)
        } else {
            showNoData()
        }
    }

    /**
     * Only reveals the empty-result view. The menu views and the fragment container are not hidden
     * or cleared.
     */
    private fun showNoData() {
        llNoResultFlag.visibility= View.VISIBLE
    }

    /**
     * Type 6 always gets the grouped layout, even when showFlagShip chose flat. Otherwise
     * loadGroup decides.
     */
    private fun showFlagShipResult(cate_info: List<CategoryLeftInfoEntiy>, loadGroup: Boolean) {

        if (typeIn == 6 || loadGroup) {
            elMenu.visibility = View.VISIBLE
            lvMenu.visibility = View.GONE
            groupList.clear()
            children.clear()
            val tempList = mutableListOf<CategoryLeftInfoEntiy>()
            // Drops categories whose child list is null, so they never appear as groups.
            for (i in 0..cate_info.size - 1) {
                if (null != cate_info[i].child) {
                    tempList.add(cate_info[i])
                }
            }
            if (tempList.size > 0) {
                groupList.addAll(tempList)
            }
            // As in the product-management path, each remaining group's child list is keyed by its
            // id for the adapter.
            for (i in 0 until groupList.size) {
                val produces = groupList.getOrNull(i)
                if (null != produces) {
                    val sendList = produces.child
                    children.put(produces.id, sendList)
                }
            }
            Log.i("children.size()", "onNext: ================" + children.size)
            Log.i("groupList.size()", "onNext: ================" + groupList.size)
            expandAdapter?.updateData(groupList, children)

            // Expands the first group only when at least one group remains after filtering.
            if (UIUtil.isListNotEmpty(groupList)) {
                elMenu.expandGroup(0)
            }
            updateFirstProductData()
        } else {
            elMenu.visibility = View.GONE
            lvMenu.visibility = View.VISIBLE
            // Flattens every category's children into one list. For example, A=[a1,a2], B=null and
            // C=[c1] give the rows [a1,a2,c1].
            val tempList = mutableListOf<CategoryRightInfoEntity>()
            for (i in 0..cate_info.size - 1) {
                cate_info.apply {
                    if (null != this[i].child) {
                        tempList.addAll(this[i].child!!)
                    }
                }
            }
            menuListFlag.clear()
            if (tempList.size > 0) {
                menuListFlag.addAll(tempList)
            }
            // A new adapter is created on every call, so the selected row goes back to the
            // adapter's initial state.
            menuAdapterFlag = ProductMenuAdapterFlag(getInstance(), menuListFlag)
            lvMenu.adapter = menuAdapterFlag

            // Shows the first flattened entry at once, without waiting for a click.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                    ClassifyProductListFragment.newInstance(menuListFlag[0], storeId, type,
                        typeIn, specialtyGoodsStr,storeVersion
                    )
                )
                .commit()
        }
    }

    /**
     * Loads the right pane for the first child of the first group after a grouped menu is built.
     * It depends on children already holding groupList[0].id.
     */
    private fun updateFirstProductData() {
        childHomeList.clear()
        adList.clear()
        if (children.size > 0 && groupList.size > 0) {
            // Nothing is shown when the first group has no entry in the map or has an empty child
            // list.
            children[groupList[0].id]?.apply {
                if (this.size > 0) {
                    val cateInfoSecondEntity = this[0]
                    // Marks the entry so the expandable adapter can draw it as selected.
                    cateInfoSecondEntity.isSelect = true
                    val childList = cateInfoSecondEntity.child
                    val maListEntity = cateInfoSecondEntity.ad_info
                    if (null != maListEntity && maListEntity.size > 0) {
                        adList.addAll(maListEntity)
                    }
                    if (null != childList && childList.size > 0) {
                        childHomeList.addAll(childList)
                    }

                    // Flagship types get the overload that also takes storeId and type.
                    // Product-management gets the shorter one.
                    if (typeIn == 5||typeIn==6) {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.fragment_container,
                                ClassifyProductListFragment.newInstance(
                                    cateInfoSecondEntity, storeId, type,
                                    typeIn, specialtyGoodsStr,storeVersion
                                )
                            )
                            .commit()
                    } else {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.fragment_container,
                                ClassifyProductListFragment.newInstance(
                                    cateInfoSecondEntity, typeIn, specialtyGoodsStr,storeVersion))
                            .commit()
                    }
                }
            }

        }
    }

    /**
     * setFocusable and setFocusableInTouchMode come first, because requestFocus has no effect on a
     * view that cannot take focus.
     */
    private fun showSoftInputFromWindow(editText: EditText) {
        editText.setFocusable(true)
        editText.setFocusableInTouchMode(true)
        editText.requestFocus()
        KeyBoardUtil.openKeybord(editText, getInstance())
    }

    /**
     * Walks every group. In groupPosition only childPosition is marked and loaded, and in all
     * other groups every flag is cleared. Groups with a null or empty child list are skipped. For
     * example, (1, 2) clears group 0, sets child 2 of group 1 and loads it. If childPosition is
     * past the end, that group is fully cleared and nothing loads.
     */
    override fun selectChild(groupPosition: Int, childPosition: Int, isSelect: Boolean) {
        for (i in 0 until groupList.size) {
            val childList = children[groupList[i].id]
            if (null != childList && childList.size > 0) {
                if (i == groupPosition) {
                    // The product list is loaded inside this loop, as soon as the matching child
                    // is found.
                    for (iChild in 0..childList.size - 1) {
                        if (iChild == childPosition) {
                            childList[iChild].isSelect = true
                            updateProductList(iChild, childList)
                        } else {
                            childList[iChild].isSelect = false
                        }
                    }
                } else {
                    for (iChild in 0..childList.size - 1) {
                        childList[iChild].isSelect = false
                    }
                }
            }
        }
        // A single notify after the walk redraws every row with its new selection flag.
        expandAdapter?.notifyDataSetChanged()
    }

    /**
     * position indexes the tapped group's child list, which the caller passes in. A null or empty
     * list leaves adList and childHomeList cleared and keeps the current fragment.
     */
    private fun updateProductList(position: Int, menuProductManageList: List<CategoryRightInfoEntity>?) {
        adList.clear()
        childHomeList.clear()
        if (null != menuProductManageList && !menuProductManageList.isEmpty()) {
            val maListEntity = menuProductManageList[position].ad_info
            val childList = menuProductManageList[position].child
            if (null != maListEntity && maListEntity.size > 0) {
                adList.addAll(maListEntity)
            }
            if (null != childList && childList.size > 0) {
                childHomeList.addAll(childList)
            }
            val listEntity = menuProductManageList[position]
            // Flagship types use the overload with storeId and type. Every other type uses the
            // shorter overload, matching updateFirstProductData.
            if (typeIn==5|| typeIn==6){
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        ClassifyProductListFragment.newInstance(listEntity, storeId, type,
                            typeIn, specialtyGoodsStr,storeVersion
                        )
                    )
                    .commit()
            }else {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        ClassifyProductListFragment.newInstance(listEntity, typeIn, specialtyGoodsStr,storeVersion)
                    )
                    .commit()
            }
        }
    }
}
