/*
 * Checks the server for a newer app version, shows an update dialog, and downloads and installs
 * the APK. On the home screen it also gathers home data and shows a batch of popups. toRequest
 * sends the installed version code. Its callback stores the reply in App.appUpdateStr and passes
 * it to checkCode, which chooses a forced dialog, an optional dialog or no dialog. In the optional
 * and no-update cases on the home screen, one or three requests share the dialogCount counter, and
 * the last reply to arrive calls showAllDialog. That opens the popups and then queues the optional
 * update dialog.
 */
package com.manager

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.Constants
import com.event.ApkPathEvent
import com.fl.activity.R
import com.listener.DialogCloseListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.model.home.HomeActivityParentEntity
import com.model.home.HonestReminderEntity
import com.model.mine.UpdateModel
import com.ixsavo.UpdateApi
import com.ixsavo.api.mine.CheckIsSetPayPasswordApi
import com.ixsavo.api.mine.GetHonestPacketApi
import com.ixsavo.api.mine.HomeActApi
import com.ixsavo.api.mine.HomeActCloseApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.ui.adapter.CommonAdapterPR
import com.ui.adapter.ViewFmHolder
import com.util.AppUtil
import com.util.DataUtils
import com.util.DateUtil
import com.util.FileUtils
import com.util.LogUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.Dialog.HonestyDialog
import com.widget.Ts

import java.io.File
import java.util.ArrayList
import java.util.Date

import org.json.JSONObject

/**
 * The activity supplies the context for every dialog, request and install. isFromHome decides
 * whether an optional update or a no-update reply also starts the home popup requests, or whether
 * an optional update shows its dialog at once.
 */
class UpdataManager(private val ac: BaseActivity, private val isFromHome: Boolean) {

    private var upMessageStr: String? = null

    private var uplister: UpdataLister? = null

    private var updateUrl: String? = null

    /**
     * Backing list of the adapter, filled from app_up_content in checkCode. It is appended to and
     * never cleared, so a second checkCode on the same instance adds the lines again.
     */
    private val listUpdates = ArrayList<String>()

    private var mAdapter: CommonAdapterPR<String>? = null

    /**
     * Holds the server's is_need_update. Only "0" means no update, so the starting "" or a missing
     * field counts as needing one; showAllDialog reads it again later.
     */
    private var isNeedUpdate = ""

    private var updateDialog: AlertDialog? = null
    private var updateMustAlertDialog: AlertDialog? = null
    /**
     * One builder holding the single inflated update view, shared by updateDialog (forced) and
     * updateMustAlertDialog (optional). Cancelability is set on it in checkCode before either
     * dialog is created.
     */
    private val builder: AlertDialog.Builder

    private lateinit var tvTitle: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivUpdateOnce: ImageView

    private var setPayPasswordDialogManager: Dialog? = null
    private var honestyDialog: Dialog? = null

    private var pidWelfareManager: CommonWebViewDialogManager? = null
    private var newUserWelfareManager: CommonWebViewDialogManager? = null

    /**
     * Result of the pay-password check. Only an explicit true opens the pay-password dialog; null
     * or false does not.
     */
    private var isShow: Boolean? = false
    private var honestReminderEntity: HonestReminderEntity? = null
    private var homeActivityParentEntity: HomeActivityParentEntity? = null

    /**
     * Number of home requests still unanswered: 3 when logged in, 1 when not. Each onNext lowers
     * it, and showAllDialog runs only on the step that reaches 0. A request that never calls
     * onNext leaves it above 0, and no popups appear.
     */
    private var dialogCount: Int = 0

