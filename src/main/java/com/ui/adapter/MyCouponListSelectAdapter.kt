/*
 * Binds a list of MyCouponUseListEntity records to RecyclerView rows in which a coupon can be
 * picked. Each bind sizes two row sections from the screen width and styles the row from the
 * entity's isRead code. It then fills in amount, product and validity text and attaches a click
 * handler to the select icon. Taps on rows coded "1" or "5" are passed by position to the one
 * OnCouponSelectListener stored through setOnCouponSelectListener, and taps on other codes are
 * not. The adapter never changes isRead itself, so a row's look changes only when data changes and
 * the row is bound again.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fl.activity.R
import com.model.coupon.MyCouponUseListEntity
import com.util.ScreenUtil
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Ts

class MyCouponListSelectAdapter(val context: Context, var data: List<MyCouponUseListEntity>) : RecyclerView.Adapter<MyCouponListSelectAdapter.ViewHolder>() {


    /**
     * Receives select-icon taps; it is null until setOnCouponSelectListener is called, and taps
     * are dropped while it is null.
     */
    private var onCouponSelectListener: OnCouponSelectListener? = null

    /**
     * There is only one view type, so every row inflates the same layout; the plain ViewHolder
     * keeps no view references, which is why onBindViewHolder looks up each child by id on every
     * bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon_list_select, null)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull gives null for a position outside data; then no style branch below matches and
        // the text fields are filled from missing values.
        val couponListEntity = data.getOrNull(position)
        holder.itemView.apply {
            val llCouponLeft: LinearLayout? = findViewById(R.id.llCouponLeft)
            val couponLeftLayoutParams = llCouponLeft?.layoutParams
            if (couponLeftLayoutParams != null) {
                // The left section gets 19/69 of the screen width minus 30 dp; for example, a
                // 1080-pixel screen where 30 dp is 90 pixels leaves 990, and 990*19/69 is about
                // 272 pixels.
                couponLeftLayoutParams.width = (ScreenUtil.getScreenWidth(this@MyCouponListSelectAdapter.context) - UIUtil.dipToPixels(this@MyCouponListSelectAdapter.context, 30)).times(19).div(69)
                                }

            val llCouponCenter: LinearLayout? = findViewById(R.id.ll_center)
            val llCouponCenterLayoutParams = llCouponCenter?.layoutParams
            if (llCouponCenterLayoutParams != null) {
                // The center section gets 333/690 of the same remaining width, about 477 pixels
                // when 990 are left, so the two sections keep a fixed ratio on any screen.
                llCouponCenterLayoutParams.width = (ScreenUtil.getScreenWidth(this@MyCouponListSelectAdapter.context) - UIUtil.dipToPixels(this@MyCouponListSelectAdapter.context, 30)).times(333).div(690)
            }

            // Each branch sets the visibility, icon, background and text colors so a recycled row
            // drops the look of its previous coupon; a null entity or a code not listed here
            // matches no branch and keeps the recycled view's earlier styling.
            when (couponListEntity?.isRead) {
                "1" -> {
                    // Code "1" is the only case with the highlighted icon, the choose background
                    // and orange amount text.
                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.visibility = View.VISIBLE
                    }

                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.setImageResource(R.mipmap.choice_good_hig)
                    }

                    findViewById<LinearLayout>(R.id.llContenttSelectCoupon)?.let {
                        it.setBackgroundResource(R.mipmap.coupon_choose_bg)
                    }

                    findViewById<TextView>(R.id.tvUnUseReason)?.let {
                        it.visibility = View.GONE
                    }

                    findViewById<TextView>(R.id.tvCouponAcc)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_ffb30f))
                    }

                    findViewById<TextView>(R.id.tvCouponDai)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_ffb30f))
                    }

                    findViewById<TextView>(R.id.tvCouponYuan)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_ffb30f))
                    }

                    findViewById<TextView>(R.id.tvProductName)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_333333))
                    }
                }
                "5" -> {
                    // Code "5" keeps the icon visible and tappable but uses the disabled icon, the
                    // disabled choose background and grey text, with no reason line.
                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.visibility = View.VISIBLE
                    }

                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.setImageResource(R.mipmap.choice_good_dis)
                    }

                    findViewById<LinearLayout>(R.id.llContenttSelectCoupon)?.let {
                        it.setBackgroundResource(R.mipmap.coupon_choose_dis)
                    }

                    findViewById<TextView>(R.id.tvUnUseReason)?.let {
                        it.visibility = View.GONE
                    }

                    findViewById<TextView>(R.id.tvCouponAcc)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvCouponDai)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvCouponYuan)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvProductName)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_999999))
                    }
                }
                "3", "6", "4" -> {
                    // Codes 3, 4 and 6 set the select icon to GONE, so its click handler cannot be
                    // reached, and show couponName in the reason line.
                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.visibility = View.GONE
                    }

                    findViewById<LinearLayout>(R.id.llContenttSelectCoupon)?.let {
                        it.setBackgroundResource(R.mipmap.coupon_not_choose_bg)
                    }

                    findViewById<TextView>(R.id.tvUnUseReason)?.let {
                        it.visibility = View.VISIBLE
                    }

                    findViewById<TextView>(R.id.tvUnUseReason)?.let {
                        it.text = couponListEntity?.couponName
                    }

                    findViewById<TextView>(R.id.tvCouponAcc)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvCouponDai)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvCouponYuan)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvProductName)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_999999))
                    }
                }
                "2" -> {
                    // Code "2" shows the disabled icon with the not-chosen background and the
                    // reason line; the icon stays tappable, but taps are not passed to the
                    // listener.
                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.visibility = View.VISIBLE
                    }

                    findViewById<ImageView>(R.id.ivSelectCoupon)?.let {
                        it.setImageResource(R.mipmap.choice_good_dis)
                    }

                    findViewById<LinearLayout>(R.id.llContenttSelectCoupon)?.let {
                        it.setBackgroundResource(R.mipmap.coupon_not_choose_bg)
                    }

                    findViewById<TextView>(R.id.tvUnUseReason)?.let {
                        it.visibility = View.VISIBLE
                    }

                    findViewById<TextView>(R.id.tvUnUseReason)?.let {
                        it.text = couponListEntity?.couponName
                    }

                    findViewById<TextView>(R.id.tvCouponAcc)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvCouponDai)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvCouponYuan)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.colorb5b5b5))
                    }

                    findViewById<TextView>(R.id.tvProductName)?.let {
                        it.setTextColor(this@MyCouponListSelectAdapter.context.resources.getColor(R.color.color_999999))
                    }
                }
            }



            // The handler is replaced on every bind and captures this bind's position and entity,
            // so a tap reports the position the row had when it was last bound.
            findViewById<ImageView>(R.id.ivSelectCoupon)?.setOnClickListener {
                when (couponListEntity?.isRead) {
                    "1", "5" -> {
                        // Only codes 1 and 5 reach the listener; any other code, including a null
                        // entity, passes a fixed message to Ts.s instead.
                        onCouponSelectListener?.apply {
                            onSelect(position)
                        }
                    }
                    else -> Ts.s("请先取消勾选已选择优惠券后再使用")
                }
            }


            // A missing amount becomes an empty string before it goes to StrUtil.subZeroAndDot.
            val couponAcc = couponListEntity?.couponAmount ?: ""
            findViewById<TextView>(R.id.tvCouponAcc)?.text = StrUtil.subZeroAndDot(couponAcc)

            findViewById<TextView>(R.id.tvProductName)?.text = couponListEntity?.productId

            // If the entity or its validTime is null, the string template writes the text null
            // after the prefix.
            findViewById<TextView>(R.id.tvUseTime)?.text = "有效期至 ${couponListEntity?.validTime}"
        }
    }

    /**
     * The count follows the current data list; assigning a new list to data changes what is shown
     * only after the adapter is notified.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Replaces any earlier listener, so only one listener is kept at a time.
     */
    fun setOnCouponSelectListener(onListener: OnCouponSelectListener) {
        this.onCouponSelectListener = onListener
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * onSelect receives the adapter position of a row with code 1 or 5 whose select icon was
     * tapped.
     */
    interface OnCouponSelectListener {
        fun onSelect(position: Int)
    }
}
