/*
 * Shows product search results as ViewPager pages: matching goods, matching shops and a
 * recommended list, with a goods/shop tab bar and an optional header for a single matched store.
 * checkIntent loads the query from the extras. initView builds the layout, and initData wires
 * listeners and starts a request: store-scoped search when typeIn is 5, otherwise ordinary search.
 * Each response clears fragmentList, refills it, installs a fresh adapter, and uses showNodate and
 * showGoodsCheckShop to set the headers. New keywords from SearchActivity, a changed store (result
 * 10000) or a LoginEvent start the request again.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.App
import com.Ralbebex.BrandOpenCallback
import com.Ralbebex.ClassifyTitleChangeCallback
import com.ManagerStartAc
import com.event.LoginEvent
import com.event.UpdateFmFocusEvent
import com.fl.activity.R
import com.model.classify.ClassifySearchEntity
import com.model.classify.ClassifyShopEntity
import com.model.threeEightFour.SpecialtySearchEntity
import com.ixsavo.api.home.ClassifySearchApi
import com.ixsavo.api.home.SearchPerFocusApi
import com.ixsavo.api.store.GetGoodsListByCateFlagshipApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.CommonViewPagerAdapter
import com.ui.adapter.FmShopGoodsAdapter
import com.ui.fragment.ClassifySearchGoodsFragment
import com.ui.fragment.ClassifySearchNodataFragment
import com.ui.fragment.ClassifySearchShopFragment
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.LogUtil
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_classify.*

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

import rx.functions.Action1

/**
 * Implements the title-style callback (updateLogo) and the brand-panel callbacks, which lock or
 * unlock dragging of the app bar.
 */
class ClassifyActivity : BaseActivity(), ClassifyTitleChangeCallback, BrandOpenCallback {

    /**
     * Pages in ViewPager order: goods first if any, then shops (ordinary search with typeIn 1
     * only), then recommendations if any.
     */
    private var fragmentList = mutableListOf<Fragment>()
    /**
     * Null whenever the last response had no goods; every click and page change calls dissPop on
     * it through a safe call.
     */
    private var goodsFragment: ClassifySearchGoodsFragment? = null
    private var type: String? = null
    /**
     * 5 selects store-scoped search and shows ivClassify; only 1 allows the shop page and the
     * goods/shop tab bar.
     */
    private var typeIn = 1
    /**
     * Page and sort both start at 1 and are sent with every request of either kind.
     */
    private var page = 1
    private var sort = 1
    private var keyWords: String? = null
    private var storeId: String? = null
    private var cateType: String? = null
    private var brandId: String? = null
    private var formCategory: Boolean = false
    /**
     * Store returned by ordinary search; non-null shows the store header, and the goods fragment
     * receives whether it is set.
     */
    var storeOne: ClassifyShopEntity? = null
    /**
     * Set once the store id changes through a result of 10000, so that onBackPressed hands the new
     * id back to the caller.
     */
    private var isNeedBackMyOwnStore = false
    /**
     * Kept so setListener can detach the previous listener; initData runs again on every
     * LoginEvent, and without the removal the listeners would pile up.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Sent as type_in only in the store-scoped request.
     */
    private var typeInFlag = ""