    init {
        val updateView = LayoutInflater.from(ac).inflate(R.layout.pop_fy_update_view, null)
        tvTitle = updateView.findViewById(R.id.tv_update_title)
        ivClose = updateView.findViewById(R.id.iv_close_pop)
        ivUpdateOnce = updateView.findViewById(R.id.iv_update_once)
        val recyclerView = updateView.findViewById<RecyclerView>(R.id.recycler_update)
        recyclerView.layoutManager = LinearLayoutManager(ac)
        // Each row shows its 1-based number followed by "、", so position 0 is shown as "1、". The
        // content text is only set for a non-empty item.
        mAdapter = object : CommonAdapterPR<String>(ac, R.layout.item_fy_update, listUpdates) {
            override fun convert(holder: ViewFmHolder, item: String, position: Int) {
                val tvNum = holder.getView<TextView>(R.id.tv_num)
                val tvContent = holder.getView<TextView>(R.id.tv_content)
                tvNum.text = (position + 1).toString() + "、"
                if (!TextUtils.isEmpty(item)) tvContent.text = item
            }
        }
        recyclerView.adapter = mAdapter
        builder = AlertDialog.Builder(ac)
        builder.setView(updateView)
    }

    fun toRequest() {

        // A null model is ignored entirely: nothing is stored, checkCode is not called and the
        // listener's unUpdata does not fire.
        val updateApi = UpdateApi(object : HttpOnNextListener<UpdateModel>() {
            override fun onNext(updateModel: UpdateModel?) {
                updateModel?.let {
                    val modelStr = App.GSON_SDF.toJson(updateModel)
                    App.appUpdateStr = modelStr
                    checkCode(updateModel)
                }
            }
        }, ac)

        // The server compares against the installed version code, sent as a decimal string.
        updateApi.setVersion(AppUtil.getAppVersionCode(ac).toString())

        HttpManager.getInstance().doHttpDeal(updateApi)


    }

    fun getUpdateUrl(): String? {
        return updateUrl
    }

    fun setUpdateUrl(updateUrl: String?) {
        this.updateUrl = updateUrl
    }

    fun checkCode(updateModel: UpdateModel?) {
        isNeedUpdate = updateModel?.is_need_update ?: ""
        if (isNeedUpdate != "0") {

            val upUrl = updateModel?.url
            val arrayss = upUrl?.split("/")
            if (arrayss?.size ?: 0 >= 2) {
                updateModel?.app_up_content?.let {
                    if (it.isNotEmpty()) listUpdates.addAll(it)
                }
                updateModel?.title?.let {
                    if (!it.isNullOrEmpty()) tvTitle.text = it
                }
                mAdapter?.notifyDataSetChanged()
                // Any value other than "0", including null, is a forced update. Such a dialog
                // cannot be cancelled and has no close button, and the home popups are not
                // requested.
                if (updateModel?.is_must != "0") {
                    builder.setCancelable(false)
                    ivClose.visibility = View.GONE
                    initUpdataDialog(upUrl, arrayss!!.last())
                } else {
                    builder.setCancelable(true)
                    ivClose.visibility = View.VISIBLE
                    // On the home screen the optional dialog is not shown here. The URL is saved
                    // so showAllDialog can open it after all home requests have answered.
                    if (isFromHome) {
                        if (App.isLogin) {
                            dialogCount = 3
                            showActivityDialog()
                            checkIsSetPayPasswd()
                            getHonestPaket()
                        } else {
                            dialogCount = 1
                            showActivityDialog()
                        }

                        updateUrl = upUrl
                    } else {
                        upDialog(upUrl, arrayss!!.last())
                    }
                }
            }

        } else {
            // No update: tell the listener first. Then, on the home screen, run the same request
            // batch as the optional case; showAllDialog will skip the update dialog because
            // isNeedUpdate is "0".
            uplister?.unUpdata()
            if (isFromHome) {
                if (App.isLogin) {
                    dialogCount = 3
                    showActivityDialog()
                    checkIsSetPayPasswd()
                    getHonestPaket()
                } else {
                    dialogCount = 1
                    showActivityDialog()
                }
            }
        }

    }

