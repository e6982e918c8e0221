/*
 * Handles the server's reply to deleting a group by repeating the deletion in the local database
 * and then closing the group screen. On a non-null reply it looks up the local group by the
 * activity's groupId, deletes that row by its autoId, then removes the groupId from the label_path
 * of each selected customer and saves them. Each step is started inside the previous step's
 * onNext, so the order is fixed: lookup, then delete, then the per-customer updates. The path that
 * ends the chain calls updateLoacalGroup with a callback that posts UpdateCustomerGroupEvent on
 * RxBus and finishes the activity.
 */
package com.ui

import com.Ralbebex.UpdateGroupCallback
import com.event.UpdateCustomerGroupEvent
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.LogUtil
import com.util.RxBus
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeleteGroupListener : HttpOnNextListener<String> {

    /**
     * Activity that supplies groupId and selectList and receives the final updateLoacalGroup call
     * and finish.
     */
    private val outer: UserCustomerGroupActivity

    constructor(a: UserCustomerGroupActivity) {
        outer = a
    }

    /**
     * A null reply does nothing: the local data stays as it is and the screen stays open.
     */
    override fun onNext(t: String?) {
        if (t != null) {
            // One DaoManager serves every lookup, delete and update in this chain.
            val daoManager = DaoManager()
            // groupId must be set before the reply arrives, or the !! throws a
            // NullPointerException; results of this lookup are delivered on an IO thread.
            daoManager.findGroupByGroupId(outer.groupId!!)
                ?.observeOn(Schedulers.io())
                ?.subscribe(object : Subscriber<List<CustomerGroupBean>>() {
                    override fun onNext(obj: List<CustomerGroupBean>?) {
                        // Only the first matching group is deleted; a null or empty result goes to
                        // the else branch.
                        if ((obj?.size ?: 0) > 0) {
                            val bean = obj!![0]
                            LogUtil.e("jy deleteGroup  findGroupByGroupId")
                            // The group row is deleted by its local autoId, not by the server
                            // groupId.
                            daoManager.deleteGroupById(bean.autoId)
                                ?.observeOn(Schedulers.io())
                                ?.subscribe(object : Subscriber<Void>() {
                                    override fun onNext(obj: Void?) {
                                        LogUtil.e("jy deleteGroup  deleteGroupById")
                                        // Customers with dataType 2 or 4, or without an id, are left
                                        // out, so their label_path is not touched.
                                        val needDeleteList = outer.selectList?.filter { data ->
                                            if (data.dataType != null && data.dataType == 2 || data.dataType == 4 || data.id == null) {
                                                false
                                            } else {
                                                true
                                            }
                                        }
                                        // Counts finished customer updates. The screen closes only
                                        // when every filtered customer has been updated, or at once
                                        // when there is none.
                                        var count = 0
                                        // With an empty filtered list, or a null selectList, no
                                        // customer update would ever raise count, so the refresh
                                        // has to be started here.
                                        if ((needDeleteList?.size ?: 0) == 0) {
                                            outer.updateLoacalGroup(object : UpdateGroupCallback {
                                                override fun updateCallBack() {
                                                    RxBus.getInstance().post(UpdateCustomerGroupEvent())
                                                    outer.finish()
                                                }
                                            })
                                        }
                                        // Each customer is reloaded from the database by id, and
                                        // the reloaded record is the one changed and saved.
                                        needDeleteList?.forEach { item ->
                                            if (item.id != null) {
                                                daoManager.findCustomerByKey(item.id)
                                                    ?.observeOn(Schedulers.io())
                                                    ?.subscribe(object : Subscriber<CustomerListBean>() {
                                                        override fun onNext(cus: CustomerListBean?) {
                                                            if (cus != null) {
                                                                // If label_path is null nothing is removed, but the
                                                                // customer is still saved and counted.
                                                                cus.label_path?.remove(outer.groupId)
                                                                // Update results are delivered on the main thread,
                                                                // so count is only changed there and its increments
                                                                // do not interleave.
                                                                daoManager.updateCustomer(cus)
                                                                    ?.observeOn(AndroidSchedulers.mainThread())
                                                                    ?.subscribe(object : Subscriber<CustomerListBean>() {
                                                                        override fun onNext(cus: CustomerListBean?) {
                                                                            if (cus != null) {
                                                                                LogUtil.e("jy deleteGroup  updateCustomer")
                                                                                // Example: selectList holds three customers, one
                                                                                // with dataType 2; needDeleteList then has two, and
                                                                                // the second successful update makes count 2 and
                                                                                // triggers the refresh.
                                                                                count++
                                                                                if (count == needDeleteList.size) {
                                                                                    outer.updateLoacalGroup(object : UpdateGroupCallback {
                                                                                        override fun updateCallBack() {
                                                                                            RxBus.getInstance().post(UpdateCustomerGroupEvent())
                                                                                            outer.finish()
                                                                                        }
                                                                                    })
                                                                                }
                                                                            }
                                                                        }

                                                                        override fun onCompleted() {

                                                                        }

                                                                        // A failed update is only logged and printed; it
                                                                        // does not raise count.
                                                                        override fun onError(e: Throwable?) {
                                                                            LogUtil.e("jy deleteGroup  updateCustomer  onError")
                                                                            e?.printStackTrace()
                                                                        }
                                                                    })
                                                            }
                                                        }

                                                        override fun onCompleted() {

                                                        }

                                                        // A failed lookup is only logged and printed; this
                                                        // customer is not updated.
                                                        override fun onError(e: Throwable?) {
                                                            LogUtil.e("jy deleteGroup  findCustomerByKey  onError")
                                                            e?.printStackTrace()
                                                        }
                                                    })
                                            }

                                        }
                                    }

                                    override fun onCompleted() {

                                    }

                                    override fun onError(e: Throwable?) {
                                        LogUtil.e("jy deleteGroup  updateCustomer  onError")
                                        e?.printStackTrace()
                                    }
                                })
                        } else {
                            // No local group matched groupId, so nothing is deleted locally and
                            // the screen refreshes and closes at once.
                            outer.updateLoacalGroup(object : UpdateGroupCallback {
                                override fun updateCallBack() {
                                    RxBus.getInstance().post(UpdateCustomerGroupEvent())
                                    outer.finish()
                                }
                            })
                        }
                    }

                    override fun onCompleted() {

                    }

                    // An error from the group lookup stops the chain after logging; nothing is
                    // deleted and updateLoacalGroup is not called.
                    override fun onError(e: Throwable?) {
                        LogUtil.e("jy deleteGroup  deleteGroupById  onError")
                        e?.printStackTrace()
                    }
                })
        }
    }
}
