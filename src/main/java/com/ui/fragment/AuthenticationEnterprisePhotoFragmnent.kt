/*
 * Collects six document images, uploads each one, and submits the set to the server. Tapping an
 * empty image slot records its index (0–5) in imgType and opens a camera-or-gallery popup.
 * onActivityResult sends the chosen file to uploadImag. uploadImag compresses the file into the
 * fixed scratch file crop_photo.jpg, uploads it, and writes the returned server path into the slot
 * imgType names. checkImagList runs after every upload and every delete, and it enables btnNext
 * only when all six paths are non-empty. btnNext then sends the six paths and passes the returned
 * id to the EnterpriseNextListener.
 */
package com.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.App
import com.fl.activity.R
import com.listener.EnterpriseNextListener
import com.manager.ImagPopupManager
import com.model.mine.UploadImgEntity
import com.model.threeSevenTwo.AuthenticationEnterpriseEntity
import com.ixsavo.api.mine.AuthenticationSaveEnterpriseApi
import com.ixsavo.api.mine.UploadApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaAuthManager
import com.ixsavo.http.http.HttpUploadManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DialogUtils
import com.util.FileUtils
import com.util.GlideUtil
import com.util.ImgUtil
import com.util.PermissionPageUtils
import com.util.PhotoUtils
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import com.widget.imageShow.Info
import com.widget.imageShow.PhotoView

import java.io.File

import kotlinx.android.synthetic.main.fragment_authentication_enterprise_photo.view.*

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Built through newInstance, which sets status and nextListener. Each slot keeps two values: a
 * path String, where non-empty means filled, and an optional BitmapDrawable holding the full
 * compressed image for the enlarged view.
 */
class AuthenticationEnterprisePhotoFragmnent : BaseFragment() {

    /**
     * Read on every onResume. true re-evaluates btnNext and shows the delete buttons of filled
     * slots; false hides all six delete buttons.
     */
    var isEdit: Boolean = true
    private var rxPermissions: RxPermissions? = null
    private var status: String? = null
    private var nextListener: EnterpriseNextListener? = null
    /**
     * Set in initView to 30 dp converted to pixels.
     */
    private var imgSize: Int = 0
    var settingDialog: AlertDialog? = null
    var checkDialog: AlertDialog? = null
    var pd: Dialog? = null

    /**
     * Index of the slot the current pick targets: 0 ivBusinessLicense, 1 ivBusinessLicenseCopies,
     * 2 ivAccounts, 3 ivAccountsCopies, 4 ivLegalPerson, 5 ivLegalPersonCopies. Only one value is
     * held, so whatever it holds when an upload's onNext runs decides which slot receives that
     * result.
     */
    private var imgType = 0

    /**
     * Target size for on-screen previews, filled in initView as 230 × 146 dp converted to pixels,
     * and passed to ImgUtil.zoomBitmap after each upload.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    /**
     * Each *Img path comes from an upload response's filePath or from setAuthInfo. Each *Bitmap is
     * set only after an upload that produced a bitmap, and a delete clears both values of the
     * pair. When the bitmap is null, imgClick shows the view's current drawable instead.
     */
    var businessLicenseImg: String? = null
    var businessLicenseBitmap: BitmapDrawable? = null
    var copyBusinessLicenseImg: String? = null
    var copyBusinessLicenseBitmap: BitmapDrawable? = null
    var accountOpeningPermitImg: String? = null
    var accountOpeningPermitBitmap: BitmapDrawable? = null
    var copyAccountOpeningPermitImg: String? = null
    var copyAccountOpeningPermitBitmap: BitmapDrawable? = null
    var identityCardPositiveImg: String? = null
    var identityCardPositiveBitmap: BitmapDrawable? = null
    var identityCardBackImg: String? = null
    var identityCardBackBitmap: BitmapDrawable? = null

    override fun getContentView(): Int = R.layout.fragment_authentication_enterprise_photo

