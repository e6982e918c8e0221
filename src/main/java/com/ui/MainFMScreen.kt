/*
 * Hosts the app's five-tab main screen and starts its background work for the signed-in user.
 * Setup runs in order: initView starts services and the first-launch and login requests, initData
 * builds the tab fragments and adapter, and initEvent subscribes to bus events. Those events
 * re-run the binding request, the user-info request or the time-count timer. The user-info answer
 * drives the unread dot through hintProintUpdate, and the binding answer can make the Mine tab
 * reload. A periodic time-count task runs as an Rx interval below API 21 and as a JobScheduler job
 * (id 1) from API 21; onDestroy stops both.
 */
package com.ui

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import com.App
import com.Ralbebex.HintProintListener
import com.event.ApkPathEvent
import com.event.ChangeTabEvent
import com.event.HomeHasShowEvent
import com.event.HomeTimeOutEvent
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.event.UpdateMessgeEvent
import com.fl.activity.R
import com.manager.UpdataManager
import com.model.user.UserModel
import com.ixsavo.api.mine.AddMessageApi
import com.ixsavo.api.mine.ChannelCountApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.mine.StartAppLogApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.service.AdsService
import com.service.AppTimeCountService
import com.service.TimeCountService
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.FragmentTabAdapter
import com.ui.fragment.HomeCartFragment
import com.ui.fragment.HomeClassifyFragment
import com.ui.fragment.HomeFragment
import com.ui.fragment.HomeMYFragment
import com.ui.fragment.HomeWebviewFragment
import com.ui.fragment.LazyFragment
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.util.AppUtil
import com.util.DateUtil
import com.util.DeviceUtils
import com.util.LogUtil
import com.util.RxBus
import com.util.SPUtils
import com.util.StringUtils
import com.util.UIUtil

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.screen_fm_main.*

import org.json.JSONObject

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * Implements HintProintListener itself so the Mine fragment and loadUserInfo can both switch the
 * unread dot on ivPoint.
 */
class MainFMScreen : BaseActivity(), HintProintListener {

    /**
     * Kept in tab order (home, classify, web, cart, mine); this is the order handed to
     * FragmentTabAdapter next to the five radio buttons.
     */
    private var fragmentList: MutableList<LazyFragment> = ArrayList()
    private var homeFragment: HomeFragment? = null
    private var homeClassifyFragment: HomeClassifyFragment? = null
    private var homeFLIFragment: HomeWebviewFragment? = null
    private var homeCartFragment: HomeCartFragment? = null
    private var homeMYFragment: HomeMYFragment? = null
    private var fragmentTabAdapter: FragmentTabAdapter? = null
    private var hintProintListener: HintProintListener? = null
    /**
     * Tab requested by the launching intent's "will_check" extra; read again in onNewIntent.
     */
    private var willCheck: Int = 0
    /**
     * Rx interval timer, used only below API 21; null or unsubscribed means no timer is running.
     */
    private var subscription: Subscription? = null
    /**
     * Installer path received from ApkPathEvent; onActivityResult installs it only when it is
     * non-empty.
     */
    private var apkPath: String = ""
    private var toast: Toast? = null
    /**
     * Time of the current back press; mExitTimer holds the time of the previous press that showed
     * the exit toast.
     */
    private var mExitTimer_: Long = 0
    private var mExitTimer: Long = 0
    /**
     * Set only on the API 21+ path of checkTimeCount, so onStopService does nothing if no job was
     * scheduled by this instance.
     */
    private var jobScheduler: JobScheduler? = null

    /**
     * Accepts every intent and keeps Umeng page naming on for this screen.
     */
    override fun checkIntent(intent: Intent): Boolean {
        noUmengPageName = false
        return true
    }

