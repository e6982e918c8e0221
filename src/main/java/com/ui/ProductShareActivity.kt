/*
 * Shows a product's share templates and sends them out as links, copied text plus image sets, QR
 * code images or mini program codes. The ShareDTO parsed from the intent in checkIntent feeds
 * getShareData, whose ProductShareEntity result fills shareData and the template list. Most later
 * steps return early, or fall back to empty strings, while shareData is still null. Template
 * buttons arrive in shareDowmImgList, which downloads and composes images, opens the QR dialog, or
 * fetches a mini program code. The bottom dialog then reports the chosen platform through
 * onSelectShareMethod, which stores currentSelectShareType and currentChannel for setShareCount to
 * send after a share.
 */
package com.ui

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.App
import com.Ralbebex.ShareTempleteCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.fl.activity.R
import com.google.gson.Gson
import com.listener.ImageSaveListner
import com.listener.OnShareMethodSelectedListener
import com.manager.ProductShareBottomDialogManager
import com.manager.ShareImageDownloadManager
import com.manager.TwoBarCodeShareDialogManager
import com.model.goods.ImagePathEntity
import com.model.goods.ProductShareEntity
import com.model.goods.ShareDTO
import com.model.goods.ShareImgsInfo
import com.ixsavo.api.home.ProductShareApi
import com.ixsavo.api.home.ProductShareCountApi
import com.ixsavo.api.home.ShareSmallwxApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaWXManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ProductShareTemplateAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.util.ClipboardUtil
import com.util.FileUtil
import com.util.FyUtil
import com.util.GlideUtil
import com.util.ImgUtil
import com.util.LogUtil
import com.util.RxCountDown
import com.util.ScreenShotUtils
import com.util.ShareUtil
import com.util.StrUtil
import com.util.StringUtils
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import com.widget.Ts

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_product_share.*

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 商品分享
 */
class ProductShareActivity : BaseActivity(), OnShareMethodSelectedListener, ShareTempleteCallback {

    /**
     * Raw JSON from the "share_str" extra; when the extra is missing or empty, shareDTO stays null
     * too.
     */
    private var shareStr: String? = null//传递过来的数据
    /**
     * Parsed request parameters; every read uses safe calls, so a null value sends the requests
     * with null or empty fields instead of crashing.
     */
    private var shareDTO: ShareDTO? = null
    private lateinit var adapter: ProductShareTemplateAdapter
    /**
     * Backing list handed to the adapter; getShareData appends to this same instance and then
     * notifies the adapter, so the reference must not be replaced.
     */
    private var imgsInfoList: MutableList<ShareImgsInfo> = ArrayList()

    private var bottomDialog: ProductShareBottomDialogManager? = null//底部分享弹窗
    private var twoBarCodeShareDialog: TwoBarCodeShareDialogManager? = null//扫码分享弹窗

    /**
     * Both fields are written in onSelectShareMethod just before a share starts and read by
     * setShareCount, so a reported count carries the type and channel of the latest selection.
     */
    private var currentSelectShareType: String? = null//分享渠道类型 url  img  qr_code
    private var currentChannel: String? = null//分享渠道  wxMessage  wxTimeLine  tsina  tqq

    /**
     * Created lazily on the first download request and reused afterwards.
     */
    private var downloadManager: ShareImageDownloadManager? = null//下载管理类
    /**
     * Single loading dialog shared by showDialog and hideDialog; it is built once and then only
     * shown or dismissed.
     */
    private var dialog: Dialog? = null
    /**
     * Server response from getShareData; null until that request succeeds.
     */
    var shareData: ProductShareEntity? = null

