/*
 * Shows a goods-management screen: a product fragment in the content frame and a side drawer
 * listing a flattened category tree. loadData picks one of two requests by the store_version
 * extra, and each response replaces the fragment whenever it carries a product list. A response
 * rebuilds the drawer list only while categoryCheck is still false, by clearing the shared list
 * and flattening cate_info through combination. A pick in the drawer calls closeDrawer, which
 * clears keywords, stores the chosen id as cateId and reloads, so the next request and the new
 * fragment use that category.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.App
import com.fl.activity.R
import com.listener.DrawerCloseListener
import com.listener.DrawerOpenListener
import com.model.goods.ProductCateInfoEntity
import com.model.goods.ProductManageByCateEntity
import com.ixsavo.api.home.ProductManageCateGoodsApi
import com.ixsavo.api.home.ProductManageCateGoodsCommenApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ProductManageCategoryAdapter
import com.ui.fragment.ProductManageFragment
import com.util.UIUtil
import kotlinx.android.synthetic.main.activity_product_manage_parent.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 货品管理
 */
class ProductManageParentActivity : BaseActivity(), DrawerOpenListener, DrawerCloseListener {

    /**
     * Passed unchanged to the common request and to every new fragment; the flagship request body
     * does not include it.
     */
    private var type = 0

    /**
     * Search text from the key_words extra; closeDrawer resets it to "" so a category pick drops
     * the search.
     */
    private var keywords: String? = null

    private var cateId: String? = null

    private var productManageFragment: ProductManageFragment? = null

    /**
     * Set to true by closeDrawer and never reset here, so after the first pick the drawer keeps
     * the rows that earlier responses built.
     */
    private var categoryCheck = false

    private lateinit var adapter: ProductManageCategoryAdapter

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter always sees the same instance.
     */
    private var list = mutableListOf<ProductCateInfoEntity>()

    /**
     * Sent as the sort value on every request; nothing in this class changes it.
     */
    private var sort = 5

    /**
     * Chooses the request path in loadData, where "7" selects the flagship call; combination
     * instead uses the store_version carried by each response.
     */
    private var storeVersion: String = ""

