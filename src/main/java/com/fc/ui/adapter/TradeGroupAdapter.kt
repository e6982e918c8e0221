/*
 * Binds order rows in a RecyclerView. Each row shows the buyer's nick and avatar, order amounts
 * and profit, and a nested list of goods. The `type` value picks one of two layouts: "2" drives
 * the row from the entity's `orderStatus` string, while any other value parses
 * `order_details.order_status` into an Int and maps it to a status label and colour. Every bind
 * first resets the shared views to defaults, then the chosen branch overrides them. Child-view
 * clicks go to OnItemChildClickListener, and goods-row clicks report the order number through
 * OrderNoCallBack before opening a detail screen.
 */
package com.fc.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fc.entity.FCGoodsInformationEntity
import com.fc.entity.FCTrademanageListEntity
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter
import com.util.FyUtil
import com.util.GlideUtil
import com.util.StrUtil

/**
 *交易订单/云仓数据
 */
class TradeGroupAdapter(val context: Context, var info: MutableList<FCTrademanageListEntity>, var type: String? = "1") : BaseRVAdapter<FCTrademanageListEntity, TradeGroupAdapter.GroupViewHolder>(context, info) {
    /**
     * Written only in onCreateViewHolder, so it holds the last created holder; onBindHolder and
     * setChildRecyclerView use their own `holder` parameter, which shadows this field.
     */
    private var holder: GroupViewHolder? = null
    /**
     * Set through setAdapterOrderNo; receives the order number when a goods row in the nested list
     * is tapped. While null, that step is skipped but navigation still happens.
     */
    private var positionCallBack: OrderNoCallBack? = null
    /**
     * Set through setOnItemChildClickListener; receives clicks from tvSkipReason and the delete
     * button. While null, those clicks do nothing because of the safe call.
     */
    private var childlistener: OnItemChildClickListener? = null

    /**
     * 子条目监听
     */
    interface OnItemChildClickListener {
        /**
         * `view` is the clicked child view, so a receiver can tell tvSkipReason from
         * btn_delete_trade_order by its id. `position` is the holder's adapterPosition at click
         * time.
         */
        fun onclick(view: View, position: Int)
    }

    /**
     * Caches no view references; every bind looks its views up again through
     * itemView.findViewById.
     */
    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * 回调当前条目的订单号
     */
    interface OrderNoCallBack {
        /**
         * Gets order_details.order_no of the row whose goods item was tapped. It is called before
         * the detail screen is started.
         */
        fun setAdapterOrderNo(orderNo: String?)
    }

    /**
     * Inflates the group row with attachToRoot false, so the parent only supplies layout params
     * and the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = mInflater.inflate(R.layout.fy_item_trade_manage_group, parent, false)
        /*整条分割线*/
        val divideLine = view.findViewById<View>(R.id.fy_view_divider_order)
        // INVISIBLE rather than GONE keeps the divider's space in the layout while hiding it.
        divideLine?.visibility = View.INVISIBLE
        holder = GroupViewHolder(view)