    /**
     * Reads the activity's own intent rather than the parameter and always returns true, so a
     * missing extra does not stop the screen; it only leaves shareDTO null.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        shareStr = getIntent().getStringExtra("share_str")
        // The elvis makes a null extra count as length 0, so Gson only runs on a non-empty string.
        if (shareStr?.length?:0 > 0) {
            shareDTO = Gson().fromJson(shareStr, ShareDTO::class.java)
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_product_share)

        setTitle("商品分享")

        //采用线性布局展示
        rcy_share_template.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The activity is passed as the ShareTempleteCallback, so each template's buttons call
        // back into shareDowmImgList.
        adapter = ProductShareTemplateAdapter(this, imgsInfoList, this)
        rcy_share_template.adapter = adapter
        // 优化recycleView的滑动效果 不随父scroll视图变化
        rcy_share_template.isNestedScrollingEnabled = false

        // Must follow setContentView, since the listeners are set on views from that layout.
        initListener()
    }

    override fun initData() {
        super.initData()
        //获取分享文案 图片数据
        getShareData()
    }

    //获取分享文案 图片数据
    private fun getShareData() {
        val apiProductShare: ProductShareApi = ProductShareApi(object : HttpOnNextListener<ProductShareEntity>() {
            override fun onNext(shareEntity: ProductShareEntity?) {
                // A null result leaves the screen empty; a non-null one is appended to
                // imgsInfoList rather than replacing it, so a repeated call would list the
                // templates twice.
                if (shareEntity != null) {
                    rlShareComboQR.visibility = View.VISIBLE
                    shareData = shareEntity
                    imgsInfoList.addAll(shareEntity.imgsInfo!!)
                    adapter.notifyDataSetChanged()
                    tv_share_product_name.text = shareEntity.baseInfo?.goodsInfo?.title?:""
                    // Loads the first goods image into the header; a null image list makes the URL
                    // null.
                    GlideUtil.loadImgAll(getInstance, iv_share_image, R.mipmap.bg_logo_small, shareEntity.baseInfo?.goodsInfo?.imgs?.get(0), true)
                }
            }
        }, this)
        apiProductShare.skuId = shareDTO?.skuId
        // Maps activity_type to the request source: "1" gives "2", "3" gives "3", and anything
        // else, including a null shareDTO, gives "1".
        if (TextUtils.equals(shareDTO?.activity_type, "1")) {
            apiProductShare.source = "2"
        } else if (TextUtils.equals(shareDTO?.activity_type, "3")) {
            apiProductShare.source = "3"
        } else {
            apiProductShare.source = "1"
        }
        apiProductShare.activityId = shareDTO?.activity_id?:""
        apiProductShare.storeId = shareDTO?.storeId
        apiProductShare.productId = shareDTO?.productId
        HttpPHPGFManager.getInstance().doHttpDeal(apiProductShare)
    }

    //初始化绑定事件
    private fun initListener() {
        // Opens the bottom dialog in link mode (type 0) with no template attached.
        tv_share_url.setOnClickListener {
            showOrHiddenBottomShareDialog(true, 0, null)
        }
        tv_share_copy_url.setOnClickListener {
            val shareURL = shareData?.linkUrl?:""
            // The URL is copied only when StrUtil.isVoid returns true for it; otherwise the
            // link-unavailable toast shows.
            if (StrUtil.isVoid(shareURL)) {
                ClipboardUtil.copy(shareURL, this)
                Ts.s("复制成功")
            } else {
                Ts.s("分享的连接不可用")
            }
        }
    }

    //item 上的分享按钮 shareImgsInfo 右边分享的文案裘图片等内容   imgloadCount 图片长度
    override fun shareDowmImgList(type: Int, shareImgsInfo: ShareImgsInfo, imgloadCount: Int) {

        // Type comes from the adapter: 1 saves and 3 shares the composed images, 2 opens the QR
        // dialog when the template has images, 4 requests a mini program code first; other values
        // do nothing.
        when (type) {
            1, 3 -> {
                downloadOrShare(type, shareImgsInfo, imgloadCount)
            }

            2 -> {//二维码
                if ((shareImgsInfo.imgs?.size?:0) > 0) {
                    showOrHiddenTwoBarCodeShareDialog(true, shareImgsInfo, "")
                }
            }

            4 -> {
                smallShare(shareImgsInfo)
            }

        }
    }

    //下载或者保存到本地
    private fun downloadOrShare(type: Int, shareImgsInfo: ShareImgsInfo, imgloadCount: Int) {
        // The loading dialog stays up until one of the outcome branches below calls hideDialog.
        showDialog()
        if (downloadManager == null) {
            downloadManager = ShareImageDownloadManager()
        }
        if ((shareImgsInfo.imgs?.size?:0) > 0) {
            // saveResult false with a non-null info is a failed save, false with null info means
            // the material is not ready yet, and true goes on to the local file check.
            downloadManager!!.downloadImage(this, shareImgsInfo, shareData, imgloadCount, object : ImageSaveListner {
                override fun saveResult(saveResult: Boolean, info: ShareImgsInfo?) {
                    if (!saveResult) {
                        if (info != null) {
                            Ts.s("${if (type == 1) "保存" else "分享"}失败")
                        } else {
                            Ts.s("素材图片还在赶来的路上，请稍后重试")
                        }
                        hideDialog()
                    } else {
                        // Runs on the io scheduler because Glide's blocking get() must not run on
                        // the main thread.
                        Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
                            var hasDown = 0
                            // Each template image is expected in the share/ data directory under
                            // the name from FileUtil.getImgName; missing ones are fetched
                            // synchronously at original size, saved and counted in hasDown.
                            shareImgsInfo.imgs?.forEachIndexed { index, s ->
                                var file = File("${FileUtil.getDataDir("share/")}${FileUtil.getImgName(s)}")
                                if (!file.exists()) {
                                    LogUtil.e("jy abc downloadOrShare path = ${FileUtil.getDataDir("share/")}${FileUtil.getImgName(s)}" + " -- 不存在")
                                    val bm = Glide.with(this@ProductShareActivity).load(s).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                                    FileUtil.saveShareBitmap(this@ProductShareActivity, bm, FileUtil.getImgName(s).toString())
                                    hasDown++
                                }
                            }
                            // Emits true when any file had to be fetched here, which the
                            // subscriber treats as failure instead of composing; only a run where
                            // every file already existed goes on. Example: three images with one
                            // missing gives hasDown 1 and the failure toast.
                            if (hasDown > 0) {//还有没完成的背景下载 组合图片就不创建了
                                subscriber.onNext(true)
                            } else {//否则创建组合图片
                                subscriber.onNext(false)
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    if (it) {
                                        Ts.s("${if (type == 1) "保存" else "分享"}失败")
                                        hideDialog()
                                    } else {
                                        //判断二维码和门店头像是否已下载
                                        val barCodeUrl = shareData?.baseInfo?.goodsInfo?.qrCode?:""
                                        val barCodePath = "${FileUtil.getDataDir("share/")}${FileUtil.getImgName(barCodeUrl)}"
                                        val wxcodePath = shareData?.baseInfo?.storeInfo?.logoPath?:""
                                        val wxpath = "${FileUtil.getDataDir("share/")}${FileUtil.getImgName(wxcodePath)}"
                                        if (File(barCodePath).exists() && File(wxpath).exists()) {
                                            // Fills rlShareComboQR with store, goods, price and
                                            // banner data before it is captured.
                                            showData(shareImgsInfo)
                                            // Acts only on the emitted value 0, so the capture
                                            // below runs after this countdown rather than directly
                                            // after showData.
                                            RxCountDown.countdown(1)
                                                    .doOnSubscribe {

                                                    }
                                                    .subscribe {
                                                        if (it == 0) {
                                                            LogUtil.e("jy abc 全部下载完成")
                                                            Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
                                                                val pngFile = File("${FileUtil.getDataDir("share/")}${FileUtil.getImgNameClearSuffix(shareImgsInfo.imgs?.get(0))}combo.png")
                                                                if (pngFile.exists()) {
                                                                    pngFile.delete()
                                                                }
                                                                // Saves the laid-out view as an image and keeps the
                                                                // returned name; an empty name means the capture
                                                                // failed and is reported as failure below.
                                                                barCodeFileName = ScreenShotUtils.viewSaveToImage(rlShareComboQR, "${FileUtil.getImgNameClearSuffix(shareImgsInfo.imgs?.get(0))}combo")
                                                                if (StringUtils.isNotEmpty(barCodeFileName)) {
                                                                    ScreenShotUtils.notifyImageChange(getInstance, barCodeFileName)
                                                                }

                                                                // The last template image is the banner already
                                                                // drawn into the combo; once the combo file exists,
                                                                // the separate banner file is deleted and the
                                                                // gallery notified.
                                                                val tempPath = "${FileUtil.getDataDir("share/")}${FileUtil.getImgName(shareImgsInfo.imgs?.lastOrNull())}"
                                                                val tempFile = File(tempPath)
                                                                if (pngFile.exists()) {
                                                                    tempFile.delete()
                                                                    //通知相册更新
                                                                    ScreenShotUtils.notifyImageChange(this@ProductShareActivity, tempPath)
                                                                }
                                                                subscriber.onNext(StringUtils.isNotEmpty(barCodeFileName))
                                                            }).subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe {
                                                                        // False shows the failure toast; for type 1 the flow
                                                                        // ends with the saved toast, for type 3 the bottom
                                                                        // dialog opens in mixed mode (1) with this template.
                                                                        if (!it) {
                                                                            Ts.s("${if (type == 1) "保存" else "分享"}失败")
                                                                        } else if (type == 1) {
                                                                            Ts.s("保存成功")
                                                                        } else {
                                                                            showOrHiddenBottomShareDialog(true, 1, shareImgsInfo)
                                                                        }
                                                                        hideDialog()
                                                                    }
                                                        }
                                                    }
                                        } else {
                                            Ts.s("${if (type == 1) "保存" else "分享"}失败")
                                            hideDialog()
                                        }
                                    }
                                }, {
                                    Ts.s("${if (type == 1) "保存" else "分享"}失败")
                                    hideDialog()
                                })
                    }
                }
            })
        }
    }

    //底部分享Dialog回调
    override fun onSelectShareMethod(selectedMethod: Int, shareType: Int, filePath: String, shareImgsInfo: ShareImgsInfo?) {
        // shareType picks the content (0 link, 1 text plus images, 2 QR image) and selectedMethod
        // the platform (0 to 3); the type and channel strings are set first so setShareCount can
        // report them.
        when (shareType) {
            0 -> {//分享链接
                currentSelectShareType = "url"
                when (selectedMethod) {
                    0 -> {//分享微信好友
                        currentChannel = "wxMessage"
                        // The numeric argument runs 1 to 4 in platform order; shareUrl and
                        // shareImageText treat 3, the SHARE_MEDIA.SINA case, differently.
                        shareUrl(SHARE_MEDIA.WEIXIN, 1, "微信", null)
                    }

                    1 -> {//分享微信朋友圈
                        currentChannel = "wxTimeLine"
                        shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE, 2, "微信", null)
                    }

                    2 -> {//分享新浪微博
                        currentChannel = "tsina"
                        shareUrl(SHARE_MEDIA.SINA, 3, "新浪微博", null)
                    }

                    3 -> {//分享QQ
                        currentChannel = "tqq"
                        shareUrl(SHARE_MEDIA.QQ, 4, "QQ", null)
                    }
                }
            }

            1 -> {//分享文案+素材
                currentSelectShareType = "img"
                when (selectedMethod) {
                    0 -> {//分享微信好友
                        currentChannel = "wxMessage"
                        shareImageText(SHARE_MEDIA.WEIXIN, 1, "微信", shareImgsInfo)
                    }

                    1 -> {//分享微信朋友圈
                        currentChannel = "wxTimeLine"
                        shareImageText(SHARE_MEDIA.WEIXIN_CIRCLE, 2, "微信", shareImgsInfo)
                    }

                    2 -> {//分享新浪微博
                        currentChannel = "tsina"
                        shareImageText(SHARE_MEDIA.SINA, 3, "新浪微博", shareImgsInfo)
                    }

                    3 -> {//分享QQ
                        currentChannel = "tqq"
                        shareImageText(SHARE_MEDIA.QQ, 4, "QQ", shareImgsInfo)
                    }
                }
            }

            2 -> {//分享二维码
                currentSelectShareType = "qr_code"
                when (selectedMethod) {
                    0 -> {//分享微信好友
                        currentChannel = "wxMessage"
                        shareTwoBarCode(SHARE_MEDIA.WEIXIN, filePath, "微信")
                    }

                    1 -> {//分享微信朋友圈
                        currentChannel = "wxTimeLine"
                        shareTwoBarCode(SHARE_MEDIA.WEIXIN_CIRCLE, filePath, "微信")
                    }

                    2 -> {//分享新浪微博
                        currentChannel = "tsina"
                        shareTwoBarCode(SHARE_MEDIA.SINA, filePath, "新浪微博")
                    }

                    3 -> {//分享QQ
                        currentChannel = "tqq"
                        shareTwoBarCode(SHARE_MEDIA.QQ, filePath, "QQ")
                    }
                }
            }
        }

    }

    //分享文案+素材
    private fun shareImageText(shareMedia: SHARE_MEDIA, shareType: Int, shareTypeText: String, shareImgsInfo: ShareImgsInfo?) {
        // Closes the bottom dialog before any check, so it disappears even when shareData is null
        // and nothing is shared.
        showOrHiddenBottomShareDialog(false, 1, shareImgsInfo)
        if (shareData == null) {
            return
        }

        // The install check is skipped for type 3, the SHARE_MEDIA.SINA branch, which shares
        // through ShareAction.
        if (shareType != 3 && !UMShareAPI.get(getInstance).isInstall(this, shareMedia)) {
            Ts.s("请先安装${shareTypeText}")
        } else {
            var files = ArrayList<File>()
            // Collects every template image except the last, then adds the combo file; only files
            // present on disk are kept. Example: images a, b, c give the files of a and b plus the
            // combo named after a, while c, the banner, is left out because it is inside the
            // combo.
            shareImgsInfo?.imgs?.forEachIndexed { index, s ->//最后一个不要
                if (index != (shareImgsInfo.imgs?.size?:0) - 1) {
                    val file = File("${FileUtil.getDataDir("share/")}${FileUtil.getImgName(s)}")
                    if (file.exists()) {
                        files.add(file)
                    }
                }
            }
            val pngFile = File("${FileUtil.getDataDir("share/")}${FileUtil.getImgNameClearSuffix(shareImgsInfo?.imgs?.get(0))}combo.png")
            if (pngFile.exists()) {
                files.add(pngFile)
            }

            if (shareType == 3) {//新浪微博
                val imageUris = ArrayList<UMImage>()
                files.forEach { file ->
                    val umImage = UMImage(getInstance, file)
                    imageUris.add(umImage)
                }
                // Text and images go through the SDK with umShareListener, so success toasts,
                // count reporting and dialog hiding come from its callbacks.
                ShareAction(this).withText(shareImgsInfo?.content?:"")
                        .withMedias(*imageUris.toTypedArray())
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .share()
            } else {
                // The direct intent below returns no share result, so the count is reported here,
                // before the intent is started.
                setShareCount()
                val intent = Intent()
                var comp: ComponentName? = null
                // Types 1, 2 and 4 each pick a fixed component in the target app; the component is
                // applied only when one was chosen.
                when (shareType) {
                //微信好友
                    1 -> comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")

                //微信朋友圈
                    2 -> comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")

                //qq好友
                    4 -> comp = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                }
                // The same text is both copied to the clipboard and put into EXTRA_TEXT below.
                var shareText = shareImgsInfo?.content?:""
                //复制微信分享的文案
                ClipboardUtil.copy(shareText, this)
                Ts.s("文案已复制到剪贴板")

                val imageUris = ArrayList<Any>()
                if (Build.VERSION.SDK_INT >= 24) {
                    files.forEach { file ->
                        val uri = ImgUtil.getImageContentUri(this, file)
                        if (uri != null) {
                            imageUris.add(uri)
                        }
                        Log.e("jy share", "uri = ${uri}")
                    }
                } else {
                    files.forEach { file ->
                        imageUris.add(Uri.fromFile(file))
                        Log.e("jy share", "uri = ${Uri.fromFile(file)}")
                    }
                }

                // Read permission on the content URIs lets the receiving app open them.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.putStringArrayListExtra(Intent.EXTRA_STREAM, imageUris as ArrayList<String>)
                if (comp != null) {
                    intent.component = comp
                }
                intent.action = Intent.ACTION_SEND_MULTIPLE
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                intent.type = "image/*"
                startActivity(intent)

            }
        }
    }

    //分享链接
    private fun shareUrl(shareMedia: SHARE_MEDIA, shareType: Int, shareTypeText: String, shareImgsInfo: ShareImgsInfo?) {
        // Link mode dismisses the bottom dialog first; an empty linkUrl, including when shareData
        // is null, ends with the unavailable toast.
        showOrHiddenBottomShareDialog(false, 0, shareImgsInfo)
        val shareURL = shareData?.linkUrl?:""
        if (shareURL.length > 0) {
            if (shareType != 3 && !UMShareAPI.get(getInstance).isInstall(this, shareMedia)) {
                Ts.s("请先安装$shareTypeText")
            } else {
                // Sends the first goods image, the title and searchName along with the link, each
                // falling back to an empty string.
                ShareUtil.doShareURL(shareType, this, umShareListener, shareData?.baseInfo?.goodsInfo?.imgs?.get(0) ?: "", shareData?.baseInfo?.goodsInfo?.title
                        ?: "", shareData?.baseInfo?.goodsInfo?.searchName ?: "", shareURL, false)
            }
        } else {
            Ts.s("分享的连接不可用")
        }
    }

    //分享二维码
    private fun shareTwoBarCode(shareType: SHARE_MEDIA, filePath: String, s: String) {
        // Shares the ready image file at filePath as both image and thumbnail; the QR dialog is
        // closed first and nothing is shared until shareData is loaded.
        if (twoBarCodeShareDialog != null && twoBarCodeShareDialog!!.isShowing) {
            twoBarCodeShareDialog!!.dismiss()
        }

        if (shareData == null) {
            return
        }

        // SHARE_MEDIA.SINA is exempt from the install check, matching the type 3 exemption in the
        // other share methods.
        if (shareType != SHARE_MEDIA.SINA && !UMShareAPI.get(getInstance).isInstall(this, shareType)) {
            Ts.s("请先安装${s}")
        } else {
            var image = UMImage(getInstance, File(filePath))
            var thumb = UMImage(getInstance, File(filePath))
            image.setThumb(thumb)
            image.compressStyle = UMImage.CompressStyle.QUALITY
            ShareAction(this).setCallback(umShareListener).setPlatform(shareType).withMedia(image).share()
        }
    }

    /**
     * Name returned by the last capture of rlShareComboQR; it is set on the io thread in
     * downloadOrShare.
     */
    var barCodeFileName: String? = null//组合好的二维码

