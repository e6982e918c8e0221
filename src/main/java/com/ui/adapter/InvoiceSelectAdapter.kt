/*
 * Shows invoice entries in a RecyclerView, one item_invoice_select row per entry, filled with
 * company name, taxpayer number and type name, with a label on the default entry. Row taps are
 * passed by position to an optional listener set through setOnItemClickListener.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fl.activity.R
import com.listener.OnItemClickListener
import com.model.order.InvoiceEntity
import kotlinx.android.synthetic.main.item_invoice_select.view.*

class InvoiceSelectAdapter(val context: Context, var list: List<InvoiceEntity>) : RecyclerView.Adapter<InvoiceSelectAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Stays null until a listener is set, and taps are ignored until then.
    var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_invoice_select, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list[position];
        holder.itemView.tv_company_name.text = data.company_name;
        holder.itemView.tv_company_num.text = data.taxpayer_no;
        holder.itemView.tv_invoice_type.text = data.type_name;
        // The label shows only when is_default is exactly "1". Any other value, such as "0", hides
        // it with GONE, so it takes no space.
        holder.itemView.tv_invoice_default.visibility = if (data.is_default == "1") View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // The listener is read when the tap happens, so setting one after binding still works.
            // The position is the one captured at bind time.
            listener?.onClick(position);
        }
    }

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.listener = mListener;
    }
}
