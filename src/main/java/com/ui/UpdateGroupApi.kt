/*
 * Reacts to a non-null server reply by updating local customer records for the group. If
 * selectData is non-empty, each old member is loaded and the groupId is removed from it, and then
 * the selected customers get it added. Otherwise, if labelUser is non-empty, the selected
 * customers only get the group added. If there is nothing to change, local groups are refreshed
 * directly. The paths finish through updateLoacalGroup, with callbacks that post an event and
 * finish the activity.
 */
package com.ui

import com.manager.DaoManager
import com.ixsavo.http.listener.HttpOnNextListener
import rx.schedulers.Schedulers

class UpdateGroupApi(val activity: UserCustomerGroupActivity, val labelUser: List<Any?>?) :
    HttpOnNextListener<String>() {

    override fun onNext(t: String?) {
        if (t != null) {
            val daoManager = DaoManager()
            if ((activity.selectData?.size ?: 0) > 0) {
                // One IntRef is shared by every subscriber created in this loop, so their
                // completions add up on a single counter.
                val count = kotlin.jvm.internal.Ref.IntRef()
                count.element = 0
                activity.selectData?.forEach {
                    // Entries without an id are skipped. UpdateGroupDeleteSubscriber compares the
                    // counter only against entries that have an id, so both totals agree.
                    if (it.id != null) {
                        daoManager.findCustomerByKey(it.id)
                                ?.observeOn(Schedulers.io())
                                ?.subscribe(UpdateGroupSelectSubscriber(this, daoManager, count))
                    }
                }
            } else {
                if ((labelUser?.size ?: 0) > 0) {
                    val count = kotlin.jvm.internal.Ref.IntRef()
                    count.element = 0
                    // Filtering first lets the completion check compare against the number of
                    // customers actually looked up.
                    val nonNullSelectList = activity.selectList?.filter {
                        it.id != null
                    }
                    if ((nonNullSelectList?.size ?: 0) > 0) {
                        nonNullSelectList?.forEach {
                            if (it.id != null) {
                                daoManager.findCustomerByKey(it.id)
                                        ?.observeOn(Schedulers.io())
                                        ?.subscribe(UpdateGroupAddCustomerSubscriber(this@UpdateGroupApi, daoManager, count, nonNullSelectList))
                            }
                        }
                    } else {
                        // labelUser is non-empty but no selected customer has an id, so only the
                        // local group refresh runs.
                        activity.updateLoacalGroup(UpdateGroupLabelOnlyCallback(this))
                    }
                } else {
                    // There are neither old members nor labelUser entries, so no customer record
                    // is touched.
                    activity.updateLoacalGroup(UpdateGroupEmptyCallback(this))
                }
            }
        }
    }
}
