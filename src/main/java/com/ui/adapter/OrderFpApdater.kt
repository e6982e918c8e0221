/*
 * Shows a list of image strings in rows, loading each into the row's imageView through GlideUtil
 * with R.mipmap.bg_fp passed alongside. Tapping an image reports the row position to a
 * SelectImageface listener. The first row gets a fixed top margin of 20, and every other row uses
 * the margin taken from the item layout.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.Ralbebex.SelectImageface
import com.fl.activity.R
import com.util.GlideUtil

class OrderFpApdater(val context: Context, var list: List<String>, val listener:SelectImageface)
    : RecyclerView.Adapter<OrderFpApdater.MyViewHolder>() {
    private var defaultTopMargin = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_view_fp, parent, false)
        // Read from each freshly inflated view, before any bind changes it, so this holds the
        // layout's own margin; if the view has no margin params, the previous value (initially 0)
        // is kept.
        defaultTopMargin = (view.findViewById<ImageView>(R.id.imageView)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: defaultTopMargin
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        GlideUtil.loadImgAll(context,holder.itemView.findViewById<ImageView>(R.id.imageView),R.mipmap.bg_fp,list[holder.adapterPosition],true)

        // The cast is unchecked: the item layout must hold an imageView with margin-capable layout
        // params.
        val layoutParams = holder.itemView.findViewById<ImageView>(R.id.imageView)?.layoutParams as ViewGroup.MarginLayoutParams

        // Set on every bind because recycled holders keep the margin of their previous row; a view
        // first used at position 0 goes back to the default when reused for position 3.
        layoutParams.topMargin = if(holder.adapterPosition == 0) 20 else defaultTopMargin

        // Reassigning the params makes the view request a new layout, so the changed margin takes
        // effect.
        holder.itemView.findViewById<ImageView>(R.id.imageView)?.layoutParams = layoutParams as ViewGroup.LayoutParams

        holder.itemView.findViewById<ImageView>(R.id.imageView)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                listener.setOnItemselectionpro(holder.adapterPosition)

            }

        })

    }

    override fun getItemCount() = list.size

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
