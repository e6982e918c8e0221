/*
 * Shows the signed-in user's profile and lets them change their avatar. Each onResume calls
 * loadUserInfo, which fetches a UserModel through HttpManager with App.userName and App.checkCode,
 * stores it in userData, fills the text views, and then calls initStatus to set up the
 * verification row. The click listeners set in initListener open edit screens through
 * ManagerStartAc, passing values from userData and from the text currently displayed.
 * onActivityResult turns gallery, camera and crop results into a file path, and upLoadImage sends
 * that path with UploadHeadApi and shows the image the server returns.
 */
package com.ui

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.user.UserModel
import com.ixsavo.api.mine.UploadHeadApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.FileUtil
import com.util.GlideUtil
import com.util.LogUtil
import com.util.PhotoUtils
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_persion_data.*
import java.io.File

class PersionDataActivity : BaseActivity() {

	companion object {
		private const val TAG = "PersionDataActivity"
		private const val CHOOSE_PHOTO = 200 //从相册获取照片标识
		private const val TAKE_PHOTO = 100 //拍照
		private const val CODE_GALLERY_REQUEST = 160//系统相册
		private const val CODE_CAMERA_REQUEST = 161  //系统拍照
		private const val CODE_RESULT_REQUEST = 162 //裁剪结果
		private const val output_X = 480 //长
		private const val output_Y = 480  //宽
	}


	/**
	 * Resolved in initView; initStatus uses yellow for states that need the user to act (statuses
	 * "1" and "3") and gray for settled ones ("2" and "4").
	 */
	private var yellowColor = 0
	private var blackColor = 0
	/**
	 * Stays null until the first successful response, so the listeners that read it do nothing
	 * when tapped before then.
	 */
	private var userData: UserModel? = null
	private var imagePath: String? = null
	private var path: String? = null
	private var imageUri: Uri? = null
	/**
	 * Built once when the activity is constructed; every crop writes to this same file, replacing
	 * the previous result.
	 */
	private val fileCropUri = File(Environment.getExternalStorageDirectory().path + "/crop_photo.jpg")  //裁剪后的文件
	/**
	 * Set from fileCropUri just before a crop is launched, then read again when
	 * CODE_RESULT_REQUEST comes back.
	 */
	private var cropImageUri: Uri? = null  //裁剪后的uri

	override fun initView() {
		super.initView()
		// The layout must be set before initListener runs, because the synthetic view properties
		// look up views in this content.
		setContentView(R.layout.activity_persion_data)
		setTitle("个人资料")
		yellowColor = ContextCompat.getColor(this, R.color.color_ffb30f)
		blackColor = ContextCompat.getColor(this, R.color.textcolor_gray)
		initListener()
	}

	override fun checkIntent(intent: Intent): Boolean {
		return true
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, so changes saved in the edit screens show up when the user returns
		// here.
		loadUserInfo()
	}

	fun loadUserInfo() {

		val userInfoApi = UserInfoApi(object : HttpOnNextListener<UserModel?>() {
			override fun onNext(data: UserModel?) {
				userData = data
				userData?.let {
					displayImage(it.head_pic)
					// The choice depends on StrUtil.isVoid(it.nick): when that returns true the
					// nick is shown, otherwise the username is.
					findViewById<TextView>(R.id.txt_use_nickname).text = (if (StrUtil.isVoid(it.nick)) it.nick else it.username)
					// A null mobile is shown as an empty string rather than "null".
					findViewById<TextView>(R.id.txt_use_phone).text = it.mobile?.toString() ?: ""
					findViewById<TextView>(R.id.txt_invite_code).text = it.invitation_code
					findViewById<TextView>(R.id.txt_use_telephone).text = it.phone
					findViewById<TextView>(R.id.txt_use_mail).text = it.email
					// Only "1" shows 男; any other value, null included, shows 女.
					findViewById<TextView>(R.id.txt_use_sex).text = if ("1" == it.sex) "男" else "女"
					findViewById<TextView>(R.id.txt_use_real_birthday).text = it.birthday
					findViewById<TextView>(R.id.txt_use_real_constellation).text = it.constellation
					findViewById<TextView>(R.id.txt_activity_persion_data_use_signature).text = StrUtil.getString(it.personal_sign, "").trim()

					// Called only from here, after the let has confirmed userData is non-null,
					// which the !! in initStatus relies on.
					initStatus()
				}
			}

			override fun onError(e: Throwable) {
				super.onError(e)
				LogUtil.e("jy mine userinfo" + e.message)
			}
		}, getInstance as RxAppCompatActivity?)
		userInfoApi.setUsername(App.userName)
		userInfoApi.setCheckCode(App.checkCode)
		HttpManager.getInstance().doHttpDeal(userInfoApi)
	}

