/*
 * Resizes the web-content area after the sale tab is clicked.
 */
package com.ui.adapter

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.fl.activity.R

class WebContentRunnable(private val click: WebViewSaleClick):Runnable {
    override fun run() {
        val ppr = click.holder.itemView.findViewById<LinearLayout>(R.id.llWebViewContent).layoutParams
        // Adds a fixed 200 to the adapter's height and specs, so height 600 gives 800; the web
        // view's own height is left unchanged.
        ppr.height = click.adapter.height+200
        click.holder.itemView.findViewById<LinearLayout>(R.id.llWebViewContent).layoutParams = ppr
        val parma = click.holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).layoutParams
        parma.height = click.adapter.specs+200
        click.holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).layoutParams = parma
    }

}
