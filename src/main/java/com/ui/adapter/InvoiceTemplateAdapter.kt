/*
 * Binds a list of invoice templates into RecyclerView rows, showing company name, taxpayer number
 * and invoice type, and switches each row's widgets by review status and default flag. Each bind
 * attaches click handlers. The default area sends a set-default request, the edit icon and row tap
 * open other screens, and the delete icon opens a confirmation dialog that sends a delete request.
 * After a request succeeds, the adapter calls the listener given to setOnRefreshListener. The
 * adapter code never reassigns list or calls notify methods, so redrawing the rows is left to that
 * listener.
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

import com.ManagerStartAc
import com.event.AddInvoiceEvent
import com.fl.activity.R
import com.model.order.InvoiceEntity
import com.ixsavo.api.mine.DeleteInvoiceApi
import com.ixsavo.api.order.SetDefaultInvoiceApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.RxBus
import com.widget.Dialog.MyCustomDialog

@Suppress("UNCHECKED_CAST")
class InvoiceTemplateAdapter(val context: Context, var list: List<InvoiceEntity>) :
    RecyclerView.Adapter<InvoiceTemplateAdapter.MyViewHolder>() {

    /**
     * Null until setOnRefreshListener is called; while it is null, successful requests change
     * nothing on screen.
     */
    private var onRefresh: OnRefreshListener? = null

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invoice_template, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Views are recycled, so every widget a row depends on must be set on each bind; a branch that
     * skips a widget leaves the state a previous row gave it.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val data = list[position]

        holder.itemView.findViewById<TextView>(R.id.tv_company_name).setText(data.company_name)
        // Type "1" hides the address line; any other type shows it with its label prefix.
        if (data.type == "1") {
            holder.itemView.findViewById<TextView>(R.id.tv_company_address).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_company_address).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_company_address).setText("注册地址：" + data.register_address)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_company_phone).setText("纳税人识别号：" + data.taxpayer_no)
        holder.itemView.findViewById<TextView>(R.id.tv_invoice_type).setText(data.type_name)


        // Only statuses "2", "4" and "8" set the edit area, status area and right arrow; any other
        // status leaves those three widgets as the recycled view had them. Status "4" shows the
        // arrow, matching the row click below that opens detail for statuses "4" and "8".
        when (data.status) {

            "2" -> {

                holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_edit).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_status).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_invoice_right).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_invoice_status).setText("审核中...")
            }

            "4" -> {

                holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_edit).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_status).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_invoice_right).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_invoice_status).setText("审核失败")
            }

            "8" -> {

                holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_edit).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_status).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.iv_invoice_right).visibility = View.GONE
            }
        }


        // When is_default is null, the default marker and label stay as the recycled view left
        // them.
        if (data.is_default != null) {
            when (data.is_default!!.trim()) {

                "1" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_invoice_default).setBackgroundResource(R.drawable.option_hig)
                    holder.itemView.findViewById<TextView>(R.id.tv_set_default).setText("默认发票模版")
                }

                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_invoice_default).setBackgroundResource(R.drawable.option_nor)
                    holder.itemView.findViewById<TextView>(R.id.tv_set_default).setText("设为默认")
                }

            }
        }

        // Only an is_default of "2" after trimming sends a request; "1", null or any other value
        // makes the click do nothing.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_invoice_default).setOnClickListener {


            when (data.is_default?.trim()) {
                "2" -> {

                    val getsetDefaultListener = object : HttpOnNextListener<Boolean>() {

                        override fun onNext(t: Boolean?) {
                            // Refresh runs on every onNext, whether the value is true, false or
                            // null.
                            onRefresh?.onRefresh()
                        }

                    }

                    // The context must be an RxAppCompatActivity, or this cast throws when the
                    // area is clicked.
                    val setDefaultApi = SetDefaultInvoiceApi(getsetDefaultListener, context as RxAppCompatActivity)
                    setDefaultApi.id = data.id
                    HttpPHPGFManager.getInstance().doHttpDeal(setDefaultApi)
                }
            }
        }

        holder.itemView.findViewById<ImageView>(R.id.img_edit).setOnClickListener {
            ManagerStartAc.toAddInvoice(context, data.id)
        }

        holder.itemView.findViewById<ImageView>(R.id.img_delete).setOnClickListener {
            showDelDialog(data.id)
        }

        // The row opens the detail screen only for type "2" with status "8" or "4". For example,
        // type "1" with status "8" does nothing, and so does type "2" with status "2".
        holder.itemView.setOnClickListener {

            when (data.type) {

                "2" -> {

                    if (data.status == "8" || data.status == "4") {
                        ManagerStartAc.toInvoiceDetail(context, data.id)
                    }
                }

            }
        }

    }

    /**
     * The id must be non-null by the time delete is tapped, because it is asserted with !! both in
     * the request and in the posted event.
     */
    private fun showDelDialog(id: String?) {
        val dialog = MyCustomDialog(context)
        dialog.setTitleText("提示")
        dialog.setContentText("确认删除该发票模版吗？")
        dialog.setPositiveButtonText("取消")
        dialog.setNegativeButtonText("删除")
        // The negative button carries the delete action, while the positive button only closes the
        // dialog; the dialog is dismissed before the request is sent.
        dialog.setNegativeClick(View.OnClickListener {
            dialog.dismiss()

            val getDelListener = object : HttpOnNextListener<String>() {
                override fun onNext(string: String?) {
                    // A null response skips both the event and the refresh.
                    if (string != null) {

                        // The event carries the deleted id with isDel set, so other RxBus
                        // subscribers can drop that template.
                        val options = AddInvoiceEvent(
                                type = "2", options = id!!, isDel = true
                        )

                        RxBus.getInstance().post(options)
                        onRefresh?.onRefresh()

                    }
                }
            }

            val delApi = DeleteInvoiceApi(getDelListener, context as RxAppCompatActivity)
            delApi.id = id!!
            HttpPHPGFManager.getInstance().doHttpDeal(delApi)
        })

        dialog.setPositiveClick(View.OnClickListener {
            dialog.dismiss()
        })

        // showView may return null, in which case the outside-touch setting is skipped.
        dialog.showView()?.setCanceledOnTouchOutside(false)
    }

    interface OnRefreshListener {

        fun onRefresh()
    }

    fun setOnRefreshListener(refresh: OnRefreshListener) {

        onRefresh = refresh
    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up every widget by id on each
     * bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
