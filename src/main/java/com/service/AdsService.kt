/*
 * Fetches the splash ad list and caches each ad's image on disk, running its work on the
 * IntentService worker thread. A start without a "url" extra only requests the list. loadAds then
 * starts this service again once per ad. A start with an ad runs the download branch, which skips
 * any image already on disk, so repeated runs reuse the cached files.
 */
package com.service

import android.app.IntentService
import android.content.Intent
import com.App
import com.Constants
import com.fl.activity.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.model.home.OpenAdsEntity
import com.ixsavo.api.home.AdsApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.orhanobut.hawk.Hawk
import com.util.LogUtil
import com.widget.Ts
import java.io.File
import java.io.IOException

class AdsService : IntentService("MyService") {
    override fun onHandleIntent(intent: Intent?) {
        LogUtil.i("jy -load  " + "AdsService")
        val url = intent?.getStringExtra("url")
        // Started without an ad (MainFMScreen on launch): fetch the splash ads first.
        if (url == null) {
            loadAds()
            return
        }
        // The "url" extra holds a whole OpenAdsEntity serialized as JSON by loadAds, not a plain
        // address, and ad_url is used both as the download source and as the file name.
        val info = App.GSON_SDF.fromJson(url, OpenAdsEntity::class.java)

        val dir = File(Constants.IMAGE_PATH)
        // mkdirs returns false when the directory cannot be created, so dirExist is true only if
        // the directory is there to write into.
        val dirExist = when (dir.exists()) {
            true -> true
            false -> dir.mkdirs()
        }

        if (!dirExist) {
            // String.format fills the resource's format argument with the directory path before
            // the text is shown with Ts.s.
            var str = App.instance.resources.getString(R.string.dir_not_exists)
            str = String.format(str, Constants.IMAGE_PATH)
            Ts.s(str)
        } else {
            // The file name comes straight from ad_url, so isInsideDir decides whether the
            // resolved path still lies under the image directory.
            val file = File(Constants.IMAGE_PATH + "/" + info.ad_url)

            // An existing file counts as already cached, so each image is downloaded at most once
            // per name.
            if (isInsideDir(dir, file) && !file.exists()) {
                // The download runs asynchronously and onHandleIntent returns right after start();
                // only completed and error report anything, by logging.
                FileDownloader.getImpl().create(info.ad_url)
                        .setPath(Constants.IMAGE_PATH + "/" + info.ad_url)
                        .setListener(object : FileDownloadListener() {
                            override fun blockComplete(task: BaseDownloadTask?) {
                            }

                            override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
                            }

                            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            }

                            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            }

                            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            }

                            override fun started(task: BaseDownloadTask?) {
                                super.started(task)
                            }

                            override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {

                            }

                            override fun completed(task: BaseDownloadTask) {
                                LogUtil.i("jy -load  ads -ok-- " + task.path)
                            }

                            override fun error(task: BaseDownloadTask, e: Throwable) {
                                e.printStackTrace()
                                LogUtil.i("jy -load  ads -error-- " + Unit)
                            }

                            override fun warn(task: BaseDownloadTask) {
                            }

                        }).start()
            }
        }

    }

    /**
     * Keeps the list for StartActivity (App.getAdsList) and downloads each ad's image through a
     * start of this service with the ad as JSON under "url".
     */
    private fun loadAds() {
        // AdsApi needs an activity, so with no top activity nothing is requested and "ads_list"
        // keeps its old value.
        val activity = App.activityStackTop ?: return
        val api = AdsApi(object : HttpOnNextListener<List<OpenAdsEntity>>() {
            override fun onNext(list: List<OpenAdsEntity>?) {
                // A null response is stored as an empty JSON list, so readers of "ads_list" still
                // get valid JSON and the old list is replaced.
                val ads = list ?: emptyList()
                Hawk.put("ads_list", App.GSON_SDF.toJson(ads))
                ads.forEach {
                    // Each start queues one more intent for this service, and the intents are
                    // handled one after another on its worker thread.
                    applicationContext.startService(Intent(applicationContext, AdsService::class.java).putExtra("url", App.GSON_SDF.toJson(it)))
                }
            }
        }, activity)
        api.type = "1"
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the trailing separator stops a sibling
     * such as "img2" from matching "img". For example, /a/img/../x.png resolves to /a/x.png, which
     * fails the check. An IOException also returns false, so no download starts.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }
}
