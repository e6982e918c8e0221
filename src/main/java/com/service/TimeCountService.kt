/*
 * Tracks how many seconds the user has been counted per day and reports a contribution each time
 * two hours build up. Hawk holds one map per day, keyed by the formatted date, from user name to a
 * TimeCountEntity with the seconds counted. App.timeCount holds the epoch second of the last
 * count. Each intent adds the seconds since App.timeCount to today's total, and the result of a
 * report through SaveUserContributionApi decides whether two hours are subtracted or the whole
 * total is kept. The first intent of a new day clears Hawk and reports at once.
 */
package com.service

import android.app.IntentService
import android.content.Intent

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

class TimeCountService : IntentService("TimeCountService") {
     /**
      * Threshold in seconds: 60 * 60 * 2 = 7200, which is two hours.
      */
     val baseTime = 60 * 60 * 2

    override fun onHandleIntent(intent: Intent?) {

        val now = System.currentTimeMillis()
        val format = DateUtil.DEFAULT_DATE_SDF.format(Date(now))
        LogUtil.e("jy timecount TimeCountService  $format")
        // A missing map means today's key has not been written yet, and the code treats this as
        // the first run of the day.
        val map = Hawk.get<MutableMap<String, TimeCountEntity>>(format)
        if (map == null) {
            // deleteAll removes every Hawk entry, not only those of earlier days, before today's
            // empty map is stored.
            Hawk.deleteAll()
            Hawk.put(format, mutableMapOf<String, TimeCountEntity>())
            App.activityStackTop?.run {
                if (!isFinishing && !UIUtil.isFastClick()) {
                    SaveUserContributionApi(object : HttpOnNextListener<List<Any?>?>() {
                        override fun onNext(t: List<Any?>?) {
                            LogUtil.e("jy TimeCountService  onNext")

                            val map = mutableMapOf<String, TimeCountEntity>()
                            val entity = TimeCountEntity()
                            // The seconds since the last count become today's starting total. In
                            // this branch App.timeCount moves forward only here, after the report
                            // succeeds.
                            entity.timeCount = now / 1000 - App.timeCount
                            App.timeCount = now / 1000
                            map[App.userName] = entity
                            doAsync {
                                Hawk.put(format, map)
                            }
                        }
                    }, App.activityStackTop!! as RxAppCompatActivity).run {
                        userId = App.userName
                        largeType = "1"
                        type = "1_4"
                        contribution = "150"
                        HttpJavaFliManager.getInstance().doHttpDeal(this)
                    }
                }
            }
        } else {
            val entity = map[App.userName] ?: TimeCountEntity()
            // For example, a stored 7000 s with App.timeCount 300 s ago gives 7300, which reaches
            // baseTime.
            val timeCount: Long = entity.timeCount + now / 1000 - App.timeCount
            if (timeCount >= baseTime) {
                var reported = false
                App.activityStackTop?.run {
                    if (!isFinishing && !UIUtil.isFastClick()) {
                        reported = true
                        SaveUserContributionApi(object : HttpOnNextListener<List<Any?>?>() {
                            override fun onNext(t: List<Any?>?) {
                                LogUtil.e("jy TimeCountService  onNext")
                                doAsync {
                                    // On success the two reported hours are removed and the
                                    // remainder carries over, so 7300 becomes 100.
                                    entity.timeCount = timeCount - baseTime
                                    map[App.userName] = entity
                                    Hawk.put(format, map)
                                }
                            }

                            override fun onCustomError(exception: ApiException?) {
                                super.onCustomError(exception)
                                doAsync {
                                    // On an error the full total is kept, so a later intent tries
                                    // the report again.
                                    entity.timeCount = timeCount
                                    map[App.userName] = entity
                                    Hawk.put(format, map)
                                }
                            }
                        }, App.activityStackTop!! as RxAppCompatActivity).run {
                            userId = App.userName
                            largeType = "1"
                            type = "1_4"
                            contribution = "150"
                            HttpJavaFliManager.getInstance().doHttpDeal(this)
                        }
                    }
                }
                // When there is no usable activity or a fast click is detected, the total is saved
                // unreported for a later attempt.
                if (!reported) {
                    entity.timeCount = timeCount
                    map[App.userName] = entity
                    Hawk.put(format, map)
                }
            } else {
                entity.timeCount = timeCount
                map[App.userName] = entity
                Hawk.put(format, map)
            }
            // Moving the reference point on every run in this branch means each interval is added
            // only once.
            App.timeCount = now / 1000
        }
    }

}
