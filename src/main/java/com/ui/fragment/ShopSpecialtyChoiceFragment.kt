/*
 * Shows a store's selected goods in a 12-span grid, where SpanSizeLookupDefault decides each
 * item's width from the same goodsList. The fragment loads nothing on its own: a caller pushes
 * items in through updateData, and the shared adapter then redraws them.
 */
package com.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fl.activity.R
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.ui.adapter.ShopSpecialtyHomeAdapter
import com.widget.spanSizeLookup.SpanSizeLookupDefault

class ShopSpecialtyChoiceFragment : StateRxFragment() {


    companion object {

        fun newInstance(storeId: String?): ShopSpecialtyChoiceFragment {

            val fragment = ShopSpecialtyChoiceFragment()
            fragment.storeId = storeId
            return fragment
        }

    }

    override fun getContentView(): Int {

        return R.layout.common_recycler_view
    }

    private var adapter: ShopSpecialtyHomeAdapter? = null
    private var storeId: String? = null

    private var goodsList: MutableList<SpecialtyGoodsEntity> = arrayListOf()


    override fun initView(view: View?) {
        super.initView(view)

        // The layout manager and adapter are created together, only when the list has no layout
        // manager yet. Both the adapter and the span lookup read this goodsList.
        if ( requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager == null) {
            val gridLayoutManager = GridLayoutManager(getInstance(), 12)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            gridLayoutManager.spanSizeLookup = SpanSizeLookupDefault(goodsList)
             requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
            adapter = ShopSpecialtyHomeAdapter(getInstance(), storeId, goodsList)
             requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        }
    }

    /**
     * 更新数据
     */
    fun updateData(goodsList: List<SpecialtyGoodsEntity>) {

        // Items are appended, not replaced, so repeated calls add up. Before initView the adapter
        // is still null, but items added then still appear once it is built, because it wraps the
        // same list.
        this.goodsList.addAll(goodsList)
        adapter?.notifyDataSetChanged()
    }


}
