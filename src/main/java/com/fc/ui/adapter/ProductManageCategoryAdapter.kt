/*
 * Shows a flat list of product categories as RecyclerView rows of type 1, 2 or 3 and lets the user
 * pick one entry. Selection and expansion are stored as the select and open flags on the entities
 * themselves, so the list is the state shared between click handlers and rebinds. A click clears
 * selection across the tree with reset, marks the clicked entry, redraws every row with
 * notifyDataSetChanged and passes the entry's id to the DrawerCloseListener. A type 3 row with
 * children only toggles its open flag, and while open each bind inflates one child row per child
 * into llChild.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.model.goods.ProductCateInfoEntity
import com.fl.activity.R
import com.listener.DrawerCloseListener
import com.util.UIUtil

/**
 * 选择产品管理二级分类
 */
class ProductManageCategoryAdapter(val context: Context, var list: List<ProductCateInfoEntity>, val drawerCloseListener: DrawerCloseListener) : RecyclerView.Adapter<ProductManageCategoryAdapter.MyViewHolder>() {

    /**
     * Ten dp converted to pixels, used by settingLine as the left margin of the divider for rows
     * whose type is not 1 or 2.
     */
    val space = UIUtil.dipToPixels(context, 10)
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ProductManageCategoryAdapter.MyViewHolder, position: Int) {
        val info = list[position]
        holder.itemView.findViewById<TextView>(R.id.tvName)?.text = info.name
        // Default check icon; an open or closed type 3 row with children swaps it for an arrow
        // further down.
        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.setImageResource(R.mipmap.address_sel_icon)
        // Recycled holders can still hold child rows from an earlier bind, and every bind inflates
        // the children again, so old ones are removed first to avoid duplicates.
        if (holder.itemView.findViewById<LinearLayout>(R.id.llChild)?.childCount ?: 0 > 0) {
            holder.itemView.findViewById<LinearLayout>(R.id.llChild)?.removeAllViews()
        }
        // Type 2 rows ignore clicks. A type 3 row with children toggles open without selecting
        // anything. Any other row clears all selection, then becomes the only selected entry.
        holder.itemView.findViewById<LinearLayout>(R.id.llName)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // 重置状态
                if (info.type != 2) {
                    if (info.type == 3) {
                        if (info.child?.size ?: 0 > 0) {
                            val open = !info.open
                            info.open = open
                        } else {
                            reset()
                            info.select = true
                        }
                    } else {
                        reset()
                        info.select = true
                    }
                    notifyDataSetChanged()
                    // The drawer closes only when something was selected. For example, a type 3
                    // row with 2 children just expands, while one with 0 children is selected and
                    // closes the drawer.
                    if (info.type != 3 || info.child?.size ?: 0 == 0) {
                        // A null id throws here, after the flags were already changed and the
                        // redraw was requested.
                        drawerCloseListener.closeDrawer(info.id ?: throw NullPointerException())
                    }

                }

            }

        })
        // Types 1 and 2 look the same here: check icon and highlight colour only when selected.
        // Other type values leave the icon visibility and colour as the recycled view had them.
        when(info.type){
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = if (info.select) View.VISIBLE else View.GONE
                if (info.select){
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.color_ffb30f))
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.search_font_black))
                }
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = if (info.select) View.VISIBLE else View.GONE
                if (info.select){
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.color_ffb30f))
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.search_font_black))
                }
            }
            // A type 3 row with children acts as an expandable header with an arrow. Without
            // children it is drawn like a selectable leaf.
            3 -> {
                if ((info.child?.size ?: 0) > 0) {
                    holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
                    if (info.open) {
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.setImageResource(R.mipmap.arrows_open)
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.search_font_black))
                        info.child?.forEach {
                            // Inflated with no parent and attached later by addView into this
                            // row's llChild.
                            var view = LayoutInflater.from(context).inflate(R.layout.item_product_manage_category_child,null)
                            val llContainer = view.findViewById<LinearLayout>(R.id.llContainer)
                            val textview = view.findViewById<TextView>(R.id.tvName)
                            val ivSelect = view.findViewById<ImageView>(R.id.ivSelect)
                            textview.text =it.name
                            if (it.select) {
                                ivSelect.visibility = View.VISIBLE
                                textview.setTextColor(ContextCompat.getColor(context,R.color.color_ffb30f))
                            } else {
                                ivSelect.visibility = View.GONE
                                textview.setTextColor(ContextCompat.getColor(context,R.color.search_font_black))
                            }

                            // Clicking a child clears everything, selects just this child and
                            // keeps its parent expanded, then closes the drawer with the child's
                            // id.
                            llContainer.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    reset()
                                    it.select = true
                                    info.open = true
                                    ivSelect.visibility = View.VISIBLE
                                    notifyDataSetChanged()
                                    drawerCloseListener.closeDrawer(it.id ?: throw NullPointerException())
                                }
                            })
                            holder.itemView.findViewById<LinearLayout>(R.id.llChild)?.addView(view)

                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.search_font_black))
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.setImageResource(R.mipmap.arrows_shut)
                    }
                } else {
                    val select = info.select
                    if (select) {
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.color_ffb30f))
                    }
                    if (!select) {
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context,R.color.search_font_black))
                    }
                }

            }
        }
        // Runs for every bind so that recycled rows lose the margins and drawables of their
        // previous type.
        settingLine(holder,info.type)
    }


    /**
     * Type 1 and 2 dividers run flush; all others are indented by space. The cast needs the row to
     * contain a line view with margin layout params, or it throws.
     */
    fun settingLine(holder: ProductManageCategoryAdapter.MyViewHolder, type: Int) {
        val linParams = holder.itemView.findViewById<View>(R.id.line)?.layoutParams as ViewGroup.MarginLayoutParams
        when (type) {

            1 -> linParams.setMargins(0, 0, 0, 0)
            2 -> linParams.setMargins(0, 0, 0, 0)
            else -> linParams.setMargins(space, 0, 0, 0)
        }
        holder.itemView.findViewById<View>(R.id.line)?.layoutParams = linParams
        // Only type 2 gets the tag drawable left of the name. Other types clear it, because the
        // holder may have shown a type 2 row before.
        when (type) {
            2 -> holder.itemView.findViewById<TextView>(R.id.tvName)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fm_home_sale_title_tag, 0, 0, 0)
            else -> holder.itemView.findViewById<TextView>(R.id.tvName)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Clears select on the top-level entries and on up to three nested levels of children, and
     * open on those nested levels only. Top-level open flags stay as they are, so expanded type 3
     * rows remain expanded. Anything nested deeper than three levels is untouched.
     */
    fun reset(){
        list.forEach {
            it.select = false
            it.child?.let {
                it.forEach {
                    it.select = false
                    it.open = false
                    it.child?.let {
                        it.forEach {
                            it.select = false
                            it.open = false
                            it.child?.let {
                                it.forEach {
                                    it.select = false
                                    it.open = false
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductManageCategoryAdapter.MyViewHolder {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_manage_category, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Caches no child views, so every bind looks each view up by id.
     */
    class MyViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
}
