/*
 * Binds each bargain entry of a fixed list into a reused card, choosing texts, colors, countdown
 * and button action from the entry's status string. onBindViewHolder hands the holder to
 * showGoods, which finds the entry by the holder's adapter position and rewrites every
 * status-dependent view, because a recycled holder keeps whatever its previous entry set. For
 * status "1" and "2" a fresh countdown view is inflated into a container and driven by the entry's
 * timeoutManager; when it reaches zero while canSee is true it posts UpdateMyCutListEvent over
 * RxBus. Buttons either open the detail page through ManagerStartAc or post ShowCutEvent and
 * finish the hosting activity.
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
import com.ManagerStartAc
import com.event.ShowCutEvent
import com.event.UpdateMyCutListEvent
import com.fl.activity.R
import com.model.bargain.BargainMineSelfListEntity
import com.ui.BaseActivity
import com.util.GlideUtil
import com.util.RxBus
import com.util.timeout.OnTimeoutListener
import com.util.timeout.TimeViewComm

/**
 * The context is a BaseActivity rather than a plain Context so the "3" button can finish it; the
 * list is only read here, never changed.
 */
class BargainMyselfAllAdapter constructor(val context: BaseActivity, val list: List<BargainMineSelfListEntity>) : RecyclerView.Adapter<BargainMyselfAllAdapter.CutGoodsViewHolder>() {
    /**
     * Colors are resolved once at construction and shared by every bind instead of being looked up
     * per row.
     */
    private val redColor = ContextCompat.getColor(context, R.color.color_ff4d5b)
    private val blackColor = ContextCompat.getColor(context, R.color.color_333333)
    private val whiteColor = ContextCompat.getColor(context, R.color.white)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutGoodsViewHolder {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, which setVisibility later reads and edits.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_bargain_my_cut_goods, parent, false)
        return CutGoodsViewHolder(v)
    }

    override fun onBindViewHolder(holder: CutGoodsViewHolder, position: Int) {
        // The position argument is ignored; showGoods reads holder.adapterPosition itself.
        showGoods(holder)
    }

    private fun showGoods(holder: CutGoodsViewHolder) {
        // getOrNull yields null for NO_POSITION (-1) or an index past the end; a null item has a
        // null status and so falls to the else branch below.
        val item: BargainMineSelfListEntity? = list.getOrNull(holder.adapterPosition)
        // Always restores full width, wrap height and VISIBLE, undoing any earlier
        // setVisibility(false) on this recycled holder.
        holder.setVisibility(true)

        // The top margin is set to 20 on every bind; MarginLayoutParams values are in pixels, and
        // the cast needs rlRootView's parent to supply margin params.
        val rlRootView: RelativeLayout = holder.itemView.findViewById(R.id.rlRootView)
        (rlRootView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 20

        // When item is null the image argument is null and only the given mipmap is passed for
        // display.
        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivGoodsImg), R.mipmap.bg_logo_little, item?.img, true)
        //设置名称
        val goodsName: TextView = holder.itemView.findViewById(R.id.tvGoodsName)
        // Example: shortName "A" and title "B" give "【A】B"; a null or empty shortName shows the
        // title alone.
        goodsName.text = if (item == null || item.shortName == null || item.shortName!!.isEmpty()) {
            item?.title.toString()
        } else {
            "【" + item.shortName + "】" + item.title
        }
        // Status is matched as a string; any value other than "1", "2" or "3", including null,
        // shows the success-style text of "2" without a countdown.
        when (item?.status) {
            "1" -> {
//                ONGOING 进行中
                val rlTimeViewComm = holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm)
                // Each branch sets the visibility of every toggled view, since a holder last bound
                // as "3" has the container and tvMinCut hidden.
                rlTimeViewComm.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).visibility = View.VISIBLE

                //设置显示
                holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).visibility = View.GONE
                // Example: surplusMoney 12.5 puts 12.5 into the red remaining-amount text.
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).text = "还差" + item.surplusMoney + "元"
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).setTextColor(redColor)
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).text = "后结束"
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).setTextColor(blackColor)

                //设置倒计时
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_cut_time_layout, rlTimeViewComm, false)
                val tvTimeViewComm = inflate.findViewById<TimeViewComm>(R.id.tvTimeViewComm)
                // The countdown is driven by the timeoutManager stored on the entity, so each
                // rebind hands the new view the same manager.
                tvTimeViewComm.startTime(item.timeoutManager)
                // A time point at zero hours, minutes and seconds is registered; onTimePoint is
                // left empty, so only onTimeout acts.
                tvTimeViewComm.addTimeoutPoint(0, 0, 0)
                tvTimeViewComm.setOnTimeoutListener(object : OnTimeoutListener {
                    override fun onTimePoint(hour: String, minute: String, second: String) {

                    }

                    override fun onTimeout() {
                        // The refresh event goes out only while this view's canSee flag is true.
                        if (tvTimeViewComm.canSee) {
                            RxBus.getInstance().post(UpdateMyCutListEvent())
                        }
                    }
                })
                //解决复用问题
                if (rlTimeViewComm.childCount > 0) {
                    // Clearing the container first keeps the previous bind's countdown view from
                    // staying next to the new one.
                    rlTimeViewComm.removeAllViews()
                }
                rlTimeViewComm.addView(inflate)
                //设置按钮
                holder.itemView.findViewById<TextView>(R.id.tvSumit).text = "继续砍价"
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setBackgroundResource(R.drawable.shape_bargain_home_submit)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setTextColor(whiteColor)
                // The listener is replaced on each bind and captures this bind's item, so a
                // recycled holder opens the current entry's bargainNo.
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setOnClickListener {
                    // The detail address carries the entry's bargainNo and isInApp=1 as query
                    // values.
                    val url = ("https://m.shop.example/bargain/bargaindetail?id=" + item.bargainNo + "&isInApp=1")
                    ManagerStartAc.toBargainHome(context, url, "砍价免费拿", false)
                }
            }
            "2" -> {
//                SUCCESS COMPLETED 成功
                val rlTimeViewComm = holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm)
                rlTimeViewComm.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).visibility = View.VISIBLE

                //设置显示
                holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).text = "已砍价成功"
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).setTextColor(blackColor)
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).text = "后失效"
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).setTextColor(redColor)

                //设置倒计时
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_cut_ok_time_layout, rlTimeViewComm, false)
                val tvTimeViewComm = inflate.findViewById<TimeViewComm>(R.id.tvTimeViewComm)
                tvTimeViewComm.startTime(item.timeoutManager)
                tvTimeViewComm.addTimeoutPoint(0, 0, 0)
                tvTimeViewComm.setOnTimeoutListener(object : OnTimeoutListener {
                    override fun onTimePoint(hour: String, minute: String, second: String) {

                    }

                    override fun onTimeout() {
                        if (tvTimeViewComm.canSee) {
                            RxBus.getInstance().post(UpdateMyCutListEvent())
                        }
                    }
                })
                //解决复用问题
                if (rlTimeViewComm.childCount > 0) {
                    rlTimeViewComm.removeAllViews()
                }
                rlTimeViewComm.addView(inflate)

                //设置按钮
                holder.itemView.findViewById<TextView>(R.id.tvSumit).text = "查看详情"
                // The "_lose" background with black text marks the view-details button, as in the
                // else branch.
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setBackgroundResource(R.drawable.shape_bargain_home_submit_lose)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setTextColor(blackColor)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setOnClickListener {
                    val url = ("https://m.shop.example/bargain/bargaindetail?id=" + item.bargainNo + "&isInApp=1")
                    ManagerStartAc.toBargainHome(context, url, "砍价免费拿", false)
                }
            }
            "3" -> {
//                FAIL
                holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).visibility = View.GONE

                //设置显示
                holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).text = "该砍价已失效"
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).setTextColor(redColor)

                //设置按钮
                holder.itemView.findViewById<TextView>(R.id.tvSumit).text = "重选商品"
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setBackgroundResource(R.drawable.shape_bargain_home_submit)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setTextColor(whiteColor)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setOnClickListener {
                    // The event is posted before the activity is finished, so subscribers receive
                    // it while this screen is still closing.
                    RxBus.getInstance().post(ShowCutEvent())
                    context.finish()
                }
            }
            else -> {
                // Same texts and button as "2", but with tvMinCut, the price and the state image
                // hidden and no countdown.
                holder.itemView.findViewById<RelativeLayout>(R.id.rlTimeViewComm).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvMinCut).visibility = View.GONE

                //设置显示
                holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivCutMyslefState).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).text = "已砍价成功"
                holder.itemView.findViewById<TextView>(R.id.tvCutCount).setTextColor(blackColor)

                //设置按钮
                holder.itemView.findViewById<TextView>(R.id.tvSumit).text = "查看详情"
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setBackgroundResource(R.drawable.shape_bargain_home_submit_lose)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setTextColor(blackColor)
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setOnClickListener {
                    // Item can be null in this branch, hence the safe call on bargainNo.
                    val url = ("https://m.shop.example/bargain/bargaindetail?id=" + item?.bargainNo + "&isInApp=1")
                    ManagerStartAc.toBargainHome(context, url, "砍价免费拿", false)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        // Reports the list size at call time; the adapter never adds or removes entries itself.
        return list.size
    }

    /**
     * The holder caches no child views; every bind looks them up with findViewById.
     */
    class CutGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 控制 item 是否显示并占位
        fun setVisibility(isNeedWidthAndHeight: Boolean) {
            // true sets MATCH_PARENT width, WRAP_CONTENT height and VISIBLE; false sets GONE and 0
            // by 0, so the row takes no space in the list.
            val params = itemView.layoutParams
            if (isNeedWidthAndHeight) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
                params.height = 0
                params.width = 0
            }
            // Reassigning the params through setLayoutParams makes the view request a new layout
            // with the changed size.
            itemView.layoutParams = params
        }
    }
}
