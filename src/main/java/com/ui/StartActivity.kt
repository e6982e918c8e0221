/*
 * Runs the splash screen: it requests storage and phone-state permissions, and once both are
 * granted a two-second countdown calls start(). start() reads the cached ad list from App and
 * either opens the main screen or shows the first ad that is currently in effect. While an ad
 * shows, a second countdown opens the main screen unless a tap on the skip label or the image sets
 * toJump first; tapping the image routes by the ad's link type. checkDialog and settingDialog stop
 * repeated denials from stacking prompts, and onPause/onRestart stop and resume the first
 * countdown.
 */
package com.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager
import com.App
import com.Constants
import com.ManagerStartAc
import com.bumptech.glide.Glide
import com.fl.activity.R
import com.model.goods.ShareDTO
import com.model.home.OpenAdsEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.util.DateUtil
import com.util.DialogUtils
import com.util.GsonUtil
import com.util.PermissionPageUtils
import com.util.RxCountDown
import com.widget.Ts
import com.google.gson.reflect.TypeToken
import com.zyyoona7.lib.getCurrentTimeMills
import kotlinx.android.synthetic.main.loadingfirstactivity.*
import java.io.File
import rx.Subscription

/**
 * 开屏页
 * 加载广告数据
 */
class StartActivity : BaseActivity() {
    /**
     * Non-null while the rationale prompt is open; initData only builds a new one when this is
     * null, and either button clears it.
     */
    var checkDialog: AlertDialog? = null
    /**
     * Same guard for the prompt that leads to the system settings page.
     */
    var settingDialog: AlertDialog? = null
    /**
     * Countdown started once both permissions are granted; onRestart uses whether it is null or
     * unsubscribed to choose between asking again and calling start().
     */
    var time: Subscription? = null

    private var rxPermissions: RxPermissions? = null
    /**
     * Countdown for how long the ad stays on screen; the skip label cancels it.
     */
    private var jumpTime: Subscription? = null

    /**
     * After either tap sets this, the ad countdown reaching zero no longer navigates, so the main
     * screen is not opened a second time.
     */
    private var toJump: Boolean = false //是否手动跳过

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        MobclickAgent.openActivityDurationTrack(false)
        super.initView()
        setContentView(R.layout.loadingfirstactivity)
        setHasNoTitle()
        // Translucent status bar and the short-edges cutout mode let the splash layout draw under
        // the status bar and into a display cutout; the cutout field exists only from API 28,
        // hence the version check.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val lp: WindowManager.LayoutParams = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Writing the attributes back is what applies the changed cutout mode to the window.
        window.attributes = lp


        App.isNew = true
        App.isAddressNew = true

