/*
 * Renders sent red envelope detail records with BaseQuickAdapter in the same layout pattern as the
 * received-records adapter: avatar, nickname, creation time, amount with "元", and "best" and
 * new-customer badges shown only for flag "1". All view updates sit inside the null check, so a
 * null entry leaves every view of the recycled row unchanged.
 */
package com.ui.adapter

import android.support.annotation.LayoutRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fl.activity.R
import com.model.mine.SendRedEnvelopesDetailListEntity
import com.util.GlideUtil
import com.util.StrUtil

class RedEnvelopeDetailsHistorysAdapter(@LayoutRes layoutResId: Int, data: MutableList<SendRedEnvelopesDetailListEntity>?) : BaseQuickAdapter<SendRedEnvelopesDetailListEntity, RedEnvelopeDetailsHistorysAdapter.ViewHolder>(layoutResId, data) {

    override fun convert(itemHolder: ViewHolder, trace: SendRedEnvelopesDetailListEntity?) {
        trace?.let {
            val context = itemHolder.itemView.findViewById<ImageView>(R.id.imgUserPhoto).context
            // The avatar uses pc_defult_photo as its placeholder, and the text fields are passed
            // through StrUtil.getString before display.
            GlideUtil.uploadCircleImage(context, itemHolder.itemView.findViewById<ImageView>(R.id.imgUserPhoto), R.mipmap.pc_defult_photo, StrUtil.getString(it.headPic), true)
            itemHolder.itemView.findViewById<TextView>(R.id.txtUserName).text = StrUtil.getString(it.nickName)
            itemHolder.itemView.findViewById<TextView>(R.id.txtCreateTime).text = StrUtil.getString(it.createTime)
            itemHolder.itemView.findViewById<TextView>(R.id.txtEnvelopesMoney).text = StrUtil.getString(it.envelopesMoney) + "元"
            // Each badge is reset on every bind, GONE unless its flag equals "1", because recycled
            // rows may still show the previous entry's badges.
            if (trace.isBest == "1"){
                itemHolder.itemView.findViewById<TextView>(R.id.txtIsBest).visibility = View.VISIBLE
            }
            else{
                itemHolder.itemView.findViewById<TextView>(R.id.txtIsBest).visibility = View.GONE
            }
            if (trace.isNewCustomer == "1"){
                itemHolder.itemView.findViewById<TextView>(R.id.tvNew).visibility = View.VISIBLE
            }else{
                itemHolder.itemView.findViewById<TextView>(R.id.tvNew).visibility = View.GONE
            }
            // The divider is hidden only for position 0 when there is more than one item: with 4
            // rows, the first is hidden and the others are visible; a lone row keeps it visible.
            if (itemHolder.adapterPosition == 0 && this.data.size != 1) {
                itemHolder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
            } else {
                itemHolder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
            }
        }

    }

    /**
     * The holder adds nothing beyond BaseViewHolder.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view)

}