    /**
     * A missing extra becomes "" (or 1, or false), so the string fields are non-null afterwards;
     * the type!! calls in both searches rely on this.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        keyWords = intent?.extras?.getString("key_words", "") ?: ""
        storeId = intent?.extras?.getString("store_id", "") ?: ""
        cateType = intent?.extras?.getString("cate_type", "") ?: ""
        type = intent?.extras?.getString("_type", "") ?: ""
        typeIn = intent?.extras?.getInt("type_in", 1) ?: 1
        brandId = intent?.extras?.getString("brand_id", "") ?: ""
        typeInFlag = intent?.extras?.getString("type_in_flag", "") ?: ""
        formCategory = intent?.extras?.getBoolean("form_category", false) ?: false
        return true
    }


    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_classify)
        setHasNoTitle()
        // The extra back button appears only for store-scoped search.
        ivClassify.visibility = if (typeIn == 5) View.VISIBLE else View.GONE

        if (StringUtils.isNotEmpty(keyWords)) {
            etClassifySearch.text = keyWords
        }
    }

    /**
     * Also called with null from the LoginEvent subscriber, which refreshes the listeners and
     * repeats the search for the current mode.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setListener()
        when (typeIn) {
            5 -> {
                etClassifySearch.hint = "搜索店铺内的宝贝"
                searchFlagShip()
            }
            else -> search()
        }
    }

    /**
     * 1 shows the lump icon and 2 the list icon; any other value leaves the icon unchanged.
     */
    override fun updateLogo(type: Int) {
        when (type) {
            1 -> ivCheckStyle.setImageResource(R.mipmap.nav_lump_icon)
            2 -> ivCheckStyle.setImageResource(R.mipmap.nav_list_icon)
        }
    }

