/*
 * Renders a mixed RecyclerView list of the user's own bargain items, a "show all" row, an
 * empty-list placeholder, a hot-goods title and hot-goods grid cards, choosing the row kind from
 * each list element's viewType. getItemViewType, onCreateViewHolder and onBindViewHolder map the
 * same type codes (1, 2, 4, 5, with every other value treated as a hot-goods card), so a new row
 * kind must be added to all three. Bargain rows change their text, colours, countdown view and
 * button target according to the item's status string. Countdown expiry posts an
 * UpdateMyCutListEvent on RxBus, and the owner can set showCloseGoods and openList to change what
 * the bargain rows and the "show all" row do.
 */
package com.ui.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.Ralbebex.BargainChangeTabListener
import com.ManagerStartAc
import com.fl.activity.R
import com.event.UpdateMyCutListEvent
import com.google.gson.Gson
import com.model.bargain.BargainMineItem
import com.model.bargain.BargainMineSelfListEntity
import com.model.goods.ShareDTO
import com.ui.BargainAllListActivity
import com.ui.BaseActivity
import com.util.FyUtil
import com.util.GlideUtil
import com.util.RxBus
import com.util.UIUtil
import com.util.timeout.OnTimeoutListener
import com.util.timeout.TimeViewComm

/**
 * The list is read by position and is not copied, so the caller must call the usual notify methods
 * after changing it. isAll set to true disables the five-row limit on bargain rows in showGoods.
 */
