/*
 * Shows a store's specialty goods in a two-column grid with pull-to-refresh and load-more, either
 * as the full list with sales and price sort controls or as a sales ranking. initView sets up the
 * grid, adapter and SpringView, then picks the request type and hides the controls that do not
 * apply. downData and the SpringView callbacks all lead into loadData, which sends one request and
 * fills the goodsList that the adapter reads. REFRESH and page carry state from a request to its
 * callback: a refresh resets page to 1 and clears the list on success, while load-more advances
 * page and steps it back on error.
 */
package com.ui.fragment

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.model.threeEightFour.SpecialtyHomeEntity
import com.ixsavo.api.store.ShopSpecialtyHomeApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ShopSpecialtyHomeAdapter
import org.json.JSONException
import org.json.JSONObject

class ShopSpecialtyAllGoodsFragment:StateRxFragment(),SpringView.OnFreshListener {

    companion object {

        val TYPE_ALL_GOODS = 1  //全部商品
        val TYPE_TOP_HUNDRED = 2//销量榜 人气值hot

        /**
         * The fields set here are read later: viewType by initView and loadData, and storeId and
         * storeType in every request. viewType decides which controls stay visible and whether
         * sort is sent.
         */
        fun newInstance(viewType: Int,storeId:String?,storeType:String?): ShopSpecialtyAllGoodsFragment {

            val fragment = ShopSpecialtyAllGoodsFragment()
            fragment.storeId=storeId
            fragment.storeType=storeType
            fragment.viewType =viewType
            return fragment
        }

    }

    override fun getContentView(): Int {
        return R.layout.fragment_classify_goods
    }

    private var adapter: ShopSpecialtyHomeAdapter? =null
    private var storeId: String? =null
    private var storeType: String? =null

    private var goodsList: MutableList<SpecialtyGoodsEntity> = arrayListOf()

    private var viewType =TYPE_ALL_GOODS  //1全部商品 2销量榜 人气值hot

    /**
     * 2 and 3 are the two price directions, drawn by changeSort with the up and down arrow.
     */
    private var sort = 1 // 1销量 2、3价格
    private var page = 1
    /**
     * Sent as the request's type; initView overwrites it from viewType.
     */
    private var type="1" //全部商品1  销量top2