    /**
     * Optional update dialog. It is created once and reused; if it is already showing, it is
     * cancelled and shown again. The close and update buttons both dismiss it, and the update
     * button then starts the download.
     */
    private fun upDialog(url: String?, name: String) {
        if (upMessageStr.isNullOrEmpty()) {
            upMessageStr = ac.resources.getString(R.string.wallet_plugin_update_content_tips)
        }

        if (updateMustAlertDialog == null) {
            updateMustAlertDialog = builder.create()
        }
        if (updateMustAlertDialog!!.isShowing) {
            updateMustAlertDialog!!.cancel()
        }
        setWindowParams(updateMustAlertDialog!!)
        updateMustAlertDialog!!.show()

        ivClose.setOnClickListener {
            updateMustAlertDialog?.dismiss()
        }
        ivUpdateOnce.setOnClickListener {
            updateMustAlertDialog?.dismiss()
            downLoadApk(url, name)
        }
    }

    /**
     * Forced update dialog. Unlike upDialog, the update button does not dismiss it, so it stays on
     * screen behind the download progress.
     */
    private fun initUpdataDialog(upUrl: String?, name: String) {
        if (upMessageStr.isNullOrEmpty()) {
            upMessageStr = ac.resources.getString(R.string.wallet_plugin_update_content_tips)
        }
        if (updateDialog == null) {
            updateDialog = builder.create()
        }
        if (updateDialog!!.isShowing) {
            updateDialog!!.cancel()
        }
        setWindowParams(updateDialog!!)
        updateDialog?.show()
        ivUpdateOnce.setOnClickListener {
            downLoadApk(upUrl, name)
        }
    }

