/*
 * Lists recommended projects, one item_fc_home_recommend_project_list row per entity, each showing
 * a name and introduction. Tapping tvProjectDetail passes the project's url, the title 项目详情 and
 * its id to ManagerStartAc.toFCProjecWebView. Tapping tvGoodsList passes the id to
 * toFCProjectGoodsList.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ManagerStartAc
import com.fc.entity.ProjectListEntity
import com.fl.activity.R

class FCRecommendProjectAdapter(val context: Context, val list: List<ProjectListEntity>):RecyclerView.Adapter<FCRecommendProjectAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fc_home_recommend_project_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
       val data = list.getOrNull(position)
        holder.itemView.run {
            findViewById<TextView>(R.id.tvProject)?.text = data?.name
            findViewById<TextView>(R.id.tvContent)?.text = data?.introduction
            // Listeners are set again on every bind, so a recycled row acts on the entity it now
            // shows. The adapter's context is qualified because run makes the row view the
            // receiver.
            findViewById<TextView>(R.id.tvProjectDetail)?.setOnClickListener {
                ManagerStartAc.toFCProjecWebView(this@FCRecommendProjectAdapter.context,data?.url,"项目详情",data?.id)
            }
            findViewById<TextView>(R.id.tvGoodsList)?.setOnClickListener {
                ManagerStartAc.toFCProjectGoodsList(this@FCRecommendProjectAdapter.context,data?.id)
            }
        }
    }

    override fun getItemCount(): Int =list.size

    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