    override fun initView(view: View?) {
        super.initView(view)

        // A layout manager is created only when the list has none, so running initView again on
        // the same view keeps the existing one.
        if (requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager == null) {
            val gridLayoutManager = GridLayoutManager(context , 2)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = gridLayoutManager
        }

        // The adapter holds this same goodsList instance, and loadData changes it in place before
        // notifying. Assigning a new list to goodsList would stop the adapter from seeing updates.
        adapter = ShopSpecialtyHomeAdapter(getInstance(), storeId, goodsList)
                            
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter = adapter

        requireView().findViewById<SpringView>(R.id.springView).setHeader(DefaultHeader(App.instance))
        requireView().findViewById<SpringView>(R.id.springView).setFooter(DefaultFooter(App.instance))
        requireView().findViewById<SpringView>(R.id.springView).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.springView).setListener(this)
        // All-goods mode hides the brand and kind rows, keeps the sort row and attaches its
        // listeners. Ranking mode hides the sort row and attaches no listeners, so sort stays 1
        // and is never sent.
        if (viewType == TYPE_ALL_GOODS) {
            //1全部商品
            requireView().findViewById<LinearLayout>(R.id.llBrand).visibility= View.GONE
            requireView().findViewById<LinearLayout>(R.id.llKind).visibility = View.GONE
            type ="1"
            initListener()
        } else {
            //2  销量排行
            requireView().findViewById<LinearLayout>(R.id.llSortContainer).visibility= View.GONE
            type ="2"

        }
    }

    private fun initListener() {

        //销量
        requireView().findViewById<TextView>(R.id.tvSell).setOnClickListener {
            // Tapping sales while it is already the active sort does nothing, which avoids a
            // duplicate reload.
            if (sort != 1){
                changeSort(1)
                onRefresh()
            }
        }

        //价格
        requireView().findViewById<LinearLayout>(R.id.llPrice).setOnClickListener {

            // Price taps toggle the direction: from 1 the sort goes to 2, from 2 to 3, and from 3
            // back to 2. Every tap reloads from page 1.
            if (sort == 2) {
                changeSort(3)
            } else {
                changeSort(2)
            }
            onRefresh()

        }

    }


    override fun downData() {
        super.downData()
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        if (requireView().findViewById<SpringView>(R.id.springView) != null) {
            // loadData turns the footer off once the last page arrives. A refresh starts again at
            // page 1, so load-more has to be allowed again.
            if (!requireView().findViewById<SpringView>(R.id.springView).isEnableFooter) {
                requireView().findViewById<SpringView>(R.id.springView).setEnableFooter(true)
            }
            REFRESH = true
            page = 1
            loadData()
        }
    }

    override fun onLoadmore() {
        REFRESH = false
        // The page is advanced before the request. onCustomError undoes this, so a failed load
        // from page 2 to 3 leaves page at 2.
        page++
        loadData()
    }



    /**
     * 获取特产商品
     */
    private fun loadData() {
        val subscriber = object : HttpOnNextListener<SpecialtyHomeEntity>() {
            override fun onNext(t: SpecialtyHomeEntity?) {
                // A null response or an empty list leaves goodsList untouched, even on a refresh,
                // so the earlier items stay on screen.
                val size =t?.goods_info?.list?.size ?: 0
                if (size>0){
                    // A refresh replaces the items and a load-more appends them. Each entry of
                    // goods_info.list adds all of its goods.
                    if (REFRESH) {
                        goodsList.clear()
                    }
                    t?.goods_info?.list?.forEach {
                        goodsList.addAll(it.goods!!)
                    }
                    adapter?.notifyDataSetChanged()
                }

                // When total_page equals the page just loaded (for example 3 and 3), the footer is
                // disabled so no further load-more fires.
                if (t?.goods_info?.foot?.total_page == page) {

                    requireView().findViewById<SpringView>(R.id.springView).setEnableFooter(false)
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }

            override fun onCustomError(e: ApiException?) {
                super.onCustomError(e)
                // Only a failed load-more rolls back the page. A failed refresh leaves page at 1.
                if (!REFRESH) {
                    page--
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }
        }

        // The same parameters go both onto the api object and into the JSON body passed to
        // setDataStr. sort is included in both only in all-goods mode.
        val api = ShopSpecialtyHomeApi(subscriber, getInstance())
        api.type=type
        api.storeId=storeId
        api.storeType=storeType
        api.page=page
        if (viewType == TYPE_ALL_GOODS) {
            api.sort="$sort"
        }

        val jsonData = JSONObject()
        try {
            // The username and check code are added only for a logged-in user.
            if (App.isLogin()) {
                jsonData.put("username", App.userName)
                jsonData.put("check_code", App.checkCode)
            }
            jsonData.put("type", type)
            jsonData.put("page", page)
            if (viewType == TYPE_ALL_GOODS) {
                jsonData.put("sort", sort.toString())
            }
            jsonData.put("source", "2")
            jsonData.put("store_id", storeId)
            jsonData.put("store_type", storeType)
            jsonData.put("method", "ShopDecorate.myHomeStore")

        } catch (e: JSONException) {
            // On a JSONException the trace is printed and the request is still sent with the
            // fields put so far.
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(jsonData.toString()).doHttpDeal(api)
    }



    /**
     * 改变排序状态
     */
    private fun changeSort(index: Int) {
        // Stores the new sort, darkens the active label and greys the other. It sets the price
        // arrow to normal for sales, up for 2 and down for 3. Any other index changes nothing.
        when (index) {
            1 -> {
                sort = 1
                requireView().findViewById<TextView>(R.id.tvSell).setTextColor(
                        ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPrice).setTextColor(
                        ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPrice)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_normal, 0)

            }
            2 -> {
                sort = 2
                requireView().findViewById<TextView>(R.id.tvSell).setTextColor(
                        ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPrice).setTextColor(
                        ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPrice)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_up, 0)

            }
            3 -> {
                sort = 3
                requireView().findViewById<TextView>(R.id.tvSell).setTextColor(
                        ContextCompat.getColor(getInstance(), R.color.color_999999))
                requireView().findViewById<TextView>(R.id.tvPrice).setTextColor(
                        ContextCompat.getColor(getInstance(), R.color.color_333333))
                requireView().findViewById<TextView>(R.id.tvPrice)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.traangle_down, 0)

            }
        }


    }

}
