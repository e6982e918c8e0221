/*
 * Shows a bottom-anchored red-packet share card and lets the user share or save it. The card holds
 * an avatar, a name, a description, an image loaded from wxpcode and a hint chosen by
 * redPackageType. onCreate sets the layout, initView sizes the window and fills the views, and
 * initListener wires the buttons. Sharing and saving both render rlShareComboQR to an image file
 * while ivClose is hidden. Sharing then passes the path and a share type to the listener; saving
 * notifies the system of the new image.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.App
import com.fl.activity.R
import com.listener.OnWebViewShareMethodSelectedListener
import com.util.FileUtil
import com.util.GlideUtil
import com.util.ScreenShotUtils
import com.util.StrUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.layout_red_packge_share_dialog.*

/**
 * 描述	      红包分享的Dialog
 */
class RedPackWXShareDialogManager : Dialog {
    val mContext: Context
    val redPackageType: Int
    val userImg: String?
    val userName: String?
    val wxpcode: String?
    val shareDesc: String?
    val listener: OnWebViewShareMethodSelectedListener

    // All fields are set here, before onCreate, because showData reads them only once, when the
    // dialog is first created.
    constructor(mContext: Context, userImg: String?, userName: String?, wxpcode: String?, shareDesc: String?, redPackageType: Int, listener: OnWebViewShareMethodSelectedListener) : super(mContext, R.style.custom_dialog) {
        this.mContext = mContext
        this.userImg = userImg
        this.userName = userName
        this.wxpcode = wxpcode
        this.shareDesc = shareDesc
        this.redPackageType = redPackageType
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_red_packge_share_dialog)
        initView()
        initListener()
    }

    private fun initView() {
        //设置对话框大小、位置
        val lp = window!!.attributes
        // The width and height changes only take effect because the modified attributes are
        // assigned back to the window below.
        lp.gravity = Gravity.BOTTOM
        lp.width = App.screenWidth
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        showData()
        ivClose.setOnClickListener({ dismiss() })
    }

    /**
     * 显示信息
     * 填充信息
     */
    private fun showData() {
        // Null URLs and texts are replaced by empty strings, and the mipmap resources are passed
        // as placeholder images.
        GlideUtil.uploadCircleImage(mContext, ivUserImg, R.mipmap.pc_defult_photo, userImg ?: "", true)
        tvUserName.text = userName ?: ""
        tvRedPackContent.text = shareDesc ?: ""
        GlideUtil.loadImgAll(mContext, iv_product_two_bar_code, R.mipmap.bg_logo_small, wxpcode ?: "", true)
        // Only type 1 gets the plain hint; any other value, including 0, gets the random-amount
        // hint.
        if (redPackageType == 1) {
            tvHint.text = "恭喜您收到一个红包"
        } else {
            tvHint.text = "恭喜您收到一个红包，金额随机!"
        }
    }

    private fun initListener() {
        // The share type is 0 for ll_wx_share and 1 for ll_wx_share_friend, and it reaches
        // onSelectShare unchanged.
        ll_wx_share.setOnClickListener({ goShare(0) })
        ll_wx_share_friend.setOnClickListener({ goShare(1) })
        //保存
        ll_download_image.setOnClickListener {
            // The close icon is hidden so it is not captured in the image, and it is shown again
            // whatever the outcome.
            ivClose.visibility = View.INVISIBLE
            // With a stripped name of "abc" and a millisecond time of 123, this gives "QRabc_123",
            // so repeated saves of the same code get distinct names.
            val imgName = "QR" + FileUtil.getImgNameClearSuffix(wxpcode) + "_" + System.currentTimeMillis()
            val path = ScreenShotUtils.viewSaveToImage(rlShareComboQR, imgName)

            // The success branch runs when StrUtil.isVoid(path) returns true.
            if (StrUtil.isVoid(path)) {
                ScreenShotUtils.notifyImageChange(mContext, path)
                Ts.s("保存成功")
            } else {
                Ts.s("保存失败")
            }
            ivClose.visibility = View.VISIBLE
        }
    }

    // This repeats the capture steps of the save handler, but on the success branch it hands the
    // path to the listener instead of showing a toast, and the dialog stays open.
    fun goShare(shareType: Int) {
        ivClose.visibility = View.INVISIBLE
        val imgName = "QR" + FileUtil.getImgNameClearSuffix(wxpcode) + "_" + System.currentTimeMillis()
        val path = ScreenShotUtils.viewSaveToImage(rlShareComboQR, imgName)

        if (StrUtil.isVoid(path)) {
            listener.onSelectShare(shareType, path)
        } else {
            Ts.s("图片保存失败")
        }
        ivClose.visibility = View.VISIBLE
    }
}
