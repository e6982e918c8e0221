package com.fc.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fc.entity.AdLinkEntity
import com.fc.entity.AdListEntity
import com.model.goods.CateInfoSecondEntity
import com.model.goods.CategoryLeftInfoEntiy
import com.model.goods.CategoryRightInfoEntity
import com.fc.remote.api.FCAdDataApi
import com.fc.ui.adapter.OutAdapter
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.sunfusheng.marqueeview.MarqueeView
import com.ui.MainFMScreen
import com.ui.fragment.StateRxFragment
import com.util.GsonUtil
import com.util.UIUtil
import com.widget.GlideImageLoader
import com.widget.SpaceItemDecorationNoTop
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import io.reactivex.Observable

/**
 * Shows one left-column category: a headline text strip or an image banner from an ad request on
 * top, and below it a list of the category's children that does not scroll itself. initData reads
 * the arguments, starts the ad request and builds the list adapter. The ad callback fills
 * dataBanner and calls initBanner, which chooses text or image mode from the first entry.
 */
class FCClassifyProductListFragment : StateRxFragment() {

    /**
     * Category passed under PARAM_ARG. initData reads it; its id goes into the ad request and its
     * child list feeds the product list.
     */
    private var categoryInfoBean: CategoryLeftInfoEntiy? = null
    /**
     * Set only when PARAM_ARG0 holds a value. newInstance never puts that key, so fragments built
     * through it leave this null.
     */
    private var categoryInfoSecondBean: CateInfoSecondEntity? = null
    /**
     * Pixel spacing for the list items, taken from dimension x17. getDimensionPixelOffset
     * truncates the dimension to a whole number of pixels.
     */
    private var offset: Int = 0
    /**
     * Ads from the latest non-empty response. The marquee and banner click handlers index into
     * this list by position, so its order must match the order of the titles and images built from
     * it.
     */
    private var dataBanner = ArrayList<AdListEntity>()
    /**
     * Shared parser used by the click handler of the scrolling multi-line text.
     */
    private val gson = Gson()

    override fun getContentView(): Int {
        return R.layout.fc_fragment_classify_product
    }