    override fun initView() {
        super.initView()
        // The service is started on every creation of this screen, not only on first launch.
        startService(Intent(this, AdsService::class.java))
        setContentView(R.layout.screen_fm_main)
        setHasNoTitle()
        // First-launch work runs once per process: the flag is cleared here, so a recreated screen
        // skips the update check, the channel report and the start log. Those three wait 3000 ms
        // after the layout is set.
        if (App.isNew == true) {
            Handler().postDelayed({
                UpdataManager(this@MainFMScreen, true).toRequest()
                doChannelCount()
                starAppLog()
            }, 3000)
            initPush()
            App.isNew = false
        }
        // Has to be set before initFragment, which dereferences it with !! when it creates the
        // Mine fragment.
        hintProintListener = this
        if (App.isLogin) {
            doInvitationCodeRegister()
            loadUserInfo()
            checkTimeCount()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initFragment(savedInstanceState)
        fragmentTabAdapter = FragmentTabAdapter(this, fragmentList, frameLayout!!.id, mRadioGroup, mRbHome, mRbFm, mRbShare, mRbFx, mRbMine)
        // Starts at 0, which leaves the adapter's default tab. 4 selects Mine, and any other
        // non-zero value selects Home.
        willCheck = intent.getIntExtra("will_check", 0)
        if (willCheck == 4){
            mRbMine?.isChecked = true
        }else if (willCheck != 0) {
            mRbHome?.isChecked = true
        }
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        fragmentList = ArrayList()
        // On a fresh start all five fragments are new. After recreation, each tag is looked up
        // first so that a fragment already restored by the FragmentManager is reused instead of
        // duplicated. A missing tag falls back to a new instance.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance("home", perHandler as Handler)
            homeClassifyFragment = HomeClassifyFragment.newInstance("home_classify")
            homeFLIFragment = HomeWebviewFragment.newInstance("home_fli")
            homeCartFragment = HomeCartFragment.newInstance("home_cart")
            homeMYFragment = HomeMYFragment.newInstance("home_mine", hintProintListener!!)
        } else {
            val mFragmentManager = supportFragmentManager
            homeFragment = if (mFragmentManager.findFragmentByTag("home") == null)
                HomeFragment.newInstance("home", perHandler as Handler)
            else
                mFragmentManager.findFragmentByTag("home") as HomeFragment
            homeClassifyFragment = if (mFragmentManager.findFragmentByTag("home_classify") == null)
                HomeClassifyFragment.newInstance("home_classify")
            else
                mFragmentManager.findFragmentByTag("home_classify") as HomeClassifyFragment
            homeFLIFragment = if (mFragmentManager.findFragmentByTag("home_fli") == null)
                HomeWebviewFragment.newInstance("home_fli")
            else
                mFragmentManager.findFragmentByTag("home_fli") as HomeWebviewFragment
            homeCartFragment = if (mFragmentManager.findFragmentByTag("home_cart") == null)
                HomeCartFragment.newInstance("home_cart")
            else
                mFragmentManager.findFragmentByTag("home_cart") as HomeCartFragment
            homeMYFragment = if (mFragmentManager.findFragmentByTag("home_mine") == null)
                HomeMYFragment.newInstance("home_mine", hintProintListener!!)
            else
                mFragmentManager.findFragmentByTag("home_mine") as HomeMYFragment
        }
        fragmentList.add(homeFragment!!)
        fragmentList.add(homeClassifyFragment!!)
        fragmentList.add(homeFLIFragment!!)
        fragmentList.add(homeCartFragment!!)
        fragmentList.add(homeMYFragment!!)
    }

    override fun onResume() {
        super.onResume()
        doInvitationCodeRegister()  //请求 邀请码绑定
    }

    /** this screen's last binding answer */
    private var bindingDue = false

