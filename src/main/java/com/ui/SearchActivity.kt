/*
 * Search screen: a text field searches on the Enter key or the search icon, and search() sends the
 * query to one of three places. If typeIn is 3 it opens the specialty-goods list. Otherwise, if
 * activityType is set, it returns the keywords to the caller and finishes. In all other cases it
 * opens the classify search. Intent extras read in checkIntent pick the route, and
 * onActivityResult can later change the store id or the route. The flSearch container shows the
 * history fragment first; a SearchNoDataEvent swaps in a SearchFragment. History picks and
 * deletions come back through selected and deleted.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.KeyEvent

import com.App
import com.Ralbebex.SearchHistoryItemSelectListener
import com.ManagerStartAc
import com.event.SearchNoDataEvent
import com.fl.activity.R
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.fragment.SearchFragment
import com.ui.fragment.SearchHistoryFragment
import com.ui.fragment.SearchKeyWordFragment
import com.util.KeyBoardUtil
import com.util.RxBus
import com.util.StringUtils

import kotlinx.android.synthetic.main.activity_search_goods.*

/**
 * 搜索页面
 */
class SearchActivity : BaseActivity(), SearchHistoryItemSelectListener {
    private var hisFragment: SearchHistoryFragment? = null//历史记录
    private var searchNoData: String? = null
    private var fManager: FragmentManager? = null//Fragment 管理
    private var keyWordFragment: SearchKeyWordFragment? = null// 搜索关键字的fragment
    // Set only when a returned store id differs from the current one; onBackPressed then also
    // opens the home screen.
    private var isNeedBackMyOwnStore = false
    private var activityType: Boolean = false
    private var typeIn: Int = 1 //3：搜索特产店
    // Passed to the keyword fragment, the SearchFragment and the classify search.
    private var strStore_id: String = ""
    private var type: String? = "other"
    private var searchs: String = ""
    private var formCategory: Boolean = false//标示是否是从分类界面来的搜索
    private var specialtyGoodsStr: String? = null

    override fun checkIntent(intent: Intent?): Boolean {
        try {
            // A missing extra keeps its default; an exception is only printed, and the method
            // returns true in every case.
            activityType = intent?.extras?.getBoolean("activity_type", false) ?: false
            strStore_id = intent?.extras?.getString("store_id", "")?:""
            type = intent?.extras?.getString("_type", "")?:""
            typeIn = intent?.extras?.getInt("type_in", 1)?:1
            formCategory = intent?.extras?.getBoolean("form_category", false)?:false
            specialtyGoodsStr = intent?.extras?.getString("goods_str", "")?:""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_search_goods)
        setHasNoTitle()
        fManager = supportFragmentManager
        // The history fragment gets this activity as its listener, so its item picks reach
        // selected and deleted.
        hisFragment = SearchHistoryFragment.newInstance(this)//历史记录
        keyWordFragment = SearchKeyWordFragment.newInstance(strStore_id)// 搜索关键字的fragment
        // Index 0 shows the history list at start.
        setChioceItem(0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Returns true only for Enter key-up with non-empty text, which consumes that event;
        // key-down and other keys go on to the field. searchs is read again on every key event.
        etSearch.setOnKeyListener { _, keyCode, event ->
            var isevent = false
            searchs = etSearch.text.toString()
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP && StringUtils.isNotEmpty(searchs)) {
                    isevent = true
                    search()
                }
            }
            isevent
        }

        tvCancel.setOnClickListener {
            onBackPressed()
        }

        ivSearch.setOnClickListener {
            searchs = etSearch.text.toString()
            if (!StringUtils.isEmpty(searchs)) {
                search()
            }
        }
    }

    /**
     * 跳搜索的结果页面
     */
    private fun search() {
        // Checked first, so typeIn 3 wins even if activityType is true.
        if (typeIn == 3) {//特产店的搜索
            ManagerStartAc.startResultToShopSpecialtyGoodsListKey(getInstance, searchs, specialtyGoodsStr, typeIn, "0", "", false, "")
        } else if (activityType) {//活动
            val intentClassify = Intent(this, ClassifyActivity::class.java)
            intentClassify.putExtra("key_words", searchs)
            intentClassify.putExtra("type_in", typeIn)
            intentClassify.putExtra("form_category", formCategory)
            // The keywords go back through ClassifyActivity.RESOULT_CODE and this screen closes;
            // it opens no new screen.
            setResult(ClassifyActivity.RESOULT_CODE, intentClassify)
            finish()
        } else {
            ManagerStartAc.toClassifySearch(this, strStore_id, typeIn, type, searchs, "", formCategory,"")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyBoardUtil.closeKeybord(this)
    }


    // Index 1 builds a new SearchFragment each time, using the current searchNoData. Any index
    // other than 0, 1 or 2 commits an empty transaction.
    fun setChioceItem(index: Int) {
        val transaction = fManager!!.beginTransaction()
        when (index) {
            0 -> {
                transaction.replace(R.id.flSearch, hisFragment!!)
            }
            2 -> {
                transaction.replace(R.id.flSearch, keyWordFragment!!)
            }
            1 -> {
                transaction.replace(R.id.flSearch, SearchFragment.newInstance(searchNoData,strStore_id)!!)
            }
        }
        transaction.commit()
    }

    override fun hideSoftByEditViewIds(): IntArray {
        val ids = intArrayOf(etSearch.id)
        return ids
    }

    // The picked history item's toString becomes the query, and the keyboard is closed before
    // leaving.
    override fun selected(obj: Any) {
        searchs = obj.toString()
        KeyBoardUtil.closeKeybord(this)
        search()
    }

    override fun deleted(index: Int) {
        hisFragment?.deleteHisForIndex(index)
    }

    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            if (it is SearchNoDataEvent) {
                // Stored before the swap, because setChioceItem(1) reads searchNoData when it
                // builds the fragment.
                searchNoData = it.data
                setChioceItem(1)
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Opens the home screen at index 0 only after a store change, then closes this activity.
        if (isNeedBackMyOwnStore) {
            ManagerStartAc.toHomeAcv(this, 0)
        }
        finish()
        App.finishActivity(SearchActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Result 10000 brings a new store id; a different id updates strStore_id and the keyword
        // fragment, and flags the back-to-home step.
        if (resultCode == 10000) {
            if (data != null) {
                val storeIdNew = data.getStringExtra("storeid_new")
                if (!TextUtils.equals(strStore_id, storeIdNew)) {
                    strStore_id = storeIdNew
                    keyWordFragment?.storeId = strStore_id
                    isNeedBackMyOwnStore = true
                }
            }
        } else if (resultCode == 4 && data != null) {
            activityType = data.getBooleanExtra("activity_type", false)
            // Result 4 switches the search route; if type_in is missing, it defaults to 3, the
            // specialty-shop route.
            typeIn = data.getIntExtra("type_in", 3)
            specialtyGoodsStr = data.getStringExtra("goods_str")
        } else if (resultCode == 3 && data != null) {
            // Result 3 passes the returned goods_str back toward the specialty shop and closes the
            // search.
            val specialtyStr = data.getStringExtra("goods_str")
            ManagerStartAc.setResultToShopSpecialty(this, specialtyStr)
            finish()
        }
    }
}
