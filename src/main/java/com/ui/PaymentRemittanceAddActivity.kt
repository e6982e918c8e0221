/*
 * Lets the user record a remittance by typing an amount, attaching a proof image and submitting
 * both to the server. checkIntent reads the reward settings first. initView builds the layout and
 * sizes the thumbnail, and initData wires up the amount field and the image buttons. A picked or
 * captured image goes through onActivityResult to uploadImag, which compresses it into
 * crop_photo.jpg, uploads it and stores the returned server path in moumImg. Submitting is
 * switched on through canSubmit only while moumImg is set and the amount is above zero, and the
 * amount watcher and checkSubmitData are the two places that make that decision.
 */
package com.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.manager.ImagPopupManager
import com.model.threeSevenFive.PaymentNounEntity
import com.ixsavo.api.order.PaymentNounAddApi
import com.ixsavo.api.order.PaymentUploadImgApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpPHPIMGManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.util.CashierInputFilter
import com.util.DialogUtils
import com.util.FileUtils
import com.util.ImgUtil
import com.util.KeyBoardUtil
import com.util.MoneyUtil
import com.util.PermissionPageUtils
import com.util.PhotoUtils
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import com.widget.imageShow.Info

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_remittance_info.*

import org.json.JSONObject
import org.jetbrains.anko.toast

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Screen state lives in the fields below; moumImg and the amount text together decide whether the
 * commit button does anything.
 */
class PaymentRemittanceAddActivity : BaseActivity(){

    /**
     * Full-size drawable read from crop_photo.jpg after a successful upload; the enlarged preview
     * prefers it over the scaled thumbnail in ivRemittancePic, and the delete button clears it.
     */
    var moumBitmap: BitmapDrawable? = null
    /**
     * Reward kind from the intent: 1 and 2 each get their own label, and 2 also uses the unit 滴;
     * any other value falls to 预付款 and 元.
     */
    private var rewardType = 1
    /**
     * With 1 the reminder stays hidden; with 2 it is shown and checkRemindStatus computes the
     * bonus line; other values show tvRemindContent after the first change but no bonus.
     */
    private var remindStatus:Int = 1

    private var rewardTypeStr:String? = null

    private var remindContentStr: String? = null
    /**
     * Multiplier for the bonus, parsed as a float; it must be present whenever remind_status is 2,
     * since checkRemindStatus unwraps it with !!.
     */
    private var ratio: String? = null

    private var rxPermissions: RxPermissions? = null

    /**
     * A new rationale dialog is built only when none exists or the last one was dismissed, so
     * repeated denials do not stack dialogs.
     */
    var checkDialog: AlertDialog? = null
    var settingDialog: AlertDialog? = null

    /**
     * Camera output target; it is deleted before each pick, so onActivityResult only finds a photo
     * taken in the current attempt.
     */
    val fileUri = File(Environment.getExternalStorageDirectory().path + "/photo.jpg")
    /**
     * Compressed copy that is actually uploaded; uploadImag replaces it for every image.
     */
    private val fileCropUri = File(Environment.getExternalStorageDirectory().path + "/crop_photo.jpg")

    private var cropImageUri: Uri? = null
    /**
     * Thumbnail size in pixels, filled in initView from 146 by 230 dp and used to scale the
     * uploaded image for display.
     */
    var imageHeight:Int = 0
    var imageWidth:Int = 0


    /**
     * Reads the launch extras before the views exist; missing ints default to 1 and missing
     * strings stay null. It always returns true, so every intent is accepted.
     */
    override fun checkIntent(intent: Intent): Boolean {
        remindContentStr = intent.getStringExtra("remind_content_str")
        remindStatus = intent.getIntExtra("remind_status",1)
        rewardType = intent.getIntExtra("reward_type",1)
        ratio = intent.getStringExtra("ratio")
        // Same mapping as getRewardTypeStr.
        rewardTypeStr = when(rewardType){
            1-> "零钱"
            2-> "蜜汁"
            else-> "预付款"
        }
        return true
    }

    override fun initView() {
        super.initView()

        setContentView(R.layout.activity_remittance_info)
        setTitle("汇款信息")
        rxPermissions = RxPermissions(this)

        imageWidth = UIUtil.dipToPixels(this,230)
        imageHeight = UIUtil.dipToPixels(this,146)

        val tvRemindContent = findViewById<TextView>(R.id.tvRemindContent)
        tvRemindContent.text = remindContentStr

        // Sets only the initial visibility; checkRemindStatus takes over once the amount changes.
        showHintText(remindStatus==2)

    }

