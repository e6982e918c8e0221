/*
 * Renders a list of customer beans as avatar items whose look and click behavior depend on each
 * bean's dataType, and edits that list in place. onBindViewHolder picks a branch per item. Members
 * open a detail screen, and the add item opens a selection screen with the members as JSON. The
 * reduce item switches every member into delete mode, where each member can be removed. The list
 * belongs to the caller and is changed here directly, so each change is followed by a notify call,
 * and addBtn puts the add item back when deleting empties the list.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.model.greendao.bean.CustomerListBean
import com.ui.BaseActivity
import com.util.GlideUtil

/**
 * 分组列表适配器
 */

class UserCustomerGroupAdapter(val context: BaseActivity,val list:MutableList<CustomerListBean>)
    : RecyclerView.Adapter<UserCustomerGroupAdapter.MyHolderView>() {
    // 1:普通列表 2:添加 3:编辑 4:减少
    class MyHolderView(itemView: View):RecyclerView.ViewHolder(itemView){}
    /**
     * Every item type uses the same layout; the bind step decides which views are shown and what a
     * tap does.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolderView {
        return MyHolderView(LayoutInflater.from(parent.context).inflate(R.layout.item_user_customer_group,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolderView, position: Int) {
        // getOrNull keeps a stale position from throwing. If the bean is missing or its dataType
        // is none of 1 to 4, no branch runs and the holder keeps whatever it showed before.
        var info = list.getOrNull(holder.adapterPosition)
        var dataType = info?.dataType
        when (dataType) {
            3 -> {
                holder.itemView.findViewById<TextView>(R.id.tvCustomerName).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivImgDelete).visibility = View.VISIBLE
                // 列表
                GlideUtil.uploadCircleImage(context,holder.itemView!!.findViewById(R.id.ivCustomerImg),R.drawable.default_photo,info!!.pic,true)
                // Clears any click listener left on a recycled holder by another item type, so
                // tapping a member's avatar in delete mode does nothing.
                holder.itemView.findViewById<ImageView>(R.id.ivCustomerImg).setOnClickListener(null)
                holder.itemView.findViewById<ImageView>(R.id.ivImgDelete).setOnClickListener {
                    // 删除一个
                    val pos = holder.adapterPosition
                    // The position is read again at click time because earlier removals shift
                    // items; NO_POSITION means the holder is no longer bound, so nothing is
                    // removed.
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    list.removeAt(pos)
                    notifyItemRemoved(pos)
                    // 如果刚好全部删除,那么要加回添加按钮
                    if (list.size == 0) {
                        addBtn()
                        // A full refresh follows because an item was appended right after the
                        // removal notice.
                        notifyDataSetChanged()
                    }
                }
                // The label prefers a non-empty remarks_name, then a non-empty nick, else empty
                // text; for example, remarks_name "" and nick "abc" shows abc.
                holder.itemView.findViewById<TextView>(R.id.tvCustomerName)?.text = if (info!!.remarks_name != null && info.remarks_name.length >0) {
                    info.remarks_name
                } else if (info.nick != null && info.nick.length > 0) {
                    info.nick
                } else ""
            }
            2 -> {
                // INVISIBLE keeps the label's space in the layout, while GONE removes the delete
                // icon entirely.
                holder.itemView.findViewById<TextView>(R.id.tvCustomerName).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivImgDelete).visibility = View.GONE
                // 添加
                GlideUtil.uploadCircleImage(context,holder.itemView!!.findViewById(R.id.ivCustomerImg),R.mipmap.add_people,info!!.img,true)
                // The next screen receives a JSON string of the members without the add (2) and
                // reduce (4) items; the shared list itself is left as shown.
                holder.itemView.findViewById<ImageView>(R.id.ivCustomerImg).setOnClickListener {
                    // 添加
                    ManagerStartAc.toCustomerSelectEditActivity(context,Gson().toJson(list.filter { it.dataType != 2 && it.dataType != 4 }))
                }
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tvCustomerName).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivImgDelete).visibility = View.GONE
                // 列表
                GlideUtil.uploadCircleImage(context,holder.itemView!!.findViewById(R.id.ivCustomerImg),R.drawable.default_photo,info!!.pic,true)
                // The bean bound to this holder is serialized with Gson and passed to the detail
                // screen.
                holder.itemView.findViewById<ImageView>(R.id.ivCustomerImg).setOnClickListener {
                    ManagerStartAc.toClientDetailActivity(context,Gson().toJson(info))
                }
                holder.itemView.findViewById<TextView>(R.id.tvCustomerName)?.text = if (info!!.remarks_name != null && info.remarks_name.length >0) {
                    info.remarks_name
                } else if (info.nick != null && info.nick.length > 0) {
                    info.nick
                } else ""
            }
            4 -> {
                // 减少
                holder.itemView.findViewById<TextView>(R.id.tvCustomerName).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivImgDelete).visibility = View.GONE
                GlideUtil.uploadCircleImage(context,holder.itemView!!.findViewById(R.id.ivCustomerImg),R.mipmap.reduce_people,info!!.img,true)
                holder.itemView.findViewById<ImageView>(R.id.ivCustomerImg).setOnClickListener {
                    // Drops up to two items from the end, each step guarded against an empty list;
                    // with two members followed by the add and reduce items, only the two members
                    // remain.
                    if (list.size >= 1) {
                        list.removeAt(list.size-1)
                    }
                    if (list.size >= 1) {
                        list.removeAt(list.size-1)
                    }

                    list.forEach {
                        // 切换回编辑模式
                        it.dataType = 3
                    }
                    // A full refresh is needed because every remaining item changed type, so each
                    // one rebinds through the delete-icon branch.
                    notifyDataSetChanged()
                }
            }
        }

    }


    // 添加按钮
    private fun addBtn() {
        var info = CustomerListBean()
        // img holds a drawable resource id, which the add branch passes to the image loader; no
        // name or pic is set.
        info.img = R.mipmap.add_people
        info.dataType = 2
        // Appended at the end of the list.
        list.add(info)
    }
}
