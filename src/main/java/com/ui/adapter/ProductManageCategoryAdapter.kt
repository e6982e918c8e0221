/*
 * Shows product categories as a list of rows in a drawer, and reports the chosen category's id
 * through DrawerCloseListener.closeDrawer. Rows of type 1 and 2 are single entries, and a type 3
 * row with children works as an expandable group whose children are added into its llChild
 * container. A click first clears every selection flag with reset(), then marks the clicked
 * entity, then calls notifyDataSetChanged(). That rebind redraws every row from the entities'
 * select and open flags, so those flags are the only state shared between clicks and rendering.
 */
package com.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fl.activity.R
import com.listener.DrawerCloseListener
import com.model.goods.ProductCateInfoEntity
import com.util.UIUtil

class ProductManageCategoryAdapter(val context: Context, var list: List<ProductCateInfoEntity>,val drawerCloseListener: DrawerCloseListener)
    : RecyclerView.Adapter<ProductManageCategoryAdapter.MyViewHolder>() {
    /**
     * Left inset for the divider under rows whose type is not 1 or 2, computed once from the
     * constructor's context.
     */
    val space = UIUtil.dipToPixels(context, 10)

    /**
     * Holds no view references, so every bind looks up its views with findViewById on itemView.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_manage_category, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val info = list[position]
        holder.itemView.findViewById<TextView>(R.id.tvName)?.text = info.name
        // Sets the icon back to a default first, because a recycled holder may still show an arrow
        // from a group row.
        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.setImageResource(R.mipmap.address_sel_icon)
        // Holders are reused, so child rows added in an earlier bind must be cleared here, or they
        // would pile up on each rebind.
        if ((holder.itemView.findViewById<LinearLayout>(R.id.llChild)?.childCount?:0)>0){
            holder.itemView.findViewById<LinearLayout>(R.id.llChild)?.removeAllViews()
        }
        // Clicks on type 2 rows do nothing. A type 3 row with children only toggles open and keeps
        // all selections. Every other row clears all selections and becomes the single selected
        // entry.
        holder.itemView.findViewById<LinearLayout>(R.id.llName)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if (info.type!=2){
                    if (info.type==3){
                        if ((info.child?.size?:0)>0){
                            info.open = !info.open
                        }else{
                            reset()
                            info.select = true
                        }
                    }else{
                        reset()
                        info.select = true
                    }
                    notifyDataSetChanged()
                    // A group with children only expands or collapses and does not report an id.
                    // For example, clicking a group with two children flips open and returns
                    // before closeDrawer.
                    if (info.type == 3){
                        if ((info.child?.size?:0)!=0)return
                    }
                    // Throws if the entity's id is null.
                    drawerCloseListener.closeDrawer(info.id!!)
                }

            }

        })

        // Types other than 1, 2 and 3 match no branch, so their icon and text color keep whatever
        // this bind and the recycled view left.
        when(info.type){
            3 ->{
                if ((info.child?.size?:0)>0){
                    holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
                    if (info.open){
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.setImageResource(R.mipmap.arrows_open)
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.search_font_black))
                        info.child?.forEach {
                            //添加二级目录
                            val childView = LayoutInflater.from(context).inflate(R.layout.item_product_manage_category_child, null)
                            val llContainer = childView.findViewById<LinearLayout>(R.id.llContainer)
                            val textview = childView.findViewById<TextView>(R.id.tvName)
                            val ivSelect = childView.findViewById<ImageView>(R.id.ivSelect)
                            textview.text = it.name
                            if (it.select){
                                ivSelect.visibility = View.VISIBLE
                                textview.setTextColor(ContextCompat.getColor(context, R.color.color_ffb30f))
                            }else{
                                ivSelect.visibility = View.GONE
                                textview.setTextColor(ContextCompat.getColor(context, R.color.search_font_black))
                            }
                            llContainer.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    // Selecting a child clears the whole tree, then marks this
                                    // child and keeps its parent open so it stays visible after
                                    // notifyDataSetChanged. For a group B with children c1 and c2,
                                    // clicking c2 leaves only c2 selected and B open, then reports
                                    // c2's id.
                                    reset()
                                    it.select = true
                                    info.open = true
                                    ivSelect.visibility = View.VISIBLE
                                    notifyDataSetChanged()
                                    drawerCloseListener.closeDrawer(it.id!!)
                                }

                            })
                            holder.itemView.findViewById<LinearLayout>(R.id.llChild)?.addView(childView)
                        }
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.search_font_black))
                        // A closed group shows the shut arrow and no child rows, because llChild
                        // was emptied earlier in this bind.
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.setImageResource(R.mipmap.arrows_shut)
                    }
                }else{
                    if (info.select){
                        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffb30f))
                    }else{
                        if (info.select==false){
                            holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.search_font_black))
                        }
                    }
                }
            }
            2 ->{
                if (info.select){
                    holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffb30f))
                }else{
                    holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.search_font_black))
                }
            }
            1 ->{
                if (info.select){
                    holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffb30f))
                }else{
                    holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(context, R.color.search_font_black))
                }
            }
        }
        settingLine(holder,info.type)
    }

    /**
     * Sets the divider's left margin: 0 for types 1 and 2, and space for any other type. It also
     * puts the tag drawable to the left of the name only on type 2 rows, and clears that drawable
     * otherwise so recycled views do not keep it.
     */
    fun settingLine(holder: MyViewHolder, type: Int) {
        val linParams = holder.itemView.findViewById<View>(R.id.line)?.layoutParams as ViewGroup.MarginLayoutParams
        when(type){
            1, 2 ->{
                linParams.setMargins(0,0,0,0)
            }else ->{
                linParams.setMargins(space, 0, 0, 0)
            }
        }
        // The layout params are assigned back to the divider so the new margin takes effect.
        holder.itemView.findViewById<View>(R.id.line)?.layoutParams = linParams

        when(type){
            2 ->{
                holder.itemView.findViewById<TextView>(R.id.tvName)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fm_home_sale_title_tag,0,0,0)
            }else ->{
                holder.itemView.findViewById<TextView>(R.id.tvName)?.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
        }
    }

    /**
     * Clears select on top-level entries, and both select and open on the next three levels of
     * children. The open flag on top-level entries is not touched, so an expanded group stays
     * expanded after another row is chosen. This method changes only the model, so callers call
     * notifyDataSetChanged afterwards.
     */
    fun reset(){
        list.forEach {
            it.select = false
            if ((it.child?.size?:0)>0){
                it.child?.forEach {
                    it.select = false
                    it.open = false
                    it.child?.forEach {
                        it.select = false
                        it.open = false
                        it.child?.forEach {
                            it.select = false
                            it.open = false
                        }
                    }
                }
            }
        }
    }


}
