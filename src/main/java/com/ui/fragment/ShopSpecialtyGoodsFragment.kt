/*
 * Shows a two-column grid of goods from an initial SpecialtySearchEntity, then re-queries the
 * server page by page when the user refreshes, scrolls, changes the sort or picks brands and
 * categories. newInstance fills the fields before the fragment is shown. initView turns the
 * preselected brand and category entries into comma-joined id strings, and initData wires the
 * sort, brand and category headers. Each header updates sort, brandType or cateType and then calls
 * onRefresh. onRefresh and onLoadmore set page and the inherited REFRESH flag, and search then
 * picks one of two requests by type_id. Both response listeners share the same handling of
 * goodsList, brandList, page and the inherited IS_LOADING_MORE flag.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.App
import com.Ralbebex.BrandOpenCallback
import com.Ralbebex.ClassifyBrandCallback
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.manager.ClassifySearchSelectorManager
import com.model.FootEntity
import com.model.classify.ClassifyBrandEntity
import com.model.classify.ClassifyGoodsEntity
import com.model.threeEightFour.SpecialtySearchEntity
import com.ixsavo.api.home.SpecialtySearchApi
import com.ixsavo.api.store.GetGoodsListByCateFlagshipApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ShopSpecialtyGoodsSelectApdater
import com.util.DateUtil
import com.util.LogUtil
import com.widget.Ts
import com.widget.recyclerview.DividerGridItemDecoration
import kotlinx.android.synthetic.main.fragment_classify_goods.*
import java.util.ArrayList
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements SpringView.OnFreshListener so a pull-down calls onRefresh. The footer is disabled, so
 * later pages come only from the scroll listener calling onLoadmore.
 */
class ShopSpecialtyGoodsFragment : StateRxFragment(), SpringView.OnFreshListener {

    /**
     * Paging footer of the initial result. initView compares its total_page with page 1 to tell
     * whether any further page exists.
     */
    private var foot: FootEntity? = null
    /**
     * Passed to the adapter in initData. Responses clear and append to this same list and then
     * notify the adapter, so it is mutated in place rather than replaced after setup.
     */
    private var goodsList: MutableList<ClassifyGoodsEntity> = ArrayList()
    /**
     * Brand entries whose list_status of 1 marks a selection. Each response replaces this with its
     * brand_info unless isResoult is true.
     */
    private var brandList: List<ClassifyBrandEntity>? = null
    /**
     * Category entries, selected when list_status is 1. Only newInstance and the category selector
     * set it; responses never do.
     */
    private var cateList: List<ClassifyBrandEntity>? = null

    /**
     * Sent as type only by searchCommen; searchFlagShip always sends the literal "me" instead.
     */
    private var type = "me"
    /**
     * Search text. Both requests set it on the api with null turned into an empty string, but the
     * flagship JSON body includes it only when it is non-empty.
     */
    private var keyWords: String? = null
    /**
     * Sent as type_in only by the flagship request, both on the api and in the JSON body.
     */
    private var typeInFlag: String = ""
    /**
     * Comma-separated ids of the selected brands, built from a list's toString with the brackets
     * removed: ids 3 and 7 give "[3, 7]" and then "3, 7". A null or empty value means no brand
     * filter.
     */
    private var brandType: String? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var gridItemDecoration: RecyclerView.ItemDecoration
    /**
     * Current 1-based page. onRefresh resets it to 1, onLoadmore increments it before the request,
     * and a failed load-more decrements it back.
     */
    private var page = 1
    /**
     * Uses 1 for sales, 2 for price ascending and 3 for price descending, as changeSort labels
     * them.
     */
    private var sort = 1
    private var yellowColor: Int = 0
    private var grayColor: Int = 0
    private var whiteColor: Int = 0
    private var recyColor: Int = 0
    private lateinit var adapter: ShopSpecialtyGoodsSelectApdater
    private var brandManager: ClassifySearchSelectorManager? = null
    private var cateManager: ClassifySearchSelectorManager? = null
    private var brandOpenCallback: BrandOpenCallback? = null
    /**
     * Passed unchanged to both selector managers.
     */
    var hasOneSotre = false
    /**
     * Set true after any brand choice so responses leave brandList as the user last saw it. A
     * category choice or category reset sets it false, so the next response reloads the brands.
     */
    var isResoult = false

