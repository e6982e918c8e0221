/*
 * Shows customer groups in a list whose row 0 is always an add entry and whose later rows map to
 * list items shifted down by one. getItemCount adds one for the add row, getItemViewType marks
 * only position 0 as type 0, and onCreateViewHolder and onBindViewHolder both branch on that type.
 * Tapping the add row opens customer selection, and tapping a group row opens the group screen
 * with that group passed as JSON.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.model.greendao.bean.CustomerGroupBean
import com.ui.BaseActivity

class UserCustomerManageGroupAdapter(
        val context: BaseActivity,
        val list: MutableList<CustomerGroupBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 gets the add layout and any other type gets the group layout, so the inflated view
     * always matches the branch onBindViewHolder takes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                return UserCustomerManageGroupAdapter.HeadHolderView(LayoutInflater.from(parent.context).inflate(R.layout.item_user_customer_manage_home_group_add, parent, false))
            }
            else -> {
                return UserCustomerManageGroupAdapter.MyHolderView(LayoutInflater.from(parent.context).inflate(R.layout.item_user_customer_manage_home_group, parent, false))
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var viewtype = getItemViewType(position)
        when (viewtype) {
            0 -> {
                holder?.itemView?.findViewById<TextView>(R.id.tvAddTag)?.setOnClickListener {
                    // 去添加
                    ManagerStartAc.toCustomerSelectNewActivity(context)

                }
            }
            else -> {

                // 第 0 项是添加入口，分组从第 1 项开始
                var info = list.getOrNull(position - 1)
                // getOrNull gives null when position is past the end. The row is then left with
                // whatever content it last held.
                if (info != null) {
                    // 设置内容
                    holder?.itemView?.findViewById<TextView>(R.id.tvGroupName)?.text = info.name
                    // The count is wrapped in parentheses: a count of 5 shows as "(5)".
                    holder?.itemView?.findViewById<TextView>(R.id.tvGroupCount)?.text = "(${info.count})"

                    holder?.itemView?.findViewById<LinearLayout>(R.id.llRootView)?.setOnClickListener {
                        // The group bound to this row is serialized with Gson when the row is
                        // tapped, and is passed together with false and null.
                        ManagerStartAc.toUserCustomerGroupActivity(context, false, null, Gson().toJson(info))

                    }
                }

            }
        }
    }

    /**
     * Only position 0 is type 0, so the add row never comes from the list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }


    override fun getItemCount(): Int {
        // The extra row is the add entry: 3 groups give 4 rows, and an empty list still shows the
        // add row.
        return list.size+1
    }

    class MyHolderView(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HeadHolderView(itemView: View) : RecyclerView.ViewHolder(itemView)

}
