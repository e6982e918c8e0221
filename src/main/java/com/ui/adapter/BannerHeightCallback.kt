/*
 * Receives an image height and applies it to the banner inside the banner row.
 */
package com.ui.adapter

import android.widget.RelativeLayout
import com.Ralbebex.ImageHeightCallback
import com.fl.activity.R
import com.youth.banner.Banner

class BannerHeightCallback(private val holder: GoodsDetailAdapter.BannerHolder):ImageHeightCallback{
    override fun setHeight(height: Int) {
        // The cast assumes the banner sits in a RelativeLayout; any other parent throws
        // ClassCastException.
        val layoutParams = holder.itemView.findViewById<Banner>(R.id.banner).layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = height
        holder.itemView.findViewById<Banner>(R.id.banner).layoutParams = layoutParams
    }

}
