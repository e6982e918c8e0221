/*
 * Shows a centered reward dialog that tells the user how many points an order will earn. The
 * constructor inflates one layout and looks up its views once, and every showXiaoFei call reuses
 * them. Each call fills the texts and loads a background bitmap scaled to the screen width. It
 * also wires handlers that open an in-app web page or just dismiss, then builds and shows a new
 * dialog from the shared builder. The dialog field tracks the one currently shown.
 */
package com.manager

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.fl.activity.R
import com.ui.BaseActivity
import com.ui.CommonWebViewAlternateActivity

class AwardManager constructor(val context: BaseActivity) {

    /**
     * Inflated once and reused on every show call, so it must be detached from the previous dialog
     * before each reuse.
     */
    private var updateView: View? = null
    /**
     * Holds the dialog currently shown. Each click handler dismisses it and resets it to null.
     */
    private var dialog: AlertDialog? = null
    /**
     * Created once and given the shared view. Each show call creates a fresh dialog from it.
     */
    private val builder: AlertDialog.Builder

    private var ivBackground: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvMizhi: TextView? = null
    private var tvMoney: TextView? = null
    private var tvHint: TextView? = null
    private var tvUseMizhi: TextView? = null
    private var tvType: TextView? = null
    private var ivClose: ImageView? = null

    init {
        builder = AlertDialog.Builder(context)
        updateView = LayoutInflater.from(context).inflate(R.layout.dialog_golden_hello, null)
        ivBackground = updateView?.findViewById(R.id.iv_background)
        tvTitle = updateView?.findViewById(R.id.tv_title)
        tvMizhi = updateView?.findViewById(R.id.tv_egg)
        tvMoney = updateView?.findViewById(R.id.tv_over_egg)
        tvHint = updateView?.findViewById(R.id.tv_hint)
        tvUseMizhi = updateView?.findViewById(R.id.tvUseMizhi)
        tvType = updateView?.findViewById(R.id.tv_type)
        ivClose = updateView?.findViewById(R.id.iv_close_pop)

        builder.setView(updateView)
    }

    fun showXiaoFei(money: String, mizhi: String, id: String?, name: String?) {
        tvMizhi?.text = mizhi
        if (mizhi.toDouble() > 10) {
            tvTitle?.text = "主人，此订单交易成功后您可获得价值 ${money}元 的积分哦"
            tvMoney?.text = "价值${money}元"
            tvMoney?.visibility = View.VISIBLE
        } else {
            tvTitle?.text = "主人，此订单交易成功后您可获得如下的积分哦"
            tvMoney?.visibility = View.GONE
        }
        tvHint?.text = "小蜜偷偷告诉您：积分可在积分商城中兑换商品哦!"
        Glide.with(context).load(R.mipmap.binding_background).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                var layoutParams = ivBackground?.getLayoutParams()
                if (layoutParams != null) {
                    // Keeps the bitmap's aspect ratio at full screen width. For example, a
                    // 1000x500 bitmap on a 1080-pixel-wide screen gets a height of 540.
                    val height = App.getScreenWidth() * resource.getHeight() / resource.getWidth()
                    layoutParams.height = height
                    ivBackground?.setLayoutParams(layoutParams)
                }
                ivBackground?.setImageBitmap(resource)
            }
        })
        // This handler and the tvType handler do the same thing. They open the same web page with
        // no_title and show_right_share both false, then dismiss the dialog.
        tvUseMizhi?.setOnClickListener({
            var intent = Intent(context, CommonWebViewAlternateActivity::class.java)
            intent.putExtra("url", "http://m.shop.example/integral?isInApp=1")
            intent.putExtra("no_title", false)
            intent.putExtra("show_right_share", false)
            context.startActivity(intent)
            dialog?.dismiss()
            dialog = null
        })
        tvType?.setOnClickListener({
            var intent = Intent(context, CommonWebViewAlternateActivity::class.java)
            intent.putExtra("url", "http://m.shop.example/integral?isInApp=1")
            intent.putExtra("no_title", false)
            intent.putExtra("show_right_share", false)
            context.startActivity(intent)
            dialog?.dismiss()
            dialog = null
        })
        // Closes the dialog without navigating anywhere.
        ivClose?.setOnClickListener({
            dialog?.dismiss()
            dialog = null
        })
        (updateView?.parent as? ViewGroup)?.removeView(updateView)
        dialog = builder.create()
        dialog?.window?.setGravity(Gravity.CENTER)
        // Uses a fully transparent window background, so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.show()
    }
}