    private fun setWindowParams(alertDialog: AlertDialog) {
        val window = alertDialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            // A zero ARGB colour is fully transparent, so only the inflated layout's own
            // background is visible inside the fixed-size window.
            window.setBackgroundDrawable(ColorDrawable(0))
            val w = ac.resources.getDimensionPixelSize(R.dimen.x627)
            val h = ac.resources.getDimensionPixelSize(R.dimen.x702)
            window.setLayout(w, h)
        }
    }

    /**
     * An empty or null URL does nothing. The target path is Constants.BASE_PATH plus "/" plus
     * name, and the same string is built for the delete and for the download.
     */
    private fun downLoadApk(upUrl: String?, name: String) {
        if (!upUrl.isNullOrEmpty()) {
            var progressDialog: ProgressDialog? = null
            // Any file left at the path is deleted first, so the download starts from nothing
            // instead of reusing an old or partial APK.
            val localFiles = File(Constants.BASE_PATH + "/" + name)
            if (FileUtils.fileIsExists(localFiles)) {
                localFiles.delete();
            }

            FileDownloader.getImpl().create(upUrl)
                    .setPath(Constants.BASE_PATH + "/" + name)
                    .setListener(object : FileDownloadListener() {
                        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        }

                        // The progress dialog is created only once the download actually starts.
                        // The callbacks that run earlier see null and do nothing to it.
                        override fun started(task: BaseDownloadTask?) {
                            super.started(task)
                            progressDialog = ProgressDialog(ac, R.style.ProgrossDialog)
                            progressDialog?.setCanceledOnTouchOutside(false)
                            progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                            progressDialog?.setMessage("正在下载更新")
                            progressDialog?.setMax(100)
                            progressDialog?.setProgress(1)
                            progressDialog?.show()
                        }

                        override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {

                        }

                        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            LogUtil.i("jy -load  soFarBytes $soFarBytes  totalBytes = $totalBytes  ")
                            // Progress is measured in bytes, not percent: the max of 100 set in
                            // started is replaced by totalBytes. For example, 500,000 of 2,000,000
                            // bytes shows as 25%.
                            progressDialog?.max = totalBytes
                            progressDialog?.setProgress(soFarBytes)
                        }

                        override fun blockComplete(task: BaseDownloadTask?) {
                        }

                        override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
                        }

                        // On success the path is broadcast as an ApkPathEvent before the installer
                        // is launched on the same file.
                        override fun completed(task: BaseDownloadTask) {
                            LogUtil.i("jy -load  ads -ok-- " + task.path)
                            progressDialog?.dismiss()
                            RxBus.getInstance().post(ApkPathEvent(task.path))
                            UIUtil.installApk(ac, File(task.path))
                        }

                        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            progressDialog?.dismiss()
                        }

                        // On error the user is told to get the app from an app market, and the
                        // progress dialog is closed. Paused also closes it, but without a message.
                        override fun error(task: BaseDownloadTask?, e: Throwable) {
                            Ts.s("下载出错了，请去应用市场下载")
                            progressDialog?.dismiss()
                        }

                        override fun warn(task: BaseDownloadTask) {

                        }
                    })
                    .start()

        }
    }


    fun setUpListener(uplister: UpdataLister) {
        this.uplister = uplister
    }

    /**
     * Called only from checkCode, when the server says no update is needed.
     */
    interface UpdataLister {
        fun unUpdata()
    }

    /**
     * 弹窗
     */
    private fun showActivityDialog() {
        // Stores the home activity data and takes one step off dialogCount. This request is the
        // only one sent when logged out, where dialogCount starts at 1.
        val api = HomeActApi(object : HttpOnNextListener<HomeActivityParentEntity>() {
            override fun onNext(homeActivityParentEntity: HomeActivityParentEntity?) {
                this@UpdataManager.homeActivityParentEntity = homeActivityParentEntity
                dialogCount--
                if (dialogCount == 0) {
                    showAllDialog()
                }
            }

        }, ac)
        val json = JSONObject()
        // When logged in, the request is signed with the lowercase MD5 of checkCode + userName +
        // UTC time. The same time is sent as timestamp so the signature can be recomputed.
        // Logged-out requests carry only the method.
        if (App.isLogin) {
            val name = App.userName
            val code = App.checkCode
            val time = DateUtil.getUTCTime()
            val md5 = code + name + time
            val endMd5 = DataUtils.MD5(md5).lowercase()
            json.put("username", name)
            json.put("check_code", code)
            json.put("sign", endMd5)
            json.put("timestamp", time)
        }
        json.put("method", "RegAct.regWelfare")
        HttpPHPBaseNewManager.getInstance().setDataStr(json.toString()).doHttpDeal(api)
    }

    /**
     * Records that a popup was closed: type 1 is the new-user popup, 2 the pid popup and 3 the
     * doubleEleven popup. It does nothing when logged out, and the reply is ignored.
     */
    private fun closeActicity(type: Int) {
        if (App.isLogin) {
            val api = HomeActCloseApi(object : HttpOnNextListener<Any>() {
                override fun onNext(any: Any?) {
                }
            }, ac)
            // Type 3 sends today's date formatted with DEFAULT_DATE_SDF. Other types send the date
            // of the first pidWelfareInfo entry, which is null if the list is empty or missing.
            // The date is set both on the api object and in the JSON body.
            if (type == 3) {
                api.date = DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis()))
            } else {
                val date = homeActivityParentEntity?.pidWelfare?.pidWelfareInfo?.firstOrNull()?.date
                api.date = date
            }
            api.type = type
            val json = JSONObject()
            val name = App.userName
            val code = App.checkCode
            val time = DateUtil.getUTCTime()
            val md5 = code + name + time
            val endMd5 = DataUtils.MD5(md5).lowercase()
            json.put("username", name)
            json.put("check_code", code)
            json.put("sign", endMd5)
            json.put("timestamp", time)
            json.put("method", "RegAct.addClickRecording")
            json.put("type", type)
            if (type == 3) {
                json.put("date", DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis())))
            } else {
                val date = homeActivityParentEntity?.pidWelfare?.pidWelfareInfo?.firstOrNull()?.date
                json.put("date", date)
            }

            HttpPHPBaseNewManager.getInstance().setDataStr(json.toString()).doHttpDeal(api)

        }
    }


    /**
     * 弹窗
     */
    private fun checkIsSetPayPasswd() {
        // Both this request and getHonestPaket send only when logged in. This matches the count of
        // 3 being used only in the logged-in branch of checkCode.
        if (App.isLogin) {
            val api = CheckIsSetPayPasswordApi(object : HttpOnNextListener<Boolean>() {
                override fun onNext(isSetPayPasswd: Boolean?) {
                    isShow = isSetPayPasswd
                    dialogCount--
                    if (dialogCount == 0) {
                        showAllDialog()
                    }
                }

            }, ac)
            HttpPHPGFManager.getInstance().doHttpDeal(api)
        }
    }

    /**
     * 弹窗
     */
    private fun getHonestPaket() {
        if (App.isLogin) {
            val api = GetHonestPacketApi(object : HttpOnNextListener<HonestReminderEntity>() {
                override fun onNext(honestReminderEntity: HonestReminderEntity?) {
                    this@UpdataManager.honestReminderEntity = honestReminderEntity
                    dialogCount--
                    if (dialogCount == 0) {
                        showAllDialog()
                    }
                }
            }, ac)
            HttpPHPGFManager.getInstance().doHttpDeal(api)
        }
    }

    /**
     * Each popup is tested on its own, so several may open at once. Every web popup reports its
     * close through closeActicity.
     */
    private fun showAllDialog() {
        if (isShow == true) {
            setPayPasswordDialogManager = SetPayPasswordDialogManager(ac)
            setPayPasswordDialogManager?.show()
        }
        // The honesty dialog needs both is_renew "1" and is_check "2"; any other pair, or a null
        // entity, shows nothing.
        if (honestReminderEntity?.is_renew == "1") {
            if (honestReminderEntity?.is_check == "2") {
                honestyDialog = HonestyDialog(ac, honestReminderEntity!!)
                honestyDialog!!.show()
            }
        }
        if (homeActivityParentEntity?.pidWelfare?.isFirst == true) {
            val url = homeActivityParentEntity?.pidWelfare?.url
            pidWelfareManager = CommonWebViewDialogManager(ac, url, object : DialogCloseListener {
                override fun closeAllDialog() {
                }

                override fun closeDialog() {
                    closeActicity(2)
                }
            })
            pidWelfareManager?.showView()
        }
        if (homeActivityParentEntity?.newUserWelfare?.isFirst == true) {
            val url: String? = homeActivityParentEntity?.newUserWelfare?.url
            newUserWelfareManager = CommonWebViewDialogManager(ac, url, object : DialogCloseListener {
                override fun closeAllDialog() {
                }

                override fun closeDialog() {
                    closeActicity(1)
                }
            })
            newUserWelfareManager?.showView()
        }
        if (homeActivityParentEntity?.doubleEleven?.isFirst == true) {
            val url: String? = homeActivityParentEntity?.doubleEleven?.url
            CommonWebViewDialogManager(ac, url, object : DialogCloseListener {
                // Closing everything from the doubleEleven popup dismisses each popup this call
                // may have opened, and records a close of type 3.
                override fun closeAllDialog() {
                    setPayPasswordDialogManager?.dismiss()
                    honestyDialog?.dismiss()
                    pidWelfareManager?.dialog?.dismiss()
                    newUserWelfareManager?.dialog?.dismiss()
                    closeActicity(3)
                }

                override fun closeDialog() {
                    closeActicity(3)
                }
            }).showView()
        }
        // The optional update dialog is posted to the current thread's message queue, so it opens
        // after this method has finished opening the other popups. The URL saved in checkCode is
        // split again with the same two-part rule.
        if (isNeedUpdate != "0") {
            val handler = Handler()
            handler.post {
                val upUrl = getUpdateUrl()
                val arrayss = upUrl?.split("/")
                if (arrayss?.size ?: 0 >= 2) {
                    upDialog(upUrl, arrayss!!.last())
                }
            }
        }
    }


}