        return holder as GroupViewHolder
    }

    /**
     * Lint's SetTextI18n check is suppressed because several labels are built by string
     * concatenation. Binding runs in three stages: a reset of visibilities that the branches
     * change, then the type-specific layout, then the shared price, time and delete-button setup.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindHolder(holder: GroupViewHolder, position: Int) {
        /*交易父布局*/
        val ll_trade_item = holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)
        // Recycled rows keep whatever visibility the last bound order left. These resets put each
        // view back to a known default before the branches below change only what they need.
        ll_trade_item?.visibility = View.VISIBLE
        /*底部*/
        val btn_delete_order = holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)
        btn_delete_order?.visibility = View.GONE
        /*合计*/
        val ll_bottom = holder.itemView.findViewById<LinearLayout>(R.id.ll_bottom_trade)
        ll_bottom?.visibility = View.GONE
        val txt_projected_profit = holder.itemView.findViewById<TextView>(R.id.txt_projected_profit)
        txt_projected_profit?.visibility = View.VISIBLE
        val tv_group_profit = holder.itemView.findViewById<TextView>(R.id.tv_group_profit)
        tv_group_profit?.visibility = View.VISIBLE
        /*底部赚数据显示*/
        val fl_earn = holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)
        fl_earn?.visibility = View.GONE
        /*仓储*/
        val llWarehouse = holder.itemView.findViewById<LinearLayout>(R.id.llWare)
        llWarehouse?.visibility = View.GONE
        val tvNoLogist = holder.itemView.findViewById<TextView>(R.id.tvNoLogist)
        tvNoLogist?.visibility = View.GONE
        /*仓库-预估状态布局及显示数据*/
        val tvSkipReason = holder.itemView.findViewById<TextView>(R.id.tvSkipReason)
        tvSkipReason?.visibility = View.GONE
        val llPreProfit = holder.itemView.findViewById<LinearLayout>(R.id.llPreProfit)
        llPreProfit?.visibility = View.VISIBLE
        // isFocusableInTouchMode must be set before requestFocus below, because in touch mode
        // requestFocus on a view that is not focusable in touch mode returns false and does
        // nothing.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_head_focus)?.isFocusableInTouchMode = true
        /*预估仓库利润文字*/
        holder.itemView.findViewById<TextView>(R.id.tvStockStatus)?.text = "预估利润:"
        holder.itemView.findViewById<LinearLayout>(R.id.ll_head_focus)?.requestFocus()
        // Re-registered on every bind. It reads adapterPosition when clicked, not the bound
        // `position`, so it reports the row's current index after items move.
        tvSkipReason?.setOnClickListener {
            childlistener?.onclick(it, holder.adapterPosition)

        }
        // getOrNull skips the whole data block when `position` is out of range; the delete button
        // label and listener below are still set.
        info.getOrNull(position)?.apply {
            holder.itemView.findViewById<TextView>(R.id.tv_group_name)?.text = this.user_info?.nick
            // The avatar view gets the circular image from user_info.logopath, with
            // personal_default_icon passed as the drawable resource.
            GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.group_logo), R.drawable.personal_default_icon, this.user_info?.logopath, true)
            // Only runs when order_details is non-null. With a null order_details, the status,
            // tvWarePrice, tv_group_price and tv_fy_time are left unset on this bind.
            this.order_details?.apply {
                holder.itemView.findViewById<TextView>(R.id.txt_projected_profit)?.text = "预估利润:"
                //当前的交易头部
                if (TextUtils.equals("2", this@TradeGroupAdapter.type)) {
                    setChildRecyclerView(holder, this@TradeGroupAdapter.info[position]?.orderStatus, 0)
                    holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvNoLogist)?.visibility = View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_bottom_trade)?.visibility = View.GONE
                    holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.llWare)?.visibility = View.VISIBLE
                    /*状态*/
                    holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.text = this@TradeGroupAdapter.info[position]?.orderStatusName
                    /*删除*/
                    holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                    // Kept as text for the zero checks in the "2" case below.
                    val profit = this@TradeGroupAdapter.info?.get(position)?.total_commission
                    //根据订单状态设置布局
                    val orderStatus = this@TradeGroupAdapter.info[position]?.orderStatus
                    // Branches on the entity's orderStatus string. "2" hides the header and
                    // switches the label to "利润:", "3" shows the header and delete button and
                    // hides llPreProfit, and every other value, including null, hides the header
                    // and delete button.
                    when (orderStatus) {
                        "2" -> {
                            /*整个头部布局*/
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                            /*删除订单按钮*/
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                            /*仓储利润文案,赚*/
                            holder.itemView.findViewById<TextView>(R.id.tvStockStatus)?.text = "利润:"
                            //原订单利润不为0时显示“赚”
                            if (TextUtils.equals(profit, "0.00") || TextUtils.equals(profit, "0")) {
                                holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            } else {
                                holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.VISIBLE
                            }

                        }
                        "3" -> {
                            // Status "3" is the only case in this branch that shows the delete
                            // button.
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.VISIBLE
                            /*底部赚的布局+预估利润*/
                            holder.itemView.findViewById<LinearLayout>(R.id.llPreProfit)?.visibility = View.GONE
                            /*整个头部布局*/
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.VISIBLE
                        }
                    //其他状态走普通逻辑
                        else -> {
                            /*整个头部布局*/
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                            /*删除订单按钮*/
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                            /*仓储利润文案,赚*/
                            holder.itemView.findViewById<TextView>(R.id.tvStockStatus)?.text = "预估利润:"
                            // Earlier binds may have shown fl_earn, so this case hides it again.
                            holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                        }
                    }
                    // Only an isShow of exactly "0" hides tvSkipReason. Any other value, null
                    // included, shows it; for example, null fails TextUtils.equals and takes the
                    // else path.
                    if (TextUtils.equals(this@TradeGroupAdapter.info[position]?.isShow, "0")) {
                        holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.VISIBLE
                    }
                    // Writes total_commission into tvWarePrice through StrUtil; in this branch,
                    // tvWarePrice sits in llWare, which was made visible above.
                    StrUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvWarePrice), this@TradeGroupAdapter.info[position]?.total_commission)
                } else {
                    //订单状态，为空时按0处理
                    val status = this.order_status?.toInt() ?: 0
                    //商品列表
                    setChildRecyclerView(holder, "", status)
                    //优惠券抵扣 显示
                    if (this@TradeGroupAdapter.info[position]?.coupons_money?.toDouble() == 0.0) {
                        holder.itemView.findViewById<TextView>(R.id.tvCouponAccTrade)?.visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvCouponAccTrade)?.text = "优惠券抵扣: ¥" + StrUtil.cleanEndZero(this@TradeGroupAdapter.info[position]?.coupons_money)
                        holder.itemView.findViewById<TextView>(R.id.tvCouponAccTrade)?.visibility = View.VISIBLE
                    }
                    // Shown by default here, then overridden by the salesAgent check below.
                    holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.VISIBLE
                    //合计显示（交易订单）

                    holder.itemView.findViewById<LinearLayout>(R.id.ll_bottom_trade)?.visibility = View.GONE
                    val tvNoLogist = holder.itemView.findViewById<TextView>(R.id.tvNoLogist)
                    tvNoLogist?.visibility = View.VISIBLE
                    val llware = holder.itemView.findViewById<LinearLayout>(R.id.llWare)
                    llware?.visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvStockStatus)?.text = "预估利润:"
                    // Looked up by adapterPosition rather than `position`. If that is NO_POSITION
                    // (-1), getOrNull returns null, salesAgent is null, and tvSkipReason stays
                    // visible.
                    val orderDetails = this@TradeGroupAdapter?.info?.getOrNull(holder.adapterPosition)?.order_details
                    var strStatus: String? = null
                    if (TextUtils.equals(orderDetails?.salesAgent, "0")) {
                        holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.GONE

                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.VISIBLE
                    }
                    // Each case sets the status label, the status text colour, and the visibility
                    // of the logistics button, fl_earn, the header and the delete button. Cases 3
                    // and 4 set the same label and views.
                    when (status) {
                        2 -> {
                            strStatus = "待付款"
                            holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.run {
                                // Colours are read from resources on each bind; status 2 uses
                                // color_ffb30f, statuses 3–6 use color_333333, and status 7 uses
                                // color_999999.
                                setTextColor(this@TradeGroupAdapter.context.resources.getColor(R.color.color_ffb30f))
                            }

                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                            holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                        }
                        3 -> {
                            strStatus = "待发货"
                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.run {
                                setTextColor(this@TradeGroupAdapter.context.resources.getColor(R.color.color_333333))
                            }
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                        }
                        4 -> {
                            strStatus = "待发货"
                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.run {
                                setTextColor(this@TradeGroupAdapter.context.resources.getColor(R.color.color_333333))
                            }
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                        }
                        5 -> {
                            strStatus = "待收货"
                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.run {
                                setTextColor(this@TradeGroupAdapter.context.resources.getColor(R.color.color_333333))
                            }
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                        }
                        6 -> {
                            // Status 6 is the only one in this branch that relabels both
                            // tvStockStatus and txt_projected_profit to "利润:" and may show
                            // fl_earn.
                            strStatus = "交易成功"

                            holder.itemView.findViewById<TextView>(R.id.tvStockStatus)?.text = "利润:"
                            holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.run {
                                setTextColor(this@TradeGroupAdapter.context.resources.getColor(R.color.color_333333))
                            }
                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            val profit = this@TradeGroupAdapter.info?.get(position)?.total_commission
                            //原订单利润不为0时显示“赚”
                            if (TextUtils.equals(profit, "0.00") || TextUtils.equals(profit, "0")) {
                                holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            } else {
                                holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.VISIBLE
                            }
                            holder.itemView.findViewById<TextView>(R.id.txt_projected_profit)?.text = "利润:"
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.GONE
                        }
                        7 -> {
                            // Status 7 hides every profit view, shows the header with the delete
                            // button, and repeats the salesAgent check for tvSkipReason.
                            strStatus = "交易关闭(订单已取消)"
                            holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.run {
                                setTextColor(this@TradeGroupAdapter.context.resources.getColor(R.color.color_999999))
                            }
                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            holder.itemView.findViewById<FrameLayout>(R.id.fl_earn)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.txt_projected_profit)?.visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.tv_group_profit)?.visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.VISIBLE
                            holder.itemView.findViewById<LinearLayout>(R.id.llPreProfit)?.visibility = View.GONE
                            //删除订单按钮显示
                            holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.visibility = View.VISIBLE
                            if (TextUtils.equals(orderDetails?.salesAgent, "0")) {
                                holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.GONE

                            } else {
                                holder.itemView.findViewById<TextView>(R.id.tvSkipReason)?.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            // Unlisted statuses only hide the logistics button and header; the
                            // other views keep the values from the reset block and the code above.
                            holder.itemView.findViewById<Button>(R.id.btn_fy_logistics)?.visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_root_view)?.visibility = View.GONE
                        }
                    }
                    // A null strStatus, from the `else` case, clears the status text instead of
                    // leaving a recycled label.
                    holder.itemView.findViewById<TextView>(R.id.tv_trade_status)?.text = strStatus
                    StrUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvWarePrice), this@TradeGroupAdapter?.info?.get(position)?.total_commission)
                }
                // real_amount and create_time come from order_details and are set for both types.
                StrUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_group_price), this.real_amount)
                holder.itemView.findViewById<TextView>(R.id.tv_fy_time)?.text = this.create_time

            }

            //数据设置
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_group_profit), this.total_commission)
            // Built from the entity's total_commission after trailing zeros are removed by
            // StrUtil.cleanEndZero. Whether it is seen depends on the fl_earn visibility chosen
            // above.
            holder.itemView.findViewById<TextView>(R.id.tv_earn)?.text = "赚：¥${StrUtil.cleanEndZero(this.total_commission)}"

        }
        // Set on every row, even where the button is hidden. The listener reads adapterPosition at
        // click time, so the receiver gets the row's current index.
        holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.text = "删除交易"
        holder.itemView.findViewById<Button>(R.id.btn_delete_trade_order)?.setOnClickListener {
            childlistener?.onclick(it, holder.adapterPosition)
        }
    }

    /**
     * 设置子条目数据
     */
    private fun setChildRecyclerView(holder: GroupViewHolder, largeStatus: String?, unitStatus: Int = 0) {
        // A new LinearLayoutManager and child adapter are created on every bind, so nothing from a
        // recycled row's previous goods list is reused.
        holder.itemView.findViewById<RecyclerView>(R.id.fy_child_recyclerView)?.layoutManager = LinearLayoutManager(context)
        // The index comes from adapterPosition, so it must be valid when onBindHolder runs. A null
        // goods list clears the child list's adapter.
        val childlist = info.getOrNull(holder.adapterPosition)?.goods_information
        if (childlist != null) {
            // Builds a child adapter over this order's goods, passing `type` together with either
            // the string status (type "2") or the Int status (other types).
            val adapter = TradeChildAdapter(context, childlist as MutableList<FCGoodsInformationEntity>, type, largeStatus, unitStatus)
            holder.itemView.findViewById<RecyclerView>(R.id.fy_child_recyclerView)?.adapter = adapter
            // The child row's own `position` is not used; the callback acts on the parent row,
            // found through holder.adapterPosition when tapped.
            adapter.setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener {
                override fun onclick(position: Int) {
                    val infoOrderindex = holder.adapterPosition
                    // Bounds guard. For example, with size 3 an index of 2 passes (3 >= 3) and 3
                    // fails. An index of -1 passes the check, but getOrNull(-1) then returns null
                    // and nothing happens.
                    if (info.size >= infoOrderindex + 1) {
                        val orderDetails = info.getOrNull(infoOrderindex)?.order_details
                        if (orderDetails != null) {
                            // The order number is reported before navigation starts, so the
                            // receiver has it when the new screen opens.
                            if (positionCallBack != null) {
                                positionCallBack?.setAdapterOrderNo(orderDetails.order_no)
                            }
                            // Type "1" (the constructor default) shows tvNoLogist and opens the
                            // cloud order detail; every other type hides it and opens the
                            // wholesale detail, both keyed by order_no.
                            if (TextUtils.equals("1", type)) {
                                holder.itemView.findViewById<TextView>(R.id.tvNoLogist)?.visibility = View.VISIBLE
                                ManagerStartAc.toCloudOrderDetail(context, orderDetails.order_no)
                            } else {
                                holder.itemView.findViewById<TextView>(R.id.tvNoLogist)?.visibility = View.GONE
                                ManagerStartAc.toWholeSaleDetailSkipAc(context, orderDetails.order_no)
                            }
                        }
                    }

                }
            })
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.fy_child_recyclerView)?.adapter = null
        }
    }

    /**
     * 设置接口回调
     */
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        // Replaces any previous listener; rows already bound use the new one, since their lambdas
        // read the field when clicked.
        this.childlistener = listener
    }

    /**
     * Despite the name, this registers the OrderNoCallBack; it is not the callback itself. A later
     * call replaces the earlier receiver.
     */
    fun setAdapterOrderNo(positionCallBack: OrderNoCallBack) {
        this.positionCallBack = positionCallBack
    }


}
