/*
 * A RecyclerView adapter that shows a fixed grid of personal-center shortcuts and opens a screen
 * when one is tapped. Each cell takes its title from items by position. Its icon, badge and tap
 * target are chosen by hard-coded positions 0 to 10. Badge state lives in the public mutable
 * fields couponCount, msgCount, personalData and settingData. Those fields are read only during
 * binding, so a change shows up only after the affected cell is rebound.
 */
package com.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.user.UserModel
import com.ui.CommonWebViewAlternateActivity
import com.ui.UserConversionActivity
import com.util.UIUtil

/**
 * A null items list yields zero cells. userInfo is a var read inside the click listener when the
 * tap happens, so reassigning it changes what later wallet and red-packet taps pass on.
 */
class PersonalCenterNavigateAdapter (val context: Context, val items: List<String>?,var userInfo: UserModel?): RecyclerView.Adapter<PersonalCenterNavigateAdapter.MyViewHolder>() {

    /**
     * Despite the name this is a Boolean, and it toggles the red dot on position 2 only.
     */
    var couponCount = false//是否显示优惠券 红点

    /**
     * Drives the numeric badge on position 5; zero or negative values hide it.
     */
    var msgCount = 0//消息个数

    /**
     * Toggles the red dot on position 7.
     */
    var personalData= false //是否显示个人信息 红点

    /**
     * Toggles the red dot on position 9.
     */
    var settingData = false //是否显示设置 红点

    /**
     * Every cell inflates the same layout, since the adapter has a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder = MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_home_mine_grid_item, parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // This index is used for the title, for the icon branch and, by capture, for the click
        // target. If the holder has no position (-1), no branch matches and the title becomes
        // empty.
        val index = holder.adapterPosition
        // getOrNull plus the elvis turns a missing or null-list title into an empty string instead
        // of throwing.
        val title=   this.items?.getOrNull(index)?:""
        holder.itemView.findViewById<TextView>(R.id.tvName)?.text =title
        // Each branch sets both redPoint and tvNum visibility explicitly because holders are
        // recycled. Without that, a cell reused from position 5 could keep showing a message
        // count. Positions outside 0–10 match no branch and keep whatever the view last showed.
        when (index) {
            0 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.wallet_icon)//钱包
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.redenvelope_icon)//红包
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.coupon_icon_personal)//优惠券
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = if (couponCount) View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.integral_icon)//积分
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            4 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.redemptioncode_icon)//兑换码
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            5 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.message_icon)//我的消息
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                // Worked cases: 5 shows "5", 99 shows "99", 150 shows "99+", and 0 or -3 hides the
                // badge.
                when (msgCount) {
                    in 1 .. 99->{
                        holder.itemView.findViewById<TextView>(R.id.tvNum)?.text = msgCount.toString()
                        holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.VISIBLE
                    }
                    else->{
                        if (msgCount>99){
                            holder.itemView.findViewById<TextView>(R.id.tvNum)?.text = "99+"
                            holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.VISIBLE
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
                        }
                    }
                }
                
            }
            6 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.location_icon)//我的地址
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            7 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.personal_icon_personal)//个人信息
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = if (personalData) View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            8 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.help_icon)//使用帮助
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
            }
            9 -> {
                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = if (settingData) View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.setup_icon_personal)//设置
            }
            10 -> {

                holder.itemView.findViewById<ImageView>(R.id.redPoint)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvNum)?.visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivImg)?.setImageResource(R.mipmap.customerservice_icon_personal)//联系客服
            }
        }
        // The listener is replaced on every bind, so the most recent bind's index decides where a
        // tap goes.
        holder.itemView.rootView?.setOnClickListener{
            // Taps for which UIUtil.isFastClick() reports true are dropped, so nothing opens for
            // them.
            if(!UIUtil.isFastClick()){
                when (index) {
                    // userInfo is serialized to JSON with App.GSON_SDF at tap time and handed over
                    // as a string. Positions 0 and 1 are the only ones that pass user data.
                    0 -> ManagerStartAc.toMyWalletAc(context,App.GSON_SDF.toJson(userInfo))
                    1 -> ManagerStartAc.toRedPacketHomeAc(context,App.GSON_SDF.toJson(userInfo)) //红包
                    2 -> ManagerStartAc.toMyCouponAc(context)//优惠券
                    3 -> {//积分
                        // Opens the shared web view with a fixed page address, and sets the
                        // no_title and show_right_share extras to false.
                        val intent = Intent(context, CommonWebViewAlternateActivity::class.java)
                        intent.putExtra("url", "http://m.shop.example/integral?isInApp=1")
                        intent.putExtra("no_title", false)
                        intent.putExtra("show_right_share", false)
                        context.startActivity(intent)
                    }
                    4->{
                        // Unlike the other targets, this one builds its Intent directly instead of
                        // going through ManagerStartAc.
                        context.startActivity(Intent(context,UserConversionActivity::class.java))//兑换码
                    }
                    5 -> ManagerStartAc.toMyMessageAc(context)//我的消息
                    6 -> ManagerStartAc.toAddressManagementAc(context)//地址管理
                    7 -> ManagerStartAc.toPersionDataAc(context)//个人信息
                    8 -> ManagerStartAc.toRuestionAc(context)//使用帮助
                    9 -> ManagerStartAc.toSettingAc(context)//设置
                    10->ManagerStartAc.toCustomerServiceAllAc(context)//联系客服
                }
            }
        }
    }

    /**
     * A null items list gives 0, which also keeps onBindViewHolder from being called.
     */
    override fun getItemCount(): Int = this.items?.size?:0

    /**
     * The holder caches no child views, so each bind repeats findViewById lookups, and the ?.
     * calls skip ids absent from the layout.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
