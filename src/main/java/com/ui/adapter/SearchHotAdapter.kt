/*
 * Lists hot-search titles from BaseInfo entries, one item_search_hot row each. A tap on a row's
 * text passes its title to the ItemSelectListener given at construction.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Ralbebex.ItemSelectListener
import com.fl.activity.R
import com.model.order.BaseInfo
import kotlinx.android.synthetic.main.item_search_hot.view.*

class SearchHotAdapter(val list: MutableList<BaseInfo>, val select: ItemSelectListener) : RecyclerView.Adapter<SearchHotAdapter.MyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_hot, parent, false)
        return MyHolder(view)
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // getOrNull turns an out-of-range position into a null title, which clears the text
        // instead of throwing.
        val info = list.getOrNull(position)
        val title = info?.title
        holder.itemView.tvSearchHot?.text = title
        // The listener captures the title read at bind time; null or empty titles produce no
        // callback.
        holder.itemView.tvSearchHot?.setOnClickListener {
            if (null != title && title.isNotEmpty()) {
                select.selected(title)
            }

        }

    }

    // The count follows the list directly; the reference is val, but its contents can still
    // change.
    override fun getItemCount(): Int {
        return list.size
    }


    class MyHolder(item: View) : RecyclerView.ViewHolder(item) {
    }

}
