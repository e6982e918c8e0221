/*
 * Shows a menu of categories on the left and, for the chosen category, a product list fragment on
 * the right, plus a search box that opens another screen. loadData fetches the categories for
 * App.userName, fills menuList, refreshes the adapter and shows the first category's products.
 * Clicking a menu row highlights it and swaps the fragment in fragment_container. tvEdit and
 * tv_cancel switch between the edit button and the search field.
 */
package com.fc.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import com.App
import com.ManagerStartAc
import com.model.goods.CategoryLeftInfoEntiy
import com.fc.remote.api.FCProductCategoryApi
import com.fc.ui.adapter.ProductMenuAdapter
import com.fc.ui.fragment.FCClassifyProductListFragment
import com.fl.activity.R
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.StringUtils
import kotlinx.android.synthetic.main.fc_activity_product_category.*

/**
 * 卖家分类
 */
class FCClassifyCategoryActivity : BaseActivity(), View.OnClickListener {

    // Created in initView over menuList; the menu click handler and loadData use it with !!, so
    // they rely on initView having run first.
    private var menuAdapter : ProductMenuAdapter? = null
    // Shared with the adapter by reference: loadData clears and refills this same list, and the
    // position from a menu click indexes straight into it.
    private val menuList: ArrayList<CategoryLeftInfoEntiy> = ArrayList<CategoryLeftInfoEntiy>()

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }
    override fun initView() {
        super.initView()
        setHasNoTitle()
        setContentView(R.layout.fc_activity_product_category)
        ib_back.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tvEdit.setOnClickListener(this)
        initMenuAdapter()
    }

    override fun initData() {
        super.initData()
        loadData()
        monitorMenu()
        motitorEdit()
    }
    //监听输入框，点击开始搜索
    private fun motitorEdit() {
        et_search.setOnKeyListener(object :View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                val searchStr= et_search.text.toString()
                // Enter produces a down event and an up event; only the up event with non-empty
                // text starts the search and consumes the key, and every other key returns false
                // so the field handles it normally.
                if(keyCode== KeyEvent.KEYCODE_ENTER){
                    if(event!!.action== KeyEvent.ACTION_UP && StringUtils.isNotEmpty(searchStr)){
                        KeyBoardUtil.closeKeybord(et_search,getInstance)
                        // Passes an empty string as the first argument and the typed text as the
                        // second.
                        ManagerStartAc.toFCStockListAc(getInstance,"",et_search.text.toString())
                        return true
                    }
                }
                return false
            }
        })
    }

    private fun initMenuAdapter() {
        menuAdapter = ProductMenuAdapter(getInstance, menuList)
        lvMenu.adapter = menuAdapter
    }
    private fun monitorMenu() {
        lvMenu.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            menuAdapter!!.apply {
                setSelectItem(position)
                // notifyDataSetInvalidated makes the list redraw so that the new selection
                // highlight shows.
                notifyDataSetInvalidated()
            }
            updateProductList(position)
        }
    }

    // Uses replace rather than add, so only one product list fragment sits in the container at a
    // time; position must be a valid index into menuList.
    private fun updateProductList(position: Int) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,  FCClassifyProductListFragment.newInstance(menuList.get(position)))
                .commit()
    }

    /**
     * 加载数据
     */
    fun loadData() {

        val categoryLeftApi = FCProductCategoryApi(object : HttpOnNextListener<String>() {
            override fun onNext(entity: String?) {

                lvMenu.visibility = View.VISIBLE

                // The list is cleared before parsing, so a null body or a null or empty parse
                // result leaves the menu empty instead of showing stale categories.
                menuList.clear()
                if(entity != null) {
                    var parents = GsonUtil.jsonToList(entity, CategoryLeftInfoEntiy::class.java)

                    if (parents != null && parents.size > 0){
                        menuList.addAll(parents)
                    }
                }

                menuAdapter!!.apply {
                    notifyDataSetChanged()
                }

                // The first category is shown by default only when there is one; the menu
                // highlight is not changed here.
                if (menuList.isNotEmpty()) {
                    updateProductList(0)
                }
            }

        }, getInstance)
        // The current user's App.userName is sent in the buyerId field of the request.
        categoryLeftApi.buyerId= App.userName
        HttpJavaManager.getInstance().doHttpDeal(categoryLeftApi)
    }

    override fun onClick(view: View?) {
        if(view !=null){
            click(view)
        }
    }
    //显示软键盘
    fun showSoftInputFromWindow(editText: EditText) {
        editText.setFocusable(true)
        editText.setFocusableInTouchMode(true)
        editText.requestFocus()
        KeyBoardUtil.openKeybord(editText,getInstance)
    }
    fun click(view: View) {
        // When clickUtil.check returns true, the click is dropped before any branch runs.
        if (clickUtil.check(view.id)) {
            return
        }
        when(view.id){
            R.id.ib_back ->{
                finish()
            }
            R.id.tvEdit ->{
                // Acts only from the idle state, so a tap while the search field is already open
                // does nothing.
                if(tvEdit.visibility==View.VISIBLE){
                    tvEdit.visibility=View.GONE
                    et_search.visibility=View.VISIBLE
                    tv_cancel.visibility=View.VISIBLE
                    showSoftInputFromWindow(et_search)
                }
            }R.id.tv_cancel ->{
                if(et_search.visibility==View.VISIBLE){
                    tvEdit.visibility=View.VISIBLE
                    et_search.visibility=View.GONE
                    tv_cancel.visibility=View.GONE
                    // The keyboard is closed only if KeyBoardUtil reports it as open, and the text
                    // is then cleared so the next search starts empty.
                    if(KeyBoardUtil.isOpen(getInstance)) {
                        KeyBoardUtil.closeKeybord(et_search,getInstance)
                    }
                    et_search.setText("")
                }
            }

        }

    }
}
