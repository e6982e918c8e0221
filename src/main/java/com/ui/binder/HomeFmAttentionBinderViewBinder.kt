/*
 * Shows one shop entry from a SearchKeyEntity in a list row: avatar, user and shop text, a tier
 * tag picked from version_id, a horizontal strip of goods, and a follow button. onBindViewHolder
 * fills the views and attaches click listeners. A follow tap, after a login check and, when
 * already following, a confirm dialog, goes to setAttation. setAttation sends SearchPerFocusApi
 * through HttpManager. On a reply it rewrites info.focus and asks the shared MultiTypeAdapter to
 * rebind that row, so onBindViewHolder and btnState run again and draw the new state. Taps on the
 * row open the shop through toShopHome.
 */
package com.ui.binder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.threeSixFour.SearchKeyEntity
import com.ixsavo.api.home.SearchPerFocusApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.adapter.FmShopGoodsAdapter
import com.util.DialogUtils
import com.util.GlideUtil
import com.widget.MultiTypeAdapter
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import me.drakeet.multitype.ItemViewBinder

import org.jetbrains.anko.toast

/**
 * The adapter is the one whose row gets refreshed after a follow change. setAttation casts context
 * to RxAppCompatActivity, so the activity passed in must also be of that type.
 */
class HomeFmAttentionBinderViewBinder(val context: BaseActivity, val adapter: MultiTypeAdapter, val isfragment: Boolean) : ItemViewBinder<SearchKeyEntity, HomeFmAttentionBinderViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeFmAttentionBinderViewBinder.ViewHolder = ViewHolder(inflater.inflate(R.layout.item_home_fm_attention_binder, parent, false))

    override fun onBindViewHolder(holder: HomeFmAttentionBinderViewBinder.ViewHolder, info: SearchKeyEntity) {
        // The avatar view is looked up before loading, so layouts without ivUserImg skip the image
        // load instead of passing a null view.
        if (holder.itemView.findViewById<ImageView>(R.id.ivUserImg) != null)
            GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.ivUserImg), R.drawable.default_photo, info.head_sculpture,true)
        holder.itemView.findViewById<TextView>(R.id.tvUserName).text = info.username
        holder.itemView.findViewById<TextView>(R.id.tvDescribetion).text = info.personal_sign
        holder.itemView.findViewById<TextView>(R.id.tvShopName).text = info.store_name

        // Only version_id values "3" to "7" show the tag, each with its own label and background.
        // Any other value, including null, hides it with GONE so that no space is left.
        when (info.version_id) {
            "3" -> {
                holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvShopType).text = "基础版"
                holder.itemView.findViewById<TextView>(R.id.tvShopType).setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_base)
            }
            "4" -> {
                holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvShopType).text = "标准版"
                holder.itemView.findViewById<TextView>(R.id.tvShopType).setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }
            "5" -> {
                holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvShopType).text = "高级版"
                holder.itemView.findViewById<TextView>(R.id.tvShopType).setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }
            "6" -> {
                holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvShopType).text = "专业版"
                holder.itemView.findViewById<TextView>(R.id.tvShopType).setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_special)
            }
            "7" -> {
                holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvShopType).text = "旗舰版"
                holder.itemView.findViewById<TextView>(R.id.tvShopType).setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship)
            }
            else -> holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.GONE
        }
        val imgList = info.goods
        // A null goods list counts as size 0 and hides the strip. The later imgList!! relies on
        // this check having proved the list is non-null.
        if ((imgList?.size ?: 0) > 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            // Recycled holders keep their layout manager and divider. Setting them only while the
            // manager is null stops a second 20px transparent divider from being added on each
            // rebind.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                        .size(20)
                        .color(ContextCompat.getColor(context, R.color.transparent))
                        .build())
            }
            val storeId = info.store_id
            // A new FmShopGoodsAdapter is built on every bind so a reused row never shows the
            // previous entry's goods.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = FmShopGoodsAdapter(context, imgList!!, storeId)
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
        // A missing focus value is treated as "2", the not-following state, so only an explicit
        // "1" shows the following icon.
        val focusState = info.focus ?: "2"
        // For the user's own shop the button is INVISIBLE rather than GONE, so it still takes its
        // space and the row layout stays the same.
        if (info.is_self == "me") {
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).visibility = View.VISIBLE
            // Listeners are replaced on each bind because a recycled button would otherwise keep a
            // listener bound to an older entry.
            if (focusState == "1") {
                btnState(true, holder)
                holder.itemView.findViewById<ImageView>(R.id.tvAttention).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (App.isLogin()) {
                            // Unfollowing needs confirmation. Only the positive button sends
                            // status "2", and the negative listener does nothing, so the dialog
                            // just closes.
                            DialogUtils.showAttentionDialog(context, "确定取消关注\"" + info.username + "\"的店铺？", "是",
                                    object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            setAttation(holder, info, "2")
                                        }
                                    }, "否", object : View.OnClickListener {
                                override fun onClick(v: View?) {

                                }
                            })
                        } else {
                            ManagerStartAc.toLoginAc(context)
                        }
                    }
                })
            } else {
                btnState(false, holder)
                holder.itemView.findViewById<ImageView>(R.id.tvAttention).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (App.isLogin()) {
                            // Following sends status "1" at once, with no dialog.
                            setAttation(holder, info, "1")
                        } else {
                            ManagerStartAc.toLoginAc(context)
                        }
                    }
                })
            }
        }
        // The go-to-shop text is hidden, yet its listener is still set. Tapping the whole
        // container opens the same shop page.
        holder.itemView.findViewById<TextView>(R.id.tvGoShop).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvGoShop).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                toShopHome(info)
            }
        })
        holder.itemView.findViewById<RelativeLayout>(R.id.rlContainer).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                toShopHome(info)
            }
        })
    }


    private fun toShopHome(info: SearchKeyEntity) {
        // Version "7" opens the flagship page and passes is_self along. Every other version opens
        // the merchant shop page with an empty third argument.
        when (info.version_id) {
            "7" -> ManagerStartAc.toShopFlagshipHomeAc(context, info.store_id, info.is_self)
            else -> ManagerStartAc.toMerChantShopAc(context, info.store_id, "")
        }
    }

    /**
     * Only the background drawable changes: attention_keep when following, attention_add when not.
     */
    private fun btnState(attention: Boolean, holder: ViewHolder) {
        if (attention)
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).setBackgroundResource(R.drawable.attention_keep)
        else
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).setBackgroundResource(R.drawable.attention_add)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 关注和取消关注
     */
    fun setAttation(holder: ViewHolder, info: SearchKeyEntity, status: String) {
        /**
         * The callback reads holder.adapterPosition when the reply arrives, not when the request
         * is sent, so it refreshes wherever the row sits at that moment.
         */
        val api: SearchPerFocusApi = SearchPerFocusApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                // A null response becomes 0, which equals neither "1" nor "2", so focus and the
                // row stay unchanged.
                val res = t?.toString() ?: 0

                val index = holder.adapterPosition
                if (res.equals("1")) {
                    info.focus = "2"
                    adapter.notifyItemRangeChanged(index, 1)
                } else if (res.equals("2")) {
                    info.focus = "1"
                    adapter.notifyItemRangeChanged(index, 1)
                }

            }

            // Both failure paths keep the default handling from the superclass, then show the same
            // failure toast. Focus is left as it was.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                context.toast("操作失败")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                context.toast("操作失败")
            }
        }, context as RxAppCompatActivity)
        /**
         * The status string becomes an Int for the request. Callers only pass "1" or "2", so toInt
         * always receives a number.
         */
        api.focusStaus = status.toInt()
        api.storeId = info.store_id
        HttpManager.getInstance().doHttpDeal(api)
    }
}