    /**
     * The dp conversions need the host context, so they run here rather than at field
     * initialisation. RxPermissions is bound to this fragment for the camera request.
     */
    override fun initView(view: View?) {
        super.initView(view)
        imgSize = UIUtil.dipToPixels(instance, 30)
        imageWidth = UIUtil.dipToPixels(instance, 230)
        imageHeight = UIUtil.dipToPixels(instance, 146)
        rxPermissions = RxPermissions(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initListener()
    }

    /**
     * Runs on every return to the fragment, so changes to isEdit take effect on the next resume,
     * as well as through direct calls to titleEidt or hideAllDelete.
     */
    override fun onResume() {
        super.onResume()
        if(isEdit){
            titleEidt()
        }else{
            hideAllDelete()
        }
    }

    /**
     * Every slot gets the same pair of handlers. The image click calls imgClick with the slot's
     * fixed index. The delete click nulls both the path and the bitmap, restores the
     * uploading_photo placeholder, hides that delete button and rechecks btnNext, so removing any
     * one image disables submission again.
     */
    private fun initListener() {
        view.findViewById<PhotoView>(R.id.ivBusinessLicense).setOnClickListener {
            imgClick(businessLicenseImg,view.ivBusinessLicense,businessLicenseBitmap,0)
        }

        view.ivBusinessLicenseDelete.setOnClickListener {
            businessLicenseImg = null
            businessLicenseBitmap = null
            view.ivBusinessLicense.setImageResource(R.mipmap.uploading_photo)
            showIvBusinessLicenseDelete(false)
            checkImagList()
        }

        view.ivBusinessLicenseCopies.setOnClickListener {
            imgClick(copyBusinessLicenseImg,view.ivBusinessLicenseCopies,copyBusinessLicenseBitmap,1)
        }

        view.ivBusinessLicenseDeleteCopies.setOnClickListener {
            copyBusinessLicenseImg = null
            copyBusinessLicenseBitmap = null
            view.ivBusinessLicenseCopies.setImageResource(R.mipmap.uploading_photo)
            showIvBusinessLicenseDeleteCopies(false)
            checkImagList()
        }

        view.ivAccounts.setOnClickListener {
            imgClick(accountOpeningPermitImg,view.ivAccounts,accountOpeningPermitBitmap,2)
        }

        view.ivAccountsDelete.setOnClickListener {
            accountOpeningPermitImg = null
            accountOpeningPermitBitmap = null
            view.ivAccounts.setImageResource(R.mipmap.uploading_photo)
            showIvAccountsDelete(false)
            checkImagList()
        }

        view.ivAccountsCopies.setOnClickListener {
            imgClick(copyAccountOpeningPermitImg,view.ivAccountsCopies,copyAccountOpeningPermitBitmap,3)
        }

        view.ivAccountsDeleteCopies.setOnClickListener {
            copyAccountOpeningPermitImg = null
            copyAccountOpeningPermitBitmap = null
            view.ivAccountsCopies.setImageResource(R.mipmap.uploading_photo)
            showIvAccountsDeleteCopies(false)
            checkImagList()
        }

        view.ivLegalPerson.setOnClickListener {
            imgClick(identityCardPositiveImg,view.ivLegalPerson,identityCardPositiveBitmap,4)
        }

        view.ivLegalPersonDelete.setOnClickListener {
            identityCardPositiveImg = null
            identityCardPositiveBitmap = null
            view.ivLegalPerson.setImageResource(R.mipmap.uploading_photo)
            showIvLegalPersonDelete(false)
            checkImagList()
        }

        view.ivLegalPersonCopies.setOnClickListener {
            imgClick(identityCardBackImg,view.ivLegalPersonCopies,identityCardBackBitmap,5)
        }

        view.ivLegalPersonDeleteCopies.setOnClickListener {
            identityCardBackImg = null
            identityCardBackBitmap = null
            view.ivLegalPersonCopies.setImageResource(R.mipmap.uploading_photo)
            showIvLegalPersonDeleteCopies(false)
            checkImagList()
        }

        // Submission is blocked by clickability rather than by a check here, so saveEnterpriseApi
        // only runs once checkImagList has found all six paths filled.
        view.btnNext.setOnClickListener {
            saveEnterpriseApi()
        }
        // Starts unclickable; only checkImagList makes it clickable.
        view.btnNext.isClickable = false
    }

    /**
     * A slot whose path is non-null and non-empty is previewed rather than replaced, so a user
     * must tap delete before picking a new image. For an empty slot the index is stored first,
     * because the later upload callback relies on imgType. Example: tapping an empty ivAccounts
     * stores 2 and opens the popup, whose two listeners lead to the camera and gallery flows.
     */
    private fun imgClick(imgStr:String?,imgView:PhotoView,btp:BitmapDrawable?,type:Int){
        if (imgStr!=null&&imgStr.isNotEmpty()){
            // Captured before showBigImg, which reads the field rather than taking it as a
            // parameter.
            imgInfo = imgView.info
            if (btp!=null){
                // The stored full bitmap is preferred over the scaled preview the view shows.
                // Slots filled from setAuthInfo have no stored bitmap and fall back to
                // imgView.drawable.
                showBigImg(btp)
            }else{
                showBigImg(imgView.drawable)
            }
        }else{
            imgType = type
            ImagPopupManager(instance, view.findViewById<FrameLayout>(R.id.rootView),
                    View.OnClickListener {
                        autoObtainCameraPermission()
                    },
                    View.OnClickListener {
                        autoObtainStoragePermission()
                    }).showForRootView()
        }
    }

    private var authInfo: AuthenticationEnterpriseEntity? = null

    /**
     * Sends the six current paths together with App.userName through HttpJavaAuthManager. A null
     * response does nothing. A non-null response hands its id to nextListener, and a null id
     * throws at the !!.
     */
    private fun saveEnterpriseApi() {
        val api = AuthenticationSaveEnterpriseApi(object : HttpOnNextListener<AuthenticationEnterpriseEntity>() {
            override fun onNext(t: AuthenticationEnterpriseEntity?) {
                t?.let {
                    nextListener?.nextStep(it.id!!)
                }
            }
        }, instance as RxAppCompatActivity)
        api.userId = App.userName
        api.businessLicenseImg = businessLicenseImg
        api.copyBusinessLicenseImg = copyBusinessLicenseImg
        api.accountOpeningPermitImg = accountOpeningPermitImg
        api.copyAccountOpeningPermitImg = copyAccountOpeningPermitImg
        api.identityCardPositiveImg = identityCardPositiveImg
        api.identityCardBackImg = identityCardBackImg
        HttpJavaAuthManager.getInstance().doHttpDeal(api)
    }

    /**
     * An empty path is ignored with no dialog or message. The chain decodes and compresses the
     * source, then writes the result to fileCropUri at quality 100. The upload always sends
     * fileCropUri, not the path given here, so camera and gallery inputs end in the same file.
     */
    private fun uploadImag(path: String) {
        if (!StringUtils.isEmpty(path)) {
            Observable.from(arrayOf(path)).map {
                ImgUtil.compressImage(ImgUtil.decodeFile(path))
            }.map {
                // The scratch file is deleted and its parent directory created first, so saveImage
                // writes a fresh file even if a previous run left one behind or the directory is
                // missing.
                val file = fileCropUri
                if (file.exists())
                    file.delete()
                file.parentFile?.mkdirs()
                ImgUtil.saveImage(it, file.absolutePath, 100)
                // The compressed bitmap is passed on unchanged so the subscriber can use it for
                // the preview and the enlarged view.
                it
            }
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // Builds a modal, non-cancelable loading dialog: a transparent window
                        // sized x200 square, using the loading layout. It stays up until one of
                        // the upload callbacks or the error handler dismisses it.
                        val emptyView = LayoutInflater.from(instance).inflate(R.layout.loading, null)
                        val cotentTV = emptyView.findViewById<View>(R.id.lodding_content) as TextView
                        val builder = AlertDialog.Builder(instance)
                        builder.setCancelable(false)
                        pd = builder.show()
                        val window = pd!!.window!!
                        window.setGravity(Gravity.CENTER)
                        window.setBackgroundDrawable(ColorDrawable(0))
                        val width = resources.getDimensionPixelSize(R.dimen.x200)
                        window.setLayout(width, width)
                        pd!!.setContentView(emptyView)
                        pd!!.setCanceledOnTouchOutside(false)
                        pd!!.setCancelable(false)
                        cotentTV.setText("加载中")
                        pd!!.show()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap ->
                        val api = UploadApi(object : HttpOnNextListener<UploadImgEntity>() {
                            override fun onNext(t: UploadImgEntity?) {
                                // After a successful upload both scratch files are removed, so the
                                // next pick starts without leftovers.
                                pd!!.dismiss()
                                fileUri.delete()
                                fileCropUri.delete()
                                // Each branch stores the response's filePath for its slot and
                                // shows that slot's delete button. With a bitmap, it keeps the
                                // full-size drawable and sets a copy scaled to imageWidth ×
                                // imageHeight. Without a bitmap, it loads the response's path
                                // through Glide with the placeholder. Example: imgType 3 fills
                                // copyAccountOpeningPermitImg and ivAccountsCopies. A value
                                // outside 0–5 stores nothing.
                                when(imgType){
                                    0 -> {
                                        businessLicenseImg = t?.filePath
                                        showIvBusinessLicenseDelete(true)
                                        if (bitmap!=null){
                                            businessLicenseBitmap = BitmapDrawable(resources,bitmap)
                                            val bit = ImgUtil.zoomBitmap(bitmap,imageWidth,imageHeight)
                                            view.findViewById<PhotoView>(R.id.ivBusinessLicense).setImageBitmap(bit as Bitmap)
                                        }else{
                                            GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivBusinessLicense),R.mipmap.uploading_photo,t?.path?:null,false)
                                        }
                                    }
                                    1 -> {
                                        copyBusinessLicenseImg = t?.filePath
                                        showIvBusinessLicenseDeleteCopies(true)
                                        if (bitmap!=null){
                                            copyBusinessLicenseBitmap = BitmapDrawable(resources,bitmap)
                                            val bit = ImgUtil.zoomBitmap(bitmap,imageWidth,imageHeight)
                                            view.findViewById<PhotoView>(R.id.ivBusinessLicenseCopies).setImageBitmap(bit as Bitmap)
                                        }else{
                                            GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivBusinessLicenseCopies),R.mipmap.uploading_photo,t?.path?:null,false)
                                        }
                                    }
                                    2 -> {
                                        accountOpeningPermitImg = t?.filePath
                                        showIvAccountsDelete(true)
                                        if (bitmap!=null){
                                            accountOpeningPermitBitmap = BitmapDrawable(resources,bitmap)
                                            val bit = ImgUtil.zoomBitmap(bitmap,imageWidth,imageHeight)
                                            view.findViewById<PhotoView>(R.id.ivAccounts).setImageBitmap(bit as Bitmap)
                                        }else{
                                            GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivAccounts),R.mipmap.uploading_photo,t?.path?:null,false)
                                        }
                                    }
                                    3 -> {
                                        copyAccountOpeningPermitImg = t?.filePath
                                        showIvAccountsDeleteCopies(true)
                                        if (bitmap!=null){
                                            copyAccountOpeningPermitBitmap = BitmapDrawable(resources,bitmap)
                                            val bit = ImgUtil.zoomBitmap(bitmap,imageWidth,imageHeight)
                                            view.findViewById<PhotoView>(R.id.ivAccountsCopies).setImageBitmap(bit as Bitmap)
                                        }else{
                                            GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivAccountsCopies),R.mipmap.uploading_photo,t?.path?:null,false)
                                        }
                                    }
                                    4 -> {
                                        identityCardPositiveImg = t?.filePath
                                        showIvLegalPersonDelete(true)
                                        if (bitmap!=null){
                                            identityCardPositiveBitmap = BitmapDrawable(resources,bitmap)
                                            val bit = ImgUtil.zoomBitmap(bitmap,imageWidth,imageHeight)
                                            view.findViewById<PhotoView>(R.id.ivLegalPerson).setImageBitmap(bit as Bitmap)
                                        }else{
                                            GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivLegalPerson),R.mipmap.uploading_photo,t?.path?:null,false)
                                        }
                                    }
                                    5 -> {
                                        identityCardBackImg = t?.filePath
                                        showIvLegalPersonDeleteCopies(true)
                                        if (bitmap!=null){
                                            identityCardBackBitmap = BitmapDrawable(resources,bitmap)
                                            val bit = ImgUtil.zoomBitmap(bitmap,imageWidth,imageHeight)
                                            view.findViewById<PhotoView>(R.id.ivLegalPersonCopies).setImageBitmap(bit as Bitmap)
                                        }else{
                                            GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivLegalPersonCopies),R.mipmap.uploading_photo,t?.path?:null,false)
                                        }
                                    }
                                }
                                // Runs after the slot is stored, so uploading the last missing
                                // image enables btnNext right away.
                                checkImagList()
                            }

                            // Each failure path of the upload also dismisses the loading dialog,
                            // because the dialog cannot be cancelled by the user.
                            override fun onCancel() {
                                super.onCancel()
                                pd!!.dismiss()
                            }

                            override fun onCustomError(customError: ApiException?) {
                                super.onCustomError(customError)
                                pd!!.dismiss()
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                pd!!.dismiss()
                            }
                        }, instance as RxAppCompatActivity)
                        api.filePath = fileCropUri.absolutePath
                        api.userId = App.userName
                        HttpUploadManager.getInstance().doHttpDeal(api)
                    }, {
                        pd?.dismiss()
                        Ts.s("操作失败")
                    })
        }
    }

    /**
     * All six paths must be non-null and non-empty. Example: with five set and identityCardBackImg
     * null, the button becomes unclickable with the grey background. The failing branch does not
     * change visibility, so a button hidden through showBtnNext stays hidden until all six are
     * filled.
     */
    fun checkImagList(){
        if (businessLicenseImg!=null&&businessLicenseImg?.isNotEmpty()!!
                && copyBusinessLicenseImg!=null&&copyBusinessLicenseImg?.isNotEmpty()!!
                && accountOpeningPermitImg!=null&&accountOpeningPermitImg?.isNotEmpty()!!
                && copyAccountOpeningPermitImg!=null&&copyAccountOpeningPermitImg?.isNotEmpty()!!
                && identityCardPositiveImg!=null&&identityCardPositiveImg?.isNotEmpty()!!
                && identityCardBackImg!=null&&identityCardBackImg?.isNotEmpty()!!){
            view.btnNext?.visibility = View.VISIBLE
            view.btnNext?.isClickable = true
            view.btnNext?.setBackgroundResource(R.drawable.shap_yellow_btn_selector)
        }else{
            view.btnNext?.isClickable = false
            view.btnNext?.setBackgroundResource(R.drawable.btn_dialog_bg_yellow_fy_6px_color_e5e5e5)
        }
    }

    /**
     * Clears both scratch files and opens the picker under CODE_GALLERY_REQUEST. No runtime
     * permission is requested on this path.
     */
    private fun autoObtainStoragePermission() {
        if (FileUtils.fileIsExists(fileUri)) {
            fileUri.delete()
        }
        if (FileUtils.fileIsExists(fileCropUri)) {
            fileCropUri.delete()
        }
        PhotoUtils.openPic(instance as Activity?, CODE_GALLERY_REQUEST)
    }

    /**
     * Output Uri handed to the camera; also resolved back to a path in the CODE_RESULT_REQUEST
     * branch.
     */
    var imageUri: Uri? = null
    /**
     * Camera output file photo.jpg in the app-specific external files directory. It is lazy so the
     * host context exists on first access.
     */
    val fileUri by lazy { File(instance.getExternalFilesDir(null), "photo.jpg") }
    /**
     * Destination of every compressed image and the only file ever uploaded; it is overwritten on
     * each pick.
     */
    private val fileCropUri by lazy { File(instance.getExternalFilesDir(null), "crop_photo.jpg") }
    private var cropImageUri: Uri? = null

    @SuppressLint("CheckResult")
    fun autoObtainCameraPermission() {
        if (FileUtils.fileIsExists(fileUri)) {
            fileUri.delete()
        }
        if (FileUtils.fileIsExists(fileCropUri)) {
            fileCropUri.delete()
        }
        rxPermissions?.requestEach(Manifest.permission.CAMERA)?.subscribe {
            // 用户已经同意该权限
            if (it.granted) {
                if (UIUtil.hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri)
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(instance, "com.fl.activity.fileProvider", fileUri)
                    }
                    PhotoUtils.takePicture(instance as Activity?, imageUri, CODE_CAMERA_REQUEST)
                } else {
                    Ts.s(instance, "设备没有SD卡！")
                }
                //  用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
            } else if (it.shouldShowRequestPermissionRationale) {
                // This dialog is created unless one is already showing.
                if (checkDialog == null || !checkDialog!!.isShowing) {
                    // Confirming re-enters this method, which requests the permission again. The
                    // null-or-not-showing check stops a second dialog from stacking on a visible
                    // one.
                    checkDialog = DialogUtils.showCommonAlertDialog(instance, "提示",
                            getString(R.string.permission_check),
                            "确定", View.OnClickListener {
                        autoObtainCameraPermission()
                    },
                            "取消", View.OnClickListener {

                    })
                }
                //  用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。
            } else {
                // The settings dialog is created only the first time, and it is not reassigned
                // later. Permanent denials after that show nothing from this branch.
                if (settingDialog == null) {
                    settingDialog = DialogUtils.showCommonAlertDialog(instance, "提示",
                            getString(R.string.permission_checked),
                            "去设置", View.OnClickListener {
                        // 跳转到应用权限设置页
                        PermissionPageUtils(instance as Activity).jumpPermissionPage()
                    },
                            "取消", View.OnClickListener {

                    })
                }
            }
        }
    }

    /**
     * 拍照、相册选图回调结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked. The camera branch instead depends on photo.jpg existing,
        // since it was deleted before launch, and the gallery branch depends on data carrying a
        // Uri.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CODE_CAMERA_REQUEST -> {
                val file = File(fileUri.absolutePath)
                if (file.exists()) {
                    try {
                        // When ImgUtil.getBitmapDegree reports a positive angle,
                        // ImgUtil.correctImage is applied to photo.jpg before the upload reads it.
                        // Any exception in this sequence ends in the failure toast with no upload.
                        val angel = ImgUtil.getBitmapDegree(fileUri.absolutePath)
                        if (angel > 0) {
                            ImgUtil.correctImage(instance, fileUri.absolutePath)
                        }
                        uploadImag(fileUri.absolutePath)
                    } catch (e: Exception) {
                        Ts.s("操作失败")
                    }
                }
            }
            CODE_GALLERY_REQUEST -> {
                // cropImageUri is recorded from fileCropUri. The picked content Uri is then turned
                // into a file path through FileUtils.getRealFilePath, and if that path is empty
                // uploadImag silently does nothing.
                if (UIUtil.hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri)
                    if (data?.data != null) {
                        // The picked image is read from its resolved file path.
                        val path = FileUtils.getRealFilePath(instance, data.data)
                        uploadImag(path)
                    } else {
                        Ts.s("操作失败")
                    }
                } else {
                    Ts.s(instance, "设备没有SD卡！")
                }
            }
            CODE_RESULT_REQUEST -> {
                // Resolves imageUri, the camera output Uri, back to a file path and uploads it
                // like the other sources.
                val path = FileUtils.getRealFilePath(instance, imageUri)
                uploadImag(path)
            }
        }
    }

    /**
     * Loads all six server images through Glide and copies the six paths into the slot fields.
     * Bitmap fields are left untouched, so previews of these slots use the view drawable. Each !!
     * throws when authInfo or any of its six paths is null. btnNext is not re-evaluated here; that
     * happens in titleEidt or onResume.
     */
    private fun setDataInView() {
        GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivBusinessLicense),R.mipmap.uploading_photo, authInfo?.businessLicenseImg!!,true)
        GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivBusinessLicenseCopies),R.mipmap.uploading_photo, authInfo?.copyBusinessLicenseImg!!,true)
        GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivAccounts),R.mipmap.uploading_photo, authInfo?.accountOpeningPermitImg!!,true)
        GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivAccountsCopies),R.mipmap.uploading_photo, authInfo?.copyAccountOpeningPermitImg!!,true)
        GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivLegalPerson),R.mipmap.uploading_photo, authInfo?.identityCardPositiveImg!!,true)
        GlideUtil.loadImgAll(instance,view.findViewById<PhotoView>(R.id.ivLegalPersonCopies),R.mipmap.uploading_photo, authInfo?.identityCardBackImg!!,true)

        businessLicenseImg = authInfo?.businessLicenseImg!!
        copyBusinessLicenseImg = authInfo?.copyBusinessLicenseImg!!
        accountOpeningPermitImg = authInfo?.accountOpeningPermitImg!!
        copyAccountOpeningPermitImg = authInfo?.copyAccountOpeningPermitImg!!
        identityCardPositiveImg = authInfo?.identityCardPositiveImg!!
        identityCardBackImg = authInfo?.identityCardBackImg!!
    }


    /**
     * Needs the fragment's view to exist already, since setDataInView looks up views on it.
     */
    fun setAuthInfo(authInfo: AuthenticationEnterpriseEntity?) {
        this.authInfo = authInfo
        setDataInView()
    }

    /**
     * Re-evaluates btnNext and then reveals delete buttons for filled slots.
     */
    fun titleEidt(){
        checkImagList()
        showAllDelete()
    }

    /**
     * Only ever shows buttons. An empty slot keeps whatever visibility its delete button already
     * had.
     */
    private fun showAllDelete(){
        if (businessLicenseImg!=null&&businessLicenseImg?.isNotEmpty()!!){
            showIvBusinessLicenseDelete(true)
        }
        if (copyBusinessLicenseImg!=null&&copyBusinessLicenseImg?.isNotEmpty()!!){
            showIvBusinessLicenseDeleteCopies(true)
        }
        if (accountOpeningPermitImg!=null&&accountOpeningPermitImg?.isNotEmpty()!!){
            showIvAccountsDelete(true)
        }
        if (copyAccountOpeningPermitImg!=null&&copyAccountOpeningPermitImg?.isNotEmpty()!!){
            showIvAccountsDeleteCopies(true)
        }
        if (identityCardPositiveImg!=null&&identityCardPositiveImg?.isNotEmpty()!!){
            showIvLegalPersonDelete(true)
        }
        if (identityCardBackImg!=null&&identityCardBackImg?.isNotEmpty()!!){
            showIvLegalPersonDeleteCopies(true)
        }
    }

    fun hideAllDelete(){
        showIvBusinessLicenseDelete(false)
        showIvBusinessLicenseDeleteCopies(false)
        showIvAccountsDelete(false)
        showIvAccountsDeleteCopies(false)
        showIvLegalPersonDelete(false)
        showIvLegalPersonDeleteCopies(false)
    }

    /**
     * Changes visibility only; clickability is still governed by checkImagList.
     */
    fun showBtnNext(show: Boolean) {
        view.btnNext?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Each of the six helpers toggles a single delete button between VISIBLE and GONE. The
     * nullable call skips the change when that view cannot be found.
     */
    fun showIvBusinessLicenseDelete(show: Boolean) {
        view.ivBusinessLicenseDelete?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showIvBusinessLicenseDeleteCopies(show: Boolean) {
        view.ivBusinessLicenseDeleteCopies?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showIvAccountsDelete(show: Boolean) {
        view.ivAccountsDelete?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showIvAccountsDeleteCopies(show: Boolean) {
        view.ivAccountsDeleteCopies?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showIvLegalPersonDelete(show: Boolean) {
        view.ivLegalPersonDelete?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showIvLegalPersonDeleteCopies(show: Boolean) {
        view.ivLegalPersonDeleteCopies?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Set by imgClick just before an enlarged view opens, and handed to DialogUtils.showPhotoView
     * together with the drawable.
     */
    private var imgInfo: Info? = null

    private fun showBigImg(drawable: Drawable) {
        DialogUtils.showPhotoView(instance, drawable, imgInfo)
    }

    /**
     * The three request codes 160, 161 and 162 are distinct so that onActivityResult can tell the
     * gallery, camera and result flows apart.
     */
    companion object {

        private val STORAGE_PERMISSIONS_REQUEST_CODE = 4

        private val CAMERA_PERMISSIONS_REQUEST_CODE = 3
        private val CODE_GALLERY_REQUEST = 160
        private val CODE_CAMERA_REQUEST = 161
        private val CODE_RESULT_REQUEST = 162
        private val CAMERA_OK = 10000

        /**
         * Creates the fragment and assigns status and nextListener directly on it. nextListener
         * receives the id returned by a successful save.
         */
        fun newInstance(status: String?, nextListener: EnterpriseNextListener): AuthenticationEnterprisePhotoFragmnent {
            val instance = AuthenticationEnterprisePhotoFragmnent()
            instance.status = status
            instance.nextListener = nextListener
            return instance
        }
    }


}
