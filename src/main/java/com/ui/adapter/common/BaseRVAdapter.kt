/*
 * A base RecyclerView adapter that holds a mutable item list, while subclasses create and fill the
 * view holders. Binding attaches a row click handler that forwards to the optional listener, then
 * calls the subclass bind hook. Appending items notifies only the inserted range.
 */
package com.ui.adapter.common

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class BaseRVAdapter<T, VH : RecyclerView.ViewHolder>(context: Context, data: MutableList<T>) : RecyclerView.Adapter<VH>() {

    var mInflater: LayoutInflater = LayoutInflater.from(context)
    var mData: MutableList<T>? = data

    fun getData(): List<T>? {
        return this.mData
    }

    interface OnItemClickListener {
        fun onclick(position: Int)
    }

    var listener: OnItemClickListener? = null

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindHolder(holder: VH, position: Int)

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Position is read once at bind time; the click handler reports the row's position when
        // the click happens, so a row moved up by a removal reports its new place.
        val finalPosition = position
        holder.itemView.setOnClickListener {
            if (listener != null) {
                listener!!.onclick(holder.adapterPosition)
            }
        }
        onBindHolder(holder, finalPosition)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return if (mData != null) {
            mData!!.size
        } else {
            0
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun addData(list: List<T>?) {
        if (list == null) return
        val itemCount = list.size
        // The size is read before appending so the notification starts at the first new row; with
        // 5 old items and 3 new ones, the range starts at 5 with count 3.
        val oldSize = mData!!.size
        mData!!.addAll(list)
        notifyItemRangeInserted(oldSize, itemCount)
    }
}