    /**
     * Reads only files already saved under share/, so an image not on disk leaves that view as it
     * was.
     */
    fun showData(shareImgsInfo: ShareImgsInfo) {
        rlShareComboQR.visibility = View.VISIBLE
        val info = shareData?.baseInfo?.storeInfo
        val product = shareData?.baseInfo?.goodsInfo

        //门店信息
        tv_shop_name_share.text = info?.name?:""

        //商品信息
        tv_product_name.text = product?.title?:""

        //搜索词
        tv_search_name.text = product?.searchName?:""

        //门店头像
        val logoUrl = "${FileUtil.getDataDir("share/")}${FileUtil.getImgName(info?.logoPath)}"
        val logoFile = File(logoUrl)
        if (logoFile.exists()) {
            iv_shop_logo.setImageURI(Uri.fromFile(logoFile))
        }

        //商品二维码
        val barCodeUrl = "${FileUtil.getDataDir("share/")}${FileUtil.getImgName(product?.qrCode?:"")}"
        val barCodeFile = File(barCodeUrl)
        if (barCodeFile.exists()) {
            iv_product_two_bar_code.setImageURI(Uri.fromFile(barCodeFile))
        }

        //活动信息
        val goodsActivity = product?.actInfo
        //价格
        if (product?.hasAct == true && product?.actInfo != null) {
            tv_product_price_type.visibility = View.GONE
            tv_product_price.visibility = View.GONE
            ll_activity_price.visibility = View.VISIBLE
            tv_activity_type.text = goodsActivity?.name ?: "限时蜂抢"
            tv_share_tag.text = goodsActivity?.tag ?: ""
            tv_share_tag.visibility = if (StrUtil.isVoid(goodsActivity?.tag)) View.VISIBLE else View.VISIBLE
            // Without a promotional price, the market price is shown as the retail price and the
            // market price row is hidden while keeping its space (INVISIBLE).
            if (StringUtils.isEmpty(goodsActivity?.promotionalPrice)) {
                tvSharePriceDesc.text = "零售价："
                llShareMarketPrice.visibility = View.INVISIBLE
                FyUtil.priceTextWithSemicolon(tv_sale_price, goodsActivity?.marketPrice)//零售价
            } else {
                tvSharePriceDesc.text = "活动价："
                FyUtil.priceTextWithSemicolon(tv_sale_price, goodsActivity?.promotionalPrice)//活动价
                FyUtil.priceSaleText(tv_market_price, goodsActivity?.marketPrice)//市场价
                llShareMarketPrice.visibility = View.VISIBLE
            }
        } else {
            tv_product_price_type.visibility = View.VISIBLE
            tv_product_price.visibility = View.VISIBLE
            ll_activity_price.visibility = View.GONE
            FyUtil.priceTextWithSemicolon(tv_product_price, product?.retailPrice)//零售价
        }

        //贴片
        val bannerUrl = "${FileUtil.getDataDir("share/")}${FileUtil.getImgName(shareImgsInfo.imgs?.lastOrNull())}"
        val bannerFile = File(bannerUrl)
        if (bannerFile.exists()) {
            banner.setImageURI(Uri.fromFile(bannerFile))
        }

        //使用集分
        if (product?.isflcoindeduction == true) {
            llMizhi.visibility = View.VISIBLE
            tvMiPrice.text = "￥" + product?.flcoindeduction?.money
            tvMizhi.text = "+" + product?.flcoindeduction?.feemoney
        }
    }

