/*
 * Counts how long the app is used each day for each user and reports a contribution of "150" once
 * two hours have built up. onStartJob hands the work to a new thread and returns true, so each
 * branch of doJob has to call jobFinished itself. Each day is stored in Hawk under a date-string
 * key and maps the user name to a TimeCountEntity of accumulated seconds. App.timeCount holds the
 * epoch seconds of the last check, and each run adds the gap since then.
 */
package com.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import com.App
import com.model.fourZro.TimeCountEntity
import com.orhanobut.hawk.Hawk
import com.ixsavo.api.fli.SaveUserContributionApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaFliManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DateUtil
import com.util.LogUtil
import com.util.UIUtil
import java.util.Date
import org.jetbrains.anko.doAsync

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AppTimeCountService : JobService() {
    /**
     * This is 7200 seconds, compared against accumulated seconds.
     */
    val baseTime = 60 * 60 * 2//基准线2小时

    override fun onStartJob(params: JobParameters?): Boolean {
        // Returning true keeps the job held until jobFinished is called from the worker thread or
        // from a request callback.
        Thread(Runnable { doJob(params) }).start()
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false asks the scheduler not to reschedule a job it stops; the worker thread
        // is not interrupted here.
        return false
    }

    private fun doJob(params: JobParameters?) {
        // When the user is not logged in, nothing is counted and the job ends without a
        // reschedule.
        if (!App.isLogin()) {
            jobFinished(params, false)
            return
        }
        val currentTime = System.currentTimeMillis()
        // The key changes each day, so counting for a new date starts under a fresh entry.
        val key = DateUtil.DEFAULT_DATE_SDF.format(Date(currentTime))
        LogUtil.e("jy timecount TimeCountService " + " " + key)
        var timeCount = Hawk.get<MutableMap<String, TimeCountEntity>>(key)
        if (timeCount == null) {
            // No entry for today marks the first run of the day. deleteAll clears every Hawk
            // value, including earlier days and other keys such as "ads_list".
            Hawk.deleteAll()
            val activityStackTop = App.getActivityStackTop()
            // The request is sent only when a top activity exists, is not finishing, and
            // UIUtil.isFastClick returns false; otherwise an empty map is stored.
            if (activityStackTop != null && !activityStackTop.isFinishing && !UIUtil.isFastClick()) {
                val listener = object : HttpOnNextListener<List<Any?>?>() {
                    override fun onNext(list: List<Any?>?) {
                        LogUtil.e("jy TimeCountService  onNext")
                        val map = mutableMapOf<String, TimeCountEntity>()
                        val timeCountEntity = TimeCountEntity()
                        // The stored value is the seconds since the last check. For example, a
                        // last check at 1000 s and now 1600 s gives 600.
                        timeCountEntity.timeCount = currentTime / 1000 - App.timeCount
                        App.timeCount = currentTime / 1000
                        map.put(App.userName, timeCountEntity)
                        // The Hawk write and jobFinished run on a background thread. Passing true
                        // asks the scheduler to run the job again using its backoff policy.
                        doAsync {
                            Hawk.put(key, map)
                            jobFinished(params, true)
                        }
                    }

                    override fun onCustomError(exception: ApiException?) {
                        super.onCustomError(exception)
                        doAsync {
                            // On failure an empty map is stored, so later runs take the
                            // accumulating branch starting from zero.
                            Hawk.put(key, mutableMapOf<String, TimeCountEntity>())
                            jobFinished(params, true)
                        }
                    }
                }
                val api = SaveUserContributionApi(listener, App.getActivityStackTop()!! as RxAppCompatActivity)
                api.userId = App.userName
                api.largeType = "1"
                api.type = "1_4"
                api.contribution = "150"

                HttpJavaFliManager.getInstance().doHttpDeal(api)
            } else {
                Hawk.put(key, mutableMapOf<String, TimeCountEntity>())
                jobFinished(params, false)
            }

        } else {
            // timeCount is non-null in this branch; if the current user has no entry yet, they
            // start from zero.
            var entity: TimeCountEntity? = timeCount?.get(App.userName)
            if (entity == null) entity = TimeCountEntity()
            // Take a stored 6000, App.timeCount at 10000 and now 11500: the gap is 1500, the total
            // is 7500, and 7500 is at least 7200, so the contribution is reported.
            val timeDifference = entity.timeCount + (currentTime / 1000 - App.timeCount)
            if ((timeDifference >= baseTime)) {
                val activityStackTop = App.getActivityStackTop()
                if (activityStackTop != null && !activityStackTop.isFinishing && !UIUtil.isFastClick()) {
                    val listener = object : HttpOnNextListener<List<Any?>?>() {
                        override fun onNext(list: List<Any?>?) {
                            LogUtil.e("jy TimeCountService  onNext")
                            doAsync {
                                // On success only the excess over two hours carries over (300 in
                                // the example); on error the full sum is kept, so the next run
                                // tries the report again.
                                entity.timeCount = timeDifference - baseTime
                                timeCount?.put(App.userName, entity)
                                Hawk.put(key, timeCount)
                                jobFinished(params, true)
                            }
                        }

                        override fun onCustomError(exception: ApiException?) {
                            super.onCustomError(exception)
                            doAsync {
                                entity.timeCount = timeDifference
                                timeCount?.put(App.userName, entity)
                                Hawk.put(key, timeCount)
                                jobFinished(params, true)
                            }
                        }
                    }
                    val api = SaveUserContributionApi(listener, App.getActivityStackTop()!! as RxAppCompatActivity)
                    api.userId = App.userName
                    api.largeType = "1"
                    api.type = "1_4"
                    api.contribution = "150"

                    HttpJavaFliManager.getInstance().doHttpDeal(api)
                } else {
                    entity.timeCount = timeDifference
                    timeCount?.put(App.userName, entity)
                    Hawk.put(key, timeCount)
                    jobFinished(params, false)
                }
            } else {
                entity.timeCount = timeDifference
                timeCount?.put(App.userName, entity)
                Hawk.put(key, timeCount)
                jobFinished(params, true)
            }

            // The update happens at once, before any callback, so the next gap starts from this
            // check whatever the request returns. On the first run of a day, App.timeCount is
            // updated only in onNext.
            App.timeCount = currentTime / 1000
        }
    }
}