    /**
     * Always returns true, so none of the extras is required: missing strings stay null,
     * store_version falls back to "" and _type to 0.
     */
    override fun checkIntent(intent: Intent): Boolean {
        keywords = intent.getStringExtra("key_words")
        cateId = intent.getStringExtra("cate_type")
        storeVersion = intent.getStringExtra("store_version") ?: ""
        type = intent.getIntExtra("_type", 0)

        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_product_manage_parent)
        setHasNoTitle()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        adapter = ProductManageCategoryAdapter(this, list, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        loadData()
        // Deferred with post so the width is set after the current setup has run; the drawer panel
        // takes 64% of App.screenWidth, for example 691 px on a 1080 px wide screen.
        recyclerView.post {
            val layoutParams = recyclerView.layoutParams
            layoutParams.width = (App.screenWidth * 0.64).toInt()
            recyclerView.layoutParams = layoutParams
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        UIUtil.hiddenInputForce(this)
    }

    /**
     * Any store_version other than "7", including the "" default, goes to the common request.
     */
    private fun loadData() {
        when (storeVersion) {
            "7" -> loadDataFlagShip()
            else -> loadDataCommen()
        }
    }

    private fun loadDataCommen() {

        val api = ProductManageCateGoodsCommenApi(object : HttpOnNextListener<ProductManageByCateEntity>() {
            override fun onNext(t: ProductManageByCateEntity?) {

                // A null product list skips both the fragment swap and the drawer rebuild, leaving
                // the previous content on screen.
                if (null != t?.list) {
                    // cateId comes from the "cate_type" extra or from a drawer pick; when neither
                    // has set it, "" is passed.
                    productManageFragment = ProductManageFragment.newInstance(type, keywords, cateId ?: "", t.list!!, t.user_info, this@ProductManageParentActivity, storeVersion)
                    supportFragmentManager
                            .beginTransaction()
                            .replace(contentFrame.id, productManageFragment!!)
                            .commit()
                }

                // After a drawer pick only the fragment is replaced; the category rows and their
                // select and open flags stay as they were built.
                if (categoryCheck) {

                } else {
                    if (t?.list != null) {
                        val count = t.cate_info?.size ?: 0
                        if (count > 0) {
                            // Clearing and reporting the removal comes before the refill; when
                            // cate_info is null or empty this whole block is skipped and the old
                            // drawer rows stay.
                            if (list.size > 0) {
                                val removeCount = list.size
                                list.clear()
                                adapter.notifyItemRangeRemoved(0, removeCount)
                            }
                            // Uses the version from the response, not the storeVersion field, to
                            // pick the flattening layout.
                            combination(t.store_version!!, t.cate_info!!)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }, this)

        api.keywords = keywords
        api.cate_type = cateId
        api.type = type
        // Always asks for page 1 with a page size of 10.
        api.page = 1
        api.sort = sort
        api.pagesize = 10
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun loadDataFlagShip() {

        val api = ProductManageCateGoodsApi(object : HttpOnNextListener<ProductManageByCateEntity>() {
            override fun onNext(t: ProductManageByCateEntity?) {

                // Same handling as the common request: swap the fragment when a list arrives,
                // rebuild the drawer only before the first pick.
                if (null != t?.list) {
                    productManageFragment = ProductManageFragment.newInstance(type, keywords, cateId ?: "", t.list!!, t.user_info, this@ProductManageParentActivity, storeVersion)
                    supportFragmentManager
                            .beginTransaction()
                            .replace(contentFrame.id, productManageFragment!!)
                            .commit()
                }

                if (categoryCheck) {

                } else {
                    if (t?.list != null) {
                        val count = t.cate_info?.size ?: 0
                        if (count > 0) {
                            if (list.size > 0) {
                                val removeCount = list.size
                                list.clear()
                                adapter.notifyItemRangeRemoved(0, removeCount)
                            }
                            combination(t.store_version!!, t.cate_info!!)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }, this)

        // The fields are set on the api object and also encoded into the JSON body; type and
        // pagesize are not set on this path.
        api.setKeywords(keywords)
        api.setCate_type(cateId)
        api.setPage(1)
        api.setSort(sort)

        val requestDataStr = JSONObject()
        try {
            // keywords and cate_type are left out of the body when null or empty instead of being
            // sent as empty strings.
            if (!keywords.isNullOrEmpty()) {
                requestDataStr.put("keywords", keywords ?: "")
            }
            requestDataStr.put("sort", sort)
            requestDataStr.put("page", 1)
            if (!cateId.isNullOrEmpty()) {
                requestDataStr.put("cate_type", cateId)
            }
            requestDataStr.put("source", "2")
            requestDataStr.put("method", "FlagShip.productManageClass")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The body string is given to the manager before the request is started through it.
        HttpPHPBaseNewManager.getInstance().setDataStr(requestDataStr.toString()).doHttpDeal(api)

    }

    /**
     * Flattens the category tree into list for the drawer, tagging each row with a type level from
     * 1 to 4 and setting select on the node whose id equals cateId, and open on a row when the
     * selected node is nested in it (in some branches also when the row itself matches). Type 4
     * nodes are never added to list; they stay inside their row's child list. The storeVersion
     * parameter shadows the field.
     */
    private fun combination(storeVersion: String, catelist: MutableList<ProductCateInfoEntity>) {
        when (storeVersion) {
            "7" -> {

                // The three-level layout needs the entries at index 1 and 2 to have child lists;
                // otherwise the branch below drops the top level and lists the children directly.
                if (null != catelist.getOrNull(1)?.child && null != catelist.getOrNull(2)?.child) {
                    catelist.forEachIndexed { index, entity ->
                        entity.child.let { it1 ->
                            if (!it1.isNullOrEmpty()) {
                                entity.type = 2
                                if (entity.id == cateId) {
                                    entity.select = true
                                }
                                // The parent is added before its children, so each type 2 header
                                // is followed by its type 3 rows.
                                list.add(entity)
                                it1.forEachIndexed { index2, subCatEntity ->
                                    subCatEntity.type = 3
                                    if (subCatEntity.id == cateId) {
                                        subCatEntity.select = true
                                    }
                                    val subCatList = subCatEntity.child
                                    subCatList?.let {
                                        if (it.size > 0) {
                                            subCatList.forEachIndexed { index3, twoCatEntity ->
                                                twoCatEntity.type = 4
                                                if (twoCatEntity.id == cateId) {
                                                    twoCatEntity.select = true
                                                    // A match at the deepest level marks the type 3 row
                                                    // holding it as open.
                                                    subCatEntity.open = true
                                                }
                                            }
                                        }
                                    }
                                }
                                list.addAll(it1)
                            } else {
                                // A childless top-level entry is kept only when its id is "0";
                                // other childless entries are dropped.
                                if (entity.id == "0") {
                                    entity.type = 1
                                    if (entity.id == cateId) {
                                        entity.select = true
                                    }
                                    list.add(entity)
                                }
                            }
                        }
                    }
                } else {
                    // Example: [A with id "0" and no child, B with child C] and cateId equal to
                    // C's id gives list [A type 1, C type 3 selected and open]; B itself is not
                    // listed.
                    catelist.forEachIndexed { index, entity ->
                        entity.child.let {
                            if (!it.isNullOrEmpty()) {
                                it.forEachIndexed { index1, twoCatEntity ->
                                    twoCatEntity.type = 3
                                    if (twoCatEntity.id == cateId) {
                                        twoCatEntity.select = true
                                        twoCatEntity.open = true
                                    }
                                    list.add(twoCatEntity)
                                    val twoCatList = twoCatEntity.child
                                    twoCatList?.forEachIndexed { index2, subCatEntity ->
                                        subCatEntity.type = 4
                                        if (subCatEntity.id == cateId) {
                                            subCatEntity.select = true
                                            twoCatEntity.open = true
                                        }
                                    }
                                }
                            } else {
                                if (entity.id == "0") {
                                    entity.type = 1
                                    if (entity.id == cateId) {
                                        entity.select = true
                                    }
                                    list.add(entity)
                                }
                            }
                        }
                    }
                }
            }

            "2" -> {
                // Same layout as the three-level flagship branch but without the index check; a
                // match on a type 3 row only selects it, while a type 4 match also opens its row.
                catelist.forEachIndexed { index, entity ->
                    entity.child.let {
                        if (!it.isNullOrEmpty()) {
                            entity.type = 2
                            if (entity.id == cateId) {
                                entity.select = true
                            }
                            list.add(entity)
                            it.forEachIndexed { index1, twoCatEntity ->
                                twoCatEntity.type = 3
                                if (twoCatEntity.id == cateId) {
                                    twoCatEntity.select = true
                                }
                                val twoCatList = twoCatEntity.child
                                twoCatList?.let {
                                    if (it.size > 0) {
                                        twoCatList.forEachIndexed { index2, subCatEntity ->
                                            subCatEntity.type = 4
                                            if (subCatEntity.id == cateId) {
                                                subCatEntity.select = true
                                                twoCatEntity.open = true
                                            }
                                        }
                                    }
                                }
                            }
                            list.addAll(it)
                        } else {
                            if (entity.id == "0") {
                                entity.type = 1
                                if (entity.id == cateId) {
                                    entity.select = true
                                }
                                list.add(entity)
                            }
                        }

                    }
                }
            }

            else -> {
                // Two levels: every childless entry is listed as type 1 with no id "0" check, and
                // entries with children become type 3 rows whose children stay nested as type 4.
                // Example: cateId "9" with B holding a child with id "9" marks the child selected
                // and B open.
                catelist.forEachIndexed { index, entity ->
                    entity.child.let {
                        if (!it.isNullOrEmpty()) {
                            entity.type = 3
                            if (entity.id == cateId) {
                                entity.select = true
                                entity.open = true
                            }
                            list.add(entity)
                            it.forEachIndexed { index1, twoCatEntity ->
                                twoCatEntity.type = 4
                                if (twoCatEntity.id == cateId) {
                                    twoCatEntity.select = true
                                    entity.open = true
                                }
                            }
                        } else {
                            entity.type = 1
                            if (entity.id == cateId) {
                                entity.select = true
                            }
                            list.add(entity)
                        }
                    }
                }
            }

        }
    }


    override fun openDrawer() {
        // Closes the fragment's keyboard before sliding the category panel in.
        productManageFragment?.closeKeyBord()
        drawerLayout.openDrawer(recyclerView)
    }

    /**
     * The picked id replaces cateId and the search is cleared; categoryCheck is set before
     * loadData so the response only swaps the fragment.
     */
    override fun closeDrawer(id: String) {
        drawerLayout.closeDrawer(recyclerView)

        keywords = ""
        categoryCheck = true
        cateId = id
        loadData()
    }
}
