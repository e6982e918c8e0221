/*
 * Lets the user change their avatar either by picking one of the default images the server offers,
 * grouped into tabs, or by taking a photo or choosing one from the gallery and uploading it.
 * initView builds the tab strip and a four-column grid, then loadImages fills both from the
 * server. The tabs and the grid share imgDatas, which is refilled in place whenever a tab is
 * chosen. The title-bar icon opens a bottom popup that starts either the camera flow (after a
 * permission check) or the gallery flow. onActivityResult routes each result by request code,
 * through a 1:1 crop, to a real file path, which upLoadImage sends and displayImage shows.
 */
package com.ui

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.fl.activity.R
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.listener.OnSelectClickListener
import com.model.goods.TabEntity
import com.model.mine.ChildAvatarEntity
import com.model.mine.DefaultAvatarInfoEntity
import com.model.user.UserAvatarListEntity
import com.ixsavo.api.mine.UploadHeadApi
import com.ixsavo.api.mine.UserAvatarListApi
import com.ixsavo.api.mine.UserUploadAvatarListApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ui.adapter.UseAvatarSelectionAdapter
import com.util.CommonPopupWindow
import com.util.DensityUtil
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.PermissionPageUtils
import com.util.PhotoUtils
import com.util.PopupWindowUtil
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Lg
import com.widget.Ts
import com.widget.recyclerview.DividerGridItemDecoration

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_avatar_selection.*

import java.io.File

/**
 * 头像选择和上传
 */
class UserAvatarSelectionActivity : BaseActivity() {
    /**
     * Set only when the camera is launched: a FileProvider content URI for fileUri on API 24+,
     * otherwise a file URI. The camera-result branch later uses it as the crop source.
     */
    internal var imageUri: Uri? = null
    private var cropImageUri: Uri? = null
    private val mFistTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Starts with one empty title, but loadImages clears the list before adding the real category
     * names.
     */
    private val mTitles: MutableList<String> = mutableListOf("")
    private var mAdapter: UseAvatarSelectionAdapter? = null
    private var datas: MutableList<DefaultAvatarInfoEntity> = ArrayList()
    /**
     * The adapter is built with this exact list instance, so it is only ever changed in place with
     * clear and addAll. Reassigning it would leave the adapter showing the old list.
     */
    private var imgDatas: MutableList<ChildAvatarEntity> = ArrayList()
    private var selectRow: Int = 0
    private var selectRange: Int = 0
    lateinit var popupWindow: CommonPopupWindow
    lateinit var tvCancel: TextView
    lateinit var tvMan: TextView
    lateinit var tvWoman: TextView
    lateinit var windowClickListener: View.OnClickListener
    /**
     * Both paths sit at the root of external storage and are fixed, so each capture or crop
     * overwrites the previous file.
     */
    internal val fileUri = File(Environment.getExternalStorageDirectory().path + "/photo.jpg")
    private val fileCropUri = File(Environment.getExternalStorageDirectory().path + "/crop_photo.jpg")