    /**
     * When true, the category header is hidden whatever cateList holds.
     */
    private var formCategory: Boolean = false
    private var storeId: String? = null
    private var cateType: String? = null
    /**
     * Only ever passed to the adapter.
     */
    private var specialtyGoodsStr: String? = null
    /**
     * Sent only by searchCommen.
     */
    private var typeIn: Int = 2
    /**
     * Chooses the request in search: "0" goes to searchCommen, and any other value goes to
     * searchFlagShip.
     */
    private var type_id: String = "0"
    override fun getContentView(): Int {
        return R.layout.fragment_classify_goods
    }

    override fun initView(view: View?) {
        super.initView(view)

        yellowColor = ContextCompat.getColor(instance, com.fl.activity.R.color.color_ffb30f)
        grayColor = ContextCompat.getColor(instance, com.fl.activity.R.color.color_999999)
        whiteColor = ContextCompat.getColor(instance, com.fl.activity.R.color.white)
        recyColor = ContextCompat.getColor(instance, R.color.bg_gray_f6)

        // Rebuilds brandType from the entries whose list_status is 1, overwriting any brandId
        // given to newInstance. For example, selected ids 12 and 40 give "12, 40". With no brand
        // entries, the brandId passed in is kept.
        if ((brandList?.size ?: 0) > 0) {
            val te: ArrayList<String> = ArrayList()
            brandList?.filter {
                it.list_status == 1
            }?.forEach {
                te.add(it.id!!)
            }
            brandType = te.toString().replace("[", "").replace("]", "")
        }
        // Same rebuild for cateType. Here too, the cateType from newInstance survives only when
        // cateList is null or empty.
        if ((cateList?.size ?: 0) > 0) {
            val te: ArrayList<String> = ArrayList()
            cateList?.filter {
                it.list_status == 1
            }?.forEach {
                te.add(it.id!!)
            }
            cateType = te.toString().replace("[", "").replace("]", "")
        }

        // Two columns, vertical. The scroll listener reads positions from this manager, so it has
        // to stay the recycler's layout manager.
        gridLayoutManager = GridLayoutManager(instance, 2, RecyclerView.VERTICAL, false)

        springView.header = DefaultHeader(App.getInstance())
        springView.type = SpringView.Type.FOLLOW
        springView.listener = this //刷新监听

        // Pulling up does nothing; the next page is requested only by the scroll listener.
        springView.setEnableFooter(false)
        //  只有一页时不再加载更多
        foot?.let {
            if (it.total_page == page) {
                IS_LOADING_MORE = true
            }
        }

        //从分类中心进来的时候没有种类选择
        if (!formCategory) {
            // Outside the category entry path, a null or empty cateList hides the category header.
            if (cateList?.size ?: 0 == 0){
                llKind.visibility = View.GONE
            }else{
                llKind.visibility = View.VISIBLE
            }
        }else {
            llKind.visibility = View.GONE
        }

    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)


        // The adapter starts on the goodsList filled by newInstance, so the first page shows
        // without any request being sent here.
        adapter = ShopSpecialtyGoodsSelectApdater(instance, goodsList,specialtyGoodsStr)
        //分割线
        gridItemDecoration = DividerGridItemDecoration(10, ContextCompat.getColor(instance, R.color.line6))
        recycleview.run {
            layoutManager = gridLayoutManager
            addItemDecoration(gridItemDecoration)
            adapter = this@ShopSpecialtyGoodsFragment.adapter
        }
        adapter.notifyDataSetChanged()


        // Tapping sales refreshes only when the sort actually changes. A repeat tap just closes
        // the popups.
        tvSell.setOnClickListener {
            dissPop()
            if (sort != 1) {
                changeSort(1)
                onRefresh()
            }

        }

        // Price toggles: from ascending (2) it switches to descending (3), and from any other
        // sort, descending included, it switches to ascending. Every tap refreshes.
        llPrice.setOnClickListener {
            dissPop()
            when (sort) {
                2 -> {
                    changeSort(3)
                    onRefresh()
                }
                else -> {
                    changeSort(2)
                    onRefresh()
                }
            }

        }

