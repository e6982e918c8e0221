/*
 * Shows goods search results in a grid, with pull-to-refresh, paging as the user scrolls, a sales
 * or price sort toggle, and popups to filter by brand and by category. A newInstance factory seeds
 * the fragment with a first page of results, the brand and category lists and the search
 * parameters. initView turns the preselected entries into comma-joined id strings, and initData
 * wires up the list and the click handlers. Every sort or filter change ends in onRefresh, which
 * resets page to 1, while onLoadmore advances page; both go through search, which sends the
 * flagship request when typeIn is 5 and the common request otherwise. The response handlers
 * replace or extend goodsList, refresh the brand options unless a brand choice is active, and set
 * IS_LOADING_MORE so paging stops on the last page, while the error handlers undo a failed page
 * advance.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.Ralbebex.BrandOpenCallback
import com.Ralbebex.ClassifyBrandCallback
import com.Ralbebex.ClassifyTitleChangeCallback
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.manager.ClassifySearchSelectorManager
import com.model.FootEntity
import com.model.classify.ClassifyBrandEntity
import com.model.classify.ClassifyGoodsEntity
import com.model.classify.ClassifyGoodsParentEntity
import com.model.classify.ClassifySearchEntity
import com.model.threeEightFour.SpecialtySearchEntity
import com.ixsavo.api.home.ClassifySearchApi
import com.ixsavo.api.store.GetGoodsListByCateFlagshipApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ClassifyGoodsApdater
import com.util.DateUtil
import com.util.LogUtil
import com.util.UIUtil
import com.widget.Ts
import com.widget.recyclerview.DividerGridItemDecoration
import com.widget.recyclerview.TimeGridLayoutManager
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

/**
 * Registers itself as the SpringView listener, so a pull-down gesture calls onRefresh directly.
 */
class ClassifySearchGoodsFragment : StateRxFragment(), SpringView.OnFreshListener {


    private var classifyTitleChangeCallback: ClassifyTitleChangeCallback? = null
    /**
     * Set only by the factories; in initView, true together with typeIn 2 or 5 hides the category
     * filter bar.
     */
    private var formCategory: Boolean = false
    /**
     * Total result count from the server's foot. It is overwritten by every response and passed to
     * UIUtil.showIndex beside the last visible position.
     */
    private var totalCount: Int = 0

    override fun getContentView(): Int {
        return R.layout.fragment_classify_goods
    }

    /**
     * brandManager and cateManager hold the popup selectors last opened. A new one is built on
     * each open; it is kept so that a second tap or dissPop can close it.
     */
    var brandManager: ClassifySearchSelectorManager? = null
    var cateManager: ClassifySearchSelectorManager? = null
    /**
     * Brand options; entries with list_status 1 count as selected. After each response the
     * server's brand list replaces it, but only while isResoult is false.
     */
    var brandList: List<ClassifyBrandEntity>? = null
    private var cateList: List<ClassifyBrandEntity>? = null
    /**
     * Comma-joined ids of the selected brands, sent as brand_id; null or empty means no brand
     * filter.
     */
    private var brandType: String? = null
    private var cateType: String? = null
    /**
     * True once the user has picked or reset brands, so later responses do not overwrite brandList
     * and the choice survives paging; any category change sets it back to false.
     */
    var isResoult: Boolean = false
    var yellowColor: Int = 0
    var grayColor: Int = 0
    var whiteColor: Int = 0
    var recyColor: Int = 0
    /**
     * Receives brandOpen when a popup opens and brandClose when one closes or a choice is made.
     */
    var brandOpenCallback: BrandOpenCallback? = null

