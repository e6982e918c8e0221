/*
 * Shows recommended projects behind a fixed header row. Position 0 is always the header, and
 * positions 1 to list.size map to list entries shifted down by one. getItemCount therefore adds
 * one, and an empty list still yields the header alone. The header's tvAll starts
 * FCCommendProjectListActivity, and each content row shows a project's name and introduction and
 * calls ManagerStartAc.toFCProjecWebView with its url and id when rlContainer is tapped.
 */
package com.fc.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fc.entity.ProjectListEntity
import com.fc.ui.FCCommendProjectListActivity
import com.fl.activity.R

class FCHomeRecommendAdapter(val context: Context, val list: List<ProjectListEntity>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object{
        private const val TYPE_HEAD = 0
        private const val TYPE_CONTENT = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_HEAD ->{
                val headView = LayoutInflater.from(parent.context).inflate(R.layout.item_fc_home_recommend_head, parent, false)
                MyHeadViewHolder(headView)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fc_home_recommend_content, parent, false)
                MyRecommendViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same type getItemViewType reports, so each cast matches the holder
        // class onCreateViewHolder built for that type.
        when(getItemViewType(position)){
            TYPE_HEAD->{
                initHead(holder as MyHeadViewHolder)
            }
            TYPE_CONTENT->{
                initContent(holder as MyRecommendViewHolder)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(position){
            0-> TYPE_HEAD
            else->TYPE_CONTENT
        }
    }

    private fun initHead(holder:MyHeadViewHolder){
        holder.itemView?.let { itemView ->
            itemView.findViewById<TextView>(R.id.tvAll)?.let{
                it.setOnClickListener { _ ->
                    context.startActivity(Intent(context,FCCommendProjectListActivity::class.java))
                }
            }
        }

    }

    private fun initContent(holder:MyRecommendViewHolder){
        // Shifts past the header, so adapter position 3 reads list[2]. getOrNull returns null
        // instead of throwing for an out-of-range index, including NO_POSITION (-1), which becomes
        // -2.
        val data = list.getOrNull(holder.adapterPosition - 1)
         if (data != null){
             holder.itemView.let {
                 it?.findViewById<TextView>(R.id.tvProject)?.text = data.name
                 it?.findViewById<TextView>(R.id.tvContent)?.text = data.introduction
                 it?.findViewById<RelativeLayout>(R.id.rlContainer)?.setOnClickListener {_->
                     ManagerStartAc.toFCProjecWebView(context,data.url,"项目详情",data.id)
                 }
             }
         }else {
             // Clears the click handler so a recycled row with no data does not keep acting on the
             // project it showed before.
             holder.itemView.let {
                 it?.findViewById<RelativeLayout>(R.id.rlContainer)?.setOnClickListener(null)
             }
         }
    }

    override fun getItemCount(): Int = list.size+1

    class MyHeadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    }
    class MyRecommendViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    }
}
