/*
 * Binds shop search results into RecyclerView rows, each with the owner's avatar, name, signature
 * and shop name, a version tag, a horizontal strip of goods and a follow button. onBindViewHolder
 * passes each non-null entry to initShopData, which fills the row and wires clicks that open a
 * shop page or toggle following. setAttation sends the follow request. Its reply posts an
 * UpdateFmFocusEvent, changes the entry's focus field and rebinds only that row, so the button is
 * redrawn from the model. list is a plain public var, so replacing it does not refresh the view by
 * itself.
 */
package com.ui.adapter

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
import com.event.UpdateFmFocusEvent
import com.fl.activity.R
import com.model.classify.ClassifyShopEntity
import com.ixsavo.api.home.SearchPerFocusApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.RxBus
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import org.jetbrains.anko.toast

/**
 * 搜索分类分店铺
 */
class ClassifySearchShopAdapter(
        val context: BaseActivity,
        var list: List<ClassifyShopEntity>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses this one layout whatever the viewType. attachToRoot is false because
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_fm_attention_binder, parent, false)
        return ShopHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull returns null for an index past the end, so the bind is skipped instead of
        // throwing.
        val info = list?.getOrNull(position)
        if (info == null) {
            return
        }
        // onCreateViewHolder only ever creates ShopHolder, so this check passes for every row
        // built here.
        if (holder is ShopHolder) {
            initShopData(holder, info)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty and gives zero rows.
        return list?.size ?: 0
    }

    private fun initShopData(holder: ShopHolder, info: ClassifyShopEntity) {
        GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.ivUserImg), R.mipmap.default_photo, info.head_sculpture, true)
        holder.itemView.findViewById<TextView>(R.id.tvUserName).text = info.username//用户名
        holder.itemView.findViewById<TextView>(R.id.tvDescribetion).text = info.personal_sign//描述
        holder.itemView.findViewById<TextView>(R.id.tvShopName).text = info.name//店铺名称
        // version_id chooses the tag. "3" to "7" each set their own label text and background
        // drawable, and any other value, null included, hides it. Rows are recycled, so every
        // branch sets visibility explicitly; otherwise a tag hidden for an earlier row would stay
        // hidden.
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
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tvShopType).visibility = View.GONE
            }
        }
        //商品
        val imgList = info.goods
        // A null goods list counts as size zero and hides the strip, so imgList!! below is only
        // reached with a non-null list.
        if ((imgList?.size ?: 0) > 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            // The layout manager and divider are added once per recycled view. Adding the
            // decoration on every bind would stack one more transparent divider of size 20 each
            // time.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                        .size(20).color(ContextCompat.getColor(this@ClassifySearchShopAdapter.context, R.color.transparent)).build())
            }
            // A new FmShopGoodsAdapter is built on every bind, with store_id passed along with the
            // goods.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = FmShopGoodsAdapter(context, imgList!!, info.store_id)
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
        // This text is hidden for every row. The rlContainer click below opens the same shop page.
        holder.itemView.findViewById<TextView>(R.id.tvGoShop).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvGoShop).setOnClickListener {
            toShopHome(info)
        }
        //进入品板--------------
        holder.itemView.findViewById<RelativeLayout>(R.id.rlContainer).setOnClickListener {
            toShopHome(info)
        }
        // A null focus becomes "2". Any value other than "1" shows the not-followed state.
        val focusState: String = (info.focus ?: "2").toString()
        // The shop's own entry hides the button with INVISIBLE rather than GONE, so the button
        // keeps its space in the layout.
        if (info.is_self == "me") {
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).visibility = View.VISIBLE
            // Both branches replace the click listener, so a recycled button never keeps the
            // action of the row it showed before.
            if ("1" == focusState) {//已关注
                btnState(true, holder)
                holder.itemView.findViewById<ImageView>(R.id.tvAttention).setOnClickListener {
                    // A logged-out user is sent to login and no request is made. Unfollowing asks
                    // for confirmation first, and following does not.
                    if (App.isLogin()) {
                        DialogUtils.showAttentionDialog(context, "确定取消关注\"${info.username}\"的店铺？", "是", View.OnClickListener {
                            //取消关注
                            this@ClassifySearchShopAdapter.setAttation(holder, info, "2")
                        }, "否", View.OnClickListener { })
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
            } else {//未关注
                btnState(false, holder)
                holder.itemView.findViewById<ImageView>(R.id.tvAttention).setOnClickListener {
                    if (App.isLogin()) {
                        //关注
                        this@ClassifySearchShopAdapter.setAttation(holder, info, "1")
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
            }
        }
    }

    private fun toShopHome(info: ClassifyShopEntity) {
        // Only flagship stores ("7") open the flagship home and receive is_self. All others open
        // the merchant page with an empty third argument.
        when (info.version_id) {
            "7" -> {
                ManagerStartAc.toShopFlagshipHomeAc(context, info.store_id, info.is_self)
            }
            else -> {
                //进入店铺主页
                ManagerStartAc.toMerChantShopAc(context, info.store_id, "")
            }
        }
    }

    /**
     * Only the background drawable changes here. Visibility and the listener are set by
     * initShopData.
     */
    private fun btnState(isAttention: Boolean, holder: ShopHolder) {
        if (isAttention) {
            //取消关注
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).setBackgroundResource(R.drawable.attention_keep)
        } else {
            //关注
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).setBackgroundResource(R.drawable.attention_add)
        }
    }

    /**
     * 取消关注或关注
     */
    fun setAttation(holder: ShopHolder, info: ClassifyShopEntity, focus: String) {
        // context is cast to RxAppCompatActivity for the request. If it is not one at runtime, the
        // cast throws ClassCastException.
        val searchPreFocusApi = SearchPerFocusApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                RxBus.getInstance().post(UpdateFmFocusEvent())
                // A null reply falls back to the Int 0, which never equals "1" or "2", so focus
                // and the row stay unchanged. The event above is posted for every reply.
                val res = (t?.toString() ?: 0)
                // The position is read when the reply arrives, not when the button was clicked.
                val index = holder.adapterPosition
                // For example, a reply of "1" sets focus to "2", and rebinding this row makes
                // initShopData show attention_add. A reply of "2" sets focus to "1" and shows
                // attention_keep.
                if (res == "1") {
                    info.focus = "2"
                    this@ClassifySearchShopAdapter.notifyItemRangeChanged(index, 1)
                } else if (res == "2") {
                    info.focus = "1"
                    this@ClassifySearchShopAdapter.notifyItemRangeChanged(index, 1)
                }
            }

            // Network errors and API errors both run the base handling and then show the same
            // toast, and focus is left as it was.
            override fun onError(e: Throwable?) {
                super.onError(e)
                context.toast("操作失败")
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                context.toast("操作失败")
            }
        }, this@ClassifySearchShopAdapter.context as RxAppCompatActivity)
        // The click handlers pass only "1" or "2". A non-numeric string would make toInt throw
        // NumberFormatException.
        searchPreFocusApi.focusStaus = focus.toInt()
        searchPreFocusApi.storeId = info.store_id
        // The request is handed to HttpManager, and the reply comes back later through the
        // listener above.
        HttpManager.getInstance().doHttpDeal(searchPreFocusApi)
    }

    /**
     * The holder adds no fields, so every bind finds its views again with findViewById. Being
     * inner, it also holds a reference to the adapter.
     */
    inner class ShopHolder(view: View) : RecyclerView.ViewHolder(view)
}
