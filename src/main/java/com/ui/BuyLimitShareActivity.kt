/*
 * Shows a share screen for a limited-buy promotion, using share data passed in the intent or,
 * failing that, fetched by promotion id, and renders a logo, title, text, product image and QR
 * code from it. Link sharing goes from the bottom dialog through onSelectShareMethod into
 * shareUrl. Image sharing goes through downloadOrShare, which needs both Glide loads to have
 * succeeded, screenshots the share layout into shareImageFile, and then reopens the dialog so that
 * shareImageText can send that file. initView relies on checkIntent having already filled
 * shareData or promotionId, and the image paths rely on shareImageFile having been produced first.
 */
package com.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.fl.activity.R
import com.listener.OnShareMethodSelectedListener
import com.manager.ProductImagePreviewDialogManager
import com.manager.ProductShareBottomDialogManager
import com.model.goods.ShareImgsInfo
import com.model.threeSixFour.BuyLimitShareData
import com.ixsavo.api.home.BuyLimitShareApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.util.ClipboardUtil
import com.util.FileUtil
import com.util.GlideUtil
import com.util.ScreenShotUtils
import com.util.ShareUtil
import com.util.StrUtil
import com.widget.Dialog.LoadingDialog
import com.widget.Ts
import com.zyyoona7.lib.isFileExists
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * 蜂抢分享页面：链接分享、保存分享图片、图文分享
 */
class BuyLimitShareActivity : BaseActivity(), OnShareMethodSelectedListener {

    /**
     * Loading dialog, created on first use by showDialog and then reused.
     */
    private var dialog: Dialog? = null
    /**
     * A new instance is built each time the dialog is shown; its shareType decides which branch of
     * onSelectShareMethod handles the user's pick.
     */
    private var bottomDialog: ProductShareBottomDialogManager? = null//分享选择框
    /*--分享内容数据--*/
    private var shareData: BuyLimitShareData? = null

    /*--选择的活动编号--*/
    private var promotionId: String? = null

    /*--分享文件(图片)--*/
    private var shareImageFile: File? = null
    /*--二维码图片加载完成--*/
    private var loadCodeFinish: Boolean = false
    /*--分享图片加载完成--*/
    private var loadImageFinish: Boolean = false

    /**
     * Serialized data takes priority and the promotion id is read only when it is missing;
     * returning true in every case means an intent with neither extra leads to shareInit sending a
     * null promotion id.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        shareData = intent?.getSerializableExtra("buy_limit_share_data") as BuyLimitShareData?
        if (shareData == null) {
            promotionId = intent?.getStringExtra("promotion_id")
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_buy_limit_share)
        setTitle("蜂抢分享")
        // Renders at once when data came with the intent; otherwise rendering waits for the
        // network response in shareInit.
        if (shareData != null) {
            setData()
        } else {
            //请求分享接口
            shareInit()
        }
    }

    private fun setData() {
        GlideUtil.loadImgAll(getInstance, findViewById<ImageView>(R.id.iv_share_image), R.mipmap.logo_bg_share, shareData?.baseInfo?.logo, true)

        findViewById<TextView>(R.id.tvShareTitle).text = shareData?.baseInfo?.title
        findViewById<TextView>(R.id.tvShareContent).text = shareData?.imgInfo?.content

        // The product image is loaded as a bitmap so it can be drawn directly; the flag is set
        // only on success, so after a failure the fallback drawable shows but downloadOrShare
        // keeps refusing.
        Glide.with(getInstance).load(shareData?.imgInfo?.img).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                findViewById<ImageView>(R.id.ivShareImageInfo).setImageBitmap(resource)
                loadImageFinish = true
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                super.onLoadFailed(e, errorDrawable)
                findViewById<ImageView>(R.id.ivShareImageInfo).setImageResource(R.drawable.share_limit_buy)
            }
        })
        // Same pattern for the QR code: loadCodeFinish turns true only when the bitmap actually
        // arrives.
        Glide.with(getInstance).load(shareData?.imgInfo?.qrCode).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                findViewById<ImageView>(R.id.ivCode).setImageBitmap(resource)
                loadCodeFinish = true
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                super.onLoadFailed(e, errorDrawable)
                findViewById<ImageView>(R.id.ivCode).setImageResource(R.mipmap.bg_logo_small)
            }
        })
        // Type 0 makes the dialog's selection go to the link branch of onSelectShareMethod.
        findViewById<TextView>(R.id.tv_share_url).setOnClickListener {
            showOrHiddenBottomShareDialog(true, 0, null)
        }

        findViewById<TextView>(R.id.tv_share_copy_url).setOnClickListener {
            val shareUrl = shareData?.baseInfo?.linkUrl ?: ""
            if (StrUtil.isVoid(shareUrl)) {
                ClipboardUtil.copy(shareUrl, this)
                Ts.s("复制成功")
            } else {
                Ts.s("分享的连接不可用")
            }
        }
        // Type 1 saves the rendered image and shows a toast.
        findViewById<TextView>(R.id.tv_download_image_text).setOnClickListener {
            downloadOrShare(1)
        }

        // Type 2 saves the rendered image and then opens the dialog in image-text mode.
        findViewById<TextView>(R.id.tv_share_image_text).setOnClickListener {
            downloadOrShare(2)
        }

        // The first tap renders the share image silently with type 3 (only once both images have
        // loaded); the preview then opens on the resulting file path.
        findViewById<ImageView>(R.id.ivShareImageInfo).setOnClickListener {
            if (shareImageFile == null) {
                downloadOrShare(3)
            }
            shareImageFile?.let {
                val imgList = ArrayList<String>()
                imgList.add(it.absolutePath ?: "")
                val imageDialog = ProductImagePreviewDialogManager(getInstance, imgList, 0, 0)
                imageDialog.show()
            }
        }
    }

    /*--显示或隐藏分享框--*/
    private fun showOrHiddenBottomShareDialog(isShow: Boolean, shareType: Int, shareImgsInfo: ShareImgsInfo?) {
        // Any open dialog is dismissed first, so at most one is ever showing and a hide request
        // only needs this step.
        if (bottomDialog != null && bottomDialog!!.isShowing) {
            bottomDialog!!.dismiss()
        }
        if (isShow) {
            bottomDialog = ProductShareBottomDialogManager(getInstance, this, shareType, shareImgsInfo)
            bottomDialog!!.show()
        }
    }

