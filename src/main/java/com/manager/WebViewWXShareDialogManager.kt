/*
 * A bottom-anchored dialog shows a store logo, name, description, product image and a code image,
 * and turns that card into a saved image. onCreate inflates the layout, then initView sizes the
 * window and fills the views through showData, and initListener wires three rows. The two share
 * rows call goShare, which snapshots the rlShareComboQR layout with ScreenShotUtils and passes the
 * returned file name and a share type to the listener. The download row makes the same snapshot
 * but calls notifyImageChange instead of the listener.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.fl.activity.R
import com.listener.OnWebViewShareMethodSelectedListener
import com.util.FileUtil
import com.util.GlideUtil
import com.util.ScreenShotUtils
import com.util.StrUtil
import com.widget.CircleImageView
import com.widget.Ts

class WebViewWXShareDialogManager(
    val mContext: Context,
    val wxpcode: String?,
    val storeLogo: String?,
    val storeName: String?,
    val productImage: String?,
    val shareDesc: String?,
    val listener: OnWebViewShareMethodSelectedListener
) :
    Dialog(mContext, R.style.custom_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initListener, because both look up views by
        // id in it.
        this.setContentView(R.layout.layout_webview_share_common_barcode)
        initView()
        initListener()
    }

    private fun initView() {
        // The attributes are copied, edited and assigned back, so the bottom gravity, the
        // App.screenWidth width and the full height apply to the window.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = App.screenWidth
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        showData()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    private fun showData() {

        // Each null field becomes an empty string, so the loaders always get a non-null source,
        // with the given mipmap as the placeholder.
        GlideUtil.uploadCircleImage(
            mContext,
            findViewById<CircleImageView>(R.id.iv_shop_logo),
            R.mipmap.pc_defult_photo,
            storeLogo ?: "",
            true
        )


        findViewById<TextView>(R.id.tv_shop_name_share).text = storeName ?: ""
        findViewById<TextView>(R.id.tv_product_price_type).text = shareDesc ?: ""
        GlideUtil.loadImgAll(mContext, findViewById<ImageView>(R.id.banner), R.mipmap.bg_logo_small, productImage ?: "", true)
        GlideUtil.loadImgAll(
            mContext,
            findViewById<ImageView>(R.id.iv_product_two_bar_code),
            R.mipmap.bg_logo_small,
            wxpcode ?: "",
            true
        );

    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_wx_share).setOnClickListener {
            goShare(0)
        }
        findViewById<LinearLayout>(R.id.ll_wx_share_friend).setOnClickListener {
            goShare(1)
        }
        findViewById<LinearLayout>(R.id.ll_download_image).setOnClickListener {
            // The close button is hidden only while the card is captured and is shown again
            // afterwards, whichever branch runs.
            findViewById<ImageView>(R.id.iv_close).visibility = View.INVISIBLE
            // The name is built as "QR", then the FileUtil result for productImage, then "_" and
            // the current time in milliseconds, so repeated saves of one product get different
            // names.
            val name = "QR" + FileUtil.getImgNameClearSuffix(productImage) + "_" + System.currentTimeMillis()
            val fileName = ScreenShotUtils.viewSaveToImage(findViewById<RelativeLayout>(R.id.rlShareComboQR), name)
            if (StrUtil.isVoid(fileName)) {
                ScreenShotUtils.notifyImageChange(mContext, fileName);
                Ts.s("保存成功");
            } else {
                Ts.s("保存失败");
            }
            findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

    /**
     * shareType is 0 from the ll_wx_share row and 1 from ll_wx_share_friend, and is passed to the
     * listener unchanged.
     */
    fun goShare(shareType: Int) {
        findViewById<ImageView>(R.id.iv_close).visibility = View.INVISIBLE
        val name = "QR" + FileUtil.getImgNameClearSuffix(productImage) + "_" + System.currentTimeMillis()
        val fileName = ScreenShotUtils.viewSaveToImage(findViewById<RelativeLayout>(R.id.rlShareComboQR), name)
        // The listener is reached only on this branch, so in the other case no share call is made.
        if (StrUtil.isVoid(fileName)) {
            listener.onSelectShare(shareType, fileName)
        } else {
            Ts.s("图片保存失败");
        }
        findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
    }

}
