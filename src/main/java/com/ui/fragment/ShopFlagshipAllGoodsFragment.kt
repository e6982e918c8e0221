/*
 * Shows a two-column grid of one store's goods, either the full catalogue with a sales/price sort
 * bar or a second list without it, chosen by viewType. Pull-to-refresh and load-more on the
 * SpringView drive onRefresh and onLoadmore, and both call loadData. loadData builds a JSON
 * request from the shared page, type and sort fields and sends it. Its listener then merges
 * results into goodsList, which the adapter shares, and finishes the spring animation. initView
 * must run before any load, because it creates the adapter and sets the initial sort.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.model.threeEightFour.SpecialtyHomeEntity
import com.ixsavo.api.store.ShopFlagshipHomeApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.ShopSpecialtyHomeAdapter

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class ShopFlagshipAllGoodsFragment: StateRxFragment(), SpringView.OnFreshListener {
    private var adapter: ShopSpecialtyHomeAdapter? = null
    private var storeId: String? = null
    private var storeType: String? = null
    /**
     * Backing list handed to the adapter by reference, so it is cleared and appended in place and
     * never reassigned.
     */
    private var goodsList: MutableList<SpecialtyGoodsEntity> = ArrayList()
    /**
     * Default before arguments are read; 1 matches TYPE_ALL_GOODS.
     */
    private var viewType = 1
    /**
     * Encodes the active sort: 1 sales, 2 and 3 the two price directions. initView overrides this
     * default to 2 through changeSort.
     */
    private var sort = 1
    override fun getContentView(): Int {
        return R.layout.fragment_flagship_all_goods
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the values newInstance also writes straight to the fields, so they survive when
        // the system recreates the fragment.
        arguments?.let {
            viewType = it.getInt("viewType")
            storeId = it.getString("storeId")
            storeType = it.getString("storeType")
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Keeps an existing layout manager if the view is reused, and otherwise installs a
        // vertical grid with 2 columns.
        if (requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager == null) {
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.orientation = OrientationHelper.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = gridLayoutManager
        }
        adapter = ShopSpecialtyHomeAdapter(getInstance(), storeId, goodsList)
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter = adapter
        requireView().findViewById<SpringView>(R.id.springView).header = DefaultHeader(App.getInstance())
        requireView().findViewById<SpringView>(R.id.springView).footer = DefaultFooter(App.getInstance())
        requireView().findViewById<SpringView>(R.id.springView).type = SpringView.Type.FOLLOW
        requireView().findViewById<SpringView>(R.id.springView).setListener(this)
        // The all-goods list hides the brand and kind rows and sends type "1", and only it gets
        // sort click handlers. Any other viewType hides the sort bar and sends type "2".
        if (viewType == TYPE_ALL_GOODS) {
            requireView().findViewById<LinearLayout>(R.id.llBrand).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llKind).visibility = View.GONE
            type = "1"
            initListener()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llSortContainer).visibility = View.GONE
            type = "2"
        }
        changeSort(2)
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tvSell).setOnClickListener {
            // Tapping sales while it is already active does nothing, so no duplicate reload
            // happens.
            if (sort != 1) {
                changeSort(1)
                onRefresh()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llPrice).setOnClickListener {
            // Price toggles between 2 and 3, and coming from sales (1) it always lands on 2.
            // Example: 1, then 2, 3, 2 on repeated taps, with a reload each time.
            if (sort == 2) {
                changeSort(3)
            } else {
                changeSort(2)
            }
            onRefresh()
        }
        // Move the sales tab to the second slot of the sort bar
        val tvSell = requireView().findViewById<TextView>(R.id.tvSell)
        requireView().findViewById<LinearLayout>(R.id.llSortContainer).removeView(tvSell)
        requireView().findViewById<LinearLayout>(R.id.llSortContainer).addView(tvSell, 1)
    }

    override fun downData() {
        super.downData()
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // findViewById returns null if the layout lacks this id, which would skip the reload
        // entirely.
        if (requireView().findViewById<SpringView>(R.id.springView) != null) {
            // Re-enables load-more in case an earlier last-page response switched it off.
            requireView().findViewById<SpringView>(R.id.springView).setEnableFooter(true)
            REFRESH = true
            page = 1
            loadData()
        }
    }

    override fun onLoadmore() {
        // Marks this load as an append, so the error handlers below can roll back the page
        // increment.
        REFRESH = false
        page++
        loadData()
    }

    /**
     * Current request page, starting at 1. A failed load-more undoes its increment so the same
     * page is retried next time.
     */
    private var page = 1
    private var type = "1"
    private fun loadData() {
        val subscriber: HttpOnNextListener<SpecialtyHomeEntity> = object : HttpOnNextListener<SpecialtyHomeEntity>() {
            override fun onNext(specialtyHomeEntity: SpecialtyHomeEntity?) {
                // The list is only cleared when a refresh returns at least one entry. An empty
                // refresh keeps the old goods on screen, and shows the no-data view only if
                // nothing was loaded before.
                if ((specialtyHomeEntity?.goods_info?.list?.size ?: 0) > 0) {
                    if (REFRESH) {
                        goodsList.clear()
                    }
                    specialtyHomeEntity?.goods_info?.list?.forEach {
                        // A list entry with null goods adds nothing.
                        it.goods?.let { goods -> goodsList.addAll(goods) }
                    }
                    adapter?.notifyDataSetChanged()
                } else if (goodsList.size == 0) {
                    showNodata()
                }
                // Turns load-more off once the requested page equals the server's total_page.
                // Example: total_page 3 and page reaches 3 after two load-mores, so the footer is
                // disabled.
                if (specialtyHomeEntity?.goods_info?.foot?.total_page == page) {
                    requireView().findViewById<SpringView>(R.id.springView).setEnableFooter(false)
                }
                // Always ends the header/footer animation, whatever the response contained.
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }

            override fun onCustomError(apiExcepiton: ApiException?) {
                super.onCustomError(apiExcepiton)
                if (!REFRESH) {
                    page--
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (!REFRESH) {
                    page--
                }
                requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }
        }
        val homeApi = ShopFlagshipHomeApi(subscriber, getInstance() as RxAppCompatActivity)
        homeApi.type = type
        homeApi.storeId = storeId
        homeApi.storeType = storeType
        homeApi.page = page
        // The progress indicator appears only for the first page, so load-more relies on the
        // footer animation instead.
        homeApi.isShowProgress = page == 1
        // Sort applies only to the all-goods list, here and in the JSON body below.
        if (viewType == TYPE_ALL_GOODS) {
            homeApi.sort = sort.toString()
        }
        val jsonObject = JSONObject()
        try {
            // Credentials are added only for a logged-in user, so anonymous requests carry no
            // username or check_code.
            if (App.isLogin()) {
                jsonObject.put("username", App.userName)
                jsonObject.put("check_code", App.checkCode)
            }
            jsonObject.put("type", type)
            jsonObject.put("page", page)
            if (viewType == TYPE_ALL_GOODS) {
                jsonObject.put("sort", sort.toString())
            }
            jsonObject.put("source", "2")
            jsonObject.put("store_id", storeId)
            jsonObject.put("store_type", storeType)
            jsonObject.put("method", "FlagShipShopDecorate.myHomeStore")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(jsonObject.toString()).doHttpDeal(homeApi)
    }

    /**
     * Updates both sort and the tab styling: the active tab gets the darker color, and the price
     * arrow shows the price direction. Values outside 1..3 change nothing.
     */
    private fun changeSort(type: Int) {
        when (type) {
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
     * Hides the sort bar and the list container as well, so an empty store shows only the message.
     */
    private fun showNodata() {
        requireView().findViewById<LinearLayout>(R.id.llSortContainer).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rlContainer).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
    }

    companion object {
        val TYPE_ALL_GOODS = 1
        val TYPE_TOP_HUNDRED = 2

        /**
         * Writes the fields directly and also stores them in arguments, which onCreate reads back.
         * viewType should be TYPE_ALL_GOODS or TYPE_TOP_HUNDRED, and any value other than 1 takes
         * the non-sorted path.
         */
        fun newInstance(viewType: Int, storeId: String?, storeType: String?): ShopFlagshipAllGoodsFragment {
            val fragment = ShopFlagshipAllGoodsFragment()
            fragment.storeId = storeId
            fragment.storeType = storeType
            fragment.viewType = viewType
            val bundle = Bundle()
            bundle.putInt("viewType", viewType)
            bundle.putString("storeId", storeId)
            bundle.putString("storeType", storeType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