    /**
     * 绑定请求
     */
    private fun doInvitationCodeRegister() {
        val api = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(o: Boolean?) {
                // Read before the shared flag is overwritten, so a transition from due to bound
                // can be detected. For example, bindingDue true and answer false gives wasDue
                // true, and the Mine fragment reloads. A null answer counts as still due.
                val wasDue = App.invitationCode || bindingDue
                App.invitationCode = o ?: true
                // Mine skips loading the user while an inviter is due: once bound, it loads now (the flag is shared:
                // another screen's answer may have cleared it first, or an earlier user's left it set)
                if (wasDue && !App.invitationCode) homeMYFragment?.loadUserInfo()
                // Remembers this screen's own answer, so a later call can see the change even if
                // another screen has cleared the shared flag.
                bindingDue = App.invitationCode
            }
        }, this)
        api.apply {
            username = App.userName
            checkCode = App.checkCode
            // Runs quietly because it is called on every onResume.
            isShowProgress = false
        }
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun initEvent() {
        super.initEvent()
        // Bound to DESTROY, so events stop reaching this screen once it is destroyed.
        RxBus.getInstance().toObserverable(this.bindUntilEvent<Any>(ActivityEvent.DESTROY)).subscribe(object : Action1<Any> {
            override fun call(o: Any?) {
                // A cart-count change re-checks binding and refreshes the unread dot.
                if (o is UpdateCartNumEvent) {
                    doInvitationCodeRegister()
                    loadUserInfo()
                } else if (o is UpdateMessgeEvent){
                    loadUserInfo()
                } else if (o is HomeTimeOutEvent) {
                    if (homeFragment != null) {
                        homeFragment?.setLogin(true)
                        homeFragment?.onRefresh()
                    }
                } else if (o is LoginEvent) {
                    if (homeFragment != null) {
                        homeFragment?.setLogin(true)
                        homeFragment?.onRefresh()
                    }
                    checkTimeCount()
                } else if (o is ChangeTabEvent) {
                    val checkIndex = o.index
                    when (checkIndex) {
                        0 -> mRbHome!!.isChecked = true
                        1 -> mRbFm!!.isChecked = true
                        2 -> mRbShare!!.isChecked = true
                        3 -> mRbFx!!.isChecked = true
                        else -> mRbMine!!.isChecked = true
                    }
                } else if (o is ApkPathEvent) {
                    apkPath = o.apkPath
                } else if (o is HomeHasShowEvent){
                    fragmentTabAdapter?.setHomeHasShow(true)
                }
            }
        })
    }


    private fun loadUserInfo() {
        // Skips the request when there is no activity instance or no user name. In that case the
        // dot keeps its current state.
        if (getInstance == null) return
        if (TextUtils.isEmpty(App.userName)) return
        val api = UserInfoApi(object : HttpOnNextListener<UserModel>() {
            override fun onNext(userModel: UserModel?) {
                if (userModel != null) {
                    App.userId = userModel.user_id ?: ""
                    // Only a positive count shows the dot. For example, msg_n "2" gives 2 > 0, so
                    // "3" is passed and ivPoint becomes visible. An empty, zero or null model
                    // passes "0", which hides it.
                    if (StringUtils.isNotEmpty(userModel.msg_n) && UIUtil.StringToInt(userModel.msg_n) > 0) {
                        hintProintUpdate("3")
                        return
                    }
                }
                hintProintUpdate("0")
            }

            // Failures are only logged, and the dot is left unchanged.
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("jy mine userinfo" + e.message)
            }

        }, getInstance as RxAppCompatActivity)
        api.setUsername(App.userName)
        api.setCheckCode(App.checkCode)

        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Back needs two presses within 3000 ms to exit. For example, a press at 10000 with mExitTimer
     * 0 differs by more than 3000, so the toast shows and mExitTimer becomes 10000. A press at
     * 11500 differs by 1500, so both timers reset, the toast is cancelled and the app exits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var toMainHome = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mExitTimer_ = System.currentTimeMillis()
            if (mExitTimer_ - mExitTimer > (3 * 1000)) {
                toast = Toast.makeText(this, "再按一次 退出程序", Toast.LENGTH_SHORT)
                toast!!.show()
                mExitTimer = System.currentTimeMillis()
            } else {
                mExitTimer = 0
                mExitTimer_ = mExitTimer
                if (toast != null) {
                    toast!!.cancel()
                }
                App.instance.exit(toMainHome)
            }
            // Back is always consumed here, so the default finish never runs.
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun hintProintUpdate(msgCount: String) {
        // Any count above zero shows the dot, and zero or a non-number hides it.
        if (UIUtil.StringToInt(msgCount) > 0) {
            ivPoint!!.visibility = View.VISIBLE
        } else {
            ivPoint!!.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (subscription != null && subscription!!.isUnsubscribed) {
            subscription?.unsubscribe()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        checkTimeCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Writes the "isfirst" preference as false whenever this screen is destroyed.
        SPUtils.putBoolean(getInstance, "isfirst", false)
        if (subscription != null && !subscription!!.isUnsubscribed)
            subscription?.unsubscribe()
        // The job exists only from API 21, matching the branch in checkTimeCount that schedules
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            onStopService()
        }
    }

    /**
     * 封装添加别名的接口与接收设备通知通知绑定设备的接口
     */
    private fun initPush() {
        // The push alias is the device IMEI when logged out and the user name when logged in, both
        // under the same alias type. The callbacks only log.
        if (!App.isLogin)
            PushAgent.getInstance(this).addAlias(DeviceUtils.getDeviceIMEI(this), "fenglei_buyer", object : UTrack.ICallBack {
                override fun onMessage(b: Boolean, s: String?) {
                    LogUtil.i("ym -- deviceToken Alias isok")
                }
            } as UTrack.ICallBack)
        else
            PushAgent.getInstance(this).addAlias(App.userName, "fenglei_buyer", object : UTrack.ICallBack {
                override fun onMessage(b: Boolean, s: String?) {
                    LogUtil.i("ym -- deviceToken username isok")
                }
            } as UTrack.ICallBack)
        // Registers the device type and model with the server after the alias; the result is
        // ignored.
        val addMessageListener = object : HttpOnNextListener<Boolean>() {
            override fun onNext(aBoolean: Boolean?) {}
        }
        val addMessageApi = AddMessageApi(addMessageListener, getInstance as RxAppCompatActivity)
        addMessageApi.type = "android"
        addMessageApi.device = DeviceUtils.getPhoneModels()

        HttpManager.getInstance().doHttpDeal(addMessageApi)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The default here is 4, so an intent without the extra opens Mine. Values outside 0, 1, 3
        // and 4 leave the current tab.
        willCheck = intent.getIntExtra("will_check", 4)
        when (willCheck) {
            0 -> findViewById<RadioButton>(R.id.mRbHome)?.isChecked = true
            1 -> findViewById<RadioButton>(R.id.mRbFm)?.isChecked = true
            3 -> findViewById<RadioButton>(R.id.mRbShare)?.isChecked = true
            4 -> findViewById<RadioButton>(R.id.mRbMine)?.isChecked = true
        }
    }

    /**
     * Reports the channel once per app version. The stored code (default "0") is compared as a
     * string with the current one. For example, stored "0" against current "57" differs, so "57"
     * is saved and the report is sent. Each later launch of version 57 skips it.
     */
    private fun doChannelCount() {
        val settings = getSharedPreferences("first_pref", 0)
        val versionCodeStr = AppUtil.getAppVersionCode(getInstance).toString() + ""
        val versionCode = settings.getString("versionCode_cannel", "0")
        val editor = settings.edit()
        if (versionCode != versionCodeStr) {
            editor.putString("versionCode_cannel", versionCodeStr)

            val api = ChannelCountApi(object : HttpOnNextListener<Any>() {
                override fun onNext(o: Any?) {

                }
            }, this)
            api.apply {
                appCode = "2"
                appVersion = AppUtil.getVersionName(getInstance) + "" //版本号
            }
            val sysDateTime = DateUtil.getSysDateTime()
            api.apply {
                initTime = sysDateTime
                channelCode = "YingYongBao"
                devices = DeviceUtils.getPhoneInfo(App.instance)
            }

            HttpManager.getInstance().doHttpDeal(api)
        }
        // Written on every call, whether or not a report was sent; commit saves synchronously.
        editor.putBoolean("isFirstIn", true)
        editor.commit()
    }

    private fun starAppLog() {
        val listener = object : HttpOnNextListener<Any>() {
            override fun onNext(o: Any?) {

            }
        }
        val api = StartAppLogApi(listener, this)

        val device = DeviceUtils.getPhoneModels()
        val deviceInfo = DeviceUtils.getPhoneSystem()
        api.device = device
        api.deviceInfo = deviceInfo
        // The same device fields are also sent as a JSON body with method "Log.addLog" through the
        // second HTTP manager.
        val jsonObject = JSONObject()
        jsonObject.put("method", "Log.addLog")
        jsonObject.put("device", device)
        jsonObject.put("device_info", deviceInfo)
        jsonObject.put("from_module", "2")
        HttpPHPBaseNewManager.getInstance().setDataStr(jsonObject.toString()).doHttpDeal(api)
    }

    @RequiresApi(api = 21)
    fun onStopService() {
        if (jobScheduler != null) {
            // Cancels by id 1, the same id used in checkTimeCount's JobInfo.Builder.
            jobScheduler!!.cancel(1)
        }
    }


    /**
     * Below API 21, or when logged out, an in-process timer is used, but only a logged-in user
     * with no live subscription starts one. From API 21 with a logged-in user, a job is scheduled
     * instead. Scheduling id 1 again replaces the pending job rather than adding a second one.
     */
    private fun checkTimeCount() {
        if (Build.VERSION.SDK_INT < 21 || App.isLogin == false) {
            if (subscription == null || subscription?.isUnsubscribed == true) {
                if (App.isLogin) {
                    LogUtil.e("jy checkTimeCount  mian")
                    // The first tick arrives after five minutes, not immediately; each tick starts
                    // TimeCountService.
                    subscription = Observable.interval(5, TimeUnit.MINUTES)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<Long> {
                                override fun onCompleted() {

                                }

                                override fun onError(e: Throwable?) {
                                    e?.printStackTrace()
                                }

                                override fun onNext(aLong: Long?) {
                                    val timeCountService = Intent(getInstance, TimeCountService::class.java)
                                    startService(timeCountService)
                                }
                            })
                    return
                }
            }
            // Reached when logged out, or when a timer is already running; only a logged-out
            // check stops the existing timer.
            if (!App.isLogin) subscription?.unsubscribe()
        } else {
            jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?

            val builder = JobInfo.Builder(1, ComponentName(this, AppTimeCountService::class.java))
            builder.apply {
                // The values are already milliseconds: 1000 * 60 * 5 = 300000 ms is 5 minutes, and
                // the deadline of 360000 ms is 6 minutes.
                setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1000 * 60 * 5))   //至少延迟多长时间
                setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(1000 * 60 * 6))  //最多6分钟之后就执行
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) //需要有网络连接
                // A failed job retries after 10 s, growing linearly.
                setBackoffCriteria(TimeUnit.SECONDS.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR) //线性重试策略
            }

            jobScheduler?.schedule(builder.build())
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 200 installs the APK path received over the bus; with no path nothing
        // happens.
        if (requestCode == 200) {
            if (apkPath.length > 0) {
                UIUtil.installApk(this, File(apkPath))
            }
        }
    }
}
