/*
 * Fills one delivery record row per DeliveryRecordListEntity. onCreateViewHolder inflates
 * fc_item_delivery_record, and onBindHolder writes the entity's fields into the row's text views,
 * reading them from the inherited mData list. Beyond plain text, the bind step derives two things:
 * a tag label chosen from the record's type code, and the count's text color chosen by whether it
 * contains a minus sign. setOnItemChildClickListener stores a listener in the inherited listener
 * field.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fc.entity.DeliveryRecordListEntity
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter

/**
 * 出库记录适配器
 */
class FCDeliveryRecordAdapter (private val context: Context,data: MutableList<DeliveryRecordListEntity>) : BaseRVAdapter<DeliveryRecordListEntity, FCDeliveryRecordAdapter.DeliveryRecordViewHolder>(context,data){
        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
         * inflater comes from the adapter's constructor context rather than the parent's.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCDeliveryRecordAdapter.DeliveryRecordViewHolder {
            return DeliveryRecordViewHolder(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.fc_item_delivery_record, parent, false)
            )
        }
        override fun onBindHolder(
            holder: DeliveryRecordViewHolder,
            position: Int
        ) {
            // Indexes by the holder's current adapter position rather than the position argument,
            // and mData!! throws if the inherited list is null.
            val indexposition = holder.adapterPosition
            val mDatas = mData!!
            val entity = mDatas[indexposition]
            // Kept in a local because it is both shown in tvPriceStatus and used below to pick
            // that view's text color.
            val productCount = entity.productCount
            holder.itemView.findViewById<TextView>(R.id.tvDeliveryType).text = entity.traceType
            holder.itemView.findViewById<TextView>(R.id.tvOrderNum).text = entity.orderNo
            holder.itemView.findViewById<TextView>(R.id.tvProductName).text = entity.shortName
            holder.itemView.findViewById<TextView>(R.id.tvProductProperty).text =
                entity.spec
            holder.itemView.findViewById<TextView>(R.id.tvPriceStatus).text =
                productCount
            holder.itemView.findViewById<TextView>(R.id.tvDeliverTime).text =
                entity.createTime
            holder.itemView.findViewById<TextView>(R.id.tvDeliveryBalance).text =
                entity.surplusInventory
            val type = entity.type
            if (type != null) {
                // Type codes 2, 5, 6 and 9 show the 批发 tag, codes 3, 4, 7, 8, 10, 11 and 12 show
                // the 零售 tag, and 1 hides it. A null type or any other code leaves the tag's text
                // and visibility as an earlier binding of this view set them.
                when (type) {
                    "2", "5", "6", "9" -> {
                        holder.itemView.findViewById<TextView>(R.id.tvTag).text =
                            "批发"
                        holder.itemView.findViewById<TextView>(R.id.tvTag).visibility =
                            View.VISIBLE
                    }
                    "3", "4", "7", "8", "10", "11", "12" -> {
                        holder.itemView.findViewById<TextView>(R.id.tvTag).text =
                            "零售"
                        holder.itemView.findViewById<TextView>(R.id.tvTag).visibility =
                            View.VISIBLE
                    }
                    "1" ->
                        holder.itemView.findViewById<TextView>(R.id.tvTag).visibility =
                            View.GONE
                    else -> {
                    }
                }
            }
            // For example, "-3" contains a minus and turns red via feelee_font_red, while "5", an
            // empty string or null all use bg_green_22. Every branch sets a color, so a recycled
            // row never keeps the previous row's color.
            if (!TextUtils.isEmpty(productCount)) {
                if (productCount.contains("-")) {
                    holder.itemView.findViewById<TextView>(R.id.tvPriceStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.feelee_font_red
                            )
                        )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvPriceStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.bg_green_22
                            )
                        )
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvPriceStatus)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bg_green_22
                        )
                    )
            }
        }
        /**
         * Plain assignment, so each call replaces the listener the base class held and only the
         * last one set is kept.
         */
        fun setOnItemChildClickListener(listener: BaseRVAdapter.OnItemClickListener) {
            this.listener = listener
        }


        inner class DeliveryRecordViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)
    }