	private fun initListener() {
		ll_person_data?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				userData?.let {
					// Passes "data" and 1, while the contact row passes "contact" and 0. Phone,
					// mail, sex, birthday and constellation are read back from the text views, so
					// the edit screen gets the displayed text (for example 男 or 女) rather than the
					// raw codes.
					ManagerStartAc.toPersonEdit(this@PersionDataActivity, "data", 1, findViewById<TextView>(R.id.txt_use_telephone).text.toString(), findViewById<TextView>(R.id.txt_use_mail).text.toString(), StrUtil.getString(it.province), StrUtil.getString(it.city),
							StrUtil.getString(it.county), StrUtil.getString(it.province_chinese), StrUtil.getString(it.city_chinese), StrUtil.getString(it.county_chinese), StrUtil.getString(it.addr), "",
							findViewById<TextView>(R.id.txt_use_sex).text.toString(), findViewById<TextView>(R.id.txt_use_real_birthday).text.toString(), findViewById<TextView>(R.id.txt_use_real_constellation).text.toString())
				}

			}

		})

		ll_contact_way?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				userData?.let {
					ManagerStartAc.toPersonEdit(this@PersionDataActivity, "contact", 0, findViewById<TextView>(R.id.txt_use_telephone).text.toString(), findViewById<TextView>(R.id.txt_use_mail).text.toString(), StrUtil.getString(it.province) + "", StrUtil.getString(it.city),
							StrUtil.getString(it.county), StrUtil.getString(it.province_chinese), StrUtil.getString(it.city_chinese), StrUtil.getString(it.county_chinese), StrUtil.getString(it.addr),"",
							findViewById<TextView>(R.id.txt_use_sex).text.toString(), findViewById<TextView>(R.id.txt_use_real_birthday).text.toString(), findViewById<TextView>(R.id.txt_use_real_constellation).text.toString())
				}
			}

		})

		rl_invoice_template?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				ManagerStartAc.toInvoiceTemplate(getInstance)
			}

		})

		rl_address?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				ManagerStartAc.toAddressManagementAc(getInstance)
			}

		})

		rl_head?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				ManagerStartAc.toAvatarSelectionAc(getInstance)
			}

		})
		rl_user_name?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				userData?.let {
					ManagerStartAc.toUpdateUserName(this@PersionDataActivity, it.nick)
				}
			}

		})

		rl_activity_persion_data_use_signature?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				ManagerStartAc.toPersonalsignatureAc(getInstance, txt_activity_persion_data_use_signature.text.toString())
			}

		})
	}

	private fun initStatus() {

		// Codes "1" and "3" share AuthenticationListener, "2" opens the result screen, and "4"
		// removes the click handler. INVISIBLE keeps the arrow's space in the layout. Any other
		// value leaves the row as it was set by an earlier response.
		when (userData!!.real_status) {
			"1" -> {
				tvAuthenticationDot.visibility = View.VISIBLE
				tvAuthenticationStatus.text = "立即认证"
				tvAuthenticationStatus.setTextColor(yellowColor)
				ivAuthenticationMore.visibility = View.VISIBLE
				rlAuthentication.setOnClickListener(AuthenticationListener())
			}
			"2" -> {
				tvAuthenticationDot.visibility = View.GONE
				tvAuthenticationStatus.text = "已认证"
				tvAuthenticationStatus.setTextColor(blackColor)
				ivAuthenticationMore.visibility = View.VISIBLE
				tvAuthenticationName.text = userData?.name
				rlAuthentication.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
                        ManagerStartAc.toAuthenticationResult(
                            this@PersionDataActivity,
                            userData?.source?.toInt() ?: 3)
					}

				})
			}
			"3" -> {
				tvAuthenticationDot.visibility = View.VISIBLE
				tvAuthenticationStatus.text = "认证失败"
				tvAuthenticationStatus.setTextColor(yellowColor)
				ivAuthenticationMore.visibility = View.VISIBLE
				rlAuthentication.setOnClickListener(AuthenticationListener())
			}
			"4" -> {
				tvAuthenticationDot.visibility = View.GONE
				tvAuthenticationStatus.text = "审核中，需1个工作日"
				tvAuthenticationStatus.setTextColor(blackColor)
				ivAuthenticationMore.visibility = View.INVISIBLE
				rlAuthentication.setOnClickListener(null)
			}
		}
		// Only a source of "2" is labelled as enterprise verification; any other value, null
		// included, gets the real-name label.
		if (userData?.source == "2") {
			tvAuthenticationType.text = "企业认证"
		} else {
			tvAuthenticationType.text = "实名认证"
		}
	}

	inner class AuthenticationListener : View.OnClickListener {
		override fun onClick(v: View?) {
			// Sends the whole current userData, serialized to JSON with App.GSON_SDF, under
			// "user_info_str", along with is_person_data set to true.
			val userStr = App.GSON_SDF.toJson(userData)
			val intent = Intent(this@PersionDataActivity, AuthenticationSelectActivity::class.java)
			intent.putExtra("user_info_str", userStr)
			intent.putExtra("is_person_data", true)
			startActivity(intent)
		}
	}

	//显示头像
	private fun displayImage(imagePath: String?) {
		// A null or empty path keeps the image that is already shown.
		if (imagePath != null && imagePath.isNotEmpty()) {
			GlideUtil.uploadCircleImage(this@PersionDataActivity, img_use_pc, R.mipmap.pc_defult_photo, imagePath, true)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// CHOOSE_PHOTO and CODE_RESULT_REQUEST act only on RESULT_OK. TAKE_PHOTO acts whenever
		// imageUri is set, and CODE_CAMERA_REQUEST always launches the crop.
		when (requestCode) {
			CHOOSE_PHOTO -> if (resultCode == android.app.Activity.RESULT_OK) {
				// From API 19 the picker can return DocumentsContract URIs, which need the
				// document-id handling in handleImageOnKitCat.
				if (Build.VERSION.SDK_INT >= 19) {
					handleImageOnKitCat(data!!)
				} else {
					handleImageBeforeKitCat(data)
				}
			}
			TAKE_PHOTO -> if (imageUri != null) {
				val mPath = FileUtil.getRealFilePath(this@PersionDataActivity, imageUri)
				upLoadImage(mPath)
			}
			CODE_GALLERY_REQUEST -> if (UIUtil.hasSdcard()) {
				cropImageUri = Uri.fromFile(fileCropUri)
				if (data != null) {
					var newUri = Uri.parse(PhotoUtils.getPath(this@PersionDataActivity, data.data))
					if (Build.VERSION.SDK_INT >= 24) {
						newUri = FileProvider.getUriForFile(this@PersionDataActivity, "com.fl.activity.fileProvider", File(newUri.getPath()))
					}
					// Requests a 1:1 crop scaled to 480 by 480, written to cropImageUri, with the
					// result returned as CODE_RESULT_REQUEST.
					PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST)
				}
			} else {
				Ts.s(this@PersionDataActivity, "设备没有SD卡！")
			}
			CODE_CAMERA_REQUEST -> {
				cropImageUri = Uri.fromFile(fileCropUri)
				PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST)
			}
			CODE_RESULT_REQUEST -> if (resultCode == android.app.Activity.RESULT_OK) {
				val mPath = FileUtil.getRealFilePath(this@PersionDataActivity, cropImageUri)
				upLoadImage(mPath)
		
			}
			else -> {
			}
		}
	}


	/*----------------------------------------------修改头像-------------------------------------------------------*/
	private fun upLoadImage(imagePath: String?) {
		val uploadHeadApi = UploadHeadApi(object : HttpOnNextListener<String>() {
			// data is the new avatar location returned by the server; an empty reply leaves the
			// current image in place.
			override fun onNext(data: String) {
				if (!TextUtils.isEmpty(data)) {
					displayImage(data)
				}
			}
		}, this as RxAppCompatActivity)
		uploadHeadApi.imagePath = imagePath
		HttpManager.getInstance().doHttpDeal(uploadHeadApi)
	}


	@TargetApi(19)
	private fun handleImageOnKitCat(data: Intent) {

		val uri = data.data
		imagePath = null
		if (DocumentsContract.isDocumentUri(this, uri)) { //如果是document类型的uri,则通过document id处理
			Log.i(TAG, "onActivityResult: documentId=====" + DocumentsContract.getDocumentId(data.data!!))
			val docId = DocumentsContract.getDocumentId(uri)
			if (isExternalStorageDocument(uri!!)) { //如果是externalStorageDocument document
				// A media document id such as "image:42" splits into ["image", "42"], giving the
				// selection "_id=42" against the external images table.
				val strings = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				val id = strings[1]
				val selection = MediaStore.Images.Media._ID + "=" + id
				imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
			} else if (isDownloadsDocument(uri)) {
				// A non-numeric docId leaves imagePath unset, so nothing is uploaded.
				val downloadId = docId.toLongOrNull()
				if (downloadId != null) {
					val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId)

					imagePath = getImagePath(contentUri, null)
				}
			}
		} else if (uri != null && "content" == uri.scheme) {
			// A plain content URI is queried directly, while a file URI already holds the path,
			// which is taken as it is.
			imagePath = getImagePath(uri, null)
		} else if (uri != null && "file" == uri.scheme) {
			imagePath = uri.path
		}
		// Nothing is uploaded when no branch above found a path.
		imagePath?.let { upLoadImage(it) }

	}

	private fun handleImageBeforeKitCat(data: Intent?) {
		val uri = data!!.data
		// Before API 19 the picker returns a URI that getImagePath can query directly.
		val imagePath = getImagePath(uri!!, null)
		upLoadImage(imagePath)
	}

	private fun getImagePath(uri: Uri, selection: String?): String? {
		Log.i(TAG, "getImagePath: uri ========" + uri.toString())
		// A null projection returns every column; the path is read from the shared "_data" column
		// that the MediaStore DATA constant names.
		val cursor = contentResolver.query(uri, null, selection, null, null)
		// From the before-first position, moveToNext lands on row 0 and moveToFirst keeps it
		// there; an empty cursor skips both.
		if (cursor!!.moveToNext()) {
			if (cursor.moveToFirst()) {
				val column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
				if (column_index > -1) {
					path = cursor.getString(column_index)
				}
			}
		}
		cursor.close()
		// path is a field, so when no row or column is found, this returns the value left by an
		// earlier call, or null if there was none.
		return path
	}

	private fun isDownloadsDocument(uri: Uri?): Boolean {
		// Matches the downloads provider authority, whose document ids are handled as numeric
		// download ids.
		return "com.android.providers.downloads.documents" == uri?.authority
	}

	private fun isExternalStorageDocument(uri: Uri): Boolean {
		// Returns true for the media documents authority, whose ids are looked up by _ID in the
		// external images table.
		return "com.android.providers.media.documents" == uri.authority
	}

}
