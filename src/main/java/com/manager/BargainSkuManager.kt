/*
 * Shows a bottom-anchored, full-screen dialog for choosing one SKU from the list, laid out in a
 * flow layout. If an entry is flagged hasCheck, it is preselected and its image and properties are
 * shown. The adapter's callback updates the shared selectIndex, the image, the text and the submit
 * button. Submit passes the chosen entry's productId, skuNo and skuId to pullDownCallback, but
 * only when a selection exists. Each showSku call inflates a new view and builds a new dialog.
 */
package com.manager

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.Ralbebex.BargainPullDownCallback
import com.Ralbebex.BargainSkuSelectCallback
import com.fl.activity.R
import com.library.flowlayout.SpaceItemDecoration
import com.model.bargain.BargainSubmitSkuEntity
import com.ui.BaseActivity
import com.ui.adapter.BargainSkuSelectApdater
import com.util.GlideUtil
import com.widget.recyclerview.MyFlowLayoutManager

class BargainSkuManager(val context: BaseActivity, val pullDownCallback: BargainPullDownCallback, val list: MutableList<BargainSubmitSkuEntity>) {

    fun showSku() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bargain_sku_select, null)
        val ivImg = view.findViewById<ImageView>(R.id.ivImg)
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        val tvSkuNo = view.findViewById<TextView>(R.id.tvSkuNo)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        val tvSubmit = view.findViewById<TextView>(R.id.tvSubmit)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)

        // Index into list of the chosen SKU. A value of -1 means nothing is chosen, and submit
        // then does nothing. The closures below capture and change it.
        var selectIndex = -1
        // Only the first entry with hasCheck set becomes the default. Later flagged entries are
        // ignored.
        var defaultInfo = list.filter {
            it.hasCheck
        }
        if (defaultInfo.size > 0) {
            defaultInfo.get(0).run {
                GlideUtil.loadImgAll(
                        context,
                        ivImg,
                        R.drawable.bg_product_img,
                        this.img,
                        true
                )
                tvSkuNo.text = "$properties"
                // Finds the default entry's index by skuNo. If several entries share that skuNo,
                // the last match wins.
                list.forEachIndexed { index, bargainSubmitSkuEntity ->
                    if (this.skuNo == bargainSubmitSkuEntity.skuNo) {
                        selectIndex = index
                    }
                }
            }
        }
        var flowLayoutManager = MyFlowLayoutManager()
        // The RecyclerView is freshly inflated on each call, so this spacing decoration is never
        // added twice to the same view.
        mRecyclerView.addItemDecoration(SpaceItemDecoration(8))
        mRecyclerView.layoutManager = flowLayoutManager

        var adapter1 = BargainSkuSelectApdater(context, list, object : BargainSkuSelectCallback {

            override fun selectSku(index: Int) {
                selectIndex = index
                // getOrNull stops an out-of-range index from throwing. The index is still stored,
                // though, so submit then finds no item and does nothing.
                var item = list.getOrNull(selectIndex)
                selectIndex.let { id ->
                    item?.run {
                        GlideUtil.loadImgAll(
                                context,
                                ivImg,
                                R.drawable.bg_product_img,
                                this.img,
                                true
                        )
                        tvSkuNo.text = "$properties"

                        // Highlights the submit button once a SKU is tapped. A preselected default
                        // does not get this color.
                        tvSubmit.setBackgroundResource(R.color.color_ffb30f)
                    }
                }
            }
        })
        mRecyclerView.adapter = adapter1
        adapter1.notifyDataSetChanged()
        var dialog = AlertDialog.Builder(context, R.style.FullScreenDialog).setView(view).create()
        dialog.show()
        // Runs after show(). It anchors the window to the bottom at screen width and full height.
        initView(dialog)
        tvSubmit.setOnClickListener {
            // The first argument is always 0. The dialog closes only when an item exists at the
            // stored index.
            if (selectIndex != -1) {
                list.getOrNull(selectIndex)?.run {
                    pullDownCallback.pullDonw(0, productId, skuNo,skuId)
                    dialog.dismiss()
                }
            }
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun initView(dialog: AlertDialog) {
        var window = dialog.window!!
        var lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        //设置dialog宽高
        lp.width = App.getScreenWidth()
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

}
