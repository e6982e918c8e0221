/*
 * Reads a category id and product name from the launching intent, then shows a stock list fragment
 * in the content frame beside a side drawer of categories fetched over HTTP. The adapter and the
 * fragment both get the activity, which implements the drawer open and close listeners. Choosing a
 * category closes the drawer, stores the new id and passes it to the fragment. combination
 * flattens the fetched categories into the shared list and preselects the entry that matches the
 * current id.
 */
package com.fc.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout

import com.App
import com.model.goods.ProductCateInfoEntity
import com.fc.remote.api.FCStockDrawerApi
import com.fc.ui.adapter.ProductManageCategoryAdapter
import com.fc.ui.fragment.FCStockListParentFragment
import com.fl.activity.R
import com.listener.DrawerCloseListener
import com.listener.DrawerOpenListener
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.GsonUtil

/**
 * 库存列表页，侧滑抽屉中选择分类
 */
class FCStockListActivity : BaseActivity(),DrawerCloseListener, DrawerOpenListener {

    private var cateId: String? = null
    private var productName: String? = null
    /**
     * The adapter holds this same list, so entries appended by combination show up after
     * notifyDataSetChanged.
     */
    private val list = mutableListOf<ProductCateInfoEntity>()
    private lateinit var adapter: ProductManageCategoryAdapter
    private lateinit var fcStockListParentFragment:FCStockListParentFragment

    /**
     * Missing extras leave the fields null; the method always returns true, so the activity always
     * proceeds.
     */
    override fun checkIntent(intent: Intent): Boolean {
        cateId = intent.getStringExtra("cate_id")
        productName = intent.getStringExtra("product_name")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.fc_activity_stock_list_parent)
        setHasNoTitle()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        adapter = ProductManageCategoryAdapter(this, list,this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        //创建fragment
        fcStockListParentFragment = FCStockListParentFragment.newInstance(cateId,
                productName,this)

        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentFrame).id,fcStockListParentFragment)
                .commit()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        loadDrawer()
        // Posting waits until the view is attached and measured, so its layout params exist; the
        // drawer width becomes 64% of the screen, e.g. 1080 px gives 691.
        findViewById<RecyclerView>(R.id.recyclerView).post {
            val layoutParams = findViewById<RecyclerView>(R.id.recyclerView).layoutParams
            layoutParams.width = (App.screenWidth  *0.64).toInt()
            findViewById<RecyclerView>(R.id.recyclerView).layoutParams = layoutParams
        }
    }


    private fun loadDrawer() {
        val api = FCStockDrawerApi(object : HttpOnNextListener<String?>() {
            override fun onNext(t: String?) {
                // Skips a null body or one of at most two characters, such as an empty JSON array,
                // so the list keeps its current entries.
                if ((t?.length ?: 0) > 2) {
                    var listJson = GsonUtil.jsonToList(t, ProductCateInfoEntity::class.java)
                    combination(listJson)
                    adapter.notifyDataSetChanged()
                }
            }
        }, this)
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    override fun openDrawer()= findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(findViewById<RecyclerView>(R.id.recyclerView))


    /**
     * Receives the chosen category id, hides the drawer and refreshes the fragment with that id.
     */
    override fun closeDrawer(id: String) {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<RecyclerView>(R.id.recyclerView))
        cateId = id
        // The non-null assertion cannot fail here, since cateId was just set from a non-null
        // parameter.
        fcStockListParentFragment.update(cateId!!)
    }

    /**
     * Only top-level entries go into list; children stay nested under their parent. Type 3 marks a
     * parent with children, 4 a child and 1 an entry with none.
     */
    private fun combination(catelist: List<ProductCateInfoEntity>){
        var i=0;
        catelist.forEach{
            i++
            if (it.child?.isNotEmpty() == true) {
                it.type = 3
                if (it.id == cateId){
                    it.select = true
                    it.open = true
                }
                list.add(it)
                it.child!!.map { child ->//操作它的二级列表
                    child.type = 4
                    if (child.id == cateId) {
                        child.select = true
                        // A matching child opens its parent so the selection is visible, but the
                        // parent itself is not marked selected.
                        it.open = true
                    }
                }
            }else {
                it.type = 1
                if (it.id == cateId)
                    it.select = true
                list.add(it)
            }
        }
    }

}
