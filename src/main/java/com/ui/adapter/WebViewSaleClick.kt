/*
 * Handles the tap that switches the content row to the sale-protection web view.
 */
package com.ui.adapter

import android.view.View
import android.widget.FrameLayout
import com.fl.activity.R
import com.widget.view.GoodsInfoWebView

class WebViewSaleClick(val adapter: GoodsDetailAdapter,
                       val holder: GoodsDetailAdapter.WebContentHolder,
                       private val webiew: GoodsInfoWebView,
                       private val webiewSale: GoodsInfoWebView): View.OnClickListener{
    override fun onClick(v: View?) {
        holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).apply {
            // This resize runs after onClick returns, so it sees the visibility swap below.
            post(WebContentRunnable(this@WebViewSaleClick))
        }

        webiew.visibility = View.GONE
        webiewSale.visibility = View.VISIBLE
        webiewSale.initWebViewConfig(adapter.goodsDetail?.sale_protection)
        // contentIndex must be set before switchCursor, which receives it as the selected tab.
        adapter.contentIndex = 1
        adapter.switchCursor(holder,adapter.contentIndex)
    }

}
