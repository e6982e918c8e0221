/*
 * Renders received red envelope records through BaseQuickAdapter: a circular avatar with a default
 * placeholder, nickname, creation time, and amount with a "元" suffix. The "best" badge and the
 * new-customer badge show only when their flag is exactly "1". The divider is hidden on the first
 * row when the list holds more than one item. The new-customer badge and divider are set even for
 * a null entry.
 */
package com.ui.adapter

import android.support.annotation.LayoutRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fl.activity.R
import com.model.mine.ReciveRedEnvelopeListEntity
import com.util.GlideUtil
import com.util.StrUtil

class RedEnvelopeDetailsHistoryAdapter(@LayoutRes layoutResId: Int, data: MutableList<ReciveRedEnvelopeListEntity>?) : BaseQuickAdapter<ReciveRedEnvelopeListEntity, RedEnvelopeDetailsHistoryAdapter.ViewHolder>(layoutResId, data) {

    override fun convert(itemHolder: ViewHolder, trace: ReciveRedEnvelopeListEntity?) {
        // A null entry skips the avatar, text and best-badge updates, so those views keep whatever
        // the recycled row showed before.
        trace?.let {
            // The avatar view's context is handed to GlideUtil so the image load is tied to that
            // view.
            val context = itemHolder.itemView.findViewById<ImageView>(R.id.imgUserPhoto).context
            // Every displayed field goes through StrUtil.getString first, and the avatar falls
            // back to pc_defult_photo.
            GlideUtil.uploadCircleImage(context, itemHolder.itemView.findViewById<ImageView>(R.id.imgUserPhoto), R.mipmap.pc_defult_photo, StrUtil.getString(it.headPic), true)
            itemHolder.itemView.findViewById<TextView>(R.id.txtUserName).text = StrUtil.getString(it.nickName)
            itemHolder.itemView.findViewById<TextView>(R.id.txtCreateTime).text = StrUtil.getString(it.createTime)
            itemHolder.itemView.findViewById<TextView>(R.id.txtEnvelopesMoney).text = StrUtil.getString(it.envelopesMoney) + "元"
            if (trace.isBest == "1") {
                itemHolder.itemView.findViewById<TextView>(R.id.txtIsBest).visibility = View.VISIBLE
            } else {
                itemHolder.itemView.findViewById<TextView>(R.id.txtIsBest).visibility = View.GONE
            }
            if (trace.isNewCustomer == "1") {
                itemHolder.itemView.findViewById<TextView>(R.id.tvNew).visibility = View.VISIBLE
            } else {
                itemHolder.itemView.findViewById<TextView>(R.id.tvNew).visibility = View.GONE
            }
        }
        /** 是否是新人*/
        if (trace?.isNewCustomer == "1") {
            itemHolder.itemView.findViewById<TextView>(R.id.tvNew).visibility = View.VISIBLE
        } else {
            itemHolder.itemView.findViewById<TextView>(R.id.tvNew).visibility = View.GONE
        }
        // With 3 items, position 0 hides the divider and positions 1 and 2 show it; with a single
        // item, its only row shows the divider.
        if (itemHolder.adapterPosition == 0 && this.data.size != 1) {
            itemHolder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        } else {
            itemHolder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        }


    }


    /**
     * The holder only fixes the adapter's holder type and adds nothing beyond BaseViewHolder.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view)
}