        llBrand.setOnClickListener {
            // Returns early without opening a selector when there are no brands to choose from.
            if ((brandList?.size ?: 0) == 0) {
                Ts.s("该种类的商品暂无品牌")
                return@setOnClickListener
            }
            // Opens a new selector when none exists or the last one's dialog is not showing.
            // Otherwise the tap closes it, so the header acts as a toggle.
            if (brandManager == null || brandManager!!.dialog?.isShowing != true) {
                dissPop()
                //先关闭之前的弹窗
                if (tvBrand?.text == "品牌") {
                    // The "open" arrow is shown only while the label still holds the default text
                    // set by resetBrandState. A label listing chosen names keeps no icon.
                    tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_click, 0)
                }
                //回调
                brandOpenCallback?.brandOpen()
                //打开
                brandManager = ClassifySearchSelectorManager(instance, llSortContainer, grayLayout, brandList,
                        object : ClassifyBrandCallback {
                            // A reset clears the brand filter but sets isResoult true, so the
                            // following response does not overwrite the reset list the selector
                            // handed back.
                            override fun selectReset(brandStr: List<ClassifyBrandEntity>) {
                                resetBrandState()
                                brandList = brandStr
                                brandType = ""
                                isResoult = true
                                llBrand.setBackgroundColor(whiteColor)
                                brandOpenCallback?.brandClose()
                                onRefresh()
                            }

                            override fun select(brandStr: String, brandais: List<ClassifyBrandEntity>) {
                                //  选中的品牌  brandStr  所有的品牌选中状态 brandais
                                brandType = brandStr.replace("[", "").replace("]", "")
                                // brandStr arrives in list toString form, so stripping the
                                // brackets turns "[5, 9]" into "5, 9". A non-empty result shows
                                // the chosen brand_name values, joined the same way, in yellow
                                // without an arrow.
                                if (brandType?.isNotEmpty() ?: false) {
                                    val str = ArrayList<String>()
                                    brandais?.filter { it.list_status == 1 }?.forEach {
                                        str.add(it.brand_name!!)
                                    }
                                    tvBrand?.text = "$str".replace("[", "").replace("]", "")
                                    tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                    tvBrand?.setTextColor(yellowColor)
                                } else {
                                    resetBrandState()
                                }

                                // Keeps the selector's list so its list_status flags reopen with
                                // the same choices.
                                brandList = brandais
                                isResoult = true
                                llBrand.setBackgroundColor(whiteColor)
                                brandOpenCallback?.brandClose()
                                onRefresh()
                            }
                        }, llBrand, hasOneSotre)
            } else {
                brandManager?.diss()
                tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
            }

        }

        // Works like the brand header, except that any category change also clears the brand
        // filter and label and sets isResoult false. The next response then supplies fresh brands
        // for the new category.
        llKind.setOnClickListener {
            if (cateManager == null || cateManager!!.dialog?.isShowing != true) {
                dissPop()
                //先关闭之前的弹窗
                if (tvKind?.text == "种类") {
                    tvKind?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_click, 0)
                }
                //回调
                brandOpenCallback?.brandOpen()
                //打开
                cateManager = ClassifySearchSelectorManager(instance, llSortContainer, grayLayout, cateList,
                        object : ClassifyBrandCallback {
                            override fun selectReset(brandlist: List<ClassifyBrandEntity>) {
                                llKind.setBackgroundColor(whiteColor)
                                resetCateState()
                                resetBrandState()

                                cateList = brandlist
                                cateType = ""
                                brandType = ""

                                isResoult = false

                                brandOpenCallback?.brandClose()
                                onRefresh()
                            }

                            override fun select(brandStr: String, brandlist: List<ClassifyBrandEntity>) {
                                //  选中的种类  brandStr  所有的种类选中状态 brandlist
                                cateType = brandStr.replace("[", "").replace("]", "")
                                // Same bracket stripping as for brands, but the shown names come
                                // from name rather than brand_name.
                                if (cateType?.isNotEmpty() ?: false) {
                                    val str = ArrayList<String>()
                                    brandlist?.filter { it.list_status == 1 }?.forEach {
                                        str.add(it.name!!)
                                    }
                                    tvKind?.text = "$str".replace("[", "").replace("]", "")
                                    tvKind?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                    tvKind?.setTextColor(yellowColor)
                                } else {
                                    resetCateState()
                                }
                                llKind.setBackgroundColor(whiteColor)
                                resetBrandState()
                                cateList = brandlist
                                isResoult = false
                                brandType = ""
                                brandOpenCallback?.brandClose()
                                onRefresh()
                            }
                        }, llKind, hasOneSotre)
            } else {
                cateManager?.diss()
            }
        }


        setScrollListener()
    }

    private fun setScrollListener() {
        //监听列表滚动，到底时加载更多
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the last vertical delta so onScrollStateChanged can tell whether the user was
            // moving down.
            var dy: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.dy = dy
                //划到底部自动加载
                if (!recyclerView.canScrollVertically(1) && !IS_LOADING_MORE) {
                    LogUtil.i("jy onscrolled 滚动到底了  ${DateUtil.DEFAULT_SDF.format(Date())}")
                    IS_LOADING_MORE = true
                    onLoadmore()
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !IS_LOADING_MORE && dy > 0) {
                    LogUtil.i("jy onscrolled   newState")
                    //获取最后一个可见的Item position
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = gridLayoutManager.itemCount
                    if (lastVisibleItem >= totalItemCount - 10) {
                        LogUtil.i("jy onscrolled   newState")
                        IS_LOADING_MORE = true
                        // Clearing dy means a later idle state needs a new downward scroll before
                        // it can fire again.
                        dy = 0
                        onLoadmore()
                    }
                }

            }

        })

    }

    /**
     * Pull-to-refresh and every filter change come through here. REFRESH makes the next response
     * replace goodsList instead of appending to it.
     */
    override fun onRefresh() { //刷新
        REFRESH = true
        page = 1
        search()
    }

    /**
     * page advances before the request, and the error handlers roll it back.
     */
    override fun onLoadmore() { //加载
        REFRESH = false
        page++
        search()
    }

    private fun search() {

        // "0" is the default type_id from newInstance.
        when (type_id) {
            "0" -> {
                this.searchCommen()
            }
            else -> {
                this.searchFlagShip()
            }
        }

    }

    /**
     * 搜索门店商品
     */
    private fun searchFlagShip() {
        val listener = object :
            HttpOnNextListener<SpecialtySearchEntity>() {
            override fun onNext(entity: SpecialtySearchEntity?) {
                // A refresh drops the old items first, so a refresh that returns no goods leaves
                // the list empty and shows the no-data view below.
                if (REFRESH) {
                    goodsList.clear()
                    adapter.notifyDataSetChanged()
                }
                entity?.let {
                    if (!it.goods_info.isNullOrEmpty()) {
                        showNodataView(false)
                        it.goods_info!!.let { goodsList ->
                            this@ShopSpecialtyGoodsFragment.goodsList.addAll(goodsList)
                            // The inserted range starts at the first new item's position. For
                            // example, 20 existing items plus 10 new ones notifies positions 20 to
                            // 29.
                            adapter.notifyItemRangeInserted(this@ShopSpecialtyGoodsFragment.goodsList.indexOf(goodsList[0]), goodsList.size)
                            // Reapplies the header styling for the current sort.
                            changeSort(sort)
                        }
                    }
                }
                //完成刷新
                springView.onFinishFreshAndLoad()

                if (!isResoult) { //选完值之后不要动品牌
                    brandList = entity?.brand_info
                    // When brands are reloaded and none come back, the brand label returns to its
                    // gray default with the normal arrow.
                    if ((brandList?.size ?: 0) == 0) {
                        tvBrand?.text = "品牌"
                        tvBrand?.setTextColor(grayColor)
                        tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
                    }
                }
                // Loading stays blocked only when the response's total_page equals the page just
                // loaded. A response without a footer unblocks it. For example, total_page 3 after
                // loading page 3 sets it true.
                IS_LOADING_MORE = entity?.foot != null && entity.foot!!.total_page == page

                //                搜索结果为空的时候
                if (goodsList.size == 0) {
                    // Checks the whole list, so an empty later page does not hide items already
                    // shown.
                    showNodataView(true)

                }

            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                //完成刷新
                springView.onFinishFreshAndLoad()
                // Only a failed load-more rolls back: page returns to the last loaded page and
                // loading is unblocked, so scrolling can retry. A failed refresh keeps page 1.
                if (!REFRESH && IS_LOADING_MORE) {
                    page--
                    IS_LOADING_MORE = false
                }
                LogUtil.e(exception?.msg)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                //完成刷新
                springView.onFinishFreshAndLoad()
                if (!REFRESH && IS_LOADING_MORE) {
                    page--
                    IS_LOADING_MORE = false
                }
                e?.printStackTrace()
            }


        }


        // Casting instance requires the host to be an RxAppCompatActivity; any other host throws
        // ClassCastException.
        val api = GetGoodsListByCateFlagshipApi(listener, instance as RxAppCompatActivity)
        api.run {
            page = this@ShopSpecialtyGoodsFragment.page
            sort = this@ShopSpecialtyGoodsFragment.sort
            keywords = keyWords ?: ""
            type_id = this@ShopSpecialtyGoodsFragment.type_id
            brand_id = brandType ?: ""
            cate_type = cateType
            store_id = storeId
            // Uses the literal "me", not the type field.
            type = "me"
            type_in = typeInFlag
        }


        // The same filters also go into a JSON body passed through setDataStr. That body omits
        // empty keywords, brand_id, cate_type and store_id, while the api fields receive them as
        // empty strings or null.
        val prams: JSONObject = JSONObject()
        try {
            if (keyWords?.isNotEmpty() ?: false) {
                prams.put("keywords", keyWords ?: "")
            }
            prams.put("sort", sort)
            prams.put("page", page)
            if (type_id.isNotEmpty()) {
                prams.put("type_id", type_id)
            }
            if (brandType?.isNotEmpty() ?: false) {
                prams.put("brand_id", brandType ?: "")
            }
            if (cateType?.isNotEmpty() ?: false) {
                prams.put("cate_type", cateType)
            }
            prams.put("source", "2")
            if (storeId?.isNotEmpty() ?: false) {
                prams.put("store_id", storeId)
            }
            prams.put("type", "me")
            prams.put("type_in", typeInFlag)
            // The method entry names the server-side call for this request.
            prams.put("method", "FlagShipShopDecorate.getGoodsListByCate")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * 搜索内部商品
     */
    private fun searchCommen() {

        // Response handling matches searchFlagShip line for line; only the api class and its
        // fields differ.
        val listener = object :
            HttpOnNextListener<SpecialtySearchEntity>() {
            override fun onNext(entity: SpecialtySearchEntity?) {
                if (REFRESH) {
                    goodsList.clear()
                    adapter.notifyDataSetChanged()
                }
                entity?.let {
                    if (!it.goods_info.isNullOrEmpty()) {
                        showNodataView(false)
                        it.goods_info!!.let {
                            goodsList.addAll(it)
                            adapter.notifyItemRangeInserted(goodsList.indexOf(it[0]), it.size)
                            changeSort(sort)
                        }
                    }
                }
                //完成刷新
                springView.onFinishFreshAndLoad()

                if (!isResoult) { //选完值之后不要动品牌
                    brandList = entity?.brand_info
                    if ((brandList?.size ?: 0) == 0) {
                        tvBrand?.text = "品牌"
                        tvBrand?.setTextColor(grayColor)
                        tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
                    }
                }
                IS_LOADING_MORE = entity?.foot != null && entity.foot!!.total_page == page

                //                搜索结果为空的时候
                if (goodsList.size == 0) {
                    showNodataView(true)

                }

            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                //完成刷新
                springView.onFinishFreshAndLoad()
                if (!REFRESH && IS_LOADING_MORE) {
                    page--
                    IS_LOADING_MORE = false
                }
                LogUtil.e(exception?.msg)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                //完成刷新
                springView.onFinishFreshAndLoad()
                if (!REFRESH && IS_LOADING_MORE) {
                    page--
                    IS_LOADING_MORE = false
                }
                e?.printStackTrace()
            }


        }


        // Unlike the flagship request, this one sends type and typeIn and turns a null cateType
        // into an empty string.
        val api = SpecialtySearchApi(listener, instance as RxAppCompatActivity)
        api.run {
            page = this@ShopSpecialtyGoodsFragment.page
            sort = this@ShopSpecialtyGoodsFragment.sort
            typeIn = this@ShopSpecialtyGoodsFragment.typeIn
            type = this@ShopSpecialtyGoodsFragment.type
            store_id = storeId
            keywords = keyWords ?: ""
            brand_id = brandType ?: ""
            cate_type = cateType ?: ""
            // The progress indicator shows only for page 1, so refreshes show it and load-more
            // does not.
            setShowProgress(page == 1)
        }
        HttpManager.getInstance().doHttpDeal(api)

    }

//    设置状态
    private fun changeSort(int: Int) {
        // Sets sort and restyles both headers; a value outside 1 to 3 changes nothing. The
        // response handlers call it with the current sort to restore the styling.
        when (int) {
            1 -> {//销量最大
                sort = 1
                tvSell.setTextColor(ContextCompat.getColor(instance, R.color.color_333333))
                tvPrice.setTextColor(ContextCompat.getColor(instance, R.color.color_999999))
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            2 -> {//价格升序
                sort = 2
                tvSell.setTextColor(ContextCompat.getColor(instance, R.color.color_999999))
                tvPrice.setTextColor(ContextCompat.getColor(instance, R.color.color_333333))
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)
            }
            3 -> {//价格降序
                sort = 3
                tvSell.setTextColor(ContextCompat.getColor(instance, R.color.color_999999))
                tvPrice.setTextColor(ContextCompat.getColor(instance, R.color.color_333333))
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)
            }
        }
    }

//    关闭所有弹窗
    fun dissPop() {
        if (brandManager != null) {
            brandManager!!.diss()
        }
        if (cateManager != null) {
            cateManager!!.diss()
        }
        // brandClose is reported on every call, whether or not a selector was open.
        brandOpenCallback?.brandClose()

        // The arrow resets to normal only on default labels; labels showing chosen names keep no
        // icon.
        if (tvBrand?.text == "品牌") {
            tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
        }

        if (tvKind?.text == "种类") {
            tvKind?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
        }
    }


//    没有结果时的状态 显示还是消失
    private fun showNodataView(show: Boolean) {
        // Swaps the empty-state title for the refresh container, so the list and its
        // pull-to-refresh are hidden while the title shows.
        if (show) {
            titleNodata.visibility = View.VISIBLE
            springView.visibility = View.GONE
        } else if (!show) {
            titleNodata.visibility = View.GONE
            springView.visibility = View.VISIBLE
        }

    }

    /**
     * Restores the default label, gray text and normal arrow. dissPop and the click handler
     * compare the label text against this default.
     */
    internal fun resetBrandState() {
        tvBrand?.text = "品牌"
        tvBrand?.setTextColor(grayColor)
        tvBrand?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
    }

    /**
     * Category counterpart of resetBrandState, with the label that dissPop and the category click
     * handler compare against.
     */
    internal fun resetCateState() {
        tvKind?.text = "种类"
        tvKind?.setTextColor(grayColor)
        tvKind?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
    }


    companion object {

        /**
         * Sets every field on the new instance before it is attached. info.foot and
         * info.goods_info must be non-null, or the !! throws NullPointerException.
         */
        fun newInstance(info: SpecialtySearchEntity,
                        typeIn: Int, keyWords: String?,
                        storeId: String?,
                        cateType: String?,
                        brandId: String?,
                        brandOpenCallback: BrandOpenCallback,
                        specialtyGoodsStr: String?,
                        formCategory: Boolean,typeId: String="0",
                typeInFlag: String="") = ShopSpecialtyGoodsFragment().apply {
            this@apply.typeIn = typeIn
            this@apply.keyWords = keyWords
            this@apply.brandType = brandId
            this@apply.brandOpenCallback = brandOpenCallback

            this@apply.foot = info.foot!!
            this@apply.goodsList = info.goods_info!!
            // A non-empty goods_info is used as goodsList directly, so later refreshes clear and
            // extend the entity's own list. An empty one is replaced by a new ArrayList.
            if (info.goods_info?.size == 0) {
                this@apply.goodsList = ArrayList()
            }
            this@apply.brandList = info.brand_info
            this@apply.cateList = info.cate_info

            this@apply.storeId = storeId
            this@apply.cateType = cateType
            this@apply.specialtyGoodsStr = specialtyGoodsStr

            this@apply.formCategory = formCategory

            // Defaults to "0", which routes search to searchCommen.
            this@apply.type_id =typeId

            this@apply.typeInFlag = typeInFlag

        }
    }
}
