/*
 * Forwards the sale web view's height to a runnable posted on that view.
 */
package com.ui.adapter

import com.widget.view.GoodsInfoWebView

class WebViewSaleHeightCall(val adapter: GoodsDetailAdapter,
                            val holder: GoodsDetailAdapter.WebContentHolder): GoodsInfoWebView.HeightCall{
    override fun heightCall(hei: Int, webview: GoodsInfoWebView) {
        // The resize is deferred to the view's queue, not applied at once.
        webview.post(WebViewSaleHeightRunnable(this,hei, webview))
    }
}