    /**
     * Anonymous subclass of CashierInputFilter built with 10000000000.0 and no overrides; this one
     * instance is reused in every filter array below.
     */
    private val maxFileter = object :CashierInputFilter(10000000000.0){
        //不重写任何东西
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        //对输入框的金额输入过滤
        val etMoneyLower = findViewById<EditText>(R.id.etMoneyLower)
        // Until the first change event arrives, only this filter applies, with no length limit.
        etMoneyLower.filters = arrayOf(maxFileter)

        // Each debounced change reformats the uppercase line, refreshes the bonus line and
        // re-decides whether submitting is allowed. Changes within 50 ms of each other collapse
        // into the last one, which is observed on the main thread because the handler touches
        // views.
        RxTextView.textChangeEvents(findViewById<EditText>(R.id.etMoneyLower))
                .debounce(50, TimeUnit.MILLISECONDS)// default Scheduler is Computation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TextViewTextChangeEvent> {
                    override fun onNext(onTextChangeEvent: TextViewTextChangeEvent) {
                        val money = onTextChangeEvent.text().toString()
                        if (money.isNotEmpty()) {
                            val dot = money.indexOf(".")
                            // The length cap depends on the decimal point: without one, 11
                            // characters are allowed, e.g. 12345678901; with one, 13, e.g.
                            // 1234567890.12.
                            if (dot < 0) {
                                etMoneyLower.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11), maxFileter)
                            }else{
                                etMoneyLower.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13), maxFileter)
                            }

                            tvMoneyUpper.text = MoneyUtil.toChinese(money)
                            // When remindStatus is 2 this parses the text as a float and
                            // multiplies it by ratio.
                            checkRemindStatus(money)
                            // Here, as in checkSubmitData, the amount must be above zero.
                            if(!moumImg.isNullOrEmpty()&&moumImg!!.isNotEmpty()&&(money.toDoubleOrNull() ?: 0.0)>0){
                                canSubmit(true)
                            }else{
                                canSubmit(false)
                            }
                        } else {
                            // For an empty field the uppercase line is cleared, the bonus text is
                            // reset to its bare label and hidden, and submit is disabled whatever
                            // the image state.
                            tvMoneyUpper.text = ""
                            tvGiveAs.text = "赠送"
                            tvGiveAs.visibility = View.GONE
                            canSubmit(false)
                        }
                    }

                    // An error ends the subscription without a message, after which edits no
                    // longer update the other views.
                    override fun onError(e: Throwable) {
                    }

                    override fun onCompleted() {
                    }
                })

        // Tapping the picture opens an enlarged preview when an image is uploaded; without one it
        // offers the camera or the gallery.
        ivRemittancePic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                KeyBoardUtil.closeKeybord(this@PaymentRemittanceAddActivity)
                if(!moumImg.isNullOrEmpty()&&moumImg!!.isNotEmpty()){
                    // The view's info is captured into imgInfo before the preview opens, so
                    // showBigImg can pass it on.
                    imgInfo = ivRemittancePic.info
                    var drawable:Drawable = if(moumBitmap!=null){
                        moumBitmap as Drawable
                    }else{
                        ivRemittancePic.drawable
                    }
                    showBigImg(drawable)
                }else{
                    // The popup's first listener leads to the camera path and the second to the
                    // gallery path; both delete the old image files first.
                    var ImagPopupManager = ImagPopupManager(getInstance,
                            ll_content,
                            View.OnClickListener { autoObtainCameraPermission() },
                            View.OnClickListener { autoObtainStoragePermission() })
                    ImagPopupManager.showForRootView()
                }
            }
        })

        // Removing the image clears both the server path and the preview drawable, restores the
        // placeholder and hides this button; checkSubmitData then disables submit because moumImg
        // is null.
        ivRemittancePicDelete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                moumImg = null
                moumBitmap = null
                ivRemittancePic.setImageResource(R.mipmap.uploading_photo_da_e)
                ivRemittancePicDelete.visibility = View.GONE
                checkSubmitData()
            }
        })
    }

    /**
     * Only the gallery flow uses the platform permission request; the camera flow gets its answer
     * from RxPermissions. A denied or empty result does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST)
        }
    }

    /**
     * Routes each request code to uploadImag with a file path. Each branch detects a cancelled
     * pick by its own test: no returned data for the gallery, no photo file for the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CODE_GALLERY_REQUEST -> {
                if (UIUtil.hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri)
                    val newUri: Uri? = data?.data
                    if (newUri != null) {
                        // The content URI is resolved to a file path because uploadImag decodes
                        // from a path.
                        val path = FileUtils.getRealFilePath(this, newUri)
                        uploadImag(path)
                    } else {
                        toast("操作失败")
                    }
                } else {
                    Ts.s(this, "设备没有SD卡！")
                }
            }
            CODE_CAMERA_REQUEST -> {
                val file = File(fileUri.absolutePath)
                // A cancelled capture leaves no file, because autoObtainCameraPermission deleted
                // it before launching the camera, so nothing is uploaded then.
                if(file.exists()){
                    try {
                        // A rotated photo is corrected in place before the same path is uploaded;
                        // a failure in checking, correcting or starting the upload shows a toast.
                        if(ImgUtil.getBitmapDegree(fileUri.absolutePath)>0){
                            ImgUtil.correctImage(this, fileUri.absolutePath)
                        }
                        val path = fileUri.absolutePath
                        uploadImag(path)
                    } catch (e: Exception) {
                        toast("操作失败")
                    }
                }
            }
            CODE_RESULT_REQUEST -> {
                // Uses imageUri, the URI last set by the camera flow.
                val path = FileUtils.getRealFilePath(this, imageUri)
                uploadImag(path)
            }
        }

    }

    /**
     * Loading dialog shared by uploadImag and its callbacks; it is created when the upload chain
     * is subscribed and dismissed on every outcome.
     */
    var pd: Dialog? = null


    /**
     * Compresses the image at url and writes the result to crop_photo.jpg, which is then
     * uploaded. The file at url is left as it is.
     */
    private fun uploadImag(url: String) {
        // The compressed image is saved here, and this same path is sent as the upload file name
        // and later decoded for the preview.
        val path = fileCropUri.absolutePath
        // An empty path ends here with no dialog and no message.
        if (!StringUtils.isEmpty(url)) {
            //load a bitmap from SD card
            Observable.from(arrayOf(url))
                    .map { ImgUtil.compressImage(ImgUtil.decodeFile(url)) }
                    .map { bitmap ->
                        val file = File(path)
                        // Any earlier crop image is removed before the new one is saved at quality
                        // 100.
                        if (file.exists()) {
                            file.delete()
                        }
                        ImgUtil.saveImage(bitmap, path, 100)
                        bitmap
                    }
                    .subscribeOn(Schedulers.io())
                    //还是在UI线程中处理
                    .doOnSubscribe {
                        // The later subscribeOn(mainThread) makes this block run on the main
                        // thread, while the first subscribeOn keeps decoding and saving on the io
                        // scheduler; that is why the dialog can be built here.
                        val view = LayoutInflater.from(this.getInstance).inflate(R.layout.loading, null)
                        val textView = view.findViewById<View>(R.id.lodding_content) as TextView

                        // Builder.show() returns the shown AlertDialog; its content is then
                        // swapped for the loading layout, and its window is made transparent and
                        // square, x200 on each side.
                        pd = AlertDialog.Builder(getInstance).run {
                            setCancelable(false)
                            show()
                        }
                        pd?.apply {
                            window!!.run {
                                setGravity(Gravity.CENTER)
                                setBackgroundDrawable(ColorDrawable(0))
                                val width = resources.getDimensionPixelSize(R.dimen.x200)
                                setLayout(width, width)
                            }
                            setContentView(view)
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                        }
                        textView.text = "加载中"
                        if(null != pd) pd!!.show()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    // 回到主线程去处理请求结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap ->
                        val loadImageApi = PaymentUploadImgApi(object : HttpOnNextListener<PaymentNounEntity>() {

                            // On success this records the server path from filepath, loads the
                            // saved file as the preview drawable, shows a thumbnail scaled to
                            // imageWidth by imageHeight and re-evaluates submit. A null entity
                            // only closes the dialog, so moumImg keeps its earlier value.
                            override fun onNext(eUserInfo: PaymentNounEntity?) {
                                //成功后续处理
                                pd!!.dismiss()
                                if (eUserInfo != null) {
                                    moumImg = eUserInfo.filepath
                                    moumBitmap = BitmapDrawable(resources,path)
                                    val b = ImgUtil.zoomBitmap(bitmap, imageWidth, imageHeight)
                                    ivRemittancePic.setImageBitmap(b as Bitmap)
                                    ivRemittancePicDelete.visibility = View.VISIBLE
                                    checkSubmitData()
                                }
                            }
                            // Cancel, custom error and error all only close the dialog, leaving
                            // any earlier image and its server path in place.
                            override fun onCancel() {
                                //取消后续处理
                                super.onCancel()
                                pd!!.dismiss()
                            }

                            override fun onCustomError(e: ApiException?) {
                                //出错后续处理
                                super.onCustomError(e)
                                pd!!.dismiss()
                            }

                            override fun onError(e: Throwable?) {
                                //错误后续处理
                                super.onError(e)
                                pd!!.dismiss()
                            }
                        },this@PaymentRemittanceAddActivity)
                        // Service type 5 is set both on the API object and in the JSON body; the
                        // body also carries App.userName and App.checkCode.
                        loadImageApi.serviceType = 5
                        loadImageApi.fileName = path

                        val prams = JSONObject()
                        prams.put("service_type", loadImageApi.serviceType)
                        prams.put("username", App.userName)
                        prams.put("check_code", App.checkCode)
                        HttpPHPIMGManager.getInstance().setDataStr(prams.toString()).doHttpDeal(loadImageApi)
                    }, {
                        // Failures in decoding, compressing or saving land here; they close the
                        // dialog and show a toast.
                        pd?.dismiss()
                        toast("操作失败")
                    })
        }
    }

    /**
     * Deletes both image files, then asks for the camera permission through RxPermissions; a grant
     * leads to the camera, and a denial leads to one of two dialogs.
     */
    @SuppressLint("CheckResult")
    fun autoObtainCameraPermission() {
        if (FileUtils.fileIsExists(fileUri)) {
            fileUri.delete()
        }
        if (FileUtils.fileIsExists(fileCropUri)) {
            fileCropUri.delete()
        }
        rxPermissions?.requestEach(Manifest.permission.CAMERA)
                ?.subscribe({ permission ->
                    if (permission.granted) {
                        if (UIUtil.hasSdcard()) {
                            imageUri = Uri.fromFile(fileUri)
                            if (Build.VERSION.SDK_INT >= 24) {
                                imageUri = FileProvider.getUriForFile(this@PaymentRemittanceAddActivity, "com.fl.activity.fileProvider", fileUri)
                            }
                            // The camera writes to imageUri, which points at photo.jpg, and
                            // returns under CODE_CAMERA_REQUEST.
                            PhotoUtils.takePicture(this@PaymentRemittanceAddActivity, imageUri, CODE_CAMERA_REQUEST)
                        } else {
                            Ts.s(this, "设备没有SD卡！")
                        }
                    } else {
                        // At least one permission is denied
                        if (permission.shouldShowRequestPermissionRationale) {
                            // Created unless one is already showing.
                            if (checkDialog == null || !checkDialog!!.isShowing) {
                                // Confirming calls this method again, which deletes the files once
                                // more and re-requests the permission.
                                checkDialog = DialogUtils.showCommonAlertDialog(this,
                                        "提示",
                                        getString(R.string.permission_check),
                                        "确定", View.OnClickListener { autoObtainCameraPermission() },
                                        "取消", View.OnClickListener { })
                            }

                        } else {
                            // At least one permission is denied and never ask again
                            if (settingDialog == null) {
                                // Built only once: settingDialog is never reset, so later
                                // permanent denials in this activity show nothing.
                                settingDialog = DialogUtils.showCommonAlertDialog(this, "提示",
                                        getString(R.string.permission_checked),
                                        "去设置", View.OnClickListener { PermissionPageUtils(this).jumpPermissionPage() },
                                        "取消", View.OnClickListener { })
                            }
                        }
                    }
                })
    }

    /**
     * Gallery path: deletes both files, then opens the picker directly when read access is already
     * held.
     */
    fun autoObtainStoragePermission() {
        if (FileUtils.fileIsExists(fileUri)) {
            fileUri.delete()
        }
        if (FileUtils.fileIsExists(fileCropUri)) {
            fileCropUri.delete()
        }
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without permission the gallery opens once the grant arrives under
            // STORAGE_PERMISSIONS_REQUEST_CODE.
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    STORAGE_PERMISSIONS_REQUEST_CODE)
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST)
        }
    }

    /**
     * Sets both the selected look and the click handler, so the button always matches the last
     * decision; false removes the handler, so taps do nothing.
     */
    private fun canSubmit(can:Boolean){
        if(can){
            tvCommitInfo.isSelected= true
            tvCommitInfo.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Re-checks moumImg at tap time and prompts for a proof image if it is empty.
                    if(StringUtils.isEmpty(moumImg)){
                        Ts.s("请上传凭证")
                    }else{
                        val api = PaymentNounAddApi(object :
                                HttpOnNextListener<String>() {
                            // On success the recharge record screen opens and this one closes;
                            // only onNext is overridden here.
                            override fun onNext(result: String?) {
                                Ts.s("提交成功")
                                ManagerStartAc.toPaymentRechargeRecordAc(getInstance)
                                this@PaymentRemittanceAddActivity.finish()
                            }
                        },this@PaymentRemittanceAddActivity)

                        // The raw field text is sent as the amount, without reformatting.
                        api.amount = etMoneyLower.text.toString()
                        api.pic = moumImg
                        HttpPHPGFManager.getInstance().doHttpDeal(api)
                    }
                }
            })
        }else{
            tvCommitInfo.isSelected = false
            tvCommitInfo.setOnClickListener(null)
        }
    }

    /**
     * Shows or hides the reminder and the bonus line together; it is called once, from initView.
     */
    private fun showHintText(show:Boolean){
        if(show){
            tvRemindContent.visibility = View.VISIBLE
            tvGiveAs.visibility = View.VISIBLE
        }else{
            tvRemindContent.visibility = View.GONE
            tvGiveAs.visibility = View.GONE
        }
    }

    /**
     * These request codes tell onActivityResult and onRequestPermissionsResult which flow a result
     * belongs to.
     */
    companion object {
        private const val CODE_GALLERY_REQUEST = 160
        private const val CODE_CAMERA_REQUEST = 161
        private const val CODE_RESULT_REQUEST = 162
        private const val STORAGE_PERMISSIONS_REQUEST_CODE = 4
    }

    /**
     * Set by the camera flow; CODE_RESULT_REQUEST results read it again.
     */
    var imageUri: Uri? = null
    /**
     * Server path of the uploaded proof; null or empty means no image, and this gates both
     * submitting and the preview tap.
     */
    var moumImg: String? = null

    /**
     * Layout info of the thumbnail, captured before the preview opens and passed to
     * DialogUtils.showPhotoView.
     */
    var imgInfo:Info? = null
    fun showBigImg(drawable: Drawable) {
        DialogUtils.showPhotoView(this.getInstance,drawable,imgInfo)
    }

    /**
     * 检查交易数据，是否可以提交
     */
    fun checkSubmitData(){
        // Applies the same rule as the amount watcher: an uploaded image and an amount above zero.
        // For example, with moumImg set, 0 keeps submit off and 0.01 turns it on.
        var money = etMoneyLower.text.toString()
        if (!moumImg.isNullOrEmpty()&&money.isNotEmpty() && money.toDouble()>0){
            canSubmit(true)
        }else{
            canSubmit(false)
        }
    }

    /**
     * 获取奖励类型描述
     */
    private fun getRewardTypeStr(type:Int):String{
        // Matches the labels chosen in checkIntent.
        return when(type){
            1-> "零钱"
            2-> "蜜汁"
            else-> "预付款"
        }
    }

    /**
     * Runs on every non-empty amount change. With remindStatus 2, amount times ratio is passed to
     * UIUtil.round with 0; for example, amount 100 and ratio 0.05 give 5.0 before rounding. The
     * result is shown as 赠送： followed by the label, the formatted number and the unit.
     */
    private fun checkRemindStatus(money:String){
        if(remindStatus == 1){
            tvRemindContent.visibility = View.GONE
        }else{
            tvRemindContent.visibility = View.VISIBLE
        }
        if(remindStatus==2){
            var value = money.toFloat()*ratio!!.toFloat()
            var monten = UIUtil.round(value,0)
            var rewardTypeShow = getRewardTypeStr(rewardType)
            var unit = "元"
            // Type 2 uses the unit 滴 and StrUtil.getMoneyBy; every other type uses 元 and
            // getMoneyByStrAll.
            if(rewardType==2){
                unit = "滴"
            }
            if(rewardType == 2){
                tvGiveAs.text = "赠送："+rewardTypeShow+StrUtil.getMoneyBy(monten.toString())+unit
            }else{
                tvGiveAs.text = "赠送："+rewardTypeShow+StrUtil.getMoneyByStrAll(monten.toString())+unit
            }
            tvGiveAs.visibility = View.VISIBLE
        }else{
            tvGiveAs.visibility = View.GONE
        }
    }
}
