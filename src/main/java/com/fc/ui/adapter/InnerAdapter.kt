/*
 * Fills a grid of category entries, where each cell shows the name and image of one
 * CategoryRightInfoEntity taken from the base adapter's data.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.model.goods.CategoryRightInfoEntity
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter
import com.util.GlideUtil

class InnerAdapter(private val context: Context,data: MutableList<CategoryRightInfoEntity>) : BaseRVAdapter<CategoryRightInfoEntity, InnerAdapter.ViewHolder>(context, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the parent's context rather than the stored one, and does not attach, so
        // the RecyclerView adds the view.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.grid_item_product_category,parent, false)
        return ViewHolder(view)
    }

    override fun onBindHolder(holder: ViewHolder, position: Int) {
        val childBean = getData()!![position]
        val itemView=holder.itemView
        // The name is concatenated onto an empty string before being set as the text.
        itemView.findViewById<TextView>(R.id.tvProductName).text = "" + childBean.name
        GlideUtil.loadImgAll(context, itemView.findViewById<ImageView>(R.id.ivProduct),R.drawable.bg_product_img,childBean.img, true)
    }

    /**
     * Reports zero items when getData() returns null, so an unset list shows an empty grid.
     */
    override fun getItemCount(): Int {
       return getData()?.size ?: 0

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