    //分享框中选择分享平台后响应
    override fun onSelectShareMethod(selectedMethod: Int, shareType: Int, filePath: String, shareImgsInfo: ShareImgsInfo?) {
        // shareType 0 is a link and 1 is image-text; selectedMethod 0 to 3 maps to WeChat friend,
        // WeChat moments, Weibo and QQ, which become ShareUtil codes 1 to 4, and any other value
        // does nothing.
        when (shareType) {
            0//分享链接
            -> {
                when (selectedMethod) {
                    0 -> shareUrl(SHARE_MEDIA.WEIXIN, 1, "微信", null)//微信好友
                    1 -> shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE, 2, "微信", null)//微信朋友圈
                    2 -> shareUrl(SHARE_MEDIA.SINA, 3, "新浪微博", null)//微博
                    3 -> shareUrl(SHARE_MEDIA.QQ, 4, "QQ", null)//QQ
                    else -> {
                    }
                }
            }
            1//分享文字图片
            -> {
                when (selectedMethod) {
                    0 -> shareImageText(SHARE_MEDIA.WEIXIN, 1, "微信", shareImgsInfo)//微信好友
                    1 -> shareImageText(SHARE_MEDIA.WEIXIN_CIRCLE, 2, "微信", shareImgsInfo)//微信朋友圈
                    2 -> shareImageText(SHARE_MEDIA.SINA, 3, "新浪微博", shareImgsInfo)//微博
                    3 -> shareImageText(SHARE_MEDIA.QQ, 4, "QQ", shareImgsInfo)//QQ
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }
    //链接分享

    /**
     * @param shareMedia     分享平台
     * @param shareType      分享平台类别
     * @param shareTypeText  分享平台名字
     * @param shareImgsInfo  分享图片实体类(图文分享需要的)
     */
    private fun shareUrl(shareMedia: SHARE_MEDIA, shareType: Int, shareTypeText: String, shareImgsInfo: ShareImgsInfo?) {
        // The dialog closes before any checks, so it is gone even when sharing fails.
        showOrHiddenBottomShareDialog(false, 0, shareImgsInfo)
        val shareUrl = shareData?.baseInfo?.linkUrl ?: ""
        if (shareUrl.isNotEmpty()) {//分享的连接可用
            // Code 3 (Weibo) skips the Umeng installed-app check; the other platforms show an
            // install prompt when their app is missing.
            if (shareType == 3 || UMShareAPI.get(getInstance).isInstall(this, shareMedia)) {
                // Missing logo, title or content are passed as empty strings rather than null.
                ShareUtil.doShareURL(shareType, this, null, shareData?.baseInfo?.logo ?: "", shareData?.baseInfo?.title
                        ?: "", shareData?.baseInfo?.content ?: "", shareUrl, false)
            } else {
                Ts.s("请先安装$shareTypeText")
            }
        } else {
            Ts.s("分享的连接不可用")
        }
    }

    //图文文件分享方式

    /**
     * @param shareMedia     分享平台
     * @param shareType      分享平台类别
     * @param shareTypeText  分享平台名字
     * @param shareImgsInfo  分享图片实体类(图文分享需要的)
     */
    private fun shareImageText(shareMedia: SHARE_MEDIA, shareType: Int, shareTypeText: String, shareImgsInfo: ShareImgsInfo?) {
        showOrHiddenBottomShareDialog(false, 1, shareImgsInfo)
        // A file only exists here after downloadOrShare has saved one; without it the user gets a
        // failure toast.
        if (shareImageFile != null && shareImageFile!!.isFileExists()) {
            if (shareType == 3 || UMShareAPI.get(getInstance).isInstall(this, shareMedia)) {
                // The same file serves as both the shared image and its thumbnail, compressed by
                // quality.
                val umWeb = UMImage(getInstance, shareImageFile)
                val thumb = UMImage(getInstance, shareImageFile)
                umWeb.setThumb(thumb)
                umWeb.compressStyle = UMImage.CompressStyle.QUALITY
                // When the data carries no image text, the fixed promotional text is used instead.
                val content = shareData?.imgInfo?.content ?: "【自用好物推荐】这个价格太实惠了，不要错过！限量50份，速速进场！"
                ShareAction(this@BuyLimitShareActivity).setCallback(null).setPlatform(shareMedia).withMedia(umWeb).withText(content).share()
                // For every platform except Weibo, the share text is also copied to the clipboard
                // and a toast says so.
                if (shareType != 3) {
                    ClipboardUtil.copy(content, this@BuyLimitShareActivity)
                    Ts.s("文案已复制到剪贴板")
                }
            } else {
                Ts.s("请先安装$shareTypeText")
            }
        } else {
            Ts.s("分享失败")
        }
    }

    /*--保存或分享图片--*/
    private fun downloadOrShare(type: Int) {// 1：保存 2：分享 3：仅生成图片
        // Both the product image and the QR code must have loaded, otherwise the screenshot would
        // be missing parts of the share image.
        if (loadImageFinish && loadCodeFinish) {
            showDialog()
            val imgNameFromUrl = shareData?.imgInfo?.img
            // The file name is "QR" followed by the image URL's name with its suffix removed, so
            // the same image maps to the same file name.
            val imgName = "QR" + FileUtil.getImgNameClearSuffix(imgNameFromUrl)
            // The screenshot runs synchronously on the calling thread and returns the saved path,
            // so the loading dialog stays up only for the length of this block.
            val fileName = ScreenShotUtils.viewSaveToImage(findViewById<View>(R.id.rl_share_image_data) as RelativeLayout, imgName)
            // The field is set even when saving failed; the existence check below decides success,
            // but later calls only test for null.
            shareImageFile = File(fileName)
            if (shareImageFile!!.isFileExists()) {
                // The saved path is passed to notifyImageChange before any type-specific action
                // runs.
                ScreenShotUtils.notifyImageChange(this, shareImageFile?.absolutePath)
                when (type) {
                    1 -> Ts.s("保存成功")
                    2 -> showOrHiddenBottomShareDialog(true, 1, null)//分享图文
                    else -> {
                    }
                }
            } else {
                // Any type other than 1, including the silent type 3, reports a share failure.
                Ts.s("${if (type == 1) "保存" else "分享"}失败")
            }
            hideDialog()
        } else {
            // hideDialog is safe here even when no dialog was ever created, because it checks for
            // null.
            Ts.s("素材图片还在赶来的路上，请稍后重试")
            hideDialog()
        }
    }

    /*--显示dialog--*/
    private fun showDialog() {
        // The dialog is built once by LoadingDialog and shown again on later calls instead of
        // being rebuilt.
        if (dialog == null) {
            dialog = LoadingDialog.dialogShow(this)
        } else {
            dialog!!.show()
        }
    }

    /*--隐藏dialog--*/
    private fun hideDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    private fun shareInit() {
        // 请求分享内容数据
        val listener = object : HttpOnNextListener<BuyLimitShareData>() {
            // A null response leaves the screen unrendered without any message.
            override fun onNext(share: BuyLimitShareData?) {
                shareData = share
                if (shareData != null) {
                    setData()
                }
            }
        }
        val api = BuyLimitShareApi(listener, getInstance)
        // The promotion id goes both on the api object and into the JSON body.
        api.promotionId = promotionId
        val prams = JSONObject()
        try {
            // Username and check code are added only for a logged-in user; otherwise the request
            // goes out with just the method and promotion id.
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "Share.fq")
            prams.put("promotionId", promotionId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The JSON string becomes the request data, and the response comes back to the listener's
        // onNext.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }
}