    override fun initView(view: View) {
        super.initView(view)
        // canScrollVertically returns false, so the RecyclerView never scrolls its own content.
        requireView().findViewById<RecyclerView>(R.id.product_recycler_view).layoutManager = object : LinearLayoutManager(this.getInstance()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        offset = resources.getDimensionPixelOffset(R.dimen.x17)

        // Spacing decoration built from offset; it is added once, here in initView.
        requireView().findViewById<RecyclerView>(R.id.product_recycler_view).addItemDecoration(SpaceItemDecorationNoTop(offset))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The casts below assume the stored values have exactly these types; any other
        // Serializable would throw ClassCastException.
        var bundle = arguments
        if (bundle != null) {
            val serializable = bundle.getSerializable(PARAM_ARG)
            if (serializable != null) {
                categoryInfoBean = serializable as CategoryLeftInfoEntiy
            }
            val serializable1 = bundle.getSerializable(PARAM_ARG0)
            if (serializable1 != null) {
                categoryInfoSecondBean = serializable1 as CateInfoSecondEntity
            }
        }

        // The ad request is only sent when a category was passed in.
        if (categoryInfoBean != null) {
            getAdData()
        }
        // filterChild runs only when the category has a non-null child list.
        val rightData = this.categoryInfoBean!!.child
        // Receives the children that have no sub-children; filterChild fills it and wraps it in
        // one group.
        val noTypeData: MutableList<CategoryRightInfoEntity> = ArrayList()
        rightData?.let { filterChild(it, noTypeData) }
    }

    private fun getAdData() {
        val subscriber = object : HttpOnNextListener<ArrayList<AdListEntity>>() {
            // A non-empty list replaces dataBanner and rebuilds the header. A null or empty list
            // hides both the image banner and the text container.
            override fun onNext(t: ArrayList<AdListEntity>?) {
                if (UIUtil.isListNotEmpty(t)) {
                    dataBanner.clear()
                    dataBanner.addAll(t!!)
                    initBanner()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llBanner).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llTextContainer).visibility = View.GONE
                }
            }
        }
        // apply sets classifyId on the request, then let hands the configured request to
        // HttpJavaManager.
        FCAdDataApi(subscriber, getInstance()).apply {
            this.classifyId = categoryInfoBean!!.id
        }.let {
            HttpJavaManager.getInstance().doHttpDeal(it)
        }
    }

    /**
     * Builds the adapter list: first the children that have sub-children, in input order, then one
     * synthetic NO_TYPE group holding all the others. For example, children A (has sub-children),
     * B (none) and C (has sub-children) give [A, C, NO_TYPE{B}]. The group is added even when it
     * is empty, but nothing happens at all for an empty input.
     */
    private fun filterChild(rightData: List<CategoryRightInfoEntity>, noTypeData: MutableList<CategoryRightInfoEntity>) {
        if (UIUtil.isListNotEmpty(rightData)) {
            for (childBean in rightData) {
                if (childBean.child == null) {
                    noTypeData.add(childBean)
                }
            }

            val outChild = CategoryRightInfoEntity().apply {
                this.child = noTypeData
                this.name = NO_TYPE
            }

            // No scheduler is set, so the chain runs synchronously on the calling thread and the
            // adapter is in place before initData returns.
            Observable.fromIterable(rightData)
                    .filter { it ->
                        it.child != null
                    }
                    .toList()
                    .map {
                        // The synthetic group is appended last, so the children without
                        // sub-children always show at the bottom.
                        it.add(outChild)
                        it
                    }
                    .subscribe { childBeans ->
                        val outAdapter = OutAdapter(getInstance(), childBeans)
                        if (requireView().findViewById<RecyclerView>(R.id.product_recycler_view) != null) {
                            requireView().findViewById<RecyclerView>(R.id.product_recycler_view).adapter = outAdapter
                        }
                    }
        }
    }

    /**
     * The mode depends only on the first entry. An adLinkType of "5" gives text mode; any other
     * value gives the image banner. A mixed list follows the type of its first entry.
     */
    private fun initBanner() {
        if (dataBanner.size > 0) {
            if (dataBanner[0].adLinkType == "5") {//根据第一条跳转类型判断走头条还是轮播
                val paddingHor = UIUtil.dipToPixels(this.getInstance(), 15)
                //文字存在两条数据时候需要纵向滚动，1条直接显示
                val paddingVer = UIUtil.dipToPixels(this.getInstance(), 12)
                requireView().findViewById<LinearLayout>(R.id.llBanner).visibility = View.GONE
                // Clearing the container first stops repeated ad responses from stacking extra
                // text rows.
                requireView().findViewById<LinearLayout>(R.id.llTextContainer).removeAllViews()
                // A single entry becomes a static TextView. Its text is the title parsed from the
                // entry's adLink JSON.
                if (dataBanner.size == 1) {//一条时，直接添加一个textView
                    val textView = LayoutInflater.from(this.getInstance()).inflate(R.layout.layout_text, null)
                    val gson = Gson()
                    val adLinkEntity = gson.fromJson(dataBanner[0].adLink, AdLinkEntity::class.java)
                    textView.findViewById<TextView>(R.id.tv_banner)?.text = adLinkEntity.title
                    textView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer)
                    requireView().findViewById<LinearLayout>(R.id.llTextContainer).addView(textView)

                    // The listener covers the whole container and always uses the first entry.
                    // Only clickType "1" opens the headline page, built from the parsed entry id.
                    requireView().findViewById<LinearLayout>(R.id.llTextContainer).setOnClickListener {
                        if (dataBanner[0].clickType == "1") {
                            ManagerStartAc.toHeadLineWebView(this.getInstance(), "https://m.shop.example/Index/headline?id=" + adLinkEntity.id + "&isinapp=")
                        }
                    }
                } else {
                    // Titles are added in dataBanner order, so a marquee position is also an index
                    // into dataBanner. A null title becomes the text "null" through toString.
                    val adapterData = ArrayList<String>()
                    dataBanner.forEach {
                        val adLink = GsonUtil.GsonToBean(it.adLink, AdLinkEntity::class.java)
                        adapterData.add(adLink.title.toString())
                    }
                    val animatorViewFliper = LayoutInflater.from(this.getInstance()).inflate(R.layout.layout_vertical_witch_textview_blue, null)
                    // The marquee gets a fixed height of 35dp and fills the width of its parent.
                    val dipToPixels = UIUtil.dipToPixels(this.getInstance(), 35)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPixels)
                    animatorViewFliper.findViewById<MarqueeView>(R.id.marqueeView).layoutParams = layoutParams

                    // The in and out animations make the titles scroll vertically, one after
                    // another.
                    animatorViewFliper.findViewById<MarqueeView>(R.id.marqueeView).startWithList(adapterData, R.anim.anim_bottom_in, R.anim.anim_top_out)

                    // position indexes dataBanner. The adLink is parsed only when the click leads
                    // to the headline page.
                    animatorViewFliper.findViewById<MarqueeView>(R.id.marqueeView).setOnItemClickListener(MarqueeView.OnItemClickListener { position, _ ->

                        if (dataBanner[position].clickType == "1") {
                            val adLinkEntity = gson.fromJson(dataBanner[position].adLink, AdLinkEntity::class.java)
                            ManagerStartAc.toHeadLineWebView(this.getInstance(), "https://m.shop.example/Index/headline?id=" + adLinkEntity.id + "&isinapp=")
                        }
                    })
                    // Only horizontal padding here, unlike the single-line case, which also adds
                    // 12dp vertical padding.
                    animatorViewFliper.setPadding(paddingHor, 0, paddingHor, 0)
                    requireView().findViewById<LinearLayout>(R.id.llTextContainer).addView(animatorViewFliper)
                    requireView().findViewById<LinearLayout>(R.id.llTextContainer).visibility = View.VISIBLE
                }
            } else {
                // Image mode shows the banner and hides the text container.
                requireView().findViewById<LinearLayout>(R.id.llBanner).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llTextContainer).visibility = View.GONE
                // Image URLs keep dataBanner order, so banner positions map back to entries. A
                // null img becomes "null".
                val imgList = ArrayList<String>()
                dataBanner.forEach {
                    imgList.add(it.img.toString())
                }
                requireView().findViewById<Banner>(R.id.bannerProductCategory).setImageLoader(GlideImageLoader())
                //设置图片集合
                requireView().findViewById<Banner>(R.id.bannerProductCategory).setImages(imgList)
                //设置点击事件
                requireView().findViewById<Banner>(R.id.bannerProductCategory).setOnBannerListener(OnBannerListener { position ->

                    val adLinkEntity = GsonUtil.GsonToBean(dataBanner[position].adLink, AdLinkEntity::class.java)

                    // Navigation happens only when clickType is "1" and adLinkType is set. Values
                    // of adLinkType outside "1" to "5" do nothing.
                    val linkType = dataBanner[position].adLinkType

                    if (dataBanner[position].clickType == "1" && linkType != null) {
                        when (linkType) {
                            "1" -> {
                                // The sku fields are packed into a ShareDTO, serialized to JSON
                                // and passed along with skuId and storeId.
                                val shareDTO = ShareDTO(adLinkEntity!!.skuNo, adLinkEntity.skuId, adLinkEntity.storeId, "", "", "")
                                ManagerStartAc.toProductDetail(getInstance(), GsonUtil.toJson(shareDTO), adLinkEntity.skuId,
                                        adLinkEntity.storeId, "", "")
                            }
                            "2" //系统App页面
                            -> {
                                // plateType picks an in-app page. "004" opens MainFMScreen with
                                // will_check 1, and any unlisted value opens it with will_check 0.
                                when (adLinkEntity!!.plateType) {
                                    "001" //限时购买
                                    -> ManagerStartAc.toBuyLimitAc(this.getInstance(), "", true)
                                    "002"
                                    -> ManagerStartAc.toMyFMListAc(this.getInstance() as Context?, 3, "", true)
                                    "003"
                                    -> ManagerStartAc.toHomeFXActivity(this.getInstance() as Context?, "", true)
                                    "004"
                                    -> {
                                        val intent = Intent(getInstance(), MainFMScreen::class.java)
                                        intent.putExtra("will_check", 1)
                                        startActivity(intent)
                                    }
                                    else -> {
                                        val intent = Intent(getInstance(), MainFMScreen::class.java)
                                        intent.putExtra("will_check", 0)
                                        startActivity(intent)
                                    }
                                }
                            }
                            "3" //搜索API
                            -> ManagerStartAc.toClassifySearch(getInstance(), "", 2, "other",
                                    "", adLinkEntity.cateId, adLinkEntity.brandId, false)
                            "4" //H5链接 打开WebView
                            -> ManagerStartAc.toStoreIntroductionEditAc(this.getInstance() as Context?, adLinkEntity?.url, "商城推送")
                            "5" //打开头条
                            -> ManagerStartAc.toHeadLineWebView(this.getInstance() as Context?, "https://m.shop.example" + "/Index/headline?id=" + adLinkEntity?.id + "&isinapp=")
                        }
                    }
                })

                //开始轮播
                requireView().findViewById<Banner>(R.id.bannerProductCategory).start()
            }
        }
    }

    companion object {

        /**
         * These are the argument keys read in initData. NO_TYPE is the name given to the synthetic
         * group built in filterChild.
         */
        val PARAM_ARG = "param_arg"
        val PARAM_ARG0 = "param_arg0"
        val NO_TYPE = "NO-TYPE"

        /**
         * Stores only the category under PARAM_ARG, so the fragment needs nothing else to load its
         * ads and list.
         */
        fun newInstance(categoryInfoBean: CategoryLeftInfoEntiy): FCClassifyProductListFragment {

            val args = Bundle().apply {
                putSerializable(PARAM_ARG, categoryInfoBean)
            }
            return FCClassifyProductListFragment().apply {
                arguments = args
            }
        }
    }
}
