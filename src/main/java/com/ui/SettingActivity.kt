/*
 * Settings screen that shows the app version row, the login-password row, and the about, help,
 * pay-password and logout entries. On data init it renders the cached update info from App, or
 * asks the server for it if nothing is cached. On every resume it reloads user info, whose
 * pwd_status decides the password row's label and which edit screen it opens. Logout calls the
 * server and, on success or failure, revokes the WEIXIN authorization, exits the app and starts a
 * fresh MainFMScreen. An RxBus subscription records a downloaded APK path, which onActivityResult
 * installs.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.event.ApkPathEvent
import com.fl.activity.R
import com.manager.UpdataManager
import com.model.mine.UpdateModel
import com.model.user.UserModel
import com.ixsavo.UpdateApi
import com.ixsavo.api.login.LoginoutApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpLoginoutManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.service.CustomerDBDeleteService
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.umeng.message.PushAgent
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.util.AppUtil
import com.util.DeviceUtils
import com.util.LogUtil
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil

import java.io.File

class SettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Installed version code, read in initView and sent as the version in getUpdateCode; it stays
     * 0 until initView has run.
     */
    private var appCode:Int = 0
    /**
     * Last known update info, from the cache or from the server; while it is null, tapping the
     * version row does nothing.
     */
    private var appUpdate: UpdateModel? = null
    /**
     * Null until loadUserInfo returns; a null value is not equal to "0", so an early tap on the
     * password row opens toEditPwd.
     */
    private var pwd_status:String? = null
    /**
     * Empty until an ApkPathEvent arrives; onActivityResult installs only when this is non-empty.
     */
    private  var apkPath = ""

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_setting)
        setTitle("设置")
        initListener()
        appCode = AppUtil.getAppVersionCode(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
       // A non-empty cached JSON string is parsed with GSON_SDF and rendered without a dialog
       // (false). If parsing yields null, nothing is rendered and no request is made.
       var jsonUpdate = App.getAppUpdateStr()
        if(StringUtils.isNotEmpty(jsonUpdate)){
            appUpdate = App.GSON_SDF.fromJson(jsonUpdate,UpdateModel::class.java)
            appUpdate?.let {
                hasNewApp(appUpdate!!,false)
            }
        }else{
            // With no cache, the update info is fetched without showing the update dialog.
            getUpdateCode(false)
        }
    }

    private fun initListener() {
        findViewById<View>(R.id.loginout).setOnClickListener(this)
        findViewById<View>(R.id.rl_about).setOnClickListener(this)
        findViewById<View>(R.id.rl_appversion).setOnClickListener(this)
        findViewById<View>(R.id.rl_edit_pwd).setOnClickListener(this)
        findViewById<View>(R.id.rl_safe_code).setOnClickListener(this)
        findViewById<View>(R.id.rl_help_and_settings).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginout -> run{
                // Removes the push alias for the current username; the callback ignores the
                // result, so logout goes ahead whether or not removal succeeds.
                PushAgent.getInstance(this)
                    .removeAlias(App.getUserName(), "fenglei_buyer") { isSuccess, message -> }
                loginout()
            }
            R.id.rl_about -> run{  ManagerStartAc.toAboutAc(getInstance) }
            R.id.rl_appversion -> run{
                appUpdate?.let {
                    // UpdataManager built with false is handed the stored appUpdate, which decides
                    // whether to offer the update.
                    val upManager  = UpdataManager(this,false)
                    upManager.checkCode(appUpdate)
                }
            }
            R.id.rl_edit_pwd -> run{
                // TextUtils.equals is null-safe, so only an explicit "0" goes to the first-time
                // password screen.
                if(TextUtils.equals("0",pwd_status)){//未设置
                    ManagerStartAc.toEditPwdFirst(this)
                }else{
                    ManagerStartAc.toEditPwd(this)
                }
            }
            R.id.rl_help_and_settings -> run{  ManagerStartAc.toRuestionAc(getInstance) }
            R.id.rl_safe_code->run{  ManagerStartAc.toSettingPwd(getInstance,1) }
            else -> {

            }
        }
    }


    fun loadUserInfo() {
        // Called from onResume, so the label is refreshed after coming back from either password
        // screen.
        val api = UserInfoApi(object : HttpOnNextListener<UserModel>() {
            override fun onNext(userModel: UserModel?) {
                if (userModel != null) {
                    // Stored for onClick as well as used here to pick the row's label.
                    pwd_status =  userModel.pwd_status
                    if(TextUtils.equals("0", pwd_status)){//未设置
                        findViewById<TextView>(R.id.txt_update_pwd).text = "设置登录密码"
                    }else{
                        findViewById<TextView>(R.id.txt_update_pwd).text = "修改登录密码"
                    }

                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("jy mine userinfo" + e.message)
            }
        }, this.getInstance as RxAppCompatActivity)
        api.setUsername(App.getUserName())
        api.setCheckCode(App.getCheckCode())
        api.setShowProgress(true)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun loginout() {
        val subscriber = object : HttpOnNextListener<Boolean>() {
            override fun onNext(aBoolean: Boolean?) {
                // Only the success path starts CustomerDBDeleteService; the two error paths below
                // skip it.
                this@SettingActivity.startService(
                    Intent(
                        this@SettingActivity,
                        CustomerDBDeleteService::class.java
                    )
                )
                UMShareAPI.get(this@SettingActivity.getInstance)
                    .deleteOauth(this@SettingActivity, SHARE_MEDIA.WEIXIN, null)
                // exit(true) runs first, then MainFMScreen is finished inside try so a failure
                // there cannot block the restart that follows.
                App.getInstance().exit(true)
                try {
                    App.finishActivity(MainFMScreen::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                this@SettingActivity.startActivity(
                    Intent(
                        this@SettingActivity.getInstance,
                        MainFMScreen::class.java
                    )
                )
            }

            override fun onError(e: Throwable) {
                // A failed logout request still clears the session locally in the same way, so the
                // user always ends up logged out.
                super.onError(e)
                UMShareAPI.get(this@SettingActivity.getInstance)
                    .deleteOauth(this@SettingActivity, SHARE_MEDIA.WEIXIN, null)
                App.getInstance().exit(true)
                try {
                    App.finishActivity(MainFMScreen::class.java)
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }

                this@SettingActivity.startActivity(
                    Intent(
                        this@SettingActivity.getInstance,
                        MainFMScreen::class.java
                    )
                )
            }

            override fun onCustomError(exception: ApiException) {
                // Custom API errors get the same local cleanup as onError.
                super.onCustomError(exception)
                UMShareAPI.get(this@SettingActivity.getInstance)
                    .deleteOauth(this@SettingActivity, SHARE_MEDIA.WEIXIN, null)
                App.getInstance().exit(true)
                try {
                    App.finishActivity(MainFMScreen::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                this@SettingActivity.startActivity(
                    Intent(
                        this@SettingActivity.getInstance,
                        MainFMScreen::class.java
                    )
                )
            }
        }
        val api = LoginoutApi(subscriber, this.getInstance as RxAppCompatActivity)
        api.code = App.getCheckCode()
        api.username = App.getUserName()
        api.device = DeviceUtils.getPhoneModels()
        api.deviceInfo = DeviceUtils.getPhoneSystem()
        api.fromModule = "2"
        // Logout goes through HttpLoginoutManager, not the HttpManager used by the other requests
        // here.
        HttpLoginoutManager.getInstance().doHttpDeal(api)
    }

    /**
     * isRequest true means the update dialog is shown as soon as the data arrives; the one call in
     * this file passes false. No onError is overridden, so failures are left to the base listener
     * and the row keeps its layout values.
     */
    fun getUpdateCode(isRequest:Boolean) {
        val api = UpdateApi(object : HttpOnNextListener<UpdateModel>() {
            override fun onNext(updateModel: UpdateModel?) {
                updateModel?.let {
                    // Stored before hasNewApp so a later tap on the version row, and the dialog
                    // below, use this same model.
                    appUpdate = updateModel
                    hasNewApp(updateModel,isRequest)
                }
            }
        }, this)
        api.version = appCode.toString()
        api.setShowProgress(false)
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun hasNewApp(updateModel: UpdateModel,isRequest: Boolean) {
        // Any value other than "0", null included, counts as an update: for example "1" shows
        // version_name with the new-version badge and arrow visible.
        if (updateModel.is_need_update != "0") {
            findViewById<TextView>(R.id.tv_last_version).text = updateModel.version_name.toString()
            findViewById<TextView>(R.id.tv_new_version).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_phone_version_more).visibility = View.VISIBLE
            if(isRequest){
                val upManager = UpdataManager(this@SettingActivity,false)
                upManager.checkCode(appUpdate)
            }
        } else {
            // Up to date: the row shows the installed version name and hides the badge and arrow.
            findViewById<TextView>(R.id.tv_last_version).text = "版本已是最新 V"+ AppUtil.getAppVersionName(this)
            findViewById<TextView>(R.id.tv_new_version).visibility = View.GONE
            findViewById<ImageView>(R.id.img_phone_version_more).visibility = View.GONE
        }
    }

    override fun initEvent() {
        super.initEvent()
        // bindUntilEvent ends the subscription at DESTROY, so events stop reaching this activity
        // once it is gone.
        RxBus.getInstance()
            .toObserverable<Any>(bindUntilEvent<Any>(ActivityEvent.DESTROY))
            .subscribe { any ->
                if(any is ApkPathEvent){
                    // A later ApkPathEvent overwrites the earlier path.
                    apkPath =any.apkPath
                }
            }
    }

    override fun onActivityResult(requestCode: Int,resultCode:Int,data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Installs only for request code 200 and only once a path has been recorded.
        if(requestCode ==200 && apkPath.length>0){
            UIUtil.installApk(this, File(apkPath));
        }
    }
}
