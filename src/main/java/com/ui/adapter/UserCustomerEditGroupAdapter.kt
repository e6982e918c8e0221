/*
 * Binds a customer list into a RecyclerView that has sticky letter headers and an index sidebar,
 * and lets the user pick customers through a callback. Each row shows a display name, an optional
 * store tag, an avatar, the last-use time and a selection icon driven by the bean's select field.
 * Headers group rows by the first character of sortLetters, and getItem gives the same list to the
 * index widget. The adapter never changes select itself, so the callback owner must update the
 * beans and call refreshList to redraw.
 */
package com.ui.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.Ralbebex.UserCustomerSelectCallback
import com.fl.activity.R
import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersAdapter
import com.model.greendao.bean.CustomerListBean
import com.ui.BaseActivity
import com.util.GlideUtil
import com.widget.indexRecyclerview.IndexAdapter
import com.widget.indexRecyclerview.Indexable

class UserCustomerEditGroupAdapter(
        val context: BaseActivity,
        var list: List<CustomerListBean>,
        val selectCallback: UserCustomerSelectCallback)
    : RecyclerView.Adapter<UserCustomerEditGroupAdapter.MyHolderView>(), StickyRecyclerHeadersAdapter<UserCustomerEditGroupAdapter.MyHeadHolderView>, IndexAdapter {


    /**
     * Both colors are resolved once from the activity so that showTag does not look them up on
     * every bind.
     */
    private val greenColor = ContextCompat.getColor(context, R.color.color_22ae88)
    private val whiteColor = ContextCompat.getColor(context, R.color.white)

    /**
     * Swaps the list reference with no diffing, so every visible row and header is bound again.
     */
    fun refreshList(refreshList: List<CustomerListBean>) {
        this.list = refreshList
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolderView {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fy_client_manage, parent, false)
        return MyHolderView(view)
    }

    override fun onBindViewHolder(holder: MyHolderView, position: Int) {
        // getOrNull keeps an out-of-range position from throwing; a null bean shows empty name
        // text, hides the tag, shows the "00:00:00" time and runs no select branch.
        val info = list.getOrNull(position)

        holder.itemView.findViewById<TextView>(R.id.tvClientName)?.let {
            // A non-empty remark name wins over the nick; for example, remarks_name "" with nick
            // "Li" shows "Li".
            val showName = if (!info?.remarks_name.isNullOrEmpty()) info?.remarks_name else info?.nick
            it.text = showName
        }

        if (info != null && !info.storeLabel.isNullOrEmpty()) {
            showTag(holder.itemView.findViewById<TextView>(R.id.ivStoreTag), info.storeLabel)
            holder.itemView.findViewById<TextView>(R.id.ivStoreTag)?.visibility = View.VISIBLE
        } else {
            // Hiding is needed because a recycled holder may still show the previous row's tag.
            holder.itemView.findViewById<TextView>(R.id.ivStoreTag)?.visibility = View.GONE
        }

        //头像
        GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.ivClientHead), R.drawable.default_photo, info?.pic, true)
        //最近使用时间
        val useTime = if (info != null && !info.recent_use_time.isNullOrEmpty()) info.recent_use_time else "00:00:00"
        holder.itemView.findViewById<TextView>(R.id.tvTime)?.text = "最近使用时间：$useTime"
        holder.itemView.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
        // With select 1 the row shows choice_diss and both click listeners are cleared, so a
        // recycled view does not keep an earlier row's handler. With select 2 or 3 it shows
        // choice_good_hig or choice_no, and both the icon and the whole row pass the position and
        // bean to selectCallback.
        when (info?.select) {
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.choice_diss)
                holder.itemView.findViewById<ImageView>(R.id.ivSelect).setOnClickListener(null)
                holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setOnClickListener(null)
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.choice_good_hig)
                holder.itemView.findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
                    // The position is captured at bind time, so it matches the list only until the
                    // data changes without a rebind.
                    selectCallback.selectCustomer(position, info)
                }
                holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setOnClickListener {
                    selectCallback.selectCustomer(position, info)
                }
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.choice_no)
                holder.itemView.findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
                    selectCallback.selectCustomer(position, info)
                }
                holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setOnClickListener {
                    selectCallback.selectCustomer(position, info)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): MyHeadHolderView {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.contact_header, parent, false)
        return MyHeadHolderView(view)
    }

    override fun onBindHeaderViewHolder(holder: MyHeadHolderView, position: Int) {
        holder.itemView?.findViewById<TextView>(R.id.tvTitle)?.let {
            val info = list.getOrNull(position)
            // The header shows the first character of sortLetters, or empty text when the bean or
            // its letters are missing.
            val text = info?.sortLetters?.getOrNull(0)?.toString() ?: ""
            it.text = text
        }
    }

    /**
     * Uses the character code of the first sort letter as the header id, so "A…" gives 65 and rows
     * sharing a letter share an id. Unlike the header binding, this indexes directly, so every
     * bean needs a non-empty sortLetters.
     */
    override fun getHeaderId(position: Int): Long {
        val sortLetters = list[position].sortLetters
        return sortLetters[0].toLong()
    }

    /**
     * Returns the bean itself, so CustomerListBean must implement Indexable for the index widget.
     */
    override fun getItem(position: Int): Indexable {
        return list[position]
    }

    /**
     * The holders cache no child views; every bind looks each one up with findViewById.
     */
    class MyHolderView(view: View) : RecyclerView.ViewHolder(view)
    class MyHeadHolderView(view: View) : RecyclerView.ViewHolder(view)


    /**
     * Maps a storeLabel code to tier text, text color and background. "1" and "3" render the same,
     * "2" and "6" share text but differ in color and background, and unknown codes or null hide
     * the view.
     */
    private fun showTag(textView: TextView, tag: String?) {
        textView.visibility = View.VISIBLE
        when (tag) {
            "1" -> {//基础版
                textView.text = "基础版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }
            "2" -> {//专业版
                textView.text = "专业版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }
            "3" -> {//基础版
                textView.text = "基础版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }
            "4" -> {//标准版
                textView.text = "标准版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }
            "5" -> {//高级版
                textView.text = "高级版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }
            "6" -> {//专业版
                textView.text = "专业版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }
            "7" -> {//旗舰版
                textView.text = "旗舰版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship)
            }
            else -> {
                textView.visibility = View.GONE
            }
        }
    }
}
