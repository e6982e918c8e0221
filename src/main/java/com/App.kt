/*
 * Sets up the app's shared services once per process and keeps process-wide state in companion
 * fields. onCreate stores the instance, starts the libraries it calls, caches the screen size,
 * reloads the saved login fields from the "userInfo" preferences and opens the greenDAO session.
 * Each login setter writes its value both to an in-memory field and, through save, to those
 * preferences, so the next onCreate restores it; the plain getters read only the fields.
 * Activities passed to addActivity sit in a stack that exit, finishActivity and
 * removeToActivityStack finish from. Every accessor that unwraps app with !! needs onCreate to
 * have run first.
 */
package com

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.liulishuo.filedownloader.FileDownloader
import com.melvirex.MyPushIntentService
import com.model.greendao.dao.gen.DaoMaster
import com.model.greendao.dao.gen.DaoSession
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.orhanobut.hawk.Hawk
import com.ui.BaseActivity
import com.umeng.message.PushAgent
import com.util.HawkUtil
import com.widget.Lg
import com.widget.Ts
import java.util.Stack

/**
 * 应用入口：登录信息、公共Gson、屏幕尺寸、页面栈与greenDAO会话
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because userInfo and the instance accessors unwrap this field
        // and save silently does nothing while it is null.
        app = this
        HawkUtil.init(this)
        Lg.iniLg("fl")
        Ts.getInstace(this)
        FileDownloader.setup(this)
        PushAgent.getInstance(this).setPushIntentServiceClass(MyPushIntentService::class.java)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))

        // Read once per process; nothing else in this class updates these values, so after a
        // rotation they keep the size seen at startup.
        val metrics = resources.displayMetrics
        screenWidthValue = metrics.widthPixels
        screenHeightValue = metrics.heightPixels

        // 上次保存的登录信息
        val sp = userInfo()
        // A key that was never saved falls back to false or an empty string, and the ?: "" also
        // turns a stored null string into "".
        loginFlag = sp.getBoolean(KEY_IS_LOGIN, false)
        userNameValue = sp.getString(KEY_USER_NAME, "") ?: ""
        checkCodeValue = sp.getString(KEY_CHECK_CODE, "") ?: ""
        userIdValue = sp.getString(KEY_USER_ID, "") ?: ""
        customerDateTimeValue = sp.getString(KEY_CUSTOMER_DATE_TIME, "") ?: ""

        // The helper stays reachable through daoHelper, and the session built on its writable
        // database is what getDaoSession returns.
        daoHelper = DaoMaster.DevOpenHelper(this, DB_NAME)
        daoSession = DaoMaster(daoHelper!!.writableDb).newSession()
    }

    /**
     * 关闭所有页面；isLogout为true时同时清除登录信息
     */
    fun exit(isLogout: Boolean) {
        if (isLogout) {
            removeUserIndo()
        }
        // Iterating a copy lets the stack be cleared up front, and the loop is not disturbed by
        // any removeActivity call made while pages finish.
        val all = ArrayList(activityStack)
        activityStack.clear()
        for (activity in all) {
            // A page that is already finishing is skipped, so finish is not requested for it a
            // second time.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * This database file is separate from green_kv.db, which GreenDaoManager opens.
         */
        private const val DB_NAME = "fl_customer.db"
        /**
         * These key strings are what is on disk: the user name is stored under "telephone" and the
         * check code under "verifyCode". Changing a string leaves the value saved by earlier runs
         * unread.
         */
        private const val USER_INFO = "userInfo"
        private const val KEY_IS_LOGIN = "isLogin"
        private const val KEY_USER_NAME = "telephone"
        private const val KEY_CHECK_CODE = "verifyCode"
        private const val KEY_USER_ID = "userId"
        private const val KEY_CUSTOMER_DATE_TIME = "customerDateTime"
        /**
         * The ads entry is read from Hawk, not from the userInfo preferences.
         */
        private const val KEY_ADS = "ads_list"

        private var app: App? = null
        private var loginFlag = false
        private var userNameValue = ""
        private var checkCodeValue = ""
        private var userIdValue = ""
        private var customerDateTimeValue = ""
        private var screenWidthValue = 0
        private var screenHeightValue = 0
        /**
         * Activities are kept in the order they were added, and getActivityStackTop treats the
         * last one added as the top.
         */
        private val activityStack = Stack<BaseActivity>()

        /**
         * This shared Gson formats and parses Date fields with this 24-hour pattern.
         */
        @JvmField
        val GSON_SDF: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

        @JvmField
        var daoHelper: DaoMaster.DevOpenHelper? = null

        @JvmField
        var daoSession: DaoSession? = null

        /** 服务器与本地的计时点（秒） */
        @JvmField
        var timeCount: Long = 0

        @JvmField
        var isNew = false

        @JvmField
        var isAddressNew = false

        @JvmField
        var invitationCode = false

        @JvmField
        var appUpdateStr: String? = null

        @JvmStatic
        var storeId: String = ""

        @JvmStatic
        var shopShareUrl: String = ""

        @JvmStatic
        var comFromAuth: String = ""

        private fun userInfo(): SharedPreferences =
                app!!.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)

        /**
         * Edits are written asynchronously through apply(). If app is still null, the function
         * returns before writing, so the in-memory field changes but nothing is saved.
         */
        private fun save(block: SharedPreferences.Editor.() -> Unit) {
            val a = app ?: return
            val editor = a.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit()
            editor.block()
            editor.apply()
        }

        /**
         * getInstance, getApp and instance all return the same object, and each fails with a
         * null-pointer exception if it is called before onCreate.
         */
        @JvmStatic
        fun getInstance(): App = app!!

        @JvmStatic
        fun getApp(): App = app!!

        val instance: App
            @JvmName("instanceValue") get() = app!!

        @JvmStatic
        fun isLogin(): Boolean = loginFlag

        var isLogin: Boolean
            @JvmName("isLoginValue") get() = loginFlag
            @JvmName("setLoginValue") set(value) {
                loginFlag = value
                save { putBoolean(KEY_IS_LOGIN, value) }
            }

        /**
         * This alias goes through isLogin's setter, so a value set here is also saved.
         */
        var login: Boolean
            get() = loginFlag
            set(value) {
                isLogin = value
            }

        @JvmStatic
        fun getUserName(): String = userNameValue

        var userName: String
            @JvmName("userNameValue") get() = userNameValue
            @JvmName("setUserNameValue") set(value) {
                userNameValue = value
                save { putString(KEY_USER_NAME, value) }
            }

        @JvmStatic
        fun getCheckCode(): String = checkCodeValue

        var checkCode: String
            @JvmName("checkCodeValue") get() = checkCodeValue
            @JvmName("setCheckCodeValue") set(value) {
                checkCodeValue = value
                save { putString(KEY_CHECK_CODE, value) }
            }

        @JvmStatic
        fun getUserId(): String = userIdValue

        var userId: String
            @JvmName("userIdValue") get() = userIdValue
            @JvmName("setUserIdValue") set(value) {
                userIdValue = value
                save { putString(KEY_USER_ID, value) }
            }

        @JvmStatic
        fun getCustomerDateTime(): String = customerDateTimeValue

        @JvmStatic
        fun setCustomerDateTime(value: String) {
            customerDateTimeValue = value
            save { putString(KEY_CUSTOMER_DATE_TIME, value) }
        }

        var customerDateTime: String
            @JvmName("customerDateTimeValue") get() = customerDateTimeValue
            @JvmName("setCustomerDateTimeValue") set(value) = setCustomerDateTime(value)

        /**
         * Unlike the login fields, isAddressNew is kept only in memory and starts as false in each
         * process.
         */
        @JvmStatic
        fun isAddressNew(): Boolean = isAddressNew

        @JvmStatic
        fun setAddressNew(value: Boolean) {
            isAddressNew = value
        }

        @JvmStatic
        fun getAppUpdateStr(): String? = appUpdateStr

        @JvmStatic
        fun getGSON_SDF(): Gson = GSON_SDF

        @JvmStatic
        fun getDaoSession(): DaoSession? = daoSession

        @JvmStatic
        fun getScreenWidth(): Int = screenWidthValue

        val screenWidth: Int
            @JvmName("screenWidthValue") get() = screenWidthValue

        @JvmStatic
        fun getScreenHeight(): Int = screenHeightValue

        val screenHeight: Int
            @JvmName("screenHeightValue") get() = screenHeightValue

        /** 开屏广告列表（json），没有时为空串 */
        @JvmStatic
        fun getAdsList(): String = Hawk.get<String>(KEY_ADS) ?: ""

        /** 清除登录信息 */
        @JvmStatic
        fun removeUserIndo() {
            // Clears the in-memory login fields and storeId, while shopShareUrl and comFromAuth
            // keep their values. It then hands the application to UserDataUtils.removeUserIndo,
            // which is skipped when app is null.
            loginFlag = false
            userNameValue = ""
            checkCodeValue = ""
            userIdValue = ""
            customerDateTimeValue = ""
            storeId = ""
            app?.let { com.util.UserDataUtils.removeUserIndo(it) }
        }

        @JvmStatic
        fun addActivity(activity: BaseActivity) {
            activityStack.add(activity)
        }

        /** 页面销毁时移出栈 */
        @JvmStatic
        fun removeActivity(activity: BaseActivity) {
            activityStack.remove(activity)
        }

        /** 移出栈并关闭该页面 */
        @JvmStatic
        fun removeToActivityStack(activity: BaseActivity) {
            activityStack.remove(activity)
            // A page that is already finishing is removed from the stack but not told to finish
            // again.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }

        /**
         * An empty stack returns null instead of letting lastElement throw NoSuchElementException.
         */
        @JvmStatic
        fun getActivityStackTop(): BaseActivity? =
                if (activityStack.isEmpty()) null else activityStack.lastElement()

        val activityStackTop: BaseActivity?
            @JvmName("activityStackTopValue") get() = getActivityStackTop()

        /** 关闭栈中该类的页面 */
        @JvmStatic
        fun finishActivity(cls: Class<*>) {
            // The check uses the exact runtime class, so subclasses of cls stay open. Iterating a
            // copy lets each match be removed inside the loop.
            for (activity in ArrayList(activityStack)) {
                if (activity.javaClass == cls) {
                    activityStack.remove(activity)
                    activity.finish()
                }
            }
        }
    }
}
