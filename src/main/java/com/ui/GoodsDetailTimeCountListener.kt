/*
 * Records that the current item was viewed by saving it into a per-user map stored with Hawk. The
 * list, entity and map are passed in as shared Ref boxes, so this listener edits the same objects
 * its creator holds. The response objects are ignored.
 */
package com.ui

import com.App
import com.model.fourZro.TimeCountEntity
import com.orhanobut.hawk.Hawk
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.LogUtil

import kotlin.jvm.internal.Ref

class GoodsDetailTimeCountListener(private val activity: GoodsDetailActivity,
                                   private val list: Ref.ObjectRef<MutableList<Any>>,
                                   private val timeCountEntity: Ref.ObjectRef<TimeCountEntity>,
                                   private val map: Ref.ObjectRef<HashMap<String, TimeCountEntity>>,
                                   private val key: String) : HttpOnNextListener<List<Any?>?>() {
    override fun onNext(objects: List<Any?>?) {
        LogUtil.e("jy  goodsDetail timecount ")
        // A background thread appends itemId to the list, stores the list on the entity, puts the
        // entity under App.userName and saves the map under key; a null itemId throws inside that
        // thread.
        Thread(Runnable {
            list.element!!.add(activity.itemId ?: throw NullPointerException())
            timeCountEntity.element!!.goodsDetail = list.element as List<String>
            map.element!!.put(App.userName, timeCountEntity.element!!)
            Hawk.put(key, map.element)
        }).start()
        // The activity's subscription is ended and cleared right after the thread is started.
        activity.subscription?.unsubscribe()
        activity.subscription = null
    }
}
