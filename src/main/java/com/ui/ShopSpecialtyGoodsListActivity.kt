/*
 * Loads and shows a product search for a shop or category, based on the extras read by
 * checkIntent. On a typeIn of 6 it sends a flagship-store request as a JSON string through
 * HttpPHPBaseNewManager; on any other value it sends SpecialtySearchApi through HttpManager. Each
 * response rebuilds the view pager from up to two fragments, matching goods first and then
 * recommended goods, and sets the no-data views through showNodate. Results from the search screen
 * replace keyWords and run the same search again. A store switch, sent back with result code
 * 10000, is stored so that onBackPressed can report it, and the BrandOpenCallback methods lock or
 * unlock app bar dragging.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.App
import com.Ralbebex.BrandOpenCallback
import com.fl.activity.R
import com.model.threeEightFour.SpecialtySearchEntity
import com.ixsavo.api.home.SpecialtySearchApi
import com.ixsavo.api.store.GetGoodsListByCateFlagshipApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.CommonViewPagerAdapter
import com.ui.fragment.ShopSpecialtyGoodsFragment
import com.ui.fragment.ShopSpecialtyGoodsNodataFragment
import com.util.LogUtil
import kotlinx.android.synthetic.main.activity_classify.*
import org.json.JSONException
import org.json.JSONObject

class ShopSpecialtyGoodsListActivity : BaseActivity(), BrandOpenCallback {


    /**
     * Cleared and refilled on each response, so it holds either nothing, the goods page, the
     * recommend page, or the goods page followed by the recommend page.
     */
    private var fragmentList: MutableList<Fragment> = arrayListOf()
    /**
     * Nothing in this class changes sort or page, so every request asks for page 1 with sort 1.
     */
    private var sort: Int = 1
    private var page: Int = 1
    private var keyWords: String? = null
    /**
     * A value of 6 selects searchFlagShip and sets the search hint. A value of 3 makes a tap on
     * the search box return result 4.
     */
    private var typeIn: Int = 3//从那里进来的
    /**
     * Null whenever the last response had no goods, so the dissPop calls before leaving are
     * skipped.
     */
    private var goodsFragment: ShopSpecialtyGoodsFragment?=null//商品列表
    private var brandId: String? = null//进来自带的品牌id
    private var cateType: String? = null//进来自带的类型
    private var specialtyGoodsStr: String? = null//进来自带的商品id排序
    /**
     * Starts from the store_id extra and is replaced when onActivityResult receives a different
     * store. Only searchFlagShip sends it.
     */
    private var store_id: String = ""//指定静态详情的店铺id
    private var type_id: String = "0"//自带的店铺的顶级分类id
    private var typeInFlag: String = "" //进来自带的typeinflag
    private var formCategory: Boolean = false
    /**
     * Set only when the switched store differs from App.storeId, and never cleared here.
     */
    private var isNeedBackMyOwnStore: Boolean = false //返回的时候 是否需要返回我自己店铺


    /**
     * With a null intent or no extras, the nullable strings stay null. With extras present but a
     * key missing, each string becomes its default, usually "". Always returns true.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        keyWords = intent?.extras?.getString("key_words", "")
        brandId = intent?.extras?.getString("brand_id", "")
        cateType = intent?.extras?.getString("cate_type", "")
        typeInFlag = intent?.extras?.getString("type_in_flag", "") ?: ""
        specialtyGoodsStr = intent?.extras?.getString("goods_str", "")
        typeIn = intent?.extras?.getInt("type_in", 3) ?: 3
        type_id = intent?.extras?.getString("type_id", "0") ?: "0"
        store_id = intent?.extras?.getString("store_id", "") ?: ""
        formCategory = intent?.extras?.getBoolean("form_category", false) ?: false
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_classify)
        setHasNoTitle()

        ivCheckStyle.visibility = View.INVISIBLE
        // The !! cannot throw, because the left side of the && already ruled out null.
        if (keyWords != null && keyWords?.isNotEmpty()!!) {
            etClassifySearch.text = keyWords
        }

    }

    /**
     * Listeners are attached before the single request starts, so the back and search taps work
     * while it loads.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setListener()
        when (typeIn) {
            6 -> {
                etClassifySearch.hint = "搜索店铺内的宝贝"
                searchFlagShip()

            }
            else -> {
                search()
            }
        }
    }

    /**
     * The same values go both onto the api object and into a JSON string. The JSON leaves out
     * keywords, type_id, brand_id, cate_type and store_id when they are empty. Example: keywords
     * "shoe" with the other extras missing gives keywords "shoe", sort 1, page 1, type_id "0",
     * source "2", type "me", type_in "" and the method name.
     */
    private fun searchFlagShip() {
        val subscriber = object : HttpOnNextListener<SpecialtySearchEntity>() {
            override fun onNext(specialtySearchEntity: SpecialtySearchEntity?) {
                specialtySearchEntity?.let {
                    // Clearing the list keeps a repeated search from onActivityResult from piling
                    // new pages onto old ones.
                    if (fragmentList.size > 0) {
                        fragmentList.clear()
                    }
                    // The goods page is built only for a non-empty goods_info. This call also
                    // passes store_id, type_id and typeInFlag, which search() does not.
                    if (specialtySearchEntity.goods_info != null && specialtySearchEntity.goods_info?.isNotEmpty()!! && specialtySearchEntity.goods_info!!.size > 0) {
                        goodsFragment = ShopSpecialtyGoodsFragment.newInstance(specialtySearchEntity, typeIn, keyWords, store_id, cateType, brandId, this@ShopSpecialtyGoodsListActivity, specialtyGoodsStr, formCategory, type_id, typeInFlag)
                        fragmentList.add(goodsFragment!!)
                    } else {
                        goodsFragment = null
                    }
                    // The recommend page is added after the goods page, so it becomes page 0 when
                    // there are no goods.
                    if (specialtySearchEntity.recommend_goods?.goods_info != null && specialtySearchEntity.recommend_goods?.goods_info!!.isNotEmpty()) {
                        //有推荐宝贝
                        showNodate(1)
                        fragmentList.add(ShopSpecialtyGoodsNodataFragment.newInstance(specialtySearchEntity.recommend_goods!!, typeIn, keyWords, cateType, "", brandId, specialtyGoodsStr))
                    } else {
                        //无推荐宝贝
                        showNodate(2)
                    }
                    // A new adapter is made on every response, replacing the pages shown before.
                    viewpager.adapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
                    viewpager.currentItem = 0
                    rgClassify.check(rbGoods.id)
                    // With neither list, showNodate(2) has already run. showNodate(3) then shows
                    // titleNodata and hides tvRecommend and the style icon.
                    if (fragmentList.size == 0) {
                        ivCheckStyle.visibility = View.GONE
                        showNodate(3)
                    }
                } ?: kotlin.run {
                    goodsFragment = null
                    //两个都没有的时候
                    showNodate(4)
                }
            }

            // Errors are only logged, so the pager and no-data views keep their previous state.
            override fun onError(e: Throwable?) {
                super.onError(e)
                e?.printStackTrace()
            }
        }

        val specialtySearchApi = GetGoodsListByCateFlagshipApi(subscriber, this)
        specialtySearchApi.page = page
        specialtySearchApi.sort = sort
        specialtySearchApi.keywords = keyWords ?: ""
        specialtySearchApi.type_id = type_id
        specialtySearchApi.brand_id = brandId
        specialtySearchApi.cate_type = cateType
        specialtySearchApi.store_id = store_id
        specialtySearchApi.type = "me"
        specialtySearchApi.type_in = typeInFlag
        val pramars = JSONObject()
        try {
            if (!keyWords.isNullOrEmpty()) pramars.put("keywords", keyWords ?: "")
            pramars.put("sort", sort)
            pramars.put("page", page)
            if (!type_id.isNullOrEmpty()) pramars.put("type_id", type_id)

            if (!brandId.isNullOrEmpty()) pramars.put("brand_id", brandId)
            if (!cateType.isNullOrEmpty()) pramars.put("cate_type", cateType)
            pramars.put("source", "2")
            if (!store_id.isNullOrEmpty()) pramars.put("store_id", store_id)
            pramars.put("type", "me")
            pramars.put("type_in", typeInFlag)
            pramars.put("method", "FlagShipShopDecorate.getGoodsListByCate")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The JSON string is handed to the manager before doHttpDeal runs the api.
        HttpPHPBaseNewManager.getInstance().setDataStr(pramars.toString()).doHttpDeal(specialtySearchApi)
    }

    /**
     * Both handlers close the goods fragment's popup before leaving the screen.
     */
    private fun setListener() {
        ivBack.setOnClickListener {
            goodsFragment?.dissPop()
            onBackPressed()
        }
        // Tapping the search box closes this screen instead of editing. typeIn 3 returns result 4
        // with an intent carrying the search extras, 6 returns 5 with no data, and other values
        // set no result. Because finish is called directly, this path skips onBackPressed and its
        // store-switch result.
        etClassifySearch.setOnClickListener {
            goodsFragment?.dissPop()
            when (typeIn) {
                3 -> {//专属分类进入
                    val intentIn = Intent(this, SearchActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBoolean("activity_type", true)
                    bundle.putInt("type_in", 3)
                    bundle.putString("goods_str", specialtyGoodsStr)
                    intentIn.putExtras(bundle)
                    setResult(4, intentIn)
                }
                6 -> {
                    setResult(5)
                }
            }
            finish()
        }
    }


    /**
     * This request has no store or category id. The goods fragment gets "" for the store and the
     * shorter newInstance argument list, and a progress indicator is requested.
     */
    private fun search() {

        val subscriber = object : HttpOnNextListener<SpecialtySearchEntity>() {
            override fun onNext(specialtySearchEntity: SpecialtySearchEntity?) {
                specialtySearchEntity?.let {
                    if (fragmentList.size > 0) {
                        fragmentList.clear()
                    }
                    if (specialtySearchEntity.goods_info != null && specialtySearchEntity.goods_info?.isNotEmpty()!! && specialtySearchEntity.goods_info!!.size > 0) {
                        goodsFragment = ShopSpecialtyGoodsFragment.newInstance(specialtySearchEntity, typeIn, keyWords, "", cateType, brandId, this@ShopSpecialtyGoodsListActivity, specialtyGoodsStr,formCategory)
                        fragmentList.add(goodsFragment!!)
                    } else {
                        goodsFragment = null
                    }
                    if (specialtySearchEntity.recommend_goods?.goods_info != null && specialtySearchEntity.recommend_goods?.goods_info!!.isNotEmpty()) {
                        //有推荐宝贝
                        showNodate(1)
                        fragmentList.add(ShopSpecialtyGoodsNodataFragment.newInstance(specialtySearchEntity.recommend_goods!!, typeIn, keyWords, cateType, "", brandId, specialtyGoodsStr))
                    } else {
                        //无推荐宝贝
                        showNodate(2)
                    }
                    viewpager.adapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
                    viewpager.currentItem = 0
                    rgClassify.check(rbGoods.id)
                    if (fragmentList.size == 0) {
                        ivCheckStyle.visibility = View.GONE
                        showNodate(3)
                    }
                } ?: kotlin.run {
                    goodsFragment = null
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                e?.printStackTrace()
            }
        }


        val specialtySearchApi = SpecialtySearchApi(subscriber, this)
        specialtySearchApi.page = page
        specialtySearchApi.sort = sort
        specialtySearchApi.keywords = keyWords ?: ""
        // The request always sends 3, whatever typeIn held.
        specialtySearchApi.typeIn = 3
        specialtySearchApi.type = "me"
        specialtySearchApi.brand_id = brandId
        specialtySearchApi.cate_type = cateType
        specialtySearchApi.isShowProgress = true
        HttpManager.getInstance().doHttpDeal(specialtySearchApi)


    }


    /**
     * Case 2 hides only titleNodata and leaves tvRecommend as it was. Any value other than 1 to 3
     * hides both and shows rlNoResultFlag, which nothing here hides again.
     */
    private fun showNodate(showType: Int) {

        when (showType) {
            1 -> {
                titleNodata.visibility = View.VISIBLE
                tvRecommend.visibility = View.VISIBLE
            }
            2 -> {
                titleNodata.visibility = View.GONE
            }
            3 -> {
                titleNodata.visibility = View.VISIBLE
                tvRecommend.visibility = View.GONE
            }
            else -> {
                titleNodata.visibility = View.GONE
                tvRecommend.visibility = View.GONE
                rlNoResultFlag.visibility=View.VISIBLE
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is checked before the request code, so a store switch never runs a new
        // search. The new store_id takes effect in the next searchFlagShip call.
        if (resultCode == 10000 && data != null) {
            //切换店铺 回调回来
            val storeidNew = data.getStringExtra("storeid_new")
            // TextUtils.equals accepts null on either side, so a missing extra counts as different
            // unless App.storeId is also null.
            if (!TextUtils.equals(App.storeId, storeidNew)) {
                store_id = storeidNew
                isNeedBackMyOwnStore = true
            }
        } else {
            // Both branches need data and re-search through searchFlagShip() for typeIn 6, and
            // through search() otherwise.
            if (requestCode == 4 && data != null) {//搜索
                keyWords = data.getStringExtra("key_words")
                etClassifySearch.text = keyWords
                if (typeIn == 6) searchFlagShip() else search()

            } else if (requestCode == RESOULT_CODE && data != null) {
                keyWords = data.getStringExtra("key_words")
                etClassifySearch.text = keyWords
                if (typeIn == 6) searchFlagShip() else search()
            }
        }
    }

    /**
     * Removing the callback brings back the behavior's default dragging.
     */
    override fun brandClose() {
        LogUtil.i("jy --- brandClose")
        setAppBarDragCallback(true)
    }

    /**
     * Dragging is blocked while the brand panel is open.
     */
    override fun brandOpen() {
        LogUtil.i("jy --- brandOpen")
        setAppBarDragCallback(false)
    }


    private fun setAppBarDragCallback(scoll: Boolean) {
        val params = appbar.layoutParams as CoordinatorLayout.LayoutParams
        // When the layout has no behavior yet, both branches do nothing.
        val behavior = params.behavior as AppBarLayout.Behavior?
        when (scoll) {
            true -> behavior?.setDragCallback(null)
            false -> {
                behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return false
                    }
                })
            }
        }
    }

    /**
     * Returns 10000 with App.storeId, the same code and key that onActivityResult reads, so the
     * caller can switch back. The back icon also goes through here.
     */
    override fun onBackPressed() {
        if (isNeedBackMyOwnStore) {
            val intent = Intent().putExtra("storeid_new", App.storeId)
            setResult(10000, intent)
        }
        finish()
    }

    companion object {
        /**
         * This second request code from the search screen is handled the same way as 4.
         */
        val RESOULT_CODE = 100
    }
}