    /**
     * onActivityResult tells the flows apart only by these codes, so they must stay distinct from
     * each other and from TAKE_PHOTO and CHOOSE_PHOTO.
     */
    private val CODE_GALLERY_REQUEST = 0xa0
    internal val CODE_CAMERA_REQUEST = 0xa1
    private val CODE_RESULT_REQUEST = 0xa2
    private var rxPermissions: RxPermissions? = null
    internal var checkDialog: AlertDialog? = null
    internal var settingDialog: AlertDialog? = null

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    /**
     * The content view must be set before the synthetic view properties are touched. The adapter
     * must exist before loadImages runs, because its response callback calls mAdapter!!.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_avatar_selection)
        setTitle("上传头像")
        rxPermissions = RxPermissions(this)
        initRightView()
        // The tab position indexes datas directly. This works because setFirstTabData builds one
        // tab per category in the same order. Selection flags are cleared on every switch so no
        // highlight carries over from an earlier visit.
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectRow = position
                imgDatas.clear()
                imgDatas.addAll(datas[position].child)
                for (childAvatarEntity in imgDatas) {
                    childAvatarEntity.setSelect(false)
                }
                mAdapter!!.notifyDataSetChanged()

            }

            override fun onTabReselect(position: Int) {

            }
        })
        // The layout manager and divider are added only when no layout manager is set yet, so the
        // decoration is not stacked on the same view twice.
        if (rcy_imgs.layoutManager == null) {
            rcy_imgs.layoutManager = GridLayoutManager(getInstance, 4, GridLayoutManager.VERTICAL, false)
            rcy_imgs.addItemDecoration(DividerGridItemDecoration(20,
                    ContextCompat.getColor(getInstance, R.color.transparent)
            ))
        }
        mAdapter = UseAvatarSelectionAdapter(getInstance, R.layout.item_user_avata_imgs, imgDatas)
        // The position indexes imgDatas, which holds the current tab's children. The image is
        // previewed from its img field, while head_pic is what gets sent to the server.
        mAdapter!!.setItemclick(object : OnSelectClickListener {
            override fun onClick(position: Int) {
                selectRange = position
                GlideUtil.uploadCircleImage(getInstance, img_header, R.mipmap.pc_defult_photo
                        , StrUtil.getString(imgDatas[position].img), false)
                initUpImag(StrUtil.getString(imgDatas[position].head_pic))
            }
        })


        rcy_imgs.adapter = mAdapter
        loadImages()

    }

    /**
     * Only a true response shows the confirmation message; false or null responses pass silently.
     */
    fun initUpImag(imgpath: String) {
        val api = UserUploadAvatarListApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(t: Boolean?) {
                if (t == true) {
                    Ts.s("设置成功")
                }
            }
        }, this)
        api.head_pic = imgpath
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }


    /**
     * Adds the camera icon to the right of the title bar with a 15dp right margin; tapping it
     * opens the photo-source popup.
     */
    private fun initRightView() {
        val imageView = ImageView(getInstance)
        imageView.setImageResource(R.mipmap.photograph_nav)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.rightMargin = DensityUtil.dip2px(getInstance, 15f)
        getRightView().addView(imageView, lp)
        imageView.setOnClickListener {
            showPhotoSelectWindow()
        }
    }


    /**
     * @Description 设置tab数据
     */
    private fun setFirstTabData(mTitles: List<String>) {
        // Builds one tab entity per title, in list order, with both icon ids set to 0, so tab
        // index i always matches datas[i].
        mFistTabEntities.clear()
        for (i in 0 until mTitles.size) {
            mFistTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }
        slidingTabLayout.setTabData(mFistTabEntities)
    }

    /**
     * @Description 加载相关数据
     */
    private fun loadImages() {
        // A null response is ignored. Otherwise datas becomes the response's own list, the titles
        // are rebuilt, and the first category's images fill the grid. Because datas[0] is read
        // directly, the response must contain at least one category.
        val api = UserAvatarListApi(object : HttpOnNextListener<UserAvatarListEntity>() {
            override fun onNext(t: UserAvatarListEntity?) {
                t?.let {
                    Lg.e(GsonUtil.toJson(t))
                    datas.clear()
                    mTitles.clear()
                    datas = t.default_avatar_info
                    for (entity in t.default_avatar_info) {
                        mTitles.add(entity.name)
                    }
                    imgDatas.addAll(datas[0].child)
                    setFirstTabData(mTitles)
                    mAdapter!!.notifyDataSetChanged()
                    GlideUtil.uploadCircleImage(getInstance, img_header, R.mipmap.pc_defult_photo
                            , StrUtil.getString(t.head_pic), true)
                }

            }
        }, this)
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * A new popup is built on every call. The tv_man and tv_woman views of pop_sex are relabelled
     * so that tv_man starts the camera flow and tv_woman the gallery flow. The shared listener is
     * assigned before the views exist, but it only runs after a click, by which time they are set.
     */
    private fun showPhotoSelectWindow() {
        windowClickListener = View.OnClickListener {
            when (it.id) {
                R.id.tv_cancel -> popupWindow.dismiss()
                R.id.tv_man -> {
                    popupWindow.dismiss()
                    tvMan.isSelected = true
                    tvWoman.isSelected = false
                    autoObtainCameraPermission()
                }
                R.id.tv_woman -> {
                    popupWindow.dismiss()
                    tvWoman.isSelected = true
                    tvMan.isSelected = false
                    PhotoUtils.openPic(this@UserAvatarSelectionActivity, CODE_GALLERY_REQUEST)
                }

            }
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_sex, null)
        tvWoman = contentView.findViewById(R.id.tv_woman) as TextView
        tvMan = contentView.findViewById(R.id.tv_man) as TextView
        tvCancel = contentView.findViewById(R.id.tv_cancel) as TextView
        popupWindow = CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AnimBottom)
                .setBackGroundLevel(0.7f)
                .create()
        tvWoman.setText("从相册选择")
        tvMan.setText("拍照")
        tvMan.setOnClickListener(windowClickListener)
        tvWoman.setOnClickListener(windowClickListener)
        tvCancel.setOnClickListener(windowClickListener)
        // The position is computed relative to ll_center, moved up by the y938 dimension, and then
        // shown against ll_username with bottom gravity.
        val windowPos = PopupWindowUtil.calculatePopWindowPos(ll_center, contentView)
        val yOff = resources.getDimensionPixelSize(R.dimen.y938)
        windowPos[1] -= yOff
        popupWindow.showAtLocation(ll_username, Gravity.BOTTOM, windowPos[0], windowPos[1])
    }


    /**
     * requestEach emits one Permission result for CAMERA, which leads to one of three branches. If
     * granted, the camera is launched when an SD card is present. If denied but a rationale can be
     * shown, a dialog whose confirm button calls this method again asks once more. If denied
     * permanently, a dialog offers to open the settings page. Each dialog is built only when its
     * field is still null.
     */
    @SuppressLint("CheckResult")
    internal fun autoObtainCameraPermission() {
        rxPermissions?.let {
            it.requestEach(Manifest.permission.CAMERA)?.subscribe(Consumer { permission ->
                if (permission.granted) {
                    if (UIUtil.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri)
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24)
                            // On API 24+ a file URI cannot be handed to the camera app, so a
                            // content URI is made instead. The authority string must match the one
                            // the FileProvider is declared with.
                            imageUri = FileProvider.getUriForFile(this@UserAvatarSelectionActivity, "com.fl.activity.fileProvider", fileUri)
                        PhotoUtils.takePicture(this@UserAvatarSelectionActivity, imageUri, CODE_CAMERA_REQUEST)
                    } else {
                        Ts.s(this@UserAvatarSelectionActivity, "设备没有SD卡！")
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    if (checkDialog == null) {
                        checkDialog = DialogUtils.showCommonAlertDialog(this@UserAvatarSelectionActivity, "提示", getString(R.string.permission_check), "确定", View.OnClickListener { autoObtainCameraPermission() }, "取消", View.OnClickListener { return@OnClickListener })
                    } else {
                        checkDialog?.show()
                    }
                } else {
                    if (settingDialog == null) {
                        settingDialog = DialogUtils.showCommonAlertDialog(this@UserAvatarSelectionActivity, "提示", getString(R.string.permission_checked), "去设置", View.OnClickListener { PermissionPageUtils(this@UserAvatarSelectionActivity).jumpPermissionPage() }, "取消", View.OnClickListener { return@OnClickListener })
                    }
                }
            })
        }
    }


    private val TAKE_PHOTO = 100
    private val CHOOSE_PHOTO = 200

    /**
     * For a camera result, the photo at imageUri is cropped 1:1 to output_X by output_Y into
     * fileCropUri, and the crop returns under CODE_RESULT_REQUEST. For a gallery result, the
     * image's path is resolved first and then cropped the same way. For a crop result, the crop
     * file's path is resolved and uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TAKE_PHOTO) {
            imageUri?.let {
                var mPath = getRealFilePath(getInstance, imageUri);
                upLoadImage(mPath!!)
            }
        } else if (requestCode == CHOOSE_PHOTO) {
            if (Activity.RESULT_OK == resultCode) {
                if (Build.VERSION.SDK_INT >= 19) handleImageOnKitCat(data!!) else handleImageBeforeKitCat(data!!)
            }
        } else if (requestCode == CODE_CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            cropImageUri = Uri.fromFile(fileCropUri)
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST)
        } else if (requestCode == CODE_GALLERY_REQUEST) {
            if (UIUtil.hasSdcard()) {
                cropImageUri = Uri.fromFile(fileCropUri)
                data?.let {
                    // If getPath returns null, the elvis operator leaves the let block and no crop
                    // starts. For example, a returned "/storage/x.jpg" parses to a URI with no
                    // scheme whose path is "/storage/x.jpg", which File(newUri.path) recovers
                    // below.
                    var newUri = Uri.parse(PhotoUtils.getPath(this, data.data) ?: return@let)
                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(this, "com.fl.activity.fileProvider", File(newUri.path))
                    }
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST)
                }
            } else {
                Ts.s(this, "设备没有SD卡！")
            }
        } else if (requestCode == CODE_RESULT_REQUEST && resultCode == Activity.RESULT_OK) {
            var mPath = getRealFilePath(getInstance, cropImageUri);
            upLoadImage(mPath!!)
        }


    }

    private fun handleImageBeforeKitCat(intent: Intent) {
        val uri = intent!!.data
        val path = getImagePath(uri, null)
        upLoadImage(path)
    }

    /**
     * A null scheme or the file scheme yields the URI's own path. The content scheme yields the
     * DATA column of the first row. Any other scheme, a null cursor, no row or a missing column
     * yields null, and callers dereference the result with !!.
     */
    private fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null) {
            data = uri.path
        } else if ("file" == scheme) {
            data = uri.path
        } else if ("content" == scheme) {
            val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return data
    }

    private var path: String? = null
    private var imagePath: String? = null

    /**
     * Compares only the URI authority; handleImageOnKitCat uses it to treat the document id as a
     * downloads id.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Matches the media documents authority; handleImageOnKitCat uses it to read the part of the
     * document id after the colon as a media _id.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Queries all columns with the given selection and reads DATA from the first row. path is a
     * field that is not reset here, so when no row or column is found, the value from an earlier
     * call is returned. If path was never set, path!! throws.
     */
    private fun getImagePath(uri: Uri?, selection: String?): String {
        Lg.e("getImagePath: uri ========" + uri!!.toString())

        val cursor = contentResolver.query(uri, null, selection, null, null)
        if (cursor!!.moveToNext()) {
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (index > -1) {
                    path = cursor.getString(index)
                }
            }
        }
        cursor.close()
        return path!!
    }

    /**
     * Unlike the default-avatar calls, this one goes through HttpManager. A non-empty string in
     * the response is treated as the image to display.
     */
    private fun upLoadImage(imagePath: String) {
        val api = UploadHeadApi(object : HttpOnNextListener<String>() {
            override fun onNext(img: String) {
                if (!TextUtils.isEmpty(img)) {
                    displayImage(img)
                }
            }
        }, this)
        api.imagePath = imagePath
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * A null path is ignored, so the current header image stays in place.
     */
    private fun displayImage(imagePath: String?) {
        if (imagePath != null) {
            GlideUtil.uploadCircleImage(getInstance, img_header, R.mipmap.pc_defult_photo
                    , imagePath, true)
        }
    }

    /**
     * For a media document with docId "image:1234", splitting at the colon gives "1234", so the
     * query runs against the external images table with selection "_id=1234". A download document
     * id is appended to the public downloads URI. A non-document URI is queried if it is content
     * and read directly if it is a file. imagePath is reset to null first so a value left from an
     * earlier pick is never uploaded.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun handleImageOnKitCat(data: Intent) {
        val uri = data.data
        imagePath = null
        if (DocumentsContract.isDocumentUri(this, uri)) {
            Lg.e("onActivityResult: documentId=====" + DocumentsContract.getDocumentId(data.data))
            val docId = DocumentsContract.getDocumentId(uri)
            if (isExternalStorageDocument(uri)) {
                val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if (isDownloadsDocument(uri)) {
                // A non-numeric download document id leaves imagePath unset, so nothing is uploaded.
                val downloadId = docId.toLongOrNull()
                if (downloadId != null) {
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId)
                    imagePath = getImagePath(contentUri, null)
                }
            }
        } else {
            if ("content" == uri!!.scheme) {
                imagePath = getImagePath(uri, null)
            } else if ("file" == uri.scheme) {
                imagePath = uri.path
            }
        }
        //上传到服务器  展示到头像上
        imagePath?.let { upLoadImage(it) }

    }

    /**
     * Crop output size in pixels, passed together with the 1:1 aspect ratio to every crop request.
     */
    private val output_X = 480
    private val output_Y = 480


}
