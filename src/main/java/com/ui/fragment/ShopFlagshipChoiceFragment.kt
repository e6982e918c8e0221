package com.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fl.activity.R
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.ui.adapter.ShopSpecialtyHomeAdapter
import com.widget.spanSizeLookup.SpanSizeLookupDefault

/**
 * 店主精选 tab of the flagship store: shows the goods its host loads (updateGoodsList, nodata),
 * and does no loading of its own.
 */
class ShopFlagshipChoiceFragment : StateRxFragment() {

    companion object {
        /**
         * The goods come from the host, which already asked for this store type.
         */
        fun newInstance(storeId: String?, @Suppress("UNUSED_PARAMETER") storeType: String?): ShopFlagshipChoiceFragment {
            val fragment = ShopFlagshipChoiceFragment()
            fragment.storeId = storeId
            return fragment
        }
    }

    private var adapter: ShopSpecialtyHomeAdapter? = null
    private var storeId: String? = null
    private val goodsList: MutableList<SpecialtyGoodsEntity> = arrayListOf()

    override fun getContentView(): Int {
        return R.layout.common_recycler_view
    }

    override fun initView(view: View?) {
        super.initView(view)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        if (recyclerView.layoutManager == null) {
            // 12 spans let SpanSizeLookupDefault size items in halves, thirds, quarters or sixths.
            val gridLayoutManager = GridLayoutManager(getInstance(), 12)
            gridLayoutManager.spanSizeLookup = SpanSizeLookupDefault(goodsList)
            recyclerView.layoutManager = gridLayoutManager
            adapter = ShopSpecialtyHomeAdapter(getInstance(), storeId, goodsList)
            recyclerView.adapter = adapter
        }
    }

    /**
     * A refresh replaces the goods, a later page adds to them. show_status "0" means the store
     * shows no selected plate, so nothing is listed.
     */
    fun updateGoodsList(isRefresh: Boolean, showStatus: String?, list: List<SpecialtyGoodsEntity>?) {
        if (isRefresh) {
            goodsList.clear()
        }
        if (showStatus != "0" && list != null) {
            goodsList.addAll(list)
        }
        adapter?.notifyDataSetChanged()
        if (goodsList.isEmpty()) {
            nodata()
        } else if (view != null) {
            dismissResultView(true)
        }
    }

    fun nodata() {
        goodsList.clear()
        adapter?.notifyDataSetChanged()
        if (view != null) {
            showNoDataView(false, null)
        }
    }
}
