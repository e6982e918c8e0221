/*
 * Shows product image URLs as a grid of square thumbnails, loads each one with Glide as a bitmap,
 * and opens a preview dialog on tap. The public count starts at loadCount and rises by one the
 * first time each thumbnail view receives a bitmap. Loading starts only when a bind runs on the
 * main looper.
 */
package com.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.fl.activity.R
import com.manager.ProductImagePreviewDialogManager
import com.util.DensityUtil
import com.util.StrUtil

class ProductShareImageListAdapter(
        var mContext: Context,
        loadCount: Int = 0,
        var imgList: List<String>
) : RecyclerView.Adapter<ProductShareImageListAdapter.ViewHolder>() {
    /**
     * The size is fixed once, at construction. For example, on a 1080-pixel screen where dip2px
     * returns 105, width is (1080 - 105) / 3 = 325, and integer division drops any remainder.
     */
    var width = (App.screenWidth-DensityUtil.dip2px(mContext, 35f)) / 3
    var count = loadCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_product_share_images, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The params are changed and then assigned back so the square size takes effect on every
        // bind, including recycled rows.
        var param = holder.itemView.findViewById<ImageView>(R.id.iv_share_product_image).layoutParams
        param.width = width
        param.height = width

        holder.itemView.findViewById<ImageView>(R.id.iv_share_product_image).layoutParams = param
        holder.itemView.findViewById<ImageView>(R.id.iv_share_product_image).setOnClickListener {
            if(imgList.size > 0){
                // The preview receives the whole list and starts at this row's index.
                ProductImagePreviewDialogManager(mContext, imgList, position).show()
            }
        }

        val imgUrl = StrUtil.getString(imgList[holder.adapterPosition])
        // On any other thread no request is made, and the row keeps whatever bitmap it already
        // had.
        if(Looper.myLooper() == Looper.getMainLooper()){
            // A SimpleTarget gets the decoded bitmap instead of Glide filling the ImageView, so
            // the callback can tag and count the view before displaying the image.
            Glide.with(mContext).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    // The tag marks a view's first loaded bitmap so count grows only once per view
                    if (holder.itemView.findViewById<ImageView>(R.id.iv_share_product_image).tag == null){
                        holder.itemView.findViewById<ImageView>(R.id.iv_share_product_image).tag = resource
                        count++
                    }
                    // The bitmap is shown on every load, even when the tag is already set and
                    // count is not raised.
                    holder.itemView.findViewById<ImageView>(R.id.iv_share_product_image).setImageBitmap(resource)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return imgList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