    private fun setListener() {
        ivBack.setOnClickListener {
            goodsFragment?.dissPop()
            onBackPressed()
        }
        //切换列表样式，按钮默认隐藏
        ivCheckStyle.visibility = View.GONE
        ivCheckStyle.setOnClickListener {
            goodsFragment?.dissPop()
            // Only the first page can switch styles, whether it holds goods or, when there are no
            // goods, recommendations.
            if (fragmentList.size > 0 && fragmentList[0] is ClassifySearchGoodsFragment) {
                val fragment = fragmentList[0] as ClassifySearchGoodsFragment
                fragment.checkStyle()
            } else if (fragmentList.size > 0 && fragmentList[0] is ClassifySearchNodataFragment) {
                val fragment = fragmentList[0] as ClassifySearchNodataFragment
                fragment.checkStyle()
            }
        }

        ivClassify.setOnClickListener {
            goodsFragment?.dissPop()
            onBackPressed()
        }
        // Tab clicks move the pager; the shop tab also hides the style button, because shop
        // results have no style to switch.
        rgClassify.setOnCheckedChangeListener { _, checkedId ->
            goodsFragment?.dissPop()
            if (checkedId == rbGoods.id) {
                viewpager.currentItem = 0
                checkGoodsRadio(true)
            } else if (checkedId == rbShop.id) {
                viewpager.currentItem = 1
                checkGoodsRadio(false)
                ivCheckStyle.visibility = View.GONE
            }
        }

        // In store mode the search box closes the screen with result 5 and leaves the caller to
        // handle it; otherwise it opens SearchActivity, whose reply comes back in
        // onActivityResult.
        etClassifySearch.setOnClickListener {
            if (typeIn == 5) {
                goodsFragment?.dissPop()
                setResult(5)
                finish()
            } else {
                goodsFragment?.dissPop()
                val intent = Intent(this@ClassifyActivity, SearchActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("activity_type", true)
                bundle.putInt("type_in", typeIn)
                intent.putExtras(bundle)
                startActivityForResult(intent, RESOULT_CODE)
            }
        }

        // Prevents a second copy of the page listener when setListener runs again.
        pageChangeListener?.let { viewpager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tabs in step with swiping; rgClassify.check in turn fires the checked
            // listener, which sets the same page again.
            override fun onPageSelected(position: Int) {
                goodsFragment?.dissPop()
                when (position) {
                    0 -> {
                        rgClassify.check(rbGoods.id)
                        checkGoodsRadio(true)
                    }
                    1 -> {
                        rgClassify.check(rbShop.id)
                        checkGoodsRadio(false)
                        ivCheckStyle.visibility = View.GONE
                    }
                }
            }
        }
        viewpager.addOnPageChangeListener(pageChangeListener!!)
    }


    /**
     * 店铺内商品搜索
     */
    private fun searchFlagShip() {
        // Store-scoped search: it builds no shop page, does not set storeOne, and shows the full
        // no-result view when the response is null.
        val searchFlagShipHttp = GetGoodsListByCateFlagshipApi(object : HttpOnNextListener<SpecialtySearchEntity>() {
            override fun onNext(entity: SpecialtySearchEntity?) {
                if (entity != null) {
                    rlNoResultFlag.visibility = View.GONE
                    if (fragmentList.size > 0) {
                        fragmentList.clear()
                    }
                    val brandList = entity.goods_info
                    // Goods exist only when goods_info is non-null and not empty.
                    if (brandList?.isNotEmpty() == true && brandList.size > 0) {
                        goodsFragment = ClassifySearchGoodsFragment.newInstance(entity, typeIn, keyWords, type!!, storeId, cateType, brandId, this@ClassifyActivity, formCategory, this@ClassifyActivity, storeOne != null, typeInFlag)
                        goodsFragment?.let { fragmentList.add(it) }
                    } else {
                        goodsFragment = null
                    }

                    //猜你喜欢
                    val nodateList = entity.recommend_goods?.goods_info
                    // With no recommendations the no-data title is hidden (code 2); otherwise the
                    // title and the recommend label show (code 1) and a recommendations page is
                    // appended.
                    if (nodateList == null || nodateList.isEmpty()) { //没有值
                        showNodate(2)
                    } else { //猜你喜欢有数据
                        showNodate(1)
                        fragmentList.add(ClassifySearchNodataFragment.newInstance(entity.recommend_goods!!, typeIn, keyWords, cateType, type!!, storeId, brandId, this@ClassifyActivity))
                    }
                    // A new adapter is built on each response because fragmentList has been
                    // rebuilt in place.
                    viewpager.adapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
                    viewpager.currentItem = (0)
                    rgClassify.check(rbGoods.id)

                    // No goods and no recommendations leaves zero pages, so the no-data title
                    // shows without the recommend label (code 3).
                    when {
                        fragmentList.size == 0 -> {
                            //第一页和猜你喜欢均无数据
                            ivCheckStyle.visibility = View.GONE
                            showNodate(3)
                        }
                    }
                } else {
                    // A null response hides both titles and shows rlNoResultFlag (code 4).
                    goodsFragment = null
                    showNodate(4)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                e?.printStackTrace()
            }
        }, this@ClassifyActivity)

        // The parameters are set on the API object and also packed into JSON for the PHP manager.
        // The JSON leaves out empty keywords, brand, category and store ids, and adds source "2"
        // and the method name.
        searchFlagShipHttp.page = page
        searchFlagShipHttp.sort = sort
        searchFlagShipHttp.keywords = keyWords ?: ""
        searchFlagShipHttp.type_id = "0"
        searchFlagShipHttp.brand_id = brandId
        searchFlagShipHttp.cate_type = cateType
        searchFlagShipHttp.store_id = storeId
        searchFlagShipHttp.type = type
        searchFlagShipHttp.type_in = typeInFlag
        // A JSONException only prints a stack trace; the request is still sent with whatever keys
        // were added before it.
        val prams = JSONObject()
        try {
            if (null != keyWords && keyWords!!.isNotEmpty()) {
                prams.put("keywords", keyWords ?: "")
            }
            prams.put("sort", sort)
            prams.put("page", page)
            prams.put("type_id", "0")
            if (null != brandId && brandId!!.isNotEmpty()) {
                prams.put("brand_id", brandId)
            }
            if (null != cateType && cateType!!.isNotEmpty()) {
                prams.put("cate_type", cateType)
            }
            prams.put("source", "2")
            if (null != storeId && storeId!!.isNotEmpty()) {
                prams.put("store_id", storeId)
            }
            prams.put("type", type)
            prams.put("type_in", typeInFlag)
            prams.put("method", "FlagShipShopDecorate.getGoodsListByCate")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(searchFlagShipHttp)
    }

    /**
     * 普通商品搜索
     */
    private fun search() {
        // Ordinary search: it may also return a shop list and a single store for the header.
        val searchHttp = ClassifySearchApi(object : HttpOnNextListener<ClassifySearchEntity>() {
            override fun onNext(entity: ClassifySearchEntity?) {
                if (entity != null) {
                    rlNoResultFlag.visibility = View.GONE
                    // The store header is shown or hidden from the store in each response, so a
                    // later search without a store removes it.
                    storeOne = entity.store_one

                    if (storeOne == null) {
                        showTitleShop(false)
                    } else {
                        showTitleShop(true)
                    }

                    if (fragmentList.size > 0) {
                        fragmentList.clear()
                    }
                    val brandList = entity.goods_goods?.goods_info
                    if (brandList?.isNotEmpty() == true && brandList.size > 0) {
                        goodsFragment = ClassifySearchGoodsFragment.newInstance(entity.goods_goods!!, typeIn, keyWords, type!!, storeId, cateType, brandId, this@ClassifyActivity, formCategory, this@ClassifyActivity, storeOne != null)
                        goodsFragment?.let { fragmentList.add(it) }
                    } else {
                        goodsFragment = null
                    }

                    val shopList = entity.store_goods?.list
                    // The shop page is added only in mode 1, and only for a non-empty list.
                    if (shopList?.isNotEmpty() == true && typeIn == 1) {
                        fragmentList.add(ClassifySearchShopFragment.newInstance(entity.store_goods!!, typeIn, keyWords, type!!, storeId, cateType, brandId))
                    }

                    // The tab bar shows only when goods and shops both exist, checked before any
                    // recommendations are appended. Example: goods and shops give size 2, so the
                    // bar is visible; goods alone give size 1, so it stays hidden.
                    if (typeIn == 1) {
                        when (fragmentList.size) {
                            0 -> {
                                // With zero pages the no-data title is hidden here; the showNodate
                                // call below then sets it again.
                                titleNodata.visibility = View.GONE
                                showGoodsCheckShop(false)
                            }
                            2 -> {
                                showGoodsCheckShop(true)
                            }
                            else -> {
                                showGoodsCheckShop(false)
                            }
                        }
                    } else {
                        showGoodsCheckShop(false)
                    }

                    //猜你喜欢
                    val nodateList = entity.recommend_goods?.goods_info
                    if (nodateList == null || nodateList.isEmpty()) { //没有值
                        showNodate(2)
                    } else { //猜你喜欢有数据
                        showNodate(1)
                        fragmentList.add(ClassifySearchNodataFragment.newInstance(entity.recommend_goods!!, typeIn, keyWords, cateType, type!!, storeId, brandId, this@ClassifyActivity))
                    }
                    viewpager.adapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
                    viewpager.currentItem = (0)
                    rgClassify.check(rbGoods.id)
                    checkGoodsRadio(true)
                    // A store header on its own counts as a result, so the no-data title appears
                    // only when there are no pages and no store.
                    if (fragmentList.size == 0 && storeOne == null) {
                        //第一页和猜你喜欢均无数据 店铺查询也不显示
                        ivCheckStyle.visibility = View.GONE
                        showNodate(3)
                    } else {//有一个显示
                        // Elvis binds tighter than == and >, so this reads as zero goods, zero
                        // recommendations and at least one shop. Page 0 is then the shop list, so
                        // the style button is hidden.
                        if (brandList?.size ?: 0 == 0 && nodateList?.size ?: 0 == 0 && shopList?.size ?: 0 > 0) {
                            ivCheckStyle.visibility = View.GONE
                        }
                    }
                } else {
                    // Unlike store-scoped search, a null response here leaves the visible views as
                    // they were.
                    goodsFragment = null
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                e?.printStackTrace()
            }
        }, this@ClassifyActivity)
        // Goes through HttpManager with a progress indicator, not through the JSON manager.
        searchHttp.page = page
        searchHttp.sort = sort
        searchHttp.keywords = keyWords ?: ""
        searchHttp.typeIn = typeIn
        searchHttp.type = type
        searchHttp.store_id = storeId
        searchHttp.brand_id = brandId
        searchHttp.cate_type = cateType
        searchHttp.setShowProgress(true)

        HttpManager.getInstance().doHttpDeal(searchHttp)
    }


    /**
     * The check is on resultCode, not requestCode, so SearchActivity must reply with 100. The new
     * keywords and typeIn then run ordinary search whatever the new typeIn is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESOULT_CODE && null != data) {
            keyWords = data.getStringExtra("key_words")
            typeIn = data.getIntExtra("type_in", 1)
            etClassifySearch.text = keyWords
            search()
        }

        // 店铺变化时按新店铺重新搜索
        else if (resultCode == 10000 && null != data) {
            val storeid_new = data.getStringExtra("storeid_new")
            if (!TextUtils.equals(storeId, storeid_new)) {
                storeId = storeid_new
                when (typeIn) {
                    5 -> searchFlagShip()
                    else -> search()
                }
                isNeedBackMyOwnStore = true
            }
        }

    }


    /**
     * Skips super and finishes directly, so result 10000 with the new store id can be set first.
     */
    override fun onBackPressed() {
        if (isNeedBackMyOwnStore) {
            val intent = Intent().putExtra("storeid_new", storeId)
            setResult(10000, intent)
        }
        finish()
    }


    /**
     * Callers pass true only when storeOne is non-null, which the !! depends on.
     */
    private fun showTitleShop(show: Boolean) {
        if (show) {
            titleShopLayout.visibility = View.VISIBLE
            initShopData(storeOne!!)
        } else {
            titleShopLayout.visibility = View.GONE
        }
    }

    /**
     * Fills the store header: avatar, user name, signature and store name, plus a version label
     * that falls back to "专业版" when it is null.
     */
    private fun initShopData(info: ClassifyShopEntity) {
        GlideUtil.uploadCircleImage(this@ClassifyActivity, ivUserImg, R.mipmap.default_photo, info.head_sculpture, true)
        tvUserName.text = info.username
        //签名
        tvDescribetion.text = info.personal_sign
        tvShopName.text = info.name
        //店铺类型
        tvShopType.text = if (info.version == null) "专业版" else info.version
        // 点击头部
        rlContainer.setOnClickListener {
            ManagerStartAc.toMerChantShopAc(this@ClassifyActivity, info.store_id, "")
        }

        //推荐店铺部分商品
        val imgList = info.goods

        if (imgList?.size ?: 0 > 0) {
            recyclerView.visibility = View.VISIBLE
            // The layout manager and divider are added only the first time, so repeated searches
            // don't stack spacing. The adapter is replaced on every call.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(this@ClassifyActivity, LinearLayoutManager.HORIZONTAL, false)

                recyclerView.addItemDecoration(VerticalDividerItemDecoration.Builder(this@ClassifyActivity)
                        .size(20)
                        .color(ContextCompat.getColor(this@ClassifyActivity, R.color.transparent))
                        .build())
            }
            recyclerView.adapter = FmShopGoodsAdapter(this@ClassifyActivity, imgList!!, info.store_id)
        } else {
            recyclerView.visibility = View.GONE
        }

        // A missing focus value counts as "2", so the store shows as not followed.
        val focusState = info.focus ?: "2"
        // INVISIBLE, not GONE, hides the follow button on the user's own store but keeps its space
        // in the layout.
        if (info.is_self == "me") {
            // 当前店铺就是自己的店铺
            tvAttention.visibility = View.INVISIBLE
        } else { //不是自己的店铺
            tvAttention.visibility = View.VISIBLE
            if (focusState == "1") {  // 已关注
                btnState(true)
            } else {// 未关注
                btnState(false)
            }
        }

        // The go-to-store button is always hidden, and the header's bottom line is set to 10dp.
        tvGoShop.visibility = View.GONE
        val params = shopBottomLine.layoutParams
        params.height = UIUtil.dipToPixels(this, 10)
        shopBottomLine.layoutParams = params

    }

    /**
     * Sends status "1" to follow or "2" to unfollow; toInt assumes a numeric string. A reply of
     * "1" marks the store not followed and "2" marks it followed. Any other reply, including null
     * (mapped to the Int 0, which equals no string), changes no state, though UpdateFmFocusEvent
     * is still posted.
     */
    internal fun setAttation(status: String) {
        val searchFocusHttp = SearchPerFocusApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                RxBus.getInstance().post(UpdateFmFocusEvent())
                val res: Any? = t ?: 0
                if (res == "1") {
                    storeOne?.focus = "2"
                    btnState(false)
                } else if (res == "2") {
                    storeOne?.focus = "1"
                    btnState(true)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                toast("操作失败")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                toast("操作失败")
            }
        }, this)
        searchFocusHttp.focusStaus = status.toInt()
        searchFocusHttp.storeId = storeOne?.store_id
        HttpManager.getInstance().doHttpDeal(searchFocusHttp)
    }

    /**
     * 修改按钮状态
     * @param attention
     */
    private fun btnState(attention: Boolean) {
        if (attention) {
            tvAttention.setBackgroundResource(R.drawable.attention_keep)
            tvAttention.setOnClickListener {
                // 取消关注
                if (App.isLogin()) {
                    DialogUtils.showAttentionDialog(this@ClassifyActivity, "确定取消关注\"" + storeOne?.username + "\"的店铺？", "是", View.OnClickListener { setAttation("2") }, "否", View.OnClickListener { })
                } else {
                    ManagerStartAc.toLoginAc(this@ClassifyActivity)
                }
            }

        } else {
            tvAttention.setBackgroundResource(R.drawable.attention_add)
            tvAttention.setOnClickListener {
                // 关注
                if (App.isLogin()) {
                    setAttation("1")
                } else {
                    ManagerStartAc.toLoginAc(this@ClassifyActivity)
                }
            }
        }
    }

    /**
     * 1 shows the title and the recommend label; 2 hides the title; 3 shows the title without the
     * label; 4 hides both and shows the full no-result view. Each non-null response hides that
     * view again.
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
            4 -> {
                titleNodata.visibility = View.GONE
                tvRecommend.visibility = View.GONE
                rlNoResultFlag.visibility = View.VISIBLE
            }
        }
    }

    private fun showGoodsCheckShop(show: Boolean) {
        rgClassify.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 商品和店铺选中变换
     * @param yes
     */
    private fun checkGoodsRadio(yes: Boolean) {
        rbGoods.paint.isFakeBoldText = yes
        rbShop.paint.isFakeBoldText = !yes
    }


    /**
     * Closing the brand panel lets the app bar be dragged again.
     */
    override fun brandClose() {
        LogUtil.i("dbg --- brandClose")
        setAppBarDragCallback(true)
    }

    /**
     * Opening the brand panel blocks dragging of the app bar.
     */
    override fun brandOpen() {
        LogUtil.i("dbg --- brandOpen")
        setAppBarDragCallback(false)
    }

    /**
     * 控制appbar是否可以拖动
     * @param scoll
     */
    private fun setAppBarDragCallback(scoll: Boolean) {
        val params = appbar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        if (!scoll) {
            if (behavior != null) {
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return false
                    }
                })
            }
        } else {
            if (behavior != null) {
                behavior.setDragCallback(null as AppBarLayout.Behavior.DragCallback?)
            }
        }
    }

    /**
     * The subscription ends at DESTROY. A LoginEvent reruns initData, so login-dependent data such
     * as the follow state is reloaded.
     */
    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance().toObserverable(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Any> {
                    override fun call(any: Any?) {
                        if (any is LoginEvent) {
                            initData(null)
                        }
                    }
                })
    }

    companion object {
        /**
         * Used as the request code for SearchActivity and as the result code expected back from
         * it.
         */
        const val RESOULT_CODE = 100
    }
}