        // initData relies on this; if it were null, the safe call would skip the permission
        // request entirely.
        rxPermissions = RxPermissions(this)
    }

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // requestEach emits one result per permission, so the count reaches 2 only when both are
        // granted; each initData call starts again from 0.
        var count = 0
        rxPermissions?.requestEach(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
            ?.subscribe {
                when {
                    it.granted -> {
                        count += 1
                        // The null check stops a repeated grant sequence, such as one after the
                        // rationale dialog re-runs initData, from starting a second countdown.
                        if (time == null && count == 2) {
                            // Only the emitted value 0 triggers start().
                            time = RxCountDown.countdown(2).subscribe {
                                if (it != null) {
                                    if (it == 0) {
                                        start()
                                    }
                                }
                            }
                        }
                    }
                    // Denied, but the system can still ask: confirming re-runs initData, which
                    // requests both permissions again.
                    it.shouldShowRequestPermissionRationale -> if (checkDialog == null) {
                        checkDialog = DialogUtils.showCommonAlertDialog(this, "提示", getString(R.string.permission_check),
                            "确定",
                            View.OnClickListener {
                                initData(null)
                                checkDialog = null
                            }, "取消",
                            View.OnClickListener {
                                Ts.s("抱歉，没有开启权限，无法使用！")
                                App.instance.exit(false)
                                checkDialog = null
                            })
                    }
                    else -> if (settingDialog == null) {
                        // Denied with no rationale allowed, so only the settings page can grant
                        // it; on return, onRestart finds time still null and calls initData again.
                        settingDialog = DialogUtils.showCommonAlertDialog(
                            this, "提示", getString(R.string.permission_checked), "去设置",
                            View.OnClickListener {
                                PermissionPageUtils(this).jumpPermissionPage()
                                settingDialog = null
                            }, "取消",
                            View.OnClickListener {
                                Ts.s("抱歉，没有开启权限，无法使用！")
                                App.instance.exit(false)
                                settingDialog = null
                            })
                    }
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // time keeps its reference after this, so onRestart can tell that the countdown existed
        // and was stopped.
        time?.unsubscribe()
    }

    override fun onRestart() {
        super.onRestart()
        // Null means permissions were never both granted, so ask again; an existing but
        // unsubscribed countdown goes straight on to start().
        if (time == null) {
            initData(null)
        } else if (time!!.isUnsubscribed) {
            start()
        }
    }

    internal fun start() {
        val ads = App.getAdsList()
        // An empty cached string and a parsed empty list both go straight to the main screen.
        if (ads.isNotEmpty()) {
            val old: List<OpenAdsEntity> = App.GSON_SDF.fromJson(ads, object : TypeToken<List<OpenAdsEntity>>() {}.type)
            if (old.isNotEmpty()) {
                showImg(old)
            } else {
                ManagerStartAc.toMainAc(getInstance)
            }

        } else {
            ManagerStartAc.toMainAc(getInstance)
        }
    }

    private fun showImg(old: List<OpenAdsEntity>) {
        // Picks the first ad whose start is before now, whose end is after now, and whose
        // is_deleted is not "1"; list order decides between several live ads. With start=1000,
        // end=5000 and now=3000 ms, an ad qualifies.
        val info = old.firstOrNull {
            DateUtil.getTimeLong(it.ad_effective_end) > getCurrentTimeMills()
                    && DateUtil.getTimeLong(it.ad_effective_start) < getCurrentTimeMills()
                    && it.is_deleted != "1"
        }
        if (info == null) {
            ManagerStartAc.toMainAc(getInstance)
            finish()
        } else {
            // Prefers a local copy at IMAGE_PATH/ad_url; otherwise ad_url itself is handed to
            // Glide as the source.
            val file = File(Constants.IMAGE_PATH + "/" + info.ad_url)
            if (file.exists()) {
                if (ivImg != null) {
                    // Loads only on the main thread and while the activity is not finishing;
                    // otherwise no image is set, but the countdown below still runs.
                    if (Looper.myLooper() == Looper.getMainLooper() && !this@StartActivity.isFinishing) {
                        Glide.with(this).load(file).into(ivImg)
                    }
                }
            } else {
                if (ivImg != null) {
                    if (Looper.myLooper() == Looper.getMainLooper() && !this@StartActivity.isFinishing) {
                        Glide.with(this).load(info.ad_url).into(ivImg)
                    }
                }
            }

            // Display seconds come from info.second, falling back to 3 when it is null; the label
            // is made visible when the countdown is subscribed.
            jumpTime = RxCountDown.countdown(info.second?.toInt() ?: 3).doOnSubscribe {
                tvTime.visibility = View.VISIBLE
            }.subscribe {
                tvTime.text = "剩余" + it + "秒  跳过"
                // Reaching 0 navigates and finishes only if neither tap has set toJump.
                if (it != null && it == 0 && !toJump) {
                    ManagerStartAc.toMainAc(getInstance)
                    finish()
                }
            }

            tvTime.setOnClickListener {
                toJump = true
                // Cancelling first means the zero tick can never fire after this manual jump.
                if (jumpTime != null && jumpTime?.isUnsubscribed == false) {
                    jumpTime?.unsubscribe()
                }
                ManagerStartAc.toMainAc(getInstance)
            }

            ivImg.setOnClickListener {
                toJump = true
                // Most branches pass a MainFMScreen Intent to ManagerStartAc along with the
                // destination; unknown types open the main screen.
                when (info.ad_link_type) {
                    "1"//商品
                    -> {
                        // Redirect fields go both as a ShareDTO JSON (sno, itemid, store_id, three
                        // empty strings) and as separate arguments.
                        ManagerStartAc.toProductDetail(
                            getInstance as Activity?,
                            GsonUtil.toJson(
                                ShareDTO(
                                    info.redirect_url?.sno,
                                    info.redirect_url?.itemid,
                                    info.redirect_url?.store_id,
                                    "",
                                    "",
                                    ""
                                )
                            ),
                            info.redirect_url?.itemid,
                            info.redirect_url?.store_id,
                            info.redirect_url?.activity_id,
                            info.redirect_url?.activity_type,
                            Intent(this, MainFMScreen::class.java)
                        )
                    }
                    "2"//活动版块
                    -> {
                        // An unknown or null plate_type falls back to the main screen; only "004"
                        // starts MainFMScreen itself, with will_check set to 1.
                        when (info.redirect_url?.plate_type) {
                            "001"//限时购
                            ->
                                ManagerStartAc.toBuyLimitAc(getInstance, "", true, Intent(this, MainFMScreen::class.java))
                            "002"
                            ->
                                ManagerStartAc.toMyFMListAc(getInstance, 3, "", true, Intent(this, MainFMScreen::class.java))
                            "003"
                            ->
                                ManagerStartAc.toHomeFXActivity(getInstance, "", true, Intent(this, MainFMScreen::class.java))
                            "004"//待审核
                            ->
                                startActivity(Intent(this, MainFMScreen::class.java).apply { this.putExtra("will_check", 1) })
                            else ->
                                ManagerStartAc.toMainAc(getInstance)
                        }
                    }
                    "3"//富文本页
                    -> {
                        // The page address is built from the ad's own id rather than redirect_url,
                        // with type=2 and isinapp=1.
                        ManagerStartAc.toStoreIntroductionEditAc(
                            getInstance,
                            "https://m.shop.example/common/rich_text" + "?id=" + info.id + "&type=2" + "&isinapp=1",
                            info.redirect_url?.title,
                            Intent(this, MainFMScreen::class.java)
                        )
                    }
                    "4"//外部链接
                    -> {
                        ManagerStartAc.toStoreIntroductionEditAc(
                            getInstance,
                            info.redirect_url?.url,
                            "示例推送",
                            Intent(this, MainFMScreen::class.java).apply {
                                // The same URL also travels as a url extra on the MainFMScreen
                                // Intent.
                                this.putExtra("url", info.redirect_url?.url)
                            }
                        )
                    }
                    "5"//头条web
                    -> {
                        // Uses redirect_url.id, unlike the rich-text branch, and sends isinapp
                        // with no value.
                        ManagerStartAc.toHeadLineWebView(getInstance, "https://m.shop.example" + "/Index/headline?id=" + info.redirect_url?.id + "&isinapp=", Intent(this, MainFMScreen::class.java))
                    }
                    else
                    -> {
                        ManagerStartAc.toMainAc(getInstance)
                    }
                }

            }
        }
    }

}
