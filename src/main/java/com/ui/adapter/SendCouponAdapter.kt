/*
 * Shows coupon rows with an editable send quantity per row and a send button that reports the
 * row's position and quantity to the listener. Quantities live in content, keyed by adapter
 * position, and are seeded from each entity's amount. A text watcher attached once per holder
 * limits input and writes into content, using the position stored in the EditText tag during bind.
 * Long SKU text is cut to two lines ending in a clickable label that opens a dialog listing every
 * SKU entry, and refresh reseeds all quantities.
 */
package com.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Ralbebex.OnCouponSendListener
import com.fl.activity.R
import com.model.coupon.MyCouponSendEntity
import com.util.GlideUtil
import com.util.StrUtil
import com.widget.Dialog.MyCustomDialog

import kotlinx.android.synthetic.main.item_send_coupon_list.view.*

class SendCouponAdapter(val context: Context,
                        var data: List<MyCouponSendEntity>,
                        val onCouponSendListener: OnCouponSendListener): RecyclerView.Adapter<SendCouponAdapter.ViewHolder>() {
    // Overwritten by every bind, so the deferred SKU callback uses the captured rowInfo, because
    // info may already hold a later row when the post runs.
    var info: MyCouponSendEntity?=null
    private var line: Int = 0
    // Position-to-quantity strings, valid only while data keeps its order; the watcher, focus
    // handler and send click all read or write it.
    var content: MutableMap<Int, String> = mutableMapOf()
    init {
        if(data.size>0){
            // A null amount seeds "10", e.g. amounts [null, "5"] give {0:"10", 1:"5"}.
            data.forEachIndexed { index, myCouponSendEntity ->
                content.put(index,myCouponSendEntity?.amount?:"10")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_send_coupon_list,null)
        val holder = ViewHolder(view)
        // Added once per holder, not on every bind, so a recycled row does not stack watchers.
        holder.itemView.etCouponNum?.apply {
            addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // Non-blank text starting with "0" is cleared, which re-runs this watcher on
                    // empty text. A value above 100 is replaced by "100", e.g. "150" becomes
                    // "100", and that nested pass stops because 100 is not above 100.
                    holder.itemView.etCouponNum?.text?.apply {
                        if (trim().length>0) {
                            if(!s!!.startsWith("0")){
                                if (holder.itemView.etCouponNum.text.trim().toString().toInt()>100) {
                                    holder.itemView.etCouponNum.setText("100")
                                }
                                // setText leaves the caret at the start, so it is moved back to
                                // the end.
                                holder.itemView.etCouponNum.setSelection(holder.itemView.etCouponNum.text.length)
                            }else{
                                s.clear()
                            }
                        }
                    }
                    // The tag must already hold an Int position, since any text change, including
                    // the setText in bind, reaches this cast.
                    val p = holder.itemView.etCouponNum.tag as Int
                    content[p] =  holder.itemView.etCouponNum?.text?.trim().toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        info = data?.getOrNull(position)
        val rowInfo = info
        GlideUtil.loadImgAll(context,holder.itemView.couponImg,R.mipmap.goodsecond_placeholder_360,info?.url,true)
        holder.itemView.tvProductName?.text = info?.productName
        holder.itemView.flowLayout?.text = info?.skuNorms
        holder.itemView.tvCouponProfit?.text = info?.couponProfit
        holder.itemView.tvValidity?.text = "仅发放后${info?.validity}天内有效 每次发放每人限领3张"
        holder.itemView.tv_coupon_acc?.text = StrUtil.subZeroAndDot(info?.couponAmount)
        holder.itemView.flowLayout?.apply {
            // Deferred until the TextView has a layout, so lineCount reflects the new text; a
            // missing layout counts as one line.
            post {
                line = holder.itemView.flowLayout?.layout?.lineCount?:1
                //不少于3行时，只保留前两行并添加更多
                if(line>=3){
                    var sku = ""
                    for(i in 0..1){
                        var start = holder.itemView.flowLayout?.layout?.getLineStart(i)
                        var end = holder.itemView.flowLayout?.layout?.getLineEnd(i)
                        sku += holder.itemView.flowLayout?.text!!.subSequence(start!!, end!!).toString()
                    }
                    if (!TextUtils.isEmpty(sku)) {
                        // Overwrites the last five characters of the two lines with the label,
                        // e.g. 20 characters keep the first 15 plus the label.
                        var end = sku.replaceRange(sku.length-"查看更多>".length,sku.length,"查看更多>").toString()
                        val sp = SpannableString(end)
                        // Only the label is clickable, and the span receives the full untruncated
                        // text so the dialog can list every entry.
                        sp.setSpan(MyClickableSpan(holder.itemView.flowLayout?.text?.toString()?:""), end.length-"查看更多>".length,end.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        //点击高亮颜色设置为透明
                        holder.itemView.flowLayout?.highlightColor = Color.TRANSPARENT
                        holder.itemView.flowLayout?.text = sp
                        holder.itemView.flowLayout?.movementMethod = LinkMovementMethod.getInstance()
                    }
                }else{
                    // Restores plain text for short SKU lists, replacing a truncated version left
                    // on a recycled view.
                    holder.itemView.flowLayout?.text = rowInfo?.skuNorms
                }
            }
        }

        holder.itemView.etCouponNum?.let {
            // Set before the setText below, because that setText triggers the watcher, which reads
            // this tag.
            it.tag = holder.adapterPosition
            it.post {
                if (holder.itemView.etCouponNum?.text?.trim()?.isNotEmpty()!!){
                    holder.itemView.etCouponNum.setSelection(holder.itemView.etCouponNum.text.length)
                }
            }
        }
        holder.itemView.etCouponNum?.apply {
            // The watcher also echoes this value back into content at the same key.
            setText(content[holder.adapterPosition])
        }
        holder.itemView.etCouponNum?.apply {
            // Leaving an empty field writes "1" to both the map and the view.
            setOnFocusChangeListener { _, hasFocus ->
                if(!hasFocus){
                    if (holder.itemView.etCouponNum?.text.toString().isEmpty()){
                        val p = holder.itemView.etCouponNum.tag as Int
                        content[p] = "1"
                        holder.itemView.etCouponNum?.setText("1")
                    }
                }
            }
        }
        holder.itemView.tv_send_coupon?.apply {
            setOnClickListener {
                if (holder.itemView.etCouponNum?.text.toString().isEmpty()) {
                    val p = holder.itemView.etCouponNum.tag as Int
                    content[p] = "1"
                    holder.itemView.etCouponNum?.setText("1")
                    // Sends the value read from content, which the watcher keeps in step with the
                    // field, not the field's own text.
                    onCouponSendListener.onSend(holder.adapterPosition,"1")
                } else {
                    onCouponSendListener.onSend(holder.adapterPosition,content[holder.adapterPosition]?:"")
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun refresh(){
        // With empty data the old map stays, but the list is still redrawn; otherwise every edited
        // quantity returns to its seed.
        if(data.size>0){
            content.clear()
            data.forEachIndexed { index, myCouponSendEntity ->
                content.put(index,myCouponSendEntity.amount?:"10")
            }
        }
        notifyDataSetChanged()
    }

    // On click, removes the label and every "【", splits on "】" and drops the last piece, e.g.
    // "【A】【B】" gives ["A", "B"].
    inner class MyClickableSpan(skuDialogStr: String?): ClickableSpan() {
        var dialogStr = skuDialogStr?:""
        override fun onClick(widget: View?) {
            dialogStr = dialogStr.replace("查看更多>","")
            val skuStr = dialogStr.replace("【","")
            var skuList = skuStr.split("】") as MutableList<String>
            skuList.removeAt(skuList.lastIndex)
            val dialog = MyCustomDialog(context, skuList)
            dialog.setPositiveClick(View.OnClickListener {
                dialog.dismiss()
            })
            dialog.showListView()!!.apply {
                // Touching outside does not close the dialog, but a back press still cancels it.
                setCanceledOnTouchOutside(false)
                setCancelable(true)
            }
        }

        override fun updateDrawState(ds: TextPaint?) {
            // Draws the label in a fixed color with no underline.
            super.updateDrawState(ds)
            ds?.color = Color.parseColor("#ffb30f")
            ds?.isUnderlineText = false
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
