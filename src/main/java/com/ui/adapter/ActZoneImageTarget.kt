/*
 * Sizes the activity-zone image to the screen width once Glide delivers its bitmap, then shows it;
 * the aspect ratio sets the height.
 */
package com.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.App
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.fl.activity.R

class ActZoneImageTarget(private val holder: GoodsDetailAdapter.ActZoneHolder):SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
        val iv = holder.itemView.findViewById<ImageView>(R.id.ivActZone)
        val lp = iv.layoutParams
        if (lp != null) {
            // Integer math, multiplied before dividing, so the height keeps the bitmap's aspect
            // ratio at full screen width: 1080 * 1500 / 750 = 2160. A bitmap of width zero throws
            // ArithmeticException.
            lp.height = App.screenWidth*resource.height/resource.width
            iv.layoutParams = lp
        }
        holder.itemView.findViewById<ImageView>(R.id.ivActZone).setImageBitmap(resource)
    }
}