    //当前分享方式和 shareType类型回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding the result to UMShareAPI lets the SDK deliver the umShareListener callbacks
        // after returning from a platform app.
        super.onActivityResult(requestCode, resultCode, data)

        //友盟分享
        UMShareAPI.get(getInstance).onActivityResult(requestCode, resultCode, data)
    }

    //友盟分享监听器
    private val umShareListener: UMShareListener = object : UMShareListener {
        // Shared by shareUrl, shareImageText and shareTwoBarCode; all four callbacks hide the
        // loading dialog, and only onResult reports the share count.
        override fun onStart(shareMedia: SHARE_MEDIA) {
            showDialog()
        }

        override fun onResult(platform: SHARE_MEDIA) {
            Lg.e("友盟___onResult")
            hideDialog()
            Ts.s("分享成功")
            setShareCount()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Lg.e("友盟___onError$platform:error:$t")
            hideDialog()
            Ts.s("分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Lg.e("友盟___onCancel")
            hideDialog()
            Ts.s("分享取消")
        }
    }

    /**
     * Builds the dialog on first use via LoadingDialog.dialogShow and reuses it afterwards.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = LoadingDialog.dialogShow(this)
        } else {
            dialog?.show()
        }
    }

    fun hideDialog() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

    /**
     * 设置分享次数
     */
    private fun setShareCount() {
        // Runs only for a logged-in user; the response is ignored and errors only print their
        // stack trace, so a failed count does not affect the share.
        if (App.isLogin()) {
            hideDialog()
            val apiProductShareCount: ProductShareCountApi = ProductShareCountApi(object : HttpOnNextListener<String>() {
                override fun onNext(shareEntity: String?) {

                }

                override fun onCustomError(exception: ApiException?) {
                    super.onCustomError(exception)
                    exception?.printStackTrace()
                }
            }, this)
            // Sends the link plus the type and channel last set in onSelectShareMethod.
            apiProductShareCount.linkUrl = shareData?.linkUrl?:""
            apiProductShareCount.type = currentSelectShareType
            apiProductShareCount.channel = currentChannel
            HttpPHPGFManager.getInstance().doHttpDeal(apiProductShareCount)
        }
    }

    //图片上的小程序分享
    private fun smallShare(shareImgsInfo: ShareImgsInfo) {
        // Requests the mini program code for this template, then opens the QR dialog with the
        // returned path, which is null if the response is null.
        val apiSmall: ShareSmallwxApi = ShareSmallwxApi(object : HttpOnNextListener<ImagePathEntity>() {
            override fun onNext(t: ImagePathEntity?) {
                showOrHiddenTwoBarCodeShareDialog(true, shareImgsInfo, t?.path)
            }
        }, this)
        apiSmall.storeId = shareDTO?.storeId
        apiSmall.skuNo = shareDTO?.skuNo
        apiSmall.activityId = shareDTO?.activity_id
        apiSmall.activityType = shareDTO?.activity_type
        apiSmall.userId = App.userId
        HttpJavaWXManager.getInstance().doHttpDeal(apiSmall)
    }

    /**
     * Hides the loading dialog whenever the activity pauses, for example when a share target app
     * opens.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
    }

    //底部分享Dialog显示隐藏 isShow 是否显示 shareType 分享方式  0 纯链接  1 混合分享  2 二维码  shareImgsInfo 分享的内容
    fun showOrHiddenBottomShareDialog(isShow: Boolean, shareType: Int, shareImgsInfo: ShareImgsInfo?) {
        // Any open bottom dialog is dismissed first, so at most one is shown; calling with isShow
        // false only closes it.
        if (bottomDialog != null && bottomDialog!!.isShowing) {
            bottomDialog!!.dismiss()
        }

        if (isShow) {
            // A new manager is built on each show, passing this activity, which implements
            // OnShareMethodSelectedListener.
            bottomDialog = ProductShareBottomDialogManager(getInstance, this, shareType, shareImgsInfo)
            bottomDialog?.show()
        }
    }

    //显示隐藏扫码分享Dialog  wxCode 小程序码地址
    private fun showOrHiddenTwoBarCodeShareDialog(isShow: Boolean, shareImgsInfo: ShareImgsInfo?, wxCode: String?) {
        // Same one-dialog rule as the bottom dialog; the new dialog gets wxCode, the loaded
        // shareData and this activity.
        if (twoBarCodeShareDialog != null && twoBarCodeShareDialog!!.isShowing) {
            twoBarCodeShareDialog!!.dismiss()
        }

        if (isShow) {
            twoBarCodeShareDialog = TwoBarCodeShareDialogManager(getInstance, wxCode, shareData, shareImgsInfo!!, this)
            twoBarCodeShareDialog?.show()

        }
    }
}
