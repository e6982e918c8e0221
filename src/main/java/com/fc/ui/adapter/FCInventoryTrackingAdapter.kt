/*
 * Binds FCResultListEntity rows through CommonAdapterPR, handing it the context, row layout and
 * data; convert returns early when either the result or the holder is null, before it reads the
 * row's context.
 */
package com.fc.ui.adapter

import android.content.Context

import com.fc.entity.FCResultListEntity
import com.ui.adapter.CommonAdapterPR
import com.ui.adapter.ViewFmHolder

class FCInventoryTrackingAdapter (
    mContext: Context,
    reslayout: Int,
    datas: List<FCResultListEntity>
) : CommonAdapterPR<FCResultListEntity>(mContext, reslayout, datas){
    override fun convert(holder: ViewFmHolder?, result: FCResultListEntity?, position: Int) {
        if (result == null) return
        holder ?: return
        val context = holder.itemView.context
    }
}
