/*
 * Binds each ShareImgsInfo to a card showing its text and a three-column grid of its images, and
 * turns the card's three buttons into calls to ShareTempleteCallback.shareDowmImgList. Each bind
 * builds a new GridLayoutManager and, only when the image list is non-empty, a new
 * ProductShareImageListAdapter; otherwise the nested adapter is cleared. Every button passes an
 * action code, the bound item and the nested adapter's count, or 0 when no nested adapter was
 * made. The QR-code button first opens a two-choice dialog that picks the code. Click lambdas
 * capture the item and nested adapter from the bind that set them.
 */
package com.ui.adapter

import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralbebex.ShareTempleteCallback
import com.fl.activity.R
import com.model.goods.ShareImgsInfo
import com.ui.ProductShareActivity
import com.util.StrUtil
import com.util.UIUtil

class ProductShareTemplateAdapter(
    val context: ProductShareActivity,
    val imgsInfoList: List<ShareImgsInfo>,
    val callBack: ShareTempleteCallback
) : RecyclerView.Adapter<ProductShareTemplateAdapter.ViewHolder>() {

    /**
     * Dialog labels for the QR-code button: index 0 leads to action code 2 and index 1 to action
     * code 4.
     */
    private  val qrCodeTypes =
        arrayOf<CharSequence>("普通二维码", "小程序二维码")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_share_template, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull returns null when adapterPosition is outside the list, for example -1 while
        // the holder is detached; the click handlers below then do nothing.
        val shareImgsInfo = imgsInfoList.getOrNull(holder.adapterPosition)
        val tvTemplateDesc = holder.itemView.findViewById<TextView>(R.id.tv_template_desc)
        tvTemplateDesc?.text = StrUtil.getString(shareImgsInfo?.content)
        val layoutManager = GridLayoutManager(context, 3)
        holder.itemView.findViewById<RecyclerView>(R.id.rcy_share_imeg_list)?.layoutManager =
            layoutManager
        var imageListAdapter: ProductShareImageListAdapter? = null
        val imgs = shareImgsInfo?.imgs
        if (UIUtil.isListNotEmpty(imgs)) {
            imageListAdapter = ProductShareImageListAdapter(context, 0, imgs!!)
            holder.itemView.findViewById<RecyclerView>(R.id.rcy_share_imeg_list)?.adapter =
                imageListAdapter
        } else {
            // Clearing the adapter keeps a recycled card from still showing the previous item's
            // images when this item has none.
            holder.itemView.findViewById<RecyclerView>(R.id.rcy_share_imeg_list)?.adapter = null
        }
        // With nested scrolling off, the inner grid does not scroll on its own inside the outer
        // list.
        holder.itemView.findViewById<RecyclerView>(R.id.rcy_share_imeg_list)?.isNestedScrollingEnabled =
            false
        holder.itemView.findViewById<TextView>(R.id.tv_download_image_text)?.setOnClickListener {
           // Action code 1; the count is read on each click from the nested adapter captured in
           // this bind.
           shareImgsInfo?.let { callBack.shareDowmImgList(1, it,imageListAdapter?.count ?: 0 ) }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_two_bar_code_share)?.setOnClickListener {
            if (shareImgsInfo!=null){
                val builder = AlertDialog.Builder(context)
                builder.setItems(qrCodeTypes) { dialog, which ->
                    when (which) {
                        // Both choices pass the same item and count and differ only in the code, 2
                        // or 4; the dialog is dismissed after either.
                        0 -> callBack.shareDowmImgList(2,shareImgsInfo,imageListAdapter?.count ?: 0 )
                        1 -> callBack.shareDowmImgList(4,shareImgsInfo,imageListAdapter?.count ?: 0)
                    }
                    dialog.dismiss()
                }
                builder.create().show()
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_share_image_text)?.setOnClickListener {
            // Action code 3, passed the same way as the download button.
            shareImgsInfo?.let { callBack.shareDowmImgList(3, it,imageListAdapter?.count ?: 0) }
        }
    }

    override fun getItemCount(): Int {
        return imgsInfoList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
