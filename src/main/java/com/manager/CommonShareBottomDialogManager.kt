/*
 * Shows a bottom share sheet that hands the given image, title, description and URL to
 * ShareUtil.doShareURL, or copies a link to the clipboard. Each share row passes its own numeric
 * channel code, from 1 to 4, and then closes the dialog. sinaUrl starts empty and is read at click
 * time. A caller can set it after construction, and it then goes to channel 3 and takes priority
 * for the copy action.
 */
package com.manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import com.fl.activity.R
import com.util.ClipboardUtil
import com.util.ShareUtil
import com.util.StrUtil
import com.util.StringUtils
import com.widget.Lg
import com.widget.Ts

class CommonShareBottomDialogManager(val mContext: Context,val img:String?,
                                     val shareTitle:String?,
                                     var shareDesc:String?,
                                     var shareUrl:String?,val isCoupon:Boolean):Dialog(mContext,R.style.custom_dialog ){

    var sinaUrl = ""

    /**
     * The content view has to be set before initView(), because initView() looks up its views by
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home_web_share_bottom)
        initView()
        Lg.e("shareurl="+shareUrl)
    }

    private fun initView(){
        val window = window
        // Adjusts the window's layout attributes to anchor the dialog at the bottom and fill the
        // width and height.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.MATCH_PARENT

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_wx_share).setOnClickListener {
            // mContext must be an Activity, since each share handler casts it. A null img is
            // replaced by an empty string.
            ShareUtil.doShareURL(1, mContext as Activity, null,img?:"",shareTitle,shareDesc, shareUrl,isCoupon)
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_wx_share_friend).setOnClickListener {
            ShareUtil.doShareURL(2, mContext as Activity, null,img?:"",shareTitle,shareDesc, shareUrl,isCoupon)
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_xl_share).setOnClickListener {
            // Only this channel also receives sinaUrl.
            ShareUtil.doShareURL(3, mContext as Activity, null,img?:"",shareTitle,shareDesc, shareUrl,isCoupon,sinaUrl)
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_qq_share).setOnClickListener {
            ShareUtil.doShareURL(4, mContext as Activity, null,img?:"",shareTitle,shareDesc, shareUrl,isCoupon)
            dismiss()
        }

        // Copies sinaUrl when it is non-empty. If not, it copies shareUrl when
        // StrUtil.isVoid(shareUrl) is true. Otherwise it shows a toast and leaves the dialog open.
        findViewById<LinearLayout>(R.id.llCopyUrl).setOnClickListener {
            if (StringUtils.isNotEmpty(sinaUrl)) {
                ClipboardUtil.copy(sinaUrl, mContext)
                Ts.s("复制成功")
                dismiss()
            } else if (StrUtil.isVoid(shareUrl)) {
                ClipboardUtil.copy(shareUrl, mContext)
                Ts.s("复制成功")
                dismiss()
            } else{
                Ts.s("分享的连接不可用")
            }
        }

    }
}
