/*
 * Runs a form for identity verification: a name, an ID card number and three ID card photos
 * (reverse side, front side and hand-held), which can be submitted as a new record, viewed, or
 * edited and resubmitted. The "status" extra picks the mode: "1" submits a new record, "3" loads
 * the existing record read-only with a modify button, and "4" edits it. Each photo slot is
 * captured with the camera after a permission check, compressed in place, uploaded, and its server
 * path kept in a slot field. Every change to a slot or to either text field re-runs checkImagList,
 * which enables the submit title only when all five values are present; submitting runs checkData,
 * then the save or update API.
 */
package com.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.event.FinishSelectEvent
import com.fl.activity.R
import com.model.mine.UploadImgEntity
import com.model.threeSevenTwo.AuthenticationIDPhotoEntity
import com.ixsavo.api.mine.AuthenticationGetIDPhotoApi
import com.ixsavo.api.mine.AuthenticationSaveIDPhotoApi
import com.ixsavo.api.mine.AuthenticationUpdateIDPhotoApi
import com.ixsavo.api.mine.UploadApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaAuthManager
import com.ixsavo.http.http.HttpUploadManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DialogUtils
import com.util.FileUtil
import com.util.FileUtils
import com.util.GlideUtil
import com.util.ImgUtil
import com.util.KeyBoardUtil
import com.util.PermissionPageUtils
import com.util.PhotoUtils
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import com.widget.imageShow.Info
import java.io.File
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_authentication_id_photo.*
import org.jetbrains.anko.toast
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AuthenticationIDPhotoActivity : BaseActivity() {

    /**
     * Mode string from the launching intent; initView finishes the screen when it is empty, and
     * getRightTitle branches on it.
     */
    private var status: String? = null
    /**
     * When true, a successful submit also posts FinishSelectEvent on RxBus, so listeners can close
     * the selection screen as well.
     */
    private var IS_PERSION_DATA: Boolean = false
    private lateinit var type: String

    private var textViewRightTitle: TextView? = null

    private var yellowColor: Int = 0
    private var blackColor: Int = 0

    private var imgSize: Int = 0

    /**
     * Target size in pixels (230 by 146 dp) used to scale a freshly captured bitmap before it goes
     * into its slot view.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    /**
     * Geometry of the tapped image view, passed to the full-screen preview so it can open from
     * that view.
     */
    private var imgInfo: Info? = null

    private var modifyBtn: ImageView? = null

    /**
     * Record loaded in mode "3"; its id is what updateAuthenticationIDPhotoApi sends to pick the
     * record to overwrite.
     */
    private var info: AuthenticationIDPhotoEntity? = null

    /**
     * Reads the extras before any view is built; always returns true, so the intent is never
     * rejected here, and an empty status is handled later in initView.
     */
    override fun checkIntent(intent: Intent): Boolean {
        status = intent.getStringExtra("status")
        type = intent.getStringExtra("_type")
        IS_PERSION_DATA = intent.getBooleanExtra("is_person_data", false)
        return true
    }

    /**
     * The layout has to be set before the synthetic view properties such as etName are touched,
     * and RxPermissions is created here so autoObtainCameraPermission can use it.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_authentication_id_photo)
        setTitle("证件照")
        rxPermissions = RxPermissions(this)

        // With no status there is no mode to show, so the screen closes and no view is set up.
        if (StringUtils.isEmpty(status)) {
            finish()
            return
        }

        // Colors for the submit title: yellow when submitting is allowed, gray when not (see
        // submitBtnStatus).
        imgSize = UIUtil.dipToPixels(this, 30)
        yellowColor = ContextCompat.getColor(this, R.color.color_ffb30f)
        blackColor = ContextCompat.getColor(this, R.color.textcolor_gray)
        imageWidth = UIUtil.dipToPixels(this, 230)
        imageHeight = UIUtil.dipToPixels(this, 146)

        //设置输入框只能输入中文
        etName.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val regEx = "[\u4e00-\u9fa5\u00B7]" //正则表达式
            val p = Pattern.compile(regEx)
            // Each character of the inserted text is checked against one CJK ideograph or the
            // middle dot used in names.
            for (i in source.toString().toCharArray()) {
                val matcher = p.matcher(i.toString())
                if (!matcher.matches()) {
                    // Returning an empty string drops the whole inserted chunk, so pasting "张a"
                    // adds nothing at all, not just "张".
                    return@InputFilter ""
                }
            }
            // Null keeps the input as typed.
            null
        })
        // The non-null assertion holds because an empty status returned above.
        getRightTitle(status!!)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Tapping an empty slot records which slot the next photo is for (0 here) and starts the
        // camera flow; tapping a filled slot opens a preview instead.
        ivReverse.setOnClickListener {
            if (identityCardBackImg.isNullOrEmpty()) {
                imgType = 0
                autoObtainCameraPermission()
            } else {
                imgInfo = ivReverse.info
                // A photo taken in this session has its full bitmap kept; otherwise the view's own
                // drawable, loaded from the server, is shown.
                val drawable = if (identityCardBackBitmap != null) {
                    identityCardBackBitmap!!
                } else
                    ivReverse.drawable
                showBigImg(drawable)
            }
        }
        // Clearing a slot drops both its server path and bitmap, restores the placeholder and
        // disables submit, since all three photos are needed.
        ivReverseDelete.setOnClickListener {
            identityCardBackImg = null
            identityCardBackBitmap = null
            ivReverse.setImageResource(R.mipmap.identitycard_front)
            showReverseHint(false)
            submitBtnStatus(false)
            ivReverseDelete.visibility = View.GONE
        }

        // Same flow as the reverse slot, for slot 1.
        ivFont.setOnClickListener {
            if (identityCardPositiveImg.isNullOrEmpty()) {
                imgType = 1
                autoObtainCameraPermission()
            } else {
                imgInfo = ivFont.info
                val drawable = if (identityCardPositiveBitmap != null) {
                    identityCardPositiveBitmap!!
                } else
                    ivFont.drawable
                showBigImg(drawable)
            }
        }
        // Clears slot 1 and restores its placeholder image.
        ivFontDelete.setOnClickListener {
            identityCardPositiveImg = null
            identityCardPositiveBitmap = null
            ivFont.setImageResource(R.mipmap.identitycard_behind)
            showFontHint(false)
            submitBtnStatus(false)
            ivFontDelete.visibility = View.GONE
        }

        // Same flow, for slot 2, the hand-held photo.
        ivWithHand.setOnClickListener {
            if (identityCardImg.isNullOrEmpty()) {
                imgType = 2
                autoObtainCameraPermission()
            } else {
                imgInfo = ivWithHand.info
                val drawable = if (identityCardBitmap != null) {
                    identityCardBitmap!!
                } else
                    ivWithHand.drawable
                showBigImg(drawable)
            }
        }
        // Clears slot 2 and disables submit.
        ivWithHandDelete.setOnClickListener {
            identityCardImg = null
            identityCardBitmap = null
            ivWithHand.setImageResource(R.mipmap.identitycard_hand)
            showWithHeadHint(false)
            submitBtnStatus(false)
            ivWithHandDelete.visibility = View.GONE
        }

        tvExample.setOnClickListener { DialogUtils.showPhotoWithHead(this) }

        // Mode "3" shows the existing record: it is fetched, the hints are hidden and both text
        // fields are locked until the modify button is pressed.
        if ("3".equals(status)) {
            getAuthenticationIDPhoto()
            hideHint()
            editFocu(false)
        } else {
            editFocu(true)
        }

        // Shared by both text fields so any edit re-evaluates whether submit can be enabled.
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkImagList()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        etName.addTextChangedListener(textWatcher)
        etIdNumber.addTextChangedListener(textWatcher)

    }

    /**
     * Closes the soft keyboard when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyBoardUtil.closeKeybord(this)
    }

    /**
     * Builds the title bar's right-hand control for the mode: a "提交" (submit) text for "1" and
     * "4", a modify icon for "3", and nothing for any other value.
     */
    private fun getRightTitle(status: String) {
        when (status) {
            "1", "4" -> {
                val rightParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                rightParams.addRule(RelativeLayout.CENTER_VERTICAL)
                rightParams.rightMargin = resources.getDimensionPixelSize(R.dimen.x30)
                textViewRightTitle = TextView(this)
                rightView.addView(textViewRightTitle, rightParams)
                textViewRightTitle?.text = "提交"
                rightView.setOnClickListener {
                    // The click is ignored while clickUtil reports it, and the fields must pass
                    // checkData; the mode captured here picks save for "1" and update for "4".
                    if (!clickUtil.check(it) && checkData()) {
                        if (status == "1") {
                            saveAuthenticationIDPhotoApi()
                        } else {
                            updateAuthenticationIDPhotoApi()
                        }
                    }
                }
                // setOnClickListener makes the view clickable, so it is turned off again here
                // until checkImagList finds every value present.
                rightView?.isClickable = false
            }
            "3" -> {
                val rightParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                rightParams.addRule(RelativeLayout.CENTER_VERTICAL)
                rightParams.rightMargin = resources.getDimensionPixelSize(R.dimen.x30)
                modifyBtn = ImageView(this)
                // Read-only mode keeps the view tree locked, so the modify icon needs its own
                // click handling.
                modifyBtn!!.isClickable = true
                modifyBtn?.setImageResource(R.mipmap.modify_adress_highlight)
                rightView.addView(modifyBtn, rightParams)
                // Switches to edit mode in place: hides the rejection reason, shows the hints,
                // unlocks the fields and delete icons, swaps the icon for the "4" submit title,
                // re-checks submit state and puts the caret at the end of the name.
                modifyBtn!!.setOnClickListener {
                    tvFailHint.visibility = View.GONE
                    showHint()
                    editFocu(true)
                    showAllDelete(true)
                    rightView.removeView(modifyBtn)
                    getRightTitle("4")
                    checkImagList()
                    etName.setSelection(etName.length())
                }
            }
            else -> {

            }
        }
    }

    /**
     * 获取认证状态
     */
    private fun getAuthenticationIDPhoto() {
        // Fetches the stored record for the current user and fills the form; the response must
        // carry all three image URLs, since each is asserted non-null.
        val api =
            AuthenticationGetIDPhotoApi(
                object : HttpOnNextListener<AuthenticationIDPhotoEntity>() {
                    override fun onNext(t: AuthenticationIDPhotoEntity?) {
                        t?.let {
                            info = it
                            tvFailHint.visibility = View.VISIBLE
                            // The record's reason text is shown in tvFailHint, which the modify
                            // button hides again.
                            tvFailHint.text = t.reason
                            etName.setText(t.userName)
                            etIdNumber.setText(t.userCertificateNo)
                            // The server's positive image goes into the reverse slot and its back
                            // image into the front slot, so the local field names are the reverse
                            // of the server's.
                            showReverse(t.identityCardPositiveImg!!)
                            showFont(t.identityCardBackImg!!)
                            showWithHead(t.identityCardImg!!)

                            if (status != "3") {
                                ivReverseDelete.visibility = View.VISIBLE
                                ivFontDelete.visibility = View.VISIBLE
                                ivWithHandDelete.visibility = View.VISIBLE
                            }

                            // Slot paths are stored with the same swap, so a later update sends
                            // them back under their original server fields.
                            identityCardBackImg = t.identityCardPositiveImg!!
                            identityCardPositiveImg = t.identityCardBackImg!!
                            identityCardImg = t.identityCardImg!!
                        }
                    }
                },
                this
            )
        // Requests are keyed by App.userName as the user id; type is sent as "2".
        api.userId = App.userName
        api.type = "2"
        HttpJavaAuthManager.getInstance().doHttpDeal(api)
    }

    /**
     * 保存更新
     */
    private fun saveAuthenticationIDPhotoApi() {
        // Creates a new record; on success it shows a toast, optionally closes the selection
        // screen, then finishes.
        val api =
            AuthenticationSaveIDPhotoApi(object : HttpOnNextListener<String>() {
                override fun onNext(t: String?) {
                    toast("提交成功")
                    if (IS_PERSION_DATA) {
                        // Any exception from removing the selection activity from the app stack is
                        // ignored, so the event post and finish below still run.
                        try {
                            App.removeToActivityStack(
                                AuthenticationSelectActivity::class.java as BaseActivity
                            )
                        } catch (e: Exception) {
                        }
                        RxBus.getInstance().post(FinishSelectEvent())
                    }
                    finish()
                }
            }, this)
        api.userId = App.userName
        // Swapped back to server naming, matching the swap made when a record is loaded.
        api.identityCardBackImg = identityCardPositiveImg
        api.identityCardPositiveImg = identityCardBackImg
        api.identityCardImg = identityCardImg
        api.userName = etName.text.toString().trim()
        api.userCertificateNo = etIdNumber.text.toString().trim()
        HttpJavaAuthManager.getInstance().doHttpDeal(api)
    }

    /**
     * Overwrites the existing record identified by info's id; if nothing was loaded the id sent is
     * null.
     */
    private fun updateAuthenticationIDPhotoApi() {
        val api =
            AuthenticationUpdateIDPhotoApi(object : HttpOnNextListener<String>() {
                override fun onNext(t: String?) {
                    toast("提交成功")
                    if (IS_PERSION_DATA) {
                        try {
                            App.removeToActivityStack(
                                AuthenticationSelectActivity::class.java as BaseActivity
                            )
                        } catch (e: Exception) {
                        }

                        RxBus.getInstance().post(FinishSelectEvent())
                    }
                    // The keyboard is closed before finishing, since the name field may still hold
                    // focus.
                    KeyBoardUtil.closeKeybord(getInstance)
                    finish()
                }
            }, this)
        api.id = info?.id
        // Same field swap as in the save request.
        api.identityCardBackImg = identityCardPositiveImg
        api.identityCardPositiveImg = identityCardBackImg
        api.identityCardImg = identityCardImg
        api.userName = etName.text.toString().trim()
        api.userCertificateNo = etIdNumber.text.toString().trim()
        HttpJavaAuthManager.getInstance().doHttpDeal(api)
    }

    //图片上传
    private fun uploadImag(path: String) {
        // Takes a local image path, compresses it, overwrites the file with the compressed
        // version, uploads it, and puts the result into the slot chosen by imgType; an empty path
        // does nothing.
        if (!StringUtils.isEmpty(path)) {
            Observable.from<String>(arrayOf(path)).map {
                // Decodes the file and compresses the bitmap; this bitmap is what later reaches
                // the subscriber.
                return@map ImgUtil.compressImage(ImgUtil.decodeFile(path))
            }.map { bitmap ->
                val file = File(path)
                if (file.exists()) {
                    // The original is deleted first so the compressed image is written to the same
                    // path, which is the file UploadApi sends.
                    file.delete()
                }
                ImgUtil.saveImage(bitmap, path, 100)
                return@map bitmap
            }.subscribeOn(Schedulers.io()).doOnSubscribe {
                // A non-cancelable loading dialog, 200 by 200 by dimension, is shown while
                // compression and upload run; every path below dismisses it.
                val textEntryView = LayoutInflater.from(getInstance).inflate(R.layout.loading, null)
                val progressText = textEntryView.findViewById<View>(R.id.lodding_content) as TextView
                val builder = AlertDialog.Builder(getInstance)
                builder.setCancelable(false)
                pd = builder.show()
                val window = pd!!.window
                window!!.setGravity(Gravity.CENTER)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val w = resources.getDimensionPixelSize(R.dimen.x200)
                val h = w
                window.setLayout(w, h)
                pd!!.setContentView(textEntryView)
                pd!!.setCanceledOnTouchOutside(false)
                pd!!.setCancelable(false)
                progressText.text = "加载中"
                pd!!.show()

            }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Results are observed on the main thread, so the upload request and the view
                    // updates that follow run there.
                    val api = UploadApi(object : HttpOnNextListener<UploadImgEntity>() {
                        override fun onNext(t: UploadImgEntity?) {
                            // The local file is deleted once uploaded; only the server path and
                            // the in-memory bitmap remain.
                            pd!!.dismiss()
                            File(path).delete()
                            // imgType was set by the tapped slot: 0 reverse, 1 front, 2 hand-held.
                            // The server filePath becomes the slot value checked by checkImagList
                            // and sent on submit.
                            when (imgType) {
                                0 -> {
                                    identityCardBackImg = t?.filePath
                                    if (it != null) {
                                        // The full-size drawable is kept for the preview, while
                                        // the view gets a copy scaled to the 230 by 146 dp target.
                                        identityCardBackBitmap = BitmapDrawable(resources, it)
                                        val bit =
                                            ImgUtil.zoomBitmap(it, imageWidth, imageHeight)
                                        ivReverse.setImageBitmap(bit as Bitmap)
                                    } else
                                        showReverse(t?.path!!)

                                    ivReverseDelete.visibility = View.VISIBLE
                                }
                                1 -> {
                                    identityCardPositiveImg = t?.filePath
                                    if (it != null) {
                                        identityCardPositiveBitmap = BitmapDrawable(resources, it)
                                        val bit =
                                            ImgUtil.zoomBitmap(
                                                it,
                                                imageWidth,
                                                imageHeight
                                            )
                                        ivFont.setImageBitmap(bit as Bitmap)
                                    } else
                                        showFont(t?.path!!)

                                    ivFontDelete.visibility = View.VISIBLE
                                }
                                2 -> {
                                    identityCardImg = t?.filePath
                                    if (it != null) {
                                        identityCardBitmap = BitmapDrawable(resources, it)
                                        val bit =
                                            ImgUtil.zoomBitmap(it, imageWidth, imageHeight)
                                        ivWithHand.setImageBitmap(bit as Bitmap)
                                    } else
                                        showWithHead(t?.path!!)

                                    ivWithHandDelete.visibility = View.VISIBLE
                                }
                            }
                            // A filled slot may complete the form, so the submit state is
                            // re-checked.
                            checkImagList()
                        }

                        override fun onCancel() {
                            super.onCancel()
                            pd!!.dismiss()
                        }

                        override fun onCustomError(exception: ApiException?) {
                            super.onCustomError(exception)
                            pd!!.dismiss()
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            pd!!.dismiss()
                        }
                    }, getInstance as RxAppCompatActivity)
                    api.filePath = path
                    api.userId = App.userName
                    HttpUploadManager.getInstance().doHttpDeal(api)
                }, {
                    // A failure in compression or saving dismisses the dialog and shows "操作失败"
                    // (operation failed) without uploading.
                    pd?.dismiss()
                    toast("操作失败")
                })
        }
    }

    /**
     * Fixed file in the app's external files directory that the camera writes each capture to; it
     * is deleted before each capture.
     */
    val fileUri by lazy { File(getExternalFilesDir(null), "photo.jpg") }
    private val fileCropUri by lazy { File(getExternalFilesDir(null), "crop_photo.jpg") }
    private var cropImageUri: Uri? = null
    var imageUri: Uri? = null
    protected var pd: Dialog? = null

    /**
     * Missing capture file means no new photo was taken, such as a cancelled camera, so nothing is
     * uploaded for either request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val f = File(fileUri.absolutePath)
        if (!f.exists()) {
            return
        }

        when (requestCode) {
            CODE_CAMERA_REQUEST -> {
                try {
                    // A photo whose EXIF rotation is above zero is corrected in place before
                    // compression, so it uploads upright.
                    if (ImgUtil.getBitmapDegree(fileUri.absolutePath) > 0) {
                        ImgUtil.correctImage(this, fileUri.absolutePath)
                    }
                    uploadImag(fileUri.absolutePath)
                } catch (e: Exception) {
                    toast("操作失败")
                }
            }
            CODE_RESULT_REQUEST -> {
                // Resolves the file path of cropImageUri and uploads that image.
                var imgPath = FileUtil.getRealFilePath(this, cropImageUri)
                uploadImag(imgPath)
            }
        }
    }


    //0:身份证反面 1:身份证正面 2:手持身份证
    var imgType = 0

    /**
     * Request codes passed to the camera intent and matched again in onActivityResult.
     */
    companion object {
        //权限请求参数
        private const val CAMERA_PERMISSIONS_REQUEST_CODE = 3
        //拍照传参
        private const val CODE_CAMERA_REQUEST = 161
        //剪裁传参
        private const val CODE_RESULT_REQUEST = 162
    }

    private var rxPermissions: RxPermissions? = null

    //显示提示弹窗
    var checkDialog: AlertDialog? = null
    //提示设置权限弹窗
    var settingDialog: AlertDialog? = null

    /**
     * Deletes leftover capture files so the existence check in onActivityResult only sees the new
     * photo, then asks for camera permission and launches the camera.
     */
    @SuppressLint("CheckResult")
    internal fun autoObtainCameraPermission() {
        if (FileUtils.fileIsExists(fileUri)) {
            fileUri.delete()
        }
        if (FileUtils.fileIsExists(fileCropUri)) {//防止有时候出现裁剪不成功显示之前裁剪图片现象
            fileCropUri.delete()
        }
        rxPermissions?.requestEach(Manifest.permission.CAMERA)
            ?.subscribe { permission ->
                if (permission.granted) {
                    if (UIUtil.hasSdcard()) {
                        // A file Uri works below Android 7.0; from 7.0 on, file Uris cannot be
                        // shared with another app, so a FileProvider content Uri is used, with the
                        // authority the manifest's provider must declare.
                        imageUri = Uri.fromFile(fileUri)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                            imageUri =
                                FileProvider.getUriForFile(
                                    this@AuthenticationIDPhotoActivity,
                                    "com.fl.activity.fileProvider",
                                    fileUri
                                )
                        }
                        PhotoUtils.takePicture(
                            this@AuthenticationIDPhotoActivity,
                            imageUri,
                            CODE_CAMERA_REQUEST
                        )
                    } else {
                        Ts.s(this@AuthenticationIDPhotoActivity, "设备没有SD卡！")
                    }
                } else {
                    // 用户拒绝了该权限，但没有选中『不再询问』
                    if (permission.shouldShowRequestPermissionRationale) {
                        // Denied but askable again: an explanation dialog whose confirm retries
                        // the whole flow; a second one is not opened while the first is showing.
                        if (null == checkDialog || !checkDialog!!.isShowing) {
                            checkDialog = DialogUtils.showCommonAlertDialog(
                                this@AuthenticationIDPhotoActivity,
                                "提示",
                                getString(R.string.permission_check),
                                "确定",
                                View.OnClickListener { autoObtainCameraPermission() },
                                "取消",
                                View.OnClickListener { }
                            )
                        }
                    } else {
                        // Denied with "don't ask again": the settings dialog is created only the
                        // first time, so later denials in this activity do not open another one.
                        if (null == settingDialog) {
                            settingDialog = DialogUtils.showCommonAlertDialog(
                                this@AuthenticationIDPhotoActivity,
                                "提示",
                                getString(R.string.permission_checked),
                                "去设置",
                                View.OnClickListener { PermissionPageUtils(this).jumpPermissionPage() },
                                "取消",
                                View.OnClickListener { }
                            )
                        }
                    }
                }
            }
    }

    /**
     * Opens the full-screen viewer with imgInfo from the tapped view, so callers must set imgInfo
     * first.
     */
    private fun showBigImg(drawable: Drawable) {
        DialogUtils.showPhotoView(getInstance, drawable, imgInfo)
    }

    /**
     * Checks the text fields in order, name, non-empty ID number, then a valid ID number by
     * UIUtil.isRealIDCard, and stops at the first failure with a toast; photos are not checked
     * here because submit stays disabled until all three are present.
     */
    private fun checkData(): Boolean {

        if (etName.text.toString().trim().isEmpty()) {
            toast("请输入姓名")
            return false
        }

        val idCard = etIdNumber.text.toString().trim()

        if (idCard.isEmpty()) {
            toast("请输入身份证号码")
            return false
        }

        if (!UIUtil.isRealIDCard(idCard)) {
            toast("请输入正确身份证号码")
            return false
        }

        return true
    }

    /**
     * Slot 0 state: the uploaded server path that decides empty or filled and is sent on submit,
     * and the full bitmap of a photo taken in this session.
     */
    private var identityCardBackImg: String? = null
    private var identityCardBackBitmap: BitmapDrawable? = null

    /**
     * Slot 1 state, with the same roles.
     */
    private var identityCardPositiveImg: String? = null
    private var identityCardPositiveBitmap: BitmapDrawable? = null

    /**
     * Slot 2 state, the hand-held photo, with the same roles.
     */
    private var identityCardImg: String? = null
    private var identityCardBitmap: BitmapDrawable? = null

    /**
     * Loads a server image into the reverse view with the front placeholder and hides that slot's
     * hint text.
     */
    internal fun showReverse(url: String) {
        GlideUtil.loadImgAll(getInstance, ivReverse, R.mipmap.identitycard_front, url, true)
        tvReverse.visibility = View.GONE
    }

    /**
     * Same for the front slot view.
     */
    internal fun showFont(url: String) {
        GlideUtil.loadImgAll(getInstance, ivFont, R.mipmap.identitycard_front, url, true)
        tvFont.visibility = View.GONE
    }

    /**
     * Same for the hand-held slot view.
     */
    internal fun showWithHead(url: String) {
        GlideUtil.loadImgAll(getInstance, ivWithHand, R.mipmap.identitycard_front, url, true)
        tvWithHand.visibility = View.GONE
    }

    /**
     * Yellow and clickable when submitting is allowed, gray and not clickable otherwise; in mode
     * "3" there is no title text, so only clickability changes.
     */
    private fun submitBtnStatus(click: Boolean) {
        if (click) {
            textViewRightTitle?.setTextColor(yellowColor)
            rightView?.isClickable = true
        } else {
            textViewRightTitle?.setTextColor(blackColor)
            rightView?.isClickable = false
        }
    }

    /**
     * Submit is enabled only when all three slot paths are non-empty and both trimmed text fields
     * have text; a field holding only spaces counts as empty.
     */
    internal fun checkImagList() {

        val imgList =
            !identityCardBackImg.isNullOrEmpty() &&
                    !identityCardPositiveImg.isNullOrEmpty() &&
                    !identityCardImg.isNullOrEmpty()
        val etNameB = etName.text.toString().trim().isNotEmpty()
        val etIdB = etIdNumber.text.toString().trim().isNotEmpty()

        if (imgList && etNameB && etIdB) {
            submitBtnStatus(true)
        } else {
            submitBtnStatus(false)
        }
    }

    private fun showReverseHint(show: Boolean) {
        tvReverse.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showFontHint(show: Boolean) {
        tvFont.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showWithHeadHint(show: Boolean) {
        tvWithHand.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Locks or unlocks both text fields; locking also hides every delete icon, so a read-only
     * record cannot have its photos cleared.
     */
    private fun editFocu(show: Boolean) {
        if (show) {
            etName.isFocusable = true
            etName.isFocusableInTouchMode = true
            etName.requestFocus()

            etIdNumber.isFocusable = true
            etIdNumber.isFocusableInTouchMode = true
        } else {
            etName.isFocusableInTouchMode = false
            etName.isFocusable = false
            etName.requestFocus()

            etIdNumber.isFocusableInTouchMode = false
            etIdNumber.isFocusable = false

            showAllDelete(false)
        }
    }

    /**
     * Sets the same visibility on all three delete icons at once.
     */
    private fun showAllDelete(show: Boolean) {
        val i = if (show) View.VISIBLE else View.GONE

        ivReverseDelete.visibility = i
        ivFontDelete.visibility = i
        ivWithHandDelete.visibility = i
    }

    /**
     * INVISIBLE rather than GONE keeps the space these views take, so the layout does not shift
     * when showHint brings them back.
     */
    private fun hideHint() {
        tvHintBottom.visibility = View.INVISIBLE
        tvExample.visibility = View.INVISIBLE
    }

    private fun showHint() {
        tvHintBottom.visibility = View.VISIBLE
        tvExample.visibility = View.VISIBLE
    }
}
