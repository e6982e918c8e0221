/*
 * Binds each category group row as a title above a nested three-column grid of that group's child
 * categories, with a new InnerAdapter per row. Tapping a grid item opens the stock list screen for
 * that child's id. Because row views are recycled, every bind resets visibility, adapter and
 * layout manager, while a view tag stops the grid decoration from being added more than once.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ManagerStartAc
import com.model.goods.CategoryRightInfoEntity
import com.fc.ui.fragment.FCClassifyProductListFragment
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter
import com.util.UIUtil
import com.widget.GridItemDecoration

class OutAdapter(private val context: Context, data: MutableList<CategoryRightInfoEntity>) : BaseRVAdapter<CategoryRightInfoEntity,OutAdapter.ViewHolder>(context, data) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fc_item_classify_category_group,
                parent, false)
        return ViewHolder(view)
    }

    override fun onBindHolder(holder: OutAdapter.ViewHolder, position: Int) {
        val childBean = getData()!![position]
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // failing.
        holder.itemView.findViewById<TextView>(R.id.tvSecondTitle).text = "" + childBean.name
        val child = childBean.child
        if (UIUtil.isListNotEmpty(child)) {
            // Groups named NO_TYPE show a spacer instead of the title; other non-empty groups show
            // the title and hide the spacer.
            if (FCClassifyProductListFragment.NO_TYPE == childBean.name) {
                holder.itemView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvSecondTitle).visibility = View.GONE
            } else {
                holder.itemView.findViewById<View>(R.id.viewSpace).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvSecondTitle).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<RecyclerView>(R.id.rvGroup).visibility = View.VISIBLE
        } else {
            // A null or empty child list hides both the title and the grid, leaving the spacer as
            // it was.
            holder.itemView.findViewById<TextView>(R.id.tvSecondTitle).visibility = View.GONE
            holder.itemView.findViewById<RecyclerView>(R.id.rvGroup).visibility = View.GONE
        }

        // A fresh adapter is built on every bind, replacing the one left on a recycled row.
        val innerAdapter = InnerAdapter(context,child)
        holder.itemView.findViewById<RecyclerView>(R.id.rvGroup).adapter = innerAdapter
        innerAdapter.setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener{
            override fun onclick(position: Int) {
                // The click position comes from the inner adapter, so the list is re-checked and
                // the entity null-checked before starting the screen.
                if(UIUtil.isListNotEmpty(child)){
                    val entity:CategoryRightInfoEntity? = child.get(position)
                    if(entity!=null){
                        ManagerStartAc.toFCStockListAc(context, entity.id, "")
                    }
                }
            }
        })
        holder.itemView.findViewById<RecyclerView>(R.id.rvGroup).isNestedScrollingEnabled = false
        // Three spans means children fill rows of three: child 4 lands in the second row, middle
        // column.
        holder.itemView.findViewById<RecyclerView>(R.id.rvGroup).layoutManager = GridLayoutManager(holder.itemView.context, 3)

        //item分割线
        val rvGroup = holder.itemView.findViewById<RecyclerView>(R.id.rvGroup)
        // The tag is set below after the first bind and stays on the recycled view, so later binds
        // skip this; without it each rebind would stack another decoration and widen the spacing.
        if (rvGroup.getTag(R.id.rvGroup) == null) rvGroup.addItemDecoration(object : GridItemDecoration(
                holder.itemView.context,
                holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.x7), ContextCompat.getColor(holder.itemView.context, R.color.white)) {
            override fun getItemSidesIsHaveOffsets(itemPosition: Int): BooleanArray {
                val sideIsHaveOffsets = booleanArrayOf(false, false, false, false)
                // Every column gets the same flags, so child 4 (4 % 3 = 1) yields [false, false,
                // true, false] like any other.
                when (itemPosition % 3) {
                    0 -> {
                        sideIsHaveOffsets[2] = true
                    }
                    1 -> {
                        sideIsHaveOffsets[2] = true
                    }
                    2 -> {
                        sideIsHaveOffsets[2] = true
                    }
                }
                return sideIsHaveOffsets
            }
        })
        rvGroup.setTag(R.id.rvGroup, true)
    }

    override fun getItemCount(): Int {
        // Null data yields zero rows.
        return if(getData()!=null) getData()!!.size else 0
    }

}