class BargainMyselfAdapter(
    val context: BaseActivity,
    val list: List<BargainMineItem>,
    val changeTabListener: BargainChangeTabListener?,
    val isAll: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When false and isAll is false, bargain rows at adapter positions above 4 are collapsed. The
     * owner changes it and must rebind the rows for the change to show.
     */
    var showCloseGoods = false
    /**
     * Bargain entries serialized to JSON and handed to BargainAllListActivity when the "show all"
     * row is tapped. Null or empty makes that tap do nothing.
     */
    var openList:List<BargainMineSelfListEntity>?=null

    /**
     * Resolved once at construction so binding does not look the colours up again for every row.
     */
    private val redColor = ContextCompat.getColor(context, R.color.color_ff4d5b)
    private val blackColor = ContextCompat.getColor(context, R.color.color_333333)
    private val whiteColor = ContextCompat.getColor(context, R.color.white)

    /**
     * Side length in pixels of each square hot-goods image: half the screen width after
     * subtracting 10dp, using integer division. For example, with a 1080 px screen and 10dp = 30
     * px, the side is (1080 - 30) / 2 = 525.
     */
    private val imgWidth: Int = (App.screenWidth - UIUtil.dipToPixels(context, 10))/2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type codes come from getItemViewType. Any code other than 1, 2, 4 or 5, including the
        // default 0 for a missing element, inflates the hot-goods grid card.
        val holder = when (viewType) {
            //正在被讨价的商品
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bargain_my_cut_goods, parent, false)
                CutGoodsViewHolder(view)

            }
            //热卖商品标题
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bargain_my_hot_goods_title, parent, false)
                HotGoodsTitleViewHolder(view)
            }
            //暂无砍价商品提示
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bargain_my_cut_goods_null, parent, false)
                CutGoodsNullViewHolder(view)

            }
            //查看全部讨价商品
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bargain_my_cut_goods_close, parent, false)
                CutGoodsCloseViewHolder(view)

            }
            //热卖商品列表
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_goods_grid, parent, false)
                HotGoodsViewHolder(view)
            }
        }

        return holder
    }

    //设置布局时,根据当前返回的数据,设置显示的样式
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is read again from the list instead of from the holder. This only matches the
        // holder's class while the list has not changed since the holder was created, because each
        // branch casts the holder to a fixed class.
        val type = getItemViewType(position)
        when (type) {
            1 -> {
                holder as CutGoodsViewHolder
                showGoods(holder)
            }
            2 -> {
                holder as HotGoodsTitleViewHolder
                // Sets a 20 px top margin on the title block each time it is bound.
                holder.itemView.findViewById<RelativeLayout>(R.id.rlBaoXuan).also {
                    val par = (it.layoutParams as ViewGroup.MarginLayoutParams)
                    par.topMargin = 20
                }
            }
            5 -> {
                holder as CutGoodsCloseViewHolder
                showCloseGoodsTitle(holder)
            }
            4 -> {
                // The empty-state row has fixed content, so nothing is bound here.
                holder as CutGoodsNullViewHolder
            }
            else -> {
                holder as HotGoodsViewHolder
                showHotGoods(holder)

            }
        }

    }

    private fun showCloseGoodsTitle(holder: CutGoodsCloseViewHolder) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Elvis binds tighter than !=, so this reads as (size or 0) != 0. The activity
                // therefore starts only when openList is non-null and has at least one entry.
                if (openList?.size?:0!=0) {
                    val intent = Intent(context, BargainAllListActivity::class.java)
                    // The whole list is passed as a single JSON string under the extra key
                    // "all_bargain_list". The receiving screen must read that key.
                    intent.putExtra("all_bargain_list", Gson().toJson(openList))
                    context.startActivity(intent)

                }
            }

        })

        holder.itemView.findViewById<RelativeLayout>(R.id.rlShowAll).also {
            val par = (it.layoutParams as ViewGroup.MarginLayoutParams)
            par.topMargin = 20
        }
    }

    //展示讨价中的商品
    private fun showGoods(holder: CutGoodsViewHolder) {

        // The adapter position does the work of both the list index and the row limit below. For
        // example, with showCloseGoods false and isAll false, position 6 is collapsed and position
        // 4 is shown.
        val index = holder.adapterPosition
        // The getOrNull lookup keeps goods null when the position is out of range or the element
        // has no cutGoods. In that case the name falls back to empty text and the status falls
        // into the else branch.
        val goods = list.getOrNull(index)?.cutGoods
        if (index > 4 && !showCloseGoods && !isAll) {
            // Collapsing also sets the margin to 0, so hidden rows leave no gap. Nothing else is
            // bound for these rows, so their views keep whatever a recycled holder last showed.
            holder.setVisibility(false)
            holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).also {
                val par = (it.layoutParams as ViewGroup.MarginLayoutParams)
                par.topMargin = 0
            }
        } else {
            holder.setVisibility(true)
            holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).also {
                val par = (it.layoutParams as ViewGroup.MarginLayoutParams)
                par.topMargin = 20
            }
            GlideUtil.loadImgAll(
                context,
                holder.itemView.findViewById<ImageView>(R.id.ivGoodsImg),
                R.mipmap.bg_logo_little,
                goods?.img,
                true
            )
            holder.itemView.findViewById<TextView>(R.id.tvGoodsName)
                .let {
                    // A non-empty shortName is shown in brackets before the title, for example
                    // shortName "A" and title "Shoe" give "【A】Shoe". Otherwise only the title is
                    // shown, or empty text when goods is null.
                    var shortName = goods?.shortName
                    if (goods != null && shortName != null && shortName.isNotEmpty()) {
                        shortName = "【${goods.shortName}】${goods.title}"
                    } else {
                        shortName = goods?.title ?: ""
                    }
                    it.text = shortName
                }
            // Views are recycled, so every branch sets the visibility of the timer, tvMinCut,
            // price and state icon explicitly. This stops a row from keeping another status's
            // layout. Inside the "1", "2" and "3" branches, goods is smart-cast to non-null
            // because its status matched a literal.
            when (goods?.status) {
                "3" -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvMinCut).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).also {
                        it.visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvCutCount).also {
                        it.text = "该砍价已失效"
                        holder.itemView.findViewById<TextView>(R.id.tvCutCount)
                            .setTextColor(redColor)
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvSumit).also {
                        it.text = "重选商品"
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setBackgroundResource(R.drawable.shape_bargain_home_submit)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setTextColor(whiteColor)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setOnClickListener {
                                changeTabListener?.changeTab(0)
                            }
                    }
                }
                "2" -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).also {
                        it.visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvMinCut).also {
                        it.visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvCutCount).also {
                        it.text = "已砍价成功"
                        holder.itemView.findViewById<TextView>(R.id.tvCutCount)
                            .setTextColor(blackColor)
                    }

                    holder.itemView.findViewById<TextView>(R.id.tvMinCut).also {
                        it.text = "后失效"
                        holder.itemView.findViewById<TextView>(R.id.tvMinCut)
                            .setTextColor(redColor)
                    }

                    // A new countdown layout is inflated on every bind. The parent is passed only
                    // so its layout params apply, and with attach false the view is added manually
                    // further down.
                    val view = LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_cut_ok_time_layout,
                            holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm),
                            false
                        )
                    val timeComm = view.findViewById<TimeViewComm>(R.id.tvTimeViewComm)
                    // The countdown is driven by the item's own timeoutManager, so rebinding a
                    // recycled row restarts the display from that item's state.
                    timeComm.startTime(goods.timeoutManager)
                    timeComm.addTimeoutPoint(0, 0, 0)
                    timeComm.setOnTimeoutListener(object : OnTimeoutListener {
                        override fun onTimeout() {
                            // The refresh event is only posted while isCanSee() returns true.
                            if (timeComm.isCanSee()) {
                                RxBus.getInstance().post(UpdateMyCutListEvent())
                            }

                        }

                        override fun onTimePoint(hour: String, minute: String, second: String) {

                        }
                    })
                    // Any countdown view left from an earlier bind of this holder is removed
                    // first, so only one countdown is ever shown in the container.
                    if (holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).childCount > 0) {
                        holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm)
                            .removeAllViews()
                    }
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm)
                        .addView(view)
                    holder.itemView.findViewById<TextView>(R.id.tvSumit).also {
                        it.text = "查看详情"
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setBackgroundResource(R.drawable.shape_bargain_home_submit_lose)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setTextColor(blackColor)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setOnClickListener {
                                // The detail page address is built from the item's bargainNo with
                                // an in-app flag, and the last argument passed is false.
                                ManagerStartAc.toBargainHome(context,
                                    "https://m.shop.example/bargain/bargaindetail?id=${goods.bargainNo}&isInApp=1",
                                    "砍价免费拿", false)
                            }
                    }

                }
                "1" -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).also {
                        it.visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvMinCut).also {
                        it.visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).also {
                        it.visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvCutCount).also {
                        it.text = "还差${goods.surplusMoney}元"
                        holder.itemView.findViewById<TextView>(R.id.tvCutCount)
                            .setTextColor(redColor)
                    }

                    holder.itemView.findViewById<TextView>(R.id.tvMinCut).also {
                        it.text = "后结束"
                        holder.itemView.findViewById<TextView>(R.id.tvMinCut)
                            .setTextColor(blackColor)
                    }

                    // This uses a different countdown layout from status "2", but the same start,
                    // timeout and replace-in-container steps follow.
                    val view = LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_cut_time_layout,
                            holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm),
                            false
                        )
                    val timeComm = view.findViewById<TimeViewComm>(R.id.tvTimeViewComm)
                    timeComm.startTime(goods.timeoutManager)
                    timeComm.addTimeoutPoint(0, 0, 0)
                    timeComm.setOnTimeoutListener(object : OnTimeoutListener {
                        override fun onTimeout() {
                            if (timeComm.isCanSee()) {
                                RxBus.getInstance().post(UpdateMyCutListEvent())
                            }
                        }

                        override fun onTimePoint(hour: String, minute: String, second: String) {

                        }
                    })
                    if (holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).childCount > 0) {
                        holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm)
                            .removeAllViews()
                    }
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm)
                        .addView(view)
                    holder.itemView.findViewById<TextView>(R.id.tvSumit).also {
                        it.text = "继续砍价"
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setBackgroundResource(R.drawable.shape_bargain_home_submit)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setTextColor(whiteColor)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setOnClickListener {
                                ManagerStartAc.toBargainHome(context,
                                    "https://m.shop.example/bargain/bargaindetail?id=${goods.bargainNo}&isInApp=1",
                                    "砍价免费拿", false)
                            }
                    }
                }
                else->{
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvMinCut).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).also {
                        it.visibility = View.GONE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvCutCount).also {
                        it.text = "已砍价成功"
                        holder.itemView.findViewById<TextView>(R.id.tvCutCount)
                            .setTextColor(blackColor)
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvSumit).also {
                        it.text = "查看详情"
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setBackgroundResource(R.drawable.shape_bargain_home_submit_lose)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setTextColor(blackColor)
                        holder.itemView.findViewById<TextView>(R.id.tvSumit)
                            .setOnClickListener {
                                ManagerStartAc.toBargainHome(context,
                                    "https://m.shop.example/bargain/bargaindetail?id=${goods?.bargainNo}&isInApp=1",
                                    "砍价免费拿", false)
                            }
                    }
                }
            }
        }

    }

    //展示热卖商品
    private fun showHotGoods(holder: HotGoodsViewHolder) {
        val index = holder.adapterPosition
        // The getOrNull lookup gives a null data when the position is out of range or hotGoods is
        // null. In that case the texts are set to null and the prices fall back to "0.00".
        val data = list.getOrNull(index)?.hotGoods
        GlideUtil.loadImgAll(
            context,
            holder.itemView.findViewById(R.id.ivGoodsGrid),
            R.mipmap.bg_logo_small,
            data?.img,
            true
        )
        holder.itemView.findViewById<TextView>(R.id.tvGoodsGridTitle).also {
            it?.text = data?.title
        }

        holder.itemView.findViewById<TextView>(R.id.tvGoodsGridDes).also {
            it?.text = data?.searchName
        }

        // The promotional layout is used only when activityId is non-empty and promotionalPrice
        // parses above zero. For example, activityId "A1" with promotionalPrice "59.9" shows 59.9
        // as the main price, and sellPrice goes in the second price view. An empty activityId
        // shows only sellPrice and hides the second price view.
        if ((data?.activityId?.length ?: 0) > 0 && (data?.promotionalPrice?.toDouble() ?: 0.0) > 0) {
            holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale).also {
                it?.visibility = View.VISIBLE
            }
            FyUtil.priceTextWithSemicolon(
                holder.itemView.findViewById(R.id.tvGoodsGridPrice),
                data?.promotionalPrice ?: "0.00"
            )
            FyUtil.priceSaleText(
                holder.itemView.findViewById(R.id.tvGoodsGridPrice_sale),
                data?.sellPrice ?: "0.00"
            )
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale).also {
                it?.visibility = View.GONE
            }
            FyUtil.priceTextWithSemicolon(
                holder.itemView.findViewById(R.id.tvGoodsGridPrice),
                data?.sellPrice ?: "0.00"
            )
        }
        // The deduction row is shown only when the flag is exactly the string "1". deduSellPrice
        // and deductibleCurrency default to 0.0 when null, and the row is hidden for any other
        // value.
        if (data?.isFlcoinDeduction == "1") {
            holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi).also {
                it?.visibility = View.VISIBLE
            }
            holder.itemView.findViewById<TextView>(R.id.tvLeftMiPrice).also {
                it?.text = "￥" + FyUtil.qianweifenge(data?.deduSellPrice?.toDouble() ?: 0.0)
            }
            holder.itemView.findViewById<TextView>(R.id.tvLeftMizhi)
                .also {
                    it?.text =
                        "+" + FyUtil.cutZeroAndQianFen((data?.deductibleCurrency?.toDouble()
                            ?: 0.0))
                }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi).also {
                it?.visibility = View.GONE
            }
        }

        holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer).also {
            // On tap, the card's identifiers, image (empty when null), search name and title are
            // packed into a ShareDTO. It is serialized with Gson and passed to the product detail
            // page together with skuId and storeId.
            it?.setOnClickListener {
                var data1: ShareDTO
                data1 = ShareDTO(
                    data?.skuNo,
                    data?.skuId,
                    data?.storeId,
                    data?.img?:"",
                    data?.searchName,
                    data?.title)
                var data2 = Gson().toJson(data1)
                ManagerStartAc.toProductDetail(context, data2,data?.skuId,data?.storeId)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivGoodsGrid).also {
            // The image is forced to an imgWidth square so the two-column cards line up. This step
            // is skipped when the view has no layout params yet.
            val par = it?.layoutParams
            if (par != null) {
                par.apply {
                    width = imgWidth
                    this.height = imgWidth
                }
                // The params are assigned back to the view so the new size is applied on the next
                // layout.
                holder.itemView.findViewById<ImageView>(R.id.ivGoodsGrid).also { it?.layoutParams = par }
            }

        }
        // Sets a 20 px top margin on every hot-goods card each time it is bound.
        holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer).also {
            val par = (it.layoutParams as ViewGroup.MarginLayoutParams)
            par.topMargin = 20
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each element carries its own row kind. An out-of-range position or a null viewType gives
        // 0, which every mapping in this adapter treats as a hot-goods card.
        return list.getOrNull(position)?.viewType ?: 0
    }

    //已砍价的商品——第一种类型
    class CutGoodsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {


        /**
         * Setting the view to GONE is paired with a 0x0 size so the hidden row takes no space in
         * the list. Showing it restores full width and wrap-content height. The params are
         * assigned back so the view is laid out again.
         */
        fun setVisibility(visible: Boolean) {
            val param = itemView.layoutParams
            if (visible) {
                itemView.visibility = View.VISIBLE
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT
                param.width = LinearLayout.LayoutParams.MATCH_PARENT
            } else {
                itemView.visibility = View.GONE
                param.height = 0
                param.width = 0
            }
            itemView.layoutParams = param
        }
    }


    //热卖商品的标题
    class HotGoodsTitleViewHolder(view: View) : RecyclerView.ViewHolder(view)
    //暂无砍价商品
    class CutGoodsNullViewHolder(view: View) : RecyclerView.ViewHolder(view)
    //查看全部讨价商品
    class CutGoodsCloseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    //热卖商品
    class HotGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view)




    /**
     * The count includes every element, collapsed bargain rows too, because those are hidden by
     * size rather than left out of the list.
     */
    override fun getItemCount() = list.size
}
