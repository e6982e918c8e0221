/*
 * Resizes the content row around the sale-protection web view once its content height is known.
 */
package com.ui.adapter

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.fl.activity.R
import com.widget.view.GoodsInfoWebView

class WebViewSaleHeightRunnable(private val call: WebViewSaleHeightCall, private val hei: Int, private val webview: GoodsInfoWebView):Runnable {
    override fun run() {
        val ppr = call.holder.itemView.findViewById<LinearLayout>(R.id.llWebViewContent).layoutParams
        // Same math as WebViewHeightRunnable: for hei 900, height 300 and specs 100, the outer
        // layout becomes 1200, the frame 1000 and the web view 900.
        ppr.height = hei+call.adapter.height
        call.holder.itemView.findViewById<LinearLayout>(R.id.llWebViewContent).layoutParams = ppr
        val parm = call.holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).layoutParams
        parm.height = hei+call.adapter.specs
        call.holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).layoutParams = parm
        val par  = webview.layoutParams
        // A null layout params object skips the height and is assigned back unchanged.
        par?.height = hei
        webview.layoutParams = par
    }

}
