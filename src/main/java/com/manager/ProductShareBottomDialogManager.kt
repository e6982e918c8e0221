/*
 * Shows a bottom share dialog with four share rows. Each row reports a choice to the listener with
 * a fixed method code from 0 to 3, together with the share type and image info given to the
 * constructor, and the close icon dismisses the dialog.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.fl.activity.R
import com.listener.OnShareMethodSelectedListener
import com.model.goods.ShareImgsInfo

/**
 * Uses the custom_dialog style; the listener, share type and image info stay fixed for the
 * dialog's lifetime.
 */
class ProductShareBottomDialogManager(
        val mContext: Context,
        val listener: OnShareMethodSelectedListener,
        val shareType: Int,
        val shareImgsInfo: ShareImgsInfo?) : Dialog(mContext, R.style.custom_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_product_share_bottom)
        // Runs after setContentView so that the findViewById calls in initView can find the
        // layout's views.
        initView()
    }

    private fun initView() {
        // Edits the window's layout attributes to put the dialog at the bottom and make it fill
        // the window; the !! throws if the dialog has no window.
        val params = this.window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        (findViewById(R.id.iv_close) as ImageView).setOnClickListener {
            dismiss()
        }
        (findViewById(R.id.ll_wx_share) as LinearLayout).setOnClickListener {
            // Codes follow row order: 0 for ll_wx_share, 1 for ll_wx_share_friend, 2 for
            // ll_xl_share and 3 for ll_qq_share. The third argument is always an empty string, and
            // the dialog is not dismissed here.
            listener.onSelectShareMethod(0,shareType,"",shareImgsInfo)
        }
        (findViewById(R.id.ll_wx_share_friend) as LinearLayout).setOnClickListener {
            listener.onSelectShareMethod(1,shareType,"",shareImgsInfo)
        }
        (findViewById(R.id.ll_xl_share) as LinearLayout).setOnClickListener {
            listener.onSelectShareMethod(2,shareType,"",shareImgsInfo)
        }
        (findViewById(R.id.ll_qq_share) as LinearLayout).setOnClickListener {
            listener.onSelectShareMethod(3,shareType,"",shareImgsInfo)
        }
    }
}