    override fun initView(view: View?) {
        super.initView(view)
        yellowColor = ContextCompat.getColor(getInstance(), R.color.color_ffb30f)
        grayColor = ContextCompat.getColor(getInstance(), R.color.color_999999)
        whiteColor = ContextCompat.getColor(getInstance(), R.color.white)
        recyColor = ContextCompat.getColor(getInstance(), R.color.bg_gray_f6)

        // Rebuilds brandType from the entries marked list_status 1, replacing any brandId passed
        // to the factory whenever brandList is non-empty. Example: ids "3" and "7" selected and
        // "9" not gives the list text "[3, 7]", and stripping the brackets leaves "3, 7", space
        // included.
        if (brandList?.size ?: 0 > 0) {
            val filtered = brandList?.filter { it.list_status == 1 }
            val te = ArrayList<String>()
            filtered?.forEach {
                te.add(it.id!!)
            }
            brandType = te.toString().replace("[", "").replace("]", "")
        }
        // Same derivation for categories. Example: selected ids "12" and "15" give cateType "12,
        // 15".
        if (cateList?.size ?: 0 > 0) {
            val filtered = cateList?.filter { it.list_status == 1 }
            val te = ArrayList<String>()
            filtered?.forEach {
                te.add(it.id!!)
            }
            cateType = te.toString().replace("[", "").replace("]", "")
        }
        // Two-span vertical grid, created here because initData installs it on the RecyclerView,
        // so initView must run first.
        gridLayoutManager = TimeGridLayoutManager(getInstance(), 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<SpringView>(R.id.springView).setHeader(DefaultHeader(App.getInstance()))
        requireView().findViewById<SpringView>(R.id.springView).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.springView).setListener(this)
        // The footer is disabled because the scroll listener drives paging instead.
        requireView().findViewById<SpringView>(R.id.springView).setEnableFooter(false)
        // If the seeded first page is already the last page, this blocks load-more from the start.
        if (foot?.total_page == page) {
            IS_LOADING_MORE = true
        }
        // && binds tighter than ||, so the category bar hides either for typeIn 2 or 5 combined
        // with formCategory, or whenever there are no categories at all.
        if ((typeIn == 2 || typeIn == 5) && formCategory || cateList?.size ?: 0 == 0) {
            requireView().findViewById<LinearLayout>(R.id.llKind).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llKind).visibility = View.VISIBLE
        }

    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The adapter keeps this same goodsList instance; the response handlers change it in
        // place, so the notify calls match what the adapter shows.
        adapter = ClassifyGoodsApdater(getInstance(), goodsList)
        val color = ContextCompat.getColor(getInstance(), R.color.line6)
        gridItemDecoration = DividerGridItemDecoration(10, color)
        requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycleview).addItemDecoration(gridItemDecoration)
        styleType = 2
        adapter.viewType = 2
        classifyTitleChangeCallback?.updateLogo(2)
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter = adapter
        adapter.notifyDataSetChanged()
        // A tap on sales while sort is already 1 does nothing, so the list is not reloaded
        // needlessly.
        requireView().findViewById<TextView>(R.id.tvSell).setOnClickListener {
            dissPop()
            if (sort != 1) {
                changeSort(1)
                onRefresh()
            }
        }
        // Price alternates between 2 and 3. From sales (1) the first tap goes to 2, the next to 3,
        // then back to 2; every tap reloads.
        requireView().findViewById<LinearLayout>(R.id.llPrice).setOnClickListener {
            dissPop()
            if (sort == 2) {
                changeSort(3)
            } else {
                changeSort(2)
            }
            onRefresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llBrand).setOnClickListener {
            // With no brand options the popup is not opened; a message is passed to Ts.s instead.
            if (brandList?.size ?: 0 == 0) {
                Ts.s("该种类的商品暂无品牌")
                return@setOnClickListener
            }
            // A second tap while the brand popup is showing closes it and restores the downward
            // arrow.
            if (brandManager?.dialog?.isShowing == true) {
                brandManager?.diss()
                requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
                return@setOnClickListener
            }
            dissPop()
            // The arrow turns up only while the label still shows the placeholder; after a
            // selection the label holds brand names and has no icon.
            if (requireView().findViewById<TextView>(R.id.tvBrand)?.text == "品牌") {
                requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_click, 0)
            }
            brandOpenCallback?.brandOpen()
            // Each open builds a fresh selector from the current brandList, whose list_status
            // flags mark what is already chosen; the bar view and hasOneSotre are passed along as
            // well.
            brandManager = ClassifySearchSelectorManager(getInstance(), requireView().findViewById(R.id.llSortContainer), requireView().findViewById(R.id.grayLayout), brandList, object : ClassifyBrandCallback {
                // Clears the brand filter but keeps isResoult true, so the next response leaves
                // the returned list in brandList.
                override fun selectReset(brandStr: List<ClassifyBrandEntity>) {
                    resetBrandState()
                    brandList = brandStr
                    brandType = ""
                    isResoult = true
                    requireView().findViewById<LinearLayout>(R.id.llBrand).setBackgroundColor(whiteColor)
                    brandOpenCallback?.brandClose()
                    onRefresh()
                }

                // brandStr arrives bracketed, e.g. "[3, 7]", which becomes "3, 7". A non-empty
                // result puts the names of the selected entries into the label in yellow; an empty
                // one restores the placeholder.
                override fun select(brandStr: String, brandais: List<ClassifyBrandEntity>) {
                    brandType = brandStr.replace("[", "").replace("]", "")
                    if (brandType?.length ?: 0 > 0) {
                        val str = ArrayList<String>()
                        val temp = brandais.filter { it.list_status == 1 }
                        temp.forEach {
                            str.add(it.brand_name!!)
                        }
                        requireView().findViewById<TextView>(R.id.tvBrand)?.text = str.toString().replace("[", "").replace("]", "")
                        requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        requireView().findViewById<TextView>(R.id.tvBrand)?.setTextColor(yellowColor)
                    } else {
                        resetBrandState()
                    }
                    brandList = brandais
                    isResoult = true
                    requireView().findViewById<LinearLayout>(R.id.llBrand).setBackgroundColor(whiteColor)
                    brandOpenCallback?.brandClose()
                    onRefresh()
                }
            }, requireView().findViewById<LinearLayout>(R.id.llBrand), hasOneSotre)

        }
        // There is no empty-list check here; initView already hides this bar when cateList is
        // empty.
        requireView().findViewById<LinearLayout>(R.id.llKind).setOnClickListener {
            if (cateManager?.dialog?.isShowing == true) {
                cateManager?.diss()
                return@setOnClickListener
            }
            dissPop()
            if (requireView().findViewById<TextView>(R.id.tvKind)?.text == "种类") {
                requireView().findViewById<TextView>(R.id.tvKind)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_click, 0)
            }
            brandOpenCallback?.brandOpen()
            cateManager = ClassifySearchSelectorManager(getInstance(), requireView().findViewById(R.id.llSortContainer), requireView().findViewById(R.id.grayLayout), cateList, object : ClassifyBrandCallback {
                // A category reset also clears the brand filter and sets isResoult false, so the
                // next response refills brandList with brands for the new scope.
                override fun selectReset(brandlist: List<ClassifyBrandEntity>) {
                    requireView().findViewById<LinearLayout>(R.id.llKind).setBackgroundColor(whiteColor)
                    resetCateState()
                    resetBrandState()
                    cateList = brandlist
                    cateType = ""
                    brandType = ""
                    isResoult = false
                    brandOpenCallback?.brandClose()
                    onRefresh()
                }

                // Choosing categories always drops the brand filter as well. The label lists the
                // names of the selected categories, and brands reload from the response.
                override fun select(brandStr: String, brandlist: List<ClassifyBrandEntity>) {
                    cateType = brandStr.replace("[", "").replace("]", "")
                    if (cateType?.length ?: 0 > 0) {
                        val str = ArrayList<String>()
                        val brandais = brandlist.filter { it.list_status == 1 }
                        brandais.forEach {
                            str.add(it.name!!)
                        }
                        requireView().findViewById<TextView>(R.id.tvKind)?.text = str.toString().replace("[", "").replace("]", "")
                        requireView().findViewById<TextView>(R.id.tvKind)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        requireView().findViewById<TextView>(R.id.tvKind)?.setTextColor(yellowColor)
                    } else {
                        resetCateState()
                    }
                    requireView().findViewById<LinearLayout>(R.id.llKind).setBackgroundColor(whiteColor)
                    resetBrandState()
                    cateList = brandlist
                    isResoult = false
                    brandType = ""
                    brandOpenCallback?.brandClose()
                    onRefresh()
                }
            }, requireView().findViewById<LinearLayout>(R.id.llKind), hasOneSotre)

        }

        // The floating button jumps the list back to the first item.
        requireView().findViewById<FrameLayout>(R.id.flFab).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(0)
        }

        setScrollListener()
    }

    /**
     * Two paths trigger load-more: reaching the bottom while scrolling, and coming to rest within
     * 10 items of the end after a downward scroll.
     */
    private fun setScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.recycleview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the last scroll delta so onScrollStateChanged loads only when the final
            // movement was downward.
            var dy: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.dy = dy
                // canScrollVertically(1) false means the bottom has been reached. The flag is set
                // before onLoadmore so that further onScrolled calls during the same request do
                // not start another page.
                if (!recyclerView.canScrollVertically(1) && !IS_LOADING_MORE) {
                    LogUtil.i("jy onscrolled 滚动到底了  " + DateUtil.DEFAULT_SDF.format(Date()))
                    IS_LOADING_MORE = true
                    onLoadmore()
                }
                // Despite its name, this holds the last visible position. From position 20 (the
                // 21st item) the button and index appear; e.g. position 24 of 60 results is shown
                // as 25 and 60.
                val firstItem = gridLayoutManager.findLastVisibleItemPosition()
                LogUtil.i("jy onscrolled findLastCompletelyVisibleItemPosition --- $firstItem ---------")
                if (firstItem >= 20) {
                    requireView().findViewById<FrameLayout>(R.id.flFab).visibility = View.VISIBLE
                    UIUtil.showIndex(true, requireView().findViewById<TextView>(R.id.tvTopIndex), requireView().findViewById<TextView>(R.id.tvFab), firstItem + 1, totalCount)
                } else if (firstItem != -1) {
                    requireView().findViewById<FrameLayout>(R.id.flFab).visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.i("jy onscrolled  " + " newState")
                    LogUtil.i("jy onscrolled newState  " + DateUtil.DEFAULT_SDF.format(Date()))
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                    val totalItemCount = gridLayoutManager.itemCount
                    // When scrolling stops past item 20, showIndex is called with false and zeros.
                    if (lastVisibleItem >= 20) {
                        UIUtil.showIndex(false, requireView().findViewById<TextView>(R.id.tvTopIndex), requireView().findViewById<TextView>(R.id.tvFab), 0, 0)
                    }

                    // Prefetch example: 40 items, with the list at rest and last visible position
                    // 30, satisfies 30 >= 40 - 10 and loads. Resetting dy means a new downward
                    // scroll is needed before this path fires again.
                    if (lastVisibleItem >= totalItemCount - 10 && !IS_LOADING_MORE && dy > 0) {
                        LogUtil.i("jy onscrolled  " + " ---------- lastVisibleItem = $lastVisibleItem" + " ,,," + "totalItemCount = $totalItemCount ---------")
                        LogUtil.i("jy onscrolled  " + " ----------   " + DateUtil.DEFAULT_SDF.format(Date()))
                        IS_LOADING_MORE = true
                        dy = 0
                        onLoadmore()
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //飞速滚动
                    LogUtil.i("jy onscrolled 滚动  " + DateUtil.DEFAULT_SDF.format(Date()))
                }
            }

        })
    }

    /**
     * REFRESH true makes the response handler clear goodsList before adding page 1.
     */
    override fun onRefresh() {
        REFRESH = true
        page = 1
        search()
    }

    /**
     * The page advances before the request; rollbackLoadMore steps it back if the request fails.
     */
    override fun onLoadmore() {
        REFRESH = false
        page++
        search()
    }

    private fun search() {
        // typeIn 5 uses the flagship endpoint; every other value uses the common search.
        when (typeIn) {
            5 -> {
                searchFlagShip()
            }
            else -> {
                searchCommen()
            }
        }


    }

    /**
     * Only an append request that is still marked loading is undone. Example: a failed request for
     * page 3 leaves page at 2 and clears the flag, so the next scroll asks for page 3 again.
     */
    private fun rollbackLoadMore() {
        if (!REFRESH && IS_LOADING_MORE) {
            page--
            IS_LOADING_MORE = false
        }
    }

    private fun searchFlagShip() {
        val listener = object : HttpOnNextListener<SpecialtySearchEntity>() {
            override fun onNext(entity: SpecialtySearchEntity?) {
                // Falls back to 0 when the response carries no foot.
                totalCount = entity?.foot?.total_count ?: 0
                // On refresh the old rows are dropped and the adapter is told before the new page
                // is appended.
                if (REFRESH) {
                    goodsList.clear()
                    adapter.notifyDataSetChanged()
                }
                if (entity != null && entity.goods_info != null && entity.goods_info!!.size > 0) {
                    showNodataView(false)
                    val temp = entity.goods_info!!
                    goodsList.addAll(temp)
                    // The insert position is the index of the first new item; e.g. 20 existing
                    // plus 20 new gives start 20 and count 20.
                    adapter.notifyItemRangeInserted(goodsList.indexOf(temp[0]), temp.size)
                    // Called with the current sort, so it only repaints the sort header and leaves
                    // sort unchanged.
                    changeSort(sort)
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                // Brand options follow the server's list for the current results unless a user
                // brand choice is active; an empty list puts the brand label back to its
                // placeholder.
                if (!isResoult) {
                    brandList = entity?.brand_info
                    if (brandList?.size ?: 0 == 0) {
                        requireView().findViewById<TextView>(R.id.tvBrand)?.text = "品牌"
                        requireView().findViewById<TextView>(R.id.tvBrand)?.setTextColor(grayColor)
                        requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
                    }
                }
                // IS_LOADING_MORE also marks the end of data: true on the last page blocks further
                // loads, false re-enables them. A missing foot compares null with page and gives
                // false.
                IS_LOADING_MORE = entity?.foot?.total_page == page
                // A page that leaves the list empty swaps the list for the no-data text.
                if (goodsList.size == 0) {
                    showNodataView(true)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                rollbackLoadMore()
                LogUtil.e(exception?.msg)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                rollbackLoadMore()
                e?.printStackTrace()
            }

        }
        // The host returned by getInstance must be an RxAppCompatActivity, or this cast throws.
        val api = GetGoodsListByCateFlagshipApi(listener, getInstance() as RxAppCompatActivity)
        api.page = page
        api.sort = sort
        api.keywords = keyWords ?: ""
        // type_id is always "0" here, both on the api object and in the JSON body.
        api.type_id = "0"
        api.brand_id = brandType ?: ""
        api.cate_type = cateType
        api.store_id = storeId
        api.type = type
        api.type_in = typeInFlag
        api.setShowProgress(false)
        // This request also carries its parameters as a JSON string through setDataStr. keywords,
        // brand_id, cate_type and store_id are added only when non-empty, while the api fields
        // receive empty strings or null instead.
        val prams = JSONObject()
        try {
            if (keyWords?.length ?: 0 > 0) {
                prams.put("keywords", keyWords ?: "")
            }
            prams.put("sort", sort)
            prams.put("page", page)
            prams.put("type_id", "0")
            if (brandType?.length ?: 0 > 0) {
                prams.put("brand_id", brandType)
            }
            if (cateType?.length ?: 0 > 0) {
                prams.put("cate_type", cateType)
            }
            // source is always "2", and method names the server-side action for this endpoint.
            prams.put("source", "2")
            if (storeId?.length ?: 0 > 0) {
                prams.put("store_id", storeId)
            }
            prams.put("type", type)
            prams.put("type_in", typeInFlag)
            prams.put("method", "FlagShipShopDecorate.getGoodsListByCate")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    private fun searchCommen() {
        val listener = object : HttpOnNextListener<ClassifySearchEntity>() {
            override fun onNext(entity: ClassifySearchEntity?) {
                totalCount = entity?.goods_goods?.foot?.total_count ?: 0
                if (REFRESH) {
                    goodsList.clear()
                    adapter.notifyDataSetChanged()
                }
                if (entity != null && entity.goods_goods != null && entity.goods_goods!!.goods_info != null && entity.goods_goods!!.goods_info!!.size > 0) {
                    showNodataView(false)
                    val temp = entity.goods_goods!!.goods_info!!
                    goodsList.addAll(temp)
                    adapter.notifyItemRangeInserted(goodsList.indexOf(temp[0]), temp.size)
                    changeSort(sort)
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                if (!isResoult) {
                    brandList = entity?.goods_goods?.brand_info
                    if (brandList?.size ?: 0 == 0) {
                        requireView().findViewById<TextView>(R.id.tvBrand)?.text = "品牌"
                        requireView().findViewById<TextView>(R.id.tvBrand)?.setTextColor(grayColor)
                        requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
                    }
                }
                IS_LOADING_MORE = entity?.goods_goods?.foot?.total_page == page
                if (goodsList.size == 0) {
                    showNodataView(true)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                rollbackLoadMore()
                LogUtil.e(exception?.msg)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                rollbackLoadMore()
                e?.printStackTrace()
            }

        }
        // The common search sends its parameters only as fields of the api object, with no JSON
        // body.
        val api = ClassifySearchApi(listener, getInstance() as RxAppCompatActivity)
        api.page = page
        api.sort = sort
        api.typeIn = typeIn
        api.type = type
        api.store_id = storeId
        api.keywords = keyWords ?: ""
        api.brand_id = brandType ?: ""
        api.cate_type = cateType ?: ""
        // A progress indicator is shown only for the first page; the flagship request never shows
        // one.
        api.setShowProgress(page == 1)
        HttpManager.getInstance().doHttpDeal(api)
    }


    companion object {
        /**
         * Seeds the fragment for the common search. A null foot or goods_info throws here;
         * otherwise goodsList takes the server list object itself, and a fresh list replaces an
         * empty one. brandId is kept only when brand_info is empty, because initView recomputes
         * brandType otherwise.
         */
        fun newInstance(
                info: ClassifyGoodsParentEntity,
                typeIn: Int,
                keyWords: String?,
                type: String,
                storeId: String?,
                cateType: String?,
                brandId: String?,
                classifyTitleChangeCallback: ClassifyTitleChangeCallback?,
                formCategory: Boolean,
                brandOpenCallback: BrandOpenCallback,
                hasOneSotre: Boolean
        ): ClassifySearchGoodsFragment {
            val f = ClassifySearchGoodsFragment()
            f.type = type
            f.typeIn = typeIn
            f.keyWords = keyWords
            f.brandType = brandId
            f.formCategory = formCategory
            f.hasOneSotre = hasOneSotre
            f.classifyTitleChangeCallback = classifyTitleChangeCallback
            f.brandOpenCallback = brandOpenCallback
            f.foot = info.foot!!
            f.goodsList = info.goods_info!!
            if (info.goods_info?.size == 0) {
                f.goodsList = ArrayList()
            }
            f.brandList = info.brand_info
            f.cateList = info.cate_info
            f.storeId = storeId
            f.cateType = cateType
            f.totalCount = info.foot?.total_count ?: 0
            return f
        }

        /**
         * Same seeding from a flagship result, plus typeInFlag, which is sent as type_in only by
         * the flagship request.
         */
        fun newInstance(
                info: SpecialtySearchEntity,
                typeIn: Int,
                keyWords: String?,
                type: String,
                storeId: String?,
                cateType: String?,
                brandId: String?,
                classifyTitleChangeCallback: ClassifyTitleChangeCallback?,
                formCategory: Boolean,
                brandOpenCallback: BrandOpenCallback,
                hasOneSotre: Boolean,
                typeInFlag: String
        ): ClassifySearchGoodsFragment {
            val f = ClassifySearchGoodsFragment()
            f.type = type
            f.typeIn = typeIn
            f.keyWords = keyWords
            f.brandType = brandId
            f.formCategory = formCategory
            f.hasOneSotre = hasOneSotre
            f.classifyTitleChangeCallback = classifyTitleChangeCallback
            f.brandOpenCallback = brandOpenCallback
            f.foot = info.foot!!
            f.goodsList = info.goods_info!!
            if (info.goods_info?.size == 0) {
                f.goodsList = ArrayList()
            }
            f.brandList = info.brand_info
            f.cateList = info.cate_info
            f.storeId = storeId
            f.cateType = cateType
            f.typeInFlag = typeInFlag
            f.totalCount = info.foot?.total_count ?: 0
            return f
        }
    }

    /**
     * The same instance is handed to the adapter in initData, so it must be changed in place, not
     * reassigned, after that point.
     */
    private var goodsList: MutableList<ClassifyGoodsEntity> = ArrayList()
    private var type: String? = null
    /**
     * Defaults to 2; only 5 selects the flagship request in search.
     */
    private var typeIn: Int = 2
    private var typeInFlag: String? = null
    private var keyWords: String? = null
    /**
     * Sent unchanged as sort by both requests, and changed only through changeSort.
     */
    private var sort: Int = 1
    /**
     * The page number starts at 1; onRefresh resets it, onLoadmore increments it and
     * rollbackLoadMore undoes a failed increment.
     */
    private var page: Int = 1
    private lateinit var adapter: ClassifyGoodsApdater

    private lateinit var gridItemDecoration: RecyclerView.ItemDecoration
    private lateinit var gridLayoutManager: TimeGridLayoutManager

    /**
     * 1 为单列
     * 2 为双列
     */
    private var styleType: Int = 1
    private var foot: FootEntity? = null
    private var storeId: String? = null
    var hasOneSotre: Boolean = false
    /**
     * Toggles between styles 2 and 1. Switching to 1 changes the adapter's viewType and removes
     * the divider but keeps the grid layout manager; switching to 2 reinstalls the manager and the
     * divider. The adapter is then fully rebound.
     */
    fun checkStyle() {
        if (styleType == 2) {
            adapter.viewType = 1
            styleType = 1
            classifyTitleChangeCallback?.updateLogo(1)
            requireView().findViewById<RecyclerView>(R.id.recycleview).removeItemDecoration(gridItemDecoration)
        } else {
            styleType = 2
            adapter.viewType = 2
            classifyTitleChangeCallback?.updateLogo(2)
            requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = gridLayoutManager
            requireView().findViewById<RecyclerView>(R.id.recycleview).addItemDecoration(gridItemDecoration)
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * 布局是 1 总销量 2 为 价格upup 上箭头 3为下箭头
     */
    private fun changeSort(index: Int) {
        // Values other than 1, 2 and 3 leave both sort and the header unchanged.
        when (index) {
            1 -> {
                sort = 1
                requireView().findViewById<TextView>(R.id.tvSell).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)
            }
            2 -> {
                sort = 2
                requireView().findViewById<TextView>(R.id.tvSell).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)
            }
            3 -> {
                sort = 3
                requireView().findViewById<TextView>(R.id.tvSell).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPrice).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)
            }
        }

    }


    /**
     * Closes both popups and reports brandClose even if neither was open. Each arrow resets only
     * where its label still shows the placeholder, so labels showing a selection keep their look.
     */
    fun dissPop() {
        brandManager?.diss()
        cateManager?.diss()
        brandOpenCallback?.brandClose()
        if (requireView().findViewById<TextView>(R.id.tvBrand)?.text == "品牌") {
            requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
        }
        if (requireView().findViewById<TextView>(R.id.tvKind)?.text == "种类") {
            requireView().findViewById<TextView>(R.id.tvKind)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
        }
    }

    /**
     * Either the no-data text or the refreshable list is visible, never both.
     */
    private fun showNodataView(show: Boolean) {
        if (show) {
            requireView().findViewById<TextView>(R.id.titleNodata).visibility = View.VISIBLE
            requireView().findViewById<SpringView>(R.id.springView).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.titleNodata).visibility = View.GONE
            requireView().findViewById<SpringView>(R.id.springView).visibility = View.VISIBLE
        }

    }

    /**
     * Resets only the label; callers clear brandType themselves where the filter should go too.
     */
    internal fun resetBrandState() {
        requireView().findViewById<TextView>(R.id.tvBrand)?.text = "品牌"
        requireView().findViewById<TextView>(R.id.tvBrand)?.setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.tvBrand)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
    }

    /**
     * Same for the category label; cateType is cleared by the caller.
     */
    internal fun resetCateState() {
        requireView().findViewById<TextView>(R.id.tvKind)?.text = "种类"
        requireView().findViewById<TextView>(R.id.tvKind)?.setTextColor(grayColor)
        requireView().findViewById<TextView>(R.id.tvKind)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.angletraangle_normal, 0)
    }
}
